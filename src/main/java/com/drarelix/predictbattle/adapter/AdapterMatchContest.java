/*
 * Lists the contests of one match, each row showing size, entry fee, player count, prize pool and
 * icon, and expands into a nested list of player predictions fetched from the server. A tap on
 * either the header layout or the expand button toggles the row. Expanding puts a fresh empty
 * AdapterPlayerPrediction on the row's nested RecyclerView and starts GetPlayerPredictionAsyncTask
 * with the contest id and the match id fixed at construction. The task parses the JSON reply with
 * Gson and gives the list to whichever adapter the row's RecyclerView holds when the reply
 * arrives.
 */
package com.drarelix.predictbattle.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.model.ModelPlayerPrediction;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdapterMatchContest extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context ctx;
    /**
     * The caller's list is kept by reference and its size drives getItemCount, so it must not be
     * null.
     */
    private List<ModelContest> arrayModelContest = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    /**
     * Replaced on each expand, so it points at the adapter of the row opened most recently; a
     * response fills the adapter of its own row's list.
     */
    public AdapterPlayerPrediction adapterPlayerPrediction;
    /**
     * Set once in the constructor and sent with every prediction request, so every row in this
     * adapter queries the same match.
     */
    int matchId;
    /**
     * Overwritten by every holder constructor, so it holds only the button of the holder created
     * last; binding therefore looks the button up through each holder's own itemView.
     */
    ImageButton expand_menu;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelContest obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterMatchContest(Context context, List<ModelContest> arrayModelContest, int matchId) {
        this.arrayModelContest = arrayModelContest;
        this.ctx = context;
        this.matchId = matchId;
    }

    /**
     * Replaces the reference without notifying; the caller must trigger a refresh itself.
     */
    public void addList(List<ModelContest> arrayModelContest) {
        this.arrayModelContest = arrayModelContest;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView contestIcon;
        public RecyclerView rv_matchPredictions;
        public TextView contestSize;
        public TextView entryFees;
        public TextView players;
        public TextView prizePoolInfo;
        public TextView prizePool;
        public TextView contestName;
        public View lyt_parent;
        public LinearLayout layout_1;
        public LinearLayout contestData;
        /**
         * Reset to a new empty list on each expand and replaced by the parsed reply when one
         * arrives.
         */
        List<ModelPlayerPrediction> arrayModelPlayerPrediction;
        /**
         * 0 means collapsed and 1 means expanded. It belongs to the holder, not the contest, so each
         * bind collapses the row.
         */
        int toggle=0;

        public ViewHolder(View v) {
            super(v);
            contestIcon = v.findViewById(R.id.contestIcon);
            rv_matchPredictions = v.findViewById(R.id.rv_matchPredictions);
            contestSize = v.findViewById(R.id.contestSize);
            entryFees = v.findViewById(R.id.entryFees);
            players = v.findViewById(R.id.players);
            prizePoolInfo = v.findViewById(R.id.prizePoolInfo);
            prizePool = v.findViewById(R.id.prizePool);
            contestName = v.findViewById(R.id.contestName);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            layout_1 = v.findViewById(R.id.layout_1);
            contestData = v.findViewById(R.id.contestData);
            expand_menu = v.findViewById(R.id.expand_menu);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflation throws, the exception is dropped and null is returned.
        RecyclerView.ViewHolder vh = null;
        try {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_contest, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            try {
                final ViewHolder view = (ViewHolder) holder;
                final ModelContest modelContest = arrayModelContest.get(position);

                // Both counts go through string parsing; a non-numeric value throws and the outer
                // catch skips all of the binding below, leaving the recycled row's old text.
                double playedMatches = Double.parseDouble("" + modelContest.getPlayedMatches());
                double totalMatch = Double.parseDouble("" + modelContest.getTotalMatches());

                view.contestSize.setText("" + modelContest.getContestSize());
                // Amounts are shown with a rupee prefix, so a fee of 50 reads ₹50.
                view.entryFees.setText("₹" + modelContest.getEntryFees());
                view.players.setText("" + modelContest.getContestPlayers());
                view.prizePool.setText("₹" + modelContest.getFinalAmount());
                view.contestName.setText(modelContest.getContestName());

                String Url = UserConstants.BASE_IMAGES_CONTEST_URL + modelContest.getContestIcon();
                Tools.displayImageOriginalfromURL(ctx, view.contestIcon, Url);

                // A recycled holder may show another contest expanded; each bind starts collapsed.
                view.contestData.setVisibility(View.GONE);
                view.toggle = 0;

                // This handler and the expand button's handler share the same toggle on the
                // holder, so either one undoes the other's state.
                view.layout_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (view.toggle == 0) {
                                // Each expand calls loadPredictions again, so opening a row a
                                // second time sends a new request and starts from an empty list.
                                loadPredictions(modelContest, view);
                                view.contestData.setVisibility(View.VISIBLE);
                                view.toggle = 1;
                            } else {
                                view.contestData.setVisibility(View.GONE);
                                view.toggle = 0;
                            }
                        } catch(Exception e){}
                    }
                });

                // Found through itemView because the adapter-level expand_menu field may belong to
                // a different holder.
                view.itemView.findViewById(R.id.expand_menu).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (view.toggle == 0) {
                                loadPredictions(modelContest, view);
                                view.contestData.setVisibility(View.VISIBLE);
                                view.toggle = 1;
                            } else {
                                view.contestData.setVisibility(View.GONE);
                                view.toggle = 0;
                            }
                        } catch(Exception e){}
                    }
                });

            } catch (Exception ex) {
            }
        }
    }

    /**
     * Order matters here. execute runs onPreExecute at once, but onPostExecute is delivered later
     * on the main thread, after this method has returned and the new adapter is already set on the
     * nested list, so the reply finds it through getAdapter.
     */
    private void loadPredictions(ModelContest modelContest, ViewHolder view) {
        try{
            view.arrayModelPlayerPrediction = new ArrayList<>();

            if (Tools.isNetworkAvailable(ctx)) {
                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                nameValuePairs.add(new BasicNameValuePair("contestId", "" + modelContest.getContestId()));
                nameValuePairs.add(new BasicNameValuePair("matchId", "" + matchId));
                new GetPlayerPredictionAsyncTask(ctx, nameValuePairs, view).execute();
            }
            else {
                // Without a network no request is sent, yet the adapter is still installed and the
                // caller makes the section visible, so the row expands empty.
                Tools.showAlertDialog(ctx, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
            }

            view.rv_matchPredictions.setLayoutManager(new LinearLayoutManager(ctx));
            view.rv_matchPredictions.setHasFixedSize(true);
            view.rv_matchPredictions.setNestedScrollingEnabled(true);
            // The async task fills the adapter set on this row's list, even if another row
            // expands before the response arrives.
            adapterPlayerPrediction = new AdapterPlayerPrediction(ctx, view.arrayModelPlayerPrediction);
            view.rv_matchPredictions.setAdapter(adapterPlayerPrediction);
        }
        catch(Exception e){}

    }

    @Override
    public int getItemCount() {
        return arrayModelContest.size();
    }

    /**
     * Fetches one contest's player predictions for the match in the background and, on the main
     * thread, fills the nested adapter of the holder it was created with.
     */
    public class GetPlayerPredictionAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        private final ArrayList<NameValuePair> nameValuePairs;
        Context context;
        Activity activity;
        View parent_view;
        ViewHolder vw;

        public GetPlayerPredictionAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs, ViewHolder view) {
            this.context = context;
            activity = (Activity) context;
            // The activity's content view is the anchor for error snackbars; the cast requires the
            // context to be an Activity.
            parent_view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
            vw = view;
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
        protected String doInBackground(Void... arg0) {
            // Runs off the main thread and returns the raw reply from the match-predictions
            // endpoint, or null when there is none.
            return WebAPIConnection.getData(nameValuePairs,UserConstants.WEBDATA_MATCH_PREDICTIONS);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // A null dialog from a failed onPreExecute throws here into the outer catch, so no
                // result is handled.
                dialog.dismiss();
                // A null reply ends quietly, whereas an empty body or the text "null" shows an
                // error snackbar.
                if (result == null)
                    return;
                else if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }
                try {
                    Gson gson = new Gson();
                    Type mListType = new TypeToken<ArrayList<ModelPlayerPrediction>>() {
                    }.getType();
                    ArrayList<ModelPlayerPrediction> arrayData;
                    arrayData = gson.fromJson(result, mListType);

                    // An empty JSON array is treated as a failure and shows the error snackbar.
                    if (arrayData.size() <= 0) {
                        Tools.showSnackBarError(parent_view);
                        return;
                    } else {
                        ModelPlayerPrediction model = arrayData.get(0);
                        // A first element with prediction id -1 ends handling with no message and
                        // the nested list left empty.
                        if (model.getPredictionId() == -1) {
                            return;
                        } else {
                            vw.arrayModelPlayerPrediction = arrayData;
                            // Passes in the parsed list itself; the row's nested adapter keeps that
                            // reference.
                            AdapterPlayerPrediction rowAdapter = (AdapterPlayerPrediction) vw.rv_matchPredictions.getAdapter();
                            // The cast assumes the holder's list still holds an
                            // AdapterPlayerPrediction; any exception here falls into the catch
                            // below and shows an error.
                            rowAdapter.addList(vw.arrayModelPlayerPrediction);
                            rowAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or any failure while filling the adapter lands here and shows
                    // the error snackbar.
                    e.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                    return;
                }
            } catch (Exception ex) {
            }
        }
    }

}
