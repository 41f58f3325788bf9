/*
 * Selectable option with an id and two names, read by Gson. getName returns name when appLanguage
 * is exactly "en" and nameAr otherwise, while getNameEn and getNameAr return each field
 * unconditionally.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public final class Option implements Serializable {
    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("NameAr")
    private String nameAr;

    public final int getId() {
        return this.id;
    }

    public final String getName(String appLanguage) {
        return Objects.equals(appLanguage, "en") ? this.name : this.nameAr;
    }

    public final String getNameEn() {
        return this.name;
    }

    public final String getNameAr() {
        return this.nameAr;
    }
}
