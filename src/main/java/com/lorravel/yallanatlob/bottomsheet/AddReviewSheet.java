package com.lorravel.yallanatlob.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.b;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.menu.RestaurantReviewsFragment;
import com.lorravel.yallanatlob.model.AddReviewRequest;

import j.r;
import j.x.c.l_2;
import j.x.d.i_2;
import j.x.d.j_2;

import java.util.HashMap;

/**
 * Bottom sheet that collects a star rating and review text for one order and posts it. The host
 * activity, fragment, token and order id are fixed at construction. The view fields are filled
 * when the layout is inflated in w0.
 */
public final class AddReviewSheet extends b {

    private final Activity hostActivity;
    private final RestaurantReviewsFragment fragment;
    private final String token;
    private final int orderId;
    private final RelativeLayout loadingView;

    private ImageButton closeButton;
    private RatingBar ratingBar;
    private EditText reviewInput;
    private RelativeLayout bottomLoadingView;
    private Button addButton;
    private ApiClient apiClient;

    private HashMap viewCache;

    public AddReviewSheet(Activity hostActivity,
                          RestaurantReviewsFragment fragment,
                          String token,
                          int orderId,
                          RelativeLayout loadingView) {

        this.hostActivity = hostActivity;
        this.fragment = fragment;
        this.token = token;
        this.orderId = orderId;
        this.loadingView = loadingView;

    }

    /**
     * The order of checks is connectivity first, then non-empty text. Both return before any
     * loading indicator is shown, so neither early exit has anything to hide again.
     */
    private void submitReview() {
        if (!AppUtils.isNetworkAvailable(this.t1())) {

            this.showSnackbar(this.V(R.string.no_internet_connection));
            return;

        }

        EditText editText = AddReviewSheet.this.reviewInput;
        if (editText == null) {
            i_2.q("review");
            throw null;
        }

        CharSequence text = editText.getText();
        i_2.d(text, "review.text");

        // Only a zero-length text is rejected. Whitespace-only text passes and is sent as typed.
        if (text.length() == 0) {
            AddReviewSheet.this.showSnackbar(V(R.string.review_body_blank));
            return;
        }

        // Both indicators are shown here, and each callback below hides both again. Success and
        // failure must stay symmetric, or a spinner stays visible. bottomLoadingView may be null,
        // so every use is guarded.
        AddReviewSheet.this.loadingView.setVisibility(View.VISIBLE);
        if (bottomLoadingView != null) {
            bottomLoadingView.setVisibility(View.VISIBLE);
        }
        // The rating and text are read at submit time, not when they change.
        AddReviewRequest body = new AddReviewRequest(
                AddReviewSheet.this.orderId,
                AddReviewSheet.this.ratingBar.getRating(),
                AddReviewSheet.this.reviewInput.getText().toString());
        ApiClient apiClient = AddReviewSheet.this.apiClient;
        if (apiClient == null) {
            i_2.q("API");
            throw null;
        }
        // On success the loading views are always hidden. The review list is reloaded only when c0
        // is true and the host activity is non-null. T1 is called in every case.
        final class OnReviewAdded extends j_2 implements j.x.c.a<r> {
            OnReviewAdded() {
                super(0);
            }

            public final void handle() {
                AddReviewSheet.this.loadingView.setVisibility(View.GONE);
                if (bottomLoadingView != null) {
                    bottomLoadingView.setVisibility(View.GONE);
                }
                if (AddReviewSheet.this.c0()) {
                    Activity activity = AddReviewSheet.this.hostActivity;
                    if (activity != null) {
                        RestaurantReviewsFragment fragment = AddReviewSheet.this.fragment;
                        fragment.loadReviews(activity);
                    }
                }
                AddReviewSheet.this.T1();
            }

            @Override
            public r invoke() {
                handle();
                return r.a;
            }
        }
        // On failure the loading views are hidden and the message string is shown as snackbar
        // text. Unlike success, T1 is not called here.
        final class OnReviewFailed extends j_2 implements l_2<String, r> {
            OnReviewFailed() {
                super(1);
            }

            public final void handle(String it) {
                i_2.e(it, "it");
                AddReviewSheet.this.loadingView.setVisibility(View.GONE);
                if (bottomLoadingView != null) {
                    bottomLoadingView.setVisibility(View.GONE);
                }
                AddReviewSheet.this.showSnackbar(it);
            }

            @Override
            public r c(String it) {
                handle(it);
                return r.a;
            }
        }
        apiClient.addReview(AddReviewSheet.this.token, body, new OnReviewAdded(), new OnReviewFailed());
    }

    /**
     * The snackbar is anchored to the content view of the dialog's own window, not the activity's,
     * so it is drawn inside the sheet's window.
     */
    private void showSnackbar(String message) {
        Dialog dialog = W1();
        i_2.c(dialog);
        i_2.d(dialog, "dialog!!");
        Window window = dialog.getWindow();
        i_2.c(window);
        i_2.d(window, "dialog!!.window!!");
        View decorView = window.getDecorView();
        i_2.d(decorView, "dialog!!.window!!.decorView");
        View view = decorView.getRootView()
                .findViewById(android.R.id.content);
        Context requireContext = AddReviewSheet.this.t1();
        i_2.d(requireContext, "requireContext()");
        AppUtils.showSnackbar(requireContext, view, message, 0, 8, null);
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View w0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        i_2.e(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R.layout.bottom_sheet_add_review, viewGroup, false);
        Context requireContext = t1();
        i_2.d(requireContext, "requireContext()");
        // A new ApiClient is built on every inflation. submitReview depends on it, so a submit
        // before this point ends in the "API" null branch.
        this.apiClient = new ApiClient(requireContext);
        View findViewById = view.findViewById(R.id.close);
        i_2.d(findViewById, "view.findViewById(R.id.close)");

        this.closeButton = (ImageButton) findViewById;
        View findViewById2 = view.findViewById(R.id.ratingBar);
        i_2.d(findViewById2, "view.findViewById(R.id.ratingBar)");

        this.ratingBar = (RatingBar) findViewById2;
        View findViewById3 = view.findViewById(R.id.review);
        i_2.d(findViewById3, "view.findViewById(R.id.review)");

        this.reviewInput = (EditText) findViewById3;
        // Unlike the other views, this lookup has no null check. Its uses in submitReview guard
        // against null instead.
        this.bottomLoadingView = (RelativeLayout) view.findViewById(R.id.bottomLoadingView);

        View findViewById4 = view.findViewById(R.id.add);
        i_2.d(findViewById4, "view.findViewById(R.id.add)");
        this.addButton = (Button) findViewById4;
        ImageButton imageButton = this.closeButton;
        if (imageButton != null) {
            // Listeners are attached only after both buttons are found. A null close or add button
            // ends in "throw null", which raises a NullPointerException, and no view is returned.
            imageButton.setOnClickListener(view2 -> this.T1());
            Button button = this.addButton;
            if (button != null) {
                button.setOnClickListener(view2 -> AddReviewSheet.this.submitReview());
                return view;
            }
            i_2.q("add");
            throw null;
        }
        i_2.q("close");
        throw null;
    }

    @Override
    public void z0() {
        super.z0();
        this.clearViewCache();
    }

}
