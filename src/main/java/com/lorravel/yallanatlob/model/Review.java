/*
 * Read-only review record that Gson fills from JSON. Date and User stay raw strings, the rating is
 * a float, and missing keys leave null or 0.0.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

public final class Review {
    @SerializedName("Date")
    private String Date;
    @SerializedName("Rating")
    private float Rating;
    @SerializedName("Review")
    private String Review;
    @SerializedName("User")
    private String User;

    public final String getDate() {
        return this.Date;
    }

    public final float getRating() {
        return this.Rating;
    }

    public final String getReview() {
        return this.Review;
    }

    public final String getUser() {
        return this.User;
    }
}
