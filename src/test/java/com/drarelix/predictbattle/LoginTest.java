/*
 * Checks login and password recovery on LoginActivity and ForgotPasswordActivity through their
 * views. A good login stores the player in shared preferences and fills the drawer header. Bad
 * input, no network or an unreachable server each show a message and leave the player id unstored.
 * The pref helper reads those preferences by string-resource key, and signIn types both fields,
 * taps Sign In and idles before any check.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /**
     * Looks up the preference whose key is the text of the given string resource; the default is
     * null, so a key never written reads as null, which the failure tests use to prove nothing was
     * stored.
     */
    private static String pref(int key) {
        return Tools.getSPString(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication().getString(key), null);
    }

    @Test
    public void loginStoresThePlayerAndShowsNameAndEmailInTheDrawer() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        assertTrue(ShadowToast.showedToast("Login Successful!"));
        assertEquals("1", Tools.getSPString(dashboard, UserConstants.LOGIN_SUCCESS, null));
        assertEquals("1", pref(R.string.pref_player_id));
        assertEquals("Arjun Mehta", pref(R.string.pref_player_fullname));
        assertEquals("arjun", pref(R.string.pref_player_name));
        assertEquals(MOBILE, pref(R.string.pref_player_contact));
        assertEquals("arjun@example.com", pref(R.string.pref_player_email));
        assertEquals("arjun.png", pref(R.string.pref_player_image));
        assertEquals("2", pref(R.string.pref_player_type));
        // The drawer header shows the stored short name and email, not the full name.
        NavigationView nav = dashboard.findViewById(R.id.nav_view);
        assertEquals("arjun", ((TextView) nav.getHeaderView(0).findViewById(R.id.menu_playerName)).getText().toString());
        assertEquals("arjun@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.menu_playerEmailID)).getText().toString());
    }

    @Test
    public void loginRejectsAWrongPasswordAndIncompleteFields() {
        LoginActivity login = launch(LoginActivity.class);
        // The attempts check one rule each, in this order: empty mobile, a 5-digit mobile, an
        // empty password, then a wrong password; the later snackbars are awaited with waitFor
        // rather than read at once.
        signIn(login, "", "");
        assertEquals("Please enter your Mobile No!", snackbarText(login));
        signIn(login, "98765", PASSWORD);
        waitFor("the 10 digit hint", () -> "Please enter 10 digit Mobile No!".equals(snackbarText(login)));
        signIn(login, MOBILE, "");
        waitFor("the password hint", () -> "Please enter your Password!".equals(snackbarText(login)));
        signIn(login, MOBILE, "wrong999");
        // The failure text comes from a string resource, so the check follows any change to it.
        String failed = login.getString(R.string.snack_login_failed);
        waitFor("the login failure", () -> failed.equals(snackbarText(login)));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(pref(R.string.pref_player_id));
    }

    @Test
    public void loginWithoutNetworkOrServerTellsTheUserAndStoresNothing() {
        LoginActivity login = launch(LoginActivity.class);
        ConnectivityManager cm = login.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored for the second half of the test.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        signIn(login, MOBILE, PASSWORD);
        TextView title = latestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("No Internet!", title.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(network);
        // Port 1 on the loopback address normally has nothing listening, so the request fails and
        // the Error toast appears; BASE_URL is a static field and keeps this value after the
        // assignment.
        UserConstants.BASE_URL = "http://127.0.0.1:1/game/";
        signIn(login, MOBILE, PASSWORD);
        waitFor("the error toast", () -> ShadowToast.showedToast("Error"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(pref(R.string.pref_player_id));
    }

    /**
     * Types into both fields and taps Sign In, then idles so the work started by the tap runs
     * before the caller asserts.
     */
    private static void signIn(LoginActivity login, String mobile, String password) {
        type(login, R.id.mobileNo, mobile);
        type(login, R.id.password, password);
        click(login.getWindow().getDecorView(), R.id.sign_in);
        idle();
    }

    @Test
    public void whyMyMobileNoOpensTheInfoDialogAndGotItClosesIt() {
        LoginActivity login = launch(LoginActivity.class);
        click(login.getWindow().getDecorView(), R.id.why_my_mobileno);
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getWindow().getDecorView(), R.id.got_it);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void forgotPasswordShowsTheNumberAndTheRightCodeReturnsToLogin() {
        LoginActivity login = launch(LoginActivity.class);
        // The number typed on the login screen is carried to ForgotPasswordActivity, which shows
        // it in its own mobileNo field.
        type(login, R.id.mobileNo, MOBILE);
        click(login.getWindow().getDecorView(), R.id.forgotPassword);
        ForgotPasswordActivity forgot = follow(ForgotPasswordActivity.class);
        assertEquals(MOBILE, ((TextView) forgot.findViewById(R.id.mobileNo)).getText().toString());
        // Code 1234 is accepted here and 9999 is rejected in the next test; acceptance shows the
        // sent-message toast and returns to login.
        type(forgot, R.id.pinpassword, "1234");
        click(forgot.getWindow().getDecorView(), R.id.Continue);
        assertEquals("Message has been sent on registered mobile number containing your password!", ShadowToast.getTextOfLatestToast());
        follow(LoginActivity.class);
    }

    @Test
    public void forgotPasswordRejectsAWrongCodeAndAShortNumber() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobileNo, MOBILE);
        click(login.getWindow().getDecorView(), R.id.forgotPassword);
        ForgotPasswordActivity forgot = follow(ForgotPasswordActivity.class);
        type(forgot, R.id.pinpassword, "9999");
        click(forgot.getWindow().getDecorView(), R.id.Continue);
        idle();
        assertEquals("Invalid Code!", snackbarText(forgot));
        assertNull(shadowOf(forgot).getNextStartedActivity());

        // The login activity is still reachable behind the forgot-password one; a 5-digit number
        // now stops the forgot flow with the 10-digit hint and starts nothing.
        type(login, R.id.mobileNo, "98765");
        click(login.getWindow().getDecorView(), R.id.forgotPassword);
        idle();
        assertEquals("Please enter 10 digit Mobile No!", snackbarText(login));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
