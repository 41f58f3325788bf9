package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

/**
 * The phone number is stored exactly as passed. No format or length check is done here.
 */
public final class ResetPasswordRequest {

    @SerializedName("PhoneNumber")
    private final String phoneNumber;

    public ResetPasswordRequest(String phoneNumber) {
        // The label "PhoneNumber" only names the argument in the exception message. Empty input is
        // accepted.
        Intrinsics.checkNotNullParameter(phoneNumber, "PhoneNumber");
        this.phoneNumber = phoneNumber;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ResetPasswordRequest)) return false;

        ResetPasswordRequest resetPassword = (ResetPasswordRequest) other;

        if (!Intrinsics.areEqual(phoneNumber, resetPassword.phoneNumber)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return phoneNumber != null ? phoneNumber.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ResetPassword(PhoneNumber=" + phoneNumber + ")";
    }
}
