/*
 * Walks from a Portfolio contest to ContestStatisticsActivity and on to PlayerStatisticsActivity,
 * checking the header, the leaderboard and winnings tabs, a player's per-match points and the
 * per-challenge breakup dialog. officeLeague logs in, opens the first of two Portfolio contests
 * and waits for a three-row leaderboard, so each test starts from the same screen. The last test
 * checks that fragments made by newInstance keep their own contest when another contest is passed
 * to newInstance afterwards.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.fragment.FragmentContestLeaderboard;
import com.drarelix.predictbattle.fragment.FragmentContestWinnings;
import com.drarelix.predictbattle.model.ModelContest;

import org.junit.Test;

public class StatisticsTest extends AppTestBase {

    /** Logs in, opens Office League from Portfolio and waits for its leaderboard. */
    private static ContestStatisticsActivity officeLeague() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        row(PortfolioTest.portfolio(dashboard, 2), 0).performClick();
        ContestStatisticsActivity stats = follow(ContestStatisticsActivity.class);
        RecyclerView leaderboard = stats.findViewById(R.id.rv_leaderboard);
        waitFor("the leaderboard", () -> leaderboard.getAdapter() != null && leaderboard.getAdapter().getItemCount() == 3);
        return stats;
    }

    @Test
    public void contestStatisticsShowLeaderboardAndWinningsAndOpenAPlayer() {
        ContestStatisticsActivity stats = officeLeague();
        View header = stats.getWindow().getDecorView();
        assertEquals("Office League", text(header, R.id.contestName));
        assertEquals("3.33 %", text(header, R.id.progressPercent));
        // Size, entry fee, players and prize pool are joined with spaces, so "10 ₹100 3 ₹1000.0"
        // reads size 10, fee ₹100, 3 players and pool ₹1000.0.
        assertEquals("10 \u20B9100 3 \u20B91000.0", text(header, R.id.contestSize) + " " + text(header, R.id.entryFees)
                + " " + text(header, R.id.players) + " " + text(header, R.id.prizePool));

        RecyclerView leaderboard = stats.findViewById(R.id.rv_leaderboard);
        // Each row joins rank, name, points and winner text, so the third player, at -5 points,
        // still reads Winning zone with a ₹200 prize.
        String[] expected = {"# 1 arjun 50 Winning zone \u20B9500", "# 2 rahul 0 Winning zone \u20B9300", "# 3 priya -5 Winning zone \u20B9200"};
        for (int i = 0; i < 3; i++) {
            View r = row(leaderboard, i);
            assertEquals(expected[i], text(r, R.id.rank) + " " + text(r, R.id.playerName) + " " + text(r, R.id.points) + " " + text(r, R.id.winnerText));
        }

        click(header, R.id.winnings);
        idle();
        RecyclerView winnings = stats.findViewById(R.id.rv_winnings);
        // Tapping the winnings tab moves the pager to page 1, whose list has one row per prize:
        // 500, 300 and 200.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) stats.findViewById(R.id.viewpager_contest_stats)).getCurrentItem());
        assertEquals(3, winnings.getAdapter().getItemCount());
        String[] prizes = {"# 1 \u20B9 500.0", "# 2 \u20B9 300.0", "# 3 \u20B9 200.0"};
        for (int i = 0; i < 3; i++) {
            View r = row(winnings, i);
            assertEquals(prizes[i], text(r, R.id.rank) + " " + text(r, R.id.winnings));
        }

        // Tapping the third leaderboard row opens that player's statistics, titled with the
        // player's name and showing rank 3 and total -5 for the contest.
        row(leaderboard, 2).performClick();
        PlayerStatisticsActivity player = follow(PlayerStatisticsActivity.class);
        assertEquals("priya", ((androidx.appcompat.widget.Toolbar) player.findViewById(R.id.toolbar1)).getTitle().toString());
        assertEquals("Office League 3 -5", text(player.getWindow().getDecorView(), R.id.contestName) + " "
                + text(player.getWindow().getDecorView(), R.id.rank) + " " + text(player.getWindow().getDecorView(), R.id.totalPoints));
    }

    @Test
    public void playerStatisticsListMatchesAndOpenThePointsBreakup() {
        ContestStatisticsActivity stats = officeLeague();
        row(stats.findViewById(R.id.rv_leaderboard), 2).performClick();
        PlayerStatisticsActivity player = follow(PlayerStatisticsActivity.class);
        RecyclerView matches = player.findViewById(R.id.rv_playerStatistics);
        waitFor("the matches", () -> matches.getAdapter() != null && matches.getAdapter().getItemCount() == 2);
        // Each row joins team A, team B, the predicted team, the winner and the points; only the
        // first expected row ends in an asterisk.
        String[] expected = {"MUM CHE CHE MUM -5*", "BLR KOL BLR KOL -5"};
        for (int i = 0; i < 2; i++) {
            View r = row(matches, i);
            assertEquals(expected[i], text(r, R.id.teamA) + " " + text(r, R.id.teamB) + " " + text(r, R.id.predictedTeam)
                    + " " + text(r, R.id.winnerTeam) + " " + text(r, R.id.points));
        }

        row(matches, 0).performClick();
        waitFor("the points breakup", () -> latestDialog() != null && latestDialog().findViewById(R.id.matchPrediction) != null);
        View breakup = latestDialog().getWindow().getDecorView();
        assertEquals("MUM vs CHE CHE MUM -5", text(breakup, R.id.matchPrediction) + " " + text(breakup, R.id.predict)
                + " " + text(breakup, R.id.actual) + " " + text(breakup, R.id.points));
        // One row of view ids per challenge: question, predicted answer, actual answer and points,
        // in the order the strings below join them, for example "Who wins the toss? CHE CHE 10".
        int[][] ids = {{R.id.challenge1, R.id.predict_q1, R.id.actual_q1, R.id.points_q1},
                {R.id.challenge2, R.id.predict_q2, R.id.actual_q2, R.id.points_q2},
                {R.id.challenge3, R.id.predict_q3, R.id.actual_q3, R.id.points_q3}};
        String[] challenges = {"Will there be a century? Yes No -5", "Who wins the toss? CHE CHE 10", "Total sixes in the match? - Over 15 0"};
        for (int q = 0; q < 3; q++) {
            assertEquals(challenges[q], text(breakup, ids[q][0]) + " " + text(breakup, ids[q][1]) + " " + text(breakup, ids[q][2]) + " " + text(breakup, ids[q][3]));
        }
    }

    @Test
    public void leaderboardAndWinningsKeepTheContestTheyWereMadeFor() {
        ContestStatisticsActivity stats = officeLeague();
        // Both fragments are built for Office League, then newInstance is called again for a
        // contest with id 2 and the results dropped; the fragments added afterwards must still
        // show Office League's three prizes and its first-ranked player.
        FragmentContestLeaderboard leaderboard = FragmentContestLeaderboard.newInstance(stats.modelContest);
        FragmentContestWinnings winnings = FragmentContestWinnings.newInstance(stats.modelContest);
        ModelContest friendsCup = new ModelContest();
        friendsCup.setContestId(2);
        FragmentContestLeaderboard.newInstance(friendsCup);
        FragmentContestWinnings.newInstance(friendsCup);
        stats.getSupportFragmentManager().beginTransaction().add(leaderboard, null).add(winnings, null).commitNow();
        assertEquals(3, ((RecyclerView) winnings.getView().findViewById(R.id.rv_winnings)).getAdapter().getItemCount());
        assertEquals("arjun", text(row(leaderboard.getView(), R.id.rv_leaderboard, 3, 0), R.id.playerName));
    }
}
