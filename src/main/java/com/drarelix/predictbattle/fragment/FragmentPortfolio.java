/*
 * Shows the signed-in player's contests for the active season in a pull-to-refresh list, under a
 * floating add button that unfolds two options: create a contest or join one. onCreateView wires
 * the views and click handlers and then calls RefreshData. RefreshData puts a fresh empty adapter
 * on the list and starts GetPortfolioAsyncTask with the season and player ids. The task fetches
 * JSON off the main thread and fills the adapter in onPostExecute, and a pull on the swipe layout
 * runs RefreshData again through onRefresh. The rotate field records whether the menu is open, and
 * toggleFabMode and onResume keep it in step with the option layouts and the backdrop.
 */
package com.drarelix.predictbattle.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.CreateContestActivity;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.adapter.AdapterPortfolio;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.util.ViewAnimation;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class FragmentPortfolio extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView rv_portfolio;
    private AdapterPortfolio adapterPortfolio;
    View root;
    SwipeRefreshLayout swipeRefresh;
    List<ModelContest> arrayModelContest;
    Button viewAll;
    LinearLayout lyt_createContest, lyt_joinContest,linearCreateContest;
    TextView joinContest,createContest;
    FloatingActionButton fab_createContest, fab_joinContest, fab_add;
    /**
     * True while the add menu is open; toggleFabMode flips it on each call and onResume resets it,
     * so the open or closed look follows this flag.
     */
    private boolean rotate = false;
    private View back_drop;
    /**
     * Holds the latest load so onDestroyView can close its loader; each refresh replaces it, so
     * only the newest task's loader is reachable from here.
     */
    private GetPortfolioAsyncTask getPortfolioAsyncTask;

    static public FragmentPortfolio newInstance() {
        return (new FragmentPortfolio());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_portfolio, container, false);
        try {
            Tools.setSystemBarColor(getActivity(), R.color.red_systembar);
            back_drop = root.findViewById(R.id.back_drop);
            fab_createContest = root.findViewById(R.id.fab_createContest);
            fab_joinContest = root.findViewById(R.id.fab_joinContest);
            fab_add = root.findViewById(R.id.fab_add);
            createContest = root.findViewById(R.id.createContest);
            joinContest = root.findViewById(R.id.joinContest);
            viewAll = root.findViewById(R.id.viewAll);
            lyt_createContest = root.findViewById(R.id.lyt_createContest);
            lyt_joinContest = root.findViewById(R.id.lyt_joinContest);
            linearCreateContest = root.findViewById(R.id.linearCreateContest);
            // The player type comes from shared preferences and defaults to "0", so a player with
            // no stored type never sees the create section.
            String playerType = Tools.getSPString(getContext(), getString(R.string.pref_player_type), "0");

            // Only player type "2" may create contests
            if(playerType.equalsIgnoreCase("2")){
                linearCreateContest.setVisibility(View.VISIBLE);
            }else {
                linearCreateContest.setVisibility(View.GONE);
            }

            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // Both option layouts start hidden and the backdrop is hidden too, matching rotate
            // being false, so the first tap on fab_add opens the menu.
            ViewAnimation.initShowOut(lyt_createContest);
            ViewAnimation.initShowOut(lyt_joinContest);
            back_drop.setVisibility(View.GONE);

            joinContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showCustomDialog();
                    } catch (Exception e) {

                    }
                }
            });

            createContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The create options start CreateContestActivity and then flip the menu
                        // with toggleFabMode; when the menu is open, as after a tap on the add
                        // button, this folds it away.
                        Intent i = new Intent(getContext(), CreateContestActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        toggleFabMode(fab_add);
                    } catch (Exception e) {

                    }
                }
            });

            fab_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        toggleFabMode(v);
                    } catch (Exception e) {

                    }
                }
            });

            // The backdrop is shown only while the menu is open, so a tap on it always closes the
            // menu.
            back_drop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        toggleFabMode(fab_add);
                    } catch (Exception e) {

                    }
                }
            });

            // The join button in the menu and the join text both open the same invite dialog.
            fab_joinContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showCustomDialog();
                    } catch (Exception e) {

                    }

                }
            });

            fab_createContest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent i = new Intent(getContext(), CreateContestActivity.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(i);
                        toggleFabMode(fab_add);
                    } catch (Exception e) {

                    }
                }
            });

            // The first load starts as soon as the buttons are wired, without waiting for a pull.
            RefreshData();

            swipeRefresh = root.findViewById(R.id.swipeRefresh);
            swipeRefresh.setOnRefreshListener(this);
        } catch (Exception e) {
        }
        return root;
    }

    /**
     * Rebuilds the list from scratch on every call: a new empty list and adapter replace the old
     * ones, so rows from an earlier load vanish at once. A request then goes out only if the
     * network is up; otherwise an alert is shown and the refresh spinner is stopped, since no task
     * will stop it.
     */
    private void RefreshData() {
        try {
            arrayModelContest = new ArrayList<>();
            rv_portfolio = root.findViewById(R.id.rv_portfolio);
            rv_portfolio.setLayoutManager(new LinearLayoutManager(root.getContext()));
            rv_portfolio.setHasFixedSize(true);
            rv_portfolio.setNestedScrollingEnabled(true);
            adapterPortfolio = new AdapterPortfolio(root.getContext(), arrayModelContest);
            rv_portfolio.setAdapter(adapterPortfolio);

            // The player id defaults to "0" when none is stored, and that value is still sent.
            String playerId = Tools.getSPString(getContext(), getString(R.string.pref_player_id), "0");
            if (Tools.isNetworkAvailable(getActivity())) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("seasonId", UserConstants.ACTIVE_SEASON_ID));
                nameValuePairs.add(new BasicNameValuePair("playerId", playerId));
                arrayModelContest.clear();
                // The activity is passed as the context because the task's constructor casts it to
                // Activity to reach its window and show the loader.
                getPortfolioAsyncTask = new GetPortfolioAsyncTask(getActivity(), nameValuePairs);
                getPortfolioAsyncTask.execute();
            } else {
                Tools.showAlertDialog(getActivity(), UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                swipeRefresh.setRefreshing(false);
            }
        } catch (Exception e) {

        }
    }


    /**
     * Fetches the contest list on a background thread and hands it to the fragment's adapter; as
     * an inner class it reaches adapterPortfolio and swipeRefresh directly.
     */
    public class GetPortfolioAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;

        private final ArrayList<NameValuePair> nameValuePairs;

        public GetPortfolioAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            activity = (Activity) context;
            // The activity's content view is kept as the anchor for the error snackbars shown in
            // onPostExecute.
            parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loader opens on the main thread before doInBackground starts, and is closed in
            // onPostExecute or onDestroyView.
            dialog = Tools.showLoader(activity, "Loading...");
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the main thread and only returns the raw response text; all parsing and
            // view work waits for onPostExecute.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_CONTESTS);

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // This runs on the main thread after the request ends, whether or not the view still
            // exists. If the view went first, onDestroyView already closed the loader, and closing
            // it again does nothing.
            dialog.dismiss();
            swipeRefresh.setRefreshing(false);
            // A failed request (Java null), the literal word null and an empty body all count as no
            // data.
            if (result != null && !result.equalsIgnoreCase("null") && !result.isEmpty()) {
                try {
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelContest>>() {
                    }.getType();
                    // Gson turns the JSON array into a list of contests; malformed JSON throws and
                    // lands in the catch below, which shows the error snackbar.
                    ArrayList<ModelContest> arrayData = gson.fromJson(result, mListType);

                    if (arrayData.size() > 0) {
                        // A first entry with id -1 means there are no contests
                        ModelContest model = arrayData.get(0);
                        if (model.getContestId() != -1) {
                            // The parsed list replaces the field and goes to the adapter; for
                            // example a reply of three contests gives three rows. When the first
                            // id is -1 nothing is added and no error is shown, so the list stays
                            // empty.
                            arrayModelContest = arrayData;
                            adapterPortfolio.addList(arrayModelContest);
                            adapterPortfolio.notifyDataSetChanged();
                        }
                    } else {
                        // An empty JSON array counts as an error here, unlike the -1 marker.
                        Tools.showSnackBarError(parent_view);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                }

            } else {
                Tools.showSnackBarError(parent_view);
            }
        }
    }

    /**
     * The loader belongs to the activity's window, so it is closed with the view rather than left
     * for a load that ends after the activity is gone.
     */
    @Override
    public void onDestroyView() {
        if (getPortfolioAsyncTask != null && getPortfolioAsyncTask.dialog != null) getPortfolioAsyncTask.dialog.dismiss();
        super.onDestroyView();
    }

    /**
     * Collapses the menu on every return, so the layouts start hidden again after another screen
     * was shown, and the next tap on the add button opens it.
     */
    @Override
    public void onResume() {
        rotate = ViewAnimation.rotateFab(fab_add, false);
        ViewAnimation.initShowOut(lyt_createContest);
        ViewAnimation.initShowOut(lyt_joinContest);
        back_drop.setVisibility(View.GONE);
        super.onResume();
    }

    /**
     * rotateFab turns the button toward the new state and its return value becomes rotate; that
     * value then decides whether both options and the backdrop are shown or hidden together.
     */
    private void toggleFabMode(View v) {

        rotate = ViewAnimation.rotateFab(v, !rotate);
        if (rotate) {
            ViewAnimation.showIn(lyt_joinContest);
            ViewAnimation.showIn(lyt_createContest);
            back_drop.setVisibility(View.VISIBLE);
        } else {
            ViewAnimation.showOut(lyt_joinContest);
            ViewAnimation.showOut(lyt_createContest);
            back_drop.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the invite dialog without a title bar, sized to its content and closable by the back
     * key or an outside tap; its join button only closes it.
     */
    private void showCustomDialog() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_invite);
        dialog.setCancelable(true);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The dialog's current window attributes are copied so that only the width and height
        // change.
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;



        dialog.findViewById(R.id.join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dialog.dismiss();
            }
        });
        dialog.show();
        // The size is applied after show, once the dialog's window is on screen.
        dialog.getWindow().setAttributes(lp);
    }
    /**
     * Called by the swipe layout on a pull; RefreshData reloads, and the task or the no-network
     * branch stops the spinner.
     */
    @Override
    public void onRefresh() {

        RefreshData();
    }
}
