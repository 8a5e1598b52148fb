/*
 * Binds ModelPlayerPrediction records to rows inflated from item_players_prediction. Each row
 * shows the player's predicted team code, points, winner text, name and a round profile image.
 * When challenges are enabled, the row also shows three challenge questions, each with the option
 * the player picked. Each answer defaults to "-" and changes only when the stored choice is 1 or
 * 2. A row tap goes to the listener set through setOnItemClickListener, if one is set, with that
 * row's model and position.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelPlayerPrediction;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterPlayerPrediction extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caller's list, kept by reference; addList replaces it without notifying the RecyclerView.
     */
    private List<ModelPlayerPrediction> arrayModelPlayerPrediction;
    private final Context ctx;
    /**
     * May stay null; the row click handler checks it before calling.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, ModelPlayerPrediction obj, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView prediction;
        public TextView playerName;
        public TextView winnerText;
        public ImageView playerImage;
        public TextView points;
        public LinearLayout layout_challenge;
        public TextView challenge1;
        public TextView challenge2;
        public TextView challenge3;
        public TextView challenge1answer;
        public TextView challenge2answer;
        public TextView challenge3answer;

        public ViewHolder(View v) {
            super(v);
            prediction = v.findViewById(R.id.prediction);
            playerName = v.findViewById(R.id.playerName);
            winnerText = v.findViewById(R.id.winnerText);
            playerImage = v.findViewById(R.id.playerImage);
            points = v.findViewById(R.id.points);
            layout_challenge = v.findViewById(R.id.layout_challenge);
            challenge1 = v.findViewById(R.id.challenge1);
            challenge2 = v.findViewById(R.id.challenge2);
            challenge3 = v.findViewById(R.id.challenge3);
            challenge1answer = v.findViewById(R.id.challenge1answer);
            challenge2answer = v.findViewById(R.id.challenge2answer);
            challenge3answer = v.findViewById(R.id.challenge3answer);
        }
    }

    public AdapterPlayerPrediction(Context context, List<ModelPlayerPrediction> arrayModelPlayerPrediction) {
        this.arrayModelPlayerPrediction = arrayModelPlayerPrediction;
        this.ctx = context;
    }

    /**
     * Only swaps the reference; the caller must notify the adapter before the new list is drawn.
     */
    public void addList(List<ModelPlayerPrediction> arrayModelPlayerPrediction) {
        this.arrayModelPlayerPrediction = arrayModelPlayerPrediction;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_players_prediction, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof ViewHolder) {
                final ViewHolder view = (ViewHolder) holder;
                final ModelPlayerPrediction modelPlayerPrediction = arrayModelPlayerPrediction.get(position);
                // Concatenating with "" turns the values into text, so setText does not read a
                // number as a resource id.
                view.prediction.setText(""+modelPlayerPrediction.getPredictTeamCode());
                view.points.setText(""+modelPlayerPrediction.getMatchPoint());
                view.winnerText.setText(modelPlayerPrediction.getWinnerText());
                view.playerName.setText(modelPlayerPrediction.getPlayerName());
                view.challenge1.setText(modelPlayerPrediction.getChallenge_q1());
                view.challenge2.setText(modelPlayerPrediction.getChallenge_q2());
                view.challenge3.setText(modelPlayerPrediction.getChallenge_q3());

                // Resetting to "-" is needed because rows are recycled: without it, a choice other
                // than 1 or 2 would leave the previous row's answer in place.
                view.challenge1answer.setText("-");
                view.challenge2answer.setText("-");
                view.challenge3answer.setText("-");

                // The stored choice selects which option text is shown: a predict_q1 of 2 shows
                // challenge 1's second option, and 0 or 3 keeps "-".
                if (modelPlayerPrediction.getPredict_q1() == 1) view.challenge1answer.setText(modelPlayerPrediction.getChallenge_q1_option1());
                if (modelPlayerPrediction.getPredict_q1() == 2) view.challenge1answer.setText(modelPlayerPrediction.getChallenge_q1_option2());

                if (modelPlayerPrediction.getPredict_q2() == 1) view.challenge2answer.setText(modelPlayerPrediction.getChallenge_q2_option1());
                if (modelPlayerPrediction.getPredict_q2() == 2) view.challenge2answer.setText(modelPlayerPrediction.getChallenge_q2_option2());

                if (modelPlayerPrediction.getPredict_q3() == 1) view.challenge3answer.setText(modelPlayerPrediction.getChallenge_q3_option1());
                if (modelPlayerPrediction.getPredict_q3() == 2) view.challenge3answer.setText(modelPlayerPrediction.getChallenge_q3_option2());

                // The profile image value is a path, so the full URL is the base profile-images
                // URL plus that value, drawn as a round image.
                String Url = UserConstants.BASE_IMAGES_PROFILE_URL + modelPlayerPrediction.getPlayerImage();
                Tools.displayImageRoundfromURL(ctx, view.playerImage, Url);
                // Only the value 1 shows the challenge block; any other value hides it with GONE,
                // so the block takes no space in the row.
                if(modelPlayerPrediction.getEnableChallenges() == 1){
                    view.layout_challenge.setVisibility(View.VISIBLE);

                }else{
                    view.layout_challenge.setVisibility(View.GONE);
                }

                // The position passed is the one from this bind, together with the model captured
                // here, not a position looked up at tap time.
                view.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, modelPlayerPrediction, position);
                        }
                    }
                });



            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same list that binding indexes, so only positions 0 to size-1 are ever bound.
        return arrayModelPlayerPrediction.size();
    }

}
