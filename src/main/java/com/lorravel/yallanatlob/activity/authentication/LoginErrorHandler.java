/*
 * Handles a failed refreshSession call in the sign-in chain. SignInResultHandler passes it as the
 * error callback, and on failure it hides the sign-in loading overlay and shows the server's
 * message through the activity's snackbar. It keeps the SignInResultHandler only to reach that
 * activity.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorravel.yallanatlob.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class LoginErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {

    final SignInResultHandler resultHandler;

    LoginErrorHandler(SignInResultHandler signInResultHandler) {
        super(1);
        this.resultHandler = signInResultHandler;
    }

    @Override
    public final Unit invoke(String obj) {
        handleLoginError(obj);
        return Unit.INSTANCE;
    }

    /**
     * The message must be non-null, because the Kotlin parameter check throws otherwise.
     */
    public final void handleLoginError(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        RelativeLayout relativeLayout = (RelativeLayout) resultHandler.activity.findCachedViewById(R.id.siginLoading);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
        relativeLayout.setVisibility(View.GONE);
        SignInActivity.showError(resultHandler.activity, it);
    }

}
