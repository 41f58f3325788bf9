/*
 * Holds a message and two descriptions that Gson reads from the Message, Description and
 * DescriptionAr keys. getDescription picks description only for exactly "en" and descriptionAr
 * otherwise. The message has no getter but still takes part in equals, hashCode and toString.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class RestaurantsCancelResponse implements Serializable {
    @SerializedName("Description")
    private String description;
    @SerializedName("DescriptionAr")
    private String descriptionAr;
    @SerializedName("Message")
    private String message;

    public final String getDescription(String language) {
        return Objects.equals(language, "en") ? this.description : this.descriptionAr;
    }

    public final boolean equals(Object other) {
        if (this != other) {
            if (other instanceof RestaurantsCancelResponse) {
                RestaurantsCancelResponse that = (RestaurantsCancelResponse) other;
                if (Objects.equals(this.message, that.message) && Objects.equals(this.description, that.description) && Objects.equals(this.descriptionAr, that.descriptionAr)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Folds message, description and descriptionAr in that order with a factor of 31, nulls adding
     * 0. Example: message "x" (hash 120) alone gives 120*31*31 = 115320.
     */
    public final int hashCode() {
        String str = this.message;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.description;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.descriptionAr;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    public final String toString() {
        return "RestaurantsCancelResponse(Message=" + this.message + ", Description=" + this.description + ", DescriptionAr=" + this.descriptionAr + ")"; /*NON-NLS*/
    }
}
