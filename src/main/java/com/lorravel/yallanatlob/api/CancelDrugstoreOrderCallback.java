/*
 * Retrofit callback for cancelling one drugstore order, keeping orderId so that the call can be
 * repeated after a token refresh. A 2xx status calls onSuccess and ignores the body. A 401
 * refreshes through ApiClient's session. Other statuses go to ApiClient.reportErrorReply and
 * transport failures go to ApiClient.reportFailure, both with the same onError.
 */
package com.lorravel.yallanatlob.api;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles cancelling the drugstore order orderId. A 401 refreshes the session and retries, and other
 * errors reach onError.
 */
public final class CancelDrugstoreOrderCallback implements Callback<Object> {

  final ApiClient apiClient;

  final Function0 onSuccess;

  final int orderId;

  final Function1<? super String, Unit> onError;

  CancelDrugstoreOrderCallback(
    ApiClient apiClient,
    Function0 onSuccess,
    int orderId,
    Function1<? super String, Unit> onError
  ) {
    this.apiClient = apiClient;
    this.onSuccess = onSuccess;
    this.orderId = orderId;
    this.onError = onError;
  }

  @Override
  public void onResponse(Call<Object> call, Response<Object> response) {
    if (response.isSuccessful()) {
      onSuccess.invoke();
    } else if (response.code() == 401) {
      // The refresh response supplies both tokens. The retry calls cancelDrugstoreOrder with the same
      // orderId and the same two callbacks.
      apiClient.refreshSession(
        ApiClient.getSession(apiClient).getRefreshToken(),
        it -> {
          // The new refresh token is stored first, then the access token with the "bearer "
          // prefix, so the session holds both before the retry is sent.
          ApiClient.getSession(apiClient).setRefreshToken(it.getRefreshToken());
          ApiClient.getSession(apiClient).setToken("bearer " + it.getAccessToken());
          apiClient.cancelDrugstoreOrder("bearer " + it.getAccessToken(), orderId, onSuccess, onError);
          return Unit.INSTANCE;
        },
        onError
      );
    } else {
      ApiClient.reportErrorReply(apiClient, response, onError);
    }
  }

  @Override
  public void onFailure(Call<Object> call, Throwable t) {
    ApiClient.reportFailure(apiClient, t, onError);
  }
}
