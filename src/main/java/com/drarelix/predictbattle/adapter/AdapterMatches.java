/*
 * Binds a list of ModelMatch records to rows inflated from item_matches. Each row shows the team
 * codes and names, a "Match N - season" label, the prediction status, the venue and both team
 * logos. Tapping a row starts MyContestsActivity with the shown match attached as an extra. The
 * adapter keeps the caller's list by reference: onBindViewHolder and getItemCount both read it,
 * and addList swaps it without refreshing the RecyclerView.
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

import com.drarelix.predictbattle.MyContestsActivity;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterMatches extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes show up after the RecyclerView is
     * notified; it must be non-null before the first layout because getItemCount reads its size.
     */
    private List<ModelMatch> arrayModelMatch;
    /**
     * Used both as the image-loading context and to start the next activity from a row tap.
     */
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, ModelMatch obj, int position);
    }

    /**
     * Looks up every child view once per inflated row, so later binds of a recycled row only set
     * values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView teamALogo;
        public ImageView teamBLogo;
        public TextView teamACode;
        public TextView teamBCode;
        public TextView teamAName;
        public TextView teamBName;
        public TextView seasonName;
        public TextView predictionStatus;
        public ImageView announcedIcon;
        public TextView venueName;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            teamALogo = v.findViewById(R.id.teamALogo);
            teamBLogo = v.findViewById(R.id.teamBLogo);
            teamACode = v.findViewById(R.id.teamACode);
            teamBCode = v.findViewById(R.id.teamBCode);
            teamAName = v.findViewById(R.id.teamAName);
            teamBName = v.findViewById(R.id.teamBName);
            seasonName = v.findViewById(R.id.seasonName);
            predictionStatus = v.findViewById(R.id.predictionStatus);
            announcedIcon = v.findViewById(R.id.announcedIcon);
            venueName = v.findViewById(R.id.venueName);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    public AdapterMatches(Context context, List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
        this.ctx = context;
    }

    /**
     * Only replaces the reference; the caller must call notifyDataSetChanged or a similar method
     * before the new list is drawn.
     */
    public void addList(List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_matches, parent, false);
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
                final ModelMatch modelMatch = arrayModelMatch.get(position);
                view.teamACode.setText(modelMatch.getTeamACode());
                view.teamBCode.setText(modelMatch.getTeamBCode());
                view.teamAName.setText(modelMatch.getTeamAName());
                view.teamBName.setText(modelMatch.getTeamBName());
                // The label joins the match number and season name, so match 12 of season "Spring"
                // shows as "Match  12 - Spring", with two spaces after "Match".
                view.seasonName.setText("Match  "+ modelMatch.getMatchNo() + " - " + modelMatch.getSeasonName() );
                view.predictionStatus.setText(modelMatch.getPredictionStatus());
                view.venueName.setText(modelMatch.getVenueName());
                // Each logo view gets two loads: this one from the model's logo value, and then
                // the one below from the team URL.
                Tools.displayImageOriginal(ctx, view.teamALogo, modelMatch.getTeamA_logo());
                Tools.displayImageOriginal(ctx, view.teamBLogo, modelMatch.getTeamB_logo());
                // The model holds only a path; the base team-images URL is put in front to form
                // the full address.
                String teamAUrl = UserConstants.BASE_IMAGES_TEAMS_URL+modelMatch.getTeamAUrl();
                String teamBUrl = UserConstants.BASE_IMAGES_TEAMS_URL+modelMatch.getTeamBUrl();
                Tools.displayImageOriginalfromURL(ctx, view.teamALogo, teamAUrl);
                Tools.displayImageOriginalfromURL(ctx, view.teamBLogo, teamBUrl);

                // Visibility is set again on every bind because a recycled row may come back with
                // any earlier state.
                view.predictionStatus.setVisibility(View.VISIBLE);
                view.announcedIcon.setVisibility(View.VISIBLE);
                // A new listener is built on each bind and captures this bind's final modelMatch,
                // so a recycled row opens the match it is showing now.
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            Intent i = new Intent(ctx, MyContestsActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // The key "MatchModel" must be the one the receiving activity reads;
                            // passing the whole model compiles only because ModelMatch fits one of
                            // putExtra's object overloads.
                            i.putExtra("MatchModel",modelMatch);
                            ctx.startActivity(i);
                        } catch (Exception e) { }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public int getItemCount() {
        // Uses the same list that binding indexes, so positions 0 to size-1 are the only ones ever
        // bound.
        return arrayModelMatch.size();
    }

}
