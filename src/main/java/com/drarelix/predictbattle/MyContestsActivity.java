/*
 * Lists the user's contests for one match. onCreate reads the match passed as the "MatchModel"
 * extra, titles the toolbar with both team codes, and, when a network is available, starts
 * GetMatchContestAsyncTask with the active season id and the stored player id. The task fetches
 * JSON in the background, parses it into ModelContest items and hands them to the adapter that
 * onCreate attached to the RecyclerView. The toolbar's back arrow opens AllMatchesActivity, and
 * finish plays a slide transition.
 */
package com.drarelix.predictbattle;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.adapter.AdapterMatchContest;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyContestsActivity extends AppCompatActivity {
    ViewPager viewpager_myContests;
    RecyclerView rv_matchContest;
    /**
     * Starts empty and is handed to the adapter; a successful fetch replaces it with the parsed
     * list, which is then passed to addList.
     */
    List<ModelContest> arrayModelContest;
    AdapterMatchContest adapterMatchContest;
    ModelMatch modelMatch;
    int matchId =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_my_contests);
            Tools.setSystemBarColor(this,R.color.black);
            // Required extra: if it is missing, the getTeamACode call throws, the catch discards
            // the exception, and nothing after it, including the fetch and the list, is set up.
            modelMatch = (ModelMatch) getIntent().getSerializableExtra("MatchModel");
            Toolbar toolbar = findViewById(R.id.toolbarBackarrow);
            toolbar.setTitle(modelMatch.getTeamACode() + " vs " + modelMatch.getTeamBCode());
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent i = new Intent(MyContestsActivity.this, AllMatchesActivity.class);
                        // This screen is finished right after, so the overridden finish plays its
                        // transition.
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        finish();
                    } catch (Exception ex) {
                    }
                }
            });
            arrayModelContest = new ArrayList<>();
             // Stored player id, or "0" when none is saved.
             String profileId = Tools.getSPString(this, getString(R.string.pref_player_id), "0");
            if (Tools.isNetworkAvailable(this)) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));
                nameValuePairs.add(new BasicNameValuePair("playerId", profileId));
                // Started before the adapter exists below; onPostExecute runs on the main thread
                // only after onCreate has returned, so the adapter is ready by then.
                new GetMatchContestAsyncTask(this, nameValuePairs).execute();
            } else {
                Tools.showAlertDialog(this, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }
            rv_matchContest = findViewById(R.id.rv_matchContest);
            rv_matchContest.setLayoutManager(new LinearLayoutManager(this));
            rv_matchContest.setHasFixedSize(true);
            rv_matchContest.setNestedScrollingEnabled(true);
            // The adapter also receives the match id taken from the extra.
            adapterMatchContest = new AdapterMatchContest(this, arrayModelContest, modelMatch.getMatchId());
            rv_matchContest.setAdapter(adapterMatchContest);

        }
        catch (Exception ex)
        {}
    }

    public class GetMatchContestAsyncTask extends AsyncTask<Void, Void, String> {
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;

        /**
         * The context must be an Activity, or the casts throw; snackbars are shown on that
         * window's content view.
         */
        public GetMatchContestAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            activity = (Activity) context;
            parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        private ProgressDialog dialog;

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // The loader stays up until onPostExecute dismisses it, which happens before any
                // check of the result.
                dialog = Tools.showLoader(activity, "Loading...");
            } catch (Exception ex) {
            }
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs off the main thread, and its string result is passed to onPostExecute.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_MATCH_CONTEST);
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                super.onPostExecute(s);
                dialog.dismiss();
                // A null result returns quietly with no message, while the literal text "null" or
                // an empty string shows the error snackbar.
                if (s == null) {
                    return;
                } else {
                    if (s.equalsIgnoreCase("null") || s.isEmpty()) {
                        Tools.showSnackBarError(parent_view);
                    } else {
                        try {
                            Gson gson = new Gson();
                            // The TypeToken keeps the generic element type, so Gson builds
                            // ModelContest objects rather than maps.
                            Type mListType = new TypeToken<ArrayList<ModelContest>>() {
                            }.getType();
                            ArrayList<ModelContest> arrayData = gson.fromJson(s, mListType);
                            // An empty JSON array is treated as an error.
                            if (arrayData.size() <= 0) {
                                Tools.showSnackBarError(parent_view);
                            } else {
                                // a contest id of -1 marks an empty result
                                ModelContest model = arrayData.get(0);
                                // Only the first element is checked; when it holds -1, the adapter
                                // is left untouched and no message is shown.
                                if (model.getContestId() == -1) {
                                    return;
                                }
                                arrayModelContest = arrayData;
                                // The new list goes to the adapter, and a full redraw is
                                // requested.
                                adapterMatchContest.addList(arrayModelContest);
                                adapterMatchContest.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // Malformed JSON or elements of the wrong shape end up here and show
                            // the same error snackbar.
                            e.printStackTrace();
                            Tools.showSnackBarError(parent_view);
                        }
                    }
                }

            } catch (Exception ex) {
            }
        }
    }

    public void finish()
    {
        try {
            super.finish();
            onLeaveThisActivity();
        }
        catch (Exception ex)
        {}
    }

    protected void onLeaveThisActivity()
    {
        try {
            // Called from finish after super.finish(), so the slide animations apply to this
            // screen's exit.
            overridePendingTransition(R.anim.enter_from_right,
                    R.anim.exit_to_left);
        }
        catch (Exception ex)
        {}
    }
}
