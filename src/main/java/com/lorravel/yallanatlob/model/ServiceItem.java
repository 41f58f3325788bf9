/*
 * Models one priced service entry that Gson reads from JSON, with an id, an image URL and two name
 * fields. getName chooses between the name fields by language code. equals and hashCode cover all
 * five fields, and both handle price as raw double bits so they stay consistent.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceItem {

    @SerializedName("Id")
    private int id;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Name")
    private String name;
    @SerializedName("NameAr")
    private String nameAr;
    /**
     * Unlike the int price in the restaurant menu model, this price is a double, so fractional
     * amounts survive parsing.
     */
    @SerializedName("Price")
    private double price;

    public final int getId() {
        return this.id;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Only the exact string "en" returns name. Every other code falls through to nameAr. A null
     * language throws.
     */
    public final String getName(String language) {
        Intrinsics.checkNotNullParameter(language, "language");
        if (Intrinsics.areEqual(language, "en")) {
            return this.name;
        }
        return this.nameAr;
    }

    public final double getPrice() {
        return this.price;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ServiceItem)) return false;

        ServiceItem serviceItem = (ServiceItem) other;

        if (id != serviceItem.id) return false;
        if (!Intrinsics.areEqual(imageUrl, serviceItem.imageUrl)) return false;
        if (!Intrinsics.areEqual(name, serviceItem.name)) return false;
        if (!Intrinsics.areEqual(nameAr, serviceItem.nameAr)) return false;
        // Double.compare treats NaN as equal to NaN and separates 0.0 from -0.0. This matches the
        // doubleToLongBits hashing below.
        if (Double.compare(price, serviceItem.price) != 0) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = id;
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (nameAr != null ? nameAr.hashCode() : 0);
        // The 64-bit pattern is XOR-folded, high half into low half, to get an int. For price 1.0
        // the bits are 0x3FF0000000000000, which gives 0x3FF00000, while 0.0 gives 0.
        long temp = Double.doubleToLongBits(price);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "OtherService(id=" + id + ", imageUrl=" + imageUrl + ", name=" + name + ", nameAr=" + nameAr + ", price=" + price + ")";
    }
}
