/*
 * Handles the reply to marking one notification as seen: a 2xx calls onSuccess, a 401 refreshes
 * the session and resends the request for the same notification with the new bearer token, and any
 * other status or transport failure goes to ApiClient's shared reporters. The notification id and
 * both callbacks are held in fields so the resent request can be rebuilt from this object alone.
 */
package com.lorravel.yallanatlob.api;

import com.lorravel.yallanatlob.model.AuthToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for markNotificationSeen. It keeps notificationId so that the retry after a 401 marks the
 * same notification.
 */
public final class MarkNotificationSeenCallback implements Callback<Void> {
    final ApiClient client;
    final Function0 onSuccess;
    /**
     * Carried unchanged into the resent request; nothing here checks its range.
     */
    final int notificationId;
    final Function1 onError;

    MarkNotificationSeenCallback(ApiClient client, Function0 onSuccess, int notificationId, Function1 onError) {
        this.client = client;
        this.onSuccess = onSuccess;
        this.notificationId = notificationId;
        this.onError = onError;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Throws at once if either argument is null.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            // Any 2xx counts as success, and no body is read.
            this.onSuccess.invoke();
        } else if (response.code() == 401) {
            // Session expired: refresh the token and repeat the request
            this.client.refreshSession(ApiClient.getSession(this.client).getRefreshToken(), new Function1<AuthToken, Unit>() {
                @Override
                public Unit invoke(AuthToken it) {
                    // Throws if refreshSession hands back a null token, before any session state
                    // changes.
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Persist the rotated refresh token before the retry, then set the new access
                    // token on the session.
                    ApiClient.getSession(client).setRefreshToken(it.getRefreshToken());
                    ApiClient.getSession(client).setToken("bearer " + it.getAccessToken());
                    // Same string as the one stored on the session just above.
                    String authorization = "bearer " + it.getAccessToken();
                    // The retry uses the same notificationId and callbacks as the first attempt.
                    client.markNotificationSeen(authorization, notificationId, onSuccess, onError);
                    return Unit.INSTANCE;
                }
            }, this.onError);
        } else {
            // Unlike logout and order placement, non-401 errors are handed to ApiClient's shared
            // reply handler rather than parsed here.
            ApiClient.reportErrorReply(client, response, onError);
        }
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Transport failures, where there is no HTTP response, go through the shared ApiClient
        // handler.
        ApiClient.reportFailure(this.client, t, this.onError);
    }
}
