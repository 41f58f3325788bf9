/*
 * Pairs a MenuItem with a quantity in one mutable, Serializable holder. The constructor takes qty
 * first, and the setters replace either field with no range check, so zero or negative quantities
 * are stored as given.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CartItem implements Serializable {
    @SerializedName("item")
    private MenuItem item;
    @SerializedName("qty")
    private int qty;

    public CartItem(int qty, MenuItem menuItem) {
        this.qty = qty;
        this.item = menuItem;
    }

    public final MenuItem getItem() {
        return this.item;
    }

    public final int getQty() {
        return this.qty;
    }

    public final void setItem(MenuItem menuItem) {
        this.item = menuItem;
    }

    public final void setQty(int qty) {
        this.qty = qty;
    }
}
