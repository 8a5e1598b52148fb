/*
 * Checks PlayerWalletBalanceActivity, reached from the toolbar wallet icon or the drawer's My
 * Wallet item: the total balance and seven history rows, each with reason, time, signed amount and
 * the icon URL Glide was asked to load. The second test edits one stored amount under the
 * WebServerStandIn class lock before login to show a decimal amount.
 */
package com.drarelix.predictbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.drarelix.predictbattle.util.UserConstants;

import org.junit.Test;

import standin.WebServerStandIn;

public class WalletTest extends AppTestBase {

    @Test
    public void walletFromTheToolbarIconOrTheDrawerShowsBalanceAndHistory() {
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        click(dashboard.getWindow().getDecorView(), R.id.wallet_toolbar);
        PlayerWalletBalanceActivity wallet = follow(PlayerWalletBalanceActivity.class);
        // The balance is awaited rather than read at once; once it reads 1350 the history rows are
        // checked.
        waitFor("the balance", () -> "1350".equals(((TextView) wallet.findViewById(R.id.totalBalance)).getText().toString()));
        assertTransaction(row(wallet, R.id.rv_paymentHistory, 7, 0), "Withdrawal failed, refunded", "2026-03-21 18:45:00", "\u20B9300", "wallet_withdrawal_failed.png");
        // A negative amount shows as "- ₹300", a positive one as "₹300" with no sign.
        assertTransaction(row(wallet, R.id.rv_paymentHistory, 7, 1), "Withdrawn to bank", "2026-03-21 18:30:00", "- \u20B9300", "wallet_withdrawcash.png");
        assertTransaction(row(wallet, R.id.rv_paymentHistory, 7, 2), "Won Classic 2025", "2026-03-20 12:00:00", "\u20B9500", "wallet_woncontest.png");
        assertTransaction(row(wallet, R.id.rv_paymentHistory, 7, 6), "Money added to wallet", "2026-03-18 10:15:00", "\u20B91000", "wallet_addmoney.png");

        tapDrawerItem(dashboard, R.id.menu_myWallet);
        PlayerWalletBalanceActivity fromDrawer = follow(PlayerWalletBalanceActivity.class);
        assertTransaction(row(fromDrawer, R.id.rv_paymentHistory, 7, 3), "Joined Friends Cup", "2026-03-19 09:05:00", "- \u20B950", "wallet_deposit_failed.png");
    }

    @Test
    public void aDecimalAmountShowsWithItsDateAndIcon() {
        synchronized (WebServerStandIn.class) {
            // The third stored transaction shows in the fifth row of the list, and -99.5 shows as
            // "- ₹99.5".
            WebServerStandIn.store().getAsJsonArray("transactions").get(2).getAsJsonObject().addProperty("transactionAmount", -99.5);
        }
        DashboardActivity dashboard = logIn(MOBILE, PASSWORD);
        click(dashboard.getWindow().getDecorView(), R.id.wallet_toolbar);
        PlayerWalletBalanceActivity wallet = follow(PlayerWalletBalanceActivity.class);
        assertTransaction(row(wallet, R.id.rv_paymentHistory, 7, 4), "Joined Office League", "2026-03-19 09:00:00", "- \u20B999.5", "wallet_deposit_failed.png");
    }

    /** The icon is the one Glide was asked to load: its request (the view's tag) names the URL. */
    private static void assertTransaction(View row, String reason, String date, String amount, String icon) {
        assertEquals(reason + " " + date + " " + amount, text(row, R.id.transactionReason) + " "
                + text(row, R.id.transactionDateTime) + " " + text(row, R.id.transactionAmount));
        Object request = row.findViewById(R.id.transactionTypeIcon).getTag(R.id.glide_custom_view_target_tag);
        // The message is the request text, so a failure prints what was loaded; the trailing comma
        // ends the match at the file name, so "a.png" does not match a request for "a.png2".
        assertTrue(String.valueOf(request), String.valueOf(request).contains("[model=" + UserConstants.BASE_IMAGES_ASSETS_URL + icon + ","));
    }
}
