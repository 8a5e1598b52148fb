/*
 * Tests DashboardActivity after login. It covers the startup that reads the server's settings into
 * UserConstants and reports the app version. It also covers the tabs and drawer that switch the
 * pager and the toolbar title, the drawer's info pages and About Us, and a launch with an
 * unreachable server. Tests change WebServerStandIn's store under its class lock before logging
 * in. restoreSeason puts the season id back afterwards, because UserConstants fields are static
 * and outlive a single test.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.drarelix.predictbattle.fragment.FragmentHome;
import com.drarelix.predictbattle.fragment.FragmentIpl;
import com.drarelix.predictbattle.fragment.FragmentPortfolio;
import com.drarelix.predictbattle.fragment.FragmentWinners;
import com.drarelix.predictbattle.util.UserConstants;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.WebServerStandIn;

public class DashboardTest extends AppTestBase {

    @After
    public void restoreSeason() {
        UserConstants.ACTIVE_SEASON_ID = "10";
    }

    /**
     * Finds player 1 by playerId rather than by position. Both callers hold the class lock around
     * it.
     */
    private static JsonObject arjun() {
        for (JsonElement p : WebServerStandIn.store().getAsJsonArray("players")) {
            if (p.getAsJsonObject().get("playerId").getAsInt() == 1) return p.getAsJsonObject();
        }
        throw new AssertionError("no player 1");
    }

    private static String reportedVersion() {
        synchronized (WebServerStandIn.class) {
            // The store's record of the version the app reported for player 1.
            return arjun().get("appVersionInstalled").getAsString();
        }
    }

    private static Dialog upgradeDialog() {
        // Picks out the upgrade dialog by its update button, since other dialogs may also have
        // been shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.update) != null) return d;
        return null;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startLoadsTheSeasonReportsTheVersionAndOffersTheUpgrade() {
        // Changed before logIn so the first startup requests see them: season 9, and server
        // version 1.6 against the 1.0 recorded for the player.
        synchronized (WebServerStandIn.class) {
            JsonObject settings = WebServerStandIn.store().getAsJsonObject("settings");
            settings.addProperty("appActiveSeasonId", 9);
            settings.addProperty("versionName", "1.6");
            arjun().addProperty("appVersionInstalled", "1.0");
        }
        logIn(MOBILE, PASSWORD);
        waitFor("the active season", () -> "9".equals(UserConstants.ACTIVE_SEASON_ID));
        // The app overwrites 1.0 with its own version, 1.5, the same number About Us shows.
        waitFor("the version report", () -> "1.5".equals(reportedVersion()));
        // The server's 1.6 differs from the app's 1.5, so the upgrade is offered.
        waitFor("the upgrade dialog", () -> upgradeDialog() != null);
        Dialog upgrade = upgradeDialog();
        assertTrue(upgrade.isShowing());
        click(upgrade.getWindow().getDecorView(), R.id.update);
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Update opens BASE_APK_URL through an ACTION_VIEW intent.
        assertEquals(UserConstants.BASE_APK_URL, view.getDataString());
        click(upgrade.getWindow().getDecorView(), R.id.cancel);
        assertFalse(upgrade.isShowing());
    }

    @Test
    public void tabsDrawerPagesAndInviteOpenTheirTargets() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        ViewPager pager = dashboard.findViewById(R.id.viewpager_dashboard);
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        int[] tabs = {R.id.nav_home, R.id.nav_portfolio, R.id.nav_ipl, R.id.nav_profile};
        Class<?>[] pages = {FragmentHome.class, FragmentPortfolio.class, FragmentIpl.class, FragmentWinners.class};
        String[] titles = {"", "Portfolio", "Points", "Winners"};
        // Tabs are visited from last to first. The pager starts on page 0, so this order makes
        // every tap, the Home tap included, change the page.
        for (int i = 3; i >= 0; i--) {
            click(dashboard.findViewById(R.id.tab_layout), tabs[i]);
            idle();
            assertEquals(i, pager.getCurrentItem());
            androidx.fragment.app.Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(pages[i].isInstance(page) && page.isResumed());
            // Home shows an empty title. The other pages show their own.
            assertEquals(titles[i], String.valueOf(toolbar.getTitle()));
        }

        // Drawer items drive the same pager: Portfolio is page 1 and Home is page 0.
        tapDrawerItem(dashboard, R.id.menu_Portfolio);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Portfolio", String.valueOf(toolbar.getTitle()));
        tapDrawerItem(dashboard, R.id.menu_Home);
        assertEquals(0, pager.getCurrentItem());
        // The other drawer items, the header and the wallet icon are followed to their screens in
        // AccountTest, WalletTest and infoPagesLoadTheirUrlAndAboutUsShowsTheVersion.
        android.view.View header = ((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0);
        click(header, R.id.inviteFriends);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("PredictBattle is a fast, simple and secure app"));
    }

    @Test
    public void infoPagesLoadTheirUrlAndAboutUsShowsTheVersion() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        Object[][] pages = {{R.id.menu_Rules, RulesActivity.class, "rules.php"}, {R.id.menu_TermsOfService, TermsOfServiceActivity.class, "termsofservice.php"},
                {R.id.menu_PrivacyPolicy, PrivacyPolicyActivity.class, "privacypolicy.php"}, {R.id.menu_Help, HelpActivity.class, "help_2!2.php"}};
        for (Object[] p : pages) {
            tapDrawerItem(dashboard, (Integer) p[0]);
            @SuppressWarnings("unchecked")
            Activity page = follow((Class<? extends Activity>) p[1]);
            WebView web = page.findViewById(R.id.webview);
            assertNotNull(web);
            assertEquals(UserConstants.BASE_URL + p[2], shadowOf(web).getLastLoadedUrl());
        }
        tapDrawerItem(dashboard, R.id.menu_AboutUs);
        AboutUsActivity about = follow(AboutUsActivity.class);
        // The same 1.5 that the startup test sees reported to the server.
        assertEquals("1.5", ((TextView) about.findViewById(R.id.versionNo)).getText().toString());
    }

    @Test
    public void dashboardWithTheServerDownShowsTheErrorAndKeepsRunning() {
        // Port 1 on the loopback address, so connections fail. BASE_URL is static and is set
        // before the launch so the dashboard's first requests use it.
        UserConstants.BASE_URL = "http://127.0.0.1:1/game/";
        // Launched directly, without logging in.
        DashboardActivity dashboard = launch(DashboardActivity.class);
        waitFor("the error snackbar", () -> "Something went wrong! Please try again.".equals(snackbarText(dashboard)));
        // The failed load shows a snackbar but must not finish the activity.
        assertFalse(dashboard.isFinishing());
    }
}
