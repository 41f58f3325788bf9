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
 * Order callback. A 401 reports the server message and also refreshes the session and resubmits
 * the order, so onError can fire before a later onSuccess.
 */
public final class TokenRetryPayloadCallback implements Callback<Object> {
    final ApiClient client;
    final Function0 onSuccess;
    final Function1 onError;
    final OrderRequest order;

    TokenRetryPayloadCallback(ApiClient client, Function0 onSuccess, Function1 onError, OrderRequest order) {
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
            this.onSuccess.invoke();
        } else if (response.code() == 401) {
            // Report the server message, then refresh the token and repeat the request
            Type type = new TypeToken<ErrorResponse>() {
            }.getType();
            Gson gson = ApiClient.getGson(client);
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            // The body is parsed before the refresh, so a missing or unparsable 401 body throws
            // here and refreshSession is never called.
            ErrorResponse checkError = gson.fromJson(errorBody.charStream(), type);
            Intrinsics.checkNotNull(checkError);
            // The caller sees this error even when the retry below then succeeds.
            onError.invoke(checkError.getMessage());
            this.client.refreshSession(ApiClient.getSession(this.client).getRefreshToken(), new Function1<AuthToken, Unit>() {
                @Override
                public Unit invoke(AuthToken it) {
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
            Type type = new TypeToken<ErrorResponse>() {
            }.getType();
            Gson gson = ApiClient.getGson(client);
            ResponseBody errorBody = response.errorBody();
            Intrinsics.checkNotNull(errorBody);
            // Other errors: a missing or unparsable body throws here instead of reaching onError.
            ErrorResponse error = gson.fromJson(errorBody.charStream(), type);
            Intrinsics.checkNotNull(error);
            onError.invoke(error.getMessage());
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
