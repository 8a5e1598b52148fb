/*
 * Lists wallet transactions in a RecyclerView, one row per item of the held list. Each bind writes
 * the reason, a rupee-prefixed amount and the date-time. It then uses the transaction type to
 * choose an icon file, loaded from the assets base URL through Tools, and a colour for the amount.
 * The list reference is read on every bind and count, so changes made through addList, or to the
 * list itself, appear only after the caller notifies the adapter.
 */
package com.drarelix.predictbattle.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.drarelix.predictbattle.R;
import com.drarelix.predictbattle.model.ModelMatch;
import com.drarelix.predictbattle.model.ModelTransaction;
import com.drarelix.predictbattle.util.Tools;
import com.drarelix.predictbattle.util.UserConstants;

import java.util.List;

public class AdapterTransactionHistory extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it directly.
     */
    private List<ModelTransaction> arrayModelTransaction;
    private OnItemClickListener mOnItemClickListener;

    private final Context ctx;
    private final String DATE_FORMAT="yyyy-MM-dd HH:mm:ss";

    public interface OnItemClickListener {
        void onItemClick(View view, ModelMatch obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterTransactionHistory(Context context, List<ModelTransaction> arrayModelTransaction) {
        this.arrayModelTransaction = arrayModelTransaction;
        ctx = context;

    }

    private final Handler handler = new Handler();
    private Runnable runnable;

    /**
     * Swaps the list reference without any notify call, so the caller must notify the adapter
     * afterwards for the rows to redraw.
     */
    public void addList(List<ModelTransaction> arrayModelTransaction){
        this.arrayModelTransaction=arrayModelTransaction;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView transactionReason,transactionAmount,transactionDateTime;
        public ImageView transactionTypeIcon;
        public View lyt_parent;

        public ViewHolder(View v) {
            super(v);
            transactionTypeIcon = v.findViewById(R.id.transactionTypeIcon);
            transactionReason = v.findViewById(R.id.transactionReason);
            transactionDateTime = v.findViewById(R.id.transactionDateTime);
            transactionAmount = v.findViewById(R.id.transactionAmount);
            lyt_parent = v.findViewById(R.id.lyt_parent);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // If inflating item_transaction_history throws, the exception is dropped and null is
        // returned.
        RecyclerView.ViewHolder vh = null;
        try {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_history, parent, false);
            vh = new ViewHolder(v);
        } catch (Exception e) {
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Everything below sits in one catch-all, so a failure stops the bind partway. A null
        // amount, for example, throws at startsWith, and the date, icon and colour keep the values
        // of the recycled row.
        try {
            if (holder instanceof ViewHolder) {
                final ViewHolder view = (ViewHolder) holder;
                final ModelTransaction modelTransaction = arrayModelTransaction.get(position);
                view.transactionReason.setText(modelTransaction.getTransactionReason()+"");
                // The amount is shown as sent, so a decimal or empty value binds like any other.
                String amount = modelTransaction.getTransactionAmount();
                // A leading minus is moved in front of the rupee sign: "-250" shows as "- ₹250"
                // and "250" shows as "₹250".
                if(amount.startsWith("-")) {
                    view.transactionAmount.setText("- \u20B9" + amount.substring(1));
                }else{
                    view.transactionAmount.setText( "\u20B9" +amount);
                }
                view.transactionDateTime.setText(modelTransaction.getTransactionDateTime()+"");

                // Url starts as the assets base URL, and the matching case appends exactly one
                // file name to it.
                String Url = UserConstants.BASE_IMAGES_ASSETS_URL;
                // Concatenation turns a null type into the text "null", which reaches the default
                // branch instead of making the string switch throw.
                String transactionIconType = ""+modelTransaction.getTransactionTypeIcon();
                // An unknown type shows the layout's placeholder icon and black amount, not a
                // recycled row's.
                switch(transactionIconType) {
                    // ADD_MONEY is the only type whose amount is green. WON_CONTEST and unknown
                    // types use black, and every other listed type uses red.
                    case "ADD_MONEY":
                        Url+="wallet_addmoney.png";
                        Tools.displayImageRoundfromURL(ctx, view.transactionTypeIcon, Url);
                        view.transactionAmount.setTextColor(ctx.getResources().getColor(R.color.green_400));
                        break;
                    // JOIN_CONTEST loads the same icon file as DEPOSIT_FAILED and uses the same
                    // red amount, so the two rows look alike apart from their text.
                    case "JOIN_CONTEST":
                        Url+="wallet_deposit_failed.png";
                        Tools.displayImageRoundfromURL(ctx, view.transactionTypeIcon, Url);
                        view.transactionAmount.setTextColor(ctx.getResources().getColor(R.color.red_400));
                        break;
                    case "WON_CONTEST":
                        Url+="wallet_woncontest.png";
                        Tools.displayImageRoundfromURL(ctx, view.transactionTypeIcon, Url);
                        view.transactionAmount.setTextColor(ctx.getResources().getColor(R.color.black));
                        break;
                    case "WITHDRAW_CASH":
                        Url+="wallet_withdrawcash.png";
                        Tools.displayImageRoundfromURL(ctx, view.transactionTypeIcon, Url);
                        view.transactionAmount.setTextColor(ctx.getResources().getColor(R.color.red_400));
                        break;
                    case "WITHDRAWAL_FAILED":
                        Url+="wallet_withdrawal_failed.png";
                        Tools.displayImageRoundfromURL(ctx, view.transactionTypeIcon, Url);
                        view.transactionAmount.setTextColor(ctx.getResources().getColor(R.color.red_400));
                        break;
                    case "DEPOSIT_FAILED":
                        Url+="wallet_deposit_failed.png";
                        Tools.displayImageRoundfromURL(ctx, view.transactionTypeIcon, Url);
                        view.transactionAmount.setTextColor(ctx.getResources().getColor(R.color.red_400));
                        break;
                    default:
                        // Clearing cancels any Glide request still pending for this view, so an
                        // icon from an earlier binding cannot land on top of the placeholder set
                        // next.
                        Glide.with(ctx).clear(view.transactionTypeIcon);
                        view.transactionTypeIcon.setImageResource(R.drawable.placeholder_image);
                        view.transactionAmount.setTextColor(ctx.getResources().getColor(R.color.black));
                        break;
                }

            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return arrayModelTransaction.size();
    }

}
