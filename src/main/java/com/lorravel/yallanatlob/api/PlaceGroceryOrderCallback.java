/*
 * Handles the reply to a grocery order submission: a 2xx calls onSuccess without reading the body,
 * a 401 refreshes the session and resends the same order through addGroceryOrder with the new
 * bearer token, and any other status has its error body parsed here with ApiClient's Gson, sending
 * the server message or "Error" to onError. The order is held so the resubmission needs nothing
 * more from the caller.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.AuthToken;
import com.lorravel.yallanatlob.model.ErrorResponse;
import com.lorravel.yallanatlob.model.request.OrderRequest;

import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Order callback. A 401 refreshes the session and resubmits the order.
 */
public final class PlaceGroceryOrderCallback implements Callback<Object> {
    final ApiClient client;
    final Function0 onSuccess;
    final Function1 onError;
    /**
     * Held only for the resubmission after a 401; the first attempt has already been sent by the
     * time this callback runs.
     */
    final OrderRequest order;

    PlaceGroceryOrderCallback(ApiClient client, Function0 onSuccess, Function1 onError, OrderRequest order) {
        this.client = client;
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.order = order;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            // The reply body, typed Object, is never read.
            this.onSuccess.invoke();
        } else if (response.code() == 401) {
            // Session expired: refresh the token and repeat the request
            this.client.refreshSession(ApiClient.getSession(this.client).getRefreshToken(), new Function1<AuthToken, Unit>() {
                @Override
                public Unit invoke(AuthToken it) {
                    // Throws if the refresh hands back a null token, before any session change.
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Persist the rotated refresh token before resubmitting, then set the new
                    // access token on the session.
                    ApiClient.getSession(client).setRefreshToken(it.getRefreshToken());
                    ApiClient.getSession(client).setToken("bearer " + it.getAccessToken());
                    String authorization = "bearer " + it.getAccessToken();
                    // Resubmits the same OrderRequest instance with the fresh header.
                    client.addGroceryOrder(authorization, order, onSuccess, onError);
                    return Unit.INSTANCE;
                }
            }, this.onError);
        } else {
            // Other errors: a missing or unparsable body is reported as "Error".
            try {
                // Anonymous TypeToken subclass so Gson gets ErrorResponse as its target type at
                // runtime.
                Type type = new TypeToken<ErrorResponse>() {
                }.getType();
                Gson gson = ApiClient.getGson(client);
                ResponseBody errorBody = response.errorBody();
                Intrinsics.checkNotNull(errorBody);
                ErrorResponse error = gson.fromJson(errorBody.charStream(), type);
                // Gson gives null for an empty body; this check makes that throw so it is reported
                // as "Error".
                Intrinsics.checkNotNull(error);
                onError.invoke(error.getMessage());
            } catch (Exception e) {
                // Also reached if onError throws on the server message, so onError may then run a
                // second time with "Error".
                onError.invoke("Error");
            }
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Transport failures, where there is no HTTP response, go through the shared ApiClient
        // handler.
        ApiClient.reportFailure(this.client, t, this.onError);
    }
}
