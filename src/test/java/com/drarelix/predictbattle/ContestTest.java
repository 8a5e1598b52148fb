/*
 * Drives the Create Contest flow from end to end. openCreateContest logs in and reaches
 * CreateContestActivity from the Portfolio page. next and refused press a step's Continue button
 * and check which step panels are showing. createWeekendDerby fills every step and follows the app
 * to ReviewCreateContestActivity. The tests then compare what the Review screen shows with what
 * WebServerStandIn's store holds. They also check the snackbars for empty fields, the icon dialog,
 * the share chooser and the save.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.WebServerStandIn;

public class ContestTest extends AppTestBase {

    /** Logs in as the type-"2" player and opens Create Contest from Portfolio, its spinners loaded. */
    private static CreateContestActivity openCreateContest() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        PortfolioTest.portfolio(dashboard, 2);
        // The add button is clicked first, then the createContest action, in that order.
        click(dashboard.getWindow().getDecorView(), R.id.fab_add);
        click(dashboard.getWindow().getDecorView(), R.id.createContest);
        CreateContestActivity create = follow(CreateContestActivity.class);
        Spinner seasons = create.findViewById(R.id.seasonName), breakups = create.findViewById(R.id.prizeBreakup);
        // Waits until both spinner adapters hold the entries the reset store supplies (one season,
        // three breakups) before any step is touched.
        waitFor("the spinners", () -> seasons.getCount() == 1 && breakups.getCount() == 3);
        idle();
        // Read after idle so the text reflects the loaded season.
        assertEquals("Total Matches : 60", text(create.getWindow().getDecorView(), R.id.totalMatches));
        return create;
    }

    /** Taps the step's Continue and checks that it closes and the next step opens. */
    private static void next(CreateContestActivity create, int button, int step, int nextStep) {
        click(create.getWindow().getDecorView(), button);
        // The closing step is waited for, but the next step's visibility is checked straight after
        // without a wait.
        waitFor("the step to close", () -> create.findViewById(step).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, create.findViewById(nextStep).getVisibility());
    }

    /** Fills every step of Create Contest, creates "Weekend Derby" and returns the Review screen. */
    private static ReviewCreateContestActivity createWeekendDerby() {
        CreateContestActivity create = openCreateContest();
        // Each call pairs a step's Continue button with the panel it must hide and the panel it
        // must show, in the form's order.
        next(create, R.id.btSeasonName, R.id.lytSeasonName, R.id.lytContestName);
        type(create, R.id.contestName, "Weekend Derby");
        next(create, R.id.btContestName, R.id.lytContestName, R.id.lytEntryFees);
        type(create, R.id.entryFees, "200");
        next(create, R.id.btEntryFees, R.id.lytEntryFees, R.id.lytAdditionalMoney);
        type(create, R.id.additionalMoney, "50");
        next(create, R.id.btAdditionalMoney, R.id.lytAdditionalMoney, R.id.lytContestSize);
        type(create, R.id.contestSize, "5");
        next(create, R.id.btContestSize, R.id.lytContestSize, R.id.lytPrizeBreakup);
        ((Spinner) create.findViewById(R.id.prizeBreakup)).setSelection(2);
        idle();
        View root = create.getWindow().getDecorView();
        // Joined into one string so a mismatch shows all four values at once.
        assertEquals("40% 30% 20% 10%", text(root, R.id.percent1) + " " + text(root, R.id.percent2) + " " + text(root, R.id.percent3) + " " + text(root, R.id.percent4));
        next(create, R.id.btPrizeBreakup, R.id.lytPrizeBreakup, R.id.lytPoints);
        click(root, R.id.btCreateContest);
        // Waits up to 15 seconds for the Review screen to be started.
        return follow(ReviewCreateContestActivity.class);
    }

    private static JsonObject storedContest(int id) {
        // Uses the same class lock as the other store accesses. deepCopy gives a snapshot the
        // caller can read after the lock is released.
        synchronized (WebServerStandIn.class) {
            // The id is taken as a one-based position in the contests array, so id 5 is the fifth
            // entry.
            return WebServerStandIn.store().getAsJsonArray("contests").get(id - 1).getAsJsonObject().deepCopy();
        }
    }

    @Test
    public void createdContestIsStoredReviewedAndListedInPortfolio() {
        ReviewCreateContestActivity review = createWeekendDerby();
        JsonObject stored = storedContest(5);
        // Entry fee 200, size 5 and additional money 50 are the values typed into the steps.
        assertEquals("Weekend Derby 10 200 5 50 3 1", stored.get("contestName").getAsString() + " " + stored.get("seasonId") + " " + stored.get("entryFees")
                + " " + stored.get("contestSize") + " " + stored.get("additionalMoney") + " " + stored.get("prizeBreakupId") + " " + stored.get("createdBy"));

        View root = review.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.contestName, R.id.seasonName, R.id.entryFees, R.id.additionalMoney, R.id.contestSize,
                R.id.firstPrize, R.id.secondPrize, R.id.thirdPrize, R.id.fourthPrize, R.id.win, R.id.loss, R.id.noPredict}) {
            shown.append(text(root, id)).append('|');
        }
        // The prizes follow from the typed values. The pool is 200 × 5 + 50 = 1050, and 40%, 30%,
        // 20% and 10% of 1050 give 420, 315, 210 and 105.
        assertEquals("Weekend Derby|Premier T20 2026|200.0|50.0|5|1st:Rs.420.0|2nd:Rs.315.0|3rd:Rs.210.0|4th:Rs.105.0|Win:10|Loss:-5|Not Predicted:-10|", shown.toString());

        // Save returns to the dashboard. The Portfolio list then holds three rows, with the new
        // contest at position 2.
        click(root, R.id.save);
        DashboardActivity dashboard = follow(DashboardActivity.class);
        assertEquals("Weekend Derby", text(row(PortfolioTest.portfolio(dashboard, 3), 2), R.id.contestName));
    }

    @Test
    public void continueOnAnEmptyFieldShowsItsSnackbarAndStaysOnTheStep() {
        CreateContestActivity create = openCreateContest();
        next(create, R.id.btSeasonName, R.id.lytSeasonName, R.id.lytContestName);
        // Contest Name is left empty, so Continue must show the snackbar, keep this step open and
        // keep the next one hidden.
        refused(create, R.id.btContestName, "Contest Name cannot be empty!", R.id.lytContestName, R.id.lytEntryFees);
        type(create, R.id.contestName, "Weekend Derby");
        next(create, R.id.btContestName, R.id.lytContestName, R.id.lytEntryFees);
        refused(create, R.id.btEntryFees, "Please enter entry fees for contest!", R.id.lytEntryFees, R.id.lytAdditionalMoney);
        type(create, R.id.entryFees, "200");
        next(create, R.id.btEntryFees, R.id.lytEntryFees, R.id.lytAdditionalMoney);
        // Additional money is left empty here and Continue still moves on, unlike the three fields
        // refused in this test.
        next(create, R.id.btAdditionalMoney, R.id.lytAdditionalMoney, R.id.lytContestSize);
        refused(create, R.id.btContestSize, "Please enter contest size!", R.id.lytContestSize, R.id.lytPrizeBreakup);
    }

    private static void refused(CreateContestActivity create, int button, String message, int step, int nextStep) {
        click(create.getWindow().getDecorView(), button);
        // Matches the snackbar text exactly, with no partial match.
        waitFor("snackbar " + message, () -> message.equals(snackbarText(create)));
        assertEquals(View.VISIBLE, create.findViewById(step).getVisibility());
        assertEquals(View.GONE, create.findViewById(nextStep).getVisibility());
    }

    /** The address Glide was last asked to draw into the view. */
    private static String drawn(View image) {
        // String.valueOf also turns a missing tag into text, so the contains checks fail instead
        // of throwing.
        return String.valueOf(image.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    @Test
    public void reviewSelectsTaggedIconsSavesTheIconAndInvites() {
        ReviewCreateContestActivity review = createWeekendDerby();
        View root = review.getWindow().getDecorView();
        click(root, R.id.contestIcon);
        Dialog icons = latestDialog();
        // Taps all 18 icons in turn. After each tap, the icon and contestIconName switch to that
        // icon's clicked image, so icon 18 is the selection when the loop ends.
        for (int n = 1; n <= 18; n++) {
            View icon = icons.findViewById(review.getResources().getIdentifier("icon" + n, "id", review.getPackageName()));
            icon.performClick();
            assertTrue("icon" + n + " draws " + drawn(icon), drawn(icon).contains("/contest/sample" + n + "click.png,"));
            assertEquals("sample" + n + "click.png", review.contestIconName);
        }
        click(icons.getWindow().getDecorView(), R.id.select);
        // Select dismisses the dialog, and the Review screen's icon then shows the last choice.
        assertFalse(icons.isShowing());
        assertTrue(drawn(root.findViewById(R.id.contestIcon)).contains("/contest/sample18click.png,"));

        click(root, R.id.invite);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent. Robolectric only
        // records it.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PredictBattle"));

        click(root, R.id.save);
        // After save, the stored contest 5 holds the icon name picked last.
        waitFor("the saved icon", () -> "sample18click.png".equals(storedContest(5).get("contestIcon").getAsString()));
        waitFor("the toast", () -> "Contest Created successfully...".equals(ShadowToast.getTextOfLatestToast()));
    }
}
