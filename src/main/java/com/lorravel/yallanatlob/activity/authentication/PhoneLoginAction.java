/*
 * Logs the user in with the phone number and password that VerificationActivity holds, packaged as
 * a no-argument Kotlin function. invoke runs execute, which gets the API client and both
 * credentials through VerificationActivity's static accessors and starts the request. Both
 * handlers it creates keep a reference to this action. They reach the activity and the anchor view
 * through its fields.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.view.View;

import com.lorravel.yallanatlob.api.ApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Runs once the OTP is accepted: logs in with the stored phone number and password.
final class PhoneLoginAction extends Lambda<Unit> implements Function0<Unit> {
    final VerificationActivity activity;
    /**
     * Root view passed from submitOtp; every message shown later in the chain uses it as anchor.
     */
    final View view;

    PhoneLoginAction(VerificationActivity verificationActivity, View view) {
        // The arity passed to Lambda is 0, which matches the parameterless invoke of Function0.
        super(0);
        this.activity = verificationActivity;
        this.view = view;
    }

    /**
     * Chain: loginWithPhone → VerifyResultHandler refreshes the session → RefreshTokenHandler
     * fetches the FCM token → FcmTokenListener registers it → FcmSuccessRunnable stores the tokens
     * and loads the profile.
     */
    public final void execute() {
        ApiClient apiClient = VerificationActivity.getYallaNatlobApi(this.activity);
        String phoneNumber = VerificationActivity.getPhoneNumber(this.activity);
        String password = VerificationActivity.getPassword(this.activity);
        apiClient.loginWithPhone(phoneNumber, password, new VerifyResultHandler(this), new PhoneLoginErrorHandler(this));
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
