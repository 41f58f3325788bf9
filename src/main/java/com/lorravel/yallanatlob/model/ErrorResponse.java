/*
 * Holds an error body read by Gson from four keys: Description, error, error_description and
 * Message. No field is written outside deserialization, so any key absent from a given response
 * stays null. equals, hashCode and toString all handle the fields in the order message, error,
 * errorDescription, description.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ErrorResponse {
    @SerializedName("Description")
    private String description;
    @SerializedName("error")
    private String error;
    @SerializedName("error_description")
    private String errorDescription;
    @SerializedName("Message")
    private String message;

    public final String getDescription() {
        return this.description;
    }

    public final String getError() {
        return this.error;
    }

    public final String getErrorDescription() {
        return this.errorDescription;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ErrorResponse) {
                ErrorResponse errorResponse = (ErrorResponse) o;
                if (Objects.equals(this.message, errorResponse.message) && Objects.equals(this.error, errorResponse.error) && Objects.equals(this.errorDescription, errorResponse.errorDescription) && Objects.equals(this.description, errorResponse.description)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Null-tolerant hash that multiplies by 31 in the same field order as equals, with a null
     * field adding 0. Example: message "a" (hash 97) with the rest null gives 97*31*31*31 =
     * 2889727.
     */
    public final int hashCode() {
        String str = this.message;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.error;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.errorDescription;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.description;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }

    /**
     * Labels the first two fields in lower case and the last two with their JSON key names.
     */
    public final String toString() {
        return "ErrorResponse(message=" + this.message + ", error=" + this.error + ", error_description=" + this.errorDescription + ", Description=" + this.description + ")"; /*NON-NLS*/
    }
}
