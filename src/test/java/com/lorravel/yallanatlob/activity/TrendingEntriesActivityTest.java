/*
 * Tests of the view-all screen opened from home's two sections. For restaurants, Restaurants.home
 * prepares home, and the trending rows open the restaurant the item belongs to. For market and
 * pharmacy, the test writes the service, a covered area and the region id straight into
 * preferences, then launches HomeActivity directly without the picker. It then opens each
 * section's view-all screen and that screen's first product. Each back press is followed by
 * settle, so Host's top is the expected screen before the next tap.
 */
package com.lorravel.yallanatlob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.otherServices.ProductDetailsActivity;
import com.lorravel.yallanatlob.activity.restaurants.RestaurantDetailsActivity;
import com.lorravel.yallanatlob.activity.restaurants.Restaurants;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.DeliveryArea;
import com.lorravel.yallanatlob.model.Restaurant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrendingEntriesActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own Host.
     */
    private final Host host = new Host();

    @Test
    public void restaurantsViewAllListsTrendingItemsAndATapOpensTheRestaurant() {
        Restaurants.home(host, 1, "Khartoum");
        Activity screen = host.tap(R.id.viewAllSecondSection);

        assertTrue(screen instanceof TrendingEntriesActivity);
        // The second section of the restaurants home lists 7 trending items.
        assertEquals(7, ((RecyclerView) screen.findViewById(R.id.trending_entries_rv)).getAdapter().getItemCount());
        assertEquals("Chicken Ranch Pizza", ((TextView) Host.row(screen, R.id.trending_entries_rv, 0).findViewById(R.id.txt_entry_name)).getText().toString());
        Activity restaurant = host.tapRow(R.id.trending_entries_rv, 0);
        assertTrue(restaurant instanceof RestaurantDetailsActivity);
        assertEquals("Pizza Palace", ((Restaurant) restaurant.getIntent().getSerializableExtra("restaurant")).getNameEn());
        // Back is pressed on the activity itself and then settle runs, so the list screen is on
        // top again before its own back button is tapped.
        restaurant.onBackPressed();
        host.settle();

        assertTrue(host.tap(R.id.C_ACTIVITYTRENDINGENTRIES_BACKBTN) instanceof HomeActivity);
    }

    @Test
    public void marketAndPharmacyBestSellersAndOffersOpenTheTappedProduct() {
        // First best seller and first offer of each service in the stand-in's catalogue.
        int[][] firstIds = {{1001, 1002}, {5001, 5016}};
        // Indexed by section like viewAll below: 0 is best sellers and 1 is offers.
        int[] titles = {R.string.best_sellers, R.string.offers};
        String[] services = {"Market", "Pharmacy"};
        for (int s = 0; s < services.length; s++) {
            String service = services[s];
            PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
            preferences.setServiceName(service);
            // A covered area with id 1, parsed by Gson from the model's JSON field names.
            DeliveryArea area = new Gson().fromJson("{\"Id\":1,\"Name\":\"Khartoum 2\",\"IsCovered\":true}", DeliveryArea.class);
            // Market and pharmacy areas are stored under separate setters, so only the area for
            // the chosen service is set.
            if (service.equals("Market")) {
                preferences.setMarketArea(area);
            } else {
                preferences.setPharmacyArea(area);
            }
            preferences.setRegionId(1);
            // HomeActivity is started directly and reads the service, area and region from the
            // preferences just written.
            host.launch(HomeActivity.class);
            int[] viewAll = {R.id.viewAllFirstSection, R.id.viewAllSecondSection};
            for (int section = 0; section < 2; section++) {
                Activity screen = host.tap(viewAll[section]);
                assertEquals(screen.getString(titles[section]), ((TextView) screen.findViewById(R.id.C_ACTIVITYTRENDINGENTRIES_TITLE)).getText().toString());
                Activity product = host.tapRow(R.id.trending_entries_rv, 0);
                assertTrue(product instanceof ProductDetailsActivity);
                // For example, s = 1 and section = 1 expect 5016, the pharmacy's first offer.
                assertEquals(firstIds[s][section], product.getIntent().getIntExtra("Product ID", 0));
                product.onBackPressed();
                host.settle();
                // Both back presses are needed to leave home on top for the next section's
                // view-all tap. After the inner loop, the next service launches a new home.
                screen.onBackPressed();
                host.settle();
            }
        }
    }
}
