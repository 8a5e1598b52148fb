/*
 * Shows a list of ModelMatch items as rows of the item_matches layout. The layout manager creates
 * rows through onCreateViewHolder and fills them through onBindViewHolder, which reads the list
 * held in arrayModelMatch. Each row shows both team codes, names and logos, the match number with
 * its season, and the prediction status. Tapping a row opens MyContestsActivity and passes that
 * row's match along with it.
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

public class AdapterLiveMatches extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context ctx;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The list whose size gives the row count and whose entries are read by position on each bind;
     * it is replaced by reference in addList and never copied.
     */
    private List<ModelMatch> arrayModelMatch;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelMatch obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    // Provide a suitable constructor (depends on the kind of dataset)
    public AdapterLiveMatches(Context context, List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
        ctx = context;
    }

    /**
     * Only the reference is swapped, and no notify call is made here, so rows already on screen
     * keep their old content until the adapter is told to redraw.
     */
    public void addList(List<ModelMatch> arrayModelMatch) {
        this.arrayModelMatch = arrayModelMatch;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView teamALogo, teamBLogo;
        public TextView teamACode, teamBCode, teamAName, teamBName, seasonName, predictionStatus;
        public ImageView announcedIcon;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            teamALogo=v.findViewById(R.id.teamALogo);
            teamBLogo=v.findViewById(R.id.teamBLogo);
            teamACode = v.findViewById(R.id.teamACode);
            teamBCode = v.findViewById(R.id.teamBCode);
            teamAName = v.findViewById(R.id.teamAName);
            teamBName = v.findViewById(R.id.teamBName);
            seasonName = v.findViewById(R.id.seasonName);
            predictionStatus = v.findViewById(R.id.predictionStatus);
            announcedIcon = v.findViewById(R.id.announcedIcon);

            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    // Create new views (invoked by the layout manager)
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_matches, parent, false);
        // The holder is always this file's ViewHolder, so the instanceof check in onBindViewHolder
        // passes for every row created here.
        RecyclerView.ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Any exception while filling the row is swallowed, so the row keeps whatever fields were
        // already set before the failing step.
        if (holder instanceof ViewHolder) {
            try {
                final ViewHolder view = (ViewHolder) holder;
                // The model is captured in a final local so the click listener sends the match
                // that was bound, even if the list changes later.
                final ModelMatch modelMatch = arrayModelMatch.get(position);

                //Team-A
                view.teamACode.setText(modelMatch.getTeamACode());
                view.teamBCode.setText(modelMatch.getTeamBCode());
                view.teamAName.setText(modelMatch.getTeamAName());
                view.teamBName.setText(modelMatch.getTeamBName());

                //Season & Match No
                view.seasonName.setText(
                        "Match "+modelMatch.getMatchNo() + " - " + modelMatch.getSeasonName()
                );

                view.predictionStatus.setText(modelMatch.getPredictionStatus());

                // Each logo address is the fixed teams image base followed by the team's own url
                // from the model, and the image is loaded into the row's ImageView.
                String teamAurl= UserConstants.BASE_IMAGES_TEAMS_URL +modelMatch.getTeamAUrl();
                String teamBurl=UserConstants.BASE_IMAGES_TEAMS_URL + modelMatch.getTeamBUrl();

                Tools.displayImageOriginalfromURL(ctx,view.teamALogo,teamAurl);
                Tools.displayImageOriginalfromURL(ctx,view.teamBLogo,teamBurl);

                // Both views are made visible on every bind, so each row shows the status text and
                // the announced icon, whatever state a recycled view had before.
                view.predictionStatus.setVisibility(View.VISIBLE);
                view.announcedIcon.setVisibility(View.VISIBLE);

                //Click Listener
                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        try {
                            // The match model goes into the intent under the key "MatchModel",
                            // which the opened screen reads back.
                            Intent i=new Intent(ctx,MyContestsActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            i.putExtra("MatchModel",modelMatch);
                            ctx.startActivity(i);

                        } catch (Exception e) {

                        }
                    }
                });

            } catch (Exception e) {

            }


        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The row count comes straight from the current list, so it follows whichever list addList
        // set last.
        return arrayModelMatch.size();
    }
}
