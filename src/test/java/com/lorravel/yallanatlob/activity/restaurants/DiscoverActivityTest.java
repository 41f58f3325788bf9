/*
 * Robolectric tests of the restaurant list that Home's explore button, search bar, filter icon and
 * view-all open. Each test first stores a chosen service and area through Restaurants.home, then
 * drives the screens through one Host by tapping views and settling. It then reads back what a
 * user would see. names() does the reading for most tests: it settles first and treats a visible
 * empty layout as an empty list, so a search or filter that matches nothing compares equal to
 * List.of(). Filter choices go through the sheet fragment found under the filter string's tag, and
 * every choose call settles so the next lookup sees the updated sheet and list.
 */
package com.lorravel.yallanatlob.activity.restaurants;

import static com.lorravel.yallanatlob.activity.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.SearchView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.HomeActivity;
import com.lorravel.yallanatlob.activity.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Host and
     * no launched screen carries over.
     */
    private final Host host = new Host();

    @Test
    public void exploreListsTheRestaurantsOfTheChosenArea() {
        Activity screen = explore();

        assertTrue(screen instanceof DiscoverActivity);
        // Area 1 serves three restaurants: row 0 is open with a 4.5 rating and row 2 is closed.
        // RestaurantDetailsActivityTest relies on the same positions.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.rv_restaurants)).getAdapter().getItemCount());
        View open = Host.row(screen, R.id.rv_restaurants, 0);
        assertEquals("Pizza Palace", text(open, R.id.txt_restaurant_name));
        assertEquals("Africa Street, Amarat, Khartoum", text(open, R.id.txt_restaurant_address));
        assertEquals("Open", text(open, R.id.txt_restaurant_status));
        assertEquals("4.5", text(open, R.id.rating_restaurant_txt));
        assertEquals("Closed", text(Host.row(screen, R.id.rv_restaurants, 2), R.id.txt_restaurant_status));
        // With rows present the empty layout is GONE, which is what lets names() go on to read the
        // adapter.
        assertEquals(View.GONE, screen.findViewById(R.id.emptyLayout).getVisibility());

        assertTrue(host.tap(R.id.btn_profile) instanceof ProfileActivity);
        // The back press must be settled before the next tap, so the list is the top screen again
        // when btn_back is tapped.
        host.top().onBackPressed();
        host.settle();
        assertTrue(host.tap(R.id.btn_back) instanceof HomeActivity);
    }

    @Test
    public void homeSearchBarFilterIconAndViewAllOpenTheList() {
        Activity home = Restaurants.home(host, 1, "Khartoum");
        // Only focus is requested, not a click; the later hasFocus check on the new screen's
        // search bar shows that the focus was carried over.
        home.findViewById(R.id.searchBar).requestFocus();
        Activity screen = host.settle();
        assertTrue(screen instanceof DiscoverActivity);
        assertTrue(screen.findViewById(R.id.searchBar).hasFocus());
        // Each entry point is backed out of and settled, so the next host.tap acts on the home
        // screen again.
        screen.onBackPressed();
        host.settle();

        screen = host.tap(R.id.filterIcon);
        assertTrue(screen instanceof DiscoverActivity);
        // The filter icon opens the list with its filter sheet already added under the filter tag.
        assertNotNull(sheet(screen));
        screen.onBackPressed();
        host.settle();

        screen = host.tap(R.id.viewAllFirstSection);
        assertTrue(screen instanceof DiscoverActivity);
        assertEquals(3, names(screen).size());
    }

    @Test
    public void searchAndFilterNarrowTheList() {
        Activity screen = explore();
        SearchView search = screen.findViewById(R.id.searchBar);
        // Submit is false, so the list narrows as the user types. The unmatched query leaves the
        // empty layout showing, and clearing it brings all three rows back.
        search.setQuery("burger", false);
        assertEquals(List.of("Burger Town"), names(screen));
        search.setQuery("sushi", false);
        assertEquals(List.of(), names(screen));
        search.setQuery("", false);
        assertEquals(3, names(screen).size());

        host.tap(R.id.ic_filter);
        // The open toggle keeps the two open restaurants. Close dismisses the sheet, which is why
        // sheet() then finds nothing under the tag.
        choose(screen, R.id.btn_open);
        choose(screen, R.id.btn_close);
        assertEquals(List.of("Pizza Palace", "Al Sheikh Grill"), names(screen));
        assertNull(sheet(screen));
    }

    @Test
    public void eachFilterChoiceKeepsTheRestaurantsItNames() {
        Activity screen = explore();
        // Each row pairs a filter button id with the names left after choosing only that button,
        // in adapter order. The area with no restaurants leaves an empty list.
        Object[][] choices = {
                {R.id.btn_wallet, List.of("Pizza Palace", "Burger Town")},
                {R.id.btn_cash, List.of("Al Sheikh Grill")},
                {R.id.btn_delivery, List.of("Pizza Palace", "Al Sheikh Grill")},
                {R.id.btn_pickup, List.of("Pizza Palace", "Burger Town")},
                {R.id.btn_all, List.of("Pizza Palace", "Al Sheikh Grill", "Burger Town")},
                {R.id.btn_khartoum, List.of("Pizza Palace", "Al Sheikh Grill", "Burger Town")},
                {R.id.btn_bahry, List.of()},
        };
        for (Object[] choice : choices) {
            host.tap(R.id.ic_filter);
            // The sheet keeps choices across reopenings, so clearing first stops the previous
            // row's choice from combining with this one.
            choose(screen, R.id.btn_clear);
            // The array holds Objects, so the id is cast back to Integer before it is unboxed for
            // choose.
            choose(screen, (Integer) choice[0]);
            choose(screen, R.id.btn_close);
            assertEquals(choice[1], names(screen));
        }
    }

    @Test
    public void filterChoicesCombineOneInAGroupKeptOnReopenUntilCleared() {
        Activity screen = explore();
        host.tap(R.id.ic_filter);
        choose(screen, R.id.btn_open);
        choose(screen, R.id.btn_khartoum);
        choose(screen, R.id.btn_close);
        // Choices from different groups combine: open together with the Khartoum area keeps two of
        // the three restaurants.
        assertEquals(List.of("Pizza Palace", "Al Sheikh Grill"), names(screen));

        host.tap(R.id.ic_filter);
        assertTrue(((ToggleButton) sheet(screen).requireView().findViewById(R.id.btn_open)).isChecked());
        // Cash and wallet share a group, so the later wallet tap replaces cash. Open (two
        // restaurants) and wallet (two) overlap in one, leaving a single name.
        choose(screen, R.id.btn_cash);
        choose(screen, R.id.btn_wallet);
        choose(screen, R.id.btn_close);
        assertEquals(List.of("Pizza Palace"), names(screen));

        host.tap(R.id.ic_filter);
        choose(screen, R.id.btn_clear);
        choose(screen, R.id.btn_close);
        assertEquals(3, names(screen).size());
    }

    @Test
    public void anAreaWithoutRestaurantsShowsTheEmptyLayout() {
        // The stand-in serves no restaurants in area 4.
        Restaurants.home(host, 4, "Soba");
        Activity screen = host.tap(R.id.exploreButton);

        // The empty result comes from names(), which stops at the visible empty layout before
        // reading the adapter.
        assertEquals(List.of(), names(screen));
    }

    /** Khartoum's list, from Home's explore button. */
    private Activity explore() {
        // home stores the area and launches HomeActivity; the explore tap then opens the list, and
        // tap returns that new top screen.
        Restaurants.home(host, 1, "Khartoum");
        return host.tap(R.id.exploreButton);
    }

    /** The user taps a button of the filter sheet. */
    private void choose(Activity screen, int id) {
        // requireView throws if the sheet has no view, so choose only works after a filter icon
        // tap. Settling lets the list update and, after close, lets the sheet be removed.
        sheet(screen).requireView().findViewById(id).performClick();
        host.settle();
    }

    /** The names the user sees: none while the empty layout shows. */
    private List<String> names(Activity screen) {
        // Settle before reading, so pending search or filter results reach the adapter first.
        host.settle();
        List<String> names = new ArrayList<>();
        if (screen.findViewById(R.id.emptyLayout).getVisibility() == View.VISIBLE) {
            return names;
        }
        int count = ((RecyclerView) screen.findViewById(R.id.rv_restaurants)).getAdapter().getItemCount();
        for (int i = 0; i < count; i++) {
            // Positions are read in order, so the names keep adapter order, which the expected
            // lists depend on.
            names.add(text(Host.row(screen, R.id.rv_restaurants, i), R.id.txt_restaurant_name));
        }
        return names;
    }

    private static Fragment sheet(Activity screen) {
        // The lookup uses the filter string as the tag, so it returns null once the sheet has been
        // dismissed. The cast requires every screen passed in to be an AppCompatActivity.
        return ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.filter));
    }
}
