/*
 * Checks that a market cart written through one PreferenceStore is read back whole by a second one
 * over the same application, so the cart comes from storage and not from an instance field.
 */
package com.lorravel.yallanatlob.api;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.lorravel.yallanatlob.model2.Product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void storedMarketCartComesBackWhole() {
        Gson gson = new Gson();
        // The first product sets every field in the JSON, Arabic text included. The second leaves
        // several out, so missing fields must round-trip too.
        Product bananas = gson.fromJson("{\"Id\":1001,\"Name\":\"Bananas\",\"NameAr\":\"موز\",\"Price\":1200.0,\"ImageUrl\":\"b.png\",\"Dscr\":\"Sweet\",\"DscrAr\":\"حلو\",\"Quantity\":3}", Product.class);
        Product mangoes = gson.fromJson("{\"Id\":1002,\"Name\":\"Mangoes\",\"Price\":2000.0,\"Quantity\":1}", Product.class);

        new PreferenceStore(RuntimeEnvironment.getApplication()).setMarketCart(new ArrayList<>(Arrays.asList(bananas, mangoes)));
        // A new store is used for reading, so the result can only come from what setMarketCart
        // persisted.
        ArrayList<Product> cart = new PreferenceStore(RuntimeEnvironment.getApplication()).getMarketCart();

        // Comparing the Gson JSON of both lists checks every field at once without relying on
        // Product.equals. The quantity check confirms the count survived as 3.
        assertEquals(gson.toJson(Arrays.asList(bananas, mangoes)), gson.toJson(cart));
        assertEquals(3, cart.get(0).getQuantity());
    }
}
