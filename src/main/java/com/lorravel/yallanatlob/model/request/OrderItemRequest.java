/*
 * Pairs an id with a quantity for the "Items" list of a general order. It has the same shape as
 * the menu item pair but is written under the key "Id". equals and hashCode use both fields.
 */
package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;

public final class OrderItemRequest {

    @SerializedName("Id")
    private final int id;

    @SerializedName("Quantity")
    private final int quantity;

    /**
     * Stores any int values, including zero or negative quantities. Checking them is left to the
     * caller.
     */
    public OrderItemRequest(int id, int quantity) {
        this.id = id;
        this.quantity = quantity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof OrderItemRequest)) return false;

        OrderItemRequest orderItem = (OrderItemRequest) other;

        if (id != orderItem.id) return false;
        if (quantity != orderItem.quantity) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For id 3 and quantity 4 the hash is 31*3+4=97.
        int result = id;
        result = 31 * result + quantity;
        return result;
    }

    @Override
    public String toString() {
        return "OtherService(id=" + id + ", quantity=" + quantity + ")";
    }
}
