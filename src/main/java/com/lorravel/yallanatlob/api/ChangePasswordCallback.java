/*
 * Handles the server's reply to a password-change request. A successful status runs onSuccess. A
 * 401 refreshes the session and resends the same request. Any other status has its error body
 * parsed so that its description reaches onError. Transport failures go to the shared
 * ApiClient.reportFailure helper.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.ErrorResponse;
import com.lorravel.yallanatlob.model.request.ChangePasswordRequest;

import android.util.Log;

import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangePasswordCallback implements Callback<Void> {

  final ApiClient apiClient;

  final Function0 onSuccess;

  final ChangePasswordRequest request;

  final Function1<? super String, Unit> onError;

  ChangePasswordCallback(
    ApiClient apiClient,
    Function0 onSuccess,
    ChangePasswordRequest request,
    Function1<? super String, Unit> onError
  ) {
    this.apiClient = apiClient;
    this.onSuccess = onSuccess;
    this.request = request;
    this.onError = onError;
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
    if (response.isSuccessful()) {
      onSuccess.invoke();
    } else if (response.code() == 401) {
      // The stored refresh token is exchanged for new tokens, and both are saved, with the access
      // token prefixed "bearer ". The same request and callbacks are then passed to
      // updatePassword. A failed refresh reports straight to onError.
      apiClient.refreshSession(
        ApiClient.getSession(apiClient).getRefreshToken(),
        it -> {
          ApiClient.getSession(apiClient).setRefreshToken(it.getRefreshToken());
          ApiClient.getSession(apiClient).setToken("bearer " + it.getAccessToken());
          apiClient.updatePassword("bearer " + it.getAccessToken(), request, onSuccess, onError);
          return Unit.INSTANCE;
        },
        onError
      );
    } else {
      try {
        // The anonymous TypeToken subclass captures ErrorResponse as a reflective Type for Gson.
        Type errResponseType = new TypeToken<ErrorResponse>() {}.getType();
        ErrorResponse errResponse = ApiClient.getGson(
          apiClient
        ).fromJson(
          response.errorBody().charStream(),
          errResponseType
        );
        // A null parse result throws here. A null errorBody() or malformed JSON also throws, and
        // each case lands in the catch, which reports the generic "Error" text.
        Intrinsics.checkNotNull(errResponse);
        Log.d("changePassword", String.valueOf(errResponse.getMessage()));
        // The caller gets the description, while the message goes only to the debug log.
        onError.invoke(errResponse.getDescription());
      } catch (Exception e) {
        onError.invoke("Error");
      }
    }
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    ApiClient.reportFailure(apiClient, t, onError);
  }
}
