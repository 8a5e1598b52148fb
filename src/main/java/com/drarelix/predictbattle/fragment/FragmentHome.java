/*
 * Builds four empty match lists on the home page and, when a network is up, starts one background
 * request per list, each posting the season and player id to its own path. Each task shows a
 * loader and fetches JSON text through WebAPIConnection. It then parses the text into ModelMatch
 * items with Gson and passes them to showList, which picks the adapter by reference. The adapter
 * fields are shared by onCreateView, showList and onDestroyView, so they must be assigned before
 * any task finishes.
 */
package com.drarelix.predictbattle.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.AllMatchesActivity;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.adapter.AdapterLiveChallenges;
import com.drarelix.predictbattle.adapter.AdapterLivePrediction;
import com.drarelix.predictbattle.adapter.AdapterMatches;
import com.drarelix.predictbattle.adapter.AdapterUpcomingPredictions;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Dashboard home page: live challenges, live predictions, upcoming predictions and live matches,
 * one list each, plus the way to all matches.
 */
public class FragmentHome extends Fragment {

    /**
     * Each adapter starts empty and is filled once by its task; showList compares against these
     * four fields by reference.
     */
    private AdapterLiveChallenges adapterLiveChallenges;
    private AdapterLivePrediction adapterLivePrediction;
    private AdapterUpcomingPredictions adapterUpcomingPredictions;
    private AdapterMatches adapterMatches;

    public static FragmentHome newInstance() {
        return new FragmentHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        try {
            Activity activity = getActivity();
            // The lists start empty so the recycler views can be attached before any data arrives.
            adapterLiveChallenges = new AdapterLiveChallenges(activity, new ArrayList<ModelMatch>());
            adapterLivePrediction = new AdapterLivePrediction(activity, new ArrayList<ModelMatch>());
            adapterUpcomingPredictions = new AdapterUpcomingPredictions(activity, new ArrayList<ModelMatch>());
            adapterMatches = new AdapterMatches(activity, new ArrayList<ModelMatch>());

            setupList(root.findViewById(R.id.rv_liveChallenges), adapterLiveChallenges);
            setupList(root.findViewById(R.id.rv_livePredictions), adapterLivePrediction);
            setupList(root.findViewById(R.id.rv_upcomingPredictions), adapterUpcomingPredictions);
            setupList(root.findViewById(R.id.rv_liveMatches_home), adapterMatches);

            Button allMatches = root.findViewById(R.id.allMatches);
            allMatches.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        startActivity(new Intent(getActivity(), AllMatchesActivity.class));
                    } catch (Exception e) {
                    }
                }
            });

            // Without a network no task runs, and the lists stay empty behind the alert.
            if (Tools.isNetworkAvailable(activity)) {
                // A player id that was never stored falls back to "0", which is still sent.
                String playerId = Tools.getSPString(getContext(), getString(R.string.pref_player_id), "0");
                // Each task gets its own parameter list and shows its own loader, so up to four
                // loaders can be open while the requests run.
                new GetHomeMatchesAsyncTask(activity, nameValuePairs(playerId), UserConstants.WEBDATA_LIVE_CHALLENGES, adapterLiveChallenges).execute();
                new GetHomeMatchesAsyncTask(activity, nameValuePairs(playerId), UserConstants.WEBDATA_LIVE_PREDICTIONS, adapterLivePrediction).execute();
                new GetHomeMatchesAsyncTask(activity, nameValuePairs(playerId), UserConstants.WEBDATA_UPCOMING_PREDICTIONS, adapterUpcomingPredictions).execute();
                new GetHomeMatchesAsyncTask(activity, nameValuePairs(playerId), UserConstants.WEBDATA_LIVE_MATCHES, adapterMatches).execute();
            } else {
                Tools.showAlertDialog(activity, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }
        } catch (Exception ex) {
        }
        return root;
    }

    /** The rows' countdowns stop with the views they write; onCreateView starts new ones. */
    @Override
    public void onDestroyView() {
        // Only these two adapters are told to stop their countdowns here.
        adapterLiveChallenges.stopCountdowns();
        adapterLivePrediction.stopCountdowns();
        super.onDestroyView();
    }

    private void setupList(RecyclerView rv, RecyclerView.Adapter<?> adapter) {
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        // With nested scrolling off, the four lists scroll with the page around them instead of
        // each scrolling on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(adapter);
    }

    /**
     * Builds a fresh list on every call, so no two tasks share parameters; a playerId of "0" is
     * sent as playerId=0 next to the season id.
     */
    private ArrayList<NameValuePair> nameValuePairs(String playerId) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));
        nameValuePairs.add(new BasicNameValuePair("playerId", playerId));
        return nameValuePairs;
    }

    private void showList(RecyclerView.Adapter<?> adapter, List<ModelMatch> list) {
        // Each adapter type has its own addList, so the match is made by reference against the
        // four fields. An adapter that matches none still gets notified but gains no rows.
        if (adapter == adapterLiveChallenges) {
            adapterLiveChallenges.addList(list);
        } else if (adapter == adapterLivePrediction) {
            adapterLivePrediction.addList(list);
        } else if (adapter == adapterUpcomingPredictions) {
            adapterUpcomingPredictions.addList(list);
        } else if (adapter == adapterMatches) {
            adapterMatches.addList(list);
        }
        // Redraws the whole list once the rows are added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Loads one list of matches from path and hands it to adapter. The context must be an Activity.
     */
    public class GetHomeMatchesAsyncTask extends AsyncTask<Void, Void, String> {
        private final ArrayList<NameValuePair> nameValuePairs;
        private final String path;
        private final RecyclerView.Adapter<?> adapter;
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        public GetHomeMatchesAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs, String path, RecyclerView.Adapter<?> adapter) {
            this.context = context;
            // The cast throws for a context that is not an Activity, and that exception reaches
            // the code creating the task.
            this.activity = (Activity) context;
            // The activity's content view is where the error snackbars attach.
            this.parent_view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
            this.path = path;
            this.adapter = adapter;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // Runs on the main thread before the request. The loader cannot be cancelled by
                // the user, so only onPostExecute removes it.
                dialog = Tools.showLoader(activity, "Loading...");
            } catch (Exception ex) {
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread; null means a non-2xx status or a failed connection.
            return WebAPIConnection.getData(nameValuePairs, path);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // The loader is dismissed first, so every outcome below leaves it closed.
                dialog.dismiss();
                // A null result returns without a snackbar, unlike an empty body or the literal
                // text null below.
                if (result == null) {
                    return;
                }
                // The comparison ignores case, so "NULL" is treated the same way.
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ModelMatch items rather than plain maps.
                    Type mListType = new TypeToken<ArrayList<ModelMatch>>() {
                    }.getType();
                    ArrayList<ModelMatch> arrayData = gson.fromJson(result, mListType);

                    // An empty array shows the error snackbar. A non-empty array whose first
                    // matchId is -1, e.g. [{"matchId":-1}], shows nothing and leaves the list
                    // empty.
                    if (arrayData.size() > 0) {
                        // matchId -1 in the first entry means "no data"
                        if (arrayData.get(0).getMatchId() != -1) {
                            showList(adapter, arrayData);
                        }
                    } else {
                        Tools.showSnackBarError(parent_view);
                    }
                } catch (Exception ex) {
                    // Malformed JSON ends here, with the stack trace printed and the error
                    // snackbar shown.
                    ex.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                }
            } catch (Exception ex) {
            }
        }
    }
}
