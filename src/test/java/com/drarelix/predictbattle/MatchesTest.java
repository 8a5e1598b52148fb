/*
 * Exercises AllMatchesActivity and MyContestsActivity. The live and completed lists show two
 * matches each by team codes, and tapping a row opens its contests titled with both codes.
 * Expanding a contest lists each player's pick, points and three challenge answers, with "-" where
 * none was given. openAllMatches logs in and opens the list; assertTeams and assertPrediction
 * compare a row's texts.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

public class MatchesTest extends AppTestBase {

    @Test
    public void allMatchesListsLiveAndCompletedMatchesAndATapOpensItsContests() {
        AllMatchesActivity all = openAllMatches();
        assertTeams(row(all, R.id.rv_liveMatches, 2, 0), "HYD", "JAI");
        View live = row(all, R.id.rv_liveMatches, 2, 1);
        assertTeams(live, "CHE", "KOL");
        // The completed list is checked only after its tab is tapped.
        click(all.getWindow().getDecorView(), R.id.completedMatches);
        assertTeams(row(all, R.id.rv_completedMatches, 2, 0), "BLR", "KOL");
        assertTeams(row(all, R.id.rv_completedMatches, 2, 1), "MUM", "CHE");

        click(live, R.id.lyt_parent);
        MyContestsActivity contests = follow(MyContestsActivity.class);
        // The title joins the tapped row's codes, CHE and KOL, as "CHE vs KOL".
        assertEquals("CHE vs KOL", ((Toolbar) contests.findViewById(R.id.toolbarBackarrow)).getTitle().toString());
    }

    @Test
    public void myContestsListsThePlayersContestsAndExpandingOneShowsEachPlayersPrediction() {
        AllMatchesActivity all = openAllMatches();
        click(all.getWindow().getDecorView(), R.id.completedMatches);
        click(row(all, R.id.rv_completedMatches, 2, 1), R.id.lyt_parent);
        MyContestsActivity contests = follow(MyContestsActivity.class);
        assertEquals("Friends Cup", text(row(contests, R.id.rv_matchContest, 2, 1), R.id.contestName));
        View office = row(contests, R.id.rv_matchContest, 2, 0);
        assertEquals("Office League", text(office, R.id.contestName));

        click(office, R.id.expand_menu);
        View arjun = row(office, R.id.rv_matchPredictions, 3, 0), priya = row(office, R.id.rv_matchPredictions, 3, 1),
                rahul = row(office, R.id.rv_matchPredictions, 3, 2);
        assertPrediction(arjun, "arjun", "MUM", "10", "No", "CHE", "Over 15");
        assertPrediction(priya, "priya", "CHE", "-5", "Yes", "CHE", "-");
        // A player with no pick and no answers still has points, here -10, and shows "-" in every
        // other field.
        assertPrediction(rahul, "rahul", "-", "-10", "-", "-", "-");

        // Rebinding the expanded row to position 1 must leave it collapsed, and expanding it again
        // lists two predictions instead of the three from position 0.
        HomeTest.bindAgain(office, 1);
        assertEquals(View.GONE, office.findViewById(R.id.contestData).getVisibility());
        click(office, R.id.expand_menu);
        assertEquals("arjun", text(row(office, R.id.rv_matchPredictions, 2, 0), R.id.playerName));
    }

    private static AllMatchesActivity openAllMatches() {
        DashboardActivity home = logIn(MOBILE, PASSWORD);
        click(home.getWindow().getDecorView(), R.id.allMatches);
        return follow(AllMatchesActivity.class);
    }

    private static void assertTeams(View row, String teamA, String teamB) {
        assertEquals(teamA, text(row, R.id.teamACode));
        assertEquals(teamB, text(row, R.id.teamBCode));
    }

    /**
     * answers must hold at least three values, the answers to challenges 1 to 3 in order; fewer
     * throw ArrayIndexOutOfBoundsException.
     */
    private static void assertPrediction(View row, String player, String pick, String points, String... answers) {
        assertEquals(player, text(row, R.id.playerName));
        assertEquals(pick, text(row, R.id.prediction));
        assertEquals(points, text(row, R.id.points));
        assertEquals(answers[0], text(row, R.id.challenge1answer));
        assertEquals(answers[1], text(row, R.id.challenge2answer));
        assertEquals(answers[2], text(row, R.id.challenge3answer));
    }
}
