/*
 * Lists completed seasons in a pull-to-refresh list. onCreateView calls RefreshData, which puts a
 * new empty adapter on the list and starts GetCompletedSeasonAsyncTask with the active season id.
 * The task's onPostExecute stops the spinner, parses the JSON reply and hands it to the adapter.
 * onRefresh reruns the same path, so each pull replaces the adapter and sends a new request.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.adapter.AdapterCompletedSeasons;
import com.drarelix.predictbattle.model.ModelSeason;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentWinners extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView rv_completed_seasons;
    private AdapterCompletedSeasons adapterCompletedSeasons;
    SwipeRefreshLayout swipeRefresh;
    List<ModelSeason> arrayModelSeason;
    View root;

    static public FragmentWinners newInstance() {
        return (new FragmentWinners());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_winners, container, false);
        try {
            Tools.setSystemBarColor(getActivity(), R.color.red_theme);
            RefreshData();

            swipeRefresh = root.findViewById(R.id.swipeRefresh);
            swipeRefresh.setOnRefreshListener(this);
        } catch (Exception e) {
        }
        return root;
    }

    /**
     * Rebuilds the list on every call: a new empty list and adapter replace the old ones, so
     * earlier rows vanish before the reply arrives. A request goes out only when the network is
     * up.
     */
    private void RefreshData() {
        try {
            arrayModelSeason = new ArrayList<>();
            rv_completed_seasons = root.findViewById(R.id.rv_completed_seasons);
            rv_completed_seasons.setLayoutManager(new LinearLayoutManager(root.getContext()));
            rv_completed_seasons.setHasFixedSize(true);
            rv_completed_seasons.setNestedScrollingEnabled(true);
            adapterCompletedSeasons = new AdapterCompletedSeasons(root.getContext(), arrayModelSeason);
            rv_completed_seasons.setAdapter(adapterCompletedSeasons);

            if (Tools.isNetworkAvailable(getActivity())) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // The request carries only the active season id.
                nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));

                // The activity is passed as the context because the task's constructor casts it to
                // Activity.
                new GetCompletedSeasonAsyncTask(getActivity(), nameValuePairs).execute();
            } else {
                Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                // With no network no task runs, so the spinner from a pull is stopped here.
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRefresh() {
        RefreshData();
    }

    /**
     * Fetches completed seasons on a background thread; as an inner class it updates the
     * fragment's adapter and swipe spinner directly.
     */
    public class GetCompletedSeasonAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        private final ArrayList<NameValuePair> nameValuePairs;

        public GetCompletedSeasonAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            activity = (Activity) context;
            // The activity's content view is kept as the anchor for the error snackbars.
            parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // The loader opens with an empty message before the background work starts.
                dialog = Tools.showLoader(activity, "");
            } catch (Exception ex) {

            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread and returns only the raw reply for onPostExecute to parse.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_COMPLETED_SEASONS);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();
                // The spinner stops before the reply is checked, so it ends on success, on an
                // error and on an empty result alike.
                swipeRefresh.setRefreshing(false);
                // A reply of the word null, in any case, or an empty body shows the error snackbar
                // instead of parsing.
                if (!result.equalsIgnoreCase("null") && !result.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelSeason>>() {
                        }.getType();
                        // Gson reads the reply as a JSON array of seasons; malformed JSON throws
                        // into the inner catch, which shows the snackbar.
                        ArrayList<ModelSeason> arrayData = gson.fromJson(result, mListType);

                        if (arrayData.size() > 0) {
                            // A first entry with id -1 means there are no completed seasons
                            ModelSeason model = arrayData.get(0);
                            if (model.getSeasonId() != -1) {
                                // The parsed list replaces the field and goes to the adapter; for
                                // example two seasons give two rows. A first id of -1 leaves the
                                // list empty with no error shown.
                                arrayModelSeason = arrayData;
                                adapterCompletedSeasons.addList(arrayModelSeason);
                                adapterCompletedSeasons.notifyDataSetChanged();
                            }
                        } else {
                            // An empty JSON array is shown as an error, unlike the -1 marker.
                            Tools.showSnackBarError(parent_view);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }

                } else {
                    Tools.showSnackBarError(parent_view);
                }
            } catch (Exception e) {

            }
        }
    }
}
