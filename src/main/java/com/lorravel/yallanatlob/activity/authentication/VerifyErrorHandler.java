/*
 * Error callback for the refreshSession call made by VerifyResultHandler. It posts
 * VerifyErrorRunnable to hide the loading view on the UI thread and shows the message in a
 * snackbar on PhoneLoginAction's view.
 */
package com.lorravel.yallanatlob.activity.authentication;

import com.lorravel.yallanatlob.api.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VerifyErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
    final VerifyResultHandler resultHandler;

    VerifyErrorHandler(VerifyResultHandler verifyResultHandler) {
        super(1);
        this.resultHandler = verifyResultHandler;
    }

    @Override
    public Unit invoke(String message) {
        handleError(message);
        return Unit.INSTANCE;
    }

    public final void handleError(String message) {
        // Throws if the message is null; "it" is the name used in that exception.
        Intrinsics.checkNotNullParameter(message, "it");
        this.resultHandler.action.activity.runOnUiThread(new VerifyErrorRunnable(this));
        AppUtils.showSnackbar(this.resultHandler.action.activity, this.resultHandler.action.view, message);
    }
}
