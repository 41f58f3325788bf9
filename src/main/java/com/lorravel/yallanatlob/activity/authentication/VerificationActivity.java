/*
 * Screen that checks a code typed into a PinView and, through a chain of callbacks, logs the user
 * in. onVerifyClick validates the code and shows the loading view. submitOtp checks the network
 * and calls verifyOtp, whose success goes on through PhoneLoginAction, VerifyResultHandler,
 * RefreshTokenHandler and the push-token callbacks. That chain reaches the static fetchProfile
 * bridge, which stores the profile and finishes the activity. OtpErrorHandler,
 * ProfileErrorHandler, VerifyErrorHandler and FcmErrorHandler each hide the loading view and show
 * a snackbar. onCreate must run first, because it fills every field the later steps read and
 * starts a one-minute countdown that onDestroy cancels.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class VerificationActivity extends AppCompatActivity {
    /**
     * Lazily created map from view id to view, filled only by findCachedViewById and never
     * cleared.
     */
    private HashMap viewCache;
    private ApiClient yallaNatlobAPI;
    private PreferenceStore preferences;
    /**
     * Set only by startTimer; cancelTimer throws while it is still null.
     */
    private CountDownTimer cTimer;
    private String phoneNumber;
    private String password;

    /**
     * The static accessors let the package's callback classes read private fields. Each throws
     * UninitializedPropertyAccessException when its field is null, which in this class can only
     * happen before onCreate assigns it.
     */
    public static final String getPassword(VerificationActivity verificationActivity) {
        String str = verificationActivity.password;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("password");
        throw null;
    }

    public static final String getPhoneNumber(VerificationActivity verificationActivity) {
        String str = verificationActivity.phoneNumber;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
        throw null;
    }

    public static final PreferenceStore getPreferences(VerificationActivity verificationActivity) {
        PreferenceStore preferenceStore = verificationActivity.preferences;
        if (preferenceStore != null) {
            return preferenceStore;
        }
        Intrinsics.throwUninitializedPropertyAccessException("preferences");
        throw null;
    }

    /**
     * Static bridge so FcmSuccessRunnable can call the private fetchProfile for a given activity.
     */
    public static final void fetchProfile(VerificationActivity verificationActivity, View view, String bearerToken) {
        verificationActivity.fetchProfile(view, bearerToken);
    }

    public static final ApiClient getYallaNatlobApi(VerificationActivity verificationActivity) {
        ApiClient apiClient = verificationActivity.yallaNatlobAPI;
        if (apiClient != null) {
            return apiClient;
        }
        Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        throw null;
    }

    // Loads the user profile with the given token, stores it and closes the screen.
    private final void fetchProfile(final View view, String bearerToken) {
        // These local Lambda subclasses adapt the Kotlin callbacks that ApiClient takes. Each
        // captures this activity, and the error handler also captures the anchor view.
        final class ProfileSuccessHandler extends Lambda<Unit> implements Function1<UserProfile, Unit> {
            ProfileSuccessHandler() {
                super(1);
            }

            @Override
            public Unit invoke(UserProfile userProfile) {
                handleProfile(userProfile);
                return Unit.INSTANCE;
            }

            /**
             * runOnUiThread runs the block at once when already on the main thread, and otherwise
             * posts it there.
             */
            public final void handleProfile(final UserProfile me) {
                Intrinsics.checkNotNullParameter(me, "me");
                VerificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // The id, first name and whole profile are written before the loading view
                        // is hidden and finish() is called, so they are saved before the activity
                        // closes.
                        VerificationActivity.getPreferences(VerificationActivity.this).setUserId(me.getId());
                        VerificationActivity.getPreferences(VerificationActivity.this).setFirstName(me.getFirstName());
                        VerificationActivity.getPreferences(VerificationActivity.this).setUser(me);
                        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.loadingView);
                        Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingView");
                        relativeLayout.setVisibility(View.GONE);
                        // Only this success path closes the screen; the error path leaves it open
                        // with the entered code still in the PinView.
                        VerificationActivity.this.finish();
                    }
                });
            }
        }
        final class ProfileErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
            ProfileErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(String message) {
                handleError(message);
                return Unit.INSTANCE;
            }

            /**
             * The message is anchored on the root view passed in by submitOtp's caller, which
             * onVerifyClick takes from verifyRootView.
             */
            public final void handleError(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                VerificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.loadingView);
                        Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingView");
                        relativeLayout.setVisibility(View.GONE);
                    }
                });
                AppUtils.showSnackbar(VerificationActivity.this, view, it);
            }
        }
        // The field is read directly here; a null client throws the same exception the static
        // getter would.
        ApiClient apiClient = this.yallaNatlobAPI;
        if (apiClient != null) {
            // bearerToken is the "bearer "-prefixed access token that FcmSuccessRunnable has just saved.
            apiClient.fetchProfile(bearerToken, new ProfileSuccessHandler(), new ProfileErrorHandler());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
            throw null;
        }
    }

    // Sends the entered OTP; on success PhoneLoginAction continues with the login.
    private final void submitOtp(final View view) {
        // Handles an error from verifyOtp the same way ProfileErrorHandler does: hide the loading
        // view on the UI thread, then show the message.
        final class OtpErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
            OtpErrorHandler() {
                super(1);
            }

            @Override
            public Unit invoke(String message) {
                handleError(message);
                return Unit.INSTANCE;
            }

            public final void handleError(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                VerificationActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.loadingView);
                        Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingView");
                        relativeLayout.setVisibility(View.GONE);
                    }
                });
                AppUtils.showSnackbar(VerificationActivity.this, view, it);
            }
        }
        // The network is checked before anything is sent; when offline, the loading view is hidden
        // again, a message is shown and no request is made.
        if (!AppUtils.isNetworkAvailable(this)) {
            findCachedViewById(R.id.loadingView).setVisibility(View.GONE);
            String string = getString(R.string.no_internet_connection);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.no_internet_connection)");
            AppUtils.showSnackbar(this, view, string);
            return;
        }
        // Both fields are set in onCreate, so the throw branches below only run if that has not
        // happened.
        ApiClient apiClient = this.yallaNatlobAPI;
        if (apiClient != null) {
            String phoneNumber = this.phoneNumber;
            if (phoneNumber != null) {
                PinView otpView = (PinView) findCachedViewById(R.id.otp);
                Intrinsics.checkNotNullExpressionValue(otpView, "otp");
                // The PinView text is sent as entered, without trimming. On success,
                // PhoneLoginAction continues with the same root view as the anchor for later
                // messages.
                apiClient.verifyOtp(phoneNumber, String.valueOf(otpView.getText()), new PhoneLoginAction(this, view), new OtpErrorHandler());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("phoneNumber");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
        throw null;
    }

    /**
     * Caches findViewById results by id so repeated lookups from callbacks skip the view-tree
     * search. A missing view stores null, and because get then returns null the search repeats on
     * the next call. This only works after setContentView.
     */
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

    /**
     * Called from onDestroy; it throws if startTimer never ran, which onCreate prevents by calling
     * startTimer.
     */
    public final void cancelTimer() {
        CountDownTimer countDownTimer = this.cTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cTimer");
            throw null;
        }
    }

    public final void startTimer() {
        // 60000 ms in total with a 1000 ms interval gives about sixty ticks. onFinish does
        // nothing, so the last count shown stays on screen.
        this.cTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
            }

            @Override
            public void onTick(long millisUntilFinished) {
                TextView textView = (TextView) findCachedViewById(R.id.textView20);
                Intrinsics.checkNotNullExpressionValue(textView, "textView20");
                // Integer division drops the fraction: with 59,400 ms left, the text is the
                // seconds_remaining string, a space and 59.
                textView.setText(getString(R.string.seconds_remaining) + " " + String.valueOf(millisUntilFinished / 1000));
            }
        }.start();
    }

    /**
     * Accepts the code only if its trimmed text is not empty and its untrimmed length is at least
     * 6. For example, "12345" and a blank entry are rejected, while "123456" is submitted.
     * checkNotNull throws if the PinView text is null.
     */
    public final void onVerifyClick() {
        PinView otpView = (PinView) findCachedViewById(R.id.otp);
        Intrinsics.checkNotNullExpressionValue(otpView, "otp");
        CharSequence text = otpView.getText();
        Intrinsics.checkNotNull(text);
        Intrinsics.checkNotNullExpressionValue(text, "otp.text!!");
        if (!(StringsKt.trim(text).length() == 0)) {
            PinView otpView2 = (PinView) findCachedViewById(R.id.otp);
            Intrinsics.checkNotNullExpressionValue(otpView2, "otp");
            Editable text2 = otpView2.getText();
            Intrinsics.checkNotNull(text2);
            // This length counts spaces, so "12345 " passes here and submitOtp sends it unchanged.
            if (text2.length() >= 6) {
                RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.loadingView);
                Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingView");
                // The loading view is hidden again by each error path and by
                // the profile success path.
                relativeLayout.setVisibility(View.VISIBLE);
                ConstraintLayout constraintLayout = (ConstraintLayout) findCachedViewById(R.id.verifyRootView);
                Intrinsics.checkNotNullExpressionValue(constraintLayout, "verifyRootView");
                // The root view of verifyRootView becomes the snackbar anchor that
                // PhoneLoginAction carries to the later callbacks.
                View rootView = constraintLayout.getRootView();
                Intrinsics.checkNotNullExpressionValue(rootView, "verifyRootView.rootView");
                submitOtp(rootView);
                return;
            }
        }
        // Both failed checks land here without the loading view ever being shown, so nothing needs
        // hiding.
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedViewById(R.id.verifyRootView);
        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "verifyRootView");
        View rootView2 = constraintLayout2.getRootView();
        String string = getString(R.string.otp_invalid);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.otp_invalid)");
        AppUtils.showSnackbar(this, rootView2, string);
    }

    /**
     * Delegates to onBackPressed; the view argument is only checked for null.
     */
    public final void back(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_verification);
        // String.valueOf turns a missing extra into the text "null", so neither field is null
        // after onCreate.
        this.phoneNumber = String.valueOf(getIntent().getStringExtra("Phone Number"));
        this.password = String.valueOf(getIntent().getStringExtra("Password"));
        ((Button) findCachedViewById(R.id.verifyButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onVerifyClick();
            }
        });
        this.preferences = new PreferenceStore(this);
        this.yallaNatlobAPI = new ApiClient(this);
        // Starting the countdown here gives cancelTimer in onDestroy a timer to cancel.
        startTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from writing to views of a destroyed activity.
        cancelTimer();
    }
}
