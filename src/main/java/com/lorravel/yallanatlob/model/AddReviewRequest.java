/*
 * Carries a restaurant id, a float rating and review text as one Gson-serialized request body. The
 * constructor sets all three fields and there is no setter; equals, hashCode and toString all work
 * over the same three fields.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class AddReviewRequest implements Serializable {
    @SerializedName("RestaurantId")
    private int RestaurantId;
    @SerializedName("Rating")
    private float Rating;
    @SerializedName("Review")
    private String Review;

    public AddReviewRequest(int RestaurantId, float Rating, String Review) {
        this.RestaurantId = RestaurantId;
        this.Rating = Rating;
        this.Review = Review;
    }

    /**
     * Float.compare treats two NaN ratings as equal and 0.0f and -0.0f as unequal. That matches
     * the Float.floatToIntBits value hashed below, so equal objects always get equal hashes.
     */
    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AddReviewRequest) {
                AddReviewRequest that = (AddReviewRequest) other;
                if (this.RestaurantId == that.RestaurantId && Float.compare(this.Rating, that.Rating) == 0 && Objects.equals(this.Review, that.Review)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int result = ((this.RestaurantId * 31) + Float.floatToIntBits(this.Rating)) * 31;
        String str = this.Review;
        return result + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        return "AddReview(RestaurantId=" + this.RestaurantId + ", Rating=" + this.Rating + ", Review=" + this.Review + ")"; /*NON-NLS*/
    }
}
