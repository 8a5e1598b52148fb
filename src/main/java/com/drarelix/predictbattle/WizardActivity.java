/*
 * Shows the first-run introduction and, on its one button, stores the skip flag in shared
 * preferences before opening login and finishing itself.
 */
package com.drarelix.predictbattle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

/**
 * First-run introduction. "Get started" marks the wizard as seen, so SplashScreen skips it from
 * then on, and opens the login screen.
 */
public class WizardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_wizard);
            Tools.setSystemBarColor(this, R.color.red_theme);

            Button btnGetStarted = findViewById(R.id.btnGetStarted);
            btnGetStarted.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // setSPString commits synchronously, so the flag is already stored when
                        // the next screen starts.
                        Tools.setSPString(WizardActivity.this, UserConstants.SPLASH_SKIP, "1");
                        startActivity(new Intent(WizardActivity.this, LoginActivity.class));
                        // Finishing removes this screen from the back stack, so back from login
                        // does not return here.
                        finish();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception ex) {
        }
    }
}
