/*
 * Robolectric tests of the restaurant details screen opened from a list row: its header, the three
 * tabs that switch between menu, info and reviews content, and the menu rows that add to the
 * restaurant cart. The cart is read through AppUtils' static getter, so it is shared state.
 * Restaurants.home empties it before each test opens a screen. Every tap or tab selection is
 * settled before views are read, and back presses are settled before the next tap.
 */
package com.lorravel.yallanatlob.activity.restaurants;

import static com.lorravel.yallanatlob.activity.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.CartActivity;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.model.Restaurant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestaurantDetailsActivityTest {
    private final Host host = new Host();

    @Test
    public void aTappedRestaurantShowsItsHeaderAndTheTabsSwitchFragments() {
        Activity screen = open(0);

        assertTrue(screen instanceof RestaurantDetailsActivity);
        assertEquals("Pizza Palace", text(screen, R.id.restaurantName));
        assertEquals("Open", text(screen, R.id.restaurantStatus));
        assertEquals("4.5", text(screen, R.id.rating_restaurant_txt));
        // The bar's rating is a float, so it is compared within 0.01 rather than exactly.
        assertEquals(4.5f, ((RatingBar) screen.findViewById(R.id.restaurantRatingBar)).getRating(), 0.01f);
        // isShown is true only if the view and all its ancestors are visible, so it tells which
        // tab's fragment is on screen: tb_menu for tab 0, restaurantAddress for tab 1 and
        // rv_reviews for tab 2.
        assertTrue(screen.findViewById(R.id.tb_menu).isShown());

        tab(screen, 1);
        assertTrue(screen.findViewById(R.id.restaurantAddress).isShown());
        assertFalse(screen.findViewById(R.id.tb_menu).isShown());
        tab(screen, 2);
        assertTrue(screen.findViewById(R.id.rv_reviews).isShown());
        assertFalse(screen.findViewById(R.id.restaurantAddress).isShown());
        tab(screen, 0);
        assertTrue(screen.findViewById(R.id.tb_menu).isShown());

        // Turned: one set of fragments again, and the tabs still switch them.
        int fragments = ((AppCompatActivity) screen).getSupportFragmentManager().getFragments().size();
        // rotate returns the recreated activity, so the reference is replaced. The old one points
        // at the destroyed screen, whose views would no longer be the ones showing.
        screen = host.rotate();
        assertEquals(fragments, ((AppCompatActivity) screen).getSupportFragmentManager().getFragments().size());
        tab(screen, 1);
        assertFalse(screen.findViewById(R.id.tb_menu).isShown());
    }

    @Test
    public void plusAndMinusPutMenuItemsIntoTheCartAndTheCartOpens() {
        Activity screen = open(0);
        TabLayout categories = screen.findViewById(R.id.tb_menu);
        // The first restaurant's menu has three categories, the first being Pizza, and the list
        // shows four items.
        assertEquals(3, categories.getTabCount());
        assertEquals("Pizza", categories.getTabAt(0).getText().toString());
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.rv_menu_items)).getAdapter().getItemCount());
        View row = Host.row(screen, R.id.rv_menu_items, 0);
        assertEquals("Margherita Pizza", ((TextView) row.findViewById(R.id.itemName)).getText().toString());

        // Two plus taps on the same row give one cart entry with quantity 2, not two entries, and
        // make the cart badge visible.
        row.findViewById(R.id.btn_plus_qty).performClick();
        row.findViewById(R.id.btn_plus_qty).performClick();
        assertEquals("2", ((TextView) row.findViewById(R.id.txt_item_quantity)).getText().toString());
        assertEquals(1, AppUtils.getRestaurantCartItems().size());
        assertEquals(2, AppUtils.getRestaurantCartItems().get(0).getQty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.badge).getVisibility());
        // Minus lowers the stored quantity in that same entry, from 2 to 1.
        row.findViewById(R.id.btn_minus_qty).performClick();
        assertEquals(1, AppUtils.getRestaurantCartItems().get(0).getQty());

        Activity cart = host.tap(R.id.cartButton);
        assertTrue(cart instanceof CartActivity);
        // The cart screen receives the restaurant as a Serializable extra under the key
        // restaurant.
        assertEquals("Pizza Palace", ((Restaurant) cart.getIntent().getSerializableExtra("restaurant")).getNameEn());
        cart.onBackPressed();
        host.settle();

        row = Host.row(screen, R.id.rv_menu_items, 0);
        // Minus at quantity 1 removes the entry entirely and hides the badge. Tapping the cart
        // then shows the cart_is_empty snackbar instead of opening CartActivity.
        row.findViewById(R.id.btn_minus_qty).performClick();
        assertTrue(AppUtils.getRestaurantCartItems().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.badge).getVisibility());
        host.tap(R.id.cartButton);
        assertEquals(screen.getString(R.string.cart_is_empty), host.snackbar());
    }

    @Test
    public void aClosedRestaurantRefusesItemsAndItsCart() {
        Activity screen = open(2);
        assertEquals("Closed", text(screen, R.id.restaurantStatus));

        // On a closed restaurant a plus tap adds nothing; it shows the restaurant_close_now
        // snackbar, and the cart button shows the same message.
        Host.row(screen, R.id.rv_menu_items, 0).findViewById(R.id.btn_plus_qty).performClick();
        host.settle();
        assertEquals(screen.getString(R.string.restaurant_close_now), host.snackbar());
        assertTrue(AppUtils.getRestaurantCartItems().isEmpty());
        assertEquals(View.GONE, screen.findViewById(R.id.badge).getVisibility());
        host.tap(R.id.cartButton);
        assertEquals(screen.getString(R.string.restaurant_close_now), host.snackbar());
    }

    @Test
    public void aRestaurantOpenedAgainCountsOnFromWhatTheCartHolds() {
        Restaurants.home(host, 1, "Khartoum");
        // Here the restaurant is reached through view-all of the second section and its trending
        // list, not the explore list.
        host.tap(R.id.viewAllSecondSection);
        Activity screen = host.tapRow(R.id.trending_entries_rv, 0);
        // One plus on the item at position 1, then back, leaves one cart entry with quantity 1.
        Host.row(screen, R.id.rv_menu_items, 1).findViewById(R.id.btn_plus_qty).performClick();
        screen.onBackPressed();
        host.settle();

        screen = host.tapRow(R.id.trending_entries_rv, 0);
        View row = Host.row(screen, R.id.rv_menu_items, 1);
        // Reopening the same restaurant starts the row's counter from the cart, so it shows 1. The
        // next plus raises that entry to 2 rather than adding another.
        assertEquals("1", ((TextView) row.findViewById(R.id.txt_item_quantity)).getText().toString());
        row.findViewById(R.id.btn_plus_qty).performClick();
        assertEquals(1, AppUtils.getRestaurantCartItems().size());
        assertEquals(2, AppUtils.getRestaurantCartItems().get(0).getQty());
    }

    @Test
    public void infoTabTellsAddressAndWhetherWalletPickupAndDeliveryAreAvailable() {
        // Position 1 has neither wallet nor pickup but does have delivery.
        Activity screen = open(1);
        tab(screen, 1);
        assertEquals("Obeid Khatim Street, Khartoum 2", text(screen, R.id.restaurantAddress));
        assertEquals("Not available", text(screen, R.id.walletPayment));
        assertEquals("Not available", text(screen, R.id.pickupService));
        assertEquals("Yalla Natlob delivery", text(screen, R.id.deliveryManagement));
        screen.onBackPressed();
        host.settle();

        // Back on the list, position 2 shows the reverse: wallet and pickup are available,
        // delivery is not.
        screen = host.tapRow(R.id.rv_restaurants, 2);
        tab(screen, 1);
        assertEquals("Available", text(screen, R.id.walletPayment));
        assertEquals("Available", text(screen, R.id.pickupService));
        assertEquals("Not available", text(screen, R.id.deliveryManagement));
    }

    /** Khartoum's list, then the restaurant at position: 0 Pizza Palace, 1 Al Sheikh Grill, 2 Burger Town (closed). */
    private Activity open(int position) {
        Restaurants.home(host, 1, "Khartoum");
        host.tap(R.id.exploreButton);
        // The row tap opens that restaurant's details, and tapRow returns that screen.
        return host.tapRow(R.id.rv_restaurants, position);
    }

    private void tab(Activity screen, int position) {
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        // getTabAt returns null for a position outside the tabs, so only 0 to 2 are valid.
        // Settling lets the fragment switch finish before isShown is checked.
        tabs.getTabAt(position).select();
        host.settle();
    }
}
