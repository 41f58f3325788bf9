/*
 * Runs the profile screen. A signed-in user sees an account panel, filled at once from the user
 * cached in PreferenceStore and then refreshed from the server by fetchUser; a guest sees a
 * sign-in or sign-up panel instead. buildMenuItems builds the menu list from the login state, and
 * onIndexChanged maps a tapped position back to an action, so both must keep the same order.
 * Logout passes through a ConfirmDialog, calls ApiClient.logout and then resets the stored session
 * while keeping the chosen service and its area. onCreate must run first because it sets
 * preferences, the API client and rootView, and onResume loads the token that fetchUser and logout
 * send.
 */
package com.lorravel.yallanatlob.activity.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.authentication.SignInActivity;
import com.lorravel.yallanatlob.activity.authentication.SignUpActivity;
import com.lorravel.yallanatlob.adapter.ProfileMenuAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.bottomsheet.EditProfileSheet;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.dialog.ConfirmDialog;
import com.lorravel.yallanatlob.model.DeliveryArea;
import com.lorravel.yallanatlob.model.HomeTile;
import com.lorravel.yallanatlob.model.Option;
import com.lorravel.yallanatlob.model.UserProfile;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ProfileActivity extends AppCompatActivity implements SelectionListener {
    /**
     * Content root of the window, set in onCreate and used as the anchor for every snackbar on
     * this screen.
     */
    private View rootView;
    /**
     * Set only when the logout entry is tapped; the logout success path dismisses it through
     * getAlertDialog, which throws if it was never set.
     */
    private ConfirmDialog alertDialog;
    /**
     * Assigned only when refreshUi finds no cached user, so the fetchUser success path must hide
     * it only under that same condition.
     */
    private SkeletonScreen userLayoutSkeleton;
    private PreferenceStore preferences;
    /**
     * Session token, re-read from preferences in each onResume; fetchUser and logout throw if it
     * is still null.
     */
    private String token;
    private ApiClient yallaNatlobAPI;
    /**
     * One sheet instance for the activity's lifetime; editProfile checks isAdded before showing it
     * so the same fragment is never added twice.
     */
    private final BottomSheetDialogFragment editProfileSheet = new EditProfileSheet();
    private ImageView profilePicture;
    private boolean profileLoaded;
    private ProfileMenuAdapter profileMenuAdapter;
    /**
     * Set when a menu tap starts another activity and cleared in onResume, so quick repeated taps
     * start at most one screen until the user comes back.
     */
    private boolean isNavigating;
    /**
     * Maps a view id to its lookup result, filled lazily by getCachedView.
     */
    private HashMap viewCache;

    /**
     * Looks up a view by id once and then serves it from viewCache. A null result is stored too,
     * but it reads back as a miss, so findViewById is called again on the next request for that
     * id.
     */
    public View getCachedView(final int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View result = (View) viewCache.get(id);
        if (result == null) {
            result = this.findViewById(id);
            viewCache.put(id, result);
        }

        return result;
    }

    /**
     * Layout click handler that closes the screen; the parameter exists only to satisfy the
     * onClick signature.
     */
    public final void back(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.finish();
    }

    /**
     * Shows the user panel or the guest panel from the login state and rebuilds the menu adapter,
     * so a login or logout shows the matching entries on the next call. It runs from onResume and
     * after logout.
     */
    public final void refreshUi() {
        PreferenceStore prefs = preferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }

        // The user panel is made visible and the guest panel INVISIBLE, so the guest panel keeps
        // its layout space but cannot be seen.
        if (prefs.isLoggedIn()) {
            FrameLayout layout = (FrameLayout) getCachedView(R.id.flUser);
            Intrinsics.checkNotNullExpressionValue(layout, "fl_user");
            layout.setVisibility(View.VISIBLE);
            layout = (FrameLayout) getCachedView(R.id.flGuest);
            Intrinsics.checkNotNullExpressionValue(layout, "fl_guest");
            layout.setVisibility(View.INVISIBLE);
            prefs = preferences;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            }

            // With no cached user there is nothing to show yet, so a shimmer skeleton covers
            // flUser until the fetchUser success callback hides it.
            if (prefs.getUser() == null) {
                SkeletonScreen skeleton = Skeleton.bind((FrameLayout) getCachedView(R.id.flUser)).color(R.color.shimmer).load(R.layout.skeleton_profile).show();
                Intrinsics.checkNotNullExpressionValue(skeleton, "Skeleton.bind(fl_user)\n …                  .show()");
                userLayoutSkeleton = skeleton;
            } else {
                // Cached values are shown first so the screen is filled at once; fetchUser below
                // overwrites them with fresh server data.
                Picasso picasso = Picasso.get();
                prefs = preferences;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                }
                UserProfile user = prefs.getUser();
                RequestCreator request = picasso.load(user != null ? user.getPicture() : null);
                ImageView imageView = profilePicture;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("profilePicture");
                }
                request.into(imageView);
                TextView textView = (TextView) getCachedView(R.id.username);
                Intrinsics.checkNotNullExpressionValue(textView, "username");
                prefs = preferences;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                }

                user = prefs.getUser();
                textView.setText(user != null ? user.getName() : null);
                textView = (TextView) getCachedView(R.id.phoneNumber);
                Intrinsics.checkNotNullExpressionValue(textView, "phoneNumber");
                prefs = preferences;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                }

                user = prefs.getUser();
                textView.setText(user != null ? user.getPhone() : null);
                textView = (TextView) getCachedView(R.id.points);
                Intrinsics.checkNotNullExpressionValue(textView, "points");
                prefs = preferences;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                }

                user = prefs.getUser();
                // Points are boxed and passed through String.valueOf, so a user with 120 points
                // shows "120"; the user is non-null on this branch.
                textView.setText(String.valueOf(user != null ? Integer.valueOf(user.getPoints()) : null));
                textView = (TextView) getCachedView(R.id.balance);
                Intrinsics.checkNotNullExpressionValue(textView, "balance");
                StringBuilder builder = new StringBuilder();
                prefs = preferences;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                }

                user = prefs.getUser();
                // Balance is printed as a float followed by the R.string.sdg text, so a balance of
                // 12.5 shows "12.5" directly followed by that suffix, with no space added.
                builder = builder.append(String.valueOf(user != null ? Float.valueOf(user.getBalance()) : null));
                String currency = getString(R.string.sdg);
                textView.setText(builder.append(currency).toString());
            }

            // Every refresh of a signed-in user, so each onResume, starts a new network fetch of
            // the profile.
            this.fetchUser();
        } else {
            FrameLayout layout = (FrameLayout) getCachedView(R.id.flGuest);
            Intrinsics.checkNotNullExpressionValue(layout, "fl_guest");
            layout.setVisibility(View.VISIBLE);
            layout = (FrameLayout) getCachedView(R.id.flUser);
            Intrinsics.checkNotNullExpressionValue(layout, "fl_user");
            layout.setVisibility(View.INVISIBLE);
        }

        // A new adapter is built instead of updating the old one, because the menu length depends
        // on the login state (nine entries signed in, two as a guest).
        profileMenuAdapter = new ProfileMenuAdapter(this.buildMenuItems(), this);
        RecyclerView menu = (RecyclerView) getCachedView(R.id.profileMenu);
        Intrinsics.checkNotNullExpressionValue(menu, "profileMenu");
        ProfileMenuAdapter adapter = profileMenuAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileMenuAdapter");
        }

        menu.setAdapter(adapter);
    }

    /**
     * Click handler for the edit button that opens the edit-profile bottom sheet, tagged with the
     * R.string.edit_profile text.
     */
    public final void editProfile(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        FragmentManager manager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(manager, "supportFragmentManager");
        // Showing a fragment after the state has been saved throws IllegalStateException, so taps
        // in that window are ignored. The same sheet instance is reused for every show; it is
        // added at once, so a second tap while it is up finds it added and is ignored too.
        if (!manager.isStateSaved() && !editProfileSheet.isAdded()) {
            editProfileSheet.showNow(getSupportFragmentManager(), getString(R.string.edit_profile));
        }

    }

    /**
     * Forwards to the interface's default implementation; this screen acts on menu taps through
     * onIndexChanged instead.
     */
    @Override
    public void onItemSelected(int index, String type) {
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, index, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // The content frame is found from the decor view's root and kept as rootView for
        // snackbars.
        View content = decorView.getRootView().findViewById(android.R.id.content);
        Intrinsics.checkNotNullExpressionValue(content, "window.decorView.rootVie…yId(android.R.id.content)");
        rootView = content;
        yallaNatlobAPI = new ApiClient(this);
        preferences = new PreferenceStore(this);
        View pictureView = this.findViewById(R.id.profilePicture);
        Intrinsics.checkNotNullExpressionValue(pictureView, "findViewById(R.id.profilePicture)");
        profilePicture = (ImageView) pictureView;
        FrameLayout guestLayout = (FrameLayout) getCachedView(R.id.flGuest);
        Intrinsics.checkNotNullExpressionValue(guestLayout, "fl_guest");
        // The guest panel starts hidden; onResume then calls refreshUi, which chooses the panel
        // for the current login state.
        guestLayout.setVisibility(View.INVISIBLE);
        RecyclerView menu = (RecyclerView) getCachedView(R.id.profileMenu);
        Intrinsics.checkNotNullExpressionValue(menu, "profileMenu");
        // A vertical LinearLayoutManager is set once here; refreshUi later swaps only the adapter.
        menu.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        profileMenuAdapter = new ProfileMenuAdapter(this.buildMenuItems(), this);
        ProfileMenuAdapter adapter = profileMenuAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileMenuAdapter");
        }

        adapter.notifyDataSetChanged();
        menu = (RecyclerView) getCachedView(R.id.profileMenu);
        Intrinsics.checkNotNullExpressionValue(menu, "profileMenu");
        adapter = profileMenuAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profileMenuAdapter");
        }

        menu.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isNavigating = false;
        PreferenceStore prefs = preferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }

        // The token is re-read on every resume because sign-in or logout on other screens may have
        // changed it since onCreate.
        token = prefs.getToken();
        this.refreshUi();
    }

    /**
     * Builds the menu entries in a fixed order whose positions onIndexChanged depends on. Signed
     * in: recent orders, wallet, notifications, contact, change password, rate, languages,
     * version, logout (positions 0 to 8). Guest: languages, version (positions 0 and 1). Adding or
     * moving an entry here means changing the index cases in onIndexChanged as well.
     */
    private final List<HomeTile> buildMenuItems() {
        ArrayList<HomeTile> items = new ArrayList<>();
        PreferenceStore prefs = preferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }

        // Account entries are only offered to signed-in users
        if (prefs.isLoggedIn()) {
            String recentOrders = getString(R.string.recent_orders);
            Intrinsics.checkNotNullExpressionValue(recentOrders, "getString(R.string.recent_orders)");
            items.add(new HomeTile(R.drawable.ic_recent_orders, recentOrders));
            String walletTransactions = getString(R.string.wallet_transactions);
            Intrinsics.checkNotNullExpressionValue(walletTransactions, "getString(R.string.wallet_transactions)");
            items.add(new HomeTile(R.drawable.ic_wallet, walletTransactions));
            String notifications = getString(R.string.notifications);
            Intrinsics.checkNotNullExpressionValue(notifications, "getString(R.string.notifications)");
            items.add(new HomeTile(R.drawable.ic_notifications, notifications));
            String contactUs = getString(R.string.contact_us);
            Intrinsics.checkNotNullExpressionValue(contactUs, "getString(R.string.contact_us)");
            items.add(new HomeTile(R.drawable.ic_contact_us, contactUs));
            String changePassword = getString(R.string.change_password);
            Intrinsics.checkNotNullExpressionValue(changePassword, "getString(R.string.change_password)");
            items.add(new HomeTile(R.drawable.ic_change_password, changePassword));
            String rateApp = getString(R.string.rate_app);
            Intrinsics.checkNotNullExpressionValue(rateApp, "getString(R.string.rate_app)");
            items.add(new HomeTile(R.drawable.ic_star, rateApp));
        }

        String languages = getString(R.string.languages);
        Intrinsics.checkNotNullExpressionValue(languages, "getString(R.string.languages)");
        items.add(new HomeTile(R.drawable.ic_language, languages));
        String version = getString(R.string.version);
        Intrinsics.checkNotNullExpressionValue(version, "getString(R.string.version)");
        items.add(new HomeTile(R.drawable.ic_version, version));
        prefs = preferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }

        // Logout goes last so that it stays at position 8, after the shared languages and version
        // entries.
        if (prefs.isLoggedIn()) {
            String logout = getString(R.string.logout);
            Intrinsics.checkNotNullExpressionValue(logout, "getString(R.string.logout)");
            items.add(new HomeTile(R.drawable.ic_logout, logout));
        }

        return items;
    }

    /**
     * Sends the logout request when the network is up and, on success, resets local state through
     * LogoutAction. The Ref.ObjectRef holders let the callback classes write values that both the
     * read step and the restore step share.
     */
    private final void logout() {
        final Ref.ObjectRef serviceName = new Ref.ObjectRef();
        serviceName.element = null;
        final Ref.ObjectRef region = new Ref.ObjectRef();
        region.element = null;
        final Ref.ObjectRef areaId = new Ref.ObjectRef();
        areaId.element = null;
        final Ref.ObjectRef area = new Ref.ObjectRef();
        area.element = null;
        // Offline, it only shows a snackbar and sends nothing; the confirm dialog is not dismissed
        // on this path.
        if (!AppUtils.isNetworkAvailable(this)) {
            View view = rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            }

            String message = getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_internet_connection)");
            AppUtils.showSnackbar(this, view, message);
        } else {
            PreferenceStore prefs = preferences;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
            }

            // The service name is taken before the request, and this earlier value is what the
            // success callback writes back after clear().
            serviceName.element = prefs.getServiceName();
            ApiClient apiClient = yallaNatlobAPI;
            if (apiClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
            }

            String userToken = token;
            if (userToken == null) {
                Intrinsics.throwUninitializedPropertyAccessException("token");
            }

            // Resets the stored session but keeps the chosen service and its delivery area
            class LogoutAction extends Lambda implements Function0 {
                LogoutAction() {
                    super(0);
                }

                /**
                 * Runs when the server accepts the logout. It saves the service-specific area,
                 * clears the store, writes the service back, restores the area for that service
                 * and then marks the session as a guest.
                 */
                public final void onLoggedOut() {
                    PreferenceStore store = ProfileActivity.getPreferences(ProfileActivity.this);
                    String currentService = store.getServiceName();
                    // The service-specific area data is read here, before clear() wipes the
                    // store; moving these reads after the clear would lose it. Market and Pharmacy
                    // keep an area plus the region id. Restaurants keeps a region option plus its
                    // restaurants area, held in areaId. Any other service name keeps nothing.
                    // getServiceName() must not return null here, because a switch on null throws.
                    switch (currentService) {
                        case "Market":
                            area.element = store.getMarketArea();
                            areaId.element = store.getRegionId();
                            break;
                        case "Restaurants":
                            region.element = store.getRegion();
                            areaId.element = store.getRestaurantsArea();
                            break;
                        case "Pharmacy":
                            area.element = store.getPharmacyArea();
                            areaId.element = store.getRegionId();
                    }

                    store.clear();
                    store.setServiceName((String) serviceName.element);
                    String restoredService = store.getServiceName();
                    // This switch checks the name written back from serviceName, so the restored
                    // keys follow the service read before the request. Example: Restaurants
                    // restores the Option region and stores areaId as the restaurants area.
                    switch (restoredService) {
                        case "Market":
                            store.setMarketArea((DeliveryArea) area.element);
                            store.setRegionId((Integer) areaId.element);
                            break;
                        case "Restaurants":
                            store.setRegion((Option) region.element);
                            store.setRestaurantsArea((Integer) areaId.element);
                            break;
                        case "Pharmacy":
                            store.setPharmacyArea((DeliveryArea) area.element);
                            store.setRegionId((Integer) areaId.element);
                    }

                    // The user, login flag and token are set after the restore, so the store ends
                    // up as a guest session with an empty token.
                    store.setUser(null);
                    store.setLoggedIn(false);
                    store.setToken("");
                    // Username and first name are both set to the R.string.guest text.
                    String guestName = ProfileActivity.this.getString(R.string.guest);
                    Intrinsics.checkNotNullExpressionValue(guestName, "getString(R.string.guest)");
                    store.setUsername(guestName);
                    String guestFirstName = ProfileActivity.this.getString(R.string.guest);
                    Intrinsics.checkNotNullExpressionValue(guestFirstName, "getString(R.string.guest)");
                    store.setFirstName(guestFirstName);
                    // UI work is posted to the main thread because the view updates and the dialog
                    // dismiss must run there. refreshUi then shows the guest panel and the guest
                    // menu.
                    ProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            ProfileActivity.this.refreshUi();
                            ProfileActivity.getAlertDialog(ProfileActivity.this).dismiss();
                        }
                    });
                }

                @Override
                public Object invoke() {
                    this.onLoggedOut();
                    return Unit.INSTANCE;
                }
            }

            // The second callback gets the server's error text and shows it as a snackbar; local
            // state is left as it was on that path.
            apiClient.logout(userToken, new LogoutAction(), new Function1() {
                public final void invoke(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    AppUtils.showSnackbar(ProfileActivity.this, ProfileActivity.getRootView(ProfileActivity.this), it);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((String) value);
                    return Unit.INSTANCE;
                }
            });
        }

    }

    /**
     * Click handler on the guest panel that opens the sign-in screen; onResume refreshes this
     * screen when the user comes back.
     */
    public final void signIn(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(this, SignInActivity.class);
        this.startActivity(intent);
    }

    /**
     * Click handler on the guest panel that opens the sign-up screen.
     */
    public final void signUp(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent = new Intent(this, SignUpActivity.class);
        this.startActivity(intent);
    }

    @Override
    public void onIndexChanged(int index) {
        Intent intent;
        PreferenceStore prefs = this.preferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }

        if (prefs.isLoggedIn()) {
            switch (index) {
                case 0:
                    // Each screen-opening case checks and then sets isNavigating, so a second tap
                    // before onResume is ignored.
                    if (!this.isNavigating) {
                        this.isNavigating = true;
                        intent = new Intent(this, RecentOrdersActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                case 1:
                    if (!this.isNavigating) {
                        this.isNavigating = true;
                        intent = new Intent(this, WalletActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                case 2:
                    if (!this.isNavigating) {
                        this.isNavigating = true;
                        intent = new Intent(this, NotificationsActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                case 3:
                    if (!this.isNavigating) {
                        this.isNavigating = true;
                        intent = new Intent(this, ContactUsActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                case 4:
                    if (!this.isNavigating) {
                        this.isNavigating = true;
                        intent = new Intent(this, ChangePasswordActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                // Rating goes to the store listing through openPlayStore.
                case 5:
                    this.openPlayStore();
                    break;
                case 6:
                    if (!this.isNavigating) {
                        this.isNavigating = true;
                        intent = new Intent(this, LanguageActivity.class);
                        this.startActivity(intent);
                    }
                    break;
                case 7:
                    this.showAppVersion();
                    break;
                // Logout first asks for confirmation. The dialog is kept in alertDialog so the
                // logout success callback can dismiss it later.
                case 8:
                    String message = this.getString(R.string.logout_message);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.logout_message)");

                    // Local class adapting the dialog's confirm action to Function0; confirming
                    // calls logout through callLogout.
                    class LogoutConfirmAction extends Lambda implements Function0 {
                        LogoutConfirmAction() {
                            super(0);
                        }

                        public final void confirm() {
                            ProfileActivity.callLogout(ProfileActivity.this);
                        }

                        @Override
                        public Object invoke() {
                            this.confirm();
                            return Unit.INSTANCE;
                        }
                    }

                    Function0 onConfirm = new LogoutConfirmAction();
                    this.alertDialog = new ConfirmDialog(this, message, onConfirm, true);
                    this.alertDialog.show();
                    break;
                default:
                    break;
            }
        } else {
            // Guest positions follow the two-entry guest menu: 0 is languages and 1 is the
            // version.
            switch (index) {
                case 0:
                    intent = new Intent(this, LanguageActivity.class);
                    this.startActivity(intent);
                    break;
                case 1:
                    this.showAppVersion();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Loads the current profile with the token. On success it fills the user panel on the main
     * thread and caches the result; on failure it shows the error text in a snackbar. Offline, it
     * only shows the no-connection snackbar.
     */
    private final void fetchUser() {
        if (!AppUtils.isNetworkAvailable(this)) {
            View view = rootView;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("rootView");
            }

            String message = getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_internet_connection)");
            AppUtils.showSnackbar(this, view, message);
        } else {
            ApiClient apiClient = yallaNatlobAPI;
            if (apiClient == null) {
                Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
            }

            String userToken = token;
            if (userToken == null) {
                Intrinsics.throwUninitializedPropertyAccessException("token");
            }

            Function1 onError = new Function1() {
                public final void invoke(String it) {
                    Intrinsics.checkNotNullParameter(it, "it");
                    AppUtils.showSnackbar(ProfileActivity.this, ProfileActivity.getRootView(ProfileActivity.this), it);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((String) value);
                    return Unit.INSTANCE;
                }
            };

            // Local class for the success callback. Its typed invoke does the work and the Object
            // overload casts the value and returns Unit for Kotlin's Function1.
            final class ProfileLoadSuccessCallback extends Lambda implements Function1 {
                ProfileLoadSuccessCallback() {
                    super(1);
                }

                public final void invoke(final UserProfile me) {
                    Intrinsics.checkNotNullParameter(me, "me");
                    ProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // The skeleton is only shown while no cached user exists
                            if (ProfileActivity.getPreferences(ProfileActivity.this).getUser() == null) {
                                ProfileActivity.getUserLayoutSkeleton(ProfileActivity.this).hide();
                            }

                            // Marks that a server profile has reached this screen.
                            ProfileActivity.setProfileLoaded(ProfileActivity.this, true);
                            Picasso.get().load(me.getPicture()).into(ProfileActivity.getProfilePicture(ProfileActivity.this));
                            TextView textView = (TextView) ProfileActivity.this.getCachedView(R.id.username);
                            Intrinsics.checkNotNullExpressionValue(textView, "username");
                            textView.setText(me.getName());
                            textView = (TextView) ProfileActivity.this.getCachedView(R.id.phoneNumber);
                            Intrinsics.checkNotNullExpressionValue(textView, "phoneNumber");
                            textView.setText(me.getPhone());
                            textView = (TextView) ProfileActivity.this.getCachedView(R.id.points);
                            Intrinsics.checkNotNullExpressionValue(textView, "points");
                            textView.setText(String.valueOf(me.getPoints()));
                            textView = (TextView) ProfileActivity.this.getCachedView(R.id.balance);
                            Intrinsics.checkNotNullExpressionValue(textView, "balance");
                            // Formats the balance the same way as refreshUi: the float value
                            // directly followed by the R.string.sdg text.
                            textView.setText(String.valueOf(me.getBalance()) + ProfileActivity.this.getString(R.string.sdg));
                            // The server result is written to preferences after the views are
                            // filled, so the next refreshUi starts from this fresh copy.
                            ProfileActivity.getPreferences(ProfileActivity.this).setFirstName(me.getFirstName());
                            ProfileActivity.getPreferences(ProfileActivity.this).setUsername(me.getName());
                            ProfileActivity.getPreferences(ProfileActivity.this).setUser(me);
                        }
                    });
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((UserProfile) value);
                    return Unit.INSTANCE;
                }
            }

            apiClient.fetchProfile(userToken, new ProfileLoadSuccessCallback(), onError);
        }
    }

    /**
     * Opens the store app on this package's listing. If no app handles the market: scheme,
     * ActivityNotFoundException is caught and the same listing opens as a web URL. A failure on
     * that second start is not caught here.
     */
    private final void openPlayStore() {
        String url;
        try {
            url = "market://details?id=" + getPackageName();
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (ActivityNotFoundException anfe) {
            url = "https://play.google.com/store/apps/details?id=" + getPackageName();
            this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        }

    }

    private final void showAppVersion() {
        // The version number is part of the string literal, so it must be edited here when the app
        // version changes.
        Toast.makeText(this, getString(R.string.application_version) + " 4.5.9", Toast.LENGTH_LONG).show();
    }

    /**
     * Shared click handler for the social icons. The clicked view's id picks the link to open, and
     * any other id returns without starting anything.
     */
    public final void openSocialMedia(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intent intent;
        switch (view.getId()) {
            case R.id.facebookLink:
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/sampleshop"));
                break;
            case R.id.instagramLink:
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.instagram.com/sampleshop/"));
                break;
            case R.id.twitterLink:
                intent = new Intent("android.intent.action.VIEW", Uri.parse("https://twitter.com/sampleshop"));
                break;
            default:
                return;
        }

        this.startActivity(intent);
    }

    /**
     * Accessor for the inner callback classes. Like the getters below it, it throws
     * UninitializedPropertyAccessException when the field has not been set yet.
     */
    public static final ConfirmDialog getAlertDialog(ProfileActivity activity) {
        ConfirmDialog dialog = activity.alertDialog;
        if (dialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("alertDialog");
        }

        return dialog;
    }

    /**
     * Used by the logout and profile callbacks to reach the same PreferenceStore instance created
     * in onCreate.
     */
    public static final PreferenceStore getPreferences(ProfileActivity activity) {
        PreferenceStore prefs = activity.preferences;
        if (prefs == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
        }

        return prefs;
    }

    public static final ImageView getProfilePicture(ProfileActivity activity) {
        ImageView imageView = activity.profilePicture;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("profilePicture");
        }

        return imageView;
    }

    public static final View getRootView(ProfileActivity activity) {
        View view = activity.rootView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rootView");
        }

        return view;
    }

    /**
     * Throws if refreshUi never created a skeleton, which happens when a cached user existed; the
     * caller checks getUser first to avoid that.
     */
    public static final SkeletonScreen getUserLayoutSkeleton(ProfileActivity activity) {
        SkeletonScreen skeleton = activity.userLayoutSkeleton;
        if (skeleton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userLayoutSkeleton");
        }

        return skeleton;
    }

    /**
     * Entry point for LogoutConfirmAction, since logout is private to the activity.
     */
    public static final void callLogout(ProfileActivity activity) {
        activity.logout();
    }

    /**
     * Setter used by the profile success callback to mark that the profile was loaded.
     */
    public static final void setProfileLoaded(ProfileActivity activity, boolean value) {
        activity.profileLoaded = value;
    }
}
