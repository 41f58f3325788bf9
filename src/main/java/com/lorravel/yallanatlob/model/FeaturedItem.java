/*
 * Value type for a featured item that Gson reads from the Id, ImageUrl, Name and NameAr keys. Only
 * the image URL has a getter, while equals, hashCode and toString compare and print all four
 * fields.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class FeaturedItem implements Serializable {
    @SerializedName("Id")
    private int Id;
    @SerializedName("ImageUrl")
    private String ImageUrl;
    @SerializedName("Name")
    private String Name;
    @SerializedName("NameAr")
    private String NameAr;

    /**
     * Two items are equal when Id and all three strings match, with null matching null.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof FeaturedItem) {
                FeaturedItem featuredItem = (FeaturedItem) o;
                if (this.Id == featuredItem.Id && Objects.equals(this.Name, featuredItem.Name) && Objects.equals(this.NameAr, featuredItem.NameAr) && Objects.equals(this.ImageUrl, featuredItem.ImageUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines Id, Name, NameAr and ImageUrl with a factor of 31 in that order, a null string
     * adding 0. Example: Id 1 with all strings null gives 1*31*31*31 = 29791.
     */
    public final int hashCode() {
        int i = this.Id * 31;
        String str = this.Name;
        int i2 = 0;
        int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.NameAr;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.ImageUrl;
        if (str3 != null) {
            i2 = str3.hashCode();
        }
        return hashCode2 + i2;
    }

    public final String toString() {
        return "FeaturedItem(Id=" + this.Id + ", Name=" + this.Name + ", NameAr=" + this.NameAr + ", ImageUrl=" + this.ImageUrl + ")"; /*NON-NLS*/
    }

    public final String getImageUrl() {
        return this.ImageUrl;
    }
}
