/*
 * Collects a star rating and review text in a bottom sheet and posts them for one restaurant.
 * onCreateView inflates the layout, creates an ApiClient, and wires the close button to dismiss()
 * and the add button to submitReview(). submitReview checks for a network connection and for
 * non-empty text, then shows the loading views. It then calls ApiClient.addReview with the
 * constructor's token and a request built from restaurantId, the rating and the text. On success
 * it hides loading, reloads the fragment's reviews while the sheet is still added, and dismisses;
 * on failure it hides loading and shows the message in a snackbar inside the sheet.
 */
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

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.menu.RestaurantReviewsFragment;
import com.lorravel.yallanatlob.model.AddReviewRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

/**
 * Bottom sheet that collects a star rating and review text for one restaurant and posts it. The
 * host activity, fragment, token and restaurant id are fixed at construction. The view fields are
 * filled when the layout is inflated in onCreateView.
 */
public final class AddReviewSheet extends BottomSheetDialogFragment {

    /**
     * May be null, because the constructor does not check it; the success callback skips the
     * review reload in that case.
     */
    private final Activity hostActivity;
    /**
     * Its initReviews(hostActivity) is called after a successful post, but only while this sheet
     * is added and hostActivity is non-null.
     */
    private final RestaurantReviewsFragment fragment;
    private final String token;
    private final int restaurantId;
    /**
     * Loading view passed in by the caller and kept outside this sheet. submitReview sets it to
     * VISIBLE before the request, and both callbacks set it back to GONE.
     */
    private final RelativeLayout loadingView;

    private ImageButton closeButton;
    private RatingBar ratingBar;
    private EditText reviewInput;
    /**
     * Looked up in onCreateView with no null check, so the layout may leave it out. Every use
     * tests it for null first.
     */
    private RelativeLayout bottomLoadingView;
    private Button addButton;
    /**
     * Created in onCreateView from requireContext(). If submitReview ran before that, it would
     * throw UninitializedPropertyAccessException named "API".
     */
    private ApiClient apiClient;

    private HashMap viewCache;

    public AddReviewSheet(Activity hostActivity,
                          RestaurantReviewsFragment fragment,
                          String token,
                          int restaurantId,
                          RelativeLayout loadingView) {

        this.hostActivity = hostActivity;
        this.fragment = fragment;
        this.token = token;
        this.restaurantId = restaurantId;
        this.loadingView = loadingView;

    }

    /**
     * The checks run before anything is shown or sent. With no network it shows the
     * no_internet_connection snackbar and returns. With empty text it shows review_body_blank and
     * returns, and in both cases the loading views stay as they were. Only the length is tested,
     * so text of a single space passes and is sent. Example: restaurantId 12, a rating of 4.0 and
     * the text "Good" become AddReviewRequest(12, 4.0, "Good").
     */
    private void submitReview() {
        if (!AppUtils.isNetworkAvailable(this.requireContext())) {

            this.showSnackbar(this.getString(R.string.no_internet_connection));
            return;

        }

        // reviewInput is assigned in onCreateView, which also wires the add button that calls this
        // method. If the field is null, this throws UninitializedPropertyAccessException named
        // "review".
        EditText editText = AddReviewSheet.this.reviewInput;
        if (editText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("review");
            throw null;
        }

        CharSequence text = editText.getText();
        Intrinsics.checkNotNullExpressionValue(text, "review.text");

        if (text.length() == 0) {
            AddReviewSheet.this.showSnackbar(getString(R.string.review_body_blank));
            return;
        }

        // Loading is shown only after both checks pass. Both callbacks hide it again, so any new
        // exit path added after this point must hide it too.
        AddReviewSheet.this.loadingView.setVisibility(View.VISIBLE);
        if (bottomLoadingView != null) {
            bottomLoadingView.setVisibility(View.VISIBLE);
        }
        // The rating is read as a float straight from the RatingBar. The text is read again here
        // and converted to a String.
        AddReviewRequest body = new AddReviewRequest(
                AddReviewSheet.this.restaurantId,
                AddReviewSheet.this.ratingBar.getRating(),
                AddReviewSheet.this.reviewInput.getText().toString());
        ApiClient apiClient = AddReviewSheet.this.apiClient;
        if (apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("API");
            throw null;
        }
        // On success the loading views are always hidden. The review list is reloaded only when
        // isAdded() is true and the host activity is non-null. dismiss() is called in every case.
        final class OnReviewAdded extends Lambda<Unit> implements Function0<Unit> {
            OnReviewAdded() {
                super(0);
            }

            public final void handle() {
                AddReviewSheet.this.loadingView.setVisibility(View.GONE);
                if (bottomLoadingView != null) {
                    bottomLoadingView.setVisibility(View.GONE);
                }
                if (AddReviewSheet.this.isAdded()) {
                    Activity activity = AddReviewSheet.this.hostActivity;
                    if (activity != null) {
                        RestaurantReviewsFragment fragment = AddReviewSheet.this.fragment;
                        fragment.initReviews(activity);
                    }
                }
                AddReviewSheet.this.dismiss();
            }

            @Override
            public Unit invoke() {
                handle();
                return Unit.INSTANCE;
            }
        }
        // On failure the loading views are hidden and the message string is shown as snackbar
        // text. Unlike success, dismiss() is not called here.
        final class OnReviewFailed extends Lambda<Unit> implements Function1<String, Unit> {
            OnReviewFailed() {
                super(1);
            }

            public final void handle(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AddReviewSheet.this.loadingView.setVisibility(View.GONE);
                if (bottomLoadingView != null) {
                    bottomLoadingView.setVisibility(View.GONE);
                }
                AddReviewSheet.this.showSnackbar(it);
            }

            @Override
            public Unit invoke(String it) {
                handle(it);
                return Unit.INSTANCE;
            }
        }
        // The callbacks are passed in order, success first and then failure. The token is the one
        // given at construction.
        apiClient.addReview(AddReviewSheet.this.token, body, new OnReviewAdded(), new OnReviewFailed());
    }

