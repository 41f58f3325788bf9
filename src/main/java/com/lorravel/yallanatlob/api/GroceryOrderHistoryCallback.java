/*
 * Routes a grocery order history reply three ways: a 2xx passes the body list to onSuccess, a 401
 * refreshes the session through ApiClient and repeats the fetch with the new token, and any other
 * status goes to ApiClient.reportErrorReply. Transport failures go to ApiClient.reportFailure. The
 * stored callbacks are reused by the repeated fetch, so it reports to the same caller.
 */
package com.lorravel.yallanatlob.api;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is a raw Callback for the grocery order history fetch, and the body is cast to List without checking
 * element types.
 */
public final class GroceryOrderHistoryCallback implements Callback {

  /**
   * Used for the session, the refresh call, the repeated fetch and both error reporters.
   */
  final ApiClient apiClient;

  final Function1 onSuccess;

  final Function1<? super String, Unit> onError;

  GroceryOrderHistoryCallback(
    ApiClient apiClient,
    Function1 onSuccess,
    Function1<? super String, Unit> onError
  ) {
    this.apiClient = apiClient;
    this.onSuccess = onSuccess;
    this.onError = onError;
  }

  @Override
  public void onResponse(Call call, Response response) {
    if (response.isSuccessful()) {
      List<?> items = (List<?>) response.body();
      // A successful reply with no body throws here, so onSuccess never receives null.
      Intrinsics.checkNotNull(items);
      onSuccess.invoke(items);
    } else if (response.code() == 401) {
      // onError is handed to refreshSession as well, and the lambda below runs with the new
      // AuthToken.
      apiClient.refreshSession(
        ApiClient.getSession(apiClient).getRefreshToken(),
        it -> {
          ApiClient.getSession(apiClient).setRefreshToken(it.getRefreshToken());
          ApiClient.getSession(apiClient).setToken("bearer " + it.getAccessToken());
          // The retry fetches the grocery order history again with the new token and the same callbacks.
          apiClient.fetchGroceryOrderHistory("bearer " + it.getAccessToken(), onSuccess, onError);
          return Unit.INSTANCE;
        },
        onError
      );
    } else {
      ApiClient.reportErrorReply(apiClient, response, onError);
    }
  }

  @Override
  public void onFailure(Call call, Throwable t) {
    ApiClient.reportFailure(apiClient, t, onError);
  }
}
