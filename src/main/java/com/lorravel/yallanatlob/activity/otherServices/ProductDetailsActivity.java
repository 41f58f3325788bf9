package com.lorravel.yallanatlob.activity.otherServices;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.CartActivity;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model2.Product;
import com.squareup.picasso.Picasso;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * Shows details for a product selected from either the Pharmacy or
 * Market menu.  The service name in preferences determines which
 * section of the catalog this activity was launched from and therefore
 * which cart will receive the added item.  The quantity controls
 * reflect how many units of this product have been added to the cart.
 */
public final class ProductDetailsActivity extends AppCompatActivity {

    private ApiClient api;
    private View rootView;
    private PreferenceStore preferences;
    private int productId;

    // Quantity tracks the number of units of the current product that
    // have been added to the active cart when quantity > 0.  When the
    // product is first displayed it will be zero unless the item has
    // already been added to the cart.
    private int quantity;
    private Product product;
    private HashMap<Integer, View> viewCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        // The content frame is used both to find the loading indicator and as the anchor for
        // showMessage.
        rootView = getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
        preferences = new PreferenceStore(this);
        api = new ApiClient(this);
        // Falls back to 0 when the launching intent has no "Product ID" extra; the key must match
        // what the sender puts.
        productId = getIntent().getIntExtra("Product ID", 0);
        System.out.println(productId);
        // Shown before the request starts; the load callbacks hide it again.
        rootView.findViewById(R.id.siginLoading).setVisibility(View.VISIBLE);
        // Load either a pharmacy item or a market item based on the
        // currently selected service.
        final String service = preferences.getServiceName();
        // Any service name other than exactly "Pharmacy" loads through the market endpoint, while
        // the cart methods act only on exactly "Pharmacy" or "Market".
        if ("Pharmacy".equals(service)) {
            loadPharmacyProduct();
        } else {
            loadMarketProduct();
        }
        // Hide the quantity controls initially.  They will be shown
        // when the user adds the item to the cart.
        hideQuantityControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refresh the cart badge and synchronise the local quantity
        // state with the contents of the cart so that the controls
        // reflect whether the item is present.
        AppUtils.updateCartBadge((ImageView) findCachedView(R.id.badge), preferences.getServiceName());
        // Before the product has loaded, syncCartState only redraws the current quantity, because
        // it returns early while product is null.
        syncCartState();
    }

    /**
     * Adds this product to the currently active cart.  When first
     * added quantity becomes one.  Subsequent taps using the plus
     * button will adjust the quantity via {@link #updateCartQuantity()}.
     */
    private void addToCart() {
        // Taps that come before the product has loaded do nothing.
        if (product == null) return;
        // Set to one rather than incremented, because plus() only reaches here while quantity is
        // zero.
        quantity = 1;
        product.setQuantity(quantity);
        ((TextView) findCachedView(R.id.productQuantity)).setText(String.valueOf(quantity));
        final String service = preferences.getServiceName();
        if ("Pharmacy".equals(service)) {
            // The in-memory cart is changed first and then saved, so preferences always receive
            // the list that already holds the new item.
            AppUtils.getPharmacyCartItems().add(product);
            preferences.setPharmacyCart(AppUtils.getPharmacyCartItems());
        } else if ("Market".equals(service)) {
            AppUtils.getMarketCartItems().add(product);
            preferences.setMarketCart(AppUtils.getMarketCartItems());
        }
        showQuantityControls();
        // The badge is refreshed after saving, so it counts the newly added item.
        AppUtils.updateCartBadge((ImageView) findCachedView(R.id.badge), preferences.getServiceName());
    }

    /**
     * Reveals the quantity controls and styles the plus button with the
     * accent background and a white icon.
     */
    private void showQuantityControls() {
        findCachedView(R.id.btnMinusQty).setVisibility(View.VISIBLE);
        findCachedView(R.id.productQuantity).setVisibility(View.VISIBLE);
        // The plus button uses the accent tint with a white icon while the item is in the cart,
        // and hideQuantityControls restores the background and label colours.
        ColorStateList color = ContextCompat.getColorStateList(this, R.color.accent);
        int iconColor = ContextCompat.getColor(this, R.color.white);
        ((ImageButton) findCachedView(R.id.btnPlusQty))
                .setBackgroundTintList(color);
        ((ImageButton) findCachedView(R.id.btnPlusQty))
                .setColorFilter(iconColor);
    }

    /**
     * Synchronises the local quantity state with the currently active
     * cart.  If the product exists in the cart the quantity is read
     * from the cart and the controls are displayed accordingly,
     * otherwise they are hidden.
     */
    private void syncCartState() {
        if (product == null) {
            refreshQuantityView();
            return;
        }
        final String service = preferences.getServiceName();
        if ("Pharmacy".equals(service)) {
            // Check if the product exists in the pharmacy cart
            boolean missing = true;
            int index = -1;
            int position = 0;
            // Matches by id and stops at the first hit, so index is the position of the earliest
            // entry with this product's id.
            for (Product p : AppUtils.getPharmacyCartItems()) {
                if (p.getId() == product.getId()) {
                    missing = false;
                    index = position;
                    break;
                }
                position++;
            }
            // Not in the cart, so the controls return to their initial hidden state with a
            // quantity of zero.
            if (missing) {
                quantity = 0;
                refreshQuantityView();
                return;
            }
            // The activity now holds the same object stored in the cart, so it carries the stored
            // quantity and later setQuantity calls change that cart entry directly.
            product = AppUtils.getPharmacyCartItems().get(index);
            quantity = product.getQuantity();
        } else if ("Market".equals(service)) {
            boolean missing = true;
            int index = -1;
            int position = 0;
            for (Product p : AppUtils.getMarketCartItems()) {
                if (p.getId() == product.getId()) {
                    missing = false;
                    index = position;
                    break;
                }
                position++;
            }
            if (missing) {
                quantity = 0;
                refreshQuantityView();
                return;
            }
            product = AppUtils.getMarketCartItems().get(index);
            quantity = product.getQuantity();
        }
        // Quantity now holds the value from the cart.  Update the UI.
        refreshQuantityView();
    }

    /**
     * Updates the quantity text and toggles the controls based on
     * whether quantity has reached zero or not.  When zero the
     * quantity controls are hidden to mimic the initial appearance.
     */
    private void refreshQuantityView() {
        ((TextView) findCachedView(R.id.productQuantity)).setText(String.valueOf(quantity));
        // Zero is the only value that hides the controls; any positive quantity shows them.
        if (quantity == 0) {
            hideQuantityControls();
        } else {
            showQuantityControls();
        }
    }

    /**
     * Synchronises an existing cart entry with the updated quantity.
     * Assumes that the cart already contains the product and finds it
     * by comparing IDs.
     */
    private void updateCartQuantity() {
        // The new quantity goes onto the product before it is written back, so the replaced cart
        // entry and the saved cart both carry it.
        product.setQuantity(quantity);
        ((TextView) findCachedView(R.id.productQuantity)).setText(String.valueOf(quantity));
        final String service = preferences.getServiceName();
        if ("Pharmacy".equals(service)) {
            int index = -1;
            int position = 0;
            for (Product p : AppUtils.getPharmacyCartItems()) {
                if (p.getId() == product.getId()) {
                    index = position;
                    break;
                }
                position++;
            }
            // Replaces the entry found by id, then saves the whole cart so the stored copy matches
            // the in-memory list.
            AppUtils.getPharmacyCartItems().set(index, product);
            preferences.setPharmacyCart(AppUtils.getPharmacyCartItems());
        } else if ("Market".equals(service)) {
            int index = -1;
            int position = 0;
            for (Product p : AppUtils.getMarketCartItems()) {
                if (p.getId() == product.getId()) {
                    index = position;
                    break;
                }
                position++;
            }
            AppUtils.getMarketCartItems().set(index, product);
            preferences.setMarketCart(AppUtils.getMarketCartItems());
        }
    }

    /**
     * Hides the quantity selector buttons and restores the add button
     * styling.  Called when the item is removed from the cart or
     * when the item is not in the cart.
     */
    private void hideQuantityControls() {
        findCachedView(R.id.btnMinusQty).setVisibility(View.INVISIBLE);
        findCachedView(R.id.productQuantity).setVisibility(View.INVISIBLE);
        ColorStateList color = ContextCompat.getColorStateList(this, R.color.background);
        int iconColor = ContextCompat.getColor(this, R.color.label);
        ((ImageButton) findCachedView(R.id.btnPlusQty))
                .setBackgroundTintList(color);
        ((ImageButton) findCachedView(R.id.btnPlusQty))
                .setColorFilter(iconColor);
    }

    /**
     * Looks up a view by id, caching the result for later calls.
     */
    public View findCachedView(int id) {
        // The map is created on the first lookup, so the first call may come before any other
        // setup in this class.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A lookup that finds nothing stores null, and get() returns null for it again, so a
        // missing view is looked up anew on every call rather than cached.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Handles the back button click from the header.  Simply finishes
     * the activity to return to the previous screen.
     */
    public final void back(View view) {
        finish();
    }

    /**
     * Opens the cart activity for the active service.  If the current
     * cart is empty the user is shown a message instead.  A
     * marketCartItems extra is passed when the active service is not
     * "Pharmacy".
     */
    public final void goToCart(View view) {
        // Determine if the current cart contains any items.  Use
        // appropriate cart based on the active service.  If empty,
        // inform the user rather than opening the cart.
        final String service = preferences.getServiceName();
        if ("Pharmacy".equals(service)) {
            // An empty cart shows a message and leaves the user on this screen.
            if (AppUtils.getPharmacyCartItems().isEmpty()) {
                AppUtils.showSnackbar(this, view,
                        getString(R.string.cart_is_empty));
                return;
            }
            Intent intent = new Intent(this, CartActivity.class);
            startActivity(intent);
        } else {
            if (AppUtils.getMarketCartItems().isEmpty()) {
                AppUtils.showSnackbar(this, view,
                        getString(R.string.cart_is_empty));
                return;
            }
            Intent intent = new Intent(this, CartActivity.class);
            // Only the market branch passes its cart as an extra; the pharmacy branch opens the
            // cart screen with no extras.
            intent.putExtra("marketCartItems", AppUtils.getMarketCartItems());
            startActivity(intent);
        }
    }

    /**
     * Removes one unit of this product from the cart when quantity is
     * greater than one.  When quantity is one the item is removed from
     * the cart and the controls are hidden.
     */
    public final void minus(View view) {
        // At one unit the entry is removed instead of dropping to zero, so any product in a cart
        // always has a quantity of at least one.
        if (quantity == 1) {
            removeFromCart();
        } else {
            quantity--;
            updateCartQuantity();
        }
    }

    /**
     * Removes this product from the current cart and resets the
     * quantity state.  After removal the quantity controls are
     * hidden and the badge is updated.
     */
    private void removeFromCart() {
        final String service = preferences.getServiceName();
        if ("Pharmacy".equals(service)) {
            // Removal and the quantity reset happen only when the active cart has entries.
            if (!AppUtils.getPharmacyCartItems().isEmpty()) {
                quantity = 0;
                int index = -1;
                int position = 0;
                for (Product p : AppUtils.getPharmacyCartItems()) {
                    if (p.getId() == product.getId()) {
                        index = position;
                        break;
                    }
                    position++;
                }
                AppUtils.getPharmacyCartItems().remove(index);
                preferences.setPharmacyCart(AppUtils.getPharmacyCartItems());
            }
        } else if ("Market".equals(service)) {
            if (!AppUtils.getMarketCartItems().isEmpty()) {
                quantity = 0;
                int index = -1;
                int position = 0;
                for (Product p : AppUtils.getMarketCartItems()) {
                    if (p.getId() == product.getId()) {
                        index = position;
                        break;
                    }
                    position++;
                }
                AppUtils.getMarketCartItems().remove(index);
                preferences.setMarketCart(AppUtils.getMarketCartItems());
            }
        }
        // Runs for every service, so the controls are hidden even when neither cart was changed.
        hideQuantityControls();
        AppUtils.updateCartBadge((ImageView) findCachedView(R.id.badge), preferences.getServiceName());
    }

    /**
     * Adds this product to the cart or increments its quantity when
     * already present.  Invoked when the user taps the plus button.
     */
    public final void plus(View view) {
        // Zero means the product is not in the active cart, so the first tap adds it and later
        // taps only raise the stored quantity.
        if (quantity == 0) {
            addToCart();
        } else {
            quantity++;
            updateCartQuantity();

        }
    }

    /**
     * Loads details for a pharmacy product.  The ApiClient returns a
     * generic Product regardless of whether it originated from the
     * pharmacy or market endpoints.  After retrieval the UI is
     * populated with the product information.
     */
    private void loadPharmacyProduct() {
        // Without a network connection a message is shown and no request is sent.
        if (!AppUtils.isNetworkAvailable(this)) {
            rootView.findViewById(R.id.siginLoading).setVisibility(View.GONE);
            String message = getString(R.string.no_internet_connection);
            AppUtils.showSnackbar(this,
                    rootView, message);
            return;
        }
        // Pharmacy items come from fetchDrugstoreProductDetails, while market items use fetchGroceryProductDetails; both return
        // a Product.
        api.fetchDrugstoreProductDetails(productId, new PharmacyLoadSuccessCallback(), new PharmacyLoadErrorCallback());
    }

    /**
     * Loads details for a market product.  Works like
     * {@link #loadPharmacyProduct()} but uses a different endpoint in
     * the underlying ApiClient.  Success and error callbacks are
     * passed as Kotlin lambdas as defined in the ApiClient.
     */
    private void loadMarketProduct() {
        if (!AppUtils.isNetworkAvailable(this)) {
            rootView.findViewById(R.id.siginLoading).setVisibility(View.GONE);
            String message = getString(R.string.no_internet_connection);
            AppUtils.showSnackbar(this,
                    rootView, message);
            return;
        }
        api.fetchGroceryProductDetails(productId, new ProductLoadSuccessCallback(), new ProductLoadErrorCallback());
    }

    /**
     * Lambda callback for market product loads.  When fetchGroceryProductDetails
     * completes successfully this method populates the UI with the
     * returned product.  If the item has no description it will
     * simply leave the description field empty.
     */
    private class ProductLoadSuccessCallback extends Lambda<Unit> implements
            Function1<Product, Unit> {
        ProductLoadSuccessCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Product value) {
            onProductLoaded(value);
            return Unit.INSTANCE;
        }

        public final void onProductLoaded(final Product it) {
            // Assigned before the UI update is posted, so the syncCartState call inside run sees
            // the loaded product.
            product = it;
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Load image using Picasso.
                    Picasso.get().load(it.getImageUrl()).into((ShapeableImageView) findCachedView(R.id.productImage));
                    ((TextView) findCachedView(R.id.productName))
                            .setText(it.getLocalizedName(preferences.getLanguage()));
                    // A missing localized description is shown as an empty field rather than null.
                    String desc =
                            it.getLocalizedDescription(preferences.getLanguage()) != null
                                    ? it.getLocalizedDescription(preferences.getLanguage())
                                    : "";
                    ((TextView) findCachedView(R.id.productDescription))
                            .setText(desc);
                    ((TextView) findCachedView(R.id.productPrice)).setText(it.getPrice() + getString(R.string.sdg));
                    // Runs after product is set, so an item already in the cart opens with its
                    // stored quantity and visible controls instead of the hidden state set in
                    // onCreate.
                    syncCartState();
                    // Hidden only after every field has been filled and the cart state synced.
                    rootView.findViewById(R.id.siginLoading)
                            .setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Lambda callback for market product load failures.  Hides the
     * loading indicator and displays the error message to the user.
     */
    private class ProductLoadErrorCallback extends Lambda<Unit> implements
            Function1<String, Unit> {
        ProductLoadErrorCallback() {
            super(1);
        }

        @Override
        public Unit invoke(String value) {
            onProductError(value);
            return Unit.INSTANCE;
        }

        public final void onProductError(final String it) {
            // The indicator is hidden on the UI thread, while the message is shown directly from
            // the callback's own thread.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    rootView.findViewById(R.id.siginLoading)
                            .setVisibility(View.GONE);
                }
            });
            AppUtils.showSnackbar(ProductDetailsActivity.this,
                    rootView, it);
        }
    }
    /**
     * Lambda callback for pharmacy product loads.  After the API call
     * succeeds, the UI is updated on the main thread by invoking
     * {@link #runOnUiThread(java.lang.Runnable)}.  The loading
     * indicator is hidden after the fields are populated and also
     * right after posting the update.
     */
    private class PharmacyLoadSuccessCallback extends Lambda<Unit> implements
            Function1<Product, Unit> {
        PharmacyLoadSuccessCallback() {
            super(1);
        }

        @Override
        public Unit invoke(Product value) {
            onProductLoaded(value);
            return Unit.INSTANCE;
        }

        public final void onProductLoaded(final Product it) {
            product = it;
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    Picasso.get().load(it.getImageUrl()).into((ShapeableImageView) findCachedView(R.id.productImage));
                    ((TextView) findCachedView(R.id.productName))
                            .setText(Intrinsics.areEqual(preferences.getLanguage(),
                                    "en") ? it.getName() : it.getNameAr());
                    String desc =
                            it.getLocalizedDescription(preferences.getLanguage()) != null
                                    ? it.getLocalizedDescription(preferences.getLanguage())
                                    : "";
                    ((TextView) findCachedView(R.id.productDescription))
                            .setText(desc);
                    ((TextView) findCachedView(R.id.productPrice)).setText(it.getPrice() + getString(R.string.sdg));
                    syncCartState();
                    rootView.findViewById(R.id.siginLoading)
                            .setVisibility(View.GONE);
                }
            });
            rootView.findViewById(R.id.siginLoading)
                    .setVisibility(View.GONE);
        }
    }

    /**
     * Lambda callback for pharmacy product load failures.  Hides the
     * loading indicator and displays the error message returned by
     * the API.
     */
    private class PharmacyLoadErrorCallback extends Lambda<Unit> implements
            Function1<String, Unit> {
        PharmacyLoadErrorCallback() {
            super(1);
        }

        @Override
        public Unit invoke(String value) {
            onProductError(value);
            return Unit.INSTANCE;
        }

        public final void onProductError(final String it) {
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    rootView.findViewById(R.id.siginLoading)
                            .setVisibility(View.GONE);
                }
            });
            AppUtils.showSnackbar(ProductDetailsActivity.this,
                    rootView, it);
        }
    }
}
