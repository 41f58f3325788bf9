/*
 * Carries the three password strings that Gson writes out under their @SerializedName keys. All
 * three are final and must be non-null when the object is built. equals, hashCode and toString
 * cover the same fields in declaration order.
 */
package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordRequest {

    @SerializedName("ConfirmPassword")
    private final String confirmPassword;

    @SerializedName("NewPassword")
    private final String newPassword;

    @SerializedName("OldPassword")
    private final String oldPassword;

    /**
     * Parameters run confirm, new, old, and all three are Strings. Swapping arguments at a call
     * site still compiles, so the argument order must follow this signature.
     */
    public ChangePasswordRequest(String confirmPassword, String newPassword, String oldPassword) {
        // Each check throws on null before any field is set, so a partly built request cannot
        // exist.
        Intrinsics.checkNotNullParameter(confirmPassword, "confirmPassword");
        Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        Intrinsics.checkNotNullParameter(oldPassword, "oldPassword");
        this.confirmPassword = confirmPassword;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChangePasswordRequest)) return false;

        ChangePasswordRequest changePassword = (ChangePasswordRequest) other;

        // Equality is by string content of all three passwords, with the same field order as the
        // hash below.
        if (!Intrinsics.areEqual(confirmPassword, changePassword.confirmPassword)) return false;
        if (!Intrinsics.areEqual(newPassword, changePassword.newPassword)) return false;
        if (!Intrinsics.areEqual(oldPassword, changePassword.oldPassword)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The final fields are never null after construction, so the null branches return 0 only
        // in theory. The result is ((h(confirm)*31)+h(new))*31+h(old).
        int result = confirmPassword != null ? confirmPassword.hashCode() : 0;
        result = 31 * result + (newPassword != null ? newPassword.hashCode() : 0);
        result = 31 * result + (oldPassword != null ? oldPassword.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChangePassword(confirmPassword=" + confirmPassword + ", newPassword=" + newPassword + ", oldPassword=" + oldPassword + ")";
    }
}
