/*
 * Wraps a single complaint string that Gson writes under the key "Text". Equality and hashing
 * follow that string alone.
 */
package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ComplaintRequest {

    @SerializedName("Text")
    private final String text;

    public ComplaintRequest(String text) {
        // The label "Text" is the name that appears in the exception thrown for a null argument.
        Intrinsics.checkNotNullParameter(text, "Text");
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ComplaintRequest)) return false;

        ComplaintRequest complaint = (ComplaintRequest) other;

        if (!Intrinsics.areEqual(text, complaint.text)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Equals the string's own hash, since text is the only field.
        return text != null ? text.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Complains(Text=" + text + ")";
    }
}
