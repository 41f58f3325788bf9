/*
 * Robolectric tests that drive the app through Host from the launcher to the home screen of each
 * service, then check what home shows and where its taps lead. Most tests get there through
 * Shopping.home, which picks the service by its row index on the picker (0 restaurants, 1 market,
 * 2 pharmacy) and takes the first area row. Host tracks the activity stack, so tap, tapRow and
 * back each return the activity that is then on top. PreferenceStore lets a test seed a cart or a
 * first name before launch and read back what a pick stored.
 */
package com.lorravel.yallanatlob.activity;

import static com.lorravel.yallanatlob.Host.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.otherServices.CategoriesActivity;
import com.lorravel.yallanatlob.activity.otherServices.ProductDetailsActivity;
import com.lorravel.yallanatlob.activity.profile.ProfileActivity;
import com.lorravel.yallanatlob.activity.restaurants.DiscoverActivity;
import com.lorravel.yallanatlob.activity.restaurants.RestaurantDetailsActivity;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.Restaurant;
import com.lorravel.yallanatlob.model2.Product;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * Created anew in setUp before every test, and every navigation step below goes through it.
     */
    private Host host;
    /**
     * Built on the Robolectric application, so it reads the preferences the launched screens
     * write.
     */
    private PreferenceStore preferences;

    @Before
    public void setUp() {
        host = new Host();
        preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
    }

    /**
     * The bannerSlider view is a container whose first child is the ViewPager, so the page count
     * is that pager adapter's getCount; a ClassCastException here means the slider's layout no
     * longer has the pager first.
     */
    private static int slides(Activity home) {
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.bannerSlider)).getChildAt(0);
        return pager.getAdapter().getCount();
    }

    /**
     * The slider and both rows hold what the stand-in has for the area.
     */
    private static void assertSectionsFilled(Activity home) {
        assertTrue(slides(home) > 0);
        assertTrue(rows(home, R.id.firstSection) > 0);
        assertTrue(rows(home, R.id.secondSection) > 0);
    }

    @Test
    public void pickerStoresTheServiceAndOpensHome() {
        // Row 0 of the picker is the restaurants service, which is why the stored name is
        // Restaurants.
        host.launch(LaunchActivity.class);
        host.tapRow(R.id.serviceSelectionView, 0);
        assertEquals("Restaurants", preferences.getServiceName());
        // Home opened the area screen, as no area is stored; back leaves for the picker.
        assertTrue(host.top() instanceof AreaActivity);
        assertTrue(host.back() instanceof MainActivity);

        // The Yalla label on the picker stores Market, and with no market area stored either it
        // also lands on the area screen.
        assertTrue(host.tap("Yalla") instanceof AreaActivity);
        assertEquals("Market", preferences.getServiceName());
    }

    @Test
    public void restaurantsHomeShowsOffersPopularAndTrending() {
        Activity home = Shopping.home(host, 0);

        assertSectionsFilled(home);
        // Row 0 of the first section is a restaurant, and its details screen receives the
        // Restaurant object as a serializable extra under the key restaurant.
        Activity restaurant = host.tapRow(R.id.firstSection, 0);
        assertTrue(restaurant instanceof RestaurantDetailsActivity);
        assertTrue(restaurant.getIntent().getSerializableExtra("restaurant") instanceof Restaurant);
        host.back();
        // After back, home is on top again, and its Services label returns to the picker.
        assertTrue(host.tap("Services") instanceof MainActivity);
    }

    @Test
    public void marketHomeShowsBannersBestSellersAndOffers() {
        Activity home = Shopping.home(host, 1);

        assertSectionsFilled(home);
        Activity product = host.tapRow(R.id.firstSection, 0);
        assertTrue(product instanceof ProductDetailsActivity);
        // getIntExtra falls back to the given 0 when the extra is absent, so a value above zero
        // shows the row passed a real product id.
        assertTrue(product.getIntent().getIntExtra("Product ID", 0) > 0);
    }

    @Test
    public void pharmacyHomeShowsBannersBestSellersAndOffers() {
        Activity home = Shopping.home(host, 2);

        assertSectionsFilled(home);
        // On the pharmacy home the second section's rows also open product details, not only the
        // first section's.
        assertTrue(host.tapRow(R.id.secondSection, 0) instanceof ProductDetailsActivity);
    }

    @Test
    public void storedMarketCartIsRestoredWithItsBadge() {
        // Gson fills the Product from JSON keyed by the model's field names, and the cart is
        // stored before Shopping.home launches the app.
        Product bananas = new Gson().fromJson("{\"Id\":1001,\"Name\":\"Bananas\",\"Price\":1200.0,\"Quantity\":2}", Product.class);
        preferences.setMarketCart(new ArrayList<>(Collections.singletonList(bananas)));
        // Shopping.home empties the in-memory carts in AppUtils, so the one item counted
        // afterwards has to come from the stored cart that the launch reads back.
        Activity home = Shopping.home(host, 1);

        assertEquals(1, AppUtils.getMarketCartItems().size());
        assertEquals(View.VISIBLE, home.findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void headerGreetsAndLeadsToTheOtherScreens() {
        // Set before launch, because the header greeting is built from the stored first name when
        // home opens.
        preferences.setFirstName("Ahmed");
        Activity home = Shopping.home(host, 1);

        assertEquals("Hi, Ahmed", ((TextView) home.findViewById(R.id.welcomeMessage)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.deliverToArea)).getText().toString().startsWith("Deliver to: "));
        // Shopping.home left the market cart empty, so the filter icon gives a snackbar instead of
        // opening a screen.
        host.tap(R.id.filterIcon);
        assertEquals("Your cart is empty", host.snackbar());
        assertTrue(host.tap(R.id.exploreButton) instanceof CategoriesActivity);
        host.back();
        Activity trending = host.tap(R.id.viewAllFirstSection);
        assertTrue(trending instanceof TrendingEntriesActivity);
        // View all of the first section passes Section as 1; getting 0 here would mean the extra
        // is missing.
        assertEquals(1, trending.getIntent().getIntExtra("Section", 0));
        host.back();
        assertTrue(host.tap(R.id.profileImage) instanceof ProfileActivity);
        host.back();
        assertTrue(host.tap(R.id.deliverToArea) instanceof AreaActivity);
    }

    @Test
    public void restaurantsSearchBarOpensTheRestaurantSearch() {
        Activity home = Shopping.home(host, 0);
        SearchView search = home.findViewById(R.id.searchBar);
        // Focusing the search text field is what opens the restaurant search. The field is found
        // through its framework id, android:id/search_src_text, looked up with getIdentifier, and
        // no query is typed.
        search.findViewById(search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null)).requestFocus();
        // settle runs pending work so the activity started on focus is the one returned.
        Activity discover = host.settle();

        assertTrue(discover instanceof DiscoverActivity);
        assertEquals("search", discover.getIntent().getStringExtra("viewType"));
    }

    @Test
    public void coveredAreaIsStoredUncoveredIsRefused() {
        host.launch(LaunchActivity.class);
        // Row 1 is the Market service, and with no market area stored the area list opens.
        host.tapRow(R.id.serviceSelectionView, 1);
        RecyclerView areas = host.top().findViewById(R.id.rvAreas);
        // The last row of the area list is the uncovered one; with 5 areas, for example, that is
        // row 4.
        int uncovered = areas.getAdapter().getItemCount() - 1;
        // Refused: the area screen stays up for another choice.
        assertTrue(host.tapRow(R.id.rvAreas, uncovered) instanceof AreaActivity);
        assertEquals("Not available", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getMarketArea());

        // Row 0 is a covered area, so it is stored with id 1 and home opens.
        assertTrue(host.tapRow(R.id.rvAreas, 0) instanceof HomeActivity);
        assertEquals(1, preferences.getMarketArea().getId());
    }

    @Test
    public void areaSearchFiltersByName() {
        host.launch(LaunchActivity.class);
        Activity area = host.tapRow(R.id.serviceSelectionView, 1);
        ((SearchView) area.findViewById(R.id.searchBar)).setQuery("soba", false);
        host.settle();

        assertEquals(1, rows(area, R.id.rvAreas));
    }
}
