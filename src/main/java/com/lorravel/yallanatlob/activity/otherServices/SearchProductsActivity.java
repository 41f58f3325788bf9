/*
 * Shows a product search screen whose results come from a different backend call depending on the
 * stored service name. The list starts empty. Each change to the query text that reaches two
 * characters calls searchProducts, which sends "Pharmacy" searches to the drugstore endpoint and
 * every other service to the grocery endpoint. An accepted reply replaces products, installs a
 * fresh adapter on the UI thread and shows or hides the empty-state layout. Tapping a row arrives
 * through onIndexChanged, which looks up the product at that position and opens its details. View
 * lookups go through findViewCached.
 */
package com.lorravel.yallanatlob.activity.otherServices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.CartActivity;
import com.lorravel.yallanatlob.adapter.MenuItemAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model2.Product;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

public final class SearchProductsActivity extends AppCompatActivity implements SelectionListener {
    /**
     * Holds the list most recently accepted from a search reply; onIndexChanged indexes into it,
     * so it must stay in step with what the installed adapter shows.
     */
    private List products = CollectionsKt.emptyList();
    private ApiClient yallaNatlobAPI;
    private MenuItemAdapter adapter;
    private PreferenceStore preferences;
    /**
     * Created lazily by findViewCached and maps a layout id to the view found for it.
     */
    private HashMap viewCache;

