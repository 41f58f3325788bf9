/*
 * Restaurant record read by Gson, holding id, region, names, addresses, logo, main dish, delivery
 * fee, rating, open and payment flags, and featured items. Every accessor only reads. The getters
 * that take a language choose between a plain field and its "Ar" field. No equals or hashCode is
 * declared, so equality is by identity, which affects RestaurantService because its equals
 * compares its Restaurant field with Objects.equals.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class Restaurant implements Serializable {
    @SerializedName("Id")
    private int Id;
    @SerializedName("Address")
    private String Address;
    @SerializedName("AddressAr")
    private String AddressAr;
    @SerializedName("DeliveryFees")
    private int DeliveryFees;
    /**
     * getFeaturedItems returns this list without copying it; it is null when the key is absent.
     */
    @SerializedName("FeaturedItems")
    private List<FeaturedItem> FeaturedItems;
    @SerializedName("HasOnlinePayment")
    private boolean HasOnlinePayment;
    @SerializedName("IsDeliveryServiceMember")
    private boolean IsDeliveryServiceMember;
    @SerializedName("IsOpen")
    private boolean IsOpen;
    @SerializedName("Logo")
    private String Logo;
    @SerializedName("MainDish")
    private String MainDish;
    @SerializedName("Name")
    private String Name;
    @SerializedName("NameAr")
    private String NameAr;
    /**
     * Held as a double, unlike the float Rating in the review types.
     */
    @SerializedName("QualityRating")
    private double QualityRating;
    @SerializedName("RegionId")
    private int RegionId;

    public final int getDeliveryFees() {
        return this.DeliveryFees;
    }

    public final List<FeaturedItem> getFeaturedItems() {
        return this.FeaturedItems;
    }

    public final int getId() {
        return this.Id;
    }

    public final boolean isOpen() {
        return this.IsOpen;
    }

    public final double getQualityRating() {
        return this.QualityRating;
    }

    public final int getRegionId() {
        return this.RegionId;
    }

    /**
     * Like getName, returns Address only when language is exactly "en"; null or any other value
     * gives AddressAr.
     */
    public final String getAddress(String language) {
        return Objects.equals(language, "en") ? this.Address : this.AddressAr;
    }

    public final String getLogo() {
        return this.Logo;
    }

    public final String getMainDish() {
        return this.MainDish;
    }

    public final boolean hasOnlinePayment() {
        return this.HasOnlinePayment;
    }

    public final boolean isDeliveryServiceMember() {
        return this.IsDeliveryServiceMember;
    }

    public final String getNameEn() {
        return this.Name;
    }

    public final String getNameAr() {
        return this.NameAr;
    }

    public final String getName(String language) {
        return Objects.equals(language, "en") ? this.Name : this.NameAr;
    }
}
