/*
 * Shows wallet transactions as rows with the time and date, a note in the app language, and a
 * signed, coloured amount. onCreateViewHolder inflates item_transaction, and TransactionHolder
 * caches its four views. onBindViewHolder picks the icon, tint and sign from the transaction's
 * direction. The context and language given to the constructor are read on every bind.
 */
package com.lorravel.yallanatlob.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.model.WalletTransaction;

import java.util.List;

public final class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionHolder> {

    private final List<WalletTransaction> transactions;

    /**
     * Passed to getNote on each bind to choose which text of the note is shown.
     */
    private final String language;
    private final Context context;

    public TransactionAdapter(
            Context context,
            List<WalletTransaction> list,
            String appLanguage
    ) {
        this.context = context;
        this.transactions = list;
        this.language = appLanguage;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @Override
    public void onBindViewHolder(TransactionHolder holder, int position) {
        final WalletTransaction tran = transactions.get(position);
        // Direction "o" gets the spend icon, red and a minus sign. Any other value, null included,
        // is treated as an earning, because the constant is the receiver of equals and no
        // exception is thrown.
        final int imageRes = "o".equals(tran.getDirection()) ? R.drawable.ic_spend : R.drawable.ic_earn;
        int green = ContextCompat.getColor(context, R.color.green);
        int red = ContextCompat.getColor(context, R.color.red);
        final String sign = "o".equals(tran.getDirection()) ? "- " : "+ ";
        final int tint = "o".equals(tran.getDirection()) ? red : green;
        // Time and date are joined into one string, time first, separated by a spaced dash.
        holder.getTimestampText().setText(tran.getTime() + " - " + tran.getDate());
        holder.getNoteText().setText(tran.getNote(language));
        holder.getDirectionImage().setImageResource(imageRes);
        // The same tint is applied to the icon and the amount text, so red always pairs with the
        // spend icon and green with the earn icon.
        holder.getDirectionImage().setColorFilter(tint);
        holder.getAmountText().setTextColor(tint);
        // The sign already ends in a space, and the sdg string follows the amount with no
        // separator. An outgoing amount of 250 reads "- 250" immediately followed by that string.
        holder.getAmountText().setText(sign + tran.getAmount() + context.getString(R.string.sdg));
    }

    @Override
    public TransactionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction, parent, false);
        return new TransactionHolder(itemView);
    }

    public final class TransactionHolder extends RecyclerView.ViewHolder {
        private final ImageView directionImage;
        private final TextView timestampText;
        private final TextView noteText;
        private final TextView amountText;

        public TransactionHolder(View itemView) {
            super(itemView);
            directionImage = itemView.findViewById(R.id.directionImage);
            timestampText = itemView.findViewById(R.id.timestamp);
            noteText = itemView.findViewById(R.id.note);
            amountText = itemView.findViewById(R.id.amount);
        }

        public TextView getAmountText() {
            return amountText;
        }

        public ImageView getDirectionImage() {
            return directionImage;
        }

        public TextView getNoteText() {
            return noteText;
        }

        public TextView getTimestampText() {
            return timestampText;
        }

    }
}
