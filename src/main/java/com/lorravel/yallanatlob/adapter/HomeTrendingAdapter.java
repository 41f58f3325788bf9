/*
 * Binds the trending entries of one service into rows that hold an image, a name and, for
 * restaurants, a restaurant name. The service is fixed at construction. It decides how
 * onBindViewHolder reads each entry and which label TrendingHolder sends to the listener along
 * with the clicked position. Names are read in the language given at construction, and images are
 * loaded through Picasso into the row's image view.
 */
package com.lorravel.yallanatlob.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.RestaurantItem;
import com.lorravel.yallanatlob.model.ServiceItem;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Objects;

/**
 * Serves two kinds of entries. It expects RestaurantItem rows when service is exactly
 * "Restaurants", and ServiceItem rows for any other value.
 */
public final class HomeTrendingAdapter extends RecyclerView.Adapter<HomeTrendingAdapter.TrendingHolder> {

    /**
     * Receives each row click together with its position and a label that names the list.
     */
    private final SelectionListener listener;

    /**
     * This list may be null, and getItemCount then reports zero rows.
     */
    private final List<Object> items;

    /**
     * It is compared by exact string equality with "Restaurants". Any other value, null included,
     * selects the service branch.
     */
    private final String service;
    /**
     * This language is passed to the model's getName and getRestaurantName for every row.
     */
    private final String language;


    public HomeTrendingAdapter(
            List<?> entries,
            SelectionListener listener,
            String service,
            String appLanguage
    ) {
        // The cast is unchecked. Each row is type-checked with instanceof when bound, so a mixed
        // list does not throw here.
        this.items = (List<Object>) entries;
        this.listener = listener;
        this.service = service;
        this.language = appLanguage;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(TrendingHolder holder, int position) {
        // For example, service "Restaurants" with a RestaurantItem at position 2 fills all three
        // views. Service "Market" with a ServiceItem fills the image and the name and hides the
        // restaurant line.
        if (Objects.equals(this.service, "Restaurants")) {
            // An entry of the wrong type is treated as null, and the row's text fields are set to
            // null.
            RestaurantItem restaurant = items != null ? items.get(position) instanceof RestaurantItem ? (RestaurantItem) items.get(position) : null : null;
            // A new load into the same ImageView starts on every bind, so a recycled row is
            // pointed at the current entry's image URL.
            Picasso.get().load(restaurant != null ? restaurant.getImageUrl() : null).into(holder.getImageView());
            holder.getNameText().setText(restaurant != null ? restaurant.getName(language) : null);
            holder.getRestaurantNameText().setText(restaurant != null ? restaurant.getRestaurantName(language) : null);
        } else {
            ServiceItem item = items != null ? items.get(position) instanceof ServiceItem ? (ServiceItem) items.get(position) : null : null;
            Picasso.get().load(item != null ? item.getImageUrl() : null).into(holder.getImageView());
            holder.getNameText().setText(item != null ? item.getName(language) : null);
            // Hiding the restaurant line never needs undoing. Service is final, so every holder in
            // this adapter goes down the same branch.
            holder.getRestaurantNameText().setVisibility(View.GONE);
        }
    }

    @Override
    public TrendingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trending_entry, parent, false);
        return new TrendingHolder(itemView);
    }


    public final class TrendingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * The three views are found once, when the holder is created, and every bind reuses them
         * through the getters.
         */
        private final ImageView imageView;
        private final TextView nameText;
        private final TextView restaurantNameText;

        public TrendingHolder(View itemView) {
            super(itemView);
            // The click is handled by the holder itself and registered once per holder, not on
            // every bind.
            itemView.setOnClickListener(this);
            imageView = itemView.findViewById(R.id.img_entry);
            nameText = itemView.findViewById(R.id.txt_entry_name);
            restaurantNameText = itemView.findViewById(R.id.txt_entry_restaurant_name);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getRestaurantNameText() {
            return restaurantNameText;
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it stays current after inserts or removals.
            // Clicks on a row with no adapter position are ignored.
            int pos = getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                // This label, passed with the position, tells the listener which kind of trending
                // list was tapped.
                String type = Objects.equals(service, "Restaurants") ? "Trending Entries" : "Other Service Trending Entries";
                // For example, a tap on the third row of a restaurant list calls onItemSelected(2,
                // "Trending Entries").
                listener.onItemSelected(pos, type);
            }
        }
    }
}
