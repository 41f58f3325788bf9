/*
 * Receives the error text from the phone login as a one-argument Kotlin function. invoke forwards
 * to handleError, which posts the loading-view hide to the UI thread and then shows the message as
 * a snackbar anchored on the action's view.
 */
package com.lorravel.yallanatlob.activity.authentication;

import com.lorravel.yallanatlob.api.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Phone-and-password login failed after the OTP was accepted. The message is shown, and
 * preferences are left untouched.
 */
final class PhoneLoginErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
    final PhoneLoginAction action;

    PhoneLoginErrorHandler(PhoneLoginAction phoneLoginAction) {
        super(1);
        this.action = phoneLoginAction;
    }

    @Override
    public Unit invoke(String message) {
        handleError(message);
        return Unit.INSTANCE;
    }

    public final void handleError(String message) {
        // A null message throws here, before the loading view is touched or a snackbar is shown.
        Intrinsics.checkNotNullParameter(message, "it");
        this.action.activity.runOnUiThread(new PhoneLoginErrorRunnable(this));
        AppUtils.showSnackbar(this.action.activity, this.action.view, message);
    }
}
