/*
 * First success step of phone login. It takes the login response and at once calls refreshSession
 * with its refresh token, passing RefreshResultHandler for the next step and LoginErrorHandler for
 * failure. The access token in the login response itself is not used here.
 */
package com.lorravel.yallanatlob.activity.authentication;

import com.lorravel.yallanatlob.model.AuthToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class SignInResultHandler extends Lambda<Unit> implements Function1<AuthToken, Unit> {

    final SignInActivity activity;

    SignInResultHandler(SignInActivity signInActivity) {
        super(1);
        this.activity = signInActivity;
    }

    @Override
    public final Unit invoke(AuthToken obj) {
        handleResult(obj);
        return Unit.INSTANCE;
    }

    public final void handleResult(AuthToken result) {
        Intrinsics.checkParameterIsNotNull(result, "result");
        SignInActivity.getApi(activity).refreshSession(result.getRefreshToken(), new RefreshResultHandler(this), new LoginErrorHandler(this));
    }


}
