/*
 * Shows service offers as cards with a square image, a localized name, the current price, the old
 * price struck through and a discount percentage. The image size comes from the screen width on
 * each bind, and both prices are followed by the sdg string resource. A tap sends the row index
 * along with the tag "Other Service Offers" to the SelectionListener, so the listener can tell
 * which list the tap came from.
 */
package com.lorravel.yallanatlob.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.OtherService;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.OfferViewHolder> {

    private final Context context;
    private final List<OtherService> offers;
    private final SelectionListener listener;
    private final String appLanguage;

    public OfferAdapter(Context context, List<OtherService> offersList, SelectionListener listener, String language) {
        this.context = context;
        offers = offersList;
        this.listener = listener;
        appLanguage = language;
    }

    /**
     * The side length in pixels is half the screen width minus 120. On a 1080-pixel-wide screen
     * that gives 540 - 120 = 420.
     */
    private int calculateImageSize() {
        Resources r = context.getResources();
        return (r.getDisplayMetrics().widthPixels / 2) - 120;
    }

    @Override
    public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View salesLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sales, parent, false);
        return new OfferViewHolder(salesLayout);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(OfferViewHolder holder, int position) {
        OtherService offer = offers.get(position);

        // Width and height take the same value, so the image is square, for example 420 by 420 on
        // a 1080-pixel screen.
        holder.getImageView().getLayoutParams().width = calculateImageSize();
        holder.getImageView().getLayoutParams().height = calculateImageSize();
        // The paint flags are set to strike-through alone on every bind, so each recycled holder
        // still shows the old price crossed out.
        holder.getOldPriceView().setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        Picasso.get().load(offer.getImageUrl()).into(holder.getImageView());
        holder.getNameView().setText(offer.getName(appLanguage));
        // The price and the currency text are joined with no separator: a price of 250 becomes
        // "250" followed directly by the sdg string.
        holder.getPriceView().setText(offer.getPrice() + context.getString(R.string.sdg));
        holder.getOldPriceView().setText(offer.getOldPrice() + context.getString(R.string.sdg));
        // A discount of 15 is shown as "15%".
        holder.getDiscountView().setText(offer.getDiscountPercentage() + "%");
    }

    public final class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView imageView;
        private final TextView nameView;
        private final TextView priceView;
        private final TextView oldPriceView;
        private final TextView discountView;

        public OfferViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.entryImage);
            nameView = itemView.findViewById(R.id.entryName);
            priceView = itemView.findViewById(R.id.entryPrice);
            oldPriceView = itemView.findViewById(R.id.entryOldPrice);
            discountView = itemView.findViewById(R.id.discountPercentage);
        }

        public final TextView getDiscountView() {
            return discountView;
        }

        public final ImageView getImageView() {
            return imageView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getOldPriceView() {
            return oldPriceView;
        }

        public final TextView getPriceView() {
            return priceView;
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // The fixed tag string goes with the index so a listener shared by several lists can
            // tell that this tap came from the offers list.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemSelected(position, "Other Service Offers");
            }
        }
    }
}
