/*
 * Shows the leaderboard of one contest and reloads it on a swipe-down. newInstance puts the
 * contest into the arguments, and onCreateView reads it back before calling RefreshData.
 * RefreshData sends the contest id to the leaderboard endpoint through
 * GetContestLeaderboardAsyncTask and binds a new adapter over an empty list. Once the response is
 * parsed, the task passes the list and the contest to the adapter and stops the swipe spinner. The
 * fragment and its inner task share the list, adapter, contest and swipe layout fields, so the
 * contest must be read before any refresh runs.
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
import com.drarelix.predictbattle.adapter.AdapterContestLeaderboard;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.model.ModelLeaderboard;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the swipe listener; onCreateView registers it on the swipe layout.
 */
public class FragmentContestLeaderboard extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    // Properties
    private AdapterContestLeaderboard adapterContestLeaderboard;
    /**
     * Replaced by each parsed response; RefreshData resets it to a new empty list.
     */
    List<ModelLeaderboard> arrayModelLeaderboard;
    private RecyclerView rv_leaderboard;
    View root;
    /**
     * Read from the arguments in onCreateView, so each instance keeps its own contest, also when
     * the system recreates the fragment.
     */
    public ModelContest modelContest;

    // Properties - Swipe Refresh
    SwipeRefreshLayout swipeRefresh;

    // Constructor
    public FragmentContestLeaderboard() { }

    // NewInstance
    public static FragmentContestLeaderboard newInstance(ModelContest mContest){
        FragmentContestLeaderboard fragment = new FragmentContestLeaderboard();
        Bundle args = new Bundle();
        // Stored under the key ModelContest, the same key onCreateView reads back, so both places
        // must change together.
        args.putSerializable("ModelContest", mContest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_contest_leaderboard, container, false);
        try{
            Tools.setSystemBarColor(getActivity(), R.color.black);
            // Without arguments, getArguments returns null and this line throws; the catch then
            // skips both RefreshData and the swipe listener setup.
            modelContest = (ModelContest) getArguments().getSerializable("ModelContest");

            RefreshData();

            // Swipe Refresh
            swipeRefresh = root.findViewById(R.id.swipeRefresh);
            // After this, every swipe-down calls onRefresh, which runs the same RefreshData as the
            // first load.
            swipeRefresh.setOnRefreshListener(this);

        } catch (Exception e) { }
        return root;
    }

    /**
     * Each call starts from a new empty list and a new adapter, so during a swipe refresh the list
     * shows empty until the response arrives.
     */
    private void RefreshData(){
        try{
            // Getting
            arrayModelLeaderboard = new ArrayList<>();

            // Getting Leaderboard
            if(Tools.isNetworkAvailable(getActivity())){
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                // Needs modelContest read beforehand. If it is null, the exception is caught and no
                // request is sent.
                nameValuePairs.add(new BasicNameValuePair("contestId", "" + modelContest.getContestId()));
                // The contest id is sent as text, for example contest 12 becomes the pair
                // contestId=12.
                new GetContestLeaderboardAsyncTask(getActivity(), nameValuePairs).execute();
            }
            else { Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection"); swipeRefresh.setRefreshing(false); }

            // Finding Views
            rv_leaderboard = root.findViewById(R.id.rv_leaderboard);

            // Defining
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(root.getContext());
            rv_leaderboard.setLayoutManager(layoutManager);
            rv_leaderboard.setHasFixedSize(true);
            rv_leaderboard.setNestedScrollingEnabled(true);
            // The adapter is built over the fresh empty list; the contest reaches it only later,
            // through addList.
            adapterContestLeaderboard = new AdapterContestLeaderboard(root.getContext(), arrayModelLeaderboard);
            rv_leaderboard.setAdapter(adapterContestLeaderboard);
        }
        catch (Exception e){}
    }

    @Override
    public void onRefresh() { RefreshData(); }

    public class GetContestLeaderboardAsyncTask extends AsyncTask<Void, Void, String>{
        Activity activity; Context context;
        View parent_view; private ProgressDialog dialog;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetContestLeaderboardAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs){
            this.context = context;
            // The context must be an Activity; any other context throws ClassCastException before
            // the task starts.
            this.activity = (Activity) context;
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() { try{ super.onPreExecute(); dialog = Tools.showLoader(activity, "Loading..."); } catch (Exception e) { } }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread; the response string, or null, is handed to onPostExecute.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_CONTEST_LEADERBOARD);
        }

        @Override
        protected void onPostExecute(String result) {
            try{
                super.onPostExecute(result);
                dialog.dismiss();
                // Both the loader and the swipe spinner are stopped before the result checks, so
                // neither is left running by the returns below.
                swipeRefresh.setRefreshing(false);
                if(result == null){return;}
                // A null result returns without a message; the literal text null in any case, or
                // an empty body, shows the error snackbar.
                if(result.equalsIgnoreCase("null") || result.isEmpty()){ Tools.showSnackBarError(parent_view); return; }

                try{
                    // Parsing Response
                    Gson gson = new Gson();
                    // TypeToken keeps the ModelLeaderboard element type for Gson's list parsing.
                    Type mListType = new TypeToken<ArrayList<ModelLeaderboard>>(){}.getType();
                    ArrayList<ModelLeaderboard> arrayData = gson.fromJson(result, mListType);
                    if(arrayData.size() <= 0){ Tools.showSnackBarError(parent_view); return; }
                    else {
                        ModelLeaderboard model = arrayData.get(0);
                        // A first row with points-table id -1 means no leaderboard entries, so the
                        // method returns without adding rows or showing an error.
                        if (model.getPointsTableId() == -1){ return; }
                        else{
                            // Adding In List
                            arrayModelLeaderboard = arrayData;
                            // The contest goes to the adapter along with the rows, so the adapter
                            // has the contest data when it binds each row.
                            adapterContestLeaderboard.addList(arrayModelLeaderboard, modelContest);
                            adapterContestLeaderboard.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {ex.printStackTrace(); Tools.showSnackBarError(parent_view); }
            }
            catch (Exception e){}
        }
    }
}
