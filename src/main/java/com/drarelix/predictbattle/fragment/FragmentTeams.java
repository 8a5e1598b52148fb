/*
 * Shows the teams of the active season in a list. onCreateView builds the list and its adapter
 * over arrayModelTeams, and onViewCreated, which runs after it, starts GetTeamsAsyncTask with the
 * season id when the network is up or shows a no-internet alert. The task fetches JSON off the
 * main thread, and onPostExecute parses it and hands it to the adapter. There is no
 * pull-to-refresh; a load happens each time the view is created.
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
import com.drarelix.predictbattle.adapter.AdapterTeams;
import com.drarelix.predictbattle.model.ModelTeams;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentTeams extends Fragment {

    private RecyclerView rv_teams;
    private AdapterTeams adapterTeams;
    /**
     * Created with the fragment rather than the view, so the adapter has a list to show before any
     * reply arrives.
     */
    List<ModelTeams> arrayModelTeams = new ArrayList<>();

    static public FragmentTeams newInstance() {
        return (new FragmentTeams());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_teams, container, false);
        try {
            Tools.setSystemBarColor(getActivity(), R.color.red_systembar);
            rv_teams = root.findViewById(R.id.rv_teams);

            // The adapter is built over the current list, so rows already in it show at once.
            adapterTeams = new AdapterTeams(root.getContext(), arrayModelTeams);
            rv_teams.setLayoutManager(new LinearLayoutManager(root.getContext()));
            rv_teams.setHasFixedSize(true);
            rv_teams.setNestedScrollingEnabled(true);
            rv_teams.setAdapter(adapterTeams);

        } catch (Exception e) {
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        try {
            super.onViewCreated(view, savedInstanceState);
            if (Tools.isNetworkAvailable(getActivity())) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));

                // Empties any rows left from an earlier view of this fragment before the new
                // request is sent.
                arrayModelTeams.clear();
                // The activity is passed as the context because the task's constructor casts it to
                // Activity.
                new GetTeamsAsyncTask(getActivity(), nameValuePairs).execute();

            } else {
                Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads the team list on a background thread; as an inner class it writes straight into the
     * fragment's adapter.
     */
    public class GetTeamsAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        private final ArrayList<NameValuePair> nameValuePairs;

        public GetTeamsAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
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
            // Runs off the main thread and only returns the raw reply; parsing waits for
            // onPostExecute on the main thread.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_TEAMS);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();
                // A reply of the word null, in any case, or an empty body counts as no data and
                // shows the error snackbar.
                if (!result.equalsIgnoreCase("null") && !result.isEmpty()) {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelTeams>>() {
                        }.getType();
                        // Gson reads the reply as a JSON array of teams; malformed JSON throws
                        // into the inner catch, which shows the snackbar.
                        ArrayList<ModelTeams> arrayData = gson.fromJson(result, mListType);

                        if (arrayData.size() > 0) {
                            // A first entry with id -1 means there are no teams
                            ModelTeams model = arrayData.get(0);
                            if (model.getTeamId() != -1) {
                                // The parsed list replaces the field and goes to the adapter; for
                                // example four teams give four rows. A first id of -1 leaves the
                                // list empty with no error shown.
                                arrayModelTeams = arrayData;
                                adapterTeams.addList(arrayModelTeams);
                                adapterTeams.notifyDataSetChanged();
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
