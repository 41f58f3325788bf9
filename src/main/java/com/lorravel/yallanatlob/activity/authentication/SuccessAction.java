/*
 * Success callback for push-token registration. It moves the final sign-in step onto the UI thread
 * by posting SuccessRunnable, which touches views and preferences.
 */
package com.lorravel.yallanatlob.activity.authentication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SuccessAction extends Lambda<Unit> implements Function0<Unit> {
    final FcmTokenListener<?> listener;

    SuccessAction(FcmTokenListener<?> listener) {
        super(0);
        this.listener = listener;
    }

    @Override
    public Unit invoke() {
        postSuccess();
        return Unit.INSTANCE;
    }

    public final void postSuccess() {
        listener.refreshHandler.resultHandler.activity.runOnUiThread(new SuccessRunnable(this));
    }
}
