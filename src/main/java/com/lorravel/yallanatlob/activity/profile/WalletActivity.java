package com.lorravel.yallanatlob.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.ViewIds;
import com.lorravel.yallanatlob.adapter.TransactionAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.WalletTransaction;

import g.a.a.c;
import g.a.a.e_2;
import g.a.a.g_2;

import j.r;
import j.s.j_2;
import j.x.c.l_2;
import j.x.d.i_2;

import java.util.HashMap;
import java.util.List;

/**
 * Shows wallet transactions. They are fetched once per creation of the activity, from onCreate,
 * and not again on resume.
 */
public final class WalletActivity extends AppCompatActivity {
    private ApiClient yallaNatlobApi;
    private PreferenceStore preferences;
    private String token;
    private List<WalletTransaction> transactions = j_2.g();
    private TransactionAdapter transactionsAdapter;
    private g_2 transactionsSkeleton;
    private HashMap viewCache;

    private final void loadTransactions() {
        Window window = this.getWindow();
        i_2.d(window, "window");
        View decorView = window.getDecorView();
        i_2.d(decorView, "window.decorView");
        // The content view is looked up on each call and captured, so the error callback below
        // anchors its snackbar on the same view.
        final View contentView = decorView.getRootView().findViewById(16908290);
        // When offline, only a snackbar is shown. The skeleton stays in place and nothing retries
        // until the activity is created again.
        if (!AppUtils.isNetworkAvailable(this)) {
            String string = this.getString(R.string.no_internet_connection);
            i_2.d(string, "getString(R.string.no_internet_connection)");
            AppUtils.showSnackbar(this, contentView, string, 0, 8, null);
            return;
        }
        ApiClient apiClient = this.yallaNatlobApi;
        if (apiClient == null) {
            i_2.q("yallaNatlobAPI");
            throw null;
        }
        String token = this.token;
        // Requires the token read in onCreate. A null token ends in the throw below.
        if (token != null) {
            apiClient.fetchCart(token, new l_2<List<? extends WalletTransaction>, r>() {
                @Override
                public r c(List<? extends WalletTransaction> result) {
                    handleTransactions((List) result);
                    return r.a;
                }

                public final void handleTransactions(List<WalletTransaction> list) {
                    i_2.e(list, "transitions");
                    WalletActivity.this.transactions = list;
                    // The callback may arrive off the main thread, so the skeleton step and the
                    // adapter swap are posted together.
                    WalletActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            WalletActivity.this.transactionsSkeleton.a();
                            WalletActivity walletActivity = WalletActivity.this;
                            // A new adapter, built on the list just received, replaces the one
                            // bound to the skeleton in onCreate.
                            WalletActivity.this.transactionsAdapter = new TransactionAdapter(walletActivity, WalletActivity.this.transactions, WalletActivity.this.preferences.getLanguage());
                            WalletActivity.this.transactionsAdapter.notifyDataSetChanged();
                            RecyclerView recyclerView = (RecyclerView) WalletActivity.this.findCachedViewById(ViewIds.transactions);
                            i_2.d(recyclerView, "transactions");
                            recyclerView.setAdapter(WalletActivity.this.transactionsAdapter);
                            // An empty result shows emptyLayout (VISIBLE, 0). Otherwise it is
                            // hidden (GONE, 8).
                            if (!list.isEmpty()) {
                                ConstraintLayout constraintLayout = (ConstraintLayout) WalletActivity.this.findCachedViewById(ViewIds.emptyLayout);
                                i_2.d(constraintLayout, "emptyLayout");
                                constraintLayout.setVisibility(8);
                                return;
                            }
                            ConstraintLayout constraintLayout2 = (ConstraintLayout) WalletActivity.this.findCachedViewById(ViewIds.emptyLayout);
                            i_2.d(constraintLayout2, "emptyLayout");
                            constraintLayout2.setVisibility(0);
                        }
                    });
                }
            }, new l_2<String, r>() {
                @Override
                public r c(String result) {
                    showError(result);
                    return r.a;
                }

                public final void showError(String message) {
                    i_2.e(message, "it");
                    AppUtils.showSnackbar(WalletActivity.this, contentView, message, 0, 8, null);
                }
            });
        } else {
            i_2.q("token");
            throw null;
        }
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public final void back(View view) {
        i_2.e(view, "view");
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
            List<WalletTransaction> emptyTransactions = j_2.g();
            PreferenceStore preferenceStore2 = this.preferences;
            if (preferenceStore2 != null) {
                // This empty-list adapter only backs the skeleton until the first response
                // replaces it.
                this.transactionsAdapter = new TransactionAdapter(this, emptyTransactions, preferenceStore2.getLanguage());
                RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.transactions);
                i_2.d(recyclerView, "transactions");
                recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
                // Shimmer placeholder shown until the transactions arrive
                c.b skeletonBuilder = e_2.a((RecyclerView) findCachedViewById(ViewIds.transactions));
                TransactionAdapter transactionAdapter = this.transactionsAdapter;
                if (transactionAdapter != null) {
                    skeletonBuilder.j(transactionAdapter);
                    skeletonBuilder.k(R.color.shimmer);
                    skeletonBuilder.l(false);
                    skeletonBuilder.m(R.layout.skeleton_transaction);
                    c skeleton = skeletonBuilder.n();
                    i_2.d(skeleton, "Skeleton.bind(transactio\u2026)\n                .show()");
                    this.transactionsSkeleton = skeleton;
                    // Must run after transactionsSkeleton is assigned, since the success callback
                    // uses that field.
                    loadTransactions();
                    return;
                }
                i_2.q("transactionsAdapter");
                throw null;
            }
            i_2.q("preferences");
            throw null;
        }
        i_2.q("preferences");
        throw null;
    }
}
