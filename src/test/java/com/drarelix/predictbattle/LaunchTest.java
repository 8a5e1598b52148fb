/*
 * Drives the splash screen through three launches on one install: the first goes to the wizard,
 * whose Get Started button stores SPLASH_SKIP as "1" and opens login; the second goes straight to
 * login; after logIn, the third reaches the dashboard.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;

import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void freshInstallShowsTheWizardThenLoginThenTheDashboard() {
        launch(SplashScreen.class);
        WizardActivity wizard = follow(WizardActivity.class);
        click(wizard.getWindow().getDecorView(), R.id.btnGetStarted);
        assertEquals("1", Tools.getSPString(RuntimeEnvironment.getApplication(), UserConstants.SPLASH_SKIP, "0"));
        follow(LoginActivity.class);

        launch(SplashScreen.class);
        follow(LoginActivity.class);

        logIn(MOBILE, PASSWORD);
        launch(SplashScreen.class);
        follow(DashboardActivity.class);
    }
}
