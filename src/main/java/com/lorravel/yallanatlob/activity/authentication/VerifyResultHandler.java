/*
 * Takes an AuthToken and at once exchanges its refresh token through refreshSession.
 * RefreshTokenHandler receives the new token and VerifyErrorHandler receives errors; both keep
 * this handler to reach the activity and view.
 */
package com.lorravel.yallanatlob.activity.authentication;

import com.lorravel.yallanatlob.model.AuthToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class VerifyResultHandler extends Lambda<Unit> implements Function1<AuthToken, Unit> {
    final PhoneLoginAction action;

    VerifyResultHandler(PhoneLoginAction phoneLoginAction) {
        super(1);
        this.action = phoneLoginAction;
    }

    @Override
    public Unit invoke(AuthToken authToken) {
        handleResult(authToken);
        return Unit.INSTANCE;
    }

    public final void handleResult(AuthToken authToken) {
        Intrinsics.checkNotNullParameter(authToken, "result");
        // getYallaNatlobApi throws if onCreate has not yet created the client.
        VerificationActivity.getYallaNatlobApi(this.action.activity).refreshSession(authToken.getRefreshToken(), new RefreshTokenHandler(this), new VerifyErrorHandler(this));
    }
}
