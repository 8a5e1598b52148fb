/*
 * Shows two points tables for the active season, one for each group number, in two RecyclerViews.
 * RefreshData builds both lists and adapters and, when online, starts GetTeamPointsTable1AsyncTask
 * with groupNo "1" and GetTeamPointsTable2AsyncTask with groupNo "2". Both tasks post to the same
 * endpoint and differ only in which fragment fields they fill. Each task parses its reply with
 * Gson into ModelPointsTable items and hands them to its own adapter. onRefresh, registered on the
 * SwipeRefreshLayout, calls RefreshData again, and only the group 2 task or the offline branch
 * turns the refresh spinner off.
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
import com.drarelix.predictbattle.adapter.AdapterPointsTable;
import com.drarelix.predictbattle.model.ModelPointsTable;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentPointstable extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    private AdapterPointsTable adapterPointsTable;
    /**
     * The second adapter, RecyclerView and list hold the group 2 table; the group 1 set above is
     * filled by the first task.
     */
    private AdapterPointsTable adapterPointsTable2;
    private RecyclerView rv_pointsTable;
    private RecyclerView rv_pointsTable2;
    List<ModelPointsTable> arrayModelPointsTable;
    List<ModelPointsTable> arrayModelPointsTable2;

    /**
     * The pull-to-refresh container; it is looked up only after the first RefreshData call in
     * onCreateView.
     */
    SwipeRefreshLayout swipeRefresh;
    View root;
    public static FragmentPointstable newInstance() {
        return new FragmentPointstable();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_points_table, container, false);
        try{
            Tools.setSystemBarColor(getActivity(), R.color.red_systembar);
            RefreshData();

            swipeRefresh = root.findViewById(R.id.swipeRefresh);
            // Registers this fragment as the listener, so a pull-down gesture calls onRefresh and
            // reloads both tables.
            swipeRefresh.setOnRefreshListener(this);
        } catch (Exception ex) {

        }
        return root;
    }

    /**
     * Each call replaces both lists and adapters with empty ones, so both tables blank out, and
     * then sends one request per group. Any exception is swallowed by the surrounding catch.
     */
    private void RefreshData() {
        try {
        arrayModelPointsTable = new ArrayList<>();
        rv_pointsTable = root.findViewById(R.id.rv_pointsTable);
        rv_pointsTable.setLayoutManager(new LinearLayoutManager(root.getContext()));
        rv_pointsTable.setHasFixedSize(true);
        rv_pointsTable.setNestedScrollingEnabled(true);
        adapterPointsTable = new AdapterPointsTable(root.getContext(), arrayModelPointsTable);
        rv_pointsTable.setAdapter(adapterPointsTable);
        arrayModelPointsTable2 = new ArrayList<>();
        rv_pointsTable2 = root.findViewById(R.id.rv_pointsTable2);
        rv_pointsTable2.setLayoutManager(new LinearLayoutManager(root.getContext()));
        rv_pointsTable2.setHasFixedSize(true);
        rv_pointsTable2.setNestedScrollingEnabled(true);
        adapterPointsTable2 = new AdapterPointsTable(root.getContext(), arrayModelPointsTable2);
        rv_pointsTable2.setAdapter(adapterPointsTable2);

        // The two network checks are separate, so each group gets its own request or its own
        // alert. With AsyncTask.execute's default serial executor, the group 1 background fetch
        // finishes before the group 2 fetch starts.
        if (Tools.isNetworkAvailable(getActivity())) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));
            nameValuePairs.add(new BasicNameValuePair("groupNo", "1"));
            arrayModelPointsTable.clear();
            new GetTeamPointsTable1AsyncTask(getActivity(), nameValuePairs).execute();
        } else {
            Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
        }

        if (Tools.isNetworkAvailable(getActivity())) {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));
            nameValuePairs.add(new BasicNameValuePair("groupNo", "2"));
            arrayModelPointsTable2.clear();
            // Both onPreExecute calls run right away on the main thread during execute, so both
            // loaders are shown at once.
            new GetTeamPointsTable2AsyncTask(getActivity(), nameValuePairs).execute();
        } else {
            Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            // When offline, the spinner is stopped here because no group 2 task will run to stop
            // it.
            swipeRefresh.setRefreshing(false);
        }
    } catch (Exception ex) {

    }
    }

    /**
     * Fetches the group 1 table and fills arrayModelPointsTable and adapterPointsTable; it never
     * touches the refresh spinner.
     */
    public class GetTeamPointsTable1AsyncTask extends AsyncTask<Void, Void, String> {
        private final ArrayList<NameValuePair> nameValuePairs;
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        public GetTeamPointsTable1AsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            this.parent_view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
            }
            // The loader is shown with an empty message and sits outside the try, so an exception
            // from showLoader reaches the caller of execute.
            dialog = Tools.showLoader(activity, "");
        }

        @Override
        protected String doInBackground(Void... params) {
            // This is the same endpoint as the group 2 task; only the groupNo parameter sent
            // differs.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_IPL_POINTS_TABLE);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();

                // There is no separate null check, so a null result throws here and the outer
                // catch ends the method without a snackbar.
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelPointsTable>>() {
                        }.getType();
                        // A body that is not a JSON array of table rows makes fromJson throw, and
                        // the inner catch shows the error snackbar.
                        ArrayList<ModelPointsTable> arrayData = gson.fromJson(result, mListType);

                        if (arrayData.size() > 0) {
                            ModelPointsTable model = arrayData.get(0);
                            // If the first row has iplId -1, the method returns and leaves the
                            // group 1 table empty, with no snackbar.
                            if (model.getIplId() == -1) {
                                return;
                            } else {
                                // The field is replaced with the parsed rows, which are then
                                // passed to the group 1 adapter and redrawn.
                                arrayModelPointsTable = arrayData;
                                adapterPointsTable.addList(arrayModelPointsTable);
                                adapterPointsTable.notifyDataSetChanged();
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

    /**
     * Fetches the group 2 table and fills arrayModelPointsTable2 and adapterPointsTable2. It is
     * also the task that ends the pull-to-refresh spinner.
     */
    public class GetTeamPointsTable2AsyncTask extends AsyncTask<Void, Void, String> {
        private final ArrayList<NameValuePair> nameValuePairs;
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        public GetTeamPointsTable2AsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            this.parent_view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception ex) {
            }
            dialog = Tools.showLoader(activity, "");
        }

        @Override
        protected String doInBackground(Void... params) {
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_IPL_POINTS_TABLE);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                dialog.dismiss();
                // The spinner is stopped before the result checks, so an empty, "null" or
                // unparsable reply still ends it. An exception from dismiss, however, would skip
                // this line.
                swipeRefresh.setRefreshing(false);

                // As in the group 1 task, a null result throws here and is swallowed by the outer
                // catch, which happens after the spinner has already stopped.
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelPointsTable>>() {
                        }.getType();
                        ArrayList<ModelPointsTable> arrayData = gson.fromJson(result, mListType);

                        if (arrayData.size() > 0) {
                            ModelPointsTable model = arrayData.get(0);
                            // If the first row has iplId -1, the method returns without filling
                            // the group 2 table or showing an error.
                            if (model.getIplId() == -1) {
                                return;
                            } else {
                                // The parsed rows replace the group 2 field and are then passed to
                                // its adapter and redrawn.
                                arrayModelPointsTable2 = arrayData;
                                adapterPointsTable2.addList(arrayModelPointsTable2);
                                adapterPointsTable2.notifyDataSetChanged();
                            }
                        } else {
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

    @Override
    public void onRefresh() {
        RefreshData();
    }
}
