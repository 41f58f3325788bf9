/*
 * Menu entry read by Gson with an id, two names, a photo, a price and a quantity, plus an
 * isExpanded flag that is also mapped to a JSON key. Quantity and the expanded flag are the only
 * mutable fields, and their setters apply no range check.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class MenuItem implements Serializable {
    @SerializedName("Id")
    private int Id;
    @SerializedName("Name")
    private String Name;
    @SerializedName("NameAr")
    private String NameAr;
    @SerializedName("Photo")
    private String Photo;
    /**
     * An int, so prices held in this type have no fractional part.
     */
    @SerializedName("Price")
    private int Price;
    @SerializedName("Quantity")
    private int Quantity;
    @SerializedName("isExpanded")
    private boolean isExpanded;

    public final int getId() {
        return this.Id;
    }

    public final boolean isExpanded() {
        return this.isExpanded;
    }

    public final int getPrice() {
        return this.Price;
    }

    public final int getQuantity() {
        return this.Quantity;
    }

    public final void setExpanded(boolean expanded) {
        this.isExpanded = expanded;
    }

    /**
     * Returns Name for exactly "en" and NameAr for any other value, including null.
     */
    public final String getName(String language) {
        return Objects.equals(language, "en") ? this.Name : this.NameAr;
    }

    public final void setQuantity(int quantity) {
        this.Quantity = quantity;
    }

    public final String getPhoto() {
        return this.Photo;
    }
}
