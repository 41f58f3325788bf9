/*
 * Home screen that fills a banner slider and two horizontal lists for whichever service the stored
 * preferences name: Restaurants, Market or Pharmacy. onCreate wires up the views, the API client,
 * the preference store and the skeleton placeholders. onResume refreshes the greeting, avatar,
 * cart badge and delivery area. When an area is known, it calls updateSearchHint, which sets the
 * labels and search hint and then starts loadHomeData. Each service loads through a chain of three
 * API calls, and each call starts the next one from its success callback. The fetched lists are
 * kept in fields that onItemSelected later indexes by the tapped position. Every navigation
 * handler shares one clickBlocked flag that resets after two seconds.
 */
package com.lorravel.yallanatlob.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.otherServices.CategoriesActivity;
import com.lorravel.yallanatlob.activity.otherServices.ProductDetailsActivity;
import com.lorravel.yallanatlob.activity.otherServices.SearchProductsActivity;
import com.lorravel.yallanatlob.activity.profile.ProfileActivity;
import com.lorravel.yallanatlob.activity.restaurants.DiscoverActivity;
import com.lorravel.yallanatlob.activity.restaurants.RestaurantDetailsActivity;
import com.lorravel.yallanatlob.adapter.BannerAdapter;
import com.lorravel.yallanatlob.adapter.OfferAdapter2;
import com.lorravel.yallanatlob.adapter.PopularRestaurantAdapter;
import com.lorravel.yallanatlob.adapter.HomeTrendingAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.DeliveryArea;
import com.lorravel.yallanatlob.model.Option;
import com.lorravel.yallanatlob.model.OtherService;
import com.lorravel.yallanatlob.model.Restaurant;
import com.lorravel.yallanatlob.model.RestaurantItem;
import com.lorravel.yallanatlob.model.RestaurantService;
import com.lorravel.yallanatlob.model.ServiceItem;
import com.lorravel.yallanatlob.model.UserProfile;
import com.lorravel.yallanatlob.model2.Banner;
import com.lorravel.yallanatlob.model2.Product;
import com.smarteist.autoimageslider.SliderView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Implements SelectionListener. Taps from the lists and the banner slider arrive in onItemSelected
 * as a position plus a type string, and are mapped back into the lists stored in the fields below.
 */
public final class HomeActivity extends AppCompatActivity implements SelectionListener {

    /**
     * Built in onCreate over an empty list and handed to the first-section skeleton builder. The
     * loaders never put data into this instance; they set freshly built adapters instead.
     */
    private PopularRestaurantAdapter popularRestaurantsAdapter;
    /**
     * Empty adapter for the second-section skeleton builder, made the same way as
     * popularRestaurantsAdapter and likewise never filled with data.
     */
    private HomeTrendingAdapter trendingEntriesAdapter;
    /**
     * Created in onCreate. Every loader throws UninitializedPropertyAccessException if it runs
     * before that.
     */
    private ApiClient yallaNatlobApi;
    private PreferenceStore preferences;
    /**
     * The activity's android.R.id.content view, used as the anchor for every snackbar shown from
     * the API error callbacks.
     */
    private View rootView;
    /**
     * onCreate creates all three, and onResume rebuilds the two section skeletons. The loaders
     * hide whichever instance is stored at the moment they run.
     */
    private SkeletonScreen firstSectionSkeleton, secondSectionSkeleton, bannerSkeleton;
    /**
     * True while navigation taps are ignored. blockClicksBriefly sets it, a delayed runnable
     * clears it, and onResume clears it at once when the screen comes back.
     */
    private boolean clickBlocked;
    /**
     * Lazily created map from view id to View, filled by findCachedView. The raw type means keys
     * are boxed Integer ids.
     */
    private HashMap viewCache;
    /**
     * Restaurants second section. onItemSelected reads the restaurant of the entry at the tapped
     * position when the type is "Trending Entries".
     */
    private List<RestaurantItem> trendingEntries = CollectionsKt.emptyList();
    /**
     * Restaurants banner data, indexed by onItemSelected for "Restaurants Banner" taps.
     */
    private List<RestaurantService> offers = CollectionsKt.emptyList();
    /**
     * Market or Pharmacy offers shown in the second section. Its ids are used for product taps
     * that are not first-section trending taps.
     */
    private List<OtherService> secondSectionItems = CollectionsKt.emptyList();
    /**
     * Restaurants first section. It is also the fallback lookup for restaurant taps whose type is
     * not "Trending Entries".
     */
    private List<Restaurant> firstSectionRestaurants = CollectionsKt.emptyList();
    /**
     * Market and Pharmacy banners. The two services share this field, so it holds only the service
     * loaded last.
     */
    private List<Banner> banners = CollectionsKt.emptyList();
    /**
     * Market or Pharmacy best sellers shown in the first section, indexed for "Other Service
     * Trending Entries" taps.
     */
    private List<ServiceItem> firstSectionProducts = CollectionsKt.emptyList();

    /**
     * Static accessors the anonymous callbacks use to read the activity's fields. The
     * lateinit-style getters throw UninitializedPropertyAccessException rather than return null.
     */
    public static final PreferenceStore getPreferences(HomeActivity activity) {
        PreferenceStore preferenceStore = activity.preferences;
        if (null == preferenceStore)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        return preferenceStore;
    }

    /**
     * Fails the same way as getPreferences when onCreate has not yet stored the content view.
     */
    public static final View getRootView(HomeActivity activity) {
        View view = activity.rootView;
        if (null == view)
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        return view;
    }

    /**
     * Throws when onCreate has not built the skeleton. Callers therefore call hide() on the result
     * without a null check.
     */
    public static final SkeletonScreen getFirstSectionSkeleton(HomeActivity activity) {
        SkeletonScreen skeletonScreen = activity.firstSectionSkeleton;
        if (null == skeletonScreen)
            Intrinsics.throwUninitializedPropertyAccessException("firstSectionSkeleton");
        return skeletonScreen;
    }

    /**
     * Same contract as getFirstSectionSkeleton, for the second section.
     */
    public static final SkeletonScreen getSecondSectionSkeleton(HomeActivity activity) {
        SkeletonScreen skeletonScreen = activity.secondSectionSkeleton;
        if (null == skeletonScreen)
            Intrinsics.throwUninitializedPropertyAccessException("secondSectionSkeleton");
        return skeletonScreen;
    }

    /**
     * Unlike the other skeleton getters, this one returns the field as-is, possibly null, which is
     * why each banner callback tests it before hide().
     */
    public static final SkeletonScreen getBannerSkeleton(HomeActivity activity) {
        return activity.bannerSkeleton;
    }

    /**
     * The list getters return raw List, so callers get elements without type checks. The stored
     * lists are whatever the API callbacks delivered.
     */
    public static final List getTrendingEntries(HomeActivity activity) {
        return activity.trendingEntries;
    }

    public static final List getOffers(HomeActivity activity) {
        return activity.offers;
    }

    public static final List getSecondSectionItems(HomeActivity activity) {
        return activity.secondSectionItems;
    }

    public static final List getFirstSectionRestaurants(HomeActivity activity) {
        return activity.firstSectionRestaurants;
    }

    public static final List getBanners(HomeActivity activity) {
        return activity.banners;
    }

    public static final List getFirstSectionProducts(HomeActivity activity) {
        return activity.firstSectionProducts;
    }

    /**
     * The setters replace the whole list reference. The first-section and second-section fields
     * take different element types depending on the service, so the raw parameter type accepts any
     * list.
     */
    public static final void setTrendingEntries(HomeActivity activity, List list) {
        activity.trendingEntries = list;
    }

    public static final void setOffers(HomeActivity activity, List list) {
        activity.offers = list;
    }

    public static final void setSecondSectionItems(HomeActivity activity, List list) {
        activity.secondSectionItems = list;
    }

    public static final void setFirstSectionRestaurants(HomeActivity activity, List list) {
        activity.firstSectionRestaurants = list;
    }

    public static final void setBanners(HomeActivity activity, List list) {
        activity.banners = list;
    }

