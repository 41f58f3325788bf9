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
        // Only a successful token task continues the chain.
        if (!task.isSuccessful()) {
            return;
        }
        Object result = task.getResult();
        Intrinsics.checkExpressionValueIsNotNull(result, "task.result");
        String token = (String) result;
        // On success the session is saved through SuccessAction. On failure TokenErrorHandler
        // hides the overlay and shows the message.
        SignInActivity.getApi(refreshHandler.resultHandler.activity).registerPushToken(bearer, token, new SuccessAction(this), new TokenErrorHandler(this));
    }
}
