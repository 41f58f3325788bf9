/*
 * Retrofit callback for adding a review, holding the AddReviewRequest so that the request can be
 * sent again. On a 2xx status it calls onSuccess without reading a body. On a 401 it trades the
 * session's refresh token for a new pair through refreshSession and sends the same request again
 * with the same callbacks. Other statuses become the ErrorResponse message or "Error", and network
 * failures go to ApiClient.reportFailure.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model.AddReviewRequest;
import com.lorravel.yallanatlob.model.ErrorResponse;

import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles adding a review, retrying once through addReview with a refreshed token after a 401.
 */
public final class AddReviewCallback implements Callback<Void> {

  final ApiClient apiClient;

  final Function0 onSuccess;

  final AddReviewRequest request;

  final Function1<? super String, Unit> onError;

  AddReviewCallback(
    ApiClient apiClient,
    Function0 onSuccess,
    AddReviewRequest request,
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
      // A failed refresh goes straight to onError, so the review is not sent again.
      apiClient.refreshSession(
        ApiClient.getSession(apiClient).getRefreshToken(),
        it -> {
          // The refresh token is saved first, then the prefixed access token, so the session holds
          // the new pair before the retry goes out.
          ApiClient.getSession(apiClient).setRefreshToken(it.getRefreshToken());
          ApiClient.getSession(apiClient).setToken("bearer " + it.getAccessToken());
          // The retry's header is built from the fresh token rather than read back from the
          // session.
          apiClient.addReview("bearer " + it.getAccessToken(), request, onSuccess, onError);
          return Unit.INSTANCE;
        },
        onError
      );
    } else {
      // A null error body or malformed JSON lands in the catch and is reported as "Error".
      try {
        // The anonymous TypeToken subclass captures ErrorResponse as the target type for Gson.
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
    // There is no HTTP status here, so no refresh is tried.
    ApiClient.reportFailure(apiClient, t, onError);
  }
}
