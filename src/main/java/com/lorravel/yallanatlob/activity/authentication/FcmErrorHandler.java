/*
 * Takes a message passed to invoke and posts FcmErrorRunnable to the activity's UI thread to hide
 * the loading view. It then shows the message in a snackbar. The activity and anchor view are
 * reached by walking the listener, refreshHandler, resultHandler and action fields.
 */
package com.lorravel.yallanatlob.activity.authentication;

import com.lorravel.yallanatlob.api.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FcmErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
    final FcmTokenListener.VerificationListener listener;

    FcmErrorHandler(FcmTokenListener.VerificationListener fcmTokenListener) {
        // Arity one matches Function1.
        super(1);
        this.listener = fcmTokenListener;
    }

    @Override
    public Unit invoke(String message) {
        handleError(message);
        return Unit.INSTANCE;
    }

    public final void handleError(String message) {
        Intrinsics.checkNotNullParameter(message, "it");
        this.listener.refreshHandler.resultHandler.action.activity.runOnUiThread(new FcmErrorRunnable(this));
        AppUtils.showSnackbar(this.listener.refreshHandler.resultHandler.action.activity, this.listener.refreshHandler.resultHandler.action.view, message);
    }
}
