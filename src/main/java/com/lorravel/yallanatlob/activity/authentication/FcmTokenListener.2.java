package com.lorravel.yallanatlob.activity.authentication;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.lorravel.yallanatlob.model.AuthToken;

import kotlin.jvm.internal.Intrinsics;

/**
 * Completion listener for the FCM token task; it carries the bearer token and refreshed AuthToken
 * forward.
 */
final class FcmTokenListener<TResult> implements OnCompleteListener<String> {
    final AuthToken authToken;
    final String bearerToken;
    final RefreshTokenHandler refreshHandler;

    FcmTokenListener(RefreshTokenHandler refreshTokenHandler, String str, AuthToken authToken2) {
        this.refreshHandler = refreshTokenHandler;
        this.bearerToken = str;
        this.authToken = authToken2;
    }

    @Override
    public final void onComplete(Task<String> task) {
        Intrinsics.checkNotNullParameter(task, "task");
        // On a failed task nothing more runs: no push token is registered and no login data is
        // stored.
        if (task.isSuccessful()) {
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "task.result");
            String str = (String) result;
            VerificationActivity.access$getYallaNatlobApi$p(this.refreshHandler.resultHandler.action.activity).registerPushToken(this.bearerToken, str, new FcmSuccessAction(this), new FcmErrorHandler(this));
        }
    }
}
