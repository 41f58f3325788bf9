/*
 * Drives the market and pharmacy screens end to end through Host, starting each test from
 * Shopping.home with one of two service cards and then tapping into categories, products, details
 * and search. Each test checks what the screens show and also what PreferenceStore holds, since a
 * cart lives both in memory behind AppUtils and in stored preferences. The helpers fix the steps
 * most tests share: home, explore, then the first category; for search, a focused search field
 * followed by settle so the screen change has run before the next assertion.
 */
package com.lorravel.yallanatlob.activity.otherServices;

import static com.lorravel.yallanatlob.Host.row;
import static com.lorravel.yallanatlob.Host.rows;
import static com.lorravel.yallanatlob.activity.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.CartActivity;
import com.lorravel.yallanatlob.activity.HomeActivity;
import com.lorravel.yallanatlob.activity.Shopping;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model2.Category;
import com.lorravel.yallanatlob.model2.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The market and pharmacy: categories, a category's products, a product's details, the search,
 * and the cart the app keeps of them.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Card positions passed to Shopping.home: 1 opens the market and 2 the pharmacy, and each has
     * its own stored cart (getMarketCart versus getPharmacyCart).
     */
    private static final int MARKET = 1;
    private static final int PHARMACY = 2;

    private Host host;
    private PreferenceStore preferences;
    /**
     * Id of the platform SearchView's text field, looked up by name at run time because it is an
     * android: resource rather than one in the app's R class; both focusing and typing use it.
     */
    private int searchText;

    @Before
    public void setUp() {
        host = new Host();
        // Reads the same stored preferences the app writes, so assertions see what outlives the
        // activities.
        preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        searchText = RuntimeEnvironment.getApplication().getResources().getIdentifier("android:id/search_src_text", null, null);
    }

    /**
     * Home, then explore, then the first category.
     */
    private Activity firstCategory(int card) {
        Shopping.home(host, card);
        host.tap(R.id.exploreButton);
        // Returns whatever tapping the first category row brings to the top; the tests use it as
        // the products screen.
        return host.tapRow(R.id.categories, 0);
    }

    private static boolean shown(Activity screen, int view) {
        // Throws if the view is missing from the screen; INVISIBLE and GONE both count as not
        // shown.
        return screen.findViewById(view).getVisibility() == View.VISIBLE;
    }

    private void focusSearch() {
        // Focusing the field, not typing in it, is what opens the search screen; settle lets that
        // start run before the caller reads host.top().
        host.top().findViewById(searchText).requestFocus();
        host.settle();
    }

    @Test
    public void categoriesOpenProductsAndSearch() {
        Shopping.home(host, MARKET);
        Activity categories = host.tap(R.id.exploreButton);

        RecyclerView grid = categories.findViewById(R.id.categories);
        // The categories grid shows two per row.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(rows(categories, R.id.categories) > 1);
        assertEquals("Fruits & Vegetables", text(row(categories, R.id.categories, 0), R.id.txt_category_name));
        Activity products = host.tapRow(R.id.categories, 0);
        assertTrue(products instanceof ProductsActivity);
        // The first category row passes the category with id 1 as the "Category" extra.
        assertEquals(Integer.valueOf(1), ((Category) products.getIntent().getSerializableExtra("Category")).getId());
        host.back();
        // Search can also be reached from the categories screen, after backing out of the
        // products.
        focusSearch();
        assertTrue(host.top() instanceof SearchProductsActivity);
        host.back();
        assertTrue(host.tap("Back") instanceof HomeActivity);
    }

    @Test
    public void productsListedByTabAddedToTheStoredCart() {
        Activity products = firstCategory(MARKET);

        assertEquals("Fruits & Vegetables", text(products, R.id.categoryName));
        TabLayout tabs = products.findViewById(R.id.tabLayout);
        assertEquals("Fruits", tabs.getTabAt(0).getText().toString());
        assertEquals("Vegetables", tabs.getTabAt(1).getText().toString());
        assertEquals("Bananas (1 kg)", text(row(products, R.id.rv_menu_items, 0), R.id.itemName));
        assertEquals("1200.0 SDG", text(row(products, R.id.rv_menu_items, 0), R.id.txt_item_price));
        host.tap("Cart");
        // Opening the cart with nothing in it shows a snackbar instead of CartActivity; the
        // details screen follows the same rule.
        assertEquals("Your cart is empty", host.snackbar());

        // One plus tap updates the row's count and at once writes the product to the stored market
        // cart, so the row shows 1 and preferences hold product 1001 with quantity 1.
        host.tapInRow(R.id.rv_menu_items, 0, R.id.btn_plus_qty);
        assertEquals("1", text(row(products, R.id.rv_menu_items, 0), R.id.txt_item_quantity));
        assertTrue(shown(products, R.id.badge));
        List<Product> stored = preferences.getMarketCart();
        assertEquals(1, stored.size());
        assertEquals(1001, stored.get(0).getId());
        assertEquals(1, stored.get(0).getQuantity());
        assertTrue(host.tap("Cart") instanceof CartActivity);
        host.back();
        // Tapping a row's body, not its buttons, opens details with the product id in the "Product
        // ID" extra; the second row is product 1002.
        Activity details = host.tapRow(R.id.rv_menu_items, 1);
        assertTrue(details instanceof ProductDetailsActivity);
        assertEquals(1002, details.getIntent().getIntExtra("Product ID", 0));
    }

    @Test
    public void productDetailsCountInTheCart() {
        firstCategory(PHARMACY);
        Activity details = host.tapRow(R.id.rv_menu_items, 0);

        assertEquals("Panadol 500 mg (24 tablets)", text(details, R.id.productName));
        assertEquals("1500.0 SDG", text(details, R.id.productPrice));
        assertEquals("Paracetamol for pain and fever.", text(details, R.id.productDescription));
        // With nothing in the cart the details screen hides both the count and the cart badge.
        assertFalse(shown(details, R.id.productQuantity) || shown(details, R.id.badge));
        host.tap("Cart");
        assertEquals("Your cart is empty", host.snackbar());
        // Two taps give a count of 2, and the pharmacy cart stores that same quantity on its
        // single line.
        host.tap(R.id.btnPlusQty);
        host.tap(R.id.btnPlusQty);
        assertEquals("2", text(details, R.id.productQuantity));
        assertTrue(shown(details, R.id.badge));
        assertEquals(2, preferences.getPharmacyCart().get(0).getQuantity());
        assertTrue(host.tap("Cart") instanceof CartActivity);
    }

    @Test
    public void productTheServerDoesNotKnowIsNotFound() {
        Shopping.home(host, MARKET);
        // As a banner or an older link would open a product that is no longer sold.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
        // An id the backend has no product for: the screen reports "Not found" and takes
        // siginLoading down again.
        Activity details = host.launch(intent.putExtra("Product ID", 999999));

        assertEquals("Not found", host.snackbar());
        assertFalse(shown(details, R.id.siginLoading));
    }

    @Test
    public void searchFromHomeListsMatchesAndOpensDetails() {
        Shopping.home(host, MARKET);
        // From home, focusing the search field also opens SearchProductsActivity, whose list has
        // an adapter before anything is typed.
        focusSearch();
        Activity search = host.top();
        assertTrue(search instanceof SearchProductsActivity);
        RecyclerView list = search.findViewById(R.id.rvProducts);
        assertNotNull(list.getAdapter());

        // A query with no match shows emptyLayout; a matching one hides it again and lists only
        // the match, here one row.
        host.type(searchText, "zzz");
        host.settle();
        assertTrue(shown(search, R.id.emptyLayout));
        host.type(searchText, "mangoes");
        host.settle();
        assertFalse(shown(search, R.id.emptyLayout));
        assertEquals(1, rows(search, R.id.rvProducts));
        assertEquals("Mangoes (1 kg)", text(row(search, R.id.rvProducts, 0), R.id.itemName));
        // Adding from a search row fills the same stored market cart as the category list, and the
        // details screen opened next shows that count of 1.
        host.tapInRow(R.id.rvProducts, 0, R.id.btn_plus_qty);
        assertTrue(shown(search, R.id.badge));
        assertEquals(1002, preferences.getMarketCart().get(0).getId());
        Activity details = host.tapRow(R.id.rvProducts, 0);
        assertEquals("Mangoes (1 kg)", text(details, R.id.productName));
        assertEquals("1", text(details, R.id.productQuantity));
        host.back();
        assertTrue(host.tap("Cart") instanceof CartActivity);
    }

    @Test
    public void searchShorterThanTwoCharactersAsksNothing() {
        Shopping.home(host, PHARMACY);
        host.tap(R.id.exploreButton);
        focusSearch();
        Activity search = host.top();

        // A two-character query is sent; "pa" matches the Panadol product.
        host.type(searchText, "pa");
        host.settle();
        assertEquals("Panadol 500 mg (24 tablets)", text(row(search, R.id.rvProducts, 0), R.id.itemName));
        // A search for "p" would list Panadol again.
        host.type(searchText, "p");
        host.settle();
        // After a one-character query the list is cleared rather than kept.
        assertEquals(0, rows(search, R.id.rvProducts));
        // The field goes back to "p" before the reply to "pa" comes: that late reply lists nothing.
        host.type(searchText, "pa");
        host.type(searchText, "p");
        host.settle();
        assertEquals(0, rows(search, R.id.rvProducts));
    }

    @Test
    public void countGoingToZeroRemovesTheLine() {
        Activity products = firstCategory(MARKET);
        host.tapInRow(R.id.rv_menu_items, 0, R.id.btn_plus_qty);
        host.tapInRow(R.id.rv_menu_items, 0, R.id.btn_plus_qty);
        host.tapInRow(R.id.rv_menu_items, 0, R.id.btn_minus_qty);
        // Two plus taps and one minus leave quantity 1; the next minus takes the line out of both
        // carts instead of storing a zero.
        assertEquals(1, preferences.getMarketCart().get(0).getQuantity());
        host.tapInRow(R.id.rv_menu_items, 0, R.id.btn_minus_qty);

        assertTrue(AppUtils.getMarketCartItems().isEmpty());
        assertTrue(preferences.getMarketCart().isEmpty());
        // With the cart empty the badge hides and the row's minus button goes GONE, so the list
        // offers no way below zero.
        assertFalse(shown(products, R.id.badge));
        assertEquals(View.GONE, row(products, R.id.rv_menu_items, 0).findViewById(R.id.btn_minus_qty).getVisibility());

        Activity details = host.tapRow(R.id.rv_menu_items, 0);
        // Details keep the same rule: plus then minus leaves the stored cart empty and hides the
        // badge and the minus button.
        host.tap(R.id.btnPlusQty);
        host.tap(R.id.btnMinusQty);
        assertTrue(preferences.getMarketCart().isEmpty());
        assertFalse(shown(details, R.id.badge) || shown(details, R.id.btnMinusQty));
    }

    @Test
    public void storedCartIsBackAfterLeavingTheApp() {
        firstCategory(PHARMACY);
        host.tapRow(R.id.rv_menu_items, 0);
        host.tap(R.id.btnPlusQty);
        // Leaving the app ends its process: the carts in memory are gone, the stored ones stay.
        AppUtils.setPharmacyCartItems(new ArrayList<>());
        // A new Host after clearing the in-memory cart plays the part of a restarted app, with
        // preferences still as written.
        Host again = new Host();
        // Home on the new Host loads the stored cart back into AppUtils, so the badge shows and
        // product 5001 is in memory again.
        Activity home = Shopping.home(again, PHARMACY);

        assertTrue(shown(home, R.id.badge));
        assertEquals(5001, AppUtils.getPharmacyCartItems().get(0).getId());
        again.tap(R.id.exploreButton);
        again.tapRow(R.id.categories, 0);
        Activity details = again.tapRow(R.id.rv_menu_items, 0);
        // Details take their count from the restored cart, showing the 1 added before the restart.
        assertEquals("1", text(details, R.id.productQuantity));
    }
}
