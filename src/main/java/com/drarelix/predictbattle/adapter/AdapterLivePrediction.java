/*
 * Binds a list of match models into rows that show both teams, the venue, the season and a live
 * countdown to the match, and lets the user pick a winner by tapping one of two team buttons. A
 * tap highlights the chosen button and, when a network is available, stores the pick on the model
 * and posts the match, player, winner and contest ids through an AsyncTask that shows a loader and
 * reports the outcome in a snackbar. All countdowns run on one shared Handler. Each bind removes
 * the holder's previous runnable and posts a new one that re-posts itself every second until the
 * match time passes or parsing fails. stopCountdowns clears every pending countdown at once.
 */
package com.drarelix.predictbattle.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterLivePrediction extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context ctx;

    /**
     * The pattern is parsed again on every tick, so each match's counter-time string must match it
     * exactly or that row's countdown stops at its first run.
     */
    private final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Created with no Looper argument, so it binds to the thread that builds the adapter;
     * countdown runnables write to views and therefore need that to be the main thread. One
     * handler serves every row, which is what lets stopCountdowns clear them all with a single
     * call.
     */
    private final Handler handler = new Handler();
    /**
     * Holds only the countdown created most recently, whichever row that was; removal of a row's
     * own countdown goes through the holder's countdown field instead.
     */
    private Runnable runnable;
    private TextView tv_days, tv_hour, tv_minute, tv_second;

    /**
     * The caller's list reference is kept as-is, so later changes to that list show here after a
     * notify; getItemCount reads its size, so it must not be null.
     */
    private List<ModelMatch> arrayModelMatch = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelMatch obj, int position);
    }

    /**
     * The row click handler checks this field at click time, so a null listener simply makes row
     * taps do nothing.
     */
    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterLivePrediction(Context context, List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
        this.ctx = context;
    }

    /**
     * Only swaps the reference; the caller must call a notify method afterwards or the
     * RecyclerView keeps drawing the old rows.
     */
    public void addList(List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView teamALogo;
        public ImageView teamBLogo;
        public TextView teamACode;
        public TextView teamBCode;
        public AppCompatButton predict_TeamA;
        public AppCompatButton predict_TeamB;
        public TextView seasonName;
        public TextView contestName;
        public TextView venueName;
        public TextView timeLeft;
        public TextView matchDateTime;
        public View lyt_parent;
        // The countdown now writing timeLeft; a rebind removes it before starting its own.
        Runnable countdown;

        /**
         * Every view is looked up once here, so binds only set values and never search the item
         * layout again.
         */
        public ViewHolder(View v) {
            super(v);
            teamALogo = v.findViewById(R.id.teamALogo);
            teamBLogo = v.findViewById(R.id.teamBLogo);
            teamACode = v.findViewById(R.id.teamACode);
            teamBCode = v.findViewById(R.id.teamBCode);
            predict_TeamA = v.findViewById(R.id.predict_TeamA);
            predict_TeamB = v.findViewById(R.id.predict_TeamB);
            seasonName = v.findViewById(R.id.seasonName);
            contestName = v.findViewById(R.id.contestName);
            venueName = v.findViewById(R.id.venueName);
            timeLeft = v.findViewById(R.id.timeLeft);
            matchDateTime = v.findViewById(R.id.matchDateTime);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflation or any lookup throws, the exception is dropped and null is returned for the
        // holder.
        RecyclerView.ViewHolder vh = null;
        try {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_prediction, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Holders of any other type are left untouched, so only this adapter's ViewHolder is
        // bound.
        if (holder instanceof ViewHolder) {
            try {
                final ViewHolder view = (ViewHolder) holder;
                // An out-of-range position throws here and the outer catch swallows it, leaving
                // the recycled row showing its previous contents.
                final ModelMatch modelMatch = arrayModelMatch.get(position);

                view.teamACode.setText(modelMatch.getTeamACode());
                view.teamBCode.setText(modelMatch.getTeamBCode());

                view.predict_TeamA.setText(modelMatch.getTeamAName());
                view.predict_TeamB.setText(modelMatch.getTeamBName());

                view.contestName.setText(modelMatch.getContestName());
                // Cleared so a recycled row does not show the previous match's time; the first
                // tick, posted with no delay below, overwrites it almost at once.
                view.timeLeft.setText("00:00");
                view.venueName.setText(modelMatch.getVenueName());
                view.matchDateTime.setText("" + modelMatch.getMatchTime());
                // For match number 5 in season S the header reads "Match 5 - S".
                view.seasonName.setText("Match " + modelMatch.getMatchNo() + " - " + modelMatch.getSeasonName());

                // Both buttons start unpicked, so a recycled holder keeps no earlier colours; team
                // A and team B are then compared separately.
                view.predict_TeamA.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                view.predict_TeamB.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                view.predict_TeamA.setTextColor(ctx.getResources().getColor(R.color.green_600));
                view.predict_TeamB.setTextColor(ctx.getResources().getColor(R.color.green_600));
                // When the predicted winner id matches neither team, for example before any pick,
                // both buttons keep the white unpicked style set just above.
                if (modelMatch.getTeamAId() == modelMatch.getPredictWinnerId()) {
                    try {
                        view.predict_TeamA.setBackgroundColor(ctx.getResources().getColor(R.color.green_600));
                        view.predict_TeamB.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                        view.predict_TeamA.setTextColor(ctx.getResources().getColor(R.color.white));
                        view.predict_TeamB.setTextColor(ctx.getResources().getColor(R.color.green_600));

                    } catch (Exception e) {
                    }
                }

                if (modelMatch.getTeamBId() == modelMatch.getPredictWinnerId()) {
                    try {
                        view.predict_TeamA.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                        view.predict_TeamB.setBackgroundColor(ctx.getResources().getColor(R.color.green_600));
                        view.predict_TeamA.setTextColor(ctx.getResources().getColor(R.color.green_600));
                        view.predict_TeamB.setTextColor(ctx.getResources().getColor(R.color.white));
                    } catch (Exception e) {
                    }
                }


                // Each logo URL is the shared team-image base followed by the team's relative path
                // from the model.
                String teamAUrl = UserConstants.BASE_IMAGES_TEAMS_URL + modelMatch.getTeamAUrl();
                String teamBUrl = UserConstants.BASE_IMAGES_TEAMS_URL + modelMatch.getTeamBUrl();

                Tools.displayImageOriginalfromURL(ctx, view.teamALogo, teamAUrl);
                Tools.displayImageOriginalfromURL(ctx, view.teamBLogo, teamBUrl);

                // The listener reads the list at click time with the position captured at bind, so
                // the model it reports is whatever sits at that index when the tap happens.
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            try {
                                mOnItemClickListener.onItemClick(view, arrayModelMatch.get(position), position);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                // The highlight changes before the network check; with no connection nothing is
                // sent and the row is drawn again from its model.
                view.predict_TeamA.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            view.predict_TeamA.setBackgroundColor(ctx.getResources().getColor(R.color.green_600));
                            view.predict_TeamB.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                            view.predict_TeamA.setTextColor(ctx.getResources().getColor(R.color.white));
                            view.predict_TeamB.setTextColor(ctx.getResources().getColor(R.color.green_600));

                            if (Tools.isNetworkAvailable(ctx)) {
                                // The model keeps the pick, so a rebind shows it.
                                modelMatch.setPredictWinnerId(modelMatch.getTeamAId());
                                ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                                nameValuePairs.add(new BasicNameValuePair("matchId", "" + modelMatch.getMatchId()));
                                // The player id comes from shared preferences and falls back to
                                // "0" when none is stored, and that value is still sent.
                                String playerId = Tools.getSPString(ctx, ctx.getString(R.string.pref_player_id), "0");
                                nameValuePairs.add(new BasicNameValuePair("playerId", playerId));
                                nameValuePairs.add(new BasicNameValuePair("predictWinnerId", "" + modelMatch.getTeamAId()));
                                nameValuePairs.add(new BasicNameValuePair("contestId", "" + modelMatch.getContestId()));

                                // The task's constructor casts ctx to Activity; if that cast
                                // fails, the exception is caught below and no request is sent, but
                                // the pick stays on the model.
                                new UpdateMatchPredictionsAsyncTask(ctx, nameValuePairs).execute();

                            } else {
                                // Rebinding repaints the buttons from the model, whose pick was
                                // not changed on this path, so the optimistic highlight is undone.
                                notifyItemChanged(position);
                                Tools.showAlertDialog(ctx, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                            }
                        } catch (Exception ex) {
                        }
                    }
                });

                // Mirrors the team A handler but records team B's id. It has no try/catch of its
                // own, so an exception here reaches the click dispatcher.
                view.predict_TeamB.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.predict_TeamA.setBackgroundColor(ctx.getResources().getColor(R.color.white));
                        view.predict_TeamB.setBackgroundColor(ctx.getResources().getColor(R.color.green_600));
                        view.predict_TeamA.setTextColor(ctx.getResources().getColor(R.color.green_600));
                        view.predict_TeamB.setTextColor(ctx.getResources().getColor(R.color.white));

                        if (Tools.isNetworkAvailable(ctx)) {
                            modelMatch.setPredictWinnerId(modelMatch.getTeamBId());
                            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                            nameValuePairs.add(new BasicNameValuePair("matchId", "" + modelMatch.getMatchId()));
                            String playerId = Tools.getSPString(ctx, ctx.getString(R.string.pref_player_id), "0");
                            nameValuePairs.add(new BasicNameValuePair("playerId", playerId));
                            nameValuePairs.add(new BasicNameValuePair("predictWinnerId", "" + modelMatch.getTeamBId()));
                            nameValuePairs.add(new BasicNameValuePair("contestId", "" + modelMatch.getContestId()));

                            new UpdateMatchPredictionsAsyncTask(ctx, nameValuePairs).execute();

                        } else {
                            notifyItemChanged(position);
                            Tools.showAlertDialog(ctx, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                        }
                    }
                });

                // Expected in "yyyy-MM-dd HH:mm:ss"; a string that fails to parse is caught inside
                // the runnable, which then stops.
                final String EVENT_DATE_TIME = modelMatch.getMatchCounterTime();
                // Each bind starts a new countdown for this holder and removes the one it had, so
                // after recycling one runnable writes to its timeLeft.
                countDownStart(view, EVENT_DATE_TIME);

            } catch (Exception ex) {
                // The exception is discarded, so a failed bind leaves the row partly filled with
                // no trace.
                ex.getMessage();
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayModelMatch.size();
    }


    /**
     * Ties one self-rescheduling runnable to the holder. It removes the holder's previous
     * countdown, builds a new one that parses the event time and rewrites timeLeft each second,
     * stores it on the holder and posts it at once.
     */
    private void countDownStart(final ViewHolder view, final String EVENT_DATE_TIME) {
        handler.removeCallbacks(view.countdown);
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // Rescheduled before parsing; a parse failure removes it again in the catch.
                    handler.postDelayed(this, 1000);
                    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
                    // Parsing happens on every tick, so a bad string fails on the first run and
                    // that run's catch stops the countdown.
                    Date event_date = dateFormat.parse(EVENT_DATE_TIME);
                    Date current_date = new Date();
                    // A current time equal to the event time still counts as not after, giving one
                    // last tick of 00:00:00 before the next tick switches to the finished text.
                    if (!current_date.after(event_date)) {
                        long diff = event_date.getTime() - current_date.getTime();
                        // Hours wrap at 24 and the days are shown in front when there are any. For
                        // a diff of 90,061,000 ms (1 day, 1 h, 1 min, 1 s) the text reads 1d 01:01:01.
                        long days = diff / (24 * 60 * 60 * 1000);
                        long Hours = diff / (60 * 60 * 1000) % 24;
                        long Minutes = diff / (60 * 1000) % 60;
                        long Seconds = diff / 1000 % 60;

                        // Each unit is zero-padded to two digits, so 5 minutes shows as "05" and
                        // the fields stay aligned.
                        String hours = String.format("%02d", Hours);
                        String minute = String.format("%02d", Minutes);
                        String second = String.format("%02d", Seconds);
                        // With diff 3,723,000 ms there are no days, so the text is 01:02:03 with
                        // no day prefix.
                        view.timeLeft.setText((days > 0 ? days + "d " : "") + hours + ":" + minute + ":" + second);
                    } else {
                        view.timeLeft.setText("00:00");
                        // This cancels the post made at the top of this same run, so once the
                        // match time has passed nothing writes to this row again until it is
                        // rebound.
                        handler.removeCallbacks(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.removeCallbacks(this);
                }
            }
        };
        // Kept on the holder so that the next bind of this holder can remove this runnable before
        // starting its own.
        view.countdown = runnable;
        // A zero delay runs the first tick as soon as the main thread is free, replacing the
        // placeholder text set during bind.
        handler.postDelayed(runnable, 0);
    }

    /** Stops every row's countdown; the screen calls it when its views are destroyed. */
    public void stopCountdowns() {
        // A null token removes every callback and message on the shared handler, so all rows
        // freeze until they are bound again.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Sends one prediction update off the main thread: it shows a loader, posts the pairs in the
     * background and, back on the main thread, dismisses the loader and shows a success or error
     * snackbar.
     */
    public class UpdateMatchPredictionsAsyncTask extends AsyncTask<Void, Void, String> {
        private ProgressDialog dialog;
        private final ArrayList<NameValuePair> nameValuePairs;
        Context context;
        Activity activity;
        View parent_view;

        public UpdateMatchPredictionsAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            // The context must be an Activity; the cast throws otherwise, so a non-Activity
            // context means the task is never created.
            activity = (Activity) context;
            // The activity's content view serves only as the anchor for the result snackbars.
            parent_view = activity.getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
        }

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
                // Runs on the calling thread before the background work starts; a failure here
                // leaves dialog null.
                dialog = Tools.showLoader(activity, "Loading...");

            } catch (Exception ex) {
            }
        }

        @Override
        protected String doInBackground(Void... arg0) {
            // Runs on a background thread and returns the raw response string from the
            // update-predictions endpoint; null means no response came back.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_UPDATE_PREDICTIONS);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // If onPreExecute failed, dialog is null and this throws into the outer catch, so
                // neither snackbar is shown.
                dialog.dismiss();
                // A null result means no response, and like a literal "null" or an empty body it
                // shows an error.
                if (result == null) {
                    Tools.showSnackBarError(parent_view);
                    return;
                } else if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }
                // Any body that is non-null, non-empty and not the text "null" counts as success;
                // its contents are not read.
                try {
                    Tools.showSnackBarSuccess(parent_view, "Prediction Captured!");
                } catch (Exception e) {
                    e.printStackTrace();
                    Tools.showSnackBarError(parent_view);
                    return;
                }
            } catch (Exception ex) {
            }
        }
    }
}
