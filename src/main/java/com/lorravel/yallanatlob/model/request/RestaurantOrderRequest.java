/*
 * Builds the body of a restaurant order that Gson writes out under the keys shown. It holds a
 * pickup flag, a list of menu item pairs and a set of optional delivery, promo, region and
 * restaurant fields. The constructor requires only items and paymentMethod, and stores every other
 * argument as given. equals, hashCode and toString all cover the nine fields in declaration order.
 */
package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class RestaurantOrderRequest {

    /**
     * Unlike the general order's address, this field may be null, which the constructor allows.
     */
    @SerializedName("DeliveryAddress")
    private final String deliveryAddress;

    /**
     * A primitive boolean, so it is always written, as true or false, even when the caller
     * supplies nothing else.
     */
    @SerializedName("IsPickup")
    private final boolean isPickup;

    @SerializedName("Items")
    private final List<MenuItemOrderRequest> items;

    @SerializedName("Lat")
    private final Double lat;

    @SerializedName("Lng")
    private final Double lng;

    @SerializedName("PaymentMethod")
    private final String paymentMethod;

    /**
     * The promo code id is a String here, while the region and restaurant ids are boxed Integers.
     */
    @SerializedName("PromoCodeId")
    private final String promoCodeId;

    @SerializedName("RegionId")
    private final Integer regionId;

    /**
     * Boxed so it can be null. The constructor does not require it.
     */
    @SerializedName("RestaurantId")
    private final Integer restaurantId;

    /**
     * The parameter restaurantID is stored in restaurantId. Only items and paymentMethod throw on
     * null, so a request with no address, region or restaurant can be built.
     */
    public RestaurantOrderRequest(String deliveryAddress, boolean isPickup, List<MenuItemOrderRequest> items, Double lat, Double lng, String paymentMethod, String promoCodeId, Integer regionId, Integer restaurantID) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        this.deliveryAddress = deliveryAddress;
        this.isPickup = isPickup;
        this.items = items;
        this.lat = lat;
        this.lng = lng;
        this.paymentMethod = paymentMethod;
        this.promoCodeId = promoCodeId;
        this.regionId = regionId;
        this.restaurantId = restaurantID;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RestaurantOrderRequest)) return false;

        RestaurantOrderRequest restaurantOrder = (RestaurantOrderRequest) other;

        if (!Intrinsics.areEqual(deliveryAddress, restaurantOrder.deliveryAddress)) return false;
        // The primitive flag is compared with != because areEqual is only needed for the nullable
        // reference fields.
        if (isPickup != restaurantOrder.isPickup) return false;
        // Element-wise list equality, so the same menu items in a different order are unequal.
        if (!Intrinsics.areEqual(items, restaurantOrder.items)) return false;
        if (!Intrinsics.areEqual(lat, restaurantOrder.lat)) return false;
        if (!Intrinsics.areEqual(lng, restaurantOrder.lng)) return false;
        if (!Intrinsics.areEqual(paymentMethod, restaurantOrder.paymentMethod)) return false;
        if (!Intrinsics.areEqual(promoCodeId, restaurantOrder.promoCodeId)) return false;
        if (!Intrinsics.areEqual(regionId, restaurantOrder.regionId)) return false;
        if (!Intrinsics.areEqual(restaurantId, restaurantOrder.restaurantId)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = deliveryAddress != null ? deliveryAddress.hashCode() : 0;
        // The flag adds 1 when true and 0 when false. For example, deliveryAddress hash h becomes
        // 31*h+1 for a pickup order.
        result = 31 * result + (isPickup ? 1 : 0);
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (lat != null ? lat.hashCode() : 0);
        result = 31 * result + (lng != null ? lng.hashCode() : 0);
        result = 31 * result + (paymentMethod != null ? paymentMethod.hashCode() : 0);
        result = 31 * result + (promoCodeId != null ? promoCodeId.hashCode() : 0);
        result = 31 * result + (regionId != null ? regionId.hashCode() : 0);
        result = 31 * result + (restaurantId != null ? restaurantId.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Restaurant(deliveryAddress=" + deliveryAddress + ", isPickup=" + isPickup + ", items=" + items + ", lat=" + lat + ", lng=" + lng + ", paymentMethod=" + paymentMethod + ", promoCodeId=" + promoCodeId + ", regionId=" + regionId + ", restaurantId=" + restaurantId + ")";
    }
}
