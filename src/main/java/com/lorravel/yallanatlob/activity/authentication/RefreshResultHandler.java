/*
 * Runs after a successful session refresh. It builds the bearer header from the new access token,
 * then asks Firebase Messaging for this device's push token. It hands the header and the refresh
 * result to FcmTokenListener, which registers the token with the server once the token task
 * completes.
 */
package com.lorravel.yallanatlob.activity.authentication;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.lorravel.yallanatlob.model.AuthToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RefreshResultHandler extends Lambda<Unit> implements Function1<AuthToken, Unit> {

    final SignInResultHandler resultHandler;

    RefreshResultHandler(SignInResultHandler signInResultHandler) {
        super(1);
        this.resultHandler = signInResultHandler;
    }

    @Override
    public final Unit invoke(AuthToken obj) {
        handleRefreshResult(obj);
        return Unit.INSTANCE;
    }

    public final void handleRefreshResult(AuthToken refreshResult) {
        Intrinsics.checkParameterIsNotNull(refreshResult, "refreshResult");
        // The prefix is lowercase 'bearer ', so an access token 'abc' becomes 'bearer abc'; this
        // whole string is what is later stored as the saved token.
        String bearer = "bearer " + refreshResult.getAccessToken();
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(messaging, "FirebaseMessaging.getInstance()");

        Task<String> task = messaging.getToken();
        task.addOnCompleteListener(new FcmTokenListener<String>(this, bearer, refreshResult));
    }

}
