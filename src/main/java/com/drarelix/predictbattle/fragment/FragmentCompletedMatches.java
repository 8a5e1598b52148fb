/*
 * Shows the completed matches of the active season in a vertical list. onCreateView stores
 * COMPLETED under the match-page preference and builds the request with match status 2 and the
 * active season id. It starts GetAllCompletedMatchesAsyncTask if the network is up and only then
 * sets up the RecyclerView and adapter. The task fetches the JSON on a worker thread and parses it
 * with Gson on the main thread. It then replaces the fragment's list and hands it to the adapter;
 * the task is an inner class, so it shares these fields with the fragment.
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
import com.drarelix.predictbattle.adapter.AdapterCompletedMatches;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentCompletedMatches extends Fragment {

    // Properties
    private AdapterCompletedMatches adapterCompletedMatches;
    /**
     * Empty until the task's onPostExecute replaces it with the parsed matches.
     */
    List<ModelMatch> arrayModelMatch;
    private RecyclerView rv_completedMatches;

    // Constructor
    public FragmentCompletedMatches() {

    }

    // NewInstance
    public static FragmentCompletedMatches newInstance() {
        FragmentCompletedMatches fragment = new FragmentCompletedMatches();
        return fragment;
    }

    // OnCreateView
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_completed_matches, container, false);
        try{

            Tools.setSystemBarColor(getActivity(), R.color.black);
            // Written every time the view is created, so the stored page value reads COMPLETED
            // while this screen is built.
            Tools.setSPString(getContext(), getString(R.string.pref_match_page), "COMPLETED");

            // Getting
            arrayModelMatch = new ArrayList<>();

            // Getting All Completed Matches
            if(Tools.isNetworkAvailable(getActivity())){
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("matchStatus", "2")); // Completed
                // The season comes from a constant, so only the active season's matches are asked
                // for.
                nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));
                // Started before the adapter exists, which is fine: onPostExecute is posted to the
                // main thread and can run only after this onCreateView call returns.
                new GetAllCompletedMatchesAsyncTask(getActivity(), nameValuePairs).execute();
            }
            else { Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection"); }

            // Finding Views
            rv_completedMatches = root.findViewById(R.id.rv_completedMatches);

            // Defining
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(root.getContext());
            rv_completedMatches.setLayoutManager(layoutManager);
            rv_completedMatches.setHasFixedSize(true);
            rv_completedMatches.setNestedScrollingEnabled(true);
            // Built over the empty list, so no rows appear until the response is parsed.
            adapterCompletedMatches = new AdapterCompletedMatches(root.getContext(), arrayModelMatch);
            rv_completedMatches.setAdapter(adapterCompletedMatches);

        } catch (Exception e) { }
        return root;
    }

    // OnResume
    @Override
    public void onResume() {
        try{ super.onResume(); } catch (Exception e) { }
    }

    public class GetAllCompletedMatchesAsyncTask extends AsyncTask<Void, Void, String>{
        Activity activity; Context context;
        View parent_view; private ProgressDialog dialog;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetAllCompletedMatchesAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs){
            this.context = context;
            // The context passed in must be an Activity, or the cast throws before the task runs.
            this.activity = (Activity) context;
            // The activity's content view anchors the error snackbars shown after parsing.
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() { try{ super.onPreExecute(); dialog = Tools.showLoader(activity, "Loading..."); } catch (Exception e) { } }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread; the string it returns, or null, reaches onPostExecute.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_ALL_COMPLETED_MATCHES);
        }

        @Override
        protected void onPostExecute(String result) {
            try{
                super.onPostExecute(result);
                // Closed first so the loader goes away whichever branch below is taken.
                dialog.dismiss();
                if(result == null){return;}
                // A null result returns silently; the text null in any case, or an empty string,
                // shows the error snackbar instead.
                if(result.equalsIgnoreCase("null") || result.isEmpty()){ Tools.showSnackBarError(parent_view); return; }

                try{
                    // Parsing Response
                    Gson gson = new Gson();
                    // TypeToken keeps the element type ModelMatch, so Gson builds typed objects
                    // for the list.
                    Type mListType = new TypeToken<ArrayList<ModelMatch>>(){}.getType();
                    ArrayList<ModelMatch> arrayData = gson.fromJson(result, mListType);
                    // An empty array shows the error snackbar and leaves the current list as it
                    // is.
                    if(arrayData.size() <= 0){ Tools.showSnackBarError(parent_view); return; }
                    else {
                        ModelMatch model = arrayData.get(0);
                        // A first element with match id -1 marks an empty result: no rows are
                        // added and no message is shown.
                        if (model.getMatchId() == -1){ return; }
                        else{
                            // Adding In List
                            arrayModelMatch = arrayData;
                            // The adapter receives the parsed list, and notifyDataSetChanged then
                            // redraws the rows.
                            adapterCompletedMatches.addList(arrayModelMatch);
                            adapterCompletedMatches.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {ex.printStackTrace(); Tools.showSnackBarError(parent_view); }
            }
            catch (Exception e){}
        }
    }
}
