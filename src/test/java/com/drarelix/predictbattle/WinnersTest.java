/*
 * Checks the completed-season banners on the profile tab and ActivityWinners, which lists the
 * player's contests and all contests of the tapped season with their ranked winners. Banner images
 * are checked through the Glide request stored as the view's tag. The second test adds a completed
 * season and makes one contest free in WebServerStandIn's store, under its class lock, before
 * logging in.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.util.UserConstants;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.WebServerStandIn;

public class WinnersTest extends AppTestBase {

    @Test
    public void aCompletedSeasonsBannerOpensItsContestsWithTheirWinners() {
        // For this player the completed-seasons list has two rows, and the first banner loads
        // season9.png.
        DashboardActivity dashboard = logIn("9988776655", "rahul123");
        click(dashboard.getWindow().getDecorView(), R.id.nav_profile);
        View banner = row(dashboard.getWindow().getDecorView(), R.id.rv_completed_seasons, 2, 0).findViewById(R.id.completedSeasons);
        // Glide's request for the banner (the view's tag) names the URL it loads.
        String request = String.valueOf(banner.getTag(R.id.glide_custom_view_target_tag));
        assertTrue(request, request.contains("[model=" + UserConstants.BASE_IMAGES_SEASON_URL + "season9.png,"));
        banner.performClick();
        ActivityWinners winners = follow(ActivityWinners.class);
        View root = winners.getWindow().getDecorView();

        // The player's own list has a single contest here, with three ranked winners.
        View mine = row(root, R.id.rv_my_contest_winners, 1, 0);
        assertEquals("Classic 2025", text(mine, R.id.contestName));
        assertWinner(row(mine, R.id.rv_my_contest_winners_list, 3, 0), "RANK 1", "arjun", "Won \u20B9500");
        assertWinner(row(mine, R.id.rv_my_contest_winners_list, 3, 2), "RANK 3", "rahul", "Won \u20B9200");

        // After tapping AllContest, the second of two contests lists a single winner.
        click(root, R.id.AllContest);
        View all = row(root, R.id.rv_all_contest_winners, 2, 1);
        assertEquals("First Season Open", text(all, R.id.contestName));
        assertWinner(row(all, R.id.rv_my_contest_winners_list, 1, 0), "RANK 1", "priya", "Won \u20B9200");
    }

    @Test
    public void anyCompletedSeasonShowsItsBannerAndARecycledContestRowShowsOnlyItsOwnWinners() {
        synchronized (WebServerStandIn.class) {
            JsonObject season = new JsonObject();
            season.addProperty("seasonId", 8);
            season.addProperty("seasonName", "Premier T20 2024");
            season.addProperty("seasonUrl", "season8.png");
            season.addProperty("completed", true);
            WebServerStandIn.store().getAsJsonArray("seasons").add(season);
            // A free contest has no prize pool, so it has no winners.
            WebServerStandIn.store().getAsJsonArray("contests").get(3).getAsJsonObject().addProperty("entryFees", 0);
        }
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        click(dashboard.getWindow().getDecorView(), R.id.nav_profile);
        // With the added season the list has three rows, and the second banner is the new one.
        View banner = row(dashboard, R.id.rv_completed_seasons, 3, 1).findViewById(R.id.completedSeasons);
        String request = String.valueOf(banner.getTag(R.id.glide_custom_view_target_tag));
        assertTrue(request, request.contains("[model=" + UserConstants.BASE_IMAGES_SEASON_URL + "season8.png,"));
        banner.performClick();
        View root = follow(ActivityWinners.class).getWindow().getDecorView();

        // The row of Classic 2025 is bound to the free contest before its winners arrive.
        for (int list : new int[]{R.id.rv_my_contest_winners, R.id.rv_all_contest_winners}) {
            row(root, list, 2, 0);
            RecyclerView rv = root.findViewById(list);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(0);
            // Binding position 0 and then at once position 1 into one holder leaves the winners
            // request for position 0 outstanding while the row already shows the free contest;
            // after every loader closes, the row must still name that contest and list no winners.
            rv.getAdapter().onBindViewHolder(holder, 0);
            rv.getAdapter().onBindViewHolder(holder, 1);
            waitFor("the winners to load", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
            assertEquals("First Season Open", text(holder.itemView, R.id.contestName));
            assertEquals(0, ((RecyclerView) holder.itemView.findViewById(R.id.rv_my_contest_winners_list)).getAdapter().getItemCount());
        }
    }

    /**
     * Rank, name and prize are joined with spaces, as in "RANK 1", then the name, then "Won ₹500".
     */
    private static void assertWinner(View strip, String rank, String name, String prize) {
        assertEquals(rank + " " + name + " " + prize,
                text(strip, R.id.rank) + " " + text(strip, R.id.playerName) + " " + text(strip, R.id.prize));
    }
}
