/*
 * Shows every contest winner in a vertical list. onCreateView inflates the layout and calls
 * RefreshData, which binds a new adapter to an empty list. If the network is up, RefreshData then
 * starts GetAllContestWinnersAsyncTask; otherwise it shows a no-internet alert. The task shows a
 * loader and fetches the winners JSON on a worker thread. Back on the main thread it parses the
 * JSON with Gson and hands the list to the adapter. The task is an inner class, so it reads and
 * replaces the fragment's list and adapter fields through its outer instance.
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
import com.drarelix.predictbattle.adapter.AdapterAllContestWinners;
import com.drarelix.predictbattle.model.ModelContestWinners;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentAllContestWinners extends Fragment {

    // Properties
    private AdapterAllContestWinners adapterAllContestWinners;
    /**
     * Starts empty so the adapter has a list before the response arrives; onPostExecute points it
     * at the parsed list.
     */
    List<ModelContestWinners> arrayModelAllContestWinners;
    private RecyclerView rv_all_contest_winners;
    View root;

    // Constructor
    public FragmentAllContestWinners() {

    }

    // NewInstance
    public static FragmentAllContestWinners newInstance() {
        FragmentAllContestWinners fragment = new FragmentAllContestWinners();
        return fragment;
    }

    // OnCreateView
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Kept in a field because RefreshData looks up the list view and its context through it.
        root = inflater.inflate(R.layout.fragment_all_contest_winners, container, false);
        try{
            Tools.setSystemBarColor(getActivity(), R.color.black);
            RefreshData();
        } catch (Exception e) { }
        return root;
    }

    // OnResume
    @Override
    public void onResume() {
        try{ super.onResume(); } catch (Exception e) { }
    }

    // RefreshData
    private void RefreshData(){
        // Any exception here, such as a missing view id, is swallowed, leaving either an empty
        // list or no request sent.
        try{
            // Getting
            arrayModelAllContestWinners = new ArrayList<>();

            // Finding Views
            rv_all_contest_winners = root.findViewById(R.id.rv_all_contest_winners);

            // Defining
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(root.getContext());
            rv_all_contest_winners.setLayoutManager(layoutManager);
            // Row changes do not change the RecyclerView's own size, so it can skip re-measuring
            // itself on updates.
            rv_all_contest_winners.setHasFixedSize(true);
            rv_all_contest_winners.setNestedScrollingEnabled(true);
            // The adapter is built over the still-empty list, so the screen shows no rows until
            // the task delivers data.
            adapterAllContestWinners = new AdapterAllContestWinners(root.getContext(), arrayModelAllContestWinners);
            rv_all_contest_winners.setAdapter(adapterAllContestWinners);

            // Getting Contest Winners
            if(Tools.isNetworkAvailable(getActivity())){
                // The winners request takes no parameters, so the name/value pair list stays empty.
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                // Started only after the adapter is set, so onPostExecute, which runs later on the
                // main thread, finds it assigned.
                new GetAllContestWinnersAsyncTask(getActivity(), nameValuePairs).execute();
            }
            else { Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection"); }
        } catch (Exception e) { }
    }

    public class GetAllContestWinnersAsyncTask extends AsyncTask<Void, Void, String>{
        Activity activity; Context context;
        View parent_view; private ProgressDialog dialog;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetAllContestWinnersAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs){
            this.context = context;
            // The context must be an Activity; any other context throws ClassCastException here,
            // before the task runs.
            this.activity = (Activity) context;
            // The activity's content view is the anchor for the error snackbars shown in
            // onPostExecute.
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() { try{ super.onPreExecute(); dialog = Tools.showLoader(activity, "Loading..."); } catch (Exception e) { } }

        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread; its return value, possibly null, is passed to onPostExecute
            // on the main thread.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_ALL_CONTEST_WINNERS);
        }

        @Override
        protected void onPostExecute(String result) {
            try{
                super.onPostExecute(result);
                // The loader is closed before any result check, so it goes away for every outcome
                // below.
                dialog.dismiss();
                // A null result ends silently, while the literal text null in any case, or an
                // empty body, shows the error snackbar.
                if(result == null){return;}
                if(result.equalsIgnoreCase("null") || result.isEmpty()){ Tools.showSnackBarError(parent_view); return; }

                try{
                    // Parsing Response
                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ModelContestWinners objects and not plain maps.
                    Type mListType = new TypeToken<ArrayList<ModelContestWinners>>(){}.getType();
                    ArrayList<ModelContestWinners> arrayData = gson.fromJson(result, mListType);
                    // An empty JSON array counts as an error and leaves the current list
                    // unchanged.
                    if(arrayData.size() <= 0){ Tools.showSnackBarError(parent_view); return; }
                    else {
                        ModelContestWinners model = arrayData.get(0);
                        // A first element whose contest id is -1 marks an empty result; the method
                        // returns without a message and the list stays as it was.
                        if (model.getContestId() == -1){ return; }
                        else{
                            // Adding In List
                            arrayModelAllContestWinners = arrayData;
                            // The parsed list goes to the adapter, and notifyDataSetChanged then
                            // redraws every row.
                            adapterAllContestWinners.addList(arrayModelAllContestWinners);
                            adapterAllContestWinners.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {ex.printStackTrace(); Tools.showSnackBarError(parent_view); }
            }
            catch (Exception e){}
        }
    }
}
