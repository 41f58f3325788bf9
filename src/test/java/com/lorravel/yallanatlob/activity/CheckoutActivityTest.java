/*
 * Tests checkout end to end against the test backend. restaurantCheckout signs in and opens
 * checkout for a restaurant cart, and shopOrder runs a market or pharmacy order through the same
 * screens. figures joins the six price fields with " | ", so one assertion covers the subtotal,
 * delivery and total together with their discounted forms.
 */
package com.lorravel.yallanatlob.activity;

import static com.lorravel.yallanatlob.Host.row;
import static com.lorravel.yallanatlob.activity.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.Session;
import com.lorravel.yallanatlob.activity.authentication.SignInActivity;
import com.lorravel.yallanatlob.activity.profile.RecentOrdersActivity;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.Coupon;
import com.lorravel.yallanatlob.model.Restaurant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CheckoutActivityTest {
    private final Host host = new Host();

    /**
     * Signed in as the seeded Ahmed Ali, Pizza Palace's cart (10500 SDG, delivery 500) checked out.
     */
    private CheckoutActivity restaurantCheckout() {
        // Credentials of the account seeded on the backend.
        Session.signIn(host, "249912345678", "123456");
        Shopping.restaurantCart(host);
        Activity checkout = host.tap("Checkout");
        assertTrue(String.valueOf(checkout), checkout instanceof CheckoutActivity);
        return (CheckoutActivity) checkout;
    }

    private void applyCode(String code) {
        host.type(R.id.promoCode, code);
        host.tap("Apply");
    }

    /**
     * A field with no discount reads "", so "10500.0 SDG |  | 500.0 SDG" means no discounted
     * subtotal.
     */
    private static String figures(Activity checkout) {
        return text(checkout, R.id.subtotal) + " | " + text(checkout, R.id.discountSubtotal) + " | "
                + text(checkout, R.id.deliveryFees) + " | " + text(checkout, R.id.discountDeliveryFees) + " | "
                + text(checkout, R.id.total) + " | " + text(checkout, R.id.discountTotal);
    }

    @Test
    public void aGuestIsAskedToSignInThenCheckoutGetsTheRestaurantsPromoCodes() {
        Shopping.restaurantCart(host);
        host.tap("Checkout");
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("Please sign in first", text(prompt.getWindow().getDecorView(), R.id.message));
        // The dialog is clicked directly rather than through Host, so settle is called to let the
        // sign-in screen open.
        prompt.findViewById(R.id.yes).performClick();
        assertTrue(host.settle() instanceof SignInActivity);

        // Signed in as that screen stores it (its own tests drive it), then back to the cart.
        Session.signIn(host, "249912345678", "123456");
        // back returns to the cart that opened sign-in.
        host.back();
        // A failed request for the codes is told, and the cart is usable again.
        Host.backend().failNext(500);
        Activity cart = host.tap("Checkout");
        assertEquals("Error", host.snackbar());
        // The cart's loading indicator is hidden again after the failure, which lets Checkout be
        // tapped again.
        assertEquals(View.GONE, cart.findViewById(R.id.siginLoading).getVisibility());
        Activity checkout = host.tap("Checkout");
        assertTrue(String.valueOf(checkout), checkout instanceof CheckoutActivity);
        assertEquals("Pizza Palace", ((Restaurant) checkout.getIntent().getSerializableExtra("restaurant")).getNameEn());
        List<Coupon> coupons = new Gson().fromJson(checkout.getIntent().getStringExtra("promoCodes"), new TypeToken<List<Coupon>>() {}.getType());
        // The restaurant's codes travel to checkout as JSON in the intent; four are expected here.
        assertEquals(4, coupons.size());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.promotionView).getVisibility());
    }

    @Test
    public void aRestaurantOrderGoesThroughAndTheTrackingScreenShowsIt() {
        Activity checkout = restaurantCheckout();
        assertTrue(host.tap("Change") instanceof AreaActivity);
        // Row 1 of the area list is Bahry, whose fee of 900 replaces the default 500.
        assertTrue(host.tapRow(R.id.rvAreas, 1) instanceof CheckoutActivity);
        assertEquals("Bahry", text(checkout, R.id.deliveryLocation));
        assertEquals("900.0 SDG", text(checkout, R.id.deliveryFees));
        host.tap(R.id.cashOption);
        host.type(R.id.restaurantDeliveryAddress, "Street 15, House 7");
        // YALLA10 takes 10% off the subtotal: 10500 − 1050 = 9450. Adding the 900 fee gives the
        // 10350 shown in the order row.
        applyCode("YALLA10");

        // No location service answers here: the order goes with 0.0, 0.0 as the code sends.
        Activity tracking = host.tap("Confirm order");
        assertTrue(String.valueOf(tracking), tracking instanceof RecentOrdersActivity);
        assertEquals(1, tracking.getIntent().getIntExtra("Tracking", 0));
        assertTrue(AppUtils.getRestaurantCartItems().isEmpty());
        assertEquals("Pizza Palace | New | Order type: Delivery | Cash | 900 SDG | 10350 SDG",
                Shopping.order(row(tracking, R.id.recentOrders, 0)));

        // Back from tracking goes to home, not to checkout or the cart.
        assertTrue(host.tap("Back") instanceof HomeActivity);
    }

    @Test
    public void aBlankAddressOrCodeIsRefused() {
        Activity checkout = restaurantCheckout();
        host.tap("Confirm order");
        assertEquals("Please enter your address", host.snackbar());
        // The refused order leaves the same checkout instance on top.
        assertTrue(host.top() == checkout);
        host.tap("Apply");
        assertEquals("This field can't be blank", host.snackbar());
    }

    @Test
    public void eachPromoTypeTakesItsDiscountOnceOffItsOwnFigure() {
        CheckoutActivity checkout = restaurantCheckout();
        // With no code: 10500 subtotal + 500 delivery = 11000.
        assertEquals("10500.0 SDG |  | 500.0 SDG |  | 11000.0 SDG | ", figures(checkout));

        // Codes match regardless of case. 10% off the subtotal gives 9450, and the total drops to
        // 9450 + 500 = 9950.
        applyCode("yalla10");
        assertEquals("10500.0 SDG | 9450.0 SDG | 500.0 SDG |  | 9950.0 SDG | ", figures(checkout));
        // Applying the same code again does not take the discount twice.
        host.tap("Apply");
        assertEquals("10500.0 SDG | 9450.0 SDG | 500.0 SDG |  | 9950.0 SDG | ", figures(checkout));
        // A new code replaces the last one rather than adding to it: 500 off the 10500 subtotal
        // gives a total of 10500.
        applyCode("PIZZA500");
        assertEquals("10500.0 SDG | 10000.0 SDG | 500.0 SDG |  | 10500.0 SDG | ", figures(checkout));
        // SAVE1000 takes 1000 off the total only, 11000 → 10000, and leaves the subtotal
        // undiscounted.
        applyCode("SAVE1000");
        assertEquals("10500.0 SDG |  | 500.0 SDG |  | 11000.0 SDG | 10000.0 SDG", figures(checkout));
        // FREEDELIVERY discounts the fee to 0, so the total is 10500 + 0.
        applyCode("FREEDELIVERY");
        assertEquals("10500.0 SDG |  | 500.0 SDG | 0 SDG | 10500.0 SDG | ", figures(checkout));

        applyCode("NOPE");
        // An unknown code clears any discount already applied and restores the plain figures.
        assertFalse(checkout.getPromoApplied());
        assertEquals("10500.0 SDG |  | 500.0 SDG |  | 11000.0 SDG | ", figures(checkout));
    }

    @Test
    public void pickupTakesNoDeliveryFee() {
        Activity checkout = restaurantCheckout();
        host.tap(R.id.cashOption);
        host.tap(R.id.pickupOption);
        // Pickup makes the delivery fee 0.0, so the total equals the subtotal.
        assertEquals("10500.0 SDG |  | 0.0 SDG |  | 10500.0 SDG | ", figures(checkout));
        // Pickup is paid from the wallet, and the payment tabs show it.
        assertTrue(((RadioButton) checkout.findViewById(R.id.walletOption)).isChecked());
        assertEquals(View.GONE, checkout.findViewById(R.id.addressSection).getVisibility());
        applyCode("FREEDELIVERY");
        // Under pickup, free delivery has nothing to take off, so the figures stay the same.
        assertEquals("10500.0 SDG |  | 0.0 SDG |  | 10500.0 SDG | ", figures(checkout));

        host.tap(R.id.deliveryOption);
        // Switching back to delivery restores the 500 fee, and the FREEDELIVERY code still applied
        // shows it discounted to 0.
        assertEquals("10500.0 SDG |  | 500.0 SDG | 0 SDG | 10500.0 SDG | ", figures(checkout));
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.addressSection).getVisibility());
    }

    /**
     * Signed in, the first best seller of the service in the cart, checked out, an address given
     * after a blank one is refused; then the order is confirmed and the tracking screen shows it.
     */
    private void shopOrder(int service, String figures, String order) {
        Session.signIn(host, "249912345678", "123456");
        Shopping.productScreen(host, service);
        host.tap("Cart");
        Activity checkout = host.tap("Checkout");
        assertTrue(String.valueOf(checkout), checkout instanceof CheckoutActivity);
        // Shop orders use the signed-in user's delivery region rather than an area chosen on
        // screen.
        assertEquals("Khartoum 2", text(checkout, R.id.deliveryRegion));
        // One address field: the area's, not the restaurant's.
        assertFalse(checkout.findViewById(R.id.restaurantDeliveryAddress).isShown());
        assertTrue(checkout.findViewById(R.id.deliveryAddress).isShown());
        // Taxes and fees are a share of the subtotal: 60 on 1200 for the market and 45 on 1500 for
        // the pharmacy. The total adds them and the area's fee, as in 1200 + 60 + 500 = 1760.
        assertEquals(figures, text(checkout, R.id.subtotal) + " | " + text(checkout, R.id.taxesAndFees) + " | "
                + text(checkout, R.id.deliveryFees) + " | " + text(checkout, R.id.total));
        host.tap("Confirm order");
        assertEquals("Please enter your address", host.snackbar());

        host.type(R.id.deliveryAddress, "Street 15, House 7");
        Activity tracking = host.tap("Confirm order");
        assertTrue(String.valueOf(tracking), tracking instanceof RecentOrdersActivity);
        // The row starts with today's name of the day.
        String shown = Shopping.order(row(tracking, R.id.recentOrders, 0));
        assertTrue(shown, shown.endsWith(order));
    }

    @Test
    public void aMarketOrderPaysTheAreasFeesAndEmptiesTheStoredCart() {
        shopOrder(Shopping.MARKET, "1200.0 SDG | 60.0 SDG | 500.0 SDG | 1760.0 SDG", " | New | Subtotal: 1200 SDG | Wallet | 500 SDG | 1760 SDG");
        // The order empties both the in-memory cart and the stored one.
        assertTrue(AppUtils.getMarketCartItems().isEmpty());
        assertTrue(new PreferenceStore(host.top()).getMarketCart().isEmpty());
    }

    @Test
    public void aPharmacyOrderPaysTheAreasFeesAndEmptiesTheStoredCart() {
        shopOrder(Shopping.PHARMACY, "1500.0 SDG | 45.0 SDG | 400.0 SDG | 1945.0 SDG", " | New | Subtotal: 1500 SDG | Wallet | 400 SDG | 1945 SDG");
        assertTrue(AppUtils.getPharmacyCartItems().isEmpty());
        assertTrue(new PreferenceStore(host.top()).getPharmacyCart().isEmpty());
    }
}
