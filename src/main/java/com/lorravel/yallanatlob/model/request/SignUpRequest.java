/*
 * Carries the four sign-up strings that Gson writes out under their @SerializedName keys. The
 * constructor requires all four to be non-null, and the fields are final. equals and hashCode use
 * name, phone, password and confirmation in that order.
 */
package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class SignUpRequest {

    @SerializedName("ConfirmPassword")
    private final String confirmPassword;

    @SerializedName("Name")
    private final String name;

    @SerializedName("Password")
    private final String password;

    @SerializedName("Phone")
    private final String phone;

    /**
     * The parameter order is name, phone, password, confirmPassword, which differs from the field
     * declaration order. All four are Strings, so the compiler cannot catch swapped arguments.
     */
    public SignUpRequest(String name, String phone, String password, String confirmPassword) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(phone, "phone");
        Intrinsics.checkNotNullParameter(password, "password");
        // The password and its confirmation are only checked for null here. Whether they match is
        // not tested.
        Intrinsics.checkNotNullParameter(confirmPassword, "confirmPassword");
        this.name = name;
        this.phone = phone;
        this.password = password;
        this.confirmPassword = confirmPassword;

    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SignUpRequest)) return false;

        SignUpRequest signUp = (SignUpRequest) other;

        // Equality follows the constructor's order rather than the field declaration order, and
        // the hash below uses the same order.
        if (!Intrinsics.areEqual(name, signUp.name)) return false;
        if (!Intrinsics.areEqual(phone, signUp.phone)) return false;
        if (!Intrinsics.areEqual(password, signUp.password)) return false;
        if (!Intrinsics.areEqual(confirmPassword, signUp.confirmPassword)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as ((h(name)*31+h(phone))*31+h(password))*31+h(confirm). The null branches
        // cannot trigger for constructed objects.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        result = 31 * result + (confirmPassword != null ? confirmPassword.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SignUp(name=" + name + ", phone=" + phone + ", password=" + password + ", confirmPassword=" + confirmPassword + ")";
    }
}
