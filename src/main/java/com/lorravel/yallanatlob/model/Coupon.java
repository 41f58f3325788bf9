/*
 * Read-only view of a coupon that Gson fills from the Discount, DiscountType, Id, Name and isFixed
 * keys. With no constructor or setter, any key missing from the JSON leaves its field at the Java
 * default (0, null or false).
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Coupon implements Serializable {

    @SerializedName("Discount")
    private int discount;
    @SerializedName("DiscountType")
    private String discountType;
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("isFixed")
    private boolean isFixed;

    public final int getDiscount() {
        return this.discount;
    }

    public final String getDiscountType() {
        return this.discountType;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isFixed() {
        return this.isFixed;
    }
}
