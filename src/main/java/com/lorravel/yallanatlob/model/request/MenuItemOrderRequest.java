/*
 * Pairs a menu item id with a quantity for the "Items" list of a restaurant order. Both are final
 * ints, so the pair is fixed once built. equals and hashCode use the same two fields.
 */
package com.lorravel.yallanatlob.model.request;

import com.google.gson.annotations.SerializedName;

public final class MenuItemOrderRequest {

    @SerializedName("MenuItemId")
    private final int menuItemId;

    @SerializedName("Quantity")
    private final int quantity;

    /**
     * No range check is made: zero, negative or duplicate item ids are stored and sent as given.
     */
    public MenuItemOrderRequest(int menuItemId, int quantity) {
        this.menuItemId = menuItemId;
        this.quantity = quantity;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MenuItemOrderRequest)) return false;

        MenuItemOrderRequest menuItemOrder = (MenuItemOrderRequest) other;

        if (menuItemId != menuItemOrder.menuItemId) return false;
        if (quantity != menuItemOrder.quantity) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For menuItemId 5 and quantity 2 the hash is 31*5+2=157. Swapping the two gives
        // 31*2+5=67, so order matters.
        int result = menuItemId;
        result = 31 * result + quantity;
        return result;
    }

    @Override
    public String toString() {
        return "Restaurant(menuItemId=" + menuItemId + ", quantity=" + quantity + ")";
    }
}
