/*
 * Checks the Home page of the dashboard. It covers the four lists, the white text that marks a
 * player's pick, the countdown shown when a holder is bound to another match, and what happens
 * when a pick is tapped or cannot be sent. Each test changes WebServerStandIn's store under its
 * class lock before logging in, then reads rows through row, which waits for an exact row count.
 * bindAgain calls the adapter directly to imitate a recycled holder, so a test can see what one
 * bind leaves behind for the next.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarelix.predictbattle.util.UserConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.WebServerStandIn;

public class HomeTest extends AppTestBase {

    @Test
    public void homeListsTheSeasonsMatchesWithThePlayersPicksHighlighted() {
        synchronized (WebServerStandIn.class) {
            // Added before login so Home's first load already sees the pick.
            storeWinnerPick();
        }
        // Logs in with the second set of credentials. The highlights below are that player's
        // picks.
        DashboardActivity home = logIn("9123456780", "pass1234");

        View challenge = row(home, R.id.rv_liveChallenges, 1, 0);
        assertRow(challenge, "HYD", "JAI", "Match 3 - Premier T20 2026");
        assertEquals("Office League", text(challenge, R.id.contestName));
        // The first argument is the highlighted button and the second the one that must not be.
        assertPicked(challenge, R.id.c1_option1, R.id.c1_option2);

        View prediction = row(home, R.id.rv_livePredictions, 1, 0);
        assertRow(prediction, "CHE", "KOL", "Match 4 - Premier T20 2026");
        assertPicked(prediction, R.id.predict_TeamB, R.id.predict_TeamA);

        assertRow(row(home, R.id.rv_upcomingPredictions, 2, 0), "MUM", "BLR", "Match 5 - Premier T20 2026");
        assertRow(row(home, R.id.rv_upcomingPredictions, 2, 1), "JAI", "CHE", "Match 6 - Premier T20 2026");
        // The live-matches list puts two spaces after Match, unlike the other lists.
        assertRow(row(home, R.id.rv_liveMatches_home, 2, 0), "HYD", "JAI", "Match  3 - Premier T20 2026");
        assertRow(row(home, R.id.rv_liveMatches_home, 2, 1), "CHE", "KOL", "Match  4 - Premier T20 2026");
    }

    @Test
    public void aSeasonWithoutLiveOrUpcomingMatchesShowsEmptyListsAndNoError() {
        synchronized (WebServerStandIn.class) {
            for (JsonElement m : WebServerStandIn.store().getAsJsonArray("matches")) {
                m.getAsJsonObject().addProperty("matchStatus", 2);
            }
        }
        DashboardActivity home = logIn(MOBILE, PASSWORD);
        // With empty lists there are no rows to wait for. Instead, the test waits until no shown
        // dialog is still showing.
        waitFor("Home's lists to load", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        for (int id : new int[]{R.id.rv_liveChallenges, R.id.rv_livePredictions, R.id.rv_upcomingPredictions, R.id.rv_liveMatches_home}) {
            assertEquals(0, ((RecyclerView) home.findViewById(id)).getAdapter().getItemCount());
        }
        // Empty lists are not an error, so no snackbar appears.
        assertNull(snackbarText(home));
    }

    @Test
    public void aRecycledRowShowsItsNewMatchsCountdownWithItsDaysAndNoEarlierPick() {
        synchronized (WebServerStandIn.class) {
            storeWinnerPick();
            for (JsonElement m : WebServerStandIn.store().getAsJsonArray("matches")) {
                // Match 5 goes live: its challenges close in 31 hours, its winner picks in 28.
                if (m.getAsJsonObject().get("matchId").getAsInt() == 1105) m.getAsJsonObject().addProperty("matchStatus", 1);
            }
        }
        DashboardActivity home = logIn("9123456780", "pass1234");
        int white = ContextCompat.getColor(home, R.color.white);

        View challenge = recycle(row(home, R.id.rv_liveChallenges, 2, 0));
        // The challenge closes 31 hours ahead, which is 1d 07:00:00. The time the test takes
        // brings it just under, to 1d 06:5x:xx.
        assertTrue(text(challenge, R.id.timeLeft), text(challenge, R.id.timeLeft).matches("1d 06:5\\d:\\d\\d"));
        // Row 0's holder had the white pick of match 3. Rebound to match 5, it must drop that
        // highlight.
        assertNotEquals(white, ((TextView) challenge.findViewById(R.id.c1_option1)).getCurrentTextColor());

        View prediction = recycle(row(home, R.id.rv_livePredictions, 2, 0));
        // 28 hours is 1d 04:00:00, so the countdown reads 1d 03:5x:xx.
        assertTrue(text(prediction, R.id.timeLeft), text(prediction, R.id.timeLeft).matches("1d 03:5\\d:\\d\\d"));
        assertNotEquals(white, ((TextView) prediction.findViewById(R.id.predict_TeamB)).getCurrentTextColor());
    }

    /** Player 2's saved winner pick (team 4) of match 1104 in contest 1. */
    private static void storeWinnerPick() {
        JsonObject pick = new JsonObject();
        pick.addProperty("contestId", 1);
        pick.addProperty("matchId", 1104);
        pick.addProperty("playerId", 2);
        pick.addProperty("predictWinnerId", 4);
        // The caller holds the class lock while this adds to the store.
        WebServerStandIn.store().getAsJsonArray("predictions").add(pick);
    }

    /** Binds row 0's holder again, and half a second on to row 1 as a recycled holder is; returns it after another tick. */
    private static View recycle(View row) {
        bindAgain(row, 0);
        // The 500 ms gap lets anything started by the first bind run before the same holder is
        // rebound, as happens when a row scrolls off and back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bindAgain(row, 1);
        // A further 600 ms gives the second bind's countdown time to write its text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return row;
    }

    /** Binds the row's holder to the item at position through the adapter its list shows. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void bindAgain(View row, int position) {
        // The row's parent is its RecyclerView, and the holder is taken from the view, so the same
        // holder is rebound.
        RecyclerView rv = (RecyclerView) row.getParent();
        ((RecyclerView.Adapter) rv.getAdapter()).onBindViewHolder(rv.getChildViewHolder(row), position);
    }

    @Test
    public void aPickThatCannotBeSentShowsAnError() {
        DashboardActivity home = logIn(MOBILE, PASSWORD);
        // Both rows are loaded before BASE_URL changes, so only the taps that follow go to the
        // unreachable address.
        View challenge = row(home, R.id.rv_liveChallenges, 2, 0), prediction = row(home, R.id.rv_livePredictions, 2, 1);
        UserConstants.BASE_URL = "http://127.0.0.1:1/game/";
        String error = "Something went wrong! Please try again.";
        click(challenge, R.id.c2_option2);
        waitFor("the error", () -> error.equals(snackbarText(home)));
        // Waits for the first snackbar to go, so the second check cannot pass on the old message.
        waitFor("the snackbar to go", () -> snackbarText(home) == null);
        click(prediction, R.id.predict_TeamA);
        waitFor("the error", () -> error.equals(snackbarText(home)));
    }

    @Test
    public void tappingATeamOfALivePredictionRecordsAndShowsThePick() {
        DashboardActivity home = logIn(MOBILE, PASSWORD);
        View row = row(home, R.id.rv_livePredictions, 2, 1);
        click(row, R.id.predict_TeamA);
        waitFor("the snackbar", () -> "Prediction Captured!".equals(snackbarText(home)));
        // The tapped pick is stored under contest 2 and match 1104.
        assertEquals(2, storedPick(2, 1104).get("predictWinnerId").getAsInt());
        // Rebinding checks that the highlight survives a fresh bind of the holder.
        bindAgain(row, 1);
        assertPicked(row, R.id.predict_TeamA, R.id.predict_TeamB);

        // A new DashboardActivity builds its rows from scratch, so its highlight must come from
        // loaded data.
        DashboardActivity again = launch(DashboardActivity.class);
        assertPicked(row(again, R.id.rv_livePredictions, 2, 1), R.id.predict_TeamA, R.id.predict_TeamB);
    }

    @Test
    public void tappingAChallengeOptionRecordsAndShowsTheAnswer() {
        DashboardActivity home = logIn(MOBILE, PASSWORD);
        View row = row(home, R.id.rv_liveChallenges, 2, 0);
        click(row, R.id.c2_option2);
        waitFor("the snackbar", () -> "Prediction Captured!".equals(snackbarText(home)));
        // Option 2 of question 2 is stored as predict_q2 = 2 for contest 1 and match 1103.
        assertEquals(2, storedPick(1, 1103).get("predict_q2").getAsInt());
        bindAgain(row, 0);
        assertPicked(row, R.id.c2_option2, R.id.c2_option1);

        DashboardActivity again = launch(DashboardActivity.class);
        assertPicked(row(again, R.id.rv_liveChallenges, 2, 0), R.id.c2_option2, R.id.c2_option1);
    }

    private static void assertRow(View row, String teamA, String teamB, String seasonAndMatch) {
        assertEquals(teamA, text(row, R.id.teamACode));
        assertEquals(teamB, text(row, R.id.teamBCode));
        assertEquals(seasonAndMatch, text(row, R.id.seasonName));
    }

    /** The picked button has white text, the other its own colour (the adapters' highlight). */
    private static void assertPicked(View row, int picked, int other) {
        // The colour comes from the row's own context, the same resource the adapters compare
        // against.
        int white = ContextCompat.getColor(row.getContext(), R.color.white);
        assertEquals(white, ((TextView) row.findViewById(picked)).getCurrentTextColor());
        assertNotEquals(white, ((TextView) row.findViewById(other)).getCurrentTextColor());
    }

    private static JsonObject storedPick(int contestId, int matchId) {
        synchronized (WebServerStandIn.class) {
            for (JsonElement e : WebServerStandIn.store().getAsJsonArray("predictions")) {
                JsonObject p = e.getAsJsonObject();
                // Only player 1's picks are matched. Player 1 is the player that MOBILE logs in
                // as.
                if (p.get("contestId").getAsInt() == contestId && p.get("matchId").getAsInt() == matchId
                        && p.get("playerId").getAsInt() == 1) return p;
            }
        }
        // Reached when no pick matches all three ids.
        throw new AssertionError("no pick stored");
    }
}