    @Override
    public void onItemSelected(int position, String type) {
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, position, type);
    }

    @Override
    public void onIndexChanged(int position) {
        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, position);
        // The row position is used directly as an index into products, so position 3 yields the
        // fourth product of the last accepted reply.
        int productId = ((Product) this.products.get(position)).getId();
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("Product ID", productId);
        System.out.println(productId);
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_products);

        yallaNatlobAPI = new ApiClient(this);
        preferences = new PreferenceStore(this);
        adapter = new MenuItemAdapter(this, this, preferences);
        // The adapter starts with the empty products list, so nothing is shown until a query of
        // two or more characters returns results.
        adapter.setItems(this.products);
        RecyclerView productList = (RecyclerView)this.findViewCached(R.id.rvProducts);
        productList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        productList.setAdapter(adapter);
        SearchView searchBar = (SearchView)this.findViewCached(R.id.searchBar);
        // The search view's own context supplies the resources used to resolve the framework id
        // below.
        Context context = searchBar.getContext();
        // The SearchView's inner text field is only reachable through its framework id
        int id = context.getResources().getIdentifier("android:id/search_src_text", null, null);
        AutoCompleteTextView queryText = (AutoCompleteTextView)searchBar.findViewById(id);
        // getDimension already returns pixels, so the size
        // is applied without scaling it again.
        queryText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.search_bar_text_size));
        int hintRes;
        // Any other service name keeps the layout's default hint.
        switch(this.preferences.getServiceName()) {
            case "Market":
                searchBar = (SearchView)this.findViewCached(R.id.searchBar);
                hintRes = R.string.search_grocery_items;
                searchBar.setQueryHint(this.getString(hintRes));
                break;
            case "Pharmacy":
                searchBar = (SearchView)this.findViewCached(R.id.searchBar);
                hintRes = R.string.search_medical_needs;
                searchBar.setQueryHint(this.getString(hintRes));
        }

        searchBar = (SearchView)this.findViewCached(R.id.searchBar);
        // Focus is requested once the hint is set, so the search field is active as soon as the
        // screen opens.
        searchBar.requestFocus();
        searchBar = (SearchView)this.findViewCached(R.id.searchBar);
        searchBar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled; searching already happens as the
                // text changes, so submit triggers nothing further.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A null or one-character query clears the list, while "ab" or longer starts a
                // search; e.g. typing "a" then "as" clears first and searches second.
                if (newText != null && newText.length() >= 2) {
                    SearchProductsActivity.this.searchProducts(newText);
                } else {
                    // Clearing installs a new adapter holding an empty list rather than emptying
                    // the old one. The products field and the empty-state layout are left as they
                    // were.
                    SearchProductsActivity.this.adapter = new MenuItemAdapter(SearchProductsActivity.this, SearchProductsActivity.this, SearchProductsActivity.this.preferences);
                    MenuItemAdapter currentAdapter = SearchProductsActivity.this.adapter;
                    if (currentAdapter != null) {
                        currentAdapter.setItems(CollectionsKt.emptyList());
                    }

                    RecyclerView productList = (RecyclerView)SearchProductsActivity.this.findViewCached(R.id.rvProducts);

                    productList.setAdapter(adapter);
                }

                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ImageView badge = (ImageView)this.findViewCached(R.id.badge);
        // Refreshed on every resume, so the badge reflects cart changes made on other screens
        // before returning here.
        AppUtils.updateCartBadge(badge, this.preferences.getServiceName());
    }

    public final void searchProducts(String name) {
        // The activity's content root anchors both the offline snackbar and any error snackbar
        // from the request callbacks below.
        final View view = this.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        // With no network, only a snackbar is shown and no request is sent, so the current list
        // stays on screen.
        if (!AppUtils.isNetworkAvailable(this)) {
            String message = this.getString(R.string.no_internet_connection);
            AppUtils.showSnackbar(this, view, message, Snackbar.LENGTH_LONG);
        } else {
            // Only the exact name "Pharmacy" selects the drugstore search; "Market" and any other
            // value fall through to the grocery search.
            if ("Pharmacy".equals(this.preferences.getServiceName())) {

                // The first callback receives the result list and the second an error message
                // string; each is wrapped as a Kotlin function that returns Unit.
                yallaNatlobAPI.searchDrugstores(name, new Function1() {
                    public Object invoke(Object result) {
                        this.handleProducts((List)result);
                        return Unit.INSTANCE;
                    }

                    public final void handleProducts(final List it) {
                        // A reply for a query no longer in the field is dropped, so a late reply
                        // neither refills a cleared list nor overwrites a newer search's results.
                        if (!name.equals(((SearchView) SearchProductsActivity.this.findViewCached(R.id.searchBar)).getQuery().toString())) return;
                        // The field is updated before the UI work is queued, so onIndexChanged
                        // already indexes the new list when the adapter swap runs.
                        SearchProductsActivity.this.products = it;
                        // runOnUiThread runs the block at once when already on the UI thread and
                        // posts it otherwise, so the view changes are valid whichever thread the
                        // client calls back on.
                        SearchProductsActivity.this.runOnUiThread(new Runnable() {
                            public final void run() {
                                SearchProductsActivity.this.adapter = new MenuItemAdapter(SearchProductsActivity.this, SearchProductsActivity.this, SearchProductsActivity.this.preferences);
                                MenuItemAdapter currentAdapter = SearchProductsActivity.this.adapter;
                                if (currentAdapter != null) {
                                    currentAdapter.setItems(SearchProductsActivity.this.products);
                                }

                                RecyclerView productList = (RecyclerView)SearchProductsActivity.this.findViewCached(R.id.rvProducts);

                                productList.setAdapter(adapter);
                                ConstraintLayout emptyLayout;
                                // An empty reply makes the empty-state layout visible; a non-empty
                                // one hides it, so a previous "no results" state disappears when
                                // results arrive.
                                if (it.isEmpty()) {
                                    emptyLayout = (ConstraintLayout)SearchProductsActivity.this.findViewCached(R.id.emptyLayout);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout = (ConstraintLayout)SearchProductsActivity.this.findViewCached(R.id.emptyLayout);
                                    emptyLayout.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                }, new Function1() {
                    public Object invoke(Object message) {
                        this.showError((String)message);
                        return Unit.INSTANCE;
                    }

                    public final void showError(String it) {
                        // The message text from the client is shown unchanged, and the list keeps
                        // its previous contents.
                        AppUtils.showSnackbar(SearchProductsActivity.this, view, it, Snackbar.LENGTH_LONG);
                    }
                });
            } else {
                yallaNatlobAPI.searchGroceries(name, new Function1() {
                    public Object invoke(Object result) {
                        this.handleProducts((List)result);
                        return Unit.INSTANCE;
                    }

                    public final void handleProducts(final List it) {
                        // Same stale-reply check as in the drugstore branch: only a reply whose
                        // query still matches the field's text is applied.
                        if (!name.equals(((SearchView) SearchProductsActivity.this.findViewCached(R.id.searchBar)).getQuery().toString())) return;
                        SearchProductsActivity.this.products = it;
                        SearchProductsActivity.this.runOnUiThread(new Runnable() {
                            public final void run() {
                                SearchProductsActivity.this.adapter = new MenuItemAdapter(SearchProductsActivity.this, SearchProductsActivity.this, SearchProductsActivity.this.preferences);
                                MenuItemAdapter currentAdapter = SearchProductsActivity.this.adapter;
                                if (currentAdapter != null) {
                                    currentAdapter.setItems(SearchProductsActivity.this.products);
                                }

                                RecyclerView productList = (RecyclerView)SearchProductsActivity.this.findViewCached(R.id.rvProducts);

                                productList.setAdapter(adapter);
                                ConstraintLayout emptyLayout;
                                if (it.isEmpty()) {
                                    emptyLayout = (ConstraintLayout)SearchProductsActivity.this.findViewCached(R.id.emptyLayout);
                                    emptyLayout.setVisibility(View.VISIBLE);
                                } else {
                                    emptyLayout = (ConstraintLayout)SearchProductsActivity.this.findViewCached(R.id.emptyLayout);
                                    emptyLayout.setVisibility(View.GONE);
                                }

                            }
                        });
                    }
                }, new Function1() {
                    public Object invoke(Object message) {
                        this.showError((String)message);
                        return Unit.INSTANCE;
                    }

                    public final void showError(String it) {
                        // Grocery errors use the same long snackbar on the content root as
                        // drugstore errors.
                        AppUtils.showSnackbar(SearchProductsActivity.this, view, it, Snackbar.LENGTH_LONG);
                    }
                });
            }

        }
    }

    public final void back(View view) {
        // Delegates to the activity's standard back handling.
        this.onBackPressed();
    }

    public final void goToCart(View view) {
        // The cart checked matches the service: "Pharmacy" uses the pharmacy cart, any other name
        // uses the market cart.
        if ("Pharmacy".equals(this.preferences.getServiceName())) {
            if (AppUtils.getPharmacyCartItems().isEmpty()) {
                String message = this.getString(R.string.cart_is_empty);
                // An empty cart shows a snackbar anchored at the view passed in and returns
                // without opening the cart screen.
                AppUtils.showSnackbar(this, view, message, Snackbar.LENGTH_LONG);
                return;
            }
        } else {
            if (AppUtils.getMarketCartItems().isEmpty()) {
                String message = this.getString(R.string.cart_is_empty);
                AppUtils.showSnackbar(this, view, message, Snackbar.LENGTH_LONG);
                return;
            }
        }

        Intent intent = new Intent(this, CartActivity.class);
        this.startActivity(intent);
    }

    /**
     * Looks each id up in the view hierarchy once and returns the stored view on later calls; e.g.
     * the first call for R.id.searchBar searches the layout, and later calls read the map. Because
     * the content view is set only once, in onCreate, cached views stay valid for the activity's
     * lifetime.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A lookup that finds no view stores null, which reads back as missing, so that id is
        // searched again on its next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
