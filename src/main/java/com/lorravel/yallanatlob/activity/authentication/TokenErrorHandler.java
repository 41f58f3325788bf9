/*
 * Error path for the push-token stage. FcmTokenListener uses it both when Firebase fails to supply
 * a token and when the server rejects the registration. It hides the loading overlay and shows the
 * message, and no session data is stored on this path.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorravel.yallanatlob.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class TokenErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {

    final FcmTokenListener<?> listener;

    TokenErrorHandler(FcmTokenListener<?> fcmTokenListener) {
        super(1);
        this.listener = fcmTokenListener;
    }

    @Override
    public final Unit invoke(String obj) {
        handleTokenError(obj);
        return Unit.INSTANCE;
    }

    public final void handleTokenError(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // A failed Firebase task arrives here as the text of its exception, which is 'null' when
        // the task holds no exception.
        RelativeLayout relativeLayout = (RelativeLayout) listener.refreshHandler.resultHandler.activity.findCachedViewById(R.id.siginLoading);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
        relativeLayout.setVisibility(View.GONE);
        SignInActivity.showError(listener.refreshHandler.resultHandler.activity, it);
    }

}
