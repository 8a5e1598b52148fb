/*
 * Shows contest winners as RecyclerView rows, each with the player's name, a rank label, the prize
 * in rupees and a round profile picture loaded from the profile image base URL. The numeric rank
 * also decides the background colour of the rank strip. The adapter reads the list it holds on
 * every bind and count, so callers must notify it after replacing that list with addList.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelWinnerProfile;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterWinnerProfile extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it directly and onBindViewHolder
     * indexes into it.
     */
    private List<ModelWinnerProfile> arrayModelWinnerProfile;
    private OnItemClickListener mOnItemClickListener;

    private final Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, ModelWinnerProfile obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterWinnerProfile(Context context, List<ModelWinnerProfile> arrayModelWinnerProfile) {
        this.arrayModelWinnerProfile = arrayModelWinnerProfile;
        ctx = context;

    }

    /**
     * Replaces the list reference and does not notify, so RecyclerView shows the new winners only
     * after the caller calls a notify method.
     */
    public void addList(List<ModelWinnerProfile> arrayModelWinnerProfile){
        this.arrayModelWinnerProfile=arrayModelWinnerProfile;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView playerName,rank,prize;
        public ImageView profileImage;
        public LinearLayout linearRank;
        public ViewHolder(View v) {
            super(v);
            playerName = v.findViewById(R.id.playerName);
            rank = v.findViewById(R.id.rank);
            prize = v.findViewById(R.id.prize);
            profileImage = v.findViewById(R.id.profileImage);
            linearRank = v.findViewById(R.id.linearRank);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflating item_winner_profile throws, the exception is dropped and null is returned
        // to RecyclerView.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_winner_profile, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A single catch-all wraps the bind, so an exception partway through leaves the remaining
        // fields with the recycled row's values and reports nothing.
        try {
            if (holder instanceof ViewHolder) {
                final ViewHolder view = (ViewHolder) holder;
                final ModelWinnerProfile modelWinnerProfile = arrayModelWinnerProfile.get(position);

                view.playerName.setText(modelWinnerProfile.getPlayerName());
                // Rank 3 with prize 500 renders as "RANK 3" and "Won ₹500". The prize is shown
                // exactly as returned, with no number formatting.
                view.rank.setText("RANK "+modelWinnerProfile.getRank());
                view.prize.setText("Won \u20B9" + modelWinnerProfile.getWinnerPrize());
                // The picture URL is the profile image base URL followed directly by the player's
                // image path.
                String Url = UserConstants.BASE_IMAGES_PROFILE_URL+modelWinnerProfile.getPlayerImage();

                Tools.displayImageRoundfromURL(ctx,view.profileImage,Url);

                // Ranks 1 to 4 get their own background colour; other ranks get the layout's grey,
                // not whatever colour the recycled row already had.
                if(modelWinnerProfile.getRank()==1){
                    view.linearRank.setBackgroundColor(ctx.getResources().getColor(R.color.light_green_800));
                }
                if(modelWinnerProfile.getRank()==2){
                    view.linearRank.setBackgroundColor(ctx.getResources().getColor(R.color.grey_700));
                }
                if(modelWinnerProfile.getRank()==3){
                    view.linearRank.setBackgroundColor(ctx.getResources().getColor(R.color.blue_700));
                }
                if(modelWinnerProfile.getRank()==4){
                    view.linearRank.setBackgroundColor(ctx.getResources().getColor(R.color.green_700));
                }
                if(modelWinnerProfile.getRank()>4){
                    view.linearRank.setBackgroundColor(ctx.getResources().getColor(R.color.grey_700));
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return arrayModelWinnerProfile.size();
    }


}
