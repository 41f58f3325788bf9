/*
 * Groups menu items under a name read by Gson. getItems returns the stored list itself, so callers
 * share it and can change it. getName returns Name only for exactly "en" and NameAr otherwise.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class MenuCategory {
    @SerializedName("Items")
    private List<MenuItem> Items;
    @SerializedName("Name")
    private String Name;
    @SerializedName("NameAr")
    private String NameAr;

    public final List<MenuItem> getItems() {
        return this.Items;
    }

    public final String getName(String language) {
        return Objects.equals(language, "en") ? this.Name : this.NameAr;
    }

    public final void setExpanded(boolean expanded) {
    }
}
