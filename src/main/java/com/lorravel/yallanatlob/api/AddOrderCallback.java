/*
 * Retrofit callback for placing a restaurant order, keeping the RestaurantOrderRequest so that the
 * order can be placed again. A 2xx status calls onSuccess without reading the JSONObject body. A
 * 401 exchanges the session's refresh token, saves the new refresh token and the prefixed access
 * token, then calls addOrder with the same request and callbacks. Other statuses are parsed into
 * ErrorResponse, and transport failures go to ApiClient.reportFailure.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.ErrorResponse;
import com.lorravel.yallanatlob.model.request.RestaurantOrderRequest;

import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles order placement. On 401 it refreshes the session and places the order again.
 */
public final class AddOrderCallback implements Callback<JSONObject> {

  final ApiClient apiClient;

  final Function0 onSuccess;

  final Function1<? super String, Unit> onError;

  /**
   * This is held only for sending the order again after a token refresh.
   */
  final RestaurantOrderRequest request;

  AddOrderCallback(
    ApiClient apiClient,
    Function0 onSuccess,
    Function1<? super String, Unit> onError,
    RestaurantOrderRequest request
  ) {
    this.apiClient = apiClient;
    this.onSuccess = onSuccess;
    this.onError = onError;
    this.request = request;
  }

  @Override
  public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
    if (response.isSuccessful()) {
      onSuccess.invoke();
    } else if (response.code() == 401) {
      // If the refresh itself fails, onError is called and addOrder is not repeated.
      apiClient.refreshSession(
        ApiClient.getSession(apiClient).getRefreshToken(),
        it -> {
          ApiClient.getSession(apiClient).setRefreshToken(it.getRefreshToken());
          // The token is stored as "bearer " plus the access token, which is the same string the
          // retry on the next line sends.
          ApiClient.getSession(apiClient).setToken("bearer " + it.getAccessToken());
          apiClient.addOrder("bearer " + it.getAccessToken(), request, onSuccess, onError);
          return Unit.INSTANCE;
        },
        onError
      );
    } else {
      // An error body that is not ErrorResponse JSON lands in the catch and is reported as "Error".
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
  public void onFailure(Call<JSONObject> call, Throwable t) {
    ApiClient.reportFailure(apiClient, t, onError);
  }
}
