/*
 * Drives the account screens under Robolectric through the helpers of AppTestBase: sign-up with a
 * one-time code, its validation and terms dialog, the code sheet's countdown, the profile page,
 * password change and logout. Each test works through clicks and typed text. It then waits for, or
 * checks, a toast, a snackbar, a text field or the next activity started. The MOBILE and PASSWORD
 * account is expected to exist already, while new sign-ups use another number.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class AccountTest extends AppTestBase {

    /**
     * Reads the player name in the navigation drawer header, which shows that a login reached the
     * dashboard.
     */
    private static String drawerName(DashboardActivity dashboard) {
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        return ((TextView) nav.getHeaderView(0).findViewById(R.id.menu_playerName)).getText().toString();
    }

    /** Fills in the sign-up form, ticks the privacy box and taps Create account. */
    private static void signUp(UserRegisterActivity register, String mobile, String email) {
        type(register, R.id.fullName, "Neha Rao");
        type(register, R.id.username, "neha");
        type(register, R.id.mobileNo, mobile);
        type(register, R.id.emailId, email);
        type(register, R.id.password, "neha1234");
        // The box is clicked only when unchecked, because a click toggles it and a second sign-up
        // in the same activity would otherwise untick it.
        if (!((android.widget.CheckBox) register.findViewById(R.id.chkboxPrivacyPolicy)).isChecked()) {
            click(register.getWindow().getDecorView(), R.id.chkboxPrivacyPolicy);
        }
        click(register.getWindow().getDecorView(), R.id.createAccount);
        idle();
    }

    private static void enterOtp(String code) {
        Dialog sheet = latestDialog();
        // Fails at once unless the newest dialog is the code sheet and it is still showing.
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        ((TextView) sheet.findViewById(R.id.pinpassword)).setText(code);
        click(sheet.getWindow().getDecorView(), R.id.submitOTP);
    }

    @Test
    public void signUpWithTheCodeCreatesAPlayerWhoCanLogIn() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.create_account);
        UserRegisterActivity register = follow(UserRegisterActivity.class);
        signUp(register, "9000000001", "neha@example.com");
        enterOtp("1234");
        waitFor("the new account", () -> "Account created successfully!".equals(ShadowToast.getTextOfLatestToast()));
        // Logging in with the new number and password proves that the account was created.
        assertEquals("neha", drawerName(logIn("9000000001", "neha1234")));
    }

    @Test
    public void signUpRejectsAnInvalidEmailAndATakenNumberAndShowsTheTerms() {
        UserRegisterActivity register = launch(UserRegisterActivity.class);
        click(register.getWindow().getDecorView(), R.id.privacy_policy);
        Dialog terms = latestDialog();
        assertTrue(terms.isShowing());
        click(terms.getWindow().getDecorView(), R.id.bt_close);
        assertFalse(terms.isShowing());

        // An invalid email is refused before any code sheet opens, with both the label under the
        // field and a snackbar.
        signUp(register, MOBILE, "neha@");
        assertEquals(View.VISIBLE, register.findViewById(R.id.invalid_emailID).getVisibility());
        assertEquals("Invalid Email Address !", text(register, R.id.invalid_emailID));
        assertEquals("Please enter valid email address!", snackbarText(register));

        // With a valid email the code sheet opens. Closing it and signing up again must open a new
        // sheet rather than reuse the closed one.
        signUp(register, MOBILE, "neha@example.com");
        Dialog closed = latestDialog();
        click(closed.getWindow().getDecorView(), R.id.bt_close);
        signUp(register, MOBILE, "neha@example.com");
        assertNotSame(closed, latestDialog());
        enterOtp("1234");
        // MOBILE already has an account, so the code step ends with this refusal and no next
        // screen is started.
        waitFor("the refusal", () -> "User already exists!".equals(snackbarText(register)));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void codeSheetCountsDownFromItsOpeningAndAnUnreachableServerShowsTheError() {
        // Nothing listens on port 1 of the loopback address, so every request after this point
        // fails to connect.
        UserConstants.BASE_URL = "http://127.0.0.1:1/game/";
        UserRegisterActivity register = launch(UserRegisterActivity.class);
        // Three minutes pass on the main looper before the sheet opens, yet the sheet's timer must
        // still be running afterwards, not at 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        signUp(register, "9000000001", "neha@example.com");
        assertNotEquals("00:00", text(latestDialog().getWindow().getDecorView(), R.id.tv_coundown));
        enterOtp("1234");
        waitFor("the error", () -> "Something went wrong! Please try again.".equals(snackbarText(register)));
        // The code step's toast still appears even though the request that follows it failed.
        assertEquals("OTP Verified!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsThePlayerFromTheServer() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        click(((NavigationView) dashboard.findViewById(R.id.nav_view)).getHeaderView(0), R.id.profile);
        ActivityProfile profile = follow(ActivityProfile.class);
        // Waits until the server's player fills the page, then checks each field as shown text.
        waitFor("the profile", () -> "Arjun Mehta".equals(text(profile, R.id.fullname)));
        assertEquals("arjun", text(profile, R.id.username));
        assertEquals("4", text(profile, R.id.contest));
        assertEquals("1350", text(profile, R.id.wallet));
        assertEquals("500", text(profile, R.id.winnings));
        assertEquals(MOBILE, text(profile, R.id.mobile_no));
        assertEquals("arjun@example.com", text(profile, R.id.email_id));
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        tapDrawerItem(logIn(MOBILE, PASSWORD), R.id.menu_change_password);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.newPassword, "fresh789");
        type(change, R.id.confirmNewPassword, "fresh789");
        click(change.getWindow().getDecorView(), R.id.submit);
        waitFor("the new password", () -> "Password set successfully!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("arjun", drawerName(logIn(MOBILE, "fresh789")));

        // On a fresh login screen the old password must now give the failed-login snackbar.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobileNo, MOBILE);
        type(login, R.id.password, PASSWORD);
        click(login.getWindow().getDecorView(), R.id.sign_in);
        waitFor("the login failure", () -> login.getString(R.string.snack_login_failed).equals(snackbarText(login)));
    }

    @Test
    public void unequalOrEmptyPasswordsShowTheToastAndChangeNothing() {
        tapDrawerItem(logIn(MOBILE, PASSWORD), R.id.menu_change_password);
        ChangePasswordActivity change = follow(ChangePasswordActivity.class);
        type(change, R.id.newPassword, "fresh789");
        type(change, R.id.confirmNewPassword, "fresh780");
        click(change.getWindow().getDecorView(), R.id.submit);
        // Each refusal is checked right after the click, without waiting, so it must be shown at
        // once.
        assertEquals("New Password and Confirm Password must be same!", ShadowToast.getTextOfLatestToast());
        type(change, R.id.newPassword, "");
        type(change, R.id.confirmNewPassword, "");
        click(change.getWindow().getDecorView(), R.id.submit);
        assertEquals("Please enter the new password!", ShadowToast.getTextOfLatestToast());
        // Tasks run one after another, so a change sent by mistake would land before this login.
        assertEquals("arjun", drawerName(logIn(MOBILE, PASSWORD)));
    }

    @Test
    public void logoutClearsThePlayerAndTheNextLaunchOpensLogin() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Marks the intro as seen, so the later launch from the splash screen skips the wizard.
        Tools.setSPString(app, UserConstants.SPLASH_SKIP, "1");
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        tapDrawerItem(dashboard, R.id.menu_Logout);
        // Logout sets the login flag to "0" rather than removing it.
        assertEquals("0", Tools.getSPString(app, UserConstants.LOGIN_SUCCESS, null));
        for (int key : new int[]{R.string.pref_player_id, R.string.pref_player_fullname, R.string.pref_player_name,
                R.string.pref_player_contact, R.string.pref_player_email, R.string.pref_player_image, R.string.pref_player_type}) {
            // The null default shows that each key is stored as an empty string, not removed.
            assertEquals("", Tools.getSPString(app, app.getString(key), null));
        }
        assertTrue(dashboard.isFinishing());
        follow(LoginActivity.class);
        // A new launch from the splash screen must land on login, since no player is logged in.
        launch(SplashScreen.class);
        follow(LoginActivity.class);
    }
}
