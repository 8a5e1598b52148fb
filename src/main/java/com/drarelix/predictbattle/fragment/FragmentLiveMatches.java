/*
 * Shows the live matches for the active season in a RecyclerView. onCreateView saves "LIVE" as the
 * match page preference, starts GetAllLiveMatchesAsyncTask when the network is available, and then
 * wires the RecyclerView to an AdapterLiveMatches over an empty list. The task fetches the raw
 * reply off the UI thread, parses it with Gson into ModelMatch items in onPostExecute, and passes
 * them to the adapter through addList. The task writes to the fragment's adapterLiveMatches field,
 * which is assigned later in onCreateView than the task starts. This still works because
 * onPostExecute runs on the main thread and so cannot run until onCreateView has returned.
 */
package com.drarelix.predictbattle.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.adapter.AdapterLiveMatches;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentLiveMatches extends Fragment { private AdapterLiveMatches adapterLiveMatches;
    private RecyclerView rv_liveMatches;
    List<ModelMatch> arrayModelMatch;

    public static FragmentLiveMatches newInstance() {
        return new FragmentLiveMatches();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_live_matches, container, false);
        try {
            Tools.setSystemBarColor(getActivity(), R.color.black);
            // The preference is written before the network check, so it is saved even when offline
            // or when the request later fails.
            Tools.setSPString(getContext(), getString(R.string.pref_match_page), "LIVE");

            // The list starts empty and is handed to the adapter below, so the view stays blank
            // until a reply is applied.
            arrayModelMatch = new ArrayList<>();
            if (Tools.isNetworkAvailable(getActivity())) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                // The request is posted as name/value pairs: matchStatus "1" and the active season
                // id from UserConstants.
                nameValuePairs.add(new BasicNameValuePair("matchStatus", "1"));
                nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));
                // execute returns at once; onPreExecute shows the loader now, and the reply is
                // handled later in onPostExecute.
                new GetAllLiveMatchesAsyncTask(getActivity(), nameValuePairs).execute();
            } else {
                // When offline, only this alert is shown; no request is made and the list stays
                // empty.
                Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }

            rv_liveMatches = root.findViewById(R.id.rv_liveMatches);
            rv_liveMatches.setLayoutManager(new LinearLayoutManager(root.getContext()));
            rv_liveMatches.setHasFixedSize(true);
            rv_liveMatches.setNestedScrollingEnabled(true);
            adapterLiveMatches = new AdapterLiveMatches(root.getContext(), arrayModelMatch);
            rv_liveMatches.setAdapter(adapterLiveMatches);
        } catch (Exception ex) {

        }
        return root;
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
        } catch (Exception ex) {
        }
    }

    /**
     * Does one request per execute call: onPreExecute shows a loader, doInBackground fetches the
     * string, and onPostExecute dismisses the loader and fills the enclosing fragment's adapter.
     */
    public class GetAllLiveMatchesAsyncTask extends AsyncTask<Void, Void, String> {
        private final ArrayList<NameValuePair> nameValuePairs;
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        public GetAllLiveMatchesAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            // The context must be an Activity, because the cast throws ClassCastException
            // otherwise; parent_view is the window's content root, used as the anchor for error
            // snackbars.
            this.activity = (Activity) context;
            this.parent_view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                dialog = Tools.showLoader(activity, "Loading...");
            } catch (Exception ex) {
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs on a worker thread and returns the raw response text, which onPostExecute
            // checks for null, "null" and empty.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_ALL_LIVE_MATCHES);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();
                // A null result returns silently, with no snackbar, unlike the "null" or empty
                // case below.
                if (result == null) {
                    return;
                }
                // The literal text "null" in any letter case, or an empty body, counts as no data
                // and shows the error snackbar.
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelMatch>>() {
                        }.getType();
                        // If the body is not a JSON array of matches, fromJson throws and the
                        // inner catch shows the error snackbar.
                        ArrayList<ModelMatch> arrayData = gson.fromJson(result, mListType);

                        if (arrayData.size() > 0) {
                            ModelMatch model = arrayData.get(0);
                            // If the first item has matchId -1, the method returns without
                            // touching the adapter or showing a snackbar; for example,
                            // [{"matchId":-1}] leaves the list empty.
                            if (model.getMatchId() == -1) {
                                return;
                            } else {
                                // The field is replaced with the parsed list, and the adapter is
                                // then given it and told to redraw every row.
                                arrayModelMatch = arrayData;
                                adapterLiveMatches.addList(arrayModelMatch);
                                adapterLiveMatches.notifyDataSetChanged();
                            }
                        } else {
                            // An empty JSON array [] is treated as an error and shows the
                            // snackbar.
                            Tools.showSnackBarError(parent_view);
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }
                }
            } catch (Exception ex) {
            }
        }

    }
}
