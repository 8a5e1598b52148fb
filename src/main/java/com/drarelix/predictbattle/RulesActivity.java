/*
 * Shows the rules page by loading a server URL into a WebView, with a back arrow that returns to
 * the dashboard. Every exit through finish() plays a slide transition.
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

public class RulesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_rules);
            Tools.setSystemBarColor(this, R.color.black);

            WebView browser = findViewById(R.id.webview);
            // The address is the base URL joined with the rules path, so both constants must fit
            // together without a missing or doubled separator.
            browser.loadUrl(UserConstants.BASE_URL+UserConstants.WEBDATA_RULES);

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("Rules");
            // Back starts the dashboard in a new, cleared task and then finishes this screen,
            // which also triggers the transition below.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(RulesActivity.this, DashboardActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        RulesActivity.this.startActivity(i);
                        RulesActivity.this.finish();
                    } catch (Exception ex) {
                    }
                }
            });

        } catch (Exception ex) {
        }
    }


    /**
     * The transition is applied right after super.finish(), so every way of finishing this screen
     * slides out the same way.
     */
    @Override
    public void finish() {
        try {
            super.finish();
            onLeaveThisActivity();
        } catch (Exception ex) {
        }
    }

    protected void onLeaveThisActivity() {
        try {
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        } catch (Exception ex) {
        }
    }
}
