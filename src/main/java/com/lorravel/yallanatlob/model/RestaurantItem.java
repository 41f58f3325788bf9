/*
 * Models one menu entry that Gson reads from JSON, together with its parent restaurant's id, names
 * and nested Restaurant object. The two getters that take a language code pick between a pair of
 * name fields. equals and hashCode walk the same ten fields in the same order, so the two stay
 * consistent when fields are added or removed.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class RestaurantItem {

    @SerializedName("Id")
    private int id;

    @SerializedName("ImageUrl")
    private String imageUrl;

    @SerializedName("Name")
    private String name;

    @SerializedName("NameAr")
    private String nameAr;

    /**
     * Price is an int here while rating is a double. A fractional price in the JSON will not fit
     * this field.
     */
    @SerializedName("Price")
    private int price;

    @SerializedName("Rating")
    private double rating;

    /**
     * Nested object whose own equals and hashCode are used by this class's equals and hashCode, so
     * two items differ when their restaurants differ.
     */
    @SerializedName("Restaurant")
    private Restaurant restaurant;

    @SerializedName("RestaurantId")
    private int restaurantId;

    @SerializedName("RestaurantName")
    private String restaurantName;

    @SerializedName("RestaurantNameAr")
    private String restaurantNameAr;

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Only the exact string "en" selects name. Any other code, such as "ar" or "EN", returns
     * nameAr. A null language throws before the comparison.
     */
    public final String getName(String language) {
        Intrinsics.checkNotNullParameter(language, "language");
        return Intrinsics.areEqual(language, "en") ? this.name : this.nameAr;
    }

    /**
     * Chooses between the two restaurant name fields with the same exact "en" test as getName.
     */
    public final String getRestaurantName(String language) {
        Intrinsics.checkNotNullParameter(language, "language");
        return Intrinsics.areEqual(language, "en") ? this.restaurantName : this.restaurantNameAr;
    }

    public final Restaurant getRestaurant() {
        return this.restaurant;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RestaurantItem)) return false;

        RestaurantItem item = (RestaurantItem) other;

        // The cheap int comparisons come before the string checks. A mismatch returns false at
        // once, so the order affects only speed.
        if (restaurantId != item.restaurantId) return false;
        if (!Intrinsics.areEqual(restaurantName, item.restaurantName)) return false;
        if (!Intrinsics.areEqual(restaurantNameAr, item.restaurantNameAr)) return false;
        if (id != item.id) return false;
        if (!Intrinsics.areEqual(name, item.name)) return false;
        if (!Intrinsics.areEqual(nameAr, item.nameAr)) return false;
        if (!Intrinsics.areEqual(imageUrl, item.imageUrl)) return false;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode below and keeps equal items hashing alike.
        if (Double.compare(rating, item.rating) != 0) return false;
        if (price != item.price) return false;
        if (!Intrinsics.areEqual(restaurant, item.restaurant)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = restaurantId;
        result = 31 * result + (restaurantName != null ? restaurantName.hashCode() : 0);
        result = 31 * result + (restaurantNameAr != null ? restaurantNameAr.hashCode() : 0);
        result = 31 * result + id;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (nameAr != null ? nameAr.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        // Double.hashCode folds the 64 bits of rating into 32. It agrees with the Double.compare
        // test in equals.
        result = 31 * result + Double.hashCode(rating);
        result = 31 * result + price;
        // A null restaurant adds 0. Otherwise the nested object's hashCode is used.
        result = 31 * result + (restaurant != null ? restaurant.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "RestaurantService(RestaurantId=" + restaurantId + ", RestaurantName=" + restaurantName + ", RestaurantNameAr=" + restaurantNameAr + ", Id=" + id + ", Name=" + name + ", NameAr=" + nameAr + ", ImageUrl=" + imageUrl + ", Rating=" + rating + ", Price=" + price + ", Restaurant=" + restaurant + ")";
    }
}
