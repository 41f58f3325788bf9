/*
 * Takes the AuthToken from the session refresh, builds the bearer string and asks
 * FirebaseMessaging for the push token. A VerificationListener receives both tokens and continues
 * the login when that task completes.
 */
package com.lorravel.yallanatlob.activity.authentication;

import com.google.firebase.messaging.FirebaseMessaging;
import com.lorravel.yallanatlob.model.AuthToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RefreshTokenHandler extends Lambda<Unit> implements Function1<AuthToken, Unit> {
    final VerifyResultHandler resultHandler;

    RefreshTokenHandler(VerifyResultHandler verifyResultHandler) {
        super(1);
        this.resultHandler = verifyResultHandler;
    }

    @Override
    public Unit invoke(AuthToken authToken) {
        handleRefreshedToken(authToken);
        return Unit.INSTANCE;
    }

    public final void handleRefreshedToken(AuthToken authToken) {
        Intrinsics.checkNotNullParameter(authToken, "refreshResult");
        // An access token of abc gives "bearer abc", with a lowercase prefix and one space.
        String bearerToken = "bearer " + authToken.getAccessToken();
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        Intrinsics.checkNotNullExpressionValue(messaging, "FirebaseMessaging.getInstance()");
        // addOnCompleteListener fires on success and failure alike.
        messaging.getToken().addOnCompleteListener(new FcmTokenListener.VerificationListener(this, bearerToken, authToken));
    }
}
