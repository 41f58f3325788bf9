package com.lorravel.yallanatlob.activity.authentication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorravel.yallanatlob.model.AuthToken;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fourth step of sign-in. It registers the device's push token with the server, authorized by the
 * bearer value.
 */
final class FcmTokenListener<TResult> implements OnCompleteListener<String> {

    final AuthToken refreshResult;
    final RefreshResultHandler refreshHandler;
    final String bearer;

    FcmTokenListener(RefreshResultHandler refreshHandler, String bearer, AuthToken refreshResult) {
        this.refreshHandler = refreshHandler;
        this.bearer = bearer;
        this.refreshResult = refreshResult;
    }

    @Override
    public final void onComplete(Task<String> task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        // Only a successful token task continues the chain. A failed one hides the overlay and
        // shows the failure, as a failed registration does.
        if (!task.isSuccessful()) {
            new TokenErrorHandler(this).invoke(String.valueOf(task.getException()));
            return;
        }
        String token = task.getResult();
        Intrinsics.checkExpressionValueIsNotNull(token, "task.result");
        // On success the session is saved through SuccessAction. On failure TokenErrorHandler
        // hides the overlay and shows the message.
        SignInActivity.getApi(refreshHandler.resultHandler.activity).registerPushToken(bearer, token, new SuccessAction(this), new TokenErrorHandler(this));
    }

    /**
     * Completion listener for the FCM token task; it carries the bearer token and refreshed AuthToken
     * forward.
     */
    static final class VerificationListener<TResult> implements OnCompleteListener<String> {
        final AuthToken authToken;
        final String bearerToken;
        final RefreshTokenHandler refreshHandler;

        VerificationListener(RefreshTokenHandler refreshTokenHandler, String bearerToken, AuthToken authToken) {
            this.refreshHandler = refreshTokenHandler;
            this.bearerToken = bearerToken;
            this.authToken = authToken;
        }

        @Override
        public final void onComplete(Task<String> task) {
            Intrinsics.checkNotNullParameter(task, "task");
            // On a failed task no push token is registered and no login data is stored; the loading
            // view is hidden and the failure shown, as for a failed registration.
            if (task.isSuccessful()) {
                String token = task.getResult();
                Intrinsics.checkNotNullExpressionValue(token, "task.result");
                VerificationActivity.getYallaNatlobApi(this.refreshHandler.resultHandler.action.activity).registerPushToken(this.bearerToken, token, new FcmSuccessAction(this), new FcmErrorHandler(this));
            } else {
                new FcmErrorHandler(this).invoke(String.valueOf(task.getException()));
            }
        }
    }
}
