/*
 * Value type for a service offering read by Gson, with a discount percentage, old and current
 * prices, an image and two names. All seven fields use reference types, so any of them may be
 * null. equals, hashCode and toString each handle the fields in the same order and accept nulls.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class OtherService {
    @SerializedName("DiscountPercentage")
    private Integer DiscountPercentage;
    @SerializedName("Id")
    private Integer Id;
    @SerializedName("ImageUrl")
    private String ImageUrl;
    @SerializedName("Name")
    private String Name;
    @SerializedName("NameAr")
    private String NameAr;
    /**
     * OldPrice and Price are Double while DiscountPercentage is Integer. Nothing here derives one
     * from the others, so the three values can disagree if the JSON does.
     */
    @SerializedName("OldPrice")
    private Double OldPrice;
    @SerializedName("Price")
    private Double Price;

    public final Integer getDiscountPercentage() {
        return this.DiscountPercentage;
    }

    public final Integer getId() {
        return this.Id;
    }

    public final String getImageUrl() {
        return this.ImageUrl;
    }

    public final Double getOldPrice() {
        return this.OldPrice;
    }

    /**
     * Returns Name for exactly "en" and NameAr otherwise.
     */
    public final String getName(String language) {
        return Objects.equals(language, "en") ? this.Name : this.NameAr;
    }

    /**
     * The Double fields compare through Double.equals, under which NaN equals NaN and 0.0 differs
     * from -0.0, consistent with Double.hashCode below.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OtherService) {
                OtherService otherService = (OtherService) o;
                if (Objects.equals(this.DiscountPercentage, otherService.DiscountPercentage) && Objects.equals(this.Id, otherService.Id) && Objects.equals(this.ImageUrl, otherService.ImageUrl) && Objects.equals(this.Name, otherService.Name) && Objects.equals(this.NameAr, otherService.NameAr) && Objects.equals(this.OldPrice, otherService.OldPrice) && Objects.equals(this.Price, otherService.Price)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final Double getPrice() {
        return this.Price;
    }

    /**
     * Uses the same 31-based fold in the field order of equals, with nulls adding 0. Example:
     * DiscountPercentage 10 with everything else null gives 10*31^6 = 8875036810, which wraps in
     * int arithmetic to 285102218.
     */
    public final int hashCode() {
        Integer num = this.DiscountPercentage;
        int i = 0;
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        Integer num2 = this.Id;
        int hashCode2 = (hashCode + (num2 != null ? num2.hashCode() : 0)) * 31;
        String str = this.ImageUrl;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.Name;
        int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.NameAr;
        int hashCode5 = (hashCode4 + (str3 != null ? str3.hashCode() : 0)) * 31;
        Double d = this.OldPrice;
        int hashCode6 = (hashCode5 + (d != null ? d.hashCode() : 0)) * 31;
        Double d2 = this.Price;
        if (d2 != null) {
            i = d2.hashCode();
        }
        return hashCode6 + i;
    }

    public final String toString() {
        return "OtherService(discountPercentage=" + this.DiscountPercentage + ", id=" + this.Id + ", imageUrl=" + this.ImageUrl + ", name=" + this.Name + ", nameAr=" + this.NameAr + ", oldPrice=" + this.OldPrice + ", price=" + this.Price + ")"; /*NON-NLS*/
    }
}
