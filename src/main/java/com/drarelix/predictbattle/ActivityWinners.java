/*
 * Hosts two swipeable pages of contest winners, one for the player's own contests and one for all
 * contests, and keeps a pair of tab buttons highlighted to match the visible page. Page positions
 * come from the order fragments are added in setupViewPager, so index 0 is the my-contest page and
 * 1 the all-contest page. Button clicks move the pager and repaint both buttons, and the
 * page-change listener repaints them after swipes. The back arrow clears the task and restarts the
 * dashboard, and finishing slides left-to-right.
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
import com.drarelix.predictbattle.fragment.FragmentAllContestWinners;
import com.drarelix.predictbattle.fragment.FragmentMyContestWinners;
import com.drarelix.predictbattle.util.Tools;

public class ActivityWinners extends AppCompatActivity {
    // page 0 = My Contest, page 1 = All Contest
    ViewPager viewpager_allContest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_winners);

            Tools.setSystemBarColor(this, R.color.black);

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("All Contests");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(ActivityWinners.this, DashboardActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    }catch (Exception e){}
                }
            });

            viewpager_allContest = findViewById(R.id.viewpager_allContest);
            // Setup the viewpager
            setupViewPager(viewpager_allContest);

            // The pager starts on position 0, which is why MyContest is painted as the selected
            // tab right after these lookups.
            Button MyContest = findViewById(R.id.MyContest);
            Button AllContest = findViewById(R.id.AllContest);

            //set first tab painted
            MyContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
            AllContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));

            MyContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        viewpager_allContest.setCurrentItem(0);
                        // Repainting here matters because onPageSelected fires only when the page
                        // actually changes, so tapping the tab already shown relies on these
                        // lines.
                        MyContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                        AllContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                    }catch (Exception e){}
                }
            });
            AllContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        viewpager_allContest.setCurrentItem(1);
                        MyContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                        AllContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                    }catch (Exception e){}
                }
            });

            viewpager_allContest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        // Any position other than 0 is treated as the all-contest page, which
                        // matches the adapter holding exactly two fragments.
                        if (position == 0) {
                            MyContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                            AllContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                        } else {
                            MyContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                            AllContest.setBackground(getResources().getDrawable(R.drawable.tab_rounded_green));
                        }
                    }catch (Exception e){}
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        }catch (Exception e){}
    }

    private void setupViewPager(ViewPager viewPager) {
        SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // The order of these two calls fixes the page indices used by the tab buttons and
        // onPageSelected; swapping them would make each button highlight the other page.
        adapter.addFragment(FragmentMyContestWinners.newInstance(), "MyContest");
        adapter.addFragment(FragmentAllContestWinners.newInstance(), "AllContest");

        viewPager.setAdapter(adapter);
    }

    @Override
    public void finish() {
        super.finish();
        onLeaveThisActivity();
    }

    /**
     * Called right after super.finish so the left-entering, right-exiting pair replaces the
     * default closing animation.
     */
    protected void onLeaveThisActivity() {
        overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
    }
}
