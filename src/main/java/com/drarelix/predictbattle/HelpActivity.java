/*
 * Shows the help page in a WebView, loaded from the base URL joined with the help path, under a
 * toolbar titled Help. The toolbar's back arrow starts the dashboard in a cleared task and
 * finishes this screen. The overridden finish plays a slide transition after every finish call.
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

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
          super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Tools.setSystemBarColor(this, R.color.black);
        WebView browser = findViewById(R.id.webview);
       // The URL is plain string concatenation, so the two constants must join into a full address
       // as they stand.
       browser.loadUrl(UserConstants.BASE_URL+UserConstants.WEBDATA_HELP);
        Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
        toolbar.setTitle("Help");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent i = new Intent(HelpActivity.this, DashboardActivity.class);
                    // NEW_TASK together with CLEAR_TASK empties the current task, so the dashboard
                    // becomes its root.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }
                catch (Exception ex){}
            }
        });
      }
        catch (Exception ex)
        {}
    }

    public void finish()
    {
    try {
        // The transition is set after super.finish(), so it applies to this screen's exit
        // animation.
        super.finish();
        onLeaveThisActivity();
    }
    catch (Exception ex)
    {}
    }

    protected void onLeaveThisActivity()
    {
    try {

        overridePendingTransition(R.anim.enter_from_right,
                R.anim.exit_to_left);
    }
    catch (Exception ex)
    {}
    }
}
