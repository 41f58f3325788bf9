/*
 * Pairs an int icon value with a title; the constructor sets both once and they are exposed
 * read-only, with the Gson annotations mapping them to the keys icon and title.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

public final class HomeTile {
    @SerializedName("icon")
    private int icon;
    @SerializedName("title")
    private String title;

    public HomeTile(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }
}
