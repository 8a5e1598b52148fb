/*
 * Shows a list of ModelContestWinners as cards inflated from item_contest_winners. Each card shows
 * the contest icon, name, entry fee, players, prize pool and prize pool type, and holds a nested
 * horizontal RecyclerView of winner profiles. Every bind gives the holder a new empty list and a
 * new AdapterWinnerProfile over it. When the network is available, the bind then starts
 * GetWinnerProfileAsyncTask for the contest id. The task shows a loader, fetches JSON in the
 * background and parses it with Gson. It then hands the result to the nested adapter, but only if
 * the holder still has the list that was created for that bind.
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
import android.widget.RelativeLayout;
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

public class AdapterMyContestWinners extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caller's list, kept by reference; addList swaps it without notifying, and getItemCount reads
     * its size.
     */
    private List<ModelContestWinners> arrayModelContestWinners;
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, ModelContestWinners obj, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView rv_my_contest_winners_list;
        public RelativeLayout lyt_parent;
        public TextView contestName;
        public TextView entryFees;
        public TextView players;
        public TextView prizePool;
        public TextView prizePoolType;
        public ImageView contestIcon;
        /**
         * Per-holder nested adapter, replaced on every bind; the fetch task reaches it through the
         * holder when the reply arrives.
         */
        public AdapterWinnerProfile adapterWinnerProfile;
        /**
         * Besides holding the data, this field's object identity ties a pending fetch to the bind
         * that started it.
         */
        public List<ModelWinnerProfile> arrayModelWinnerProfile;

        public ViewHolder(View v) {
            super(v);
             rv_my_contest_winners_list = v.findViewById(R.id.rv_my_contest_winners_list);
             lyt_parent = v.findViewById(R.id.lyt_parent);
             contestName = v.findViewById(R.id.contestName);
             entryFees = v.findViewById(R.id.entryFees);
             players = v.findViewById(R.id.players);
             prizePool = v.findViewById(R.id.prizePool);
             prizePoolType = v.findViewById(R.id.prizePoolType);
             contestIcon = v.findViewById(R.id.contestIcon);
        }
    }

    public AdapterMyContestWinners(Context context, List<ModelContestWinners> arrayModelContestWinners) {
        this.arrayModelContestWinners = arrayModelContestWinners;
        this.ctx = context;
    }

    public void addList(List<ModelContestWinners> arrayModelContestWinners) {
        this.arrayModelContestWinners = arrayModelContestWinners;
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
                // The contest icon is a path on the model, so the full URL is the base
                // contest-images URL plus that value.
                String Url = UserConstants.BASE_IMAGES_CONTEST_URL+modelContestWinners.getContestIcon();
                Tools.displayImageOriginalfromURL(ctx, view.contestIcon, Url);
                view.contestName.setText(modelContestWinners.getContestName());
                // The leading "" makes + build a String, so the char and the fee are joined as
                // text instead of being added as numbers.
                view.entryFees.setText(""+(char) 0x20B9+modelContestWinners.getContestEntryFees());
                // Concatenating with "" hands setText text, so a numeric count is not taken as a
                // string resource id.
                view.players.setText(""+modelContestWinners.getContestPlayers());
                view.prizePool.setText(""+(char) 0x20B9+modelContestWinners.getFinalAmount());
                view.prizePoolType.setText(""+modelContestWinners.getPrizePoolType());



                // Must be assigned before the task is built, because the task's constructor
                // captures this exact list as its token.
                view.arrayModelWinnerProfile = new ArrayList<>();
                // When offline, no fetch starts: an alert is shown and the nested list stays empty
                // for this bind.
                if (Tools.isNetworkAvailable(ctx)) {
                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("contestId", ""+modelContestWinners.getContestId()));
                    // One task per bind; rebinding a recycled holder while a fetch is pending
                    // starts a second task, and the list check drops the older reply.
                    new GetWinnerProfileAsyncTask(ctx, nameValuePairs, view).execute();
                } else {
                    Tools.showAlertDialog(ctx, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                }


                // The nested list's layout manager and adapter are rebuilt on each bind, so the
                // row shows no winners until a reply fills it.
                view.rv_my_contest_winners_list.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
                view.rv_my_contest_winners_list.setHasFixedSize(true);
                view.rv_my_contest_winners_list.setNestedScrollingEnabled(true);
                // The task was started above but its onPostExecute runs later on the main thread,
                // after this bind returns, so the adapter it uses is set by then.
                view.adapterWinnerProfile = new AdapterWinnerProfile(ctx, view.arrayModelWinnerProfile);
                view.rv_my_contest_winners_list.setAdapter(view.adapterWinnerProfile);

                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } catch (Exception e) { }
        }
    }

    @Override
    public int getItemCount() {
        return arrayModelContestWinners.size();
    }

    /**
     * Fetches the winner profiles for one contest and fills the nested list of the holder it was
     * given.
     */
    public class GetWinnerProfileAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        Context context;
        Activity activity;
        View parent_view;
        private final ArrayList<NameValuePair> nameValuePairs;
        ViewHolder vw;
        // The list this bind gave the holder; a later bind gives it a new one.
        private final List<ModelWinnerProfile> boundList;
        public GetWinnerProfileAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs, ViewHolder vw) {
            this.context = context;
            // The context is cast to Activity here and below, so the adapter must be built with an
            // Activity as its context.
            this.activity = ((Activity)context);
            // The activity's content view is the anchor for the snackbar errors shown in
            // onPostExecute.
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
            this.vw = vw;
            this.boundList = vw.arrayModelWinnerProfile;
        }

        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // Each task shows its own loader; onPostExecute dismisses it.
                dialog = Tools.showLoader(activity, "Loading...");
            } catch (final Exception e) {
            }
        }

        protected String doInBackground(final Void... args) {
            // Runs off the main thread; the result is the raw reply text, or null, which
            // onPostExecute handles.
            return 	WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_WINNER_PROFILE);
        }

        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // The loader is dismissed before any result check, so every outcome closes it, a
                // null result included.
                dialog.dismiss();
                // A null result returns without any message, while the text "null" or an empty
                // reply shows the snackbar error.
                if (result == null) {
                    return;
                }
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else {
                    try {
                        Gson gson = new Gson();
                        Type mListType = new TypeToken<ArrayList<ModelWinnerProfile>>() {}.getType();
                        ArrayList<ModelWinnerProfile> arrayData = gson.fromJson(result, mListType);
                        // A non-empty array is checked first; if its first entry has contest id
                        // -1, the reply is ignored with no message.
                        if (arrayData.size() > 0) {

                            ModelWinnerProfile model = arrayData.get(0);
                            if (model.getContestId() == -1) {
                                return;
                            }
                            // A reply that arrives after the holder was bound to another contest
                            // is dropped.
                            if (vw.arrayModelWinnerProfile != boundList) {
                                return;
                            }
                            // After this swap the holder's field no longer equals boundList, so
                            // any other task still holding the same token is also dropped.
                            vw.arrayModelWinnerProfile = arrayData;
                            // The nested adapter gets the parsed list first, and is then told to
                            // redraw all of its items.
                            vw.adapterWinnerProfile.addList(vw.arrayModelWinnerProfile);
                            vw.adapterWinnerProfile.notifyDataSetChanged();
                        } else {
                            // A well-formed but empty array counts as an error and leaves the
                            // nested list empty.
                            Tools.showSnackBarError(parent_view);
                        }
                    } catch (Exception e) {
                        // JSON that fails to parse is logged and shown as the same snackbar error.
                        e.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }
                }
            } catch (final Exception e) {
            }
        }
    }


}
