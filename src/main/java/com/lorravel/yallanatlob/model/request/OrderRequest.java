/*
 * Builds the body of a general order that Gson writes out under the keys shown. It holds an
 * address, an optional region, a list of item pairs, optional coordinates and a payment method.
 * The constructor requires only the address, items and payment method to be non-null. equals and
 * hashCode cover all six fields in declaration order.
 */
package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OrderRequest {

    @SerializedName("AddressDetails")
    private final String addressDetails;

    /**
     * A boxed Integer, so the region can be left null when the order is located by coordinates or
     * address instead.
     */
    @SerializedName("DeliveryRegionId")
    private final Integer deliveryRegionId;

    /**
     * Each element is an id and quantity pair. The list is compared and hashed element by element.
     */
    @SerializedName("Items")
    private final List<OrderItemRequest> items;

    /**
     * Boxed Double, so lat and lng can each be null independently. Nothing here requires both to
     * be set together.
     */
    @SerializedName("Lat")
    private final Double lat;

    @SerializedName("Lng")
    private final Double lng;

    @SerializedName("PaymentMethod")
    private final String paymentMethod;

    /**
     * Only addressDetails, items and paymentMethod are checked for null. The region and
     * coordinates may be null.
     */
    public OrderRequest(String addressDetails, Integer deliveryRegionId, List<OrderItemRequest> items, Double lat, Double lng, String paymentMethod) {
        Intrinsics.checkNotNullParameter(addressDetails, "addressDetails");
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(paymentMethod, "paymentMethod");
        this.addressDetails = addressDetails;
        this.deliveryRegionId = deliveryRegionId;
        // The caller's list reference is kept as is, so later changes to that list change this
        // request's serialized items, equals and hashCode.
        this.items = items;
        this.lat = lat;
        this.lng = lng;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrderRequest)) return false;

        OrderRequest order = (OrderRequest) other;

        if (!Intrinsics.areEqual(addressDetails, order.addressDetails)) return false;
        if (!Intrinsics.areEqual(deliveryRegionId, order.deliveryRegionId)) return false;
        // List equality compares size and then each element with its equals, so the same items in
        // a different order make two orders unequal.
        if (!Intrinsics.areEqual(items, order.items)) return false;
        if (!Intrinsics.areEqual(lat, order.lat)) return false;
        if (!Intrinsics.areEqual(lng, order.lng)) return false;
        if (!Intrinsics.areEqual(paymentMethod, order.paymentMethod)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = addressDetails != null ? addressDetails.hashCode() : 0;
        result = 31 * result + (deliveryRegionId != null ? deliveryRegionId.hashCode() : 0);
        // List.hashCode combines the element hashes in order, which is consistent with the
        // order-sensitive equality above.
        result = 31 * result + (items != null ? items.hashCode() : 0);
        result = 31 * result + (lat != null ? lat.hashCode() : 0);
        result = 31 * result + (lng != null ? lng.hashCode() : 0);
        result = 31 * result + (paymentMethod != null ? paymentMethod.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "OtherService(addressDetails=" + addressDetails + ", deliveryRegionId=" + deliveryRegionId + ", items=" + items + ", lat=" + lat + ", lng=" + lng + ", paymentMethod=" + paymentMethod + ")";
    }
}
