/*
 * Lists the user's wallet transactions. onCreate reads the token and language, builds a
 * TransactionAdapter over an empty list, shows a skeleton over the transactions RecyclerView and
 * then calls loadTransactions once. On success loadTransactions stores the list and, on the UI
 * thread, hides the skeleton, attaches a new adapter and toggles emptyLayout. Failures and a
 * missing connection are reported as snackbars on the content view. Loading happens only in
 * onCreate, so new data appears only when the activity is created again.
 */
package com.lorravel.yallanatlob.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.adapter.TransactionAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.WalletTransaction;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

public final class WalletActivity extends AppCompatActivity {
    private ApiClient yallaNatlobApi;
    private PreferenceStore preferences;
    private String token;
    private List<WalletTransaction> transactions = CollectionsKt.emptyList();
    /**
     * First the empty adapter wrapped by the skeleton; the success callback later replaces it with
     * an adapter over the loaded transactions.
     */
    private TransactionAdapter transactionsAdapter;
    private SkeletonScreen transactionsSkeleton;
    private HashMap viewCache;

    private final void loadTransactions() {
        Window window = this.getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // Looked up on each call. It is captured by the error callback as the snackbar anchor.
        final View contentView = decorView.getRootView().findViewById(android.R.id.content);
        // With no connection no request is sent, so the skeleton stays shown and emptyLayout keeps
        // its layout state.
        if (!AppUtils.isNetworkAvailable(this)) {
            String string = this.getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_internet_connection)");
            AppUtils.showSnackbar(this, contentView, string);
            return;
        }
        ApiClient apiClient = this.yallaNatlobApi;
        if (apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
            throw null;
        }
        String token = this.token;
        if (token != null) {
            apiClient.fetchWalletTransactions(token, new Function1<List<? extends WalletTransaction>, Unit>() {
                @Override
                public Unit invoke(List<? extends WalletTransaction> result) {
                    handleTransactions((List) result);
                    return Unit.INSTANCE;
                }

                public final void handleTransactions(List<WalletTransaction> list) {
                    Intrinsics.checkNotNullParameter(list, "transitions");
                    // Stored before the UI work is posted, so the new adapter reads the list that
                    // just arrived.
                    WalletActivity.this.transactions = list;
                    // Views are changed only on the main thread, whatever thread the client calls
                    // back on.
                    WalletActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            WalletActivity.this.transactionsSkeleton.hide();
                            WalletActivity.this.transactionsAdapter = new TransactionAdapter(WalletActivity.this, WalletActivity.this.transactions, WalletActivity.this.preferences.getLanguage());
                            WalletActivity.this.transactionsAdapter.notifyDataSetChanged();
                            RecyclerView recyclerView = (RecyclerView) WalletActivity.this.findCachedViewById(R.id.transactions);
                            Intrinsics.checkNotNullExpressionValue(recyclerView, "transactions");
                            // Setting a new adapter replaces the skeleton's adapter, so rows from
                            // an earlier load are dropped.
                            recyclerView.setAdapter(WalletActivity.this.transactionsAdapter);
                            // An empty result shows emptyLayout. Otherwise it is
                            // hidden.
                            if (!list.isEmpty()) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) WalletActivity.this.findCachedViewById(R.id.emptyLayout);
                                Intrinsics.checkNotNullExpressionValue(constraintLayout, "emptyLayout");
                                constraintLayout.setVisibility(View.GONE);
                                return;
                            }
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) WalletActivity.this.findCachedViewById(R.id.emptyLayout);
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
                    // Reported on the captured content view; a failed request leaves the skeleton
                    // showing.
                    AppUtils.showSnackbar(WalletActivity.this, contentView, message);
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
        // A null lookup is cached too, but it reads back as null, so the id is searched again next
        // time.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void back(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_wallet);
        this.yallaNatlobApi = new ApiClient(this);
        this.preferences = new PreferenceStore(this);
        PreferenceStore preferenceStore = this.preferences;
        if (preferenceStore != null) {
            this.token = preferenceStore.getToken();
            List<WalletTransaction> emptyTransactions = CollectionsKt.emptyList();
            PreferenceStore preferenceStore2 = this.preferences;
            if (preferenceStore2 != null) {
                // Created over an empty list so the skeleton has an adapter to wrap until real
                // data arrives.
                this.transactionsAdapter = new TransactionAdapter(this, emptyTransactions, preferenceStore2.getLanguage());
                RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.transactions);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "transactions");
                recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                // Shimmer placeholder shown until the transactions arrive
                RecyclerViewSkeletonScreen.Builder skeletonBuilder = Skeleton.bind((RecyclerView) findCachedViewById(R.id.transactions));
                TransactionAdapter transactionAdapter = this.transactionsAdapter;
                if (transactionAdapter != null) {
                    skeletonBuilder.adapter(transactionAdapter);
                    skeletonBuilder.color(R.color.shimmer);
                    skeletonBuilder.shimmer(false);
                    skeletonBuilder.load(R.layout.skeleton_transaction);
                    RecyclerViewSkeletonScreen skeleton = skeletonBuilder.show();
                    Intrinsics.checkNotNullExpressionValue(skeleton, "Skeleton.bind(transactio\u2026)\n                .show()");
                    this.transactionsSkeleton = skeleton;
                    // Called only after transactionsSkeleton is assigned, because the success
                    // callback hides it.
                    loadTransactions();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("transactionsAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }
}
