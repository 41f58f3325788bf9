/*
 * Retrofit callback for cancelling a restaurant order. Unlike the drugstore and grocery cancel
 * callbacks, it hands the parsed RestaurantsCancelResponse to onSuccess. A 401 refreshes the
 * session's tokens and calls cancelOrder again with the same orderId and callbacks. Other statuses
 * go to ApiClient.reportErrorReply, and transport failures go to ApiClient.reportFailure.
 */
package com.lorravel.yallanatlob.api;

import com.lorravel.yallanatlob.model.RestaurantsCancelResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Cancels the restaurant order orderId and passes the parsed response body to onSuccess.
 */
public final class CancelOrderCallback implements Callback<RestaurantsCancelResponse> {

  final ApiClient apiClient;

  final Function1<? super RestaurantsCancelResponse, Unit> onSuccess;

  /**
   * This is held only for sending the cancellation again after a 401.
   */
  final int orderId;

  final Function1<? super String, Unit> onError;

  CancelOrderCallback(
    ApiClient apiClient,
    Function1<? super RestaurantsCancelResponse, Unit> onSuccess,
    int orderId,
    Function1<? super String, Unit> onError
  ) {
    this.apiClient = apiClient;
    this.onSuccess = onSuccess;
    this.orderId = orderId;
    this.onError = onError;
  }

  @Override
  public void onResponse(Call<RestaurantsCancelResponse> call, Response<RestaurantsCancelResponse> response) {
    if (response.isSuccessful()) {
      RestaurantsCancelResponse it = response.body();
      // A successful reply with an empty body throws NullPointerException here, so onSuccess never
      // receives null.
      Intrinsics.checkNotNull(it);
      onSuccess.invoke(it);
    } else if (response.code() == 401) {
      // Once the new tokens are saved, the retry reuses the same orderId and both callbacks.
      apiClient.refreshSession(
        ApiClient.getSession(apiClient).getRefreshToken(),
        it -> {
          ApiClient.getSession(apiClient).setRefreshToken(it.getRefreshToken());
          // The access token is saved with the "bearer " prefix, which is the same string used as
          // the retry's header.
          ApiClient.getSession(apiClient).setToken("bearer " + it.getAccessToken());
          apiClient.cancelOrder("bearer " + it.getAccessToken(), orderId, onSuccess, onError);
          return Unit.INSTANCE;
        },
        onError
      );
    } else {
      ApiClient.reportErrorReply(apiClient, response, onError);
    }
  }

  @Override
  public void onFailure(Call<RestaurantsCancelResponse> call, Throwable t) {
    // A network failure has no status, so no refresh is attempted.
    ApiClient.reportFailure(apiClient, t, onError);
  }
}
