/*
 * Handles the reply to a logout request: a 2xx calls onSuccess with no arguments, a 401 refreshes
 * the session and sends logout again with the new bearer token, and any other status is parsed
 * here with ApiClient's Gson into an ErrorResponse whose message goes to onError. Only transport
 * failures use ApiClient's shared reporter; the error body is read locally rather than through
 * reportErrorReply.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.AuthToken;
import com.lorravel.yallanatlob.model.ErrorResponse;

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
 * Logout callback with an argument-free onSuccess. A 401 refreshes the session and repeats logout
 * with the new token.
 */
public final class LogoutCallback implements Callback<Void> {
    final ApiClient client;
    /**
     * Takes no arguments because a logout reply carries no body to hand on.
     */
    final Function0 onSuccess;
    final Function1 onError;

    LogoutCallback(ApiClient client, Function0 onSuccess, Function1 onError) {
        this.client = client;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        // Throws at once if Retrofit hands in a null call or response.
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
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Persist the rotated refresh token before the retry, then set the new access
                    // token on the session.
                    ApiClient.getSession(client).setRefreshToken(it.getRefreshToken());
                    ApiClient.getSession(client).setToken("bearer " + it.getAccessToken());
                    // Built separately from the session value but with the same "bearer " prefix
                    // and token, so the retry and the stored session agree.
                    String authorization = "bearer " + it.getAccessToken();
                    // The same onSuccess and onError handle the repeated call.
                    client.logout(authorization, onSuccess, onError);
                    return Unit.INSTANCE;
                }
            }, this.onError);
        } else {
            // A missing or unparsable error body lands in the catch and is reported as "Error".
            try {
                // The anonymous TypeToken subclass keeps ErrorResponse as the runtime type Gson
                // parses into.
                Type type = new TypeToken<ErrorResponse>() {
                }.getType();
                Gson gson = ApiClient.getGson(client);
                ResponseBody errorBody = response.errorBody();
                Intrinsics.checkNotNull(errorBody);
                ErrorResponse error = gson.fromJson(errorBody.charStream(), type);
                // Gson returns null for an empty body; this check turns that into a throw, so
                // onError still gets "Error".
                Intrinsics.checkNotNull(error);
                onError.invoke(error.getMessage());
            } catch (Exception e) {
                // The catch covers onError too: if the call with the server message throws,
                // onError runs again with "Error".
                onError.invoke("Error");
            }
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
