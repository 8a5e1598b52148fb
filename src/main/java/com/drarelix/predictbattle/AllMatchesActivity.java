/*
 * Shows live and completed matches on two pages of a ViewPager, with two buttons acting as tabs
 * above it. setupViewPager adds the pages in order, so index 0 is the live list and index 1 the
 * completed list, and both the button handlers and the page listener depend on that order. Tapping
 * a button moves the pager, swiping moves the highlight, and each path repaints both buttons so
 * that one shows the green background. Leaving through the toolbar arrow restarts the dashboard as
 * a fresh task and plays a left-to-right exit animation.
 */
package com.drarelix.predictbattle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.drarelix.predictbattle.adapter.SectionsPagerAdapter;
import com.drarelix.predictbattle.fragment.FragmentCompletedMatches;
import com.drarelix.predictbattle.fragment.FragmentLiveMatches;
import com.drarelix.predictbattle.util.Tools;

public class AllMatchesActivity extends AppCompatActivity{
    /**
     * Read by the button listeners after onCreate has returned.
     */
    ViewPager viewpager_allMatches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_all_matches);

            Tools.setSystemBarColor(this, R.color.black);
            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("All Matches");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(AllMatchesActivity.this, DashboardActivity.class);
                        // NEW_TASK combined with CLEAR_TASK removes the activities of the existing
                        // task before the dashboard starts, so Back from the dashboard does not
                        // come here.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        // finish() is overridden below, so this call also sets the exit animation.
                        finish();
                    } catch (Exception e) {
                    }
                }
            });

            viewpager_allMatches= findViewById(R.id.viewpager_allMatches);
            setupViewPager(viewpager_allMatches);

            Button liveMatches=findViewById(R.id.liveMatches);
            Button completedMatches=findViewById(R.id.completedMatches);

            // The starting highlight matches page 0, which the pager shows first once its adapter
            // is set.
            liveMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
            completedMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));

            liveMatches.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Both buttons are repainted here as well as in onPageSelected, so the
                        // repaint still happens when the tapped page is already current and the
                        // pager reports no selection change.
                        viewpager_allMatches.setCurrentItem(0);
                        liveMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                        completedMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                    } catch (Exception e) {
                    }
                }
            });

            completedMatches.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        viewpager_allMatches.setCurrentItem(1);
                        liveMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                        completedMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                    } catch (Exception e) {
                    }
                }
            });

            // Keeps the button highlight in step with swipes: position 0 lights the live button,
            // and any other position lights the completed button.
            viewpager_allMatches.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        if (position == 0) {
                            liveMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                            completedMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                        } else {
                            liveMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                            completedMatches.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }catch (Exception ex){}



    }

    private void setupViewPager(ViewPager viewPager){
        SectionsPagerAdapter adapter=new SectionsPagerAdapter(getSupportFragmentManager());
        // The order of addition fixes the page indices: "Live" becomes 0 and "Completed" becomes
        // 1, and each title is passed to the adapter with its fragment.
        adapter.addFragment(FragmentLiveMatches.newInstance(),"Live");
        adapter.addFragment(FragmentCompletedMatches.newInstance(),"Completed");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish() so that this transition replaces the default close
        // animation: the incoming screen enters from the left and this one exits to the right.
        onLeaveThisActivity();
    }
    protected void onLeaveThisActivity() {
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}
