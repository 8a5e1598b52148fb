/*
 * Splash screen that routes the user after a 100 ms delay, based on two flags saved in
 * SharedPreferences. If the splash-skip flag is not "1" it opens the wizard. Otherwise it opens
 * the dashboard when the login flag is "1", and the login screen when it is not. In every case it
 * then finishes itself.
 */
package com.drarelix.predictbattle;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

public class SplashScreen extends AppCompatActivity {

    /**
     * Declared but not read here. Tools.getSPString reads the preference values.
     */
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_splash_screen);
            // Both flags are read as strings with "0" as the default, so a fresh install without
            // saved values goes to the wizard.
            final String Splash_skip = Tools.getSPString(this, UserConstants.SPLASH_SKIP, "0");
            final String Login_success = Tools.getSPString(this, UserConstants.LOGIN_SUCCESS, "0");

            // Posts to the main thread's looper with a 100 ms delay. The flags were captured
            // beforehand, so later changes to preferences do not affect the route.
            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (Splash_skip.equalsIgnoreCase("1")) {
                                    if (Login_success.equalsIgnoreCase("1")) {
                                        // Sets the shared static season id before the dashboard
                                        // starts. This happens only on the logged-in path.
                                        UserConstants.ACTIVE_SEASON_ID = "10";
                                        Intent intent = new Intent(SplashScreen.this, DashboardActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SplashScreen.this, LoginActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                } else {
                                    Intent intent = new Intent(SplashScreen.this, WizardActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }

                                // Finishing after the redirect keeps the splash screen off the
                                // back stack, so Back from the next screen does not return here.
                                SplashScreen.this.finish();
                            } catch (Exception ex) {
                            }
                        }
                    }, 100
            );
        } catch (Exception ex) {
        }
    }


}
