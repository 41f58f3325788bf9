/*
 * Every helper starts from home, so cart lines left by an earlier test never carry into the next
 * one. restaurantCart and productScreen build on home by tapping the first row of the first
 * section. Each assertion puts the top activity's toString in its failure message, so a wrong path
 * shows where the app actually went. The text helpers read a TextView by id, either from a list
 * row or from an activity's whole window.
 */
package com.lorravel.yallanatlob.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.AppUtils;

import java.util.ArrayList;

/**
 * Steps the cart, checkout and order tests share, as a user takes them: the service picked on the
 * picker and the first area of the list, then a cart filled with the menu's or the product
 * screen's +; and a look at a list row as it is drawn.
 */
public final class Shopping {
    /**
     * Row indexes of the three cards on the picker, in their order on screen.
     */
    public static final int RESTAURANTS = 0, MARKET = 1, PHARMACY = 2;

    private Shopping() {
    }

    /**
     * The app from its start, with all three carts empty as after a fresh install.
     */
    public static Activity home(Host host, int service) {
        // Only the in-memory lists in AppUtils are reset here; a cart saved in preferences is
        // still read back at launch, which storedMarketCartIsRestoredWithItsBadge relies on.
        AppUtils.setRestaurantCartItems(new ArrayList<>());
        AppUtils.setMarketCartItems(new ArrayList<>());
        AppUtils.setPharmacyCartItems(new ArrayList<>());
        host.launch(LaunchActivity.class);
        host.tapRow(R.id.serviceSelectionView, service);
        Activity home = host.tapRow(R.id.rvAreas, 0);
        // String.valueOf names the actual activity, or gives null, in the failure message.
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        return home;
    }

    /**
     * Pizza Palace (first popular restaurant) with one Margherita Pizza (4500) and one Chicken
     * Ranch Pizza (6000) added from its menu, then its cart button.
     */
    static Activity restaurantCart(Host host) {
        home(host, RESTAURANTS);
        host.tapRow(R.id.firstSection, 0);
        // Rows 0 and 1 of the menu each get one tap of plus, so the cart holds two lines of
        // quantity one; with the prices above, they add up to 4500 + 6000 = 10500.
        host.tapInRow(R.id.rv_menu_items, 0, R.id.btn_plus_qty);
        host.tapInRow(R.id.rv_menu_items, 1, R.id.btn_plus_qty);
        Activity cart = host.tap(R.id.cartButton);
        assertTrue(String.valueOf(cart), cart instanceof CartActivity);
        return cart;
    }

    /**
     * The first best seller of the market or pharmacy home, added once on its product screen.
     */
    static Activity productScreen(Host host, int service) {
        home(host, service);
        host.tapRow(R.id.firstSection, 0);
        // Returns whatever is on top after the plus tap and leaves the check to the caller.
        return host.tap(R.id.btnPlusQty);
    }

    /**
     * An order row of the orders screen as it reads, without its date: name (or day), status,
     * type or subtotal label and value, payment, delivery fee, total.
     */
    public static String order(View row) {
        // orderTypeSubtotal and orderType are joined without a separator, so the label and its
        // value read as one field between the bars.
        return text(row, R.id.providerName) + " | " + text(row, R.id.orderStatus) + " | "
                + text(row, R.id.orderTypeSubtotal) + text(row, R.id.orderType) + " | "
                + text(row, R.id.orderPaymentType) + " | " + text(row, R.id.orderDeliveryFees) + " | "
                + text(row, R.id.orderTotal);
    }

    public static String text(View view, int id) {
        // A view with this id that is not a TextView fails with ClassCastException; no view with
        // this id fails with NullPointerException.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        // Searches from the decor view, so views anywhere in the activity's window can be read.
        return text(screen.getWindow().getDecorView(), id);
    }
}
