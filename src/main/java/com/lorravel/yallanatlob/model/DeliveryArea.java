/*
 * Describes a delivery area read by Gson, with two fees, a coverage flag and two name fields;
 * every accessor only reads.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class DeliveryArea implements Serializable {
    @SerializedName("DeliveryFee")
    private int DeliveryFee;
    @SerializedName("Id")
    private int Id;
    @SerializedName("IsCovered")
    private boolean IsCovered;
    @SerializedName("Name")
    private String Name;
    @SerializedName("NameAr")
    private String NameAr;
    /**
     * Stored as a float, unlike the int DeliveryFee.
     */
    @SerializedName("ServiceFee")
    private float ServiceFee;

    public final int getDeliveryFee() {
        return this.DeliveryFee;
    }

    public final int getId() {
        return this.Id;
    }

    public final boolean isCovered() {
        return this.IsCovered;
    }

    public final float getServiceFee() {
        return this.ServiceFee;
    }

    /**
     * Picks Name only when language is exactly "en" and NameAr otherwise, so null or "EN" yields
     * NameAr; getNameEn and getNameAr below return each field directly.
     */
    public final String getName(String language) {
        return Objects.equals(language, "en") ? this.Name : this.NameAr;
    }

    public final String getNameEn() {
        return this.Name;
    }

    public final String getNameAr() {
        return this.NameAr;
    }
}
