/*
 * Gathers static helpers for the screens: status bar colour, string access to one
 * shared-preferences file, a connectivity check, alert and loader dialogs, coloured snackbars and
 * image loading through Glide. Most helpers catch every exception and do nothing, so a failed call
 * leaves the screen as it was. getSPString and isNetworkAvailable instead fall back to the default
 * value or false, and showLoader lets exceptions reach its caller.
 */
package com.drarelix.predictbattle.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.drarelix.predictbattle.R;
import com.google.android.material.snackbar.Snackbar;

public class Tools {

    /**
     * Uses the app's primary colour.
     */
    public static void setSystemBarColor(Activity act) {
        setSystemBarColor(act, R.color.colorPrimary);
    }

    public static void setSystemBarColor(Activity act, int color) {
        try {
            Window window = act.getWindow();
            // The window has to draw system bar backgrounds and the translucent status flag has to
            // be off, or setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(ContextCompat.getColor(act, color));
        } catch (Exception ex) {
        }
    }

    public static void setSystemBarLight(Activity act) {
        try {
            View view = act.getWindow().getDecorView();
            // OR-ing the flag in keeps the system UI flags already set; the light flag turns the
            // status bar icons dark for a light background.
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        } catch (Exception ex) {
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        // Every preference helper here reads and writes this one file named by PREFS_NAME.
        return context.getSharedPreferences(UserConstants.PREFS_NAME, UserConstants.PRIVATE_MODE);
    }

    public static String getSPString(Context context, String key, String defValue) {
        try {
            // Returns defValue when the key is absent or reading fails.
            return getPrefs(context).getString(key, defValue);
        } catch (Exception ex) {
            return defValue;
        }
    }

    public static void setSPString(Context context, String key, String value) {
        try {
            // commit blocks until the file is written, so the value is stored before this method
            // returns.
            getPrefs(context).edit().putString(key, value).commit();
        } catch (Exception ex) {
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // No active network gives null and counts as offline, as does a network that is still
            // connecting.
            return info != null && info.isConnected();
        } catch (Exception ex) {
            return false;
        }
    }

    public static void showAlertDialog(Context context, int kind, String title, String msg) {
        try {
            int icon;
            // ERROR and INTERNET share one icon, and any kind not listed gets the info icon.
            switch (kind) {
                case UserConstants.ALERT_WARNING:
                    icon = android.R.drawable.ic_dialog_alert;
                    break;
                case UserConstants.ALERT_ERROR:
                case UserConstants.ALERT_INTERNET:
                    icon = android.R.drawable.stat_notify_error;
                    break;
                default:
                    icon = android.R.drawable.ic_dialog_info;
                    break;
            }
            // The OK button has a null listener, so it only dismisses the dialog.
            new AlertDialog.Builder(context)
                    .setIcon(icon)
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton("OK", null)
                    .show();
        } catch (Exception ex) {
        }
    }

    /**
     * Neither back nor a touch outside can cancel the loader, so the caller owns the returned
     * dialog and must dismiss it. Call it on the main thread with a live activity.
     */
    public static ProgressDialog showLoader(Activity activity, String msg) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static void showSnack(View view, String text, int color) {
        try {
            // The colour resource is resolved through the view's context and painted over the
            // snackbar's whole view.
            Snackbar snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG);
            snackbar.getView().setBackgroundColor(ContextCompat.getColor(view.getContext(), color));
            snackbar.show();
        } catch (Exception ex) {
        }
    }

    public static void showSnackBarError(View view) {
        // Shows a fixed message, so every caller gets the same generic error text.
        showSnack(view, "Something went wrong! Please try again.", R.color.red_400);
    }

    public static void showSnackError(View view, String text) {
        showSnack(view, text, R.color.red_400);
    }

    public static void showSnackBarInfo(View view, String text) {
        showSnack(view, text, R.color.blue_grey_600);
    }

    public static void showSnackBarSuccess(View view, String text) {
        showSnack(view, text, R.color.green_600);
    }

    public static void showSnackBarLoginSuccess(View view, String text) {
        // Same colour and length as showSnackBarSuccess.
        showSnack(view, text, R.color.green_600);
    }

    public static void displayImageOriginalfromURL(Context ctx, ImageView img, String url) {
        try {
            // The image already shown serves as both placeholder and error image, so a failed load
            // keeps it in place instead of clearing the view.
            Drawable current = img.getDrawable();
            Glide.with(ctx).load(url)
                    .placeholder(current)
                    .error(current)
                    .into(img);
        } catch (Exception e) {
        }
    }

    public static void displayImageRoundfromURL(Context ctx, ImageView img, String url) {
        try {
            Drawable current = img.getDrawable();
            Glide.with(ctx).load(url)
                    .circleCrop()
                    .placeholder(current)
                    .error(current)
                    .into(img);
        } catch (Exception e) {
        }
    }

    public static void displayImageOriginal(Context ctx, ImageView img, int drawable) {
        try {
            // 0 is never a valid resource id, so the view keeps its current image.
            if (drawable != 0) {
                img.setImageResource(drawable);
            }
        } catch (Throwable e) {
        }
    }
}
