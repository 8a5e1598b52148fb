/*
 * Shows an about screen with a fixed version label and a toolbar whose back arrow restarts
 * DashboardActivity in a cleared task, and every finish plays a right-to-left slide transition.
 */
package com.drarelix.predictbattle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.drarelix.predictbattle.util.Tools;

public class AboutUsActivity extends AppCompatActivity {
    TextView versionNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_about_us);

            Tools.setSystemBarColor(this, R.color.black);

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("About Us");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(AboutUsActivity.this, DashboardActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so the
                        // dashboard becomes its only activity and back does not return here.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }catch (Exception e){}
                }
            });

            versionNo=findViewById(R.id.versionNo);
            // The version shown is a fixed literal, not a value read at runtime.
            versionNo.setText("1.5");
        }catch (Exception e){}

    }

    @Override
    public void finish() {
        try {
            super.finish();
            onLeaveThisActivity();
        }catch (Exception e){}
    }

    /**
     * Runs after super.finish, the point where overridePendingTransition replaces the default
     * closing animation.
     */
    protected void onLeaveThisActivity() {
        try {
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }catch (Exception e){}
    }
}
