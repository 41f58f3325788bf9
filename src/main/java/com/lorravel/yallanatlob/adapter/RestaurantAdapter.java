/*
 * Lists restaurants with a logo, a localized name and address, an open or closed status, a
 * formatted rating, and four icons whose tint marks whether a feature applies. Unlike the adapters
 * that take a list in their constructor, this one starts with an empty Kotlin list, so the
 * RecyclerView shows no rows until setRestaurants supplies data. A tap sends the row index to the
 * SelectionListener as a position in the list most recently passed to setRestaurants.
 */
package com.lorravel.yallanatlob.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.Restaurant;
import com.squareup.picasso.Picasso;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class RestaurantAdapter extends RecyclerView.Adapter<RestaurantAdapter.RestaurantViewHolder> {

    private final Context context;
    private final SelectionListener listener;
    private final String appLanguage;
    /**
     * This field is not final because setRestaurants swaps it for a new list.
     */
    private List<Restaurant> restaurants;


    public RestaurantAdapter(Context context, SelectionListener listener, String language) {
        this.context = context;
        this.listener = listener;
        appLanguage = language;
        // emptyList gives a non-null list of size 0, so getItemCount returns 0 instead of failing
        // before any data arrives.
        restaurants = CollectionsKt.emptyList();
    }

    /**
     * This stores the caller's list reference without copying it, then notifyDataSetChanged
     * rebinds every row. Later changes to that list therefore need another notify before they
     * show.
     */
    public final void setRestaurants(List<Restaurant> restaurantList) {
        restaurants = restaurantList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public void onBindViewHolder(RestaurantViewHolder holder, int position) {
        Restaurant restaurant = restaurants.get(position);

        Picasso.get().load(restaurant.getLogo()).into(holder.getRestaurantImage());

        // Both colors are resolved on each bind, and every icon is tinted with one of them each
        // time. As a result, a recycled row never keeps the tint from the restaurant it showed
        // before.
        int green = ContextCompat.getColor(context, R.color.darkGreen);
        int color = ContextCompat.getColor(context, R.color.icon);

        // SRC_ATOP paints the filter color over the icon's opaque pixels and keeps its shape, so
        // the icon reads green when the feature flag is true and in the icon color when it is
        // false.
        holder.getDeliveryIcon().setColorFilter(restaurant.isDeliveryServiceMember() ? green : color, PorterDuff.Mode.SRC_ATOP);
        holder.getWalletIcon().setColorFilter(restaurant.hasOnlinePayment() ? green : color, PorterDuff.Mode.SRC_ATOP);
        holder.getPickupIcon().setColorFilter(restaurant.hasOnlinePayment() ? green : color, PorterDuff.Mode.SRC_ATOP);
        // The star turns green only when the rating is above zero: 4.2 gives green, while 0 leaves
        // it in the icon color. SRC_IN likewise keeps the star's shape and replaces its color.
        holder.getStarIcon().setColorFilter((float) restaurant.getQualityRating() > 0 ? green : color, PorterDuff.Mode.SRC_IN);
        holder.getNameView().setText(restaurant.getName(appLanguage));
        holder.getAddressView().setText(restaurant.getAddress(appLanguage));
        // The rating text is the quality rating narrowed to float and passed through
        // AppUtils.formatRating.
        holder.getRatingView().setText(((float) restaurant.getQualityRating() > 0) ? AppUtils.formatRating((float) restaurant.getQualityRating()) : AppUtils.formatRating((float) restaurant.getQualityRating()));
        // The status text comes from string resources resolved through the context, not from
        // appLanguage.
        holder.getStatusView().setText(restaurant.isOpen() ? context.getString(R.string.open) : context.getString(R.string.closed));
    }

    @Override
    public RestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View restaurantLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_restaurant, parent, false);
        return new RestaurantViewHolder(restaurantLayout);
    }

    public final class RestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView restaurantImage;
        private final ImageView walletIcon;
        private final ImageView pickupIcon;
        private final ImageView deliveryIcon;
        private final TextView nameView;
        private final TextView addressView;
        private final TextView statusView;
        private final TextView ratingView;
        private final ImageView starIcon;

        /**
         * Each of the nine views is looked up once per holder here, so binds reuse the references
         * instead of searching the layout again.
         */
        public RestaurantViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            restaurantImage = itemView.findViewById(R.id.img_restaurant);
            walletIcon = itemView.findViewById(R.id.img_wallet);
            pickupIcon = itemView.findViewById(R.id.img_pickup);
            deliveryIcon = itemView.findViewById(R.id.img_delivery);
            nameView = itemView.findViewById(R.id.txt_restaurant_name);
            addressView = itemView.findViewById(R.id.txt_restaurant_address);
            statusView = itemView.findViewById(R.id.txt_restaurant_status);
            ratingView = itemView.findViewById(R.id.rating_restaurant_txt);
            starIcon = itemView.findViewById(R.id.icStar);
        }

        public final ImageView getStarIcon() {
            return starIcon;
        }

        public final ImageView getDeliveryIcon() {
            return deliveryIcon;
        }

        public final ImageView getPickupIcon() {
            return pickupIcon;
        }

        public final ImageView getRestaurantImage() {
            return restaurantImage;
        }

        public final ImageView getWalletIcon() {
            return walletIcon;
        }

        public final TextView getRatingView() {
            return ratingView;
        }

        public final TextView getAddressView() {
            return addressView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        public final TextView getStatusView() {
            return statusView;
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // Taps on a row without an adapter position are ignored, so the listener never
            // receives NO_POSITION as an index.
            if (position != RecyclerView.NO_POSITION) {
                listener.onIndexChanged(position);
            }
        }
    }
}
