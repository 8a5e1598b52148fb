package com.drarelix.predictbattle.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

/**
 * Rows show three two-option challenges per match and a countdown to the challenge time, taken
 * from one Handler on the thread that created the adapter.
 */
public class AdapterLiveChallenges extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context ctx;
    private final String DATE_FORMAT="yyyy-MM-dd HH:mm:ss";
    private TextView tv_days, tv_hour, tv_minute, tv_second;
    /**
     * Bound to the thread that creates the adapter, which must have a Looper; runnables posted
     * here run on that thread.
     */
    private final Handler handler = new Handler();
    private Runnable runnable;

    private OnItemClickListener mOnItemClickListener;

    private List<ModelMatch> arrayModelMatch;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelMatch obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public AdapterLiveChallenges(Context context, List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;

        ctx = context;

    }
    /**
     * Replaces the list reference without notifying, so the caller must call a notify method for
     * the rows to refresh.
     */
    public void addList(List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView teamACode,teamBCode,seasonName;
        public TextView contestName,venueName;
        public TextView timeLeft;
        public TextView matchDateTime;
        public View lyt_parent;
        public TextView challenge1,challenge2,challenge3;
        public Button c1_option1,c1_option2;
        public Button c2_option1,c2_option2;
        public Button c3_option1,c3_option2;
        // The countdown now writing timeLeft; a rebind removes it before starting its own.
        Runnable countdown;

        public ViewHolder(View v) {
            super(v);

            teamACode = v.findViewById(R.id.teamACode);
            teamBCode = v.findViewById(R.id.teamBCode);
            seasonName = v.findViewById(R.id.seasonName);
            contestName = v.findViewById(R.id.contestName);
            venueName = v.findViewById(R.id.venueName);
            timeLeft = v.findViewById(R.id.timeLeft);
            matchDateTime = v.findViewById(R.id.matchDateTime);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            challenge1 = v.findViewById(R.id.challenge1);
            challenge2 = v.findViewById(R.id.challenge2);
            challenge3 = v.findViewById(R.id.challenge3);
            c1_option1=v.findViewById(R.id.c1_option1);
            c1_option2=v.findViewById(R.id.c1_option2);
            c2_option1=v.findViewById(R.id.c2_option1);
            c2_option2=v.findViewById(R.id.c2_option2);
            c3_option1=v.findViewById(R.id.c3_option1);
            c3_option2=v.findViewById(R.id.c3_option2);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        RecyclerView.ViewHolder vh = null;

        // An inflate failure makes this return null, which RecyclerView does not accept as a view
        // holder.
        try {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_live_challenges, parent, false);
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

                final ModelMatch modelMatch = arrayModelMatch.get(position);

                //Team-A
                view.teamACode.setText(modelMatch.getTeamACode());
                //Team-B
                view.teamBCode.setText(modelMatch.getTeamBCode());
                //Contest Name
                view.contestName.setText(modelMatch.getContestName());
                // Reset before the countdown's first tick, so a recycled row never shows the old
                // row's time.
                view.timeLeft.setText("00:00");

                //Venue Name
                view.venueName.setText(modelMatch.getVenueName());

                view.matchDateTime.setText(modelMatch.getMatchTime());

                //Season & Match No
                view.seasonName.setText(
                        "Match "+modelMatch.getMatchNo() + " - " + modelMatch.getSeasonName()
                );

                //Challenge
                view.challenge1.setText(modelMatch.getChallenge_q1());
                view.challenge2.setText(modelMatch.getChallenge_q2());
                view.challenge3.setText(modelMatch.getChallenge_q3());

                //Options for Challenge
                view.c1_option1.setText(modelMatch.getChallenge_q1_option1());
                view.c1_option2.setText(modelMatch.getChallenge_q1_option2());

                view.c2_option1.setText(modelMatch.getChallenge_q2_option1());
                view.c2_option2.setText(modelMatch.getChallenge_q2_option2());

                view.c3_option1.setText(modelMatch.getChallenge_q3_option1());
                view.c3_option2.setText(modelMatch.getChallenge_q3_option2());

                // Every button starts unselected, so a recycled view keeps no earlier highlight;
                // codes 1 and 2 are the only ones that then highlight a button.
                for (Button b : new Button[]{view.c1_option1, view.c1_option2, view.c2_option1, view.c2_option2, view.c3_option1, view.c3_option2}) {
                    b.setBackgroundResource(R.drawable.btn_rounded_white_borderless);
                    b.setTextColor(ctx.getResources().getColor(R.color.blue_grey_600));
                }
                if(modelMatch.getPredict_q1()==1){
                    // The optionSelected passed here is not read by selectButton, so 11 on every
                    // call has no effect.
                    selectButton(view.c1_option1,view.c1_option2,modelMatch,11);
                }

                if(modelMatch.getPredict_q1()==2){
                    selectButton(view.c1_option2,view.c1_option1,modelMatch,11);
                }

                if(modelMatch.getPredict_q2()==1){
                    selectButton(view.c2_option1,view.c2_option2,modelMatch,11);
                }

                if(modelMatch.getPredict_q2()==2){
                    selectButton(view.c2_option2,view.c2_option1,modelMatch,11);
                }

                if(modelMatch.getPredict_q3()==1){
                    selectButton(view.c3_option1,view.c3_option2,modelMatch,11);
                }

                if(modelMatch.getPredict_q3()==2){
                    selectButton(view.c3_option2,view.c3_option1,modelMatch,11);
                }

                //Click Listener
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (mOnItemClickListener != null) {
                            try {
                                // The list is read again at click time, so after addList swaps the
                                // list this position may point to another match or be out of
                                // range.
                                mOnItemClickListener.onItemClick(view, arrayModelMatch.get(position), position);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

                //Button Click Listener
                view.c1_option1.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                            try {
                                // The codes sent are question digit then option digit: 11, 12, 21,
                                // 22, 31, 32.
                                selectProcessButton(view.c1_option1, view.c1_option2, modelMatch, 11);
                            }catch (Exception e){
                            }
                  }});

                view.c1_option2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                            try {
                                selectProcessButton(view.c1_option2,view.c1_option1,modelMatch,12);
                            }catch (Exception e){
                            }

                  }});

                view.c2_option1.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                            try {
                                selectProcessButton(view.c2_option1,view.c2_option2,modelMatch,21);
                            }catch (Exception e){
                            }
                  }});


                view.c2_option2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                            try {
                                selectProcessButton(view.c2_option2,view.c2_option1,modelMatch,22);
                            }catch (Exception e){
                            }

                    }});

                view.c3_option1.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                            try {
                                selectProcessButton(view.c3_option1,view.c3_option2,modelMatch,31);
                            }catch (Exception e){
                            }

                  }});

                view.c3_option2.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                            try {
                                selectProcessButton(view.c3_option2,view.c3_option1,modelMatch,32);
                            }catch (Exception e){
                            }

                  }});

                countDownStart(view, modelMatch.getChallengeTime());


            } catch (Exception e) {
            }


        }

    }

    /**
     * Only changes the look of the two buttons; it makes no request.
     */
    private void selectButton(Button option1,Button option2, ModelMatch modelMatch,final int optionSelected){

        //Select
        option1.setBackgroundResource(R.drawable.btn_rounded_blue_grey_300);
        //Unselect
        option2.setBackgroundResource(R.drawable.btn_rounded_white_borderless);

        //Select
        option1.setTextColor(ctx.getResources().getColor(R.color.white));
        //Unselect
        option2.setTextColor(ctx.getResources().getColor(R.color.blue_grey_600));

    }

    /**
     * Highlights the tapped option at once, before any network call, keeps it in the row's model
     * and sends matchId, playerId, optionSelected and contestId; with no connection the row is
     * drawn again from its model, and a failed request shows an error.
     */
    private void selectProcessButton(Button option1, Button option2, ModelMatch modelMatch, final int optionSelected){

        //Select
        option1.setBackgroundResource(R.drawable.btn_rounded_blue_grey_300);
        //Unselect
        option2.setBackgroundResource(R.drawable.btn_rounded_white_borderless);

        //Select
        option1.setTextColor(ctx.getResources().getColor(R.color.white));
        //Unselect
        option2.setTextColor(ctx.getResources().getColor(R.color.blue_grey_600));

        if(Tools.isNetworkAvailable(ctx)){

            //Update Challenge Prediction to Database via API Connection
            try {
                // The model keeps the pick (question digit, option digit), so a rebind shows it.
                if (optionSelected / 10 == 1) modelMatch.setPredict_q1(optionSelected % 10);
                if (optionSelected / 10 == 2) modelMatch.setPredict_q2(optionSelected % 10);
                if (optionSelected / 10 == 3) modelMatch.setPredict_q3(optionSelected % 10);

                //Name value pairs
                ArrayList<NameValuePair> nameValuePairs= new ArrayList<>();

                //Match Id
                nameValuePairs.add(new BasicNameValuePair("matchId", "" + modelMatch.getMatchId()));

                //Player Id
                // A player id missing from preferences goes to the server as "0".
                String player_id= Tools.getSPString( ctx,ctx.getString(R.string.pref_player_id),"0");
                nameValuePairs.add(new BasicNameValuePair("playerId", player_id));

                //Option Selected
                nameValuePairs.add(new BasicNameValuePair("optionSelected","" +optionSelected));

                //Contest Id
                nameValuePairs.add(new BasicNameValuePair("contestId","" +modelMatch.getContestId()));

                // The adapter context must be an Activity, because the task constructor casts it;
                // a casting failure is swallowed by the catch below.
                new UpdateChallengePredictionsAsyncTask(ctx, nameValuePairs).execute();

            } catch (Exception e) {
            }

        }else{
            // With no connection nothing is saved, so the rows are drawn again from their models.
            notifyDataSetChanged();
            Tools.showAlertDialog(ctx, UserConstants.ALERT_INTERNET, "No Internet!", "Please check your Internet Connection");
        }


    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return arrayModelMatch.size();
    }

    private void countDownStart(final ViewHolder view, final String EVENT_DATE_TIME) {
        // The field keeps only the latest runnable; the holder keeps its own, removed here, so
        // one loop at a time writes its timeLeft.
        handler.removeCallbacks(view.countdown);
        runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The next tick is queued before parsing; the past-time branch and the catch
                    // below remove it.
                    handler.postDelayed(this, 1000);
                    // A challenge time in any other form than DATE_FORMAT makes parse throw, and
                    // the label stays "00:00".
                    SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);

                    Date event_date = dateFormat.parse(EVENT_DATE_TIME);
                    Date current_date = new Date();
                    // Equal times still take this branch and show "00:00:00"; only a strictly past
                    // event shows "00:00" and stops.
                    if (!current_date.after(event_date)) {
                        long diff = event_date.getTime() - current_date.getTime();
                        // Whole days go to Days and are shown in front when there are any, so a
                        // challenge 1 day 2 h away reads "1d 02:00:00".
                        long Days = diff / (24 * 60 * 60 * 1000);
                        // Hours keep only the remainder after whole days: diff 93,784,000 ms gives
                        // 26 total hours, shown as 1d 02.
                        long Hours = diff / (60 * 60 * 1000) % 24;
                        long Minutes = diff / (60 * 1000) % 60;
                        long Seconds = diff / 1000 % 60;
                        String hours=String.format("%02d", Hours);
                        String minute=String.format("%02d", Minutes);
                        String second=String.format("%02d", Seconds);
                        view.timeLeft.setText((Days > 0 ? Days + "d " : "") + hours+":"+minute+":"+second);
                    } else {
                        view.timeLeft.setText("00:00");
                        // removeCallbacks(this) drops just this row's runnable and leaves the ticks
                        // of other bound rows queued.
                        handler.removeCallbacks(this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.removeCallbacks(this);
                }
            }
        };
        view.countdown = runnable;
        handler.postDelayed(runnable, 0);
    }

    /** Stops every row's countdown; the screen calls it when its views are destroyed. */
    public void stopCountdowns() {
        handler.removeCallbacksAndMessages(null);
    }

    public class UpdateChallengePredictionsAsyncTask extends AsyncTask<Void, Void, String> {
        private final ArrayList<NameValuePair> nameValuePairs;

        Context context;
        Activity activity;
        View parent_view;
        private ProgressDialog dialog;

        public UpdateChallengePredictionsAsyncTask(Context context, ArrayList<NameValuePair> nameValuePairs) {
            this.context=context;
            this.activity = (Activity) context;
            this.parent_view=((Activity)context).getWindow().getDecorView().findViewById(android.R.id.content);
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
        protected String doInBackground(Void... arg0) {

            return WebAPIConnection.getData(nameValuePairs, UserConstants.WEBDATA_UPDATE_CHALLENGE_PREDICTIONS);


        }

        @Override
        protected void onPostExecute(String result) {
            try {
                super.onPostExecute(result);
                // The dialog is null if showLoader threw in onPreExecute; the outer catch then
                // swallows the error and no snackbar is shown.
                dialog.dismiss();

                // A null result means no response, which the user is told as an error.
                if(result==null){
                    Tools.showSnackBarError(parent_view);
                    return;
                }
                // The literal text "null" or an empty body counts as failure; any other text
                // counts as success without being parsed.
                if (result.equalsIgnoreCase("null") || result.isEmpty()) {
                    Tools.showSnackBarError(parent_view);
                    return;
                }

                try {

                    Tools.showSnackBarSuccess(parent_view,"Prediction Captured!");

                }catch (Exception ex){
                    ex.printStackTrace();

                    Tools.showSnackBarError(parent_view);

                }

            } catch (Exception e) {

            }
        }
    }
}
