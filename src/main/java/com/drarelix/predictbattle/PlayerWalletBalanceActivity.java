/*
 * Shows the signed-in player's wallet balance and transaction history. The player id comes from
 * shared preferences, and onCreate starts two independent AsyncTasks with it. One task writes the
 * balance into totalBalance, and the other fills the history adapter. The adapter is attached
 * before either task starts, so the history result always has somewhere to go. The two tasks check
 * the network separately and each shows its own loading dialog, so an offline start shows two
 * alerts and an online start can show two loaders at once. There is no refresh gesture here, so
 * data loads once per onCreate.
 */
package com.drarelix.predictbattle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.adapter.AdapterTransactionHistory;
import com.drarelix.predictbattle.model.ModelPlayer;
import com.drarelix.predictbattle.model.ModelTransaction;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the statistics screen, this activity does not override finish, so closing it plays no
 * custom transition.
 */
public class PlayerWalletBalanceActivity extends AppCompatActivity {

    /**
     * Background image is fetched by a fixed file name from the assets base URL rather than taken
     * from a local resource.
     */
    ImageView bg_wallet;
    TextView totalBalance;
    RecyclerView rv_paymentHistory;
    /**
     * Starts empty and is replaced by the parsed history when the history task succeeds.
     */
    List<ModelTransaction> arrayModelTransaction;
    private AdapterTransactionHistory adapterTransactionHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_player_wallet_balance);

            Tools.setSystemBarColor(this, R.color.black);

            bg_wallet = findViewById(R.id.bg_wallet);
            String Url = UserConstants.BASE_IMAGES_ASSETS_URL + "bgblack_wallet.png";
            Tools.displayImageOriginalfromURL(PlayerWalletBalanceActivity.this, bg_wallet, Url);

            totalBalance = findViewById(R.id.totalBalance);

            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle("My Wallet");


            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(PlayerWalletBalanceActivity.this, DashboardActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task and makes the
                        // dashboard its root, so back from the dashboard does not return here.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } catch (Exception e) {

                    }
                }
            });

            // Falls back to "0" when no player id is stored, and that value is still sent to both
            // endpoints.
            String profileId = Tools.getSPString(PlayerWalletBalanceActivity.this, getString(R.string.pref_player_id), "0");

            rv_paymentHistory = findViewById(R.id.rv_paymentHistory);
            rv_paymentHistory.setLayoutManager(new LinearLayoutManager(PlayerWalletBalanceActivity.this));
            rv_paymentHistory.setHasFixedSize(true);
            rv_paymentHistory.setNestedScrollingEnabled(true);

            // Created before the tasks start because the history task's onPostExecute writes into
            // this adapter.
            arrayModelTransaction = new ArrayList<>();
            adapterTransactionHistory = new AdapterTransactionHistory(PlayerWalletBalanceActivity.this, arrayModelTransaction);
            rv_paymentHistory.setAdapter(adapterTransactionHistory);

            // Balance request, sent with playerId as its only parameter.
            if (Tools.isNetworkAvailable(PlayerWalletBalanceActivity.this)) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("playerId", profileId));

                GetPlayerWalletBalanceAsyncTask requestDataTask = new GetPlayerWalletBalanceAsyncTask(PlayerWalletBalanceActivity.this, nameValuePairs);
                requestDataTask.execute();
            } else {
                Tools.showAlertDialog(PlayerWalletBalanceActivity.this,
                        UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }

            // Second network check for the history request; when offline, both branches show an
            // alert.
            if (Tools.isNetworkAvailable(PlayerWalletBalanceActivity.this)) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("playerId", profileId));

                GetPlayerTransactionHistoryAsyncTask requestDataTask = new GetPlayerTransactionHistoryAsyncTask(PlayerWalletBalanceActivity.this, nameValuePairs);
                requestDataTask.execute();
            } else {
                Tools.showAlertDialog(PlayerWalletBalanceActivity.this,
                        UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Posts the player id to the wallet balance endpoint and writes the first returned player's
     * amount into the balance text.
     */
    public class GetPlayerWalletBalanceAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetPlayerWalletBalanceAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // Each task keeps its own dialog reference, so each dismisses only the loader it
                // opened.
                dialog = Tools.showLoader(this.activity, "Loading...");
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_PLAYER_WALLET_BALANCE);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();

                if (result == null) {
                    // connection fail
                    return;
                }

                // An empty body or the literal text "null" in any letter case is shown as an error
                // snackbar.
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelPlayer>>() {
                    }.getType();
                    // The response is read as a JSON array of players, and only the first element
                    // is used.
                    ArrayList<ModelPlayer> arrayData = gson.fromJson(result, mListType);

                    if (arrayData.size() <= 0) {
                        Tools.showSnackBarError(parent_view);
                        return;
                    }

                    ModelPlayer model = arrayData.get(0);
                    // A player id of -1 in the first element is treated as "no wallet data": the
                    // balance text keeps its layout value and no error is shown.
                    if (model.getPlayerId() == -1) {
                        return;
                    } else {
                        // "" + turns the amount into text, so a value of 250 is shown as "250".
                        totalBalance.setText("" + model.getAmount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same flow as the balance task, but it reads a transaction array from the history endpoint
     * and fills the list.
     */
    public class GetPlayerTransactionHistoryAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetPlayerTransactionHistoryAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                dialog = Tools.showLoader(this.activity, "Loading...");
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_PLAYER_TRANSACTION_HISTORY);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();

                if (result == null) {
                    // connection fail
                    return;
                }

                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelTransaction>>() {
                    }.getType();
                    ArrayList<ModelTransaction> arrayData = gson.fromJson(result, mListType);

                    // An empty array shows an error and leaves the list empty.
                    if (arrayData.size() <= 0) {
                        Tools.showSnackBarError(parent_view);
                        return;
                    }

                    ModelTransaction model = arrayData.get(0);
                    // A first transaction whose wallet id is -1 is treated as "no history": the
                    // method returns silently and the list stays empty.
                    if (model.getPlayerWalletId() == -1) {
                        return;
                    } else {
                        // The field and the adapter both receive the parsed list, then all rows
                        // are redrawn.
                        arrayModelTransaction = arrayData;
                        adapterTransactionHistory.addList(arrayModelTransaction);
                        adapterTransactionHistory.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                }
            } catch (Exception e) {

            }
        }
    }
}
