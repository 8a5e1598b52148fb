/*
 * Binds a list of a player's match predictions to rows showing match date, points, both team
 * codes, the predicted team and the winning team. Rows whose challenges are enabled get red bold
 * points with an asterisk. Tapping such a row, when the network is up, sends the contest, player
 * and match ids to the points-breakup web call on a background task. The first record parsed from
 * the JSON reply is then shown in a dialog comparing the predicted and actual answer for each of
 * the three challenges. The context given to the adapter is cast to an Activity by that task, so
 * it must be one for row taps to work.
 */
package com.drarelix.predictbattle.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelPlayerPrediction;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;
import com.drarelix.predictbattle.webapi.WebAPIConnection;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdapterPlayerStatistics extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, ModelPlayerPrediction obj, int position);
    }

    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    private List<ModelPlayerPrediction> arrayModelPlayerPrediction;
    private final Context ctx;

    /**
     * The list is kept by reference, so later changes to it show up in this adapter once it is
     * notified.
     */
    public AdapterPlayerStatistics(Context context, List<ModelPlayerPrediction> arrayModelPlayerPrediction) {
        this.arrayModelPlayerPrediction = arrayModelPlayerPrediction;
        ctx = context;
    }


    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller must
     * notify the adapter for the new rows to appear.
     */
    public void addList(List<ModelPlayerPrediction> arrayModelPlayerPrediction) {
        this.arrayModelPlayerPrediction = arrayModelPlayerPrediction;
    }


    /**
     * Fills the points-breakup dialog from one parsed record and shows it; any exception while
     * building it is swallowed, so the user then sees no dialog at all.
     */
    private void showCustomDialog(ModelPlayerPrediction model) {
        try {
            final Dialog dialog = new Dialog(ctx);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_points_breakup);
            dialog.setCancelable(true);


            // The wrap-content size is set on a copy of the window attributes and applied only
            // after show(), when the dialog's window is on screen.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            TextView matchPrediction = dialog.findViewById(R.id.matchPrediction);
            matchPrediction.setText(model.getTeamACode() + " vs " + model.getTeamBCode());


            TextView challenge1 = dialog.findViewById(R.id.challenge1);
            challenge1.setText(model.getChallenge_q1());

            TextView challenge2 = dialog.findViewById(R.id.challenge2);
            challenge2.setText(model.getChallenge_q2());

            TextView challenge3 = dialog.findViewById(R.id.challenge3);
            challenge3.setText(model.getChallenge_q3());


            TextView points = dialog.findViewById(R.id.points);
            points.setText("" + model.getMatchPoint());

            TextView points_q1 = dialog.findViewById(R.id.points_q1);
            points_q1.setText("" + model.getPoints_q1());

            TextView points_q2 = dialog.findViewById(R.id.points_q2);
            points_q2.setText("" + model.getPoints_q2());

            TextView points_q3 = dialog.findViewById(R.id.points_q3);
            points_q3.setText("" + model.getPoints_q3());


            TextView predict = dialog.findViewById(R.id.predict);
            TextView actual = dialog.findViewById(R.id.actual);

            TextView predict_q1 = dialog.findViewById(R.id.predict_q1);
            TextView predict_q2 = dialog.findViewById(R.id.predict_q2);
            TextView predict_q3 = dialog.findViewById(R.id.predict_q3);


            TextView actual_q1 = dialog.findViewById(R.id.actual_q1);
            TextView actual_q2 = dialog.findViewById(R.id.actual_q2);
            TextView actual_q3 = dialog.findViewById(R.id.actual_q3);

            // Every answer cell starts as "-"; the q1 to q3 cells are overwritten only for answer
            // codes 1 or 2, so any other code, such as 0, leaves "-" visible.
            predict.setText("-");
            actual.setText("-");

            predict_q1.setText("-");
            actual_q1.setText("-");
            predict_q2.setText("-");
            actual_q2.setText("-");
            predict_q3.setText("-");
            actual_q3.setText("-");

            // The overall predicted and winning team codes replace their placeholders
            // unconditionally, even when they are null.
            predict.setText(model.getPredictTeamCode());
            actual.setText(model.getWinnerTeamCode());

            // Answer codes pick an option: predict_q1 == 1 shows the first q1 option text and
            // predict_q1 == 2 shows the second.
            if (model.getPredict_q1() == 1)
                predict_q1.setText("" + model.getChallenge_q1_option1());
            if (model.getPredict_q1() == 2)
                predict_q1.setText("" + model.getChallenge_q1_option2());


            // Question 2's options are the two teams, so code 1 maps to team A's code and code 2
            // to team B's code.
            if (model.getPredict_q2() == 1)
                predict_q2.setText("" + model.getTeamACode());
            if (model.getPredict_q2() == 2)
                predict_q2.setText("" + model.getTeamBCode());

            if (model.getPredict_q3() == 1)
                predict_q3.setText("" + model.getChallenge_q3_option1());
            if (model.getPredict_q3() == 2)
                predict_q3.setText("" + model.getChallenge_q3_option2());


            // Actual answers are decoded with the same 1/2 scheme as the predictions above, so the
            // two columns can be compared line by line.
            if (model.getActual_q1() == 1)
                actual_q1.setText("" + model.getChallenge_q1_option1());
            if (model.getActual_q1() == 2)
                actual_q1.setText("" + model.getChallenge_q1_option2());


            if (model.getActual_q2() == 1)
                actual_q2.setText("" + model.getTeamACode());
            if (model.getActual_q2() == 2)
                actual_q2.setText("" + model.getTeamBCode());


            if (model.getActual_q3() == 1)
                actual_q3.setText("" + model.getChallenge_q3_option1());
            if (model.getActual_q3() == 2)
                actual_q3.setText("" + model.getChallenge_q3_option2());


            dialog.show();
            dialog.getWindow().setAttributes(lp);
        } catch (Exception e) {

        }
    }


    /**
     * Holds the views of one item_player_statistics row, looked up once per inflated row and
     * reused when the row is recycled.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView points;
        public TextView teamA, teamB;
        public TextView predictedTeam, winnerTeam;
        public RelativeLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            points = v.findViewById(R.id.points);

            date = v.findViewById(R.id.date);
            teamA = v.findViewById(R.id.teamA);
            teamB = v.findViewById(R.id.teamB);
            predictedTeam = v.findViewById(R.id.predictedTeam);
            winnerTeam = v.findViewById(R.id.winnerTeam);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if inflation or the view lookups throw, because the exception is swallowed.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_statistics, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                final ViewHolder view = (ViewHolder) holder;
                // The position indexes whichever list was last set by the constructor or addList.
                final ModelPlayerPrediction modelPlayerPrediction = arrayModelPlayerPrediction.get(position);

                view.date.setText("" + modelPlayerPrediction.getMatchDate());
                view.points.setText("" + modelPlayerPrediction.getMatchPoint());
                view.teamA.setText(modelPlayerPrediction.getTeamACode());
                view.teamB.setText(modelPlayerPrediction.getTeamBCode());
                view.predictedTeam.setText(modelPlayerPrediction.getPredictTeamCode());
                view.winnerTeam.setText(modelPlayerPrediction.getWinnerTeamCode());
                // With challenges enabled, a match point of 45 is shown as "45*" in red bold. The
                // else branch resets the colour and weight because recycled holders would
                // otherwise keep the red styling of an earlier row.
                if (modelPlayerPrediction.getEnableChallenges() == 1) {
                    view.points.setTextColor(ctx.getResources().getColor(R.color.red_theme));
                    view.points.setTypeface(null, Typeface.BOLD);
                    view.points.setText(modelPlayerPrediction.getMatchPoint() + "*");
                } else {
                    view.points.setTextColor(ctx.getResources().getColor(R.color.grey_80));
                    view.points.setTypeface(null, Typeface.NORMAL);
                }


                // The listener captures this binding's model, and a tap does anything only when
                // that model has challenges enabled.
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (modelPlayerPrediction.getEnableChallenges() == 1) {
                                if (Tools.isNetworkAvailable(ctx)) {
                                    // The three name/value pairs are the request parameters that
                                    // identify the contest, player and match for the breakup
                                    // lookup.
                                    ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
                                    nameValuePairs.add(new BasicNameValuePair("contestId", "" + modelPlayerPrediction.getContestId()));
                                    nameValuePairs.add(new BasicNameValuePair("playerId", "" + modelPlayerPrediction.getPlayerId()));
                                    nameValuePairs.add(new BasicNameValuePair("matchId", "" + modelPlayerPrediction.getMatchId()));

                                    // The task casts ctx to an Activity in its constructor, so a
                                    // non-Activity context throws there and the tap is silently
                                    // ignored.
                                    new GetPointsBreakupAsyncTask(ctx, nameValuePairs).execute();
                                } else {
                                    Tools.showAlertDialog(ctx, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });

            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return arrayModelPlayerPrediction.size();
    }


    /**
     * AsyncTask flow: onPreExecute shows a loader on the UI thread, doInBackground makes the web
     * call off it, and onPostExecute closes the loader and either shows the breakup dialog or a
     * snackbar error.
     */
    public class GetPointsBreakupAsyncTask extends AsyncTask<Void, Void, String> {
        Context context;
        Activity activity;
        View parent_view;
        private ProgressDialog dialog;
        private final ArrayList<NameValuePair> nameValuePairs;

        public GetPointsBreakupAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context = context;
            this.activity = (Activity) context;
            // The activity's content root is kept as the anchor for error snackbars.
            this.parent_view = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            this.nameValuePairs = nameValuePairs;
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
        protected String doInBackground(Void... voids) {

            // Returns the raw response text. The request uses the contest, player and match pairs
            // built at the tap.
            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_POINTS_BREAKUP);
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // The loader is dismissed before the result is checked, so it closes on the null,
                // empty and parsed paths alike.
                dialog.dismiss();
                // A null result ends quietly with no message. A literal "null" in any letter case,
                // or an empty string, shows the snackbar error instead.
                if (result == null)
                    return;
                else if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                } else {

                    try {
                        Gson gson = new Gson();
                        // An anonymous TypeToken subclass keeps the generic
                        // ArrayList<ModelPlayerPrediction> type, so Gson builds typed records
                        // rather than plain maps.
                        Type mListType = new TypeToken<ArrayList<ModelPlayerPrediction>>() {
                        }.getType();
                        ArrayList<ModelPlayerPrediction> arrayData = gson.fromJson(result, mListType);
                        // Only the first record is used. An empty array shows the error snackbar,
                        // and a predictionId of -1 ends without showing anything.
                        if (arrayData.size() > 0) {
                            ModelPlayerPrediction model = arrayData.get(0);
                            if (model.getPredictionId() == -1)
                                return;

                            showCustomDialog(model);
                        } else {
                            Tools.showSnackBarError(parent_view);
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a failure inside the dialog setup ends here, logging
                        // the trace and showing the snackbar error.
                        e.printStackTrace();
                        Tools.showSnackBarError(parent_view);
                    }
                }
            } catch (Exception e) {

            }
        }

    }
}
