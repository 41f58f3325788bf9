/*
 * Shows the signed-in user's past orders in a vertical list and opens the details screen for a
 * tapped order. onCreate reads the token, service name and language from PreferenceStore and
 * covers the list with a skeleton placeholder. Each onResume picks a loader by service name. The
 * "Restaurants" loader fills orders, and the other loader fills previousOrders. On success a
 * loader stores the list, then on the UI thread hides the skeleton, installs a fresh OrderAdapter
 * and toggles emptyLayout. On failure it shows the message as a snackbar. onItemSelected uses the
 * adapter position as an index into whichever of the two lists matches the tapped item's type.
 */
package com.lorravel.yallanatlob.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.HomeActivity;
import com.lorravel.yallanatlob.adapter.OrderAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.Order;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class RecentOrdersActivity extends AppCompatActivity implements SelectionListener {
    private ApiClient yallaNatlobApi;
    private PreferenceStore preferences;
    private String token;
    /**
     * Holds restaurant results only; it is written by loadRestaurantOrders and read by
     * onItemSelected when the type is "Restaurant Order". It starts as an empty list rather than
     * null.
     */
    private List<Order> orders = CollectionsKt.emptyList();
    /**
     * Holds results for every service other than "Restaurants". These use the model2 Order type.
     * onItemSelected reads this list for any item type other than "Restaurant Order".
     */
    private List<com.lorravel.yallanatlob.model2.Order> previousOrders = CollectionsKt.emptyList();
    private View rootView;
    /**
     * Maps Integer view ids to views. It is created on first use by findCachedViewById.
     */
    private HashMap viewCache;
    /**
     * Set once in onCreate. Each success callback hides it before installing the real adapter.
     */
    private SkeletonScreen recentOrdersSkeleton;
    /**
     * Read from the "Tracking" int extra, defaulting to 0 when absent. back() branches on it.
     */
    private int trackingMode;

    @Override
    public void onIndexChanged(int index) {
        // Only forwards to the interface's default behaviour; this screen adds nothing for index
        // changes.
        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, index);
    }

    /**
     * Used for every service except "Restaurants". "Pharmacy" goes through fetchDrugstoreOrderHistory and any
     * other name through fetchGroceryOrderHistory. Both fill previousOrders and share the same display steps.
     */
    private final void loadPreviousOrders() {
        // Without a connection no request is made. The skeleton is therefore left showing and
        // emptyLayout is not touched, because only a success callback changes either.
        if (!AppUtils.isNetworkAvailable(this)) {
            View view = this.rootView;
            if (view != null) {
                String string = this.getString(R.string.no_internet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_internet_connection)");
                AppUtils.showSnackbar(this, view, string);
                return;
            }
            // rootView is assigned in onCreate, so this throw can only be reached if the method
            // runs before onCreate.
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        PreferenceStore preferenceStore = this.preferences;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // An exact, case-sensitive match. A null service name is compared without throwing and
        // falls to the grocery branch.
        if (Intrinsics.areEqual(preferenceStore.getServiceName(), "Pharmacy")) {
            ApiClient apiClient = this.yallaNatlobApi;
            if (apiClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
                throw null;
            }
            String token = this.token;
            if (token != null) {
                // The first callback receives the order list on success and the second receives an
                // error message. Both stay anonymous classes that capture this activity.
                apiClient.fetchDrugstoreOrderHistory(token, new Function1<List<? extends com.lorravel.yallanatlob.model2.Order>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends com.lorravel.yallanatlob.model2.Order> result) {
                        // The raw cast narrows the wildcard list so it can be stored in
                        // previousOrders.
                        handleOrders((List) result);
                        return Unit.INSTANCE;
                    }

                    public final void handleOrders(List<com.lorravel.yallanatlob.model2.Order> list) {
                        Intrinsics.checkNotNullParameter(list, "it");
                        // The list is stored before the UI work is posted. That way the adapter
                        // and later onItemSelected calls index the same list, and adapter position
                        // 0 is previousOrders.get(0).
                        RecentOrdersActivity.this.previousOrders = list;
                        // runOnUiThread keeps the view changes on the main thread, whatever thread
                        // the client calls back on.
                        RecentOrdersActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                RecentOrdersActivity.this.recentOrdersSkeleton.hide();
                                RecyclerView recyclerView = (RecyclerView) RecentOrdersActivity.this.findCachedViewById(R.id.recentOrders);
                                Intrinsics.checkNotNullExpressionValue(recyclerView, "recentOrders");
                                // The activity is passed as both context and SelectionListener, so
                                // taps on rows come back to onItemSelected. Service name and
                                // language are read again from preferences at this moment.
                                recyclerView.setAdapter(new OrderAdapter(RecentOrdersActivity.this, RecentOrdersActivity.this.previousOrders, RecentOrdersActivity.this, RecentOrdersActivity.this.preferences.getServiceName(), RecentOrdersActivity.this.preferences.getLanguage()));
                                // An empty result sets emptyLayout to VISIBLE, and any order
                                // sets it to GONE. The adapter is replaced either way, so an
                                // empty response leaves no old rows behind.
                                if (!list.isEmpty()) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) RecentOrdersActivity.this.findCachedViewById(R.id.emptyLayout);
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "emptyLayout");
                                    constraintLayout.setVisibility(View.GONE);
                                    return;
                                }
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) RecentOrdersActivity.this.findCachedViewById(R.id.emptyLayout);
                                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "emptyLayout");
                                constraintLayout2.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String result) {
                        // A failure leaves the skeleton visible and any previously shown list
                        // unchanged.
                        showError(result);
                        return Unit.INSTANCE;
                    }

                    public final void showError(String message) {
                        Intrinsics.checkNotNullParameter(message, "it");
                        AppUtils.showSnackbar(RecentOrdersActivity.this, RecentOrdersActivity.this.rootView, message);
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("token");
                throw null;
            }
        } else {
            ApiClient apiClient = this.yallaNatlobApi;
            if (apiClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
                throw null;
            }
            String token = this.token;
            if (token != null) {
                // Identical to the pharmacy branch except for the endpoint; the result still lands
                // in previousOrders.
                apiClient.fetchGroceryOrderHistory(token, new Function1<List<? extends com.lorravel.yallanatlob.model2.Order>, Unit>() {
                    @Override
                    public Unit invoke(List<? extends com.lorravel.yallanatlob.model2.Order> result) {
                        handleOrders((List) result);
                        return Unit.INSTANCE;
                    }

                    public final void handleOrders(List<com.lorravel.yallanatlob.model2.Order> list) {
                        Intrinsics.checkNotNullParameter(list, "it");
                        RecentOrdersActivity.this.previousOrders = list;
                        RecentOrdersActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                RecentOrdersActivity.this.recentOrdersSkeleton.hide();
                                RecyclerView recyclerView = (RecyclerView) RecentOrdersActivity.this.findCachedViewById(R.id.recentOrders);
                                Intrinsics.checkNotNullExpressionValue(recyclerView, "recentOrders");
                                recyclerView.setAdapter(new OrderAdapter(RecentOrdersActivity.this, RecentOrdersActivity.this.previousOrders, RecentOrdersActivity.this, RecentOrdersActivity.this.preferences.getServiceName(), RecentOrdersActivity.this.preferences.getLanguage()));
                                if (!list.isEmpty()) {
                                    ConstraintLayout constraintLayout = (ConstraintLayout) RecentOrdersActivity.this.findCachedViewById(R.id.emptyLayout);
                                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "emptyLayout");
                                    constraintLayout.setVisibility(View.GONE);
                                    return;
                                }
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) RecentOrdersActivity.this.findCachedViewById(R.id.emptyLayout);
                                Intrinsics.checkNotNullExpressionValue(constraintLayout2, "emptyLayout");
                                constraintLayout2.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                }, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String result) {
                        showError(result);
                        return Unit.INSTANCE;
                    }

                    public final void showError(String message) {
                        Intrinsics.checkNotNullParameter(message, "it");
                        AppUtils.showSnackbar(RecentOrdersActivity.this, RecentOrdersActivity.this.rootView, message);
                    }
                });
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("token");
                throw null;
            }
        }
    }

    /**
     * Loads orders for the "Restaurants" service through fetchMyOrders into the orders field. It
     * uses the model Order type and otherwise repeats the network check and display steps of
     * loadPreviousOrders.
     */
    private final void loadRestaurantOrders() {
        if (!AppUtils.isNetworkAvailable(this)) {
            View view = this.rootView;
            if (view != null) {
                String string = this.getString(R.string.no_internet_connection);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_internet_connection)");
                AppUtils.showSnackbar(this, view, string);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
            throw null;
        }
        ApiClient apiClient = this.yallaNatlobApi;
        if (apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
            throw null;
        }
        String token = this.token;
        if (token != null) {
            apiClient.fetchMyOrders(token, new Function1<List<? extends Order>, Unit>() {
                @Override
                public Unit invoke(List<? extends Order> result) {
                    handleOrders((List) result);
                    return Unit.INSTANCE;
                }

                public final void handleOrders(List<Order> list) {
                    Intrinsics.checkNotNullParameter(list, "it");
                    // onItemSelected indexes this list by adapter position for "Restaurant Order"
                    // items, so it must be replaced together with the adapter.
                    RecentOrdersActivity.this.orders = list;
                    RecentOrdersActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            RecentOrdersActivity.this.recentOrdersSkeleton.hide();
                            RecyclerView recyclerView = (RecyclerView) RecentOrdersActivity.this.findCachedViewById(R.id.recentOrders);
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "recentOrders");
                            recyclerView.setAdapter(new OrderAdapter(RecentOrdersActivity.this, RecentOrdersActivity.this.orders, RecentOrdersActivity.this, RecentOrdersActivity.this.preferences.getServiceName(), RecentOrdersActivity.this.preferences.getLanguage()));
                            if (!list.isEmpty()) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) RecentOrdersActivity.this.findCachedViewById(R.id.emptyLayout);
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "emptyLayout");
                                constraintLayout.setVisibility(View.GONE);
                                return;
                            }
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) RecentOrdersActivity.this.findCachedViewById(R.id.emptyLayout);
                            Intrinsics.checkNotNullExpressionValue(constraintLayout2, "emptyLayout");
                            constraintLayout2.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }, new Function1<String, Unit>() {
                @Override
                public Unit invoke(String result) {
                    showError(result);
                    return Unit.INSTANCE;
                }

                public final void showError(String message) {
                    Intrinsics.checkNotNullParameter(message, "it");
                    // Shown on rootView; the skeleton stays up after a failed request.
                    AppUtils.showSnackbar(RecentOrdersActivity.this, RecentOrdersActivity.this.rootView, message);
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("token");
            throw null;
        }
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result from findViewById is stored too, but it reads back as null, so a missing
        // id is looked up again on every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void back(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // With no "Tracking" extra (0) this is an ordinary back press. Any other value, for
        // example 1, starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP. When HomeActivity is
        // already in the task, the activities above it, this one included, are finished.
        if (this.trackingMode == 0) {
            onBackPressed();
            return;
        }
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onItemSelected(int adapterPosition, String type) {
        Intrinsics.checkNotNullParameter(type, "type");
        // The interface default runs first, then the details screen is opened.
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, adapterPosition, type);
        Intent intent = new Intent(this, OrderDetailsActivity.class);
        // Type "Restaurant Order" at position 2 sends orders.get(2) under the key "Order". Any
        // other type string at position 2 sends previousOrders.get(2) under "Previous Order". The
        // position must be valid for the chosen list.
        intent.putExtra(Intrinsics.areEqual(type, "Restaurant Order") ? "Order" : "Previous Order", Intrinsics.areEqual(type, "Restaurant Order") ? this.orders.get(adapterPosition) : this.previousOrders.get(adapterPosition));
        this.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_recent_orders);
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // The content frame becomes rootView, the anchor for every snackbar on this screen.
        View contentView = decorView.getRootView().findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(contentView, "window.decorView.rootVie\u2026yId(android.R.id.content)");
        this.rootView = contentView;
        this.yallaNatlobApi = new ApiClient(this);
        this.preferences = new PreferenceStore(this);
        this.trackingMode = this.getIntent().getIntExtra("Tracking", 0);
        PreferenceStore preferenceStore = this.preferences;
        if (preferenceStore != null) {
            // The token is read only here. Both loaders reuse it on every resume, so a token
            // changed elsewhere is not picked up until the activity is recreated.
            this.token = preferenceStore.getToken();
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recentOrders);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "recentOrders");
            recyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseContext(), RecyclerView.VERTICAL, false));
            // Shimmer placeholder shown until the orders arrive
            RecyclerViewSkeletonScreen.Builder skeletonBuilder = Skeleton.bind((RecyclerView) findCachedViewById(R.id.recentOrders));
            List<Order> emptyOrders = CollectionsKt.emptyList();
            PreferenceStore preferenceStore2 = this.preferences;
            if (preferenceStore2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            String serviceName = preferenceStore2.getServiceName();
            PreferenceStore preferenceStore3 = this.preferences;
            if (preferenceStore3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            // The skeleton wraps an OrderAdapter over an empty list. The success callbacks later
            // replace it with an adapter over the real data.
            skeletonBuilder.adapter(new OrderAdapter(this, emptyOrders, this, serviceName, preferenceStore3.getLanguage()));
            skeletonBuilder.color(R.color.shimmer);
            // With shimmer off, the placeholder rows are drawn as static blocks in the shimmer
            // colour.
            skeletonBuilder.shimmer(false);
            skeletonBuilder.load(R.layout.skeleton_order);
            RecyclerViewSkeletonScreen skeleton = skeletonBuilder.show();
            Intrinsics.checkNotNullExpressionValue(skeleton, "Skeleton.bind(recentOrde\u2026rder)\n            .show()");
            this.recentOrdersSkeleton = skeleton;
            // No request starts here. Loading waits for onResume, which follows onCreate and runs
            // again on every return to this screen, such as coming back from OrderDetailsActivity.
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PreferenceStore preferenceStore = this.preferences;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // Only the exact name "Restaurants" uses fetchMyOrders. Every other value falls through
        // to loadPreviousOrders.
        if (Intrinsics.areEqual(preferenceStore.getServiceName(), "Restaurants")) {
            loadRestaurantOrders();
        } else {
            loadPreviousOrders();
        }
    }
}
