/*
 * Handles the reply to a notifications request: a 2xx passes the decoded list to onSuccess, a 401
 * refreshes the session through ApiClient and calls fetchNotifications again with the new bearer
 * token, and any other status goes to ApiClient.reportErrorReply. Transport failures go to
 * ApiClient.reportFailure. Because the Callback is raw, the body comes back as Object and is cast
 * to List before delivery.
 */
package com.lorravel.yallanatlob.api;

import com.lorravel.yallanatlob.model.AuthToken;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for fetchNotifications. On a 401 it refreshes the session and reissues the same
 * request with the new token.
 */
public final class NotificationsCallback implements Callback {
    final ApiClient client;
    /**
     * Receives the raw List; nothing here checks what the function expects as its argument.
     */
    final Function1 onSuccess;
    final Function1 onError;

    NotificationsCallback(ApiClient client, Function1 onSuccess, Function1 onError) {
        this.client = client;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Fails fast if Retrofit passes a null call or response.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            Object body = response.body();
            // A 2xx response with no body throws NullPointerException here and never reaches
            // onSuccess.
            Intrinsics.checkNotNull(body);
            // Always passes, because the line above already threw on null.
            Intrinsics.checkNotNullExpressionValue(body, "response.body()!!");
            // Unchecked cast, so the element type is whatever the Retrofit converter produced.
            List list = (List) body;
            onSuccess.invoke(list);
        } else if (response.code() == 401) {
            // Session expired: refresh the token and repeat the request
            client.refreshSession(ApiClient.getSession(client).getRefreshToken(), new Function1<AuthToken, Unit>() {
                @Override
                public Unit invoke(AuthToken it) {
                    // Throws if refreshSession supplies a null token, before the session is
                    // touched.
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Store the rotated refresh token before the retry so that any later refresh
                    // uses it.
                    ApiClient.getSession(client).setRefreshToken(it.getRefreshToken());
                    ApiClient.getSession(client).setToken("bearer " + it.getAccessToken());
                    // The header is built from the new token directly, not read back from the
                    // session.
                    String authorization = "bearer " + it.getAccessToken();
                    // The repeat reuses both original callbacks, so the caller's handlers see the
                    // retried result.
                    client.fetchNotifications(authorization, onSuccess, onError);
                    return Unit.INSTANCE;
                }
            }, onError);
        } else {
            // Any non-2xx status other than 401, such as 403 or 500, takes this branch.
            ApiClient.reportErrorReply(client, response, onError);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Transport failures, where there is no HTTP response, go through the shared ApiClient
        // handler.
        ApiClient.reportFailure(client, t, onError);
    }
}
