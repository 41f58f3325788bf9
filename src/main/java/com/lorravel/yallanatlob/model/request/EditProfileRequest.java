/*
 * Wraps a single non-null name that Gson writes under the key "Name". equals and hashCode depend
 * only on that string.
 */
package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class EditProfileRequest {

    @SerializedName("Name")
    private final String name;

    public EditProfileRequest(String name) {
        // Throws on null, so name is always set once the object exists.
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EditProfileRequest)) return false;

        EditProfileRequest editProfile = (EditProfileRequest) other;

        if (!Intrinsics.areEqual(name, editProfile.name)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is just the name's hash, which matches the single-field equals.
        return name != null ? name.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "EditProfile(name=" + name + ")";
    }
}
