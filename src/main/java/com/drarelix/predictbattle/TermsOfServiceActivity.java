/*
 * Shows the terms of service as a web page loaded from the server into a WebView under a toolbar
 * titled "Terms of Service". The toolbar's back arrow does more than close the screen: it restarts
 * the dashboard as the root of a fresh task. Every exit through finish plays a right-to-left
 * slide, and each failure is silently swallowed by its catch.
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

public class TermsOfServiceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_terms_of_service);
            Tools.setSystemBarColor(this, R.color.black);

            WebView browser = findViewById(R.id.webview);
            // The address is the shared base URL with the terms path appended, so changing the
            // base URL moves this page too.
            browser.loadUrl(UserConstants.BASE_URL + UserConstants.WEBDATA_TERMS_OF_SERVICE);

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("Terms of Service");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent dashboard = new Intent(TermsOfServiceActivity.this, DashboardActivity.class);
                        // Clearing the task removes every activity beneath, so the dashboard
                        // becomes the only screen in the new task.
                        dashboard.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(dashboard);
                        finish();
                    } catch (Exception e) {
                        // Do not show anything
                    }
                }
            });
        } catch (Exception e) {
            // Do not show anything
        }
    }

    @Override
    public void finish() {
        try {
            super.finish();
            // The transition override runs straight after super.finish, which is where Android
            // applies it to the closing animation.
            onLeaveThisActivity();
        } catch (Exception e) {
            // Do not show anything
        }
    }

    protected void onLeaveThisActivity() {
        try {
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception e) {
            // Do not show anything
        }
    }
}
