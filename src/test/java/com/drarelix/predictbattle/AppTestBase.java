/*
 * Gives every test class a shared starting point and a set of helpers for driving the app. Before
 * each test it calls AppStart.pointAppAtStandIn, resets WebServerStandIn and empties the app's
 * shared preferences, so no saved state carries over from one test to the next. Tests then work
 * through the helpers. launch builds an activity and runs it through setup. follow finds the next
 * recorded start of a given activity and launches it with that intent. waitFor keeps advancing
 * Robolectric's main looper until a condition holds or 15 real seconds pass. The view helpers find
 * rows, read text, type and click, and logIn chains them to go from the login screen to the
 * dashboard.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarelix.predictbattle.util.UserConstants;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.AppStart;
import standin.WebServerStandIn;

/** Shared set-up of the app's tests: the web server stand-in, a fresh install, and ways to wait. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Credentials passed to logIn by the tests that do not need a particular player.
     */
    protected static final String MOBILE = "9876543210", PASSWORD = "secret12";

    /**
     * Runs before each test of every subclass. commit writes synchronously, so the preferences are
     * already empty when the test's first activity starts.
     */
    @Before
    public void freshInstall() {
        AppStart.pointAppAtStandIn();
        WebServerStandIn.reset();
        RuntimeEnvironment.getApplication().getSharedPreferences(UserConstants.PREFS_NAME, UserConstants.PRIVATE_MODE).edit().clear().commit();
    }

    /** Runs the main looper, its clock and the background tasks until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is in real time. Each pass also moves the looper's clock 50 ms ahead, so
        // delayed posts such as timers fire while waiting.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The condition is checked only after a tick, so even a condition that already holds
            // costs one 50 ms advance.
            if (condition.getAsBoolean()) return;
            // fail throws an AssertionError, which is the only way out of the loop other than the
            // condition holding.
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            // The real pause gives work on other threads time to finish and post its results back
            // to the main looper.
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /**
     * setup takes the activity through create, start, post-create, resume and visible, so its
     * views exist when this returns.
     */
    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        // An explicit intent with no extras.
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits until an activity of that type is started, then starts it with its intent. */
    protected static <T extends Activity> T follow(Class<T> type) {
        // A one-element array, so the lambda can hand the matching intent back out.
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            Intent next;
            // getNextStartedActivity removes each intent it returns. Intents for other activities
            // are therefore dropped during the search and cannot be found by later calls.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // Under Robolectric a recorded start creates nothing, so the activity is built here with
        // the captured intent to keep its extras.
        return launch(type, found[0]);
    }

    /** Logs in through LoginActivity as a user does and returns the dashboard it opens. */
    protected static DashboardActivity logIn(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobileNo, mobile);
        type(login, R.id.password, password);
        login.findViewById(R.id.sign_in).performClick();
        // Fails after 15 seconds if the login never starts DashboardActivity.
        DashboardActivity dashboard = follow(DashboardActivity.class);
        // Runs the posted work, so the dashboard's first loads have begun before the caller
        // inspects it.
        idle();
        return dashboard;
    }

    /** Taps the row of that menu item in the dashboard's drawer, as a user does. */
    protected static void tapDrawerItem(Activity dashboard, int itemId) {
        // The NavigationView's internal menu list. Its rows exist only after a layout pass, hence
        // the forced measure and layout at 1080 by 4000 pixels.
        android.view.ViewGroup menu = dashboard.findViewById(com.google.android.material.R.id.design_navigation_view);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View row = menu.getChildAt(i);
            // Rows of any other view type are skipped by the instanceof test.
            if (row instanceof com.google.android.material.internal.NavigationMenuItemView
                    && ((com.google.android.material.internal.NavigationMenuItemView) row).getItemData().getItemId() == itemId) {
                row.performClick();
                return;
            }
        }
        // Also reached when the item is not among the rows produced by that layout.
        fail("no drawer item " + itemId);
    }

    /** Waits until the list under root holds count rows, lays it out and returns the row at position. */
    protected static View row(View root, int listId, int count, int position) {
        RecyclerView[] rv = new RecyclerView[1];
        // The lookup is repeated on every pass because the list or its adapter may only appear
        // after data arrives. The count must match exactly, so a list holding more rows than
        // expected waits until the timeout.
        waitFor(count + " rows", () -> (rv[0] = root.findViewById(listId)) != null
                && rv[0].getAdapter() != null && rv[0].getAdapter().getItemCount() == count);
        return row(rv[0], position);
    }

    protected static View row(Activity activity, int listId, int count, int position) {
        return row(activity.getWindow().getDecorView(), listId, count, position);
    }

    protected static View row(RecyclerView rv, int position) {
        // Uses the same fixed 1080 by 4000 layout as the drawer. A position that does not fit gets
        // no holder and fails the assertion below.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    protected static String text(View root, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if the
        // id is not found.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("view to click", view);
        view.performClick();
    }

    protected static void idle() {
        // Runs only the tasks already due. Unlike waitFor, it does not move the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar showing in the activity, or null. */
    protected static String snackbarText(Activity activity) {
        // Looks up the snackbar's text view by its Material id, so once the snackbar is removed
        // this returns null.
        TextView text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static Dialog latestDialog() {
        // Robolectric's record of the most recent dialog, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }
}
