/*
 * Shows completed matches as rows with team codes, names, logos, a "Match N - season" line and the
 * match time. The prediction status and announced icon are hidden on every row. Tapping a row
 * opens MyContestsActivity with that row's match. The data list is replaced through addList, and
 * getItemCount and onBindViewHolder both read it.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.AllMatchesActivity;
import com.drarelix.predictbattle.MyContestsActivity;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterCompletedMatches extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ModelMatch> arrayModelMatch;

    private OnItemClickListener mOnItemClickListener;

    private final Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelMatch obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterCompletedMatches(Context context, List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
        ctx = context;
    }

    /**
     * Replaces the reference only; the caller must notify the adapter so the rows rebind.
     */
    public void addList(List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View lyt_parent;
        public ImageView teamALogo;
        public ImageView teamBLogo;
        public TextView matchDateTime;
        public TextView teamACode;
        public TextView teamBCode;
        public TextView teamAName;
        public TextView teamBName;
        public TextView seasonName;
        public TextView predictionStatus;
        public ImageView announcedIcon;

        public ViewHolder(View view) {
            super(view);
            teamALogo = view.findViewById(R.id.teamALogo);
            teamBLogo = view.findViewById(R.id.teamBLogo);
            teamACode = view.findViewById(R.id.teamACode);
            teamBCode = view.findViewById(R.id.teamBCode);
            teamAName = view.findViewById(R.id.teamAName);
            teamBName = view.findViewById(R.id.teamBName);
            seasonName = view.findViewById(R.id.seasonName);
            predictionStatus = view.findViewById(R.id.predictionStatus);
            announcedIcon = view.findViewById(R.id.announcedIcon);
            matchDateTime = view.findViewById(R.id.matchDateTime);
            lyt_parent = view.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if inflating or building the holder throws, and that null is what is
        // returned.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_completed_matches, parent, false);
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
                // Final so the click listener below keeps this row's match; a recycled holder gets
                // a new listener on its next bind.
                final ModelMatch modelMatch = arrayModelMatch.get(position);

                view.teamACode.setText(modelMatch.getTeamACode());
                view.teamBCode.setText(modelMatch.getTeamBCode());

                view.teamAName.setText(modelMatch.getTeamAName());
                view.teamBName.setText(modelMatch.getTeamBName());

                // For match number 12 and season name S the line reads "Match 12 - S".
                view.seasonName.setText("Match " + modelMatch.getMatchNo() + " - " + modelMatch.getSeasonName());

                view.predictionStatus.setText(modelMatch.getPredictionStatus());
                view.matchDateTime.setText(modelMatch.getMatchTime());

                // Each logo view gets two image sources in turn: the model's logo value here, then
                // the team URL built below.
                Tools.displayImageOriginal(ctx, view.teamALogo, modelMatch.getTeamA_logo());
                Tools.displayImageOriginal(ctx, view.teamBLogo, modelMatch.getTeamB_logo());


                // Team image paths are appended to the fixed team image base URL.
                String teamAUrl = UserConstants.BASE_IMAGES_TEAMS_URL + modelMatch.getTeamAUrl();
                String teamBUrl = UserConstants.BASE_IMAGES_TEAMS_URL + modelMatch.getTeamBUrl();

                Tools.displayImageOriginalfromURL(ctx, view.teamALogo, teamAUrl);
                Tools.displayImageOriginalfromURL(ctx, view.teamBLogo, teamBUrl);

                // Every completed row hides both views, whatever text was set on the status above.
                view.predictionStatus.setVisibility(View.GONE);
                view.announcedIcon.setVisibility(View.GONE);

                // on item list clicked
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Intent splash = new Intent(ctx, AllMatchesActivity.class);
                            Intent i = new Intent(ctx, MyContestsActivity.class);
                            // putExtra takes the model object directly, which compiles only
                            // because ModelMatch is Serializable or Parcelable.
                            i.putExtra("MatchModel", modelMatch);
                            // setFlags replaces any flags already on the intent with this one
                            // flag.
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
        // Counts the list currently held, so after addList it reflects the new list.
        return arrayModelMatch.size();
    }
}
