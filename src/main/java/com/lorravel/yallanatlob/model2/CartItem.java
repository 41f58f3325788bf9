/*
 * Serializable cart entry built from an item id, a nullable price and a quantity.
 */
package com.lorravel.yallanatlob.model2;

import java.io.Serializable;

public final class CartItem implements Serializable {

	public CartItem(int id, Float price, int quantity) {
	}
}
