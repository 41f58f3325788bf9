/*
 * Holds a token response that Gson fills from JSON by matching each @SerializedName key to a
 * field. No constructor or setters are declared, so nothing in the class writes these fields and
 * Gson sets them by reflection. Callers read only the access and refresh tokens. The other fields,
 * including the error pair, are used only by equals, hashCode and toString, which all cover the
 * same nine fields so that equal objects hash alike.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class AuthToken {

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("client_id")
    private String clientId;

    /**
     * Gson matches keys literally, so the JSON must carry ".expires" and ".issued" with the
     * leading dot for these fields to be set.
     */
    @SerializedName(".expires")
    private String expires;

    /**
     * Stays 0 when the key is absent, since a primitive int cannot be null.
     */
    @SerializedName("expires_in")
    private int expiresIn;

    @SerializedName(".issued")
    private String issued;

    @SerializedName("refresh_token")
    private String refreshToken;

    @SerializedName("token_type")
    private String tokenType;

    /**
     * The error pair shares the class with the success fields, so a body carrying only these keys
     * leaves both token getters returning null.
     */
    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    private String errorDescription;

    public final String getAccessToken() {
        return accessToken;
    }

    public final String getRefreshToken() {
        return refreshToken;
    }


    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AuthToken)) return false;

        AuthToken token = (AuthToken) other;

        // areEqual treats two nulls as equal and otherwise calls equals, so a field missing from
        // both responses does not make the comparison fail.
        if (!Intrinsics.areEqual(accessToken, token.accessToken)) return false;
        if (!Intrinsics.areEqual(clientId, token.clientId)) return false;
        if (!Intrinsics.areEqual(expires, token.expires)) return false;
        if (expiresIn != token.expiresIn) return false;
        if (!Intrinsics.areEqual(issued, token.issued)) return false;
        if (!Intrinsics.areEqual(refreshToken, token.refreshToken)) return false;
        if (!Intrinsics.areEqual(tokenType, token.tokenType)) return false;
        if (!Intrinsics.areEqual(error, token.error)) return false;
        if (!Intrinsics.areEqual(errorDescription, token.errorDescription)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same nine fields as equals, in the same order, multiplying by 31 at each step.
        // A null field adds 0, so a token whose fields are all null or zero hashes to 0.
        int result = accessToken != null ? accessToken.hashCode() : 0;
        result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
        result = 31 * result + (expires != null ? expires.hashCode() : 0);
        result = 31 * result + expiresIn;
        result = 31 * result + (issued != null ? issued.hashCode() : 0);
        result = 31 * result + (refreshToken != null ? refreshToken.hashCode() : 0);
        result = 31 * result + (tokenType != null ? tokenType.hashCode() : 0);
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (errorDescription != null ? errorDescription.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Response(accessToken=" + accessToken + ", clientId=" + clientId + ", expires=" + expires + ", expiresIn=" + expiresIn + ", issued=" + issued + ", refreshToken=" + refreshToken + ", tokenType=" + tokenType + ", error=" + error + ", error_description=" + errorDescription + ")";
    }
}