    /**
     * Walks from the sheet's dialog to its window, then to the root of the decor view, then to
     * android.R.id.content, and anchors the snackbar there rather than in the host activity's
     * layout. This needs a showing dialog: if getDialog() or its window is null, the checkNotNull
     * calls throw.
     */
    private void showSnackbar(String message) {
        Dialog dialog = getDialog();
        Intrinsics.checkNotNull(dialog);
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog!!");
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        Intrinsics.checkNotNullExpressionValue(window, "dialog!!.window!!");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "dialog!!.window!!.decorView");
        View view = decorView.getRootView()
                .findViewById(android.R.id.content);
        Context context = AddReviewSheet.this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        AppUtils.showSnackbar(context, view, message);
    }

    /**
     * Does nothing while viewCache is null. It is called from onDestroyView.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = layoutInflater.inflate(R.layout.bottom_sheet_add_review, viewGroup, false);
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        // A new ApiClient is created each time the view is created, bound to the current context.
        this.apiClient = new ApiClient(context);
        View closeView = view.findViewById(R.id.close);
        Intrinsics.checkNotNullExpressionValue(closeView, "view.findViewById(R.id.close)");

        this.closeButton = (ImageButton) closeView;
        View ratingView = view.findViewById(R.id.ratingBar);
        Intrinsics.checkNotNullExpressionValue(ratingView, "view.findViewById(R.id.ratingBar)");

        this.ratingBar = (RatingBar) ratingView;
        View reviewView = view.findViewById(R.id.review);
        Intrinsics.checkNotNullExpressionValue(reviewView, "view.findViewById(R.id.review)");

        this.reviewInput = (EditText) reviewView;
        this.bottomLoadingView = view.findViewById(R.id.bottomLoadingView);

        View addView = view.findViewById(R.id.add);
        Intrinsics.checkNotNullExpressionValue(addView, "view.findViewById(R.id.add)");
        this.addButton = (Button) addView;
        // Listeners are set only after every view field has been assigned, because submitReview
        // reads reviewInput, ratingBar and apiClient. If the close or add field is null, setup
        // ends with UninitializedPropertyAccessException named "close" or "add".
        ImageButton imageButton = this.closeButton;
        if (imageButton != null) {
            imageButton.setOnClickListener(view2 -> this.dismiss());
            Button button = this.addButton;
            if (button != null) {
                button.setOnClickListener(view2 -> AddReviewSheet.this.submitReview());
                return view;
            }
            Intrinsics.throwUninitializedPropertyAccessException("add");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("close");
        throw null;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared after the superclass has torn down the view.
        super.onDestroyView();
        this.clearViewCache();
    }

}
