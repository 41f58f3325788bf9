/*
 * Tests the cart screen through Host. One test changes quantities in a restaurant cart and checks
 * the rows and the subtotal. The other opens a market cart that holds a stored line at an outdated
 * price, and checks that the server's price replaces it both on screen and in storage.
 */
package com.lorravel.yallanatlob.activity;

import static com.lorravel.yallanatlob.Host.row;
import static com.lorravel.yallanatlob.Host.rows;
import static com.lorravel.yallanatlob.activity.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;


import com.google.gson.Gson;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.otherServices.ProductDetailsActivity;
import com.lorravel.yallanatlob.activity.restaurants.RestaurantDetailsActivity;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model2.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {
    private final Host host = new Host();

    @Test
    public void plusAndMinusChangeTheLinesAndTheSubtotalAndAnEmptiedCartLeaves() {
        Activity cart = Shopping.restaurantCart(host);
        View first = row(cart, R.id.cartItems, 0);
        assertEquals(2, rows(cart, R.id.cartItems));
        assertEquals("Margherita Pizza", text(first, R.id.itemName));
        assertEquals("4500 SDG", text(first, R.id.txt_item_price));
        assertEquals("1", text(first, R.id.txt_item_quantity));
        // 10500 is the 4500 first line plus 6000 for the second line.
        assertEquals("10500 SDG", text(cart, R.id.subtotal));

        host.tapInRow(R.id.cartItems, 0, R.id.btn_plus_qty);
        assertEquals("2", text(row(cart, R.id.cartItems, 0), R.id.txt_item_quantity));
        // One more pizza adds 4500: 10500 + 4500 = 15000.
        assertEquals("15000 SDG", text(cart, R.id.subtotal));
        // The second line is at quantity 1, so minus removes it, leaving 2 × 4500 = 9000.
        host.tapInRow(R.id.cartItems, 1, R.id.btn_minus_qty);
        assertEquals(1, rows(cart, R.id.cartItems));
        assertEquals("9000 SDG", text(cart, R.id.subtotal));

        // Two minuses take the pizza from 2 to 0; the emptied cart is cleared and the screen
        // returns to the restaurant.
        host.tapInRow(R.id.cartItems, 0, R.id.btn_minus_qty);
        Activity after = host.tapInRow(R.id.cartItems, 0, R.id.btn_minus_qty);
        assertTrue(AppUtils.getRestaurantCartItems().isEmpty());
        assertTrue(String.valueOf(after), after instanceof RestaurantDetailsActivity);
    }

    @Test
    public void marketCartOpenedFromTheProductIsPricedByTheServer() {
        // Eggs kept in the stored cart at a price the catalogue no longer has.
        Product eggs = new Gson().fromJson("{\"Id\":1013,\"Name\":\"Eggs (30 pieces)\",\"Price\":1.0,\"Quantity\":2}", Product.class);
        new PreferenceStore(RuntimeEnvironment.getApplication()).setMarketCart(new ArrayList<>(Collections.singletonList(eggs)));
        Shopping.productScreen(host, Shopping.MARKET);

        Activity cart = host.tap("Cart");
        assertTrue(String.valueOf(cart), cart instanceof CartActivity);
        assertEquals(2, rows(cart, R.id.cartItems));
        View stored = row(cart, R.id.cartItems, 0);
        assertEquals("Eggs (30 pieces)", text(stored, R.id.itemName));
        assertEquals("4500.0 SDG", text(stored, R.id.txt_item_price));
        assertEquals("2", text(stored, R.id.txt_item_quantity));
        assertEquals("Bananas (1 kg)", text(row(cart, R.id.cartItems, 1), R.id.itemName));
        // 10200 is 2 × 4500 for the eggs plus 1200 for the bananas; the stored price of 1.0 plays
        // no part.
        assertEquals("10200.0 SDG", text(cart, R.id.subtotal));
        // The stored cart itself is rewritten with the server's price, not only the screen.
        assertEquals(4500f, new PreferenceStore(cart).getMarketCart().get(0).getPrice(), 0f);

        // "Back" matches the screen's back button by its text or description, and leads to the
        // product screen the cart was opened from.
        assertTrue(host.tap("Back") instanceof ProductDetailsActivity);
    }
}
