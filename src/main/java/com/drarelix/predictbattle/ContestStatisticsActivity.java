/*
 * Shows one contest's statistics: name, icon, match progress, size, entry fee, player count and
 * prize pool, with two pages below for the leaderboard and the winnings. The contest arrives as a
 * serialized ModelContest under the intent extra "ModelObject". onCreate reads it before building
 * the pager, because both page fragments are created from it. Two buttons act as tabs: a tap moves
 * the pager, and a swipe, reported through the page listener, repaints the buttons, with page 0
 * the leaderboard and page 1 the winnings. The toolbar arrow restarts the dashboard as a new task,
 * and the overridden finish plays a left-to-right exit.
 */
package com.drarelix.predictbattle;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.drarelix.predictbattle.adapter.SectionsPagerAdapter;
import com.drarelix.predictbattle.fragment.FragmentContestLeaderboard;
import com.drarelix.predictbattle.fragment.FragmentContestWinnings;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

public class ContestStatisticsActivity extends AppCompatActivity{
    public TextView contestName;
    public ImageView contestIcon;
    public TextView progressPercent;
    public ProgressBar contestProgress;
    public TextView contestSize;
    public TextView entryFees,players,prizePool;
    /**
     * Public and set from the intent; setupViewPager reads it, so it has to be assigned before
     * that call.
     */
    public ModelContest modelContest;
    ViewPager viewpager_contest_stats;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_contest_statistics);

            Tools.setSystemBarColor(this, R.color.black);

            contestName = findViewById(R.id.contestName);
            contestIcon = findViewById(R.id.contestIcon);
            progressPercent = findViewById(R.id.progressPercent);
            contestProgress = findViewById(R.id.contestProgress);
            contestSize = findViewById(R.id.contestSize);
            entryFees = findViewById(R.id.entryFees);
            players = findViewById(R.id.players);
            prizePool = findViewById(R.id.prizePool);

            // The caller must put a ModelContest under the key "ModelObject"; every field shown
            // below is read from it.
            modelContest = (ModelContest) getIntent().getSerializableExtra("ModelObject");

            contestName.setText(modelContest.getContestName());
            String Url = UserConstants.BASE_IMAGES_CONTEST_URL + modelContest.getContestIcon();
            Tools.displayImageOriginalfromURL(this, contestIcon, Url);

            // The counts become doubles so the division keeps its fraction; integer division would
            // turn 1 / 3 into 0.
            double playedMatches = Double.parseDouble("" + modelContest.getPlayedMatches());
            double totalMatches = Double.parseDouble("" + modelContest.getTotalMatches());
            double percent = (playedMatches / totalMatches) * 100.00;

            // Whole percentages print without decimals and others with two: 3 of 4 played gives
            // 75.0, shown as "75 %", while 1 of 3 gives 33.333…, shown as "33.33 %". String.format
            // uses the default locale, so the decimal separator follows the device settings.
            if (percent % 1.00 == 0) {
                progressPercent.setText(Math.round(percent) + " %");
            } else {
                progressPercent.setText(String.format("%.2f", percent) + " %");
            }

            // SRC_IN tints the bar's progress drawable with green_700 while keeping its shape.
            contestProgress.getProgressDrawable().setColorFilter(getResources().getColor(R.color.green_700), PorterDuff.Mode.SRC_IN);
            // The max and the progress use the raw match counts, so the bar fills in the same
            // ratio as the percentage text.
            contestProgress.setMax(modelContest.getTotalMatches());
            contestProgress.setProgress(modelContest.getPlayedMatches());

            contestSize.setText("" + modelContest.getContestSize());
            // Amounts get the rupee sign prefixed to the model value as it stands, with no number
            // formatting.
            entryFees.setText("₹" + modelContest.getContestEntryFees());
            players.setText("" + modelContest.getContestPlayers());
            prizePool.setText("₹" + modelContest.getFinalAmount());

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("My Contest");
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(ContestStatisticsActivity.this, DashboardActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        // finish() is overridden below, so this also applies the exit animation.
                        finish();
                    } catch (Exception e) {
                    }
                }
            });

            viewpager_contest_stats= findViewById(R.id.viewpager_contest_stats);
            setupViewPager(viewpager_contest_stats);

            Button leaderboard=findViewById(R.id.leaderboard);
            Button winnings=findViewById(R.id.winnings);

            // The click handlers set both backgrounds directly as well as through onPageSelected,
            // so the paint still happens when the tapped page is already current and no selection
            // change is reported.
            leaderboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        viewpager_contest_stats.setCurrentItem(0);
                        leaderboard.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent));
                        winnings.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                    } catch (Exception e) {
                    }
                }
            });

            winnings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        viewpager_contest_stats.setCurrentItem(1);
                        leaderboard.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                        winnings.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent));
                    } catch (Exception e) {
                    }
                }
            });

            // onPageSelected reports the new index after a swipe or after a setCurrentItem that
            // changes the page; any position other than 0 is treated as the winnings page.
            viewpager_contest_stats.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        if (position == 0) {
                            leaderboard.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent));
                            winnings.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                        } else {
                            leaderboard.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent_deselect));
                            winnings.setBackground(getResources().getDrawable(R.drawable.tab_rounded_accent));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        catch (Exception ex){}
    }

    private void setupViewPager(ViewPager viewPager){

        try {
            SectionsPagerAdapter adapter = new SectionsPagerAdapter(getSupportFragmentManager());
            // Both fragments receive the same ModelContest, and the order of addition puts the
            // leaderboard at 0 and the winnings at 1, matching the button handlers.
            adapter.addFragment(FragmentContestLeaderboard.newInstance(modelContest), "LeaderBoard");
            adapter.addFragment(FragmentContestWinnings.newInstance(modelContest), "Winnings");

            viewPager.setAdapter(adapter);
        }
        catch (Exception ex){}
    }


    @Override
    public void finish() {
        try {
            super.finish();
            // Runs right after super.finish() so that the closing animation becomes
            // enter_from_left for the incoming screen and exit_to_right for this one.
            onLeaveThisActivity();
        }
        catch (Exception ex){}
    }
    protected void onLeaveThisActivity() {
        try {
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
        catch (Exception ex){}
    }
}
