/*
 * Shows completed seasons as banner images, each loaded from the season image base URL plus the
 * season's path. Tapping a banner opens ActivityWinners with that season passed as an extra.
 * addList swaps the backing list, which getItemCount and onBindViewHolder then read.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.ActivityWinners;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelSeason;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterCompletedSeasons extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModelSeason> arrayModelSeason;

    private OnItemClickListener mOnItemClickListener;

    private final Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelSeason obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterCompletedSeasons(Context context, List<ModelSeason> arrayModelSeason) {
        this.arrayModelSeason = arrayModelSeason;
        ctx = context;
    }

    /**
     * Swaps the reference without notifying, so the caller triggers the redraw.
     */
    public void addList(List<ModelSeason> arrayModelSeason) {
        this.arrayModelSeason = arrayModelSeason;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CardView lyt_parent;
        public ImageView completedSeasons;

        public ViewHolder(View view) {
            super(view);
            lyt_parent = view.findViewById(R.id.lyt_parent);
            completedSeasons = view.findViewById(R.id.completedSeasons);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if inflation throws, and the method returns that null.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completed_seasons, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            try {
                final ViewHolder view = (ViewHolder) holder;
                // Final so the click listener keeps the season of this bind; rebinding a recycled
                // holder replaces the listener.
                final ModelSeason modelSeason = arrayModelSeason.get(position);

                // Every season loads its own banner, so a recycled holder never keeps the
                // previous row's image.
                String Url = UserConstants.BASE_IMAGES_SEASON_URL + modelSeason.getSeasonUrl();
                Tools.displayImageOriginalfromURL(ctx, view.completedSeasons, Url);


                // on item list clicked
                view.completedSeasons.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent i = new Intent(ctx, ActivityWinners.class);
                            // The season model goes under the key "SeasonModel"; the activity is
                            // started from the adapter's own context.
                            i.putExtra("SeasonModel", modelSeason);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ctx.startActivity(i);
                        } catch (Exception e) {
                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list currently held, so it follows any addList swap.
        return arrayModelSeason.size();
    }
}
