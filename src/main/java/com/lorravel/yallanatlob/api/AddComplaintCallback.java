/*
 * Retrofit callback for one complaint submission, built around the request so that the request can
 * be sent again. A success calls onSuccess with no data. A 401 exchanges the refresh token from
 * ApiClient's session, stores the new pair and calls addComplaint again with the same request and
 * callbacks. Any other status is parsed from the error body with ApiClient's Gson, and a transport
 * failure goes to ApiClient.reportFailure.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.ErrorResponse;
import com.lorravel.yallanatlob.model.request.ComplaintRequest;

import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles a complaint submission. On success it calls onSuccess, on 401 it refreshes the token
 * once and resends, and otherwise it reports the server's error message.
 */
public final class AddComplaintCallback implements Callback<Void> {

  /**
   * Supplies the session, the Gson instance and the resend, all reached through ApiClient's static
   * accessors.
   */
  final ApiClient apiClient;

  final Function0 onSuccess;

  /**
   * This is kept only so that the same complaint can be sent again after a token refresh.
   */
  final ComplaintRequest request;

  final Function1<? super String, Unit> onError;

  AddComplaintCallback(
    ApiClient apiClient,
    Function0 onSuccess,
    ComplaintRequest request,
    Function1<? super String, Unit> onError
  ) {
    this.apiClient = apiClient;
    this.onSuccess = onSuccess;
    this.request = request;
    this.onError = onError;
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
    // Any 2xx status counts as success. The body is typed Void, so nothing is read from it.
    if (response.isSuccessful()) {
      onSuccess.invoke();
    } else if (response.code() == 401) {
      // The session's refresh token is exchanged first. If that refresh fails, it goes straight to
      // onError and nothing is resent.
      apiClient.refreshSession(
        ApiClient.getSession(apiClient).getRefreshToken(),
        it -> {
          // Both tokens are stored before resending, and the access token is stored with the same
          // "bearer " prefix that the retry sends.
          ApiClient.getSession(apiClient).setRefreshToken(it.getRefreshToken());
          ApiClient.getSession(apiClient).setToken("bearer " + it.getAccessToken());
          apiClient.addComplaint("bearer " + it.getAccessToken(), request, onSuccess, onError);
          return Unit.INSTANCE;
        },
        onError
      );
    } else {
      // A missing error body or unparsable JSON lands in the catch and is reported as the plain
      // text "Error".
      try {
        Type errResponseType = new TypeToken<ErrorResponse>() {}.getType();
        ErrorResponse errResponse = ApiClient.getGson(
          apiClient
        ).fromJson(
          response.errorBody().charStream(),
          errResponseType
        );
        onError.invoke(errResponse.getMessage());
      } catch (Exception e) {
        onError.invoke("Error");
      }
    }
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    // A transport failure has no HTTP status, so it goes to the shared ApiClient handler with the
    // same onError.
    ApiClient.reportFailure(apiClient, t, onError);
  }
}
