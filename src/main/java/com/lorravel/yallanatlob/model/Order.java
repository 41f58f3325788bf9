/*
 * Past-order record read by Gson, holding the restaurant names and logo, status, payment method,
 * date, total and line items. The numbers and the pickup flag use wrapper types, so each is null
 * when its key is missing, and callers must check for null before unboxing.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class Order implements Serializable {
    @SerializedName("Date")
    private String date;
    @SerializedName("DeliveryFee")
    private Integer deliveryFee;
    @SerializedName("Id")
    private Integer id;
    @SerializedName("IsPickup")
    private Boolean isPickup;
    @SerializedName("Items")
    private List<OrderItem> items;
    @SerializedName("Logo")
    private String logo;
    @SerializedName("PaymentMethod")
    private String paymentMethod;
    @SerializedName("RestaurantName")
    private String restaurantName;
    @SerializedName("RestaurantNameAr")
    private String restaurantNameAr;
    @SerializedName("Status")
    private String status;
    /**
     * The total arrives as a String rather than a number, so any arithmetic on it needs explicit
     * parsing.
     */
    @SerializedName("Total")
    private String total;

    public final String getDate() {
        return this.date;
    }

    public final Integer getDeliveryFee() {
        return this.deliveryFee;
    }

    public final Integer getId() {
        return this.id;
    }

    /**
     * Returns a Boolean that may be null; using it directly as an if condition throws
     * NullPointerException on unboxing when it is null.
     */
    public final Boolean isPickup() {
        return this.isPickup;
    }

    public final List<OrderItem> getItems() {
        return this.items;
    }

    public final String getLogo() {
        return this.logo;
    }

    public final String getPaymentMethod() {
        return this.paymentMethod;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTotal() {
        return this.total;
    }

    public final String getRestaurantName(String language) {
        return Objects.equals(language, "en") ? this.restaurantName : this.restaurantNameAr;
    }
}
