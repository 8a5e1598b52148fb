/*
 * Shows the player's profile by reading the stored player id from shared preferences and posting
 * it as "profileId" to the profile web endpoint on a background AsyncTask. The task then fills the
 * screen's text views and round image from the first player in the returned JSON array. onCreate
 * binds every view before starting the task, because onPostExecute writes into those fields on the
 * main thread. Without a network connection no request is made and an alert is shown instead. The
 * back arrow clears the task and restarts the dashboard, while the wallet row opens the wallet
 * balance screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.model.ModelPlayer;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivityProfile extends AppCompatActivity {
    TextView fullname, username, contest, wallet, winnings , mobile_no, email_id;
    ImageView profile_image, profileImage;
    LinearLayout walletBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Tools.setSystemBarColor(this, R.color.red_systembar);

        Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
        toolbar.setTitle("My Profile");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent i = new Intent(ActivityProfile.this, DashboardActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                    finish();
                }catch (Exception e){}
            }
        });

        fullname = findViewById(R.id.fullname);
        username = findViewById(R.id.username);
        contest = findViewById(R.id.contest);
        wallet = findViewById(R.id.wallet);
        winnings = findViewById(R.id.winnings);
        mobile_no = findViewById(R.id.mobile_no);
        email_id = findViewById(R.id.email_id);
        walletBalance=findViewById(R.id.walletBalance);
        profile_image = findViewById(R.id.profile_image);

        //fetch playerId
        String profileId = Tools.getSPString(this, getString(R.string.pref_player_id), "0");

        walletBalance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    Intent i = new Intent(ActivityProfile.this, PlayerWalletBalanceActivity.class);
                    // Unlike the back arrow handler, finish is not called here.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }catch (Exception e){}
            }
        });

        if (Tools.isNetworkAvailable(this)) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("profileId", profileId));
            // Passes this activity as the Context; the task casts it to Activity to reach the
            // window and to show the loader.
            new GetProfileAsyncTask(ActivityProfile.this, nameValuePairs).execute();
        } else {
            Tools.showAlertDialog(this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
        }
    }

    // Async Task
    public class GetProfileAsyncTask extends AsyncTask<Void, Void, String> {

        /**
         * Created in onPreExecute and dismissed first in onPostExecute, so the loader covers
         * exactly the time of the network call.
         */
        private ProgressDialog dialog;

        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetProfileAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            // The content view under the decor view is the anchor for every error snackbar this
            // task shows.
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                dialog = Tools.showLoader(activity, "Loading...");
            }catch (Exception ex){}
        }

        @Override
        protected String doInBackground(Void... args) {
            // Runs off the main thread, and the raw response string is handed unchanged to
            // onPostExecute for parsing.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_PROFILE);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();
                // Treats a null result, the literal text "null" in any letter case, or an empty
                // string as a failed request.
                if (result == null || result.equalsIgnoreCase("null") || result.isEmpty()) {
                    // Something went wrong
                    Tools.showSnackBarError(parent_view);
                } else {
                    // Parsing JSON
                    try {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                        // an ArrayList of ModelPlayer rather than a list of untyped maps.
                        Type mListType = new TypeToken<ArrayList<ModelPlayer>>() {
                        }.getType();
                        ArrayList<ModelPlayer> arrayData = gson.fromJson(result, mListType);
                        // The response is a JSON array and only its first element is used; an
                        // empty array "[]" shows the error snackbar instead.
                        if (arrayData.size() > 0) {
                            ModelPlayer model = arrayData.get(0);
                            // a player id of -1 leaves the profile fields untouched
                            if (model.getPlayerId() == -1){
                            }else {
                                    fullname.setText(model.getPlayerFullName());
                                    username.setText(model.getPlayerName());
                                    // Concatenating with "" makes the argument a String, so
                                    // setText displays the number itself rather than treating an
                                    // int as a string resource id.
                                    contest.setText(""+model.getContestCount());
                                    wallet.setText(""+model.getWallet());
                                    winnings.setText(""+model.getWinnings());

                                    mobile_no.setText(model.getPlayerContact());
                                    email_id.setText(model.getPlayerEmailId());
                                    // The image file name from the model is appended straight to
                                    // the profile image base URL, so a name of "p1.jpg" gives
                                    // BASE_IMAGES_PROFILE_URL followed by "p1.jpg".
                                    String Url = UserConstants.BASE_IMAGES_PROFILE_URL+model.getPlayerImage();
                                    Tools.displayImageRoundfromURL(ActivityProfile.this, profile_image, Url);

                            }
                        } else {
                            Tools.showSnackBarError(parent_view);
                        }

                    } catch (Exception e) {
                        // A response that does not match the list-of-ModelPlayer shape lands here
                        // and shows the same snackbar as an empty response.
                        e.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

}
