/*
 * Shows one card per contest result, with its icon, name, entry fee, player count, prize pool and
 * pool type, plus a horizontal inner list of winner profiles. Each bind gives the holder a new
 * empty profile list and a new inner adapter over it. When the network is up, the bind also starts
 * a GetWinnerProfileAsyncTask that posts the contest id and later fills that inner adapter from
 * the JSON reply. The task and the bind share the holder's arrayModelWinnerProfile field, and the
 * task writes back only if the holder still holds the list it captured when it was built.
 */
package com.drarelix.predictbattle.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelContestWinners;
import com.drarelix.predictbattle.model.ModelWinnerProfile;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdapterAllContestWinners extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Set by the constructor and by addList; getItemCount and onBindViewHolder read whatever list
     * this holds at the time.
     */
    private List<ModelContestWinners> arrayModelContestWinners;

    private OnItemClickListener mOnItemClickListener;

    private final Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelContestWinners obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterAllContestWinners(Context context, List<ModelContestWinners> arrayModelContestWinners) {
        this.arrayModelContestWinners = arrayModelContestWinners;
        ctx = context;
    }

    /**
     * Only swaps the reference and does not notify, so the caller must call notifyDataSetChanged
     * (or similar) for the rows to redraw.
     */
    public void addList(List<ModelContestWinners> arrayModelContestWinners) {
        this.arrayModelContestWinners = arrayModelContestWinners;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public TextView entryFees;
        public TextView players;
        public TextView prizePool;
        public TextView contestName;
        public TextView prizePoolType;
        public ImageView contestIcon;
        public RecyclerView rv_my_contest_winners_list;
        /**
         * Per-bind list of winners; its identity tells a running task whether the holder still
         * shows the contest that task was started for.
         */
        public List<ModelWinnerProfile> arrayModelWinnerProfile;
        public AdapterWinnerProfile adapterWinnerProfile;

        public ViewHolder(View view) {
            super(view);
            rv_my_contest_winners_list = view.findViewById(R.id.rv_my_contest_winners_list);
            lyt_parent = view.findViewById(R.id.lyt_parent);
            contestName = view.findViewById(R.id.contestName);
            entryFees = view.findViewById(R.id.entryFees);
            players = view.findViewById(R.id.players);
            prizePool = view.findViewById(R.id.prizePool);
            prizePoolType = view.findViewById(R.id.prizePoolType);
            contestIcon = view.findViewById(R.id.contestIcon);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contest_winners, parent, false);
        RecyclerView.ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            try {
                final ViewHolder view = (ViewHolder) holder;
                final ModelContestWinners modelContestWinners = arrayModelContestWinners.get(position);
                // The icon field is appended to the fixed contest image base, so an icon value
                // "x.png" loads from that base followed by "x.png".
                String Url = UserConstants.BASE_IMAGES_CONTEST_URL + modelContestWinners.getContestIcon();
                Tools.displayImageOriginalfromURL(ctx, view.contestIcon, Url);
                view.contestName.setText(modelContestWinners.getContestName());
                // String concatenation turns each value into text, so a null field shows as the
                // word null rather than throwing.
                view.entryFees.setText("₹" + modelContestWinners.getContestEntryFees());
                view.players.setText("" + modelContestWinners.getContestPlayers());
                view.prizePool.setText("₹" + modelContestWinners.getFinalAmount());
                view.prizePoolType.setText("" + modelContestWinners.getPrizePoolType());


                // A new list on every bind, never cleared in place, so a task from an earlier bind
                // still holds the old list and will see the mismatch.
                view.arrayModelWinnerProfile = new ArrayList<>();
                if (Tools.isNetworkAvailable(ctx)) {
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                    nameValuePairs.add(new BasicNameValuePair("contestId", "" + modelContestWinners.getContestId()));
                    // One request per bind, so scrolling back to a row fetches its winners again.
                    // The result is written to this holder only while it still shows this contest.
                    new GetWinnerProfileAsyncTask(ctx, nameValuePairs, view).execute();
                } else {
                    // Offline, the row still gets its inner adapter below, but over the empty
                    // list, and no request is made.
                    Tools.showAlertDialog(ctx, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                }


                view.rv_my_contest_winners_list.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
                view.rv_my_contest_winners_list.setHasFixedSize(true);
                view.rv_my_contest_winners_list.setNestedScrollingEnabled(true);
                // onPostExecute runs on the UI thread only after this bind returns, so this
                // adapter exists before the task writes to it even though the task was started
                // above.
                view.adapterWinnerProfile = new AdapterWinnerProfile(ctx, view.arrayModelWinnerProfile);
                view.rv_my_contest_winners_list.setAdapter(view.adapterWinnerProfile);


                // on item list clicked
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

            } catch (Exception e) {

            }
        }
    }

    /**
     * Fetches one contest's winner profiles for one holder: shows a loader, calls the web API off
     * the UI thread, then parses the reply with Gson into the holder's inner adapter.
     */
    public class GetWinnerProfileAsyncTask extends AsyncTask<Void, Void, String> {
        Activity activity;
        Context context;
        private ProgressDialog dialog;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;
        ViewHolder vw;
        // The list this bind gave the holder; a later bind gives it a new one.
        private final List<ModelWinnerProfile> boundList;

        public GetWinnerProfileAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs, ViewHolder vw) {
            this.context = context;
            // The context must be an Activity; otherwise this cast throws inside the bind's try,
            // and the rest of that bind (the inner list setup) is skipped.
            activity = (Activity)context;
            // The window's content view is the anchor for the error snackbars shown on bad
            // replies.
            parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
            this.vw = vw;
            boundList = vw.arrayModelWinnerProfile;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                dialog = Tools.showLoader(activity, "Loading...");
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Runs off the UI thread. The only parameter sent is the contest id placed in
            // nameValuePairs.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_WINNER_PROFILE);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // Dismissed before any reply check, so the loader closes on every return path
                // below.
                dialog.dismiss();

                // A null reply ends the task quietly, while a literal "null" or an empty string
                // shows the error snackbar.
                if (result == null) {
                    return;
                }

                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {
                    ArrayList<ModelWinnerProfile> arrayData;
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelWinnerProfile>>() {
                    }.getType();
                    // Malformed JSON throws here and lands in the inner catch, which logs it and
                    // shows the snackbar.
                    arrayData = gson.fromJson(result, mListType);

                    if (arrayData.size() <= 0) {
                        Tools.showSnackBarError(parent_view);
                        return;
                    }

                    ModelWinnerProfile model = arrayData.get(0);

                    // A first entry whose contest id is -1 ends the task without touching the row
                    // and without an error.
                    if (model.getContestId() == -1) {
                        return;
                    }
                    // A reply that arrives after the holder was bound to another contest is dropped.
                    if (vw.arrayModelWinnerProfile != boundList) {
                        return;
                    }
                    // After this swap the holder no longer holds boundList, so any other task
                    // still waiting on the old list is dropped by the check above.
                    vw.arrayModelWinnerProfile = arrayData;
                    vw.adapterWinnerProfile.addList(vw.arrayModelWinnerProfile);
                    vw.adapterWinnerProfile.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();

                    Tools.showSnackBarError(parent_view);
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts whatever list the adapter holds now, including one swapped in by addList.
        return arrayModelContestWinners.size();
    }
}
