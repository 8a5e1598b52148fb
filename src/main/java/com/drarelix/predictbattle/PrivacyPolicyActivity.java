/*
 * Displays the privacy policy page served from the app's base URL in a WebView, with a toolbar
 * back arrow that returns to the dashboard. Each call to finish also plays a slide-out transition
 * through onLeaveThisActivity.
 */
package com.drarelix.predictbattle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

public class PrivacyPolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_privacy_policy);

            Tools.setSystemBarColor(this, R.color.black);

            WebView browser = findViewById(R.id.webview);
            // The page address is the base URL joined directly to the privacy-policy path, so any
            // separator must already be part of one of those two strings.
            browser.loadUrl(UserConstants.BASE_URL + UserConstants.WEBDATA_PRIVACY_POLICY);

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("Privacy Policy");

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(PrivacyPolicyActivity.this, DashboardActivity.class);
                        // Makes the dashboard the root of a cleared task, so this page cannot be
                        // reached again with back.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
            // Runs after super.finish so the slide animation applies to this closing activity.
            onLeaveThisActivity();
        } catch (Exception e) {

        }
    }

    protected void onLeaveThisActivity() {
        try {
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception e) {

        }
    }
}
