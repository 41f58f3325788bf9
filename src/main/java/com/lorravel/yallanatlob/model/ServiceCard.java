/*
 * Holds five values for a service entry: three ints and two required strings. They are set once
 * through the constructor and read through plain getters, since the class declares no setters.
 * equals, hashCode and toString all cover the five fields in declaration order.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceCard {

    /**
     * The three int fields are compared by value only. Nothing here checks their range.
     */
    @SerializedName("background")
    private int background;

    @SerializedName("image")
    private int image;

    @SerializedName("icon")
    private int icon;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    /**
     * Rejects a null name or description by throwing before any field is assigned. The int
     * arguments accept any value.
     */
    public ServiceCard(int background, int image, int icon, String name, String description) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        this.background = background;
        this.image = image;
        this.icon = icon;
        this.name = name;
        this.description = description;
    }

    public final int getBackground() {
        return background;
    }

    public final String getDescription() {
        return description;
    }

    public final int getIcon() {
        return icon;
    }

    public final int getImage() {
        return image;
    }

    public final String getName() {
        return name;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServiceCard)) return false;

        ServiceCard serviceCard = (ServiceCard) other;

        // The ints are compared first so that a differing card is rejected before any string
        // comparison.
        if (background != serviceCard.background) return false;
        if (image != serviceCard.image) return false;
        if (icon != serviceCard.icon) return false;
        if (!Intrinsics.areEqual(name, serviceCard.name)) return false;
        if (!Intrinsics.areEqual(description, serviceCard.description)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // For background 1, image 2 and icon 3, the running value is 1, then 31*1+2=33, then
        // 31*33+3=1026, before the two string hashes are folded in. Because the constructor
        // rejects null strings, the null branches below never fire for objects it builds.
        int result = background;
        result = 31 * result + image;
        result = 31 * result + icon;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Service(background=" + background + ", image=" + image + ", icon=" + icon + ", name=" + name + ", description=" + description + ")";
    }
}
