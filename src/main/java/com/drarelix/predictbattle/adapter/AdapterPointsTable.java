/*
 * Binds points-table rows, one team per row, in list order. Each row shows a rank or "Q", plus
 * team code, matches, wins, losses, net run rate and points. The team icon is loaded from the base
 * team-images URL joined with the team's stored path. The rank comes from the row's position, so
 * the caller's list must already be sorted by standing.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelPointsTable;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterPointsTable extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(View view, ModelPointsTable obj, int position);
    }

    private OnItemClickListener mOnItemClickListener;


    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }


    private List<ModelPointsTable> arrayModelPointsTable;
    private final Context ctx;

    /**
     * The list is held by reference, and its order alone decides the rank numbers shown.
     */
    public AdapterPointsTable(Context context, List<ModelPointsTable> arrayModelPointsTable) {
        this.arrayModelPointsTable = arrayModelPointsTable;
        ctx = context;
    }


    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller has to trigger
     * the refresh.
     */
    public void addList(List<ModelPointsTable> arrayModelPointsTable) {
        this.arrayModelPointsTable = arrayModelPointsTable;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView serialNo;
        public ImageView teamIcon;
        public TextView teamCode;
        public TextView matches;
        public TextView win;

        public TextView loss;
        public TextView netRunRate;

        public RelativeLayout lyt_parent;
        public TextView points;

        public ViewHolder(View v) {
            super(v);
            serialNo = v.findViewById(R.id.serialNo);
            teamIcon = v.findViewById(R.id.teamIcon);
            teamCode = v.findViewById(R.id.teamCode);
            points = v.findViewById(R.id.points);
            matches = v.findViewById(R.id.matches);
            win = v.findViewById(R.id.win);
            loss = v.findViewById(R.id.loss);
            netRunRate = v.findViewById(R.id.netRunRate);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null when inflation or the view lookups throw, as the exception is swallowed.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_table, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    /**
     * Rewritten from the position on every bind rather than counted up, so the rank does not
     * depend on the order rows are bound or recycled.
     */
    int iSerialNo = 0;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            if (holder instanceof ViewHolder) {
                final ViewHolder view = (ViewHolder) holder;
                final ModelPointsTable modelPointsTable = arrayModelPointsTable.get(position);

                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                // Ranks are 1-based, so position 0 shows 1 and position 2 shows 3 unless that team
                // is qualified.
                iSerialNo = position + 1;
                // A qualified team (isQualified == 1) shows "Q" in place of its number; every
                // other value shows the numeric rank.
                if (modelPointsTable.getIsQualified() == 1) {
                    view.serialNo.setText("Q");
                } else {
                    view.serialNo.setText("" + iSerialNo);
                }

                // Values are concatenated onto an empty string, which turns numbers into text and
                // shows a null code as "null".
                view.teamCode.setText("" + modelPointsTable.getTeamCode());
                view.matches.setText("" + modelPointsTable.getMatches());
                view.win.setText("" + modelPointsTable.getWin());
                view.loss.setText("" + modelPointsTable.getLoss());
                view.netRunRate.setText("" + modelPointsTable.getNetRunRate());
                view.points.setText("" + modelPointsTable.getPoints());

                // The icon URL is the base team-images URL followed directly by the stored path,
                // so that path must fit the base without an extra separator.
                String teamUrl = UserConstants.BASE_IMAGES_TEAMS_URL + modelPointsTable.getTeamUrl();
                Tools.displayImageOriginalfromURL(ctx, view.teamIcon, teamUrl);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public int getItemCount() {
        return arrayModelPointsTable.size();
    }
}
