/*
 * Places a real order through ApiClient, opens it from the recent orders list and cancels it
 * through the confirm dialog, for both the market and the pharmacy. placeOrder calls the API
 * directly with the stored token, so a signed-in session must exist first; cancelNewOrder does the
 * sign-in, the order and the navigation in that order. A last test checks that an older, delivered
 * order offers no cancel.
 */
package com.lorravel.yallanatlob.activity.profile;

import static com.lorravel.yallanatlob.activity.Shopping.MARKET;
import static com.lorravel.yallanatlob.activity.Shopping.PHARMACY;
import static com.lorravel.yallanatlob.Host.row;
import static com.lorravel.yallanatlob.activity.Shopping.text;
import static com.lorravel.yallanatlob.activity.profile.RecentOrdersActivityTest.recentOrders;
import static com.lorravel.yallanatlob.Host.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.Session;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.request.OrderItemRequest;
import com.lorravel.yallanatlob.model.request.OrderRequest;
import com.lorravel.yallanatlob.model2.Order;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {
    /**
     * JUnit creates a new instance for each test, so each test gets its own Host.
     */
    private final Host host = new Host();

    /**
     * A new cash order of one product, placed for the signed-in user as the checkout places it.
     */
    private void placeOrder(int service, int productId) {
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        String token = new PreferenceStore(RuntimeEnvironment.getApplication()).getToken();
        OrderRequest order = new OrderRequest("Street 15, House 7", 1,
                Collections.singletonList(new OrderItemRequest(productId, 1)), 0.0, 0.0, "c");
        // The success callbacks only set this flag and the error callbacks drop the failure, so
        // waitFor is what holds the test until the order exists.
        AtomicBoolean placed = new AtomicBoolean();
        // Market orders go to the grocery call, any other service to the drugstore one.
        if (service == MARKET) {
            api.addGroceryOrder(token, order, () -> {
                placed.set(true);
                return Unit.INSTANCE;
            }, e -> Unit.INSTANCE);
        } else {
            api.placeDrugstoreOrder(token, order, () -> {
                placed.set(true);
                return Unit.INSTANCE;
            }, e -> Unit.INSTANCE);
        }
        host.waitFor(placed::get);
    }

    /**
     * A new order placed, opened from the list, cancelled after the prompt; the list shows it
     * again with its new status.
     */
    private void cancelNewOrder(int service, int productId, String productName) {
        Session.signIn(host, "249912345678", "123456");
        placeOrder(service, productId);
        // The new order is expected at row 0, ahead of orders already on the account.
        Activity orders = recentOrders(host, service);
        Activity details = host.tapRow(R.id.recentOrders, 0);
        assertTrue(String.valueOf(details), details instanceof OrderDetailsActivity);
        // Order details here receive the order as a model2.Order under "Previous Order".
        assertTrue(details.getIntent().getSerializableExtra("Previous Order") instanceof Order);
        assertEquals(productName, text(row(details, R.id.rvItems, 0), R.id.itemName));
        // A newly placed order shows the cancel button.
        assertEquals(View.VISIBLE, details.findViewById(R.id.cancelOrder).getVisibility());

        host.tap("Cancel order");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to cancel this order?", text(prompt.getWindow().getDecorView(), R.id.message));
        prompt.findViewById(R.id.yes).performClick();
        // Confirming closes the details and returns to the same list instance, which by then shows
        // the order as cancelled.
        assertTrue(host.settle() == orders);
        assertEquals("Cancelled", text(row(orders, R.id.recentOrders, 0), R.id.orderStatus));
    }

    @Test
    public void aNewMarketOrderIsCancelled() {
        cancelNewOrder(MARKET, 1001, "Bananas (1 kg)");
    }

    @Test
    public void aNewPharmacyOrderIsCancelled() {
        cancelNewOrder(PHARMACY, 5001, "Panadol 500 mg (24 tablets)");
    }

    @Test
    public void onlyANewOrderOffersTheCancel() {
        Session.signIn(host, "249912345678", "123456");
        Activity orders = recentOrders(host, MARKET);
        // The last row is the account's older order, already delivered; its details list three
        // lines and hide the cancel button.
        int seeded = rows(orders, R.id.recentOrders) - 1;
        assertEquals("Delivered", text(row(orders, R.id.recentOrders, seeded), R.id.orderStatus));
        Activity details = host.tapRow(R.id.recentOrders, seeded);
        assertEquals(3, rows(details, R.id.rvItems));
        assertEquals(View.GONE, details.findViewById(R.id.cancelOrder).getVisibility());
    }
}
