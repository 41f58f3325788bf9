/*
 * Links a Restaurant to a service entry that has its own id, image and two descriptions, all read
 * by Gson. getDescription returns Dscr for exactly "en" and DscrAr otherwise. equals, hashCode and
 * toString also draw on the nested Restaurant.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class RestaurantService {
    @SerializedName("Dscr")
    private String Dscr;
    @SerializedName("DscrAr")
    private String DscrAr;
    @SerializedName("Id")
    private Integer Id;
    @SerializedName("ImageUrl")
    private String ImageUrl;
    @SerializedName("Restaurant")
    private Restaurant Restaurant;

    public final String getImageUrl() {
        return this.ImageUrl;
    }

    public final Restaurant getRestaurant() {
        return this.Restaurant;
    }

    public final String getDescription(String language) {
        return Objects.equals(language, "en") ? this.Dscr : this.DscrAr;
    }

    /**
     * The Restaurant field is compared with Objects.equals, and Restaurant declares no equals. Two
     * services therefore match only when they hold the very same Restaurant instance or both hold
     * null, so deserializing the same JSON twice gives unequal objects.
     */
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RestaurantService) {
                RestaurantService restaurantService = (RestaurantService) o;
                if (Objects.equals(this.Id, restaurantService.Id) && Objects.equals(this.Restaurant, restaurantService.Restaurant) && Objects.equals(this.ImageUrl, restaurantService.ImageUrl) && Objects.equals(this.Dscr, restaurantService.Dscr) && Objects.equals(this.DscrAr, restaurantService.DscrAr)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Integer num = this.Id;
        int i = 0;
        int hashCode = (num != null ? num.hashCode() : 0) * 31;
        Restaurant restaurant = this.Restaurant;
        // Restaurant's hashCode is identity-based for the same reason.
        int hashCode2 = (hashCode + (restaurant != null ? restaurant.hashCode() : 0)) * 31;
        String str = this.ImageUrl;
        int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        String str2 = this.Dscr;
        int hashCode4 = (hashCode3 + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.DscrAr;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode4 + i;
    }

    /**
     * Embeds Restaurant's toString, which is Object's default class-name-and-hash form because
     * Restaurant does not override it.
     */
    public final String toString() {
        return "RestaurantService(Id=" + this.Id + ", Restaurant=" + this.Restaurant + ", ImageUrl=" + this.ImageUrl + ", Dscr=" + this.Dscr + ", DscrAr=" + this.DscrAr + ")"; /*NON-NLS*/
    }
}
