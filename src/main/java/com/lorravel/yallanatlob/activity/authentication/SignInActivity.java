/*
 * Phone-and-password sign-in screen. signIn checks the fields and starts a chain of asynchronous
 * handler objects: login, session refresh, push-token registration, storing the session, then
 * fetching and saving the profile, after which the activity finishes. The api and preferences
 * fields are created in onCreate, and the handler classes reach them through the static accessors,
 * which throw if used before that. Every step shares the siginLoading overlay: signIn shows it and
 * each success or failure path hides it. The two navigation buttons share the isNavigating guard.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.HashMap;

public final class SignInActivity extends AppCompatActivity {
    /**
     * Created in onCreate; the 'yallaNatlobAPI' name in the uninitialized-property errors refers
     * to this field.
     */
    private ApiClient api;
    private PreferenceStore preferences;
    /**
     * Maps view ids to views for findCachedViewById and is created on first use.
     */
    private HashMap viewCache;
    /**
     * Set by either navigation button, so a second tap starts no second activity; onResume clears
     * it.
     */
    private boolean isNavigating;

    /**
     * Entry point for the handler classes; the snackbar helper also hides the loading overlay.
     */
    public static final void showError(SignInActivity activity, String message) {
        activity.showErrorSnackbar(message);
    }

    /**
     * Throws UninitializedPropertyAccessException, naming 'preferences', when called before
     * onCreate has created the store.
     */
    public static final PreferenceStore getPreferences(SignInActivity activity) {
        PreferenceStore preferenceStore = activity.preferences;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        return preferenceStore;
    }

    /**
     * Lets SuccessRunnable start the private profile fetch with the stored bearer string.
     */
    public static final void fetchProfile(SignInActivity activity, String bearer) {
        activity.fetchProfile(bearer);
    }

    /**
     * Follows the same rule as getPreferences: it throws until onCreate sets the client.
     */
    public static final ApiClient getApi(SignInActivity activity) {
        ApiClient apiClient = activity.api;
        if (apiClient == null) {
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
            throw null;
        }
        return apiClient;
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null result from findViewById is stored but not kept, since the next get again returns
        // null and repeats the lookup.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Last request of the sign-in chain. UserSaveHandler stores the profile and finishes the
     * activity, while SessionErrorHandler only reports the failure.
     */
    private final void fetchProfile(String bearer) {
        ApiClient apiClient = api;
        if (apiClient != null) {
            apiClient.fetchProfile(bearer, new UserSaveHandler(), new SessionErrorHandler());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
            throw null;
        }
    }

    private final void showErrorSnackbar(String str) {
        Window window = getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkExpressionValueIsNotNull(decorView, "window.decorView");
        // The snackbar is anchored on the window's content view, because callers in the handlers
        // have no tapped view to pass.
        final View findViewById = decorView.getRootView().findViewById(android.R.id.content);
        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise, so error callbacks from any thread can hide the overlay.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                RelativeLayout relativeLayout = (RelativeLayout) SignInActivity.this.findCachedViewById(R.id.siginLoading);
                Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
                relativeLayout.setVisibility(View.GONE);
            }
        });
        AppUtils.showSnackbar(this, findViewById, str);
    }

    public final void back(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        onBackPressed();
    }

    /**
     * This screen finishes after starting sign-up, so the flag only guards against repeated taps
     * before the finish takes effect.
     */
    public final void createAccount(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (!this.isNavigating) {
            this.isNavigating = true;
            startActivity(new Intent(this, SignUpActivity.class));
            finish();
        }
    }

    /**
     * Unlike createAccount, this keeps the activity open, so returning from password reset runs
     * onResume, which re-enables the buttons.
     */
    public final void forgetPassword(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (!this.isNavigating) {
            this.isNavigating = true;
            startActivity(new Intent(this, ResetPasswordActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.lorravel.yallanatlob.R.layout.activity_sign_in);
        // Both fields must be set here before any handler runs, as the static accessors throw on
        // null.
        this.api = new ApiClient(this);
        this.preferences = new PreferenceStore(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isNavigating = false;
    }

    /**
     * Validates in a fixed order and shows only the first failing message on the tapped view: no
     * network, empty phone, phone not exactly 9 characters, empty password, password under 6
     * characters. For example, phone '12345678' fails as invalid, and a valid phone with password
     * 'abc12' fails on length, because 5 is below 6. Only when every check passes does it show the
     * overlay and send the login.
     */
    public final void signIn(View view) {
        String string;
        String str;
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (!AppUtils.isNetworkAvailable(this)) {
            String noInternet = getString(com.lorravel.yallanatlob.R.string.no_internet_connection);
            Intrinsics.checkExpressionValueIsNotNull(noInternet, "getString(R.string.no_internet_connection)");
            AppUtils.showSnackbar(this, view, noInternet);
            return;
        }
        int phoneNumberId = R.id.phoneNumber;
        EditText editText = (EditText) findCachedViewById(phoneNumberId);
        Intrinsics.checkExpressionValueIsNotNull(editText, "phoneNumber");
        CharSequence text = editText.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "phoneNumber.text");
        // This condition is true when the phone text is empty.
        if ((!(text.length() == 0)) == false) {
            string = getString(com.lorravel.yallanatlob.R.string.phone_number_blank);
            str = "getString(R.string.phone_number_blank)";
        } else {
            EditText editText2 = (EditText) findCachedViewById(phoneNumberId);
            Intrinsics.checkExpressionValueIsNotNull(editText2, "phoneNumber");
            if (editText2.getText().length() != 9) {
                string = getString(com.lorravel.yallanatlob.R.string.phone_number_invalid);
                str = "getString(R.string.phone_number_invalid)";
            } else {
                int passwordId = R.id.password;
                EditText editText3 = (EditText) findCachedViewById(passwordId);
                Intrinsics.checkExpressionValueIsNotNull(editText3, "password");
                CharSequence text2 = editText3.getText();
                Intrinsics.checkExpressionValueIsNotNull(text2, "password.text");
                if ((!(text2.length() == 0)) == false) {
                    string = getString(com.lorravel.yallanatlob.R.string.password_blank);
                    str = "getString(R.string.password_blank)";
                } else {
                    EditText editText4 = (EditText) findCachedViewById(passwordId);
                    Intrinsics.checkExpressionValueIsNotNull(editText4, "password");
                    if (editText4.getText().length() >= 6) {
                        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.siginLoading);
                        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
                        // The overlay stays up until one of the chain's
                        // handlers hides it.
                        relativeLayout.setVisibility(View.VISIBLE);
                        StringBuilder sb = new StringBuilder();
                        // The digits 249 are prefixed to the 9 typed characters, so '912345678' is
                        // sent as '249912345678'; sign-up builds the number the same way.
                        sb.append(249);
                        EditText phoneText = (EditText) findCachedViewById(phoneNumberId);
                        Intrinsics.checkExpressionValueIsNotNull(phoneText, "phoneNumber");
                        sb.append(String.valueOf(phoneText.getText()));
                        String phoneNumber = sb.toString();
                        ApiClient apiClient = this.api;
                        if (apiClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
                            throw null;
                        }
                        EditText editText5 = (EditText) findCachedViewById(passwordId);
                        Intrinsics.checkExpressionValueIsNotNull(editText5, "password");
                        // The password is sent as typed, with no trimming; SignInErrorHandler
                        // hides the overlay if the login fails.
                        apiClient.loginWithPhone(phoneNumber, editText5.getText().toString(), new SignInResultHandler(this), new SignInErrorHandler());
                        return;
                    }
                    string = getString(com.lorravel.yallanatlob.R.string.password_length);
                    str = "getString(R.string.password_length)";
                }
            }
        }
        // Each failing branch sets both the message and the text for this Kotlin check, then falls
        // through to the shared snackbar.
        Intrinsics.checkExpressionValueIsNotNull(string, str);
        AppUtils.showSnackbar(this, view, string);
    }

    /**
     * The preference writes and finish are posted to the UI thread together, so the activity
     * closes only after the profile is stored.
     */
    final class UserSaveHandler extends Lambda<Unit> implements Function1<UserProfile, Unit> {
        UserSaveHandler() {
            super(1);
        }

        @Override
        public Unit invoke(UserProfile obj) {
            saveUser(obj);
            return Unit.INSTANCE;
        }

        public final void saveUser(final UserProfile me) {
            Intrinsics.checkParameterIsNotNull(me, "me");
            SignInActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    SignInActivity.getPreferences(SignInActivity.this).setUserId(me.getId());
                    SignInActivity.getPreferences(SignInActivity.this).setFirstName(me.getFirstName());
                    SignInActivity.getPreferences(SignInActivity.this).setUser(me);
                    RelativeLayout relativeLayout = (RelativeLayout) SignInActivity.this.findCachedViewById(R.id.siginLoading);
                    Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
                    relativeLayout.setVisibility(View.GONE);
                    SignInActivity.this.finish();
                }
            });
        }
    }

    /**
     * A failed profile fetch comes after SuccessRunnable has already stored the session and marked
     * it logged in, so only the message is shown and the activity stays open.
     */
    final class SessionErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
        SessionErrorHandler() {
            super(1);
        }

        @Override
        public Unit invoke(String obj) {
            handleSessionError(obj);
            return Unit.INSTANCE;
        }

        public final void handleSessionError(String it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            SignInActivity.showError(SignInActivity.this, it);
        }
    }

    /**
     * Failure of the first login request; nothing has been stored yet at this point.
     */
    final class SignInErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
        SignInErrorHandler() {
            super(1);
        }

        @Override
        public Unit invoke(String obj) {
            handleSignInError(obj);
            return Unit.INSTANCE;
        }

        public final void handleSignInError(String it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // The overlay is hidden here and again by showErrorSnackbar on the UI thread.
            RelativeLayout relativeLayout = (RelativeLayout) SignInActivity.this.findCachedViewById(R.id.siginLoading);
            Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
            relativeLayout.setVisibility(View.GONE);
            SignInActivity.showError(SignInActivity.this, it);
        }
    }
}
