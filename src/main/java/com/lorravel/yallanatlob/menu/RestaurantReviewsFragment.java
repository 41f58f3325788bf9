/*
 * Lists a restaurant's reviews and lets a signed-in user add one. Setup starts in onAttach, before
 * any view exists: initReviews creates the API client and preferences, reads the token and starts
 * fetching reviews for restaurantId, so setRestaurantId has to be called before the fragment is
 * attached. onCreateView inflates the layout, shows skeleton placeholder rows in the list and
 * builds the add-review sheet. When the fetch succeeds, its callback hides the skeleton, fills the
 * list and reveals the add button on the UI thread. Failures go to ReviewsErrorHandler, which
 * shows the message in a snackbar.
 */
package com.lorravel.yallanatlob.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.authentication.SignInActivity;
import com.lorravel.yallanatlob.adapter.ReviewAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.bottomsheet.AddReviewSheet;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.dialog.ConfirmDialog;
import com.lorravel.yallanatlob.model.Review;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class RestaurantReviewsFragment extends Fragment implements SelectionListener {
    private ConfirmDialog alertDialog;
    private AddReviewSheet addReviewSheet;
    private PreferenceStore preferences;
    private ApiClient reviewLoader;
    private ReviewAdapter reviewsAdapter;
    private View reviewsView;
    private int restaurantId;
    private RecyclerViewSkeletonScreen skeletonScreen;
    private String token;
    /**
     * Starts empty and is replaced, never modified in place, by each fetch result.
     */
    private List<Review> reviews = CollectionsKt.emptyList();
    private HashMap viewCache;

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the token when the fragment resumes, for example after returning from
        // SignInActivity. preferences is null here unless onAttach received an Activity.
        this.token = this.preferences.getToken();
    }

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void initReviews(Activity context) {
        this.reviewLoader = new ApiClient(context);
        PreferenceStore store = new PreferenceStore(context);
        this.preferences = store;
        this.token = store.getToken();
        // When offline, a snackbar is shown and no fetch starts, so this method never hides the
        // skeleton or makes the add button visible.
        if (!AppUtils.isNetworkAvailable(context)) {
            Window window = context.getWindow();
            View decorView = window.getDecorView();
            View view = decorView.getRootView().findViewById(android.R.id.content);
            FragmentActivity activity = getActivity();
            String message = getString(R.string.no_internet_connection);
            AppUtils.showSnackbar(activity, view, message);
            return;
        }
        ApiClient apiClient = this.reviewLoader;
        if (apiClient != null) {
            // Filtering happens directly in the callback; only the view updates are posted through
            // runOnUiThread.
            apiClient.fetchReviews(this.restaurantId, loaded -> {
                this.reviews = loaded;
                // Only reviews with a non-empty comment are shown.
                List<Review> withComment = new ArrayList<>();
                for (Review review : this.reviews) {
                    // A null comment is kept, because only an exact empty string is dropped; for
                    // example, comments "", "Good" and null leave two reviews.
                    if (!"".equals(review.getReview())) {
                        withComment.add(review);
                    }
                }
                this.reviews = withComment;
                context.runOnUiThread(() -> {
                    RecyclerViewSkeletonScreen screen = this.skeletonScreen;
                    if (screen != null) {
                        screen.hide();
                    }
                    View root = this.reviewsView;
                    // Depends on reviewsView, which is only set in onCreateView.
                    RecyclerView reviewList = root.findViewById(R.id.rv_reviews);
                    reviewList.setLayoutManager(new LinearLayoutManager(context));
                    RecyclerView adapterTarget = this.reviewsView.findViewById(R.id.rv_reviews);
                    // A new adapter over the filtered list replaces the empty one the skeleton was
                    // bound to; reviewsAdapter itself is not updated.
                    adapterTarget.setAdapter(new ReviewAdapter(this.reviews));
                    Button addReview = this.reviewsView.findViewById(R.id.addReview);
                    addReview.setVisibility(View.VISIBLE);
                });
                return Unit.INSTANCE;
            }, new ReviewsErrorHandler(context));
        }
    }

    public final void setRestaurantId(int id) {
        this.restaurantId = id;
    }

    @Override
    public void onItemSelected(int position, String type) {
        // Both listener methods forward to the interface's default behavior. The fragment is
        // handed to AddReviewSheet as its listener.
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, position, type);
    }

    @Override
    public void onIndexChanged(int position) {
        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, position);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A context that is not an Activity skips setup entirely, which leaves preferences
            // null for onResume and for the add button handler.
            Activity activity = (Activity) (!(context instanceof Activity) ? null : context);
            if (activity != null) {
                attachActivity(activity);
                initReviews(activity);
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(e.toString());
        }
    }

    private final void attachActivity(Activity context) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant_reviews, container, false);
        this.reviewsView = view;
        Button button = view.findViewById(R.id.addReview);
        if (button != null) {
            // When signed in and online, this opens the add-review sheet tagged with the
            // add_review string. When signed in but offline, it does nothing.
            button.setOnClickListener(clicked -> {
                if (this.preferences.isLoggedIn()) {
                    Context currentContext = requireContext();
                    if (AppUtils.isNetworkAvailable(currentContext)) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            FragmentManager manager = activity.getSupportFragmentManager();
                            if (manager != null) {
                                DialogFragment sheet = this.addReviewSheet;
                                if (sheet != null) {
                                    sheet.show(manager, getString(R.string.add_review));
                                }
                            }
                        }
                    }
                } else {
                    // When signed out, this shows a confirm dialog whose yes action opens
                    // SignInActivity.
                    FragmentActivity activity = requireActivity();
                    String message = getString(R.string.please_sign_in);
                    Function0<Unit> openSignIn = () -> {
                        Intent intent = new Intent(requireContext(), SignInActivity.class);
                        startActivity(intent);
                        return Unit.INSTANCE;
                    };
                    // The "no" button gives the user a way to decline signing in.
                    this.alertDialog = new ConfirmDialog(activity, message, openSignIn, true);
                    this.alertDialog.show();
                }
            });
        }
        RecyclerView recyclerView = this.reviewsView.findViewById(R.id.rv_reviews);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.reviewsAdapter = new ReviewAdapter(CollectionsKt.emptyList());
        // The skeleton wraps the empty reviewsAdapter and shows skeleton_review rows in the
        // shimmer color with no animation until the fetch callback calls hide().
        RecyclerViewSkeletonScreen.Builder builder = Skeleton.bind((RecyclerView) this.reviewsView.findViewById(R.id.rv_reviews));
        builder.adapter(this.reviewsAdapter);
        builder.color(R.color.shimmer);
        builder.shimmer(false);
        builder.load(R.layout.skeleton_review);
        this.skeletonScreen = builder.show();
        FragmentActivity fragmentActivity = requireActivity();
        RelativeLayout loadingView = this.reviewsView.findViewById(R.id.loadingView);
        // The sheet gets the token and restaurantId as they are at this moment; a token refreshed
        // later in onResume is not passed to it.
        this.addReviewSheet = new AddReviewSheet(fragmentActivity, this, this.token, this.restaurantId, loadingView);
        // The view was inflated without attaching it to container, so it has no parent and
        // getRootView returns the view itself.
        return this.reviewsView.getRootView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
