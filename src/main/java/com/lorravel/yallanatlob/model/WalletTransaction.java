/*
 * Holds one wallet entry that Gson reads from JSON and exposes through read-only getters. getNote
 * picks between two note fields by language. The class declares no equals or hashCode, so two
 * instances compare by identity, unlike the other models.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class WalletTransaction {

    @SerializedName("Amount")
    private int amount;
    @SerializedName("Date")
    private String date;
    @SerializedName("Direction")
    private String direction;
    @SerializedName("Note")
    private String note;
    @SerializedName("NoteAr")
    private String noteAr;
    @SerializedName("Time")
    private String time;

    public final int getAmount() {
        return this.amount;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDirection() {
        return this.direction;
    }

    /**
     * Returns note only for the exact string "en" and noteAr for any other code. A null language
     * throws.
     */
    public final String getNote(String language) {
        Intrinsics.checkNotNullParameter(language, "language");
        return Intrinsics.areEqual(language, "en") ? this.note : this.noteAr;
    }

    public final String getTime() {
        return this.time;
    }
}
