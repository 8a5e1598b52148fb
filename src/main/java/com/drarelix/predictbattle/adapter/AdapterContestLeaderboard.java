/*
 * Shows a contest leaderboard with rank, total points, winner text, player name and a round
 * profile photo. Tapping a row opens PlayerStatisticsActivity with both the row's entry and the
 * contest. The contest is set only through addList, together with the list, so it is still null if
 * only the constructor has been called. Any exception during a bind is caught, leaving that row as
 * far as it got.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.PlayerStatisticsActivity;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.model.ModelLeaderboard;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterContestLeaderboard extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModelLeaderboard> arrayModelLeaderboard;
    /**
     * Null until addList is called; the click handler passes whatever this holds at tap time.
     */
    private ModelContest modelContest;
    private OnItemClickListener mOnItemClickListener;
    private final Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelLeaderboard obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterContestLeaderboard(Context context, List<ModelLeaderboard> arrayModelLeaderboard) {
        this.arrayModelLeaderboard = arrayModelLeaderboard;
        ctx = context;
    }

    /**
     * Sets the rows and their contest in one call and does not notify; the caller must refresh the
     * adapter.
     */
    public void addList(List<ModelLeaderboard> arrayModelLeaderboard, ModelContest modelContest) {
        this.arrayModelLeaderboard = arrayModelLeaderboard;
        this.modelContest = modelContest;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rank;
        public TextView points;
        public TextView playerName;
        public TextView winnerText;
        public ImageView PlayerImage;
        public RelativeLayout lyt_parent;

        public ViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.rank);
            points = view.findViewById(R.id.points);
            playerName = view.findViewById(R.id.playerName);
            winnerText = view.findViewById(R.id.winnerText);
            PlayerImage = view.findViewById(R.id.PlayerImage);
            lyt_parent = view.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if inflation throws, and that null is returned.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contest_leaderboard, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The try wraps the whole bind, so a failing setter stops the rest of this row's updates.
        try {
            if (holder instanceof ViewHolder) {
                final ViewHolder view = (ViewHolder) holder;
                final ModelLeaderboard modelLeaderboard = arrayModelLeaderboard.get(position);

                // The listener is set before the text, so a row whose later setters throw can
                // still be tapped.
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(ctx, PlayerStatisticsActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("ModelLeaderboard", modelLeaderboard);
                            // The contest is read from the field when the row is tapped, not when
                            // it is bound, so a later addList changes what is passed.
                            i.putExtra("ModelContest", modelContest);
                            ctx.startActivity(i);
                        } catch (Exception e) {
                        }
                    }
                });

                // A rank of 3 shows as "# 3".
                view.rank.setText("# " + modelLeaderboard.getRank());
                view.points.setText("" + modelLeaderboard.getTotalPoints());
                view.winnerText.setText(modelLeaderboard.getWinnerText());
                view.playerName.setText(modelLeaderboard.getPlayerName());

                String Url = UserConstants.BASE_IMAGES_PROFILE_URL + modelLeaderboard.getPlayerImage();
                // The photo path is appended to the profile image base URL and drawn rounded.
                Tools.displayImageRoundfromURL(ctx, view.PlayerImage, Url);
            }
        } catch (Exception e) { }
    }

    @Override
    public int getItemCount() {
        // Counts the list currently held, which addList may have replaced.
        return arrayModelLeaderboard.size();
    }
}
