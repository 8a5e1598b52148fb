/*
 * Binds the player's contests to cards showing name, icon, entry fee, size, player count and prize
 * pool. Each card also shows season progress as a percentage, a green progress bar and a
 * played/total count. Tapping a card opens the contest statistics screen with the whole contest
 * model passed in the intent. Every bind step sits in a try block, so one bad record leaves its
 * card partly filled rather than crashing the list.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.ContestStatisticsActivity;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelContest;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterPortfolio extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, ModelContest obj, int position);
    }

    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    private List<ModelContest> arrayModelContest;
    private final Context ctx;

    /**
     * The list is kept by reference, so later changes show once the adapter is notified.
     */
    public AdapterPortfolio(Context context, List<ModelContest> arrayPortfolio) {
        this.arrayModelContest = arrayPortfolio;
        ctx = context;
    }



    /**
     * Swaps the list reference only, so the caller must notify the adapter for the change to
     * appear.
     */
    public void addList(List<ModelContest> arrayModelContest) {
        this.arrayModelContest = arrayModelContest;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contestName;
        public ImageView contestIcon;
        public TextView progressPercent;
        public TextView contestSize;
        public TextView entryFees;
        public TextView players;
        public TextView prizePoolInfo;
        public TextView prizePool;
        public ProgressBar contestProgress;
        public TextView contestProgressText;


        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            contestName = v.findViewById(R.id.contestName);
            contestIcon = v.findViewById(R.id.contestIcon);
            progressPercent = v.findViewById(R.id.progressPercent);
            contestSize = v.findViewById(R.id.contestSize);
            entryFees = v.findViewById(R.id.entryFees);
            players = v.findViewById(R.id.players);
            prizePoolInfo = v.findViewById(R.id.prizePoolInfo);
            prizePool = v.findViewById(R.id.prizePool);
            contestProgress = v.findViewById(R.id.contestProgress);
            contestProgressText = v.findViewById(R.id.contestProgressText);

            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null when inflating item_portfolio or finding its views throws.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_portfolio, parent, false);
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
                final ModelContest modelContest = arrayModelContest.get(position);

                view.contestName.setText(modelContest.getContestName());

                // The icon URL is the base contest-images URL followed directly by the contest's
                // icon path.
                String Url = UserConstants.BASE_IMAGES_CONTEST_URL + modelContest.getContestIcon();
                Tools.displayImageOriginalfromURL(ctx, view.contestIcon, Url);

                // The counts go through text into doubles so the division keeps its fraction,
                // where integer division would give 0 for 3 of 8 instead of 0.375.
                double playedMatches = Double.parseDouble("" + modelContest.getPlayedMatches());
                double totalMatches = Double.parseDouble("" + modelContest.getTotalMatches());
                // Percent of matches played, for example 3 played of 8 total gives 37.5.
                double percent = (playedMatches / totalMatches) * 100;

                // Whole values drop the decimals, so 5 of 10 shows "50 %", while 1 of 3 shows
                // "33.33 %". String.format uses the default locale, so the decimal separator can
                // differ by device.
                if (percent % 1 == 0) {
                    view.progressPercent.setText(Math.round(percent) + " " + "%");
                } else {
                    view.progressPercent.setText(String.format("%.2f", percent) + " " + "%");
                }

                // The bar uses the raw match counts as max and progress, so its fill matches the
                // percentage text.
                view.contestProgress.setMax(modelContest.getTotalMatches());
                view.contestProgress.setProgress(modelContest.getPlayedMatches());
                view.contestProgressText.setText("Contest Progress" + " (" + Math.round(playedMatches) + "/" + Math.round(totalMatches) + ")");

                view.contestSize.setText("" + modelContest.getContestSize());

                // The entry fee and the prize pool below carry a fixed currency symbol in front of
                // the amount.
                view.entryFees.setText("\u20B9" + modelContest.getEntryFees());

                view.players.setText("" + modelContest.getContestPlayers());

                view.prizePool.setText("\u20B9" + modelContest.getFinalAmount());
                // The bar's drawable is tinted green on every bind, using SRC_IN so only the drawn
                // progress area takes the colour.
                view.contestProgress.getProgressDrawable().setColorFilter(ctx.getResources().getColor(R.color.green_700), PorterDuff.Mode.SRC_IN);

                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // setFlags replaces any flags on the intent with only
                            // FLAG_ACTIVITY_CLEAR_TASK. The tapped contest is passed under the key
                            // "ModelObject".
                            Intent i = new Intent(ctx, ContestStatisticsActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("ModelObject", modelContest);
                            ctx.startActivity(i);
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
        return arrayModelContest.size();
    }
}
