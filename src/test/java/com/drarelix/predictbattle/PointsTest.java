/*
 * Checks the points page opened from nav_ipl: two group tables of three rows each, a teams tab of
 * six rows, and how the page behaves with no rows and after leaving and coming back. The empty
 * case edits WebServerStandIn's store under its class lock before logging in. assertRow compares
 * one table row as a single space-separated string.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.WebServerStandIn;

public class PointsTest extends AppTestBase {

    @Test
    public void pointsTabShowsBothGroupsAndTheTeamsButtonListsTheTeams() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        click(dashboard.getWindow().getDecorView(), R.id.nav_ipl);
        // Each expected string is serial, code, matches, wins, losses, net run rate and points, so
        // in "3 CHE 1 0 1 -0.850 0" CHE has played one, won none and lost one.
        assertRow(row(dashboard, R.id.rv_pointsTable, 3, 0), "Q MUM 1 1 0 +0.850 2");
        assertRow(row(dashboard, R.id.rv_pointsTable, 3, 2), "3 CHE 1 0 1 -0.850 0");
        assertRow(row(dashboard, R.id.rv_pointsTable2, 3, 0), "Q KOL 1 1 0 +1.120 2");
        assertRow(row(dashboard, R.id.rv_pointsTable2, 3, 2), "3 BLR 1 0 1 -1.120 0");

        click(dashboard.getWindow().getDecorView(), R.id.teams);
        View team = row(dashboard, R.id.rv_teams, 6, 5);
        assertEquals("6 JAI Jaipur Jaguars", text(team, R.id.serialNo) + " " + text(team, R.id.teamCode) + " " + text(team, R.id.teamName));

        click(dashboard.getWindow().getDecorView(), R.id.pointsTable);
        // Switching back to the points tab shows the group table again, including a team that has
        // played no match.
        assertRow(row(dashboard, R.id.rv_pointsTable, 3, 1), "2 HYD 0 0 0 0.000 0");
    }

    @Test
    public void aSeasonWithoutRowsShowsEmptyListsAndNoError() {
        synchronized (WebServerStandIn.class) {
            // Emptying the stored pointsTable array before login means both group requests answer
            // with no rows.
            WebServerStandIn.store().getAsJsonArray("pointsTable").asList().clear();
        }
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        click(dashboard.getWindow().getDecorView(), R.id.nav_ipl);
        // The loaders show as the table's view is made and close when both groups have answered.
        waitFor("the points table to load", () -> dashboard.findViewById(R.id.rv_pointsTable) != null
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));
        assertEquals(0, ((RecyclerView) dashboard.findViewById(R.id.rv_pointsTable)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) dashboard.findViewById(R.id.rv_pointsTable2)).getAdapter().getItemCount());
        assertNull(snackbarText(dashboard));
    }

    @Test
    public void theTeamsTabStaysShownAndHighlightedWhenThePointsPageIsLeftAndResumed() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        View root = dashboard.getWindow().getDecorView();
        click(root, R.id.nav_ipl);
        click(root, R.id.teams);
        row(root, R.id.rv_teams, 6, 0);
        // Leaving for Portfolio and returning to the points page must keep the teams tab chosen:
        // the group table is absent, the teams list is back and the two tab backgrounds show which
        // tab is selected.
        click(root, R.id.nav_portfolio);
        click(root, R.id.nav_ipl);
        idle();
        assertNull(root.findViewById(R.id.rv_pointsTable));
        row(root, R.id.rv_teams, 6, 0);
        assertEquals(R.drawable.tab_rounded_accent_deselect, shadowOf(root.findViewById(R.id.pointsTable).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.tab_rounded_green, shadowOf(root.findViewById(R.id.teams).getBackground()).getCreatedFromResId());
    }

    private static void assertRow(View row, String serialTeamMatchesWinsLossesRunRatePoints) {
        StringBuilder shown = new StringBuilder(text(row, R.id.serialNo));
        for (int id : new int[]{R.id.teamCode, R.id.matches, R.id.win, R.id.loss, R.id.netRunRate, R.id.points}) {
            shown.append(' ').append(text(row, id));
        }
        assertEquals(serialTeamMatchesWinsLossesRunRatePoints, shown.toString());
    }
}
