/*
 * Opens the recent orders list for a service and checks how restaurant and shop orders are shown
 * and opened. The static recentOrders helper is also used by OrderDetailsActivityTest: it needs a
 * signed-in session, then goes home, to the profile and to the first menu row. The seeded order
 * sits in the last row, so tests count from the end of the list.
 */
package com.lorravel.yallanatlob.activity.profile;

import static com.lorravel.yallanatlob.Host.row;
import static com.lorravel.yallanatlob.Host.rows;
import static com.lorravel.yallanatlob.activity.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;


import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.Session;
import com.lorravel.yallanatlob.activity.Shopping;
import com.lorravel.yallanatlob.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentOrdersActivityTest {
    private final Host host = new Host();

    /**
     * The service picked with its first area, then Profile → Recent orders (the first entry of the
     * signed-in menu).
     */
    static Activity recentOrders(Host host, int service) {
        Shopping.home(host, service);
        assertTrue(host.tap(R.id.profileImage) instanceof ProfileActivity);
        // Row 0 of the signed-in menu is Recent orders; the assertion message carries the screen
        // actually reached, for a clearer failure.
        Activity orders = host.tapRow(R.id.profileMenu, 0);
        assertTrue(String.valueOf(orders), orders instanceof RecentOrdersActivity);
        return orders;
    }

    private Activity signedIn(int service) {
        Session.signIn(host, "249912345678", "123456");
        return recentOrders(host, service);
    }

    @Test
    public void theUsersRestaurantOrdersOpenWithTheirLines() {
        Activity orders = signedIn(Shopping.RESTAURANTS);
        // The last row is the account's seeded order.
        int seeded = rows(orders, R.id.recentOrders) - 1;
        View order = row(orders, R.id.recentOrders, seeded);
        // Shopping.order reads the row into one string, so name, status, order type, payment, fee
        // and total are checked together.
        assertEquals("Pizza Palace | Delivered | Order type: Delivery | Wallet | 500 SDG | 6500 SDG", Shopping.order(order));
        assertEquals("2025-05-28 20:00", text(order, R.id.orderDate));
        // The list has orders, so its empty layout stays hidden.
        assertEquals(View.GONE, orders.findViewById(R.id.emptyLayout).getVisibility());

        Activity details = host.tapRow(R.id.recentOrders, seeded);
        assertTrue(String.valueOf(details), details instanceof OrderDetailsActivity);
        // Restaurant order details get a model.Order under "Order", unlike the model2.Order passed
        // as "Previous Order" for shop orders.
        assertTrue(details.getIntent().getSerializableExtra("Order") instanceof Order);
        assertEquals(2, rows(details, R.id.rvItems));
        View line = row(details, R.id.rvItems, 0);
        assertEquals("Margherita Pizza", text(line, R.id.itemName));
        assertEquals("4500 SDG", text(line, R.id.itemPrice));
        // A line shows its quantity as the count followed by x.
        assertEquals("1x", text(line, R.id.itemQuantity));
        // A delivered order shows no cancel button.
        assertEquals(View.GONE, details.findViewById(R.id.cancelOrder).getVisibility());
        assertTrue(host.tap("Back") instanceof RecentOrdersActivity);
    }

    @Test
    public void shopOrdersShowTheirDaySubtotalAndFees() {
        Activity orders = signedIn(Shopping.PHARMACY);
        View order = row(orders, R.id.recentOrders, rows(orders, R.id.recentOrders) - 1);
        // Shop rows show a day name and a subtotal where restaurant rows show a name and an order
        // type.
        assertEquals("Tuesday | On the way | Subtotal: 3700 SDG | Cash | 400 SDG | 4211 SDG", Shopping.order(order));
        assertEquals("2025-06-10 18:45", text(order, R.id.orderDate));
        // Shop order rows hide the image holder.
        assertEquals(View.GONE, order.findViewById(R.id.imageHolder).getVisibility());
    }

    @Test
    public void noOrdersShowTheEmptyLayout() {
        // This second account has no orders, so the list is empty and emptyLayout shows.
        Session.signIn(host, "249923456789", "sara2024");
        Activity orders = recentOrders(host, Shopping.PHARMACY);
        assertEquals(0, rows(orders, R.id.recentOrders));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.emptyLayout).getVisibility());
        assertTrue(host.tap("Back") instanceof ProfileActivity);
    }
}
