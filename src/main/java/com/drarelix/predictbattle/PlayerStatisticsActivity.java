/*
 * Shows one player's predictions for one contest, opened with that contest and the player's
 * leaderboard entry passed as serializable intent extras. onCreate fills the header views and
 * toolbar from those two objects and then calls RefreshData, which swipe-to-refresh calls again
 * later. RefreshData starts the inner AsyncTask with contestId and playerId and binds a new, empty
 * adapter to the list. When the task finishes, onPostExecute parses the JSON array into that
 * adapter. The adapter field is always assigned before the result arrives, because onPostExecute
 * is posted to the main thread and runs only after RefreshData has returned.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.adapter.AdapterPlayerStatistics;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.model.ModelLeaderboard;
import com.drarelix.predictbattle.model.ModelPlayerPrediction;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own swipe-refresh listener, so a pull gesture re-runs the same request as the first
 * load.
 */
public class PlayerStatisticsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    TextView contestName, totalPoints, rank;
    ImageView contestIcon, profileImage;
    SwipeRefreshLayout swipeRefresh;
    private AdapterPlayerStatistics adapterPlayerStatistics;
    private RecyclerView rv_playerStatistics;
    /**
     * Reset to a new empty list on each refresh and replaced by the parsed list when a request
     * succeeds.
     */
    List<ModelPlayerPrediction> arrayModelPlayerPrediction;
    private ModelContest modelContest;
    private ModelLeaderboard modelLeaderboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_player_statistics);

            Tools.setSystemBarColor(this, R.color.black);

            // Both extras must be present under these keys; if either is missing, the first getter
            // call throws and the rest of setup is skipped by the outer catch.
            modelContest = (ModelContest) getIntent().getSerializableExtra("ModelContest");
            modelLeaderboard = (ModelLeaderboard) getIntent().getSerializableExtra("ModelLeaderboard");


            contestName = findViewById(R.id.contestName);
            totalPoints = findViewById(R.id.totalPoints);
            rank = findViewById(R.id.rank);
            contestIcon = findViewById(R.id.contestIcon);
            profileImage = findViewById(R.id.profileImage);

            // The "" + prefix turns each value into text, so a points value of 12 is shown as "12"
            // and a null value is shown as "null".
            contestName.setText("" + modelContest.getContestName());
            totalPoints.setText("" + modelLeaderboard.getTotalPoints());
            rank.setText("" + modelLeaderboard.getRank());

            // Image URLs are formed by appending the stored file name to a fixed base URL, one
            // base for contest icons and another for profile pictures.
            String Url = UserConstants.BASE_IMAGES_CONTEST_URL + modelContest.getContestIcon();
            Tools.displayImageOriginalfromURL(PlayerStatisticsActivity.this, contestIcon, Url);

            Url = UserConstants.BASE_IMAGES_PROFILE_URL + modelLeaderboard.getPlayerImage();
            Tools.displayImageOriginalfromURL(PlayerStatisticsActivity.this, profileImage, Url);

            Toolbar toolbar1 = findViewById(R.id.toolbar1);
            toolbar1.setTitle(modelLeaderboard.getPlayerName());
            toolbar1.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(PlayerStatisticsActivity.this, ContestStatisticsActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        // The contest is handed back under the key "ModelObject", which is a
                        // different key from the "ModelContest" extra this screen reads.
                        i.putExtra("ModelObject", modelContest);
                        startActivity(i);
                        // Finishing removes this screen, so the back arrow replaces it with
                        // contest statistics instead of stacking another screen on top.
                        finish();
                    } catch (Exception e) {

                    }
                }
            });

            // refresh layout
            swipeRefresh = findViewById(R.id.swipeRefresh);
            swipeRefresh.setOnRefreshListener(this);

            RefreshData();
        } catch (Exception e) {

        }
    }

    @Override
    public void finish() {
        try {
            super.finish();

            // Called after super.finish so the slide animation applies to this closing screen; the
            // back arrow also exits through this method.
            overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

        } catch (Exception e) {

        }
    }

    private void RefreshData() {
        try {
            // A new empty list means the adapter built below starts with no rows, so old rows
            // disappear until the new response arrives.
            arrayModelPlayerPrediction = new ArrayList<>();

            if (Tools.isNetworkAvailable(PlayerStatisticsActivity.this)) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                // The ids are sent as strings; "" + turns a contest id of 7 into "7".
                nameValuePairs.add(new BasicNameValuePair("contestId", "" + modelContest.getContestId()));
                nameValuePairs.add(new BasicNameValuePair("playerId", "" + modelLeaderboard.getPlayerId()));

                GetPlayerStatisticsAsyncTask requestDataTask = new GetPlayerStatisticsAsyncTask(PlayerStatisticsActivity.this, nameValuePairs);
                requestDataTask.execute();
            } else {
                Tools.showAlertDialog(PlayerStatisticsActivity.this,
                        UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");

                // When offline no task runs, so the spinner is stopped here instead of in
                // onPostExecute.
                swipeRefresh.setRefreshing(false);
            }

            // The RecyclerView setup and a new adapter are repeated on each refresh, replacing the
            // previous adapter and its rows.
            rv_playerStatistics = findViewById(R.id.rv_playerStatistics);
            rv_playerStatistics.setLayoutManager(new LinearLayoutManager(PlayerStatisticsActivity.this));
            rv_playerStatistics.setHasFixedSize(true);
            rv_playerStatistics.setNestedScrollingEnabled(true);

            adapterPlayerStatistics = new AdapterPlayerStatistics(PlayerStatisticsActivity.this, arrayModelPlayerPrediction);
            rv_playerStatistics.setAdapter(adapterPlayerStatistics);
        } catch (Exception e) {

        }
    }

    @Override
    public void onRefresh() {
        RefreshData();
    }

    /**
     * Posts the given name/value pairs to the player statistics endpoint and loads the returned
     * predictions into the activity's adapter.
     */
    public class GetPlayerStatisticsAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetPlayerStatisticsAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            // The activity's content root is kept as the anchor view for error snackbars.
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // Shown on the main thread before doInBackground starts; onPostExecute dismisses
                // it whatever the outcome.
                dialog = Tools.showLoader(this.activity, "Loading...");
            } catch (Exception e) {

            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a background thread; the two name/value pairs are sent as the request parameters.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_PLAYER_STATISTICS);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();

                // refresh complete
                swipeRefresh.setRefreshing(false);

                if (result == null) {
                    // connection fail
                    return;
                }

                // A body that is empty or is the literal text "null" (in any letter case) counts
                // as an error.
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelPlayerPrediction>>() {
                    }.getType();
                    ArrayList<ModelPlayerPrediction> arrayData = gson.fromJson(result, mListType);

                    // An empty JSON array is reported the same way as an empty body.
                    if (arrayData.size() <= 0) {
                        Tools.showSnackBarError(parent_view);
                        return;
                    }

                    ModelPlayerPrediction model = arrayData.get(0);
                    // A first entry with prediction id -1 is treated as "no predictions": the
                    // method returns without a snackbar and the list stays empty.
                    if (model.getPredictionId() == -1) {
                        return;
                    } else {
                        // The field and the adapter both receive the parsed list, and the adapter
                        // is then told to redraw all rows.
                        arrayModelPlayerPrediction = arrayData;
                        adapterPlayerStatistics.addList(arrayModelPlayerPrediction);
                        adapterPlayerStatistics.notifyDataSetChanged();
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
