/*
 * Shows upcoming matches as RecyclerView rows with both teams' codes, names and logos, a "Match N
 * - season" line, the match time, the venue and an optional challenge icon. Tapping a row passes
 * the match at the bound position, and the position itself, to the listener set through
 * setOnItemClickListener, if there is one. The held list is read on every bind, count and click,
 * so callers notify the adapter after addList or after changing the list.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterUpcomingPredictions extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it and both binding and clicks index
     * into it.
     */
    private List<ModelMatch> arrayModelMatch;
      private OnItemClickListener mOnItemClickListener;

    private final Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelMatch obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterUpcomingPredictions(Context context, List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
        ctx = context;

    }

    /**
     * Replaces the list reference without notifying, so the caller must call a notify method
     * afterwards or the rows will not refresh.
     */
    public void addList(List<ModelMatch> arrayModelMatch){
        this.arrayModelMatch=arrayModelMatch;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView contestName,seasonName,timeLeft,teamAName,teamBName,teamACode,teamBCode,venueName;
        public ImageView teamALogo,teamBLogo,iconChallenge;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            teamALogo = v.findViewById(R.id.teamALogo);
            teamBLogo = v.findViewById(R.id.teamBLogo);
            teamAName = v.findViewById(R.id.teamAName);
            teamBName = v.findViewById(R.id.teamBName);
            teamACode = v.findViewById(R.id.teamACode);
            seasonName = v.findViewById(R.id.seasonName);
            timeLeft = v.findViewById(R.id.timeLeft);
            teamBCode = v.findViewById(R.id.teamBCode);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            venueName = v.findViewById(R.id.venueName);
            iconChallenge = v.findViewById(R.id.iconChallenge);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflating item_upcoming_predictions throws, the exception is dropped and null is
        // returned.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upcoming_predictions, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // One catch-all wraps the bind, so an exception partway through leaves the later fields
        // holding the recycled row's values.
        try {
            if (holder instanceof ViewHolder) {
                final ViewHolder view = (ViewHolder) holder;
                final ModelMatch modelMatch = arrayModelMatch.get(position);

                view.teamACode.setText(modelMatch.getTeamACode());
                view.teamBCode.setText(modelMatch.getTeamBCode());
                view.teamAName.setText(modelMatch.getTeamAName());
                view.teamBName.setText(modelMatch.getTeamBName());
                // Builds the subtitle from the match number and the season: number 12 and season
                // "S" give "Match 12 - S".
                view.seasonName.setText("Match " + modelMatch.getMatchNo() + " - " + modelMatch.getSeasonName());
                view.timeLeft.setText(modelMatch.getMatchTime());
                view.venueName.setText(modelMatch.getVenueName());

                String iconUrl = UserConstants.BASE_IMAGES_ASSETS_URL+"challenge_icon.png";
                // Only a value of exactly 1 shows the challenge icon. A value of 0 or any other
                // number sets it to GONE, which also removes the space it takes in the row. The
                // icon URL is loaded in both branches.
                if(modelMatch.getEnableChallenges()==1){
                    view.iconChallenge.setVisibility(View.VISIBLE);
                    Tools.displayImageOriginalfromURL(ctx,view.iconChallenge,iconUrl);
                }else{
                    view.iconChallenge.setVisibility(View.GONE);
                    Tools.displayImageOriginalfromURL(ctx,view.iconChallenge,iconUrl);
                }

                // Each logo URL is the team image base URL followed directly by the team's own
                // path.
                String teamAUrl = UserConstants.BASE_IMAGES_TEAMS_URL + modelMatch.getTeamAUrl();
                String teamBUrl = UserConstants.BASE_IMAGES_TEAMS_URL + modelMatch.getTeamBUrl();

                Tools.displayImageOriginalfromURL(ctx,view.teamALogo,teamAUrl);
                Tools.displayImageOriginalfromURL(ctx,view.teamBLogo,teamBUrl);

                // The click handler keeps the position from this bind and looks the match up again
                // when tapped. If the list has shrunk since then, get throws and the inner catch
                // drops the click.
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{
                            // With no listener registered, tapping a row does nothing.
                            if (mOnItemClickListener != null) {

                                mOnItemClickListener.onItemClick(view, arrayModelMatch.get(position), position);

                            }
                        }catch(Exception e){

                        }

                    }
                });

            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return arrayModelMatch.size();
    }


}
