/*
 * Read-only notification record that Gson fills from the Body, Date, Id, IsSeen and Title keys.
 * Date is kept as a raw string with no parsing, and missing keys leave null, 0 or false.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

public final class Notification {
    @SerializedName("Body")
    private String body;
    @SerializedName("Date")
    private String date;
    @SerializedName("Id")
    private int id;
    @SerializedName("IsSeen")
    private boolean isSeen;
    @SerializedName("Title")
    private String title;

    public final String getBody() {
        return this.body;
    }

    public final String getDate() {
        return this.date;
    }

    public final int getId() {
        return this.id;
    }

    public final boolean isSeen() {
        return this.isSeen;
    }

    public final String getTitle() {
        return this.title;
    }
}
