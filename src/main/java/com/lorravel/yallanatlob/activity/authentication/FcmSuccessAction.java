/*
 * Zero-argument callback that posts FcmSuccessRunnable to the activity's UI thread, where the
 * session is saved and the profile requested. invoke always returns Unit.
 */
package com.lorravel.yallanatlob.activity.authentication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class FcmSuccessAction extends Lambda<Unit> implements Function0<Unit> {
    final FcmTokenListener.VerificationListener listener;

    FcmSuccessAction(FcmTokenListener.VerificationListener fcmTokenListener) {
        // Arity zero matches Function0.
        super(0);
        this.listener = fcmTokenListener;
    }

    public final void execute() {
        this.listener.refreshHandler.resultHandler.action.activity.runOnUiThread(new FcmSuccessRunnable(this));
    }

    @Override
    public Unit invoke() {
        execute();
        return Unit.INSTANCE;
    }
}
