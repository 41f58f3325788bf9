/*
 * One line of an order read by Gson, with an image, two names, a unit price and a quantity. Price
 * and quantity are Integer, so either may be null. getName returns name only for exactly "en" and
 * nameAr otherwise.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class OrderItem implements Serializable {
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Name")
    private String name;
    @SerializedName("NameAr")
    private String nameAr;
    @SerializedName("PricePerItem")
    private Integer pricePerItem;
    @SerializedName("Quantity")
    private Integer quantity;

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final Integer getPricePerItem() {
        return this.pricePerItem;
    }

    public final Integer getQuantity() {
        return this.quantity;
    }

    public final String getName(String language) {
        return Objects.equals(language, "en") ? this.name : this.nameAr;
    }
}
