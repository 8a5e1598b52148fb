/*
 * Animates views in and out. expand and collapse change a view's layout height frame by frame,
 * with a duration scaled to its size. initShowOut, showIn and showOut slide a view by its own
 * height and fade it. rotateFab turns a view between 0 and 135 degrees.
 */
package com.drarelix.predictbattle.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewAnimation {

    public static void expand(final View v) {
        // Measures at the parent's exact width and an unconstrained height to get the full height
        // the view wants. The parent must already be laid out, or its width is 0.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();

        // The height drops to 1 px before the view turns visible, so it does not flash at full
        // height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Ends at WRAP_CONTENT rather than the measured number, so later content changes
                // still resize the view; e.g. a targetHeight of 300 at time 0.5 gives 150.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(v, targetHeight));
        v.startAnimation(a);
    }

    public static void collapse(final View v) {
        // Starts from the height of the last measure pass, so the view should already be laid out.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    // The last frame hides the view instead of setting its height to 0.
                    v.setVisibility(View.GONE);
                } else {
                    // E.g. an initialHeight of 200 at time 0.25 gives 200 - 50 = 150.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(durationFor(v, initialHeight));
        v.startAnimation(a);
    }

    // about 1 ms per dp
    private static long durationFor(View v, int height) {
        // Dividing pixels by density gives dp: 300 px at density 2 lasts 150 ms, and a zero height
        // still lasts 1 ms.
        return Math.max(1, (int) (height / v.getContext().getResources().getDisplayMetrics().density));
    }

    public static void initShowOut(final View v) {
        v.setVisibility(View.GONE);
        // getHeight is 0 before layout, so the offset only takes effect on a laid-out view.
        v.setTranslationY(v.getHeight());
        v.setAlpha(0f);
    }

    public static boolean rotateFab(final View v, boolean rotate) {
        // Returns the flag it was given, so a caller can store the new state in one line, e.g.
        // open = rotateFab(fab, !open).
        v.animate().setDuration(200).setListener(null).rotation(rotate ? 135f : 0f);
        return rotate;
    }

    public static void showIn(final View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(0f);
        v.setTranslationY(v.getHeight());
        // setListener(null) clears the listener that showOut leaves on the view's animator, which
        // would otherwise hide the view when this animation ends.
        v.animate()
                .setDuration(200)
                .setListener(null)
                .translationY(0)
                .alpha(1f)
                .start();
    }

    public static void showOut(final View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(1f);
        v.setTranslationY(0);
        v.animate()
                .setDuration(200)
                .translationY(v.getHeight())
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view becomes GONE only when the slide ends, so it stays visible
                        // while it moves out.
                        v.setVisibility(View.GONE);
                        super.onAnimationEnd(animation);
                    }
                })
                .start();
    }
}
