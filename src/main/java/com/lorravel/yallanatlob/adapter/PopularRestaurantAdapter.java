/*
 * Shows popular restaurants as cards with three featured-item images, a localized name and
 * address, and a quality rating bar. Each bind reads the first three featured items of the
 * restaurant, loads their image URLs with Picasso, and fills the text in the language passed at
 * construction. A tap reports the row index together with the tag "PopularRestaurants" to the
 * SelectionListener.
 */
package com.lorravel.yallanatlob.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.Restaurant;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class PopularRestaurantAdapter extends RecyclerView.Adapter<PopularRestaurantAdapter.PopularRestaurantViewHolder> {

    private final List<Restaurant> restaurants;
    private final SelectionListener listener;
    private final String appLanguage;

    public PopularRestaurantAdapter(List<Restaurant> restaurantsList, SelectionListener listener, String language) {
        restaurants = restaurantsList;
        this.listener = listener;
        appLanguage = language;
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    @Override
    public void onBindViewHolder(PopularRestaurantViewHolder holder, int position) {
        Restaurant restaurant = restaurants.get(position);
        // The featured items are read by index 0, 1 and 2, so each restaurant needs at least three
        // of them, or get throws IndexOutOfBoundsException and the bind fails. Any items after the
        // third are not shown.
        Picasso.get().load(restaurant.getFeaturedItems().get(0).getImageUrl()).into(holder.getFirstImage());
        Picasso.get().load(restaurant.getFeaturedItems().get(1).getImageUrl()).into(holder.getSecondImage());
        Picasso.get().load(restaurant.getFeaturedItems().get(2).getImageUrl()).into(holder.getThirdImage());

        holder.getNameView().setText(restaurant.getName(appLanguage));
        holder.getAddressView().setText(restaurant.getAddress(appLanguage));
        // The quality rating is narrowed to float because RatingBar takes a float. How finely it
        // is drawn, for example whether 3.5 shows a half star, depends on the bar's step size.
        holder.getRatingBar().setRating((float) restaurant.getQualityRating());
    }

    @Override
    public PopularRestaurantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View popularRestaurantLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_popular_restaurant, parent, false);
        return new PopularRestaurantViewHolder(popularRestaurantLayout);
    }

    public final class PopularRestaurantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView firstImage;
        private final ImageView secondImage;
        private final ImageView thirdImage;
        private final TextView nameView;
        private final TextView addressView;
        private final RatingBar ratingBar;

        /**
         * Each view is looked up once per holder here, so later binds reuse these references
         * instead of searching the layout again.
         */
        public PopularRestaurantViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            firstImage = itemView.findViewById(R.id.img_popular_restaurant_1st);
            secondImage = itemView.findViewById(R.id.img_popular_restaurant_2nd);
            thirdImage = itemView.findViewById(R.id.img_popular_restaurant_3rd);
            nameView = itemView.findViewById(R.id.txt_popular_restaurant_name);
            addressView = itemView.findViewById(R.id.txt_popular_restaurant_address);
            ratingBar = itemView.findViewById(R.id.rating_popular_restaurant);
        }

        public final ImageView getFirstImage() {
            return firstImage;
        }

        public final ImageView getSecondImage() {
            return secondImage;
        }

        public final ImageView getThirdImage() {
            return thirdImage;
        }

        public final RatingBar getRatingBar() {
            return ratingBar;
        }

        public final TextView getAddressView() {
            return addressView;
        }

        public final TextView getNameView() {
            return nameView;
        }

        @Override
        public void onClick(View v) {
            final int position = getAdapterPosition();
            // The tag string goes with the index so a listener shared by several lists can tell
            // that this tap came from the popular restaurants list.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemSelected(position, "PopularRestaurants");
            }
        }
    }
}
