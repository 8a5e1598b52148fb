/*
 * Drives the app under Robolectric as a user would: it points every UserConstants base address at
 * the local HTTP server and launches the launcher activity. For each screen it polls the main
 * looper for up to five seconds for the next started activity, printing each screen's shown
 * non-empty texts depth-first. It draws the last screen into a PNG under target/.
 */
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarelix.predictbattle.util.UserConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way a user does, with Robolectric as its host: starts the web server
 * stand-in, points the app at it, launches the manifest's launcher activity, follows the screens
 * it opens, prints each one with its visible texts and saves a PNG of the last one under target/.
 * Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Sets UserConstants' base addresses to the stand-in, so nothing reaches the address the code names. */
    public static String pointAppAtStandIn() {
        String base = WebServerStandIn.start();
        UserConstants.BASE_URL = base;
        UserConstants.BASE_URL_HTTPS = base;
        UserConstants.BASE_IMAGES_URL = base + "images/";
        UserConstants.BASE_IMAGES_CONTEST_URL = base + "images/contest/";
        UserConstants.BASE_IMAGES_PROFILE_URL = base + "images/profile/";
        UserConstants.BASE_IMAGES_ASSETS_URL = base + "images/assets/";
        UserConstants.BASE_IMAGES_TEAMS_URL = base + "images/teams/";
        UserConstants.BASE_IMAGES_WIZARD_URL = base + "images/wizard/";
        UserConstants.BASE_IMAGES_BANNER_URL = base + "images/banner/";
        UserConstants.BASE_IMAGES_SEASON_URL = base + "images/season/";
        UserConstants.BASE_APK_URL = base + "apk/predictbattle.apk";
        return base;
    }

    @Test
    public void start() throws Exception {
        System.out.println("Web server stand-in at " + pointAppAtStandIn());
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            next = null;
            for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            System.out.println("== Screen: " + screen.getClass().getSimpleName());
            printTexts(screen.getWindow().getDecorView());
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
