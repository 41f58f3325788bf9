/*
 * Handles the reply to a profile request: a 2xx passes the decoded UserProfile to onSuccess, a 401
 * refreshes the session and calls fetchProfile again with the new bearer token, and any other
 * status has its error body parsed here with ApiClient's Gson, sending the server message or
 * "Error" to onError. Transport failures use ApiClient's shared reporter. Unlike the list
 * callbacks, the body is typed, so no cast is needed before delivery.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.AuthToken;
import com.lorravel.yallanatlob.model.ErrorResponse;
import com.lorravel.yallanatlob.model.UserProfile;

import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Profile callback. A 401 refreshes the session and repeats fetchProfile; other errors report the
 * server's message.
 */
public final class ProfileCallback implements Callback<UserProfile> {
    final ApiClient client;
    final Function1 onSuccess;
    final Function1 onError;

    /**
     * Stores the two handlers so the retried fetchProfile can report to the same caller.
     */
    ProfileCallback(ApiClient client, Function1 onSuccess, Function1 onError) {
        this.client = client;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        // Throws at once if Retrofit passes null for either argument.
        Intrinsics.checkNotNullParameter(response, "response");
        if (response.isSuccessful()) {
            UserProfile profile = response.body();
            // A 2xx response with an empty body throws here instead of calling onSuccess.
            Intrinsics.checkNotNull(profile);
            // Always passes, since the check above already threw on null.
            Intrinsics.checkNotNullExpressionValue(profile, "response.body()!!");
            this.onSuccess.invoke(profile);
        } else {
            // Only exactly 401 refreshes; a 403, for example, goes straight to error-body parsing
            // below.
            if (response.code() == 401) {
                // Session expired: refresh the token and repeat the request
                this.client.refreshSession(ApiClient.getSession(this.client).getRefreshToken(), new Function1<AuthToken, Unit>() {
                    @Override
                    public Unit invoke(AuthToken it) {
                        // Throws on a null token before the session is changed.
                        Intrinsics.checkNotNullParameter(it, "it");
                        // Persist the rotated refresh token first, then put the new access token
                        // on the session header.
                        ApiClient.getSession(client).setRefreshToken(it.getRefreshToken());
                        ApiClient.getSession(client).setToken("bearer " + it.getAccessToken());
                        String authorization = "bearer " + it.getAccessToken();
                        // The header is built from the fresh token, not read back from the
                        // session.
                        client.fetchProfile(authorization, onSuccess, onError);
                        return Unit.INSTANCE;
                    }
                }, this.onError);
                // Return here so the 401 body is not also parsed and reported through onError.
                return;
            }
            // A missing error body, malformed JSON or a JSON null all fall through to the generic
            // "Error" message.
            try {
                // The anonymous TypeToken subclass gives Gson ErrorResponse as the runtime target
                // type.
                Type type = new TypeToken<ErrorResponse>() {
                }.getType();
                // Uses ApiClient's shared Gson, so parsing follows whatever settings that instance
                // has.
                Gson gson = ApiClient.getGson(client);
                ResponseBody errorBody = response.errorBody();
                Intrinsics.checkNotNull(errorBody);
                ErrorResponse error = gson.fromJson(errorBody.charStream(), type);
                // Gson yields null for an empty body, and this check turns that into the generic
                // message.
                Intrinsics.checkNotNull(error);
                onError.invoke(error.getMessage());
            } catch (Exception e) {
                // Also reached when onError itself throws on the server message, which makes
                // onError run again with "Error".
                onError.invoke("Error");
            }
        }
    }

    @Override
    public void onFailure(Call<UserProfile> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // Transport failures, where there is no HTTP response, go through the shared ApiClient
        // handler.
        ApiClient.reportFailure(this.client, t, this.onError);
    }
}
