/*
 * Lists the contest winners for the player id stored in shared preferences. onCreateView inflates
 * the layout and calls RefreshData. RefreshData builds a new list and AdapterMyContestWinners for
 * the RecyclerView and, when online, starts GetMyContestWinnersAsyncTask with that player id. The
 * task fetches the reply in the background, parses it with Gson into ModelContestWinners items on
 * the main thread, and passes them to the adapter's addList. onRefresh also calls RefreshData, so
 * each refresh replaces the adapter and list before the new request goes out.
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
import com.drarelix.predictbattle.adapter.AdapterMyContestWinners;
import com.drarelix.predictbattle.model.ModelContestWinners;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentMyContestWinners extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private AdapterMyContestWinners adapterMyContestWinners;
    private RecyclerView rv_my_contest_winners;
    List<ModelContestWinners> arrayModelContestWinners;

    /**
     * The root view is kept as a field so that RefreshData, called from both onCreateView and
     * onRefresh, can find views after inflation; it must be assigned before RefreshData runs.
     */
    View root;
    public static FragmentMyContestWinners newInstance() {
        return new FragmentMyContestWinners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_my_contest_winners, container, false);
        try{
            Tools.setSystemBarColor(getActivity(), R.color.black);
            // Called after root is inflated, because RefreshData looks up the RecyclerView through
            // root.
            RefreshData();
        } catch (Exception ex) {

        }
        return root;
    }

    @Override
    public void onResume() {
        try{
            super.onResume();
        } catch (Exception ex) {

        }
    }

    /**
     * Each call sets a fresh empty list and adapter on the RecyclerView, so earlier rows vanish
     * until the new reply arrives, and then it sends one request. Exceptions are swallowed, so a
     * failed lookup simply leaves the view as it is.
     */
    private void RefreshData(){
        try{
            arrayModelContestWinners = new ArrayList<>();
            rv_my_contest_winners = root.findViewById(R.id.rv_my_contest_winners);
            rv_my_contest_winners.setLayoutManager(new LinearLayoutManager(root.getContext()));
            rv_my_contest_winners.setHasFixedSize(true);
            rv_my_contest_winners.setNestedScrollingEnabled(true);
            adapterMyContestWinners = new AdapterMyContestWinners(root.getContext(), arrayModelContestWinners);
            rv_my_contest_winners.setAdapter(adapterMyContestWinners);

            // Reads the player id from preferences, defaulting to "0" when none is stored; that
            // default is sent unchanged as playerId.
            String profileId = Tools.getSPString(getContext(), getString(R.string.pref_player_id), "0");

            if (Tools.isNetworkAvailable(getActivity())) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("playerId", profileId));
                // The task's onPostExecute reads the adapterMyContestWinners field when it runs,
                // not when the task is created. If a later refresh replaces the adapter, an older
                // task's results therefore land in the newest adapter.
                new GetMyContestWinnersAsyncTask(getActivity(), nameValuePairs).execute();
            } else {
                // When offline, only an alert is shown and the freshly set adapter stays empty.
                Tools.showAlertDialog(getActivity(),  UserConstants.ALERT_INTERNET, "No Internet!","Please check your Internet Connection");
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public void onRefresh() {
        // Rebuilds the adapter and reloads, following the same path as the first load.
        RefreshData();
    }

    /**
     * Does one request per execute call: it shows a loader, fetches the winners for the given
     * playerId off the UI thread, then dismisses the loader and fills the fragment's adapter.
     */
    public class GetMyContestWinnersAsyncTask extends AsyncTask<Void, Void, String> {
        private final ArrayList<NameValuePair> nameValuePairs;
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        public GetMyContestWinnersAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            // The cast requires an Activity context; parent_view is the content root and anchors
            // the error snackbars shown below.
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
            // Runs on a worker thread and returns the raw response text; onPostExecute sorts out
            // the null, "null" and empty cases.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_MY_CONTEST_WINNERS);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();
                // A null result returns without any message, whereas the "null" text or an empty
                // body shows a snackbar.
                if (result == null) {
                    return;
                }
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelContestWinners>>() {
                        }.getType();
                        // A body that is not a JSON array of winners makes fromJson throw, which
                        // the inner catch turns into the error snackbar.
                        ArrayList<ModelContestWinners> arrayData = gson.fromJson(result, mListType);

                        if (arrayData.size() > 0) {
                            ModelContestWinners model = arrayData.get(0);
                            // If the first item has contestId -1, the method returns without
                            // updating the adapter or showing an error; for example,
                            // [{"contestId":-1}] leaves the list empty.
                            if (model.getContestId() == -1) {
                                return;
                            } else {
                                // The parsed list replaces the field, and the adapter is given it
                                // and told that all its data changed.
                                arrayModelContestWinners = arrayData;
                                adapterMyContestWinners.addList(arrayModelContestWinners);
                                adapterMyContestWinners.notifyDataSetChanged();
                            }
                        } else {
                            // An empty array [] is reported with the error snackbar.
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