    public static final void setFirstSectionProducts(HomeActivity activity, List list) {
        activity.firstSectionProducts = list;
    }

    /**
     * Lets the delayed runnable in blockClicksBriefly reset the flag from outside the instance.
     */
    public static final void setClickBlocked(HomeActivity activity, boolean blocked) {
        activity.clickBlocked = blocked;
    }

    // Ignores further clicks for two seconds to avoid opening screens twice
    private final void blockClicksBriefly() {
        // Set before the reset is posted, so a second tap in the same frame already sees the
        // block.
        this.clickBlocked = true;
        // A Handler on the main looper runs the reset on the UI thread, the same thread that reads
        // the flag in the click handlers. Each call posts its own 2000 ms reset.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                HomeActivity.setClickBlocked(HomeActivity.this, false);
            }
        }, 2000L);
    }

    /**
     * Chooses the loading chain from the stored service name. When the device is offline, it shows
     * a snackbar and requests nothing, so any visible skeletons stay up. A name that matches none
     * of the three services loads nothing.
     */
    private final void loadHomeData() {
        if (!AppUtils.isNetworkAvailable(this)) {
            View view = this.rootView;
            if (null == view)
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            AppUtils.showSnackbar(this, view, this.getString(R.string.no_internet_connection));
        } else {
            PreferenceStore preferenceStore = this.preferences;
            if (null == preferenceStore)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            // Intrinsics.areEqual handles null on either side, so a null service name falls
            // through every branch without throwing.
            if (Intrinsics.areEqual(preferenceStore.getServiceName(), "Restaurants"))
                this.loadRestaurants();
            else {
                PreferenceStore preferenceStore2 = this.preferences;
                if (null == preferenceStore2)
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                if (Intrinsics.areEqual(preferenceStore2.getServiceName(), "Market"))
                    this.loadMarketData();
                else {
                    PreferenceStore preferenceStore3 = this.preferences;
                    if (null == preferenceStore3)
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    if (Intrinsics.areEqual(preferenceStore3.getServiceName(), "Pharmacy"))
                        this.loadPharmacyData();
                }
            }
        }
    }

    /**
     * Picks the placeholder row layout for the first section. Restaurants uses the
     * popular-restaurant skeleton, and every other name uses the generic item skeleton.
     */
    private final int getFirstSectionSkeletonLayout() {
        PreferenceStore preferenceStore = this.preferences;
        if (null == preferenceStore)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        return !Intrinsics.areEqual(preferenceStore.getServiceName(), "Restaurants") ? R.layout.skeleton_item : R.layout.skeleton_popular_restaurant;
    }

    /**
     * Both branches return R.layout.skeleton_item, so the second-section placeholder is the same
     * for every service.
     */
    private final int getSecondSectionSkeletonLayout() {
        PreferenceStore preferenceStore = this.preferences;
        if (null == preferenceStore)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        return !Intrinsics.areEqual(preferenceStore.getServiceName(), "Restaurants") ? R.layout.skeleton_item : R.layout.skeleton_item;
    }

    /**
     * Market entry point. Each later step is started only from the previous step's success
     * callback. If the banner request fails, the snackbar appears and neither offers nor best
     * sellers are requested, and their skeletons stay visible.
     */
    private final void loadMarketData() {
        this.loadMarketBanners();
    }

    // Market: banners, then offers, then best sellers
    private final void loadMarketBanners() {
        // Read into a local before the null check, so the call below uses the same instance the
        // check saw.
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        // View work is posted with runOnUiThread, so the callback is not assumed to run on the UI
        // thread. fetchGroceryBanners delivers the Market banners.
        apiClient.fetchGroceryBanners(banners -> {
            // Fails fast with an exception if the client hands a null list to this Kotlin-typed
            // callback.
            Intrinsics.checkNotNullParameter(banners, "it");
            // Stored before any view work so that both the adapter built below and later
            // onItemSelected lookups read this same list.
            HomeActivity.setBanners(HomeActivity.this, banners);
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // An empty result hides the whole banner frame. The slider still receives an
                    // adapter built from the empty list below.
                    if (banners.isEmpty()) {
                        FrameLayout bannerFrame = (FrameLayout) HomeActivity.this.findCachedView(R.id.bannerFrame);
                        Intrinsics.checkNotNullExpressionValue(bannerFrame, "bannerFrame");
                        bannerFrame.setVisibility(View.GONE);
                    }
                    // Taken from the nullable getter and null-checked, because this skeleton field
                    // has no throwing accessor.
                    final SkeletonScreen bannerSkeleton = HomeActivity.getBannerSkeleton(HomeActivity.this);
                    if (null != bannerSkeleton)
                        bannerSkeleton.hide();
                    ((SliderView) HomeActivity.this.findCachedView(R.id.bannerSlider)).setSliderAdapter(new BannerAdapter(HomeActivity.this, HomeActivity.getBanners(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getServiceName(), HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                    ((SliderView) HomeActivity.this.findCachedView(R.id.bannerSlider)).setIndicatorVisibility(true);
                    // Chained from inside the UI-thread runnable, so the offers request is sent
                    // only after the banners have been bound.
                    HomeActivity.this.loadMarketOffers();
                }
            });
            // The success and error handlers are Kotlin function types returning Unit, so each
            // lambda ends by returning Unit.INSTANCE.
            return Unit.INSTANCE;
        }, it -> {
            // Error path. The message goes into a snackbar anchored on the content view. Nothing
            // further in the chain runs, and the remaining skeletons stay shown.
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Second Market step. It fills the second section with offers and then starts the best-sellers
     * request.
     */
    private final void loadMarketOffers() {
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        // Like every fetch here, it supplies a success handler and an error handler. The view
        // changes are posted with runOnUiThread.
        apiClient.fetchGroceryOffers(items -> {
            Intrinsics.checkNotNullParameter(items, "it");
            // Kept in secondSectionItems because onItemSelected reads product ids from this list
            // for offer taps.
            HomeActivity.setSecondSectionItems(HomeActivity.this, items);
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // With no offers, the second-section title is blanked and both view-all links
                    // are hidden. Example: zero offers leaves the second section with an empty
                    // title and no link, and the first section's link is hidden too.
                    if (items.isEmpty()) {
                        TextView secondSectionTitle = (TextView) HomeActivity.this.findCachedView(R.id.secondSectionTitle);
                        Intrinsics.checkNotNullExpressionValue(secondSectionTitle, "secondSectionTitle");
                        secondSectionTitle.setText("");
                        TextView viewAllFirstSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllFirstSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllFirstSection, "viewAllFirstSection");
                        viewAllFirstSection.setVisibility(View.GONE);
                        TextView viewAllSecondSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllSecondSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllSecondSection, "viewAllSecondSection");
                        viewAllSecondSection.setVisibility(View.GONE);
                    } else {
                        // With at least one offer, both view-all links become visible, including
                        // the first section's, even though best sellers are not loaded yet.
                        TextView viewAllFirstSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllFirstSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllFirstSection, "viewAllFirstSection");
                        viewAllFirstSection.setVisibility(View.VISIBLE);
                        TextView viewAllSecondSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllSecondSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllSecondSection, "viewAllSecondSection");
                        viewAllSecondSection.setVisibility(View.VISIBLE);
                    }
                    // Hidden for both outcomes, so an empty offer list still replaces the
                    // placeholder rows with an empty adapter.
                    HomeActivity.getSecondSectionSkeleton(HomeActivity.this).hide();
                    RecyclerView secondSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.secondSection);
                    Intrinsics.checkNotNullExpressionValue(secondSection, "secondSection");
                    // The adapter reads the list through the getter, which at this point returns
                    // the items stored just above.
                    secondSection.setAdapter(new OfferAdapter2(HomeActivity.this, HomeActivity.getSecondSectionItems(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                    // Last action of this runnable. Best sellers are requested only after the
                    // offers are bound.
                    HomeActivity.this.loadMarketBestSellers();
                }
            });
            return Unit.INSTANCE;
        }, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Final Market step. It has no empty-list branch, so the first section's link visibility stays
     * as the offers step left it.
     */
    private final void loadMarketBestSellers() {
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        // The success callback stores the products first, then posts the skeleton hide and the
        // adapter swap to the UI thread.
        apiClient.fetchGroceryTrending(products -> {
            Intrinsics.checkNotNullParameter(products, "it");
            // onItemSelected uses this list for "Other Service Trending Entries" taps, so the
            // adapter and the lookups share it.
            HomeActivity.setFirstSectionProducts(HomeActivity.this, products);
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Called before setAdapter so the real adapter is the one left on the
                    // RecyclerView.
                    HomeActivity.getFirstSectionSkeleton(HomeActivity.this).hide();
                    RecyclerView firstSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.firstSection);
                    Intrinsics.checkNotNullExpressionValue(firstSection, "firstSection");
                    // Built with the service name and language from preferences, read at the
                    // moment the callback runs.
                    firstSection.setAdapter(new HomeTrendingAdapter(HomeActivity.getFirstSectionProducts(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getServiceName(), HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                }
            });
            return Unit.INSTANCE;
        }, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Restaurants entry point. The chain runs offers banner, then popular restaurants, then
     * trending entries, each step started from the one before.
     */
    private final void loadRestaurants() {
        this.loadRestaurantOffers();
    }

    // Restaurants: offers banner, then popular restaurants, then trending entries
    private final void loadRestaurantOffers() {
        // First Restaurants step. Offers fill the banner slider through the same BannerAdapter
        // type that Market and Pharmacy use.
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        // Offers land in the offers field, not in banners, so "Restaurants Banner" taps index a
        // different list than the other services' banner taps.
        apiClient.fetchTrendingOffers(offers -> {
            Intrinsics.checkNotNullParameter(offers, "offers");
            HomeActivity.setOffers(HomeActivity.this, offers);
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // No offers hides the banner frame and sets no adapter at all, unlike the
                    // Market and Pharmacy banner steps, which always set one.
                    if (offers.isEmpty()) {
                        FrameLayout bannerFrame = (FrameLayout) HomeActivity.this.findCachedView(R.id.bannerFrame);
                        Intrinsics.checkNotNullExpressionValue(bannerFrame, "bannerFrame");
                        bannerFrame.setVisibility(View.GONE);
                    } else {
                        ((SliderView) HomeActivity.this.findCachedView(R.id.bannerSlider)).setSliderAdapter(new BannerAdapter(HomeActivity.this, HomeActivity.getOffers(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getServiceName(), HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                    }
                    // Hidden for both outcomes, so the placeholder never lingers over an empty
                    // frame.
                    final SkeletonScreen bannerSkeleton = HomeActivity.getBannerSkeleton(HomeActivity.this);
                    if (null != bannerSkeleton)
                        bannerSkeleton.hide();
                    ((SliderView) HomeActivity.this.findCachedView(R.id.bannerSlider)).setIndicatorVisibility(true);
                    // The popular-restaurants request starts only after the banner views are
                    // settled.
                    HomeActivity.this.loadFirstSectionRestaurants();
                }
            });
            return Unit.INSTANCE;
        }, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Second Restaurants step. It switches the first section between the list and its empty layout
     * depending on how many restaurants arrive.
     */
    private final void loadFirstSectionRestaurants() {
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        // Unlike the other steps, the size check and the next request run directly in the
        // callback, not inside a posted runnable.
        apiClient.fetchFeaturedRestaurants(restaurants -> {
            Intrinsics.checkNotNullParameter(restaurants, "restaurants");
            HomeActivity.setFirstSectionRestaurants(HomeActivity.this, restaurants);
            // Checked on the stored field. For example, three restaurants take the list branch and
            // zero take the empty-layout branch.
            if (HomeActivity.getFirstSectionRestaurants(HomeActivity.this).size() > 0)
                HomeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Hiding the skeleton before the visibility changes removes the
                        // placeholder rows before the list is shown.
                        HomeActivity.getFirstSectionSkeleton(HomeActivity.this).hide();
                        // The empty-state layout and the list are swapped by visibility. The list
                        // branch hides the former and shows the latter.
                        LinearLayout firstSectionempty = (LinearLayout) HomeActivity.this.findCachedView(R.id.firstSectionempty);
                        Intrinsics.checkNotNullExpressionValue(firstSectionempty, "firstSectionempty");
                        firstSectionempty.setVisibility(View.GONE);
                        TextView viewAllFirstSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllFirstSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllFirstSection, "viewAllFirstSection");
                        viewAllFirstSection.setVisibility(View.VISIBLE);
                        RecyclerView firstSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.firstSection);
                        Intrinsics.checkNotNullExpressionValue(firstSection, "firstSection");
                        firstSection.setVisibility(View.VISIBLE);
                        RecyclerView firstSection2 = (RecyclerView) HomeActivity.this.findCachedView(R.id.firstSection);
                        Intrinsics.checkNotNullExpressionValue(firstSection2, "firstSection");
                        // A new adapter is built over the stored restaurants. The empty one
                        // created in onCreate stays inside the skeleton builder.
                        firstSection2.setAdapter(new PopularRestaurantAdapter(HomeActivity.getFirstSectionRestaurants(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                    }
                });
            else {
                // Zero restaurants hides the list and its view-all link and shows the
                // firstSectionempty layout in their place.
                RecyclerView firstSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.firstSection);
                Intrinsics.checkNotNullExpressionValue(firstSection, "firstSection");
                firstSection.setVisibility(View.GONE);
                TextView viewAllFirstSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllFirstSection);
                Intrinsics.checkNotNullExpressionValue(viewAllFirstSection, "viewAllFirstSection");
                viewAllFirstSection.setVisibility(View.GONE);
                LinearLayout firstSectionempty = (LinearLayout) HomeActivity.this.findCachedView(R.id.firstSectionempty);
                Intrinsics.checkNotNullExpressionValue(firstSectionempty, "firstSectionempty");
                firstSectionempty.setVisibility(View.VISIBLE);
            }
            // Runs whether or not restaurants came back, so trending entries are always requested
            // once this callback succeeds.
            HomeActivity.this.loadTrendingEntries();
            return Unit.INSTANCE;
        }, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Final Restaurants step. It fills the second section with trending entries, or shows the
     * secondSectionEmpty layout when none arrive.
     */
    private final void loadTrendingEntries() {
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        // The result is stored before the posted runnable, so the size test inside it reads the
        // list that just arrived.
        apiClient.fetchTrendingItems(trendingEntries -> {
            Intrinsics.checkNotNullParameter(trendingEntries, "trendingEntries");
            HomeActivity.setTrendingEntries(HomeActivity.this, trendingEntries);
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // A positive size shows the list and its link and hides the empty layout. Zero
                    // shows the empty layout and hides both.
                    if (HomeActivity.getTrendingEntries(HomeActivity.this).size() > 0) {
                        HomeActivity.getSecondSectionSkeleton(HomeActivity.this).hide();
                        LinearLayout secondSectionEmpty = (LinearLayout) HomeActivity.this.findCachedView(R.id.secondSectionEmpty);
                        Intrinsics.checkNotNullExpressionValue(secondSectionEmpty, "secondSectionEmpty");
                        secondSectionEmpty.setVisibility(View.GONE);
                        TextView viewAllSecondSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllSecondSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllSecondSection, "viewAllSecondSection");
                        viewAllSecondSection.setVisibility(View.VISIBLE);
                        RecyclerView secondSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.secondSection);
                        Intrinsics.checkNotNullExpressionValue(secondSection, "secondSection");
                        secondSection.setVisibility(View.VISIBLE);
                        RecyclerView secondSection2 = (RecyclerView) HomeActivity.this.findCachedView(R.id.secondSection);
                        Intrinsics.checkNotNullExpressionValue(secondSection2, "secondSection");
                        secondSection2.setAdapter(new HomeTrendingAdapter(HomeActivity.getTrendingEntries(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getServiceName(), HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                    } else {
                        RecyclerView secondSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.secondSection);
                        Intrinsics.checkNotNullExpressionValue(secondSection, "secondSection");
                        secondSection.setVisibility(View.GONE);
                        TextView viewAllSecondSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllSecondSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllSecondSection, "viewAllSecondSection");
                        viewAllSecondSection.setVisibility(View.GONE);
                        LinearLayout secondSectionEmpty = (LinearLayout) HomeActivity.this.findCachedView(R.id.secondSectionEmpty);
                        Intrinsics.checkNotNullExpressionValue(secondSectionEmpty, "secondSectionEmpty");
                        secondSectionEmpty.setVisibility(View.VISIBLE);
                    }
                    // Runs after either branch, so the second section always ends with its
                    // skeleton hidden and an adapter over the stored entries, empty or not.
                    HomeActivity.getSecondSectionSkeleton(HomeActivity.this).hide();
                    RecyclerView secondSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.secondSection);
                    Intrinsics.checkNotNullExpressionValue(secondSection, "secondSection");
                    secondSection.setAdapter(new HomeTrendingAdapter(HomeActivity.getTrendingEntries(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getServiceName(), HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                }
            });
            return Unit.INSTANCE;
        }, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Pharmacy entry point. Its steps mirror the Market chain but call the drugstore endpoints.
     */
    private final void loadPharmacyData() {
        this.loadPharmacyBanners();
    }

    // Pharmacy: banners, then offers, then best sellers
    private final void loadPharmacyBanners() {
        // First Pharmacy step. Banners go into the banners field shared with Market, replacing
        // whatever Market last stored there.
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        // The success callback stores the banners, then posts the frame visibility, skeleton hide,
        // adapter and offers request to the UI thread.
        apiClient.fetchDrugstoreBanners(banners -> {
            Intrinsics.checkNotNullParameter(banners, "it");
            HomeActivity.setBanners(HomeActivity.this, banners);
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // An empty list hides the banner frame, but the slider still gets an adapter
                    // below, as in the Market chain.
                    if (banners.isEmpty()) {
                        FrameLayout bannerFrame = (FrameLayout) HomeActivity.this.findCachedView(R.id.bannerFrame);
                        Intrinsics.checkNotNullExpressionValue(bannerFrame, "bannerFrame");
                        bannerFrame.setVisibility(View.GONE);
                    }
                    // Null-checked for the same reason as in the Market banner step.
                    final SkeletonScreen bannerSkeleton = HomeActivity.getBannerSkeleton(HomeActivity.this);
                    if (null != bannerSkeleton)
                        bannerSkeleton.hide();
                    ((SliderView) HomeActivity.this.findCachedView(R.id.bannerSlider)).setSliderAdapter(new BannerAdapter(HomeActivity.this, HomeActivity.getBanners(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getServiceName(), HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                    ((SliderView) HomeActivity.this.findCachedView(R.id.bannerSlider)).setIndicatorVisibility(true);
                    // The offers request is sent only after the banner views are done.
                    HomeActivity.this.loadPharmacyOffers();
                }
            });
            return Unit.INSTANCE;
        }, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Second Pharmacy step. Unlike Market, the first section's view-all link is hidden whether or
     * not offers arrive.
     */
    private final void loadPharmacyOffers() {
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        // Offers are stored in secondSectionItems, the list onItemSelected reads for non-trending
        // product taps.
        apiClient.fetchDrugstoreOffers(items -> {
            Intrinsics.checkNotNullParameter(items, "it");
            HomeActivity.setSecondSectionItems(HomeActivity.this, items);
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Zero offers blanks the second-section title and hides both view-all links,
                    // the same as Market.
                    if (items.isEmpty()) {
                        TextView secondSectionTitle = (TextView) HomeActivity.this.findCachedView(R.id.secondSectionTitle);
                        Intrinsics.checkNotNullExpressionValue(secondSectionTitle, "secondSectionTitle");
                        secondSectionTitle.setText("");
                        TextView viewAllFirstSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllFirstSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllFirstSection, "viewAllFirstSection");
                        viewAllFirstSection.setVisibility(View.GONE);
                        TextView viewAllSecondSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllSecondSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllSecondSection, "viewAllSecondSection");
                        viewAllSecondSection.setVisibility(View.GONE);
                    } else {
                        // With offers present, only the second section's link is shown. For
                        // example, five offers leave the first link hidden and the second visible.
                        TextView viewAllFirstSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllFirstSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllFirstSection, "viewAllFirstSection");
                        viewAllFirstSection.setVisibility(View.GONE);
                        TextView viewAllSecondSection = (TextView) HomeActivity.this.findCachedView(R.id.viewAllSecondSection);
                        Intrinsics.checkNotNullExpressionValue(viewAllSecondSection, "viewAllSecondSection");
                        viewAllSecondSection.setVisibility(View.VISIBLE);
                    }
                    HomeActivity.getSecondSectionSkeleton(HomeActivity.this).hide();
                    RecyclerView secondSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.secondSection);
                    Intrinsics.checkNotNullExpressionValue(secondSection, "secondSection");
                    // Built from the callback's own items, which is the same list just stored in
                    // secondSectionItems.
                    secondSection.setAdapter(new OfferAdapter2(HomeActivity.this, items, HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                    // Best sellers are requested after the offers adapter is set.
                    HomeActivity.this.loadPharmacyBestSellers();
                }
            });
            return Unit.INSTANCE;
        }, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Final Pharmacy step. It has the same shape as the Market best-sellers step and no empty-list
     * handling.
     */
    private final void loadPharmacyBestSellers() {
        ApiClient apiClient = this.yallaNatlobApi;
        if (null == apiClient)
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        apiClient.fetchDrugstoreTrending(products -> {
            Intrinsics.checkNotNullParameter(products, "it");
            // Stored for "Other Service Trending Entries" lookups in onItemSelected.
            HomeActivity.setFirstSectionProducts(HomeActivity.this, products);
            HomeActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Hidden before the real adapter is set on the first section.
                    HomeActivity.getFirstSectionSkeleton(HomeActivity.this).hide();
                    RecyclerView firstSection = (RecyclerView) HomeActivity.this.findCachedView(R.id.firstSection);
                    Intrinsics.checkNotNullExpressionValue(firstSection, "firstSection");
                    firstSection.setAdapter(new HomeTrendingAdapter(HomeActivity.getFirstSectionProducts(HomeActivity.this), HomeActivity.this, HomeActivity.getPreferences(HomeActivity.this).getServiceName(), HomeActivity.getPreferences(HomeActivity.this).getLanguage()));
                }
            });
            return Unit.INSTANCE;
        }, it -> {
            Intrinsics.checkNotNullParameter(it, "it");
            AppUtils.showSnackbar(HomeActivity.this, HomeActivity.getRootView(HomeActivity.this), it);
            return Unit.INSTANCE;
        });
    }

    /**
     * Sets the search text size and the two section titles and the explore button label from the
     * current service name. updateSearchHint calls it before loading data.
     */
    private final void updateHomeLabels() {
        // Both lookups return the same cached SearchView. One is used for the search, the other
        // for its context.
        SearchView searchBar = (SearchView) this.findCachedView(R.id.searchBar);
        SearchView searchBarView = (SearchView) this.findCachedView(R.id.searchBar);
        Intrinsics.checkNotNullExpressionValue(searchBarView, "searchBar");
        Context context = searchBarView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "searchBar.context");
        // The inner text field of the platform SearchView has no public id, so it is resolved by
        // name at runtime. If the name is not found, getIdentifier returns 0 and the null check
        // below throws.
        View searchText = searchBar.findViewById(context.getResources().getIdentifier("android:id/search_src_text", null, null));
        Intrinsics.checkNotNullExpressionValue(searchText, "searchBar.findViewById(\n\u2026l\n            )\n        )");
        ((AutoCompleteTextView) searchText).setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.search_bar_text_size));
        // The text size applied just above uses TypedValue.COMPLEX_UNIT_PX because getDimension
        // already returns pixels.
        TextView firstSectionTitle = (TextView) this.findCachedView(R.id.firstSectionTitle);
        Intrinsics.checkNotNullExpressionValue(firstSectionTitle, "firstSectionTitle");
        PreferenceStore preferenceStore = this.preferences;
        if (null == preferenceStore) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // Restaurants gives "popular restaurants" here and "best sellers" for the second title.
        // Any other service gives "best sellers" here and "offers" for the second title.
        firstSectionTitle.setText(Intrinsics.areEqual(preferenceStore.getServiceName(), "Restaurants") ? this.getString(R.string.popular_restaurants) : this.getString(R.string.best_sellers));
        TextView secondSectionTitle = (TextView) this.findCachedView(R.id.secondSectionTitle);
        Intrinsics.checkNotNullExpressionValue(secondSectionTitle, "secondSectionTitle");
        PreferenceStore preferenceStore2 = this.preferences;
        if (null == preferenceStore2) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        secondSectionTitle.setText(Intrinsics.areEqual(preferenceStore2.getServiceName(), "Restaurants") ? this.getString(R.string.best_sellers) : this.getString(R.string.offers));
        Button exploreButton = (Button) this.findCachedView(R.id.exploreButton);
        PreferenceStore preferenceStore3 = this.preferences;
        if (null == preferenceStore3) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // Uses the resource-id overload of setText. Restaurants shows the tasty-food label and any
        // other name the all-items label.
        exploreButton.setText(Intrinsics.areEqual(preferenceStore3.getServiceName(), "Restaurants") ? R.string.explore_tasty_food : R.string.explore_all_items);
    }

    /**
     * Request code 1 is used for every AreaActivity launch here, so a confirmed area (RESULT_OK)
     * refreshes the labels and reloads the data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Let the superclass see the result first.
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed area pick leaves the label, hint and loaded data as they were.
        if (resultCode != RESULT_OK)
            return;
        // Any other request code is ignored, even with RESULT_OK.
        if (requestCode == 1)
            this.updateSearchHint();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the content view, API client and preferences must exist before any
        // listener, skeleton or loader reads them.
        super.onCreate(savedInstanceState);
        // Must come before the first findCachedView call, since lookups before this find no views.
        this.setContentView(R.layout.activity_home);
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View view = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(view, "window.decorView");
        // The content frame is taken from the decor view's root and kept as the snackbar anchor.
        view = view.getRootView().findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(view, "window.decorView.rootVie\u2026yId(android.R.id.content)");
        this.rootView = view;
        // Both objects take the activity as their Context.
        this.yallaNatlobApi = new ApiClient(this);
        this.preferences = new PreferenceStore(this);
        // Focusing the search bar opens the matching search screen
        ((SearchView) this.findCachedView(R.id.searchBar)).setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View v, boolean isFocus) {
                // Prints every focus change, both gaining and losing, to standard output.
                System.out.println("-------------------------isFocus " + isFocus + "-----------------------------");
                // Only gaining focus navigates. onResume clears the focus again, so the next tap
                // after returning fires the listener anew.
                if (isFocus) {
                    Intent intent;
                    // Restaurants opens the discover screen in its "search" view type, and every
                    // other service opens the product search screen.
                    if (Intrinsics.areEqual(HomeActivity.getPreferences(HomeActivity.this).getServiceName(), "Restaurants")) {
                        intent = new Intent(HomeActivity.this, DiscoverActivity.class);
                        intent.putExtra("viewType", "search");
                    } else {
                        intent = new Intent(HomeActivity.this, SearchProductsActivity.class);
                    }
                    HomeActivity.this.startActivity(intent);
                }
            }
        });
        PreferenceStore preferenceStore = this.preferences;
        if (null == preferenceStore) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // Non-restaurant services swap the filter icon for a cart icon, matching filter(), which
        // opens the cart for them.
        if (!Intrinsics.areEqual(preferenceStore.getServiceName(), "Restaurants"))
            ((ImageView) this.findCachedView(R.id.filterIcon)).setImageResource(R.drawable.ic_shopping_cart);
        ((SliderView) this.findCachedView(R.id.bannerSlider)).setIndicatorVisibility(false);
        // The banner placeholder is bound over the slider and shown right away. Its nullable field
        // is null-checked by the loaders.
        ViewSkeletonScreen.Builder bannerSkeletonBuilder = Skeleton.bind((SliderView) this.findCachedView(R.id.bannerSlider));
        bannerSkeletonBuilder.color(R.color.shimmer);
        bannerSkeletonBuilder.load(R.layout.skeleton_banner);
        this.bannerSkeleton = bannerSkeletonBuilder.show();
        RecyclerView firstSection = (RecyclerView) this.findCachedView(R.id.firstSection);
        Intrinsics.checkNotNullExpressionValue(firstSection, "firstSection");
        // The base context is used to build both horizontal layout managers.
        Context baseContext = this.getBaseContext();
        // Horizontal, not reversed.
        firstSection.setLayoutManager(new LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView secondSection = (RecyclerView) this.findCachedView(R.id.secondSection);
        Intrinsics.checkNotNullExpressionValue(secondSection, "secondSection");
        baseContext = this.getBaseContext();
        secondSection.setLayoutManager(new LinearLayoutManager(baseContext, LinearLayoutManager.HORIZONTAL, false));
        // An empty list, used only to build the two placeholder adapters below.
        List data = CollectionsKt.emptyList();
        PreferenceStore preferenceStore2 = this.preferences;
        if (null == preferenceStore2)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        popularRestaurantsAdapter = new PopularRestaurantAdapter(data, this, preferenceStore2.getLanguage());
        data = CollectionsKt.emptyList();
        PreferenceStore preferenceStore3 = this.preferences;
        if (null == preferenceStore3)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        // Service name and language are read once here, so these empty adapters keep the values
        // from creation time.
        String serviceName = preferenceStore3.getServiceName();
        PreferenceStore preferenceStore4 = this.preferences;
        if (null == preferenceStore4)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        trendingEntriesAdapter = new HomeTrendingAdapter(data, this, serviceName, preferenceStore4.getLanguage());
        // Placeholder skeletons are shown until the sections are loaded
        RecyclerViewSkeletonScreen.Builder firstSectionSkeletonBuilder = Skeleton.bind((RecyclerView) this.findCachedView(R.id.firstSection));
        PopularRestaurantAdapter popularRestaurantsAdapter = this.popularRestaurantsAdapter;
        if (null == popularRestaurantsAdapter)
            Intrinsics.throwUninitializedPropertyAccessException("popularRestaurantsAdapter");
        // The skeleton builder holds this adapter while the placeholder rows are shown.
        firstSectionSkeletonBuilder.adapter(popularRestaurantsAdapter);
        firstSectionSkeletonBuilder.color(R.color.shimmer);
        // Shimmer is off, so the placeholder rows show in the shimmer colour without animation.
        firstSectionSkeletonBuilder.shimmer(false);
        // The row layout depends on the service; see getFirstSectionSkeletonLayout.
        firstSectionSkeletonBuilder.load(this.getFirstSectionSkeletonLayout());
        SkeletonScreen skeletonScreen = firstSectionSkeletonBuilder.show();
        Intrinsics.checkNotNullExpressionValue(skeletonScreen, "Skeleton.bind(firstSecti\u2026em())\n            .show()");
        // Stored so the loaders can hide it. onResume may later replace it with a fresh one.
        this.firstSectionSkeleton = skeletonScreen;
        RecyclerViewSkeletonScreen.Builder secondSectionSkeletonBuilder = Skeleton.bind((RecyclerView) this.findCachedView(R.id.secondSection));
        HomeTrendingAdapter trendingEntriesAdapter = this.trendingEntriesAdapter;
        if (null == trendingEntriesAdapter)
            Intrinsics.throwUninitializedPropertyAccessException("trendingEntriesAdapter");
        secondSectionSkeletonBuilder.adapter(trendingEntriesAdapter);
        secondSectionSkeletonBuilder.color(R.color.shimmer);
        secondSectionSkeletonBuilder.shimmer(false);
        secondSectionSkeletonBuilder.load(this.getSecondSectionSkeletonLayout());
        SkeletonScreen skeletonScreen2 = secondSectionSkeletonBuilder.show();
        Intrinsics.checkNotNullExpressionValue(skeletonScreen2, "Skeleton.bind(secondSect\u2026em())\n            .show()");
        this.secondSectionSkeleton = skeletonScreen2;
    }

    @Override
    protected void onResume() {
        // Runs on first start and on every return, so the greeting, badge and area label always
        // reflect the current preferences.
        super.onResume();
        // Clears any pending click block at once, so taps work as soon as the screen is back.
        this.clickBlocked = false;
        PreferenceStore preferenceStore = this.preferences;
        if (null == preferenceStore)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        // The skeletons are rebuilt only when both the coming-from-home and coming-from-area flags
        // are true.
        if (preferenceStore.isComingFromHome()) {
            PreferenceStore preferenceStore2 = this.preferences;
            if (null == preferenceStore2)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            if (preferenceStore2.isComingFromArea()) {
                PreferenceStore preferenceStore3 = this.preferences;
                if (null == preferenceStore3)
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                // Both flags are cleared before rebuilding, so a later resume without a new area
                // pick does not show placeholders again.
                preferenceStore3.setComingFromHome(false);
                PreferenceStore preferenceStore4 = this.preferences;
                if (null == preferenceStore4)
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                preferenceStore4.setComingFromArea(false);
                // New skeleton screens take the place of the stored ones, so the reload started
                // below hides these newest instances.
                RecyclerViewSkeletonScreen.Builder firstSectionSkeletonBuilder = Skeleton.bind((RecyclerView) this.findCachedView(R.id.firstSection));
                PopularRestaurantAdapter popularRestaurantsAdapter = this.popularRestaurantsAdapter;
                if (null == popularRestaurantsAdapter)
                    Intrinsics.throwUninitializedPropertyAccessException("popularRestaurantsAdapter");
                firstSectionSkeletonBuilder.adapter(popularRestaurantsAdapter);
                firstSectionSkeletonBuilder.color(R.color.shimmer);
                firstSectionSkeletonBuilder.shimmer(false);
                firstSectionSkeletonBuilder.load(this.getFirstSectionSkeletonLayout());
                SkeletonScreen skeletonScreen = firstSectionSkeletonBuilder.show();
                Intrinsics.checkNotNullExpressionValue(skeletonScreen, "Skeleton.bind(firstSecti\u2026)\n                .show()");
                this.firstSectionSkeleton = skeletonScreen;
                RecyclerViewSkeletonScreen.Builder secondSectionSkeletonBuilder = Skeleton.bind((RecyclerView) this.findCachedView(R.id.secondSection));
                HomeTrendingAdapter trendingEntriesAdapter = this.trendingEntriesAdapter;
                if (null == trendingEntriesAdapter)
                    Intrinsics.throwUninitializedPropertyAccessException("trendingEntriesAdapter");
                secondSectionSkeletonBuilder.adapter(trendingEntriesAdapter);
                secondSectionSkeletonBuilder.color(R.color.shimmer);
                secondSectionSkeletonBuilder.shimmer(false);
                secondSectionSkeletonBuilder.load(this.getSecondSectionSkeletonLayout());
                SkeletonScreen skeletonScreen2 = secondSectionSkeletonBuilder.show();
                Intrinsics.checkNotNullExpressionValue(skeletonScreen2, "Skeleton.bind(secondSect\u2026)\n                .show()");
                this.secondSectionSkeleton = skeletonScreen2;
            }
        }
        TextView welcomeMessage = (TextView) this.findCachedView(R.id.welcomeMessage);
        Intrinsics.checkNotNullExpressionValue(welcomeMessage, "welcomeMessage");
        // The greeting is the localized "hi" string followed by a name. A stored first name of
        // "Guest" is swapped for the localized guest string.
        StringBuilder sb = new StringBuilder().append(this.getString(R.string.hi));
        PreferenceStore preferenceStore5 = this.preferences;
        if (null == preferenceStore5)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        String firstName;
        if (Intrinsics.areEqual(preferenceStore5.getFirstName(), "Guest")) {
            firstName = this.getString(R.string.guest);
        } else {
            PreferenceStore preferenceStoreName = this.preferences;
            if (null == preferenceStoreName)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            firstName = preferenceStoreName.getFirstName();
        }
        welcomeMessage.setText(sb.append(firstName).toString());
        PreferenceStore preferenceStore6 = this.preferences;
        if (null == preferenceStore6)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        // With a stored user, Picasso loads the profile picture into the button and shows ic_user
        // while it loads. Without a user, ic_user is set directly.
        if (null != preferenceStore6.getUser()) {
            Picasso picasso = Picasso.get();
            PreferenceStore preferenceStore7 = this.preferences;
            if (null == preferenceStore7)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            UserProfile userProfile = preferenceStore7.getUser();
            Intrinsics.checkNotNull(userProfile);
            RequestCreator requestCreator = picasso.load(userProfile.getPicture());
            requestCreator.placeholder(R.drawable.ic_user);
            requestCreator.into((ImageButton) findCachedView(R.id.profileImage));
        } else
            ((ImageButton) this.findCachedView(R.id.profileImage)).setImageResource(R.drawable.ic_user);
        PreferenceStore preferenceStore8 = this.preferences;
        if (null == preferenceStore8)
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        ImageView badge;
        // Only Market and Pharmacy sync a cart and set the badge. Restaurants leaves the badge as
        // it is here.
        if (Intrinsics.areEqual(preferenceStore8.getServiceName(), "Market")) {
            PreferenceStore preferenceStore9 = this.preferences;
            if (null == preferenceStore9)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            // Restore the saved cart when the current one is empty, otherwise save the current one
            marketCartSync:
            {
                // Example: saved cart has 3 products and the in-memory cart is empty, so the saved
                // list is restored and the save is skipped. In every other case, including a null
                // saved cart, the in-memory cart is written over the saved one.
                if (null != preferenceStore9.getMarketCart()) {
                    PreferenceStore preferenceStore10 = this.preferences;
                    if (null == preferenceStore10)
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    Collection marketCart = preferenceStore10.getMarketCart();
                    Intrinsics.checkNotNull(marketCart);
                    if (!marketCart.isEmpty() && AppUtils.getMarketCartItems().isEmpty()) {
                        PreferenceStore preferenceStore11 = this.preferences;
                        if (null == preferenceStore11)
                            Intrinsics.throwUninitializedPropertyAccessException("preferences");
                        ArrayList<Product> marketCart2 = preferenceStore11.getMarketCart();
                        Intrinsics.checkNotNull(marketCart2);
                        AppUtils.setMarketCartItems(marketCart2);
                        break marketCartSync;
                    }
                }
                PreferenceStore preferenceStore12 = this.preferences;
                if (null == preferenceStore12)
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                preferenceStore12.setMarketCart(AppUtils.getMarketCartItems());
            }
            // The badge follows the in-memory cart after syncing: hidden when empty, visible
            // otherwise.
            if (AppUtils.getMarketCartItems().isEmpty()) {
                badge = (ImageView) this.findCachedView(R.id.badge);
                Intrinsics.checkNotNullExpressionValue(badge, "badge");
                badge.setVisibility(View.GONE);
            } else {
                badge = (ImageView) this.findCachedView(R.id.badge);
                Intrinsics.checkNotNullExpressionValue(badge, "badge");
                badge.setVisibility(View.VISIBLE);
            }
        } else {
            PreferenceStore preferenceStore13 = this.preferences;
            if (null == preferenceStore13)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            // The same restore-or-save rule as for Market, applied to the pharmacy cart.
            if (Intrinsics.areEqual(preferenceStore13.getServiceName(), "Pharmacy")) {
                PreferenceStore preferenceStore14 = this.preferences;
                if (null == preferenceStore14)
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                pharmacyCartSync:
                {
                    if (null != preferenceStore14.getPharmacyCart()) {
                        PreferenceStore preferenceStore15 = this.preferences;
                        if (null == preferenceStore15)
                            Intrinsics.throwUninitializedPropertyAccessException("preferences");
                        Collection pharmacyCart = preferenceStore15.getPharmacyCart();
                        Intrinsics.checkNotNull(pharmacyCart);
                        if (!pharmacyCart.isEmpty() && AppUtils.getPharmacyCartItems().isEmpty()) {
                            PreferenceStore preferenceStore16 = this.preferences;
                            if (null == preferenceStore16)
                                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                            ArrayList<Product> pharmacyCart2 = preferenceStore16.getPharmacyCart();
                            Intrinsics.checkNotNull(pharmacyCart2);
                            AppUtils.setPharmacyCartItems(pharmacyCart2);
                            break pharmacyCartSync;
                        }
                    }
                    PreferenceStore preferenceStore17 = this.preferences;
                    if (null == preferenceStore17)
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    preferenceStore17.setPharmacyCart(AppUtils.getPharmacyCartItems());
                }
                // The badge follows the in-memory pharmacy cart.
                if (AppUtils.getPharmacyCartItems().isEmpty()) {
                    badge = (ImageView) this.findCachedView(R.id.badge);
                    Intrinsics.checkNotNullExpressionValue(badge, "badge");
                    badge.setVisibility(View.GONE);
                } else {
                    badge = (ImageView) this.findCachedView(R.id.badge);
                    Intrinsics.checkNotNullExpressionValue(badge, "badge");
                    badge.setVisibility(View.VISIBLE);
                }
            }
        }
        // Read into a local so the switch below runs on one consistent instance.
        PreferenceStore prefs = preferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // A Java switch on a String throws NullPointerException when the service name is null,
        // unlike the null-safe areEqual checks elsewhere. An unknown name matches no case and
        // leaves the area label unchanged.
        // Show the delivery area, or ask for one when none is chosen yet
        switch (prefs.getServiceName()) {
            // With a stored pharmacy area, the label becomes "deliver to" plus the area name in
            // the current language, and updateSearchHint then loads the data.
            case "Pharmacy": {
                PreferenceStore prefs1 = preferences;
                if (prefs1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                }
                if (prefs1.getPharmacyArea() != null) {
                    TextView deliverToArea = (TextView) findCachedView(R.id.deliverToArea);
                    Intrinsics.checkNotNullExpressionValue(deliverToArea, "deliverToArea");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getString(R.string.deliver_to));
                    PreferenceStore prefs2 = preferences;
                    if (prefs2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    }
                    DeliveryArea deliveryArea = prefs2.getPharmacyArea();
                    Intrinsics.checkNotNull(deliveryArea);
                    stringBuilder.append(deliveryArea.getName(preferences.getLanguage()));
                    deliverToArea.setText(stringBuilder.toString());
                    updateSearchHint();
                } else {
                    // With no area yet, the area screen opens with isCheckout false. Data loads
                    // only once it returns RESULT_OK to onActivityResult.
                    Intent intent = new Intent(HomeActivity.this, AreaActivity.class);
                    intent.putExtra("isCheckout", false);
                    startActivityForResult(intent, 1);
                }
                break;
            }
            case "Restaurants": {
                // Each resume under Restaurants resets the restaurant cart to a new empty list.
                AppUtils.setRestaurantCartItems(new ArrayList());
                PreferenceStore prefs4 = preferences;
                if (prefs4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                }
                // Restaurants reads its area from the stored region option rather than from a
                // DeliveryArea.
                if (prefs4.getRegion() != null) {
                    TextView deliverToArea = (TextView) findCachedView(R.id.deliverToArea);
                    Intrinsics.checkNotNullExpressionValue(deliverToArea, "deliverToArea");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getString(R.string.deliver_to));
                    PreferenceStore prefs5 = preferences;
                    if (prefs5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    }
                    Option deliveryArea = prefs5.getRegion();
                    Intrinsics.checkNotNull(deliveryArea);
                    stringBuilder.append(deliveryArea.getName(preferences.getLanguage()));
                    deliverToArea.setText(stringBuilder.toString());
                    PreferenceStore prefs6 = preferences;
                    if (prefs6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    }
                    PreferenceStore prefs7 = preferences;
                    if (prefs7 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    }
                    Option region = prefs7.getRegion();
                    Intrinsics.checkNotNull(region);
                    // The region's id is also saved as the restaurants area before the search hint
                    // and data are refreshed.
                    prefs6.setRestaurantsArea(region.getId());
                    updateSearchHint();
                } else {
                    Intent intent = new Intent(HomeActivity.this, AreaActivity.class);
                    intent.putExtra("isCheckout", false);
                    startActivityForResult(intent, 1);
                }
                break;
            }
            // Market uses its own stored area, so switching services can show a different area or
            // prompt for one.
            case "Market": {
                PreferenceStore prefs3 = preferences;
                if (prefs3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                }
                // A missing market area opens the area screen, just like the other two services.
                if (prefs3.getMarketArea() != null) {
                    TextView deliverToArea = (TextView) findCachedView(R.id.deliverToArea);
                    Intrinsics.checkNotNullExpressionValue(deliverToArea, "deliverToArea");
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(getString(R.string.deliver_to));
                    PreferenceStore prefs4 = preferences;
                    if (prefs4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    }
                    DeliveryArea deliveryArea = prefs4.getMarketArea();
                    Intrinsics.checkNotNull(deliveryArea);
                    stringBuilder.append(deliveryArea.getName(preferences.getLanguage()));
                    deliverToArea.setText(stringBuilder.toString());
                    updateSearchHint();
                } else {
                    Intent intent = new Intent(HomeActivity.this, AreaActivity.class);
                    intent.putExtra("isCheckout", false);
                    startActivityForResult(intent, 1);
                }
                break;
            }
        }
        ((SearchView) findCachedView(R.id.searchBar)).clearFocus();
    }

    /**
     * Sets the labels, then the hint, then loads data. Each area change or area-confirmed resume
     * goes through here.
     */
    private final void updateSearchHint() {
        updateHomeLabels();
        PreferenceStore prefs = preferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }
        // A switch on a String with a null service name throws here too. An unknown name keeps the
        // old hint but still calls loadHomeData.
        switch (prefs.getServiceName()) {
            // Each case sets a hint string specific to that service.
            case "Pharmacy":
                SearchView searchBar2 = (SearchView) findCachedView(R.id.searchBar);
                Intrinsics.checkNotNullExpressionValue(searchBar2, "searchBar");
                searchBar2.setQueryHint(getString(R.string.search_medical_needs));
                break;
            case "Restaurants":
                SearchView searchBar = (SearchView) findCachedView(R.id.searchBar);
                Intrinsics.checkNotNullExpressionValue(searchBar, "searchBar");
                searchBar.setQueryHint(getString(R.string.search_restaurants));
                break;
            case "Market":
                SearchView searchBar1 = (SearchView) findCachedView(R.id.searchBar);
                Intrinsics.checkNotNullExpressionValue(searchBar1, "searchBar");
                searchBar1.setQueryHint(getString(R.string.search_grocery_items));
                break;
        }

        // Loading always comes last, so the labels and hint are in place before any section data
        // arrives.
        this.loadHomeData();
    }

    // Opens the restaurant filter, or the cart for the other services
    public final void filter(View view) {
        // Click handler named in the layout. The view also serves as the snackbar anchor for an
        // empty cart.
        Intrinsics.checkNotNullParameter(view, "view");
        // Clicks during the two-second block are dropped silently.
        if (!this.clickBlocked) {
            // The block starts before the cart check, so even an empty-cart snackbar ignores taps
            // for two seconds.
            this.blockClicksBriefly();
            PreferenceStore preferenceStore = this.preferences;
            if (null == preferenceStore)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            Intent intent;
            // Restaurants opens the discover screen in its "filter" view type.
            if (Intrinsics.areEqual(preferenceStore.getServiceName(), "Restaurants")) {
                intent = new Intent(this, DiscoverActivity.class);
                intent.putExtra("viewType", "filter");

            } else {
                preferenceStore = this.preferences;
                if (null == preferenceStore)
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                // Market checks the market cart. Any other non-restaurant name falls to the
                // pharmacy cart check below.
                if (Intrinsics.areEqual(preferenceStore.getServiceName(), "Market")) {
                    // An empty cart shows a snackbar and opens nothing.
                    if (AppUtils.getMarketCartItems().isEmpty()) {
                        AppUtils.showSnackbar(this, view, this.getString(R.string.cart_is_empty));
                        return;

                    } else {
                        intent = new Intent(this, CartActivity.class);

                    }
                } else if (AppUtils.getPharmacyCartItems().isEmpty()) {
                    AppUtils.showSnackbar(this, view, this.getString(R.string.cart_is_empty));
                    return;
                } else {
                    intent = new Intent(this, CartActivity.class);

                }
            }

            // Reached only when an intent was built above; the empty-cart paths have already
            // returned.
            this.startActivity(intent);
            return;
        }

    }

    /**
     * Opens discover for Restaurants and the categories screen for Market or Pharmacy. An unknown
     * name does nothing beyond starting the click block.
     */
    public final void goToExplore(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!this.clickBlocked) {
            this.blockClicksBriefly();
            PreferenceStore preferenceStore = this.preferences;
            if (null == preferenceStore)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            Intent intent;
            // A String switch, so a null service name throws NullPointerException.
            switch (preferenceStore.getServiceName()) {
                case "Restaurants":
                    Log.d("goToExplore", "goToExplore1");
                    intent = new Intent(HomeActivity.this, DiscoverActivity.class);
                    // Passes regionId as the string "1".
                    intent.putExtra("regionId", "1");
                    break;
                case "Market":
                case "Pharmacy":
                    Log.d("goToExplore", "goToExplore2");
                    intent = new Intent(this, CategoriesActivity.class);
                    break;
                default:
                    // Returns before startActivity, since no intent exists for unknown names.
                    return;
            }
            this.startActivity(intent);
        }
    }

    /**
     * Profile opens the same way for every service, subject only to the click block.
     */
    public final void goToProfile(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!this.clickBlocked) {
            this.blockClicksBriefly();
            Intent intent = new Intent(this, ProfileActivity.class);
            this.startActivity(intent);
        }
    }

    /**
     * Opens the main screen, subject to the click block.
     */
    public final void goToMain(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!this.clickBlocked) {
            this.blockClicksBriefly();
            Intent intent = new Intent(this, MainActivity.class);
            this.startActivity(intent);
            this.isDestroyed();
        }
    }

    @Override
    public void onIndexChanged(int i) {
        // Passes the call on to the interface's default implementation with this activity.
        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, i);
    }

    @Override
    public void onItemSelected(int position, String type) {
        // Handles both banner taps and list taps. The type string says which list the position
        // belongs to.
        Intrinsics.checkNotNullParameter(type, "type");
        // Item taps share the click block with the buttons, so a fast second tap is dropped.
        if (!this.clickBlocked) {
            this.blockClicksBriefly();
            Intent intent;
            // The two banner types are handled here. Any other type goes on to the service-based
            // handling below.
            switch (type) {
                case "Other Service Banner":
                    Log.d("RESTAURANTS_SERVICE", "Other Service Banner");
                    // The banner is read from the shared banners field, filled by whichever of
                    // Market or Pharmacy loaded last.
                    Integer bannerProductId = this.banners.get(position).getProductId();
                    // Opens a product only for a non-null, non-zero id. Example: null fails the
                    // second test, 0 fails the first, and 42 opens product details with "Product
                    // ID" 42.
                    if ((bannerProductId == null || bannerProductId != 0) && this.banners.get(position).getProductId() != null) {
                        Integer productId = this.banners.get(position).getProductId();
                        intent = new Intent(this, ProductDetailsActivity.class);
                        intent.putExtra("Product ID", productId);
                        this.startActivity(intent);
                        return;
                    }
                    // A banner without a usable product id opens nothing but still keeps the
                    // two-second block.
                    return;
                case "Restaurants Banner":
                    Log.d("RESTAURANTS_SERVICE", "Restaurants Banner");
                    // Restaurant offers without a restaurant do nothing. Otherwise the Restaurant
                    // object goes into the intent under "restaurant".
                    if (this.offers.get(position).getRestaurant() != null) {
                        Restaurant restaurant = this.offers.get(position).getRestaurant();
                        intent = new Intent(this, RestaurantDetailsActivity.class);
                        intent.putExtra("restaurant", restaurant);

                        this.startActivity(intent);
                        return;
                    }
                    return;

            }
            // Only types other than the two banner types reach this point.
            PreferenceStore preferenceStore = this.preferences;
            if (preferenceStore == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            }

            // Routing now follows the service, not the type. A null service name makes this String
            // switch throw.
            switch (preferenceStore.getServiceName()) {
                case "Market":
                case "Pharmacy":
                    Log.d("RESTAURANTS_SERVICE", "MARKET_SERVICE,PHARMACY_SERVICE");
                    // "Other Service Trending Entries" reads the first-section product id, and any
                    // other type reads the offer id. Example: that type at position 2 opens
                    // firstSectionProducts[2].
                    Integer productId = Intrinsics.areEqual(type, "Other Service Trending Entries") ? Integer.valueOf(this.firstSectionProducts.get(position).getId()) : this.secondSectionItems.get(position).getId();
                    intent = new Intent(this, ProductDetailsActivity.class);
                    intent.putExtra("Product ID", productId);

                    this.startActivity(intent);
                    return;
                case "Restaurants":
                    Log.d("RESTAURANTS_SERVICE", "RESTAURANTS_SERVICE");
                    // "Trending Entries" takes the restaurant of that entry. Any other type takes
                    // firstSectionRestaurants at the same position.
                    Restaurant restaurant = Intrinsics.areEqual(type, "Trending Entries") ? this.trendingEntries.get(position).getRestaurant() : this.firstSectionRestaurants.get(position);
                    intent = new Intent(this, RestaurantDetailsActivity.class);
                    intent.putExtra("restaurant", restaurant);

                    this.startActivity(intent);
                    return;
                // Unknown service names open nothing.
                default:
                    return;
            }
        }
    }

    /**
     * Opens the area screen on request code 1, so onActivityResult reloads once the user confirms
     * an area.
     */
    public final void selectDeliveryArea(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!this.clickBlocked) {
            this.blockClicksBriefly();
            PreferenceStore preferenceStore = this.preferences;
            if (null == preferenceStore)
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            // Marks that the area screen was opened from here; onResume checks this flag together
            // with coming-from-area.
            preferenceStore.setComingFromHome(true);
            // Unlike the prompts in onResume, this launch puts no isCheckout extra.
            Intent intent = new Intent(this, AreaActivity.class);
            this.startActivityForResult(intent, 1);
        }
    }

    /**
     * Restaurants opens the discover screen. Every other name, known or not, opens the trending
     * list with Section 1.
     */
    public final void viewAllFirstSection(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!this.clickBlocked) {
            this.blockClicksBriefly();
            Intent intent;
            PreferenceStore preferenceStore = this.preferences;
            if (null == preferenceStore) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            }

            // A String switch, so a null service name throws NullPointerException.
            switch (preferenceStore.getServiceName()) {
                case "Restaurants":
                    intent = new Intent(HomeActivity.this, DiscoverActivity.class);
                    break;

                default:
                    intent = new Intent(HomeActivity.this, TrendingEntriesActivity.class);
                    intent.putExtra("Section", 1);
                    break;
            }

            startActivity(intent);

        }
    }

    /**
     * Always opens the trending list. Pharmacy and Market add Section 2, while Restaurants sends
     * no Section extra.
     */
    public final void viewAllSecondSection(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (!this.clickBlocked) {
            this.blockClicksBriefly();
            Intent intent = new Intent(this, TrendingEntriesActivity.class);
            PreferenceStore preferenceStore = this.preferences;
            if (null == preferenceStore) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            }
            // The braced case block falls through to the switch's end, so no break is needed.
            switch (preferenceStore.getServiceName()) {
                case "Pharmacy":
                case "Market": {
                    intent.putExtra("Section", 2);
                }
            }

            this.startActivity(intent);
        }
    }

    /**
     * Memoizes findViewById per id. The check is on the stored value, so an id that resolved to
     * null is looked up again next time instead of staying null.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            // Created on first use, so no lookup can happen before onCreate sets the layout.
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            // A null result is stored too, but the null test above makes the next call retry
            // findViewById.
            this.viewCache.put(id, view);
        }
        return view;
    }

}
