/*
 * Shows reviews in a RecyclerView. onCreateViewHolder inflates item_review, and ReviewHolder looks
 * up its views once. onBindViewHolder then fills the name, formatted date, text and star rating
 * for the review at each position. The list given to the constructor is kept by reference, not
 * copied, so the item count and the bound contents follow that list.
 */
package com.lorravel.yallanatlob.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.model.Review;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewHolder> {

    private final List<Review> reviews;

    public ReviewAdapter(List<Review> reviewsList) {
        this.reviews = reviewsList;
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        Review review = reviews.get(position);
        Log.d("onBindViewHolder",review.getDate());
        holder.getNameText().setText(review.getUser());
        // The raw date string is shown after passing through formatDate, so
        // 2021-03-05T14:20:00.000 is displayed as 05-Mar-2021.
        holder.getDateText().setText(formatDate(review.getDate()));
        holder.getReviewText().setText(review.getReview());
        holder.getRatingBar().setRating(review.getRating());
    }

    // Converts a timestamp to dd-MMM-yyyy; falls back to the current date when it cannot be parsed.
    public String formatDate(String date) {
        // The pattern has no zone or offset field, so the text is read in the device's default
        // time zone. parse(String) stops once the pattern is matched, so any trailing characters
        // such as a zone suffix are ignored.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        // This format is fixed to English so the month abbreviation does not change with the
        // device language. Both formats are created fresh on each call, so no formatter instance
        // is shared between binds.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
        // Set to now in advance so the final format call still has a date when parsing throws.
        Date parsedDate = new Date();
        try {
            parsedDate = inputFormat.parse(date);
            outputFormat.format(parsedDate);
            Log.d("eDate",parsedDate.toString());
        } catch (ParseException e) {
            Log.d("date localizedMessage",e.getLocalizedMessage());
            e.printStackTrace();
        }
        return outputFormat.format(parsedDate);
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_review, parent, false);
        return new ReviewHolder(itemView);
    }

    public final class ReviewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private final TextView nameText;
        private final TextView reviewText;
        private final TextView dateText;
        private final RatingBar ratingBar;

        public ReviewHolder(View itemView) {
            super(itemView);
            // Each view is found once per inflated row, and rebinding the holder to another
            // position reuses these references without another lookup.
            imageView = itemView.findViewById(R.id.img_customer);
            nameText = itemView.findViewById(R.id.txt_customer_name);
            dateText = itemView.findViewById(R.id.txt_review_date);
            reviewText = itemView.findViewById(R.id.txt_review);
            ratingBar = itemView.findViewById(R.id.rating_review);

        }

        public RatingBar getRatingBar() {
            return ratingBar;
        }

        public TextView getNameText() {
            return nameText;
        }

        public TextView getReviewText() {
            return reviewText;
        }

        public TextView getDateText() {
            return dateText;
        }
    }

}
