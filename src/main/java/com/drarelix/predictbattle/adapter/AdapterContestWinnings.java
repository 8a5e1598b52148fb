/*
 * Shows a fixed table of rank and winnings pairs from the list given to the constructor. There is
 * no addList, so the adapter always reads that same list reference.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelWinnings;

import java.util.List;

public class AdapterContestWinnings extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Final and never reassigned, so changes reach the screen only if the caller edits this same
     * list and notifies the adapter.
     */
    private final List<ModelWinnings> arrayModelWinnings;

    private OnItemClickListener mOnItemClickListener;

    private final Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelWinnings obj, int pos);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterContestWinnings(Context context, List<ModelWinnings> arrayModelWinnings) {
        this.arrayModelWinnings = arrayModelWinnings;
        ctx = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rank;
        public TextView winnings;

        public ViewHolder(View view) {
            super(view);
            rank = view.findViewById(R.id.rank);
            winnings = view.findViewById(R.id.winnings);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null if inflation throws, and that null is returned.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contest_winnings, parent, false);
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
                final ModelWinnings modelWinnings = arrayModelWinnings.get(position);

                // Fields are read directly; rank 1 with winnings 500 shows "# 1" and "₹ 500", with
                // a space after the rupee sign.
                view.rank.setText("# " + modelWinnings.rank);
                view.winnings.setText("₹ " + modelWinnings.winnings);

            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Size of the list passed at construction, read again on each call.
        return arrayModelWinnings.size();
    }
}
