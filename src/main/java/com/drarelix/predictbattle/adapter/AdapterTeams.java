/*
 * Shows a numbered list of teams in a RecyclerView, one row per item of the held list, with the
 * serial number, team code, team name and a logo loaded from the team image base URL. The adapter
 * keeps the list reference it is given and reads it on every bind and count. Rows therefore match
 * the data only after the caller notifies the adapter of a change.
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
import com.drarelix.predictbattle.model.ModelTeams;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterTeams extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it directly and onBindViewHolder
     * indexes into it by position.
     */
    private List<ModelTeams> arrayModelTeams;
    private OnItemClickListener mOnItemClickListener;

    private final Context ctx;

    int iSerialNo=0;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelTeams obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterTeams(Context context, List<ModelTeams> arrayModelTeams) {
        this.arrayModelTeams = arrayModelTeams;
        ctx = context;

    }

    /**
     * Replaces the list reference without calling any notify method, so the caller must call
     * notifyDataSetChanged or a similar method afterwards for RecyclerView to redraw the rows.
     */
    public void addList(List<ModelTeams> arrayModelTeams){
        this.arrayModelTeams=arrayModelTeams;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView serialNo,teamCode,teamName;
        public ImageView teamIcon;
        public RelativeLayout lyt_parent;

        public ViewHolder(View v) {
            super(v);
            serialNo = v.findViewById(R.id.serialNo);
            teamIcon = v.findViewById(R.id.teamIcon);
            teamCode = v.findViewById(R.id.teamCode);
            teamName = v.findViewById(R.id.teamName);
            lyt_parent=v.findViewById(R.id.lyt_parent);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflating item_teams throws, the exception is dropped and null is handed back to
        // RecyclerView.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teams, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding runs inside a catch-all, so an exception from the list lookup or the image call
        // leaves the row partly filled and reports nothing.
        try {
            if (holder instanceof ViewHolder) {
                final ViewHolder view = (ViewHolder) holder;
                final ModelTeams modelTeams = arrayModelTeams.get(position);

                view.lyt_parent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

                // Serial numbers are one-based: the row at position 0 shows "1" and the row at
                // position 9 shows "10".
                iSerialNo = position + 1;
                view.serialNo.setText(iSerialNo+"");
                // String concatenation means a null code or name is shown as the text "null".
                view.teamCode.setText(modelTeams.getTeamCode()+"");
                view.teamName.setText(modelTeams.getTeamName()+"");
                String teamUrl = UserConstants.BASE_IMAGES_TEAMS_URL + modelTeams.getTeamUrl();

                Tools.displayImageOriginalfromURL(ctx, view.teamIcon, teamUrl);



            }
        } catch (Exception e) {


        }
    }

    @Override
    public int getItemCount() {
        return arrayModelTeams.size();
    }
}
