/*
 * Shows a two-column grid of product categories for the service named in the stored preferences,
 * with a static placeholder skeleton until data arrives. onCreate inflates the layout, styles and
 * hints the search bar, binds the skeleton over an empty adapter, and then calls loadCategories.
 * loadCategories checks connectivity and asks the API for market or pharmacy categories. Its
 * success callback hands the list to showCategories, which stores it and, on the UI thread, swaps
 * the skeleton for a real adapter. onIndexChanged opens the products screen for the category at
 * that index, and focusing the search bar opens product search.
 */
package com.lorravel.yallanatlob.activity.otherServices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.adapter.CategoryAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.api.SearchViewStyler;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model2.Category;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;
import java.util.List;

public final class CategoriesActivity extends AppCompatActivity implements SelectionListener {
    /**
     * Maps view ids to the views findViewById returned for them. It is created on the first
     * cachedView call.
     */
    private HashMap viewCache;

    /**
     * Holds the last list passed to showCategories. onIndexChanged reads it.
     */
    private List<Category> categories = CollectionsKt.emptyList();
    /**
     * Assigned in onCreate before loadCategories runs, so showCategories can always hide it.
     */
    private SkeletonScreen categoriesSkeleton;

    private ApiClient api;
    private PreferenceStore preferences;

    /**
     * Relies on api and preferences, which onCreate assigns first. With no network it only shows a
     * snackbar, so the skeleton stays on screen.
     */
    private void loadCategories() {
        View rootView = getWindow().getDecorView().getRootView();
        Intrinsics.checkNotNullExpressionValue(rootView, "window.decorView.rootView");
        // Declared final so the callback classes below can capture it.
        final View contentView = rootView.findViewById(android.R.id.content);

        if (!AppUtils.isNetworkAvailable(this)) {
            String string = getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_internet_connection)");
            AppUtils.showSnackbar(this, contentView, string);
            return;
        }
        String service = preferences.getServiceName();
        // Any other service name loads nothing, so showCategories is never reached.
        switch (service) {
            case "Market":
                // Lambda(1) declares arity one. The cast in invoke only narrows the wildcard so
                // the list fits the signature of showCategories.
                final class MarketCategoriesCallback extends Lambda<Unit> implements Function1<List<? extends Category>, Unit> {
                    MarketCategoriesCallback() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(List<? extends Category> list) {
                        onCategoriesLoaded((List<Category>) list);
                        return Unit.INSTANCE;
                    }

                    public final void onCategoriesLoaded(List<Category> list) {
                        showCategories(list);
                    }
                }
                final class MarketErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {
                    MarketErrorCallback() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(String message) {
                        onError(message);
                        return Unit.INSTANCE;
                    }

                    public final void onError(String message) {
                        // The snackbar is attached to the content view captured when
                        // loadCategories started.
                        AppUtils.showSnackbar(CategoriesActivity.this, contentView, message);
                    }
                }
                api.fetchGroceryCategories(new MarketCategoriesCallback(), new MarketErrorCallback());
                break;
            case "Pharmacy":
                final class PharmacyCategoriesCallback extends Lambda<Unit> implements Function1<List<? extends Category>, Unit> {
                    PharmacyCategoriesCallback() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(List<? extends Category> list) {
                        onCategoriesLoaded((List<Category>) list);
                        return Unit.INSTANCE;
                    }

                    public final void onCategoriesLoaded(List<Category> list) {
                        showCategories(list);
                    }
                }
                final class PharmacyErrorCallback extends Lambda<Unit> implements Function1<String, Unit> {
                    PharmacyErrorCallback() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(String message) {
                        onError(message);
                        return Unit.INSTANCE;
                    }

                    public final void onError(String message) {
                        // Repeats the root-view lookup at error time instead of using the captured
                        // contentView. It is the same lookup, so it reaches the same content view.
                        View view = CategoriesActivity.this.getWindow().getDecorView().getRootView()
                                .findViewById(android.R.id.content);
                        AppUtils.showSnackbar(CategoriesActivity.this, view, message);
                    }
                }
                api.fetchDrugstoreCategories(new PharmacyCategoriesCallback(), new PharmacyErrorCallback());
                break;
        }
    }

    private void showCategories(List<Category> list) {
        categories = list;
        // runOnUiThread lets the API callback arrive on any thread. If the call is already on the
        // UI thread, the block runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // The new adapter reads the field through CategoriesActivity.this, because the
                // local RecyclerView below shadows the name categories.
                categoriesSkeleton.hide();
                RecyclerView categories = (RecyclerView) cachedView(R.id.categories);
                Intrinsics.checkNotNullExpressionValue(categories, "categories");
                categories.setAdapter(new CategoryAdapter(CategoriesActivity.this,
                    CategoriesActivity.this.categories, CategoriesActivity.this, preferences.getLanguage()));
            }
        });
    }

    /**
     * Memoizes findViewById by id. For example, the first cachedView(R.id.categories) searches the
     * hierarchy and stores the result, and later calls return the stored view. A null result is
     * stored as well, but get then returns null again, so that lookup repeats on every call.
     */
    public View cachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);

        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public final void back(View view) {
        // Throws if the view is null, then defers to the normal back handling.
        Intrinsics.checkNotNullParameter(view, "view");
        onBackPressed();
    }

    @Override
    public void onItemSelected(int position, String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // Adds nothing beyond the interface's default helper.
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, position, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // Must come before any cachedView call, or findViewById would have no hierarchy to search.
       setContentView(R.layout.activity_categories);

        // Both are created before the service switch and loadCategories read them.
        api = new ApiClient(this);
        preferences = new PreferenceStore(this);

        SearchView searchBar = (SearchView) cachedView(R.id.searchBar);

        // This is the same cached instance as searchBar. It is used only to reach a Context for
        // resolving the resource id.
        SearchView searchBarText = (SearchView) cachedView(R.id.searchBar);
        Intrinsics.checkNotNullExpressionValue(searchBarText, "searchBar");
        Context context = searchBarText.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "searchBar.context");
        // The fully qualified "android:id/..." name lets getIdentifier take null type and package.
        // getDimension already returns pixels, so the size is
        // applied without being scaled a second time.
        View searchText = searchBar.findViewById(context.getResources().getIdentifier("android:id/search_src_text", null, null));
        Intrinsics.checkNotNullExpressionValue(searchText, "searchBar.findViewById(s\u2026h_src_text\", null, null))");

        ((AutoCompleteTextView) searchText).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.search_bar_text_size));

        // Any service name other than these two keeps the hint from the layout.
        String service = preferences.getServiceName();
        switch (service) {
            case "Market":
                SearchView marketSearchBar = (SearchView) cachedView(R.id.searchBar);
                Intrinsics.checkNotNullExpressionValue(marketSearchBar, "searchBar");
                marketSearchBar.setQueryHint(getString(R.string.search_grocery_items));
                break;
            case "Pharmacy":
                SearchView pharmacySearchBar = (SearchView) cachedView(R.id.searchBar);
                Intrinsics.checkNotNullExpressionValue(pharmacySearchBar, "searchBar");
                pharmacySearchBar.setQueryHint(getString(R.string.search_medical_needs));
                break;
        }
        // Gaining focus opens the product search screen. onResume clears focus so the bar can gain
        // it, and trigger this again, after the user returns.
        searchBar.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    startActivity(new Intent(CategoriesActivity.this, SearchProductsActivity.class));
                }
            }
        });

        SearchView styledSearchBar = (SearchView) cachedView(R.id.searchBar);
        Intrinsics.checkNotNullExpressionValue(styledSearchBar, "searchBar");
        SearchViewStyler.style(styledSearchBar);

        RecyclerView categories = (RecyclerView) cachedView(R.id.categories);
        Intrinsics.checkNotNullExpressionValue(categories, "categories");
        // Lays the categories out two per row.
        categories.setLayoutManager(new GridLayoutManager(this, 2));

        // This empty adapter is the one the skeleton wraps. Hiding the skeleton restores it just
        // before showCategories installs an adapter with the loaded list.
        CategoryAdapter categoriesAdapter = new CategoryAdapter(this, CollectionsKt.emptyList(), this, preferences.getLanguage());
        RecyclerViewSkeletonScreen.Builder skeleton = Skeleton.bind((RecyclerView) cachedView(R.id.categories));
        skeleton.adapter(categoriesAdapter);
        skeleton.color(R.color.shimmer);
        // With shimmer off, placeholder rows use the skeleton_item layout in the plain shimmer
        // color.
        skeleton.shimmer(false);
        skeleton.load(R.layout.skeleton_item);
        RecyclerViewSkeletonScreen skeletonScreen = skeleton.show();
        Intrinsics.checkNotNullExpressionValue(skeletonScreen, "Skeleton.bind(categories\u2026)\n                .show()");
        categoriesSkeleton = skeletonScreen;

        // Called last, so categoriesSkeleton is already set when any callback reaches
        // showCategories.
        loadCategories();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SearchView searchBar = (SearchView) cachedView(R.id.searchBar);
        // Without clearing focus, the bar could keep focus after returning from search and would
        // not fire the focus listener again.
        searchBar.clearFocus();
    }

    @Override
    public void onIndexChanged(int position) {
        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, position);
        // putExtra compiles here only because Category is Serializable or Parcelable, and
        // ProductsActivity reads it under the key "Category".
        Intent intent = new Intent(this, ProductsActivity.class);
        // position indexes the list last given to showCategories. Until that runs, categories is the
        // empty list from the field initializer.
        intent.putExtra("Category", categories.get(position));
        startActivity(intent);
    }
}
