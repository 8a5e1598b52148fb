/*
 * Covers the Portfolio tab of the dashboard: listing the season's contests, reloading them with a
 * pull gesture, opening a contest's statistics, the create and join controls for a player of type
 * 1, and closing the loader when the dashboard is recreated mid-load. portfolio and pullDown are
 * shared helpers, and StatisticsTest reuses portfolio to reach a contest.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import standin.WebServerStandIn;

public class PortfolioTest extends AppTestBase {

    /** Opens Portfolio from the bottom navigation and waits for its contests. */
    static RecyclerView portfolio(DashboardActivity dashboard, int contests) {
        click(dashboard.getWindow().getDecorView(), R.id.nav_portfolio);
        RecyclerView rv = dashboard.findViewById(R.id.rv_portfolio);
        // The wait ends only when the adapter exists and holds exactly the expected count, so a
        // list still loading or a longer one keeps it waiting.
        waitFor(contests + " contests", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == contests);
        return rv;
    }

    /** A finger pulling the view down from its top. */
    static void pullDown(View view) {
        // All events share one down time; DOWN is at y 10, then twenty MOVE events step y from 50
        // to 1000 by 50, each stamped y milliseconds later, and UP lands at y 1000 after 1100 ms,
        // with x fixed at 500.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        for (int y = 50; y <= 1000; y += 50) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 500, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 500, 1000, 0));
    }

    @Test
    public void portfolioListsTheSeasonsContestsReloadsOnPullAndOpensStatistics() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        RecyclerView rv = portfolio(dashboard, 2);
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.linearCreateContest).getVisibility());
        View office = row(rv, 0);
        // The fields are joined with "|", so the expected string reads name, progress, size, entry
        // fee, players and prize pool in that order.
        assertEquals("Office League|3.33 %|10|\u20B9100.0|3|\u20B91000.0", text(office, R.id.contestName) + "|" + text(office, R.id.progressPercent) + "|"
                + text(office, R.id.contestSize) + "|" + text(office, R.id.entryFees) + "|" + text(office, R.id.players) + "|" + text(office, R.id.prizePool));
        assertEquals("Friends Cup", text(row(rv, 1), R.id.contestName));

        synchronized (WebServerStandIn.class) {
            // The new contest copies the second stored contest and changes only its id and name,
            // so after the reload it appears as a third row.
            JsonObject added = WebServerStandIn.store().getAsJsonArray("contests").get(1).getAsJsonObject().deepCopy();
            added.addProperty("contestId", 5);
            added.addProperty("contestName", "Late Cup");
            WebServerStandIn.store().getAsJsonArray("contests").add(added);
        }
        SwipeRefreshLayout pull = (SwipeRefreshLayout) rv.getParent();
        pullDown(pull);
        assertTrue(pull.isRefreshing());
        // The pull ends in the spinner's View.onAnimationEnd, which Robolectric never calls.
        ReflectionHelpers.callInstanceMethod(pull.getChildAt(pull.indexOfChild(rv) == 0 ? 1 : 0), "onAnimationEnd");
        waitFor("the reloaded list", () -> rv.getAdapter().getItemCount() == 3);
        assertEquals("Late Cup", text(row(rv, 2), R.id.contestName));

        row(rv, 0).performClick();
        ContestStatisticsActivity stats = follow(ContestStatisticsActivity.class);
        assertEquals("Office League", text(stats.getWindow().getDecorView(), R.id.contestName));
    }

    @Test
    public void playerOfType1HasNoCreateAreaAndJoinClosesTheInviteDialog() {
        DashboardActivity dashboard = logIn("9123456780", "pass1234");
        portfolio(dashboard, 1);
        // This player's list has one contest and the create area is hidden; the invite dialog
        // opens from fab_add then joinContest, and tapping join closes it.
        assertEquals(View.GONE, dashboard.findViewById(R.id.linearCreateContest).getVisibility());
        click(dashboard.getWindow().getDecorView(), R.id.fab_add);
        click(dashboard.getWindow().getDecorView(), R.id.joinContest);
        Dialog invite = latestDialog();
        assertTrue(invite.isShowing());
        click(invite.getWindow().getDecorView(), R.id.join);
        assertFalse(invite.isShowing());
    }

    @Test
    public void rotatingTheDashboardDuringALoadClosesItsLoader() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        RecyclerView rv = portfolio(dashboard, 2);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) rv.getParent();
        // The pull, recreate and check all run while the WebServerStandIn class lock is held, the
        // lock the tests take to edit its store; the final wait, after release, expects the same
        // two rows.
        synchronized (WebServerStandIn.class) {
            pullDown(pull);
            ReflectionHelpers.callInstanceMethod(pull.getChildAt(pull.indexOfChild(rv) == 0 ? 1 : 0), "onAnimationEnd");
            Dialog loader = latestDialog();
            assertTrue(loader.isShowing());
            dashboard.recreate();
            idle();
            assertFalse(loader.isShowing());
        }
        waitFor("the held load", () -> rv.getAdapter().getItemCount() == 2);
    }
}
