/*
 * Handles the server's reply to a profile-name update. On success, the cached UserProfile is
 * rebuilt with the new name and every other field copied from the stored user, then onSuccess
 * runs. A 401 refreshes the tokens and retries. Other error statuses go to
 * ApiClient.reportErrorReply, and transport failures go to reportFailure.
 */
package com.lorravel.yallanatlob.api;

import com.lorravel.yallanatlob.model.UserProfile;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProfileSaveCallback implements Callback<Void> {

  final ApiClient apiClient;

  /**
   * The new name is kept so it can be written into the cached profile and resent if a retry
   * follows a token refresh.
   */
  final String name;

  final Function0 onSuccess;

  final Function1<? super String, Unit> onError;

  ProfileSaveCallback(
    ApiClient apiClient,
    String name,
    Function0 onSuccess,
    Function1<? super String, Unit> onError
  ) {
    this.apiClient = apiClient;
    this.name = name;
    this.onSuccess = onSuccess;
    this.onError = onError;
  }

  @Override
  public void onResponse(Call<Void> call, Response<Void> response) {
    System.out.println(response.code());
    if (response.isSuccessful()) {
      // Each field comes from a separate getUser() call, and each result is null-checked. With no
      // stored user, a NullPointerException is thrown before onSuccess runs, and nothing here
      // catches it.
      PreferenceStore prefs = ApiClient.getSession(apiClient);
      UserProfile user = ApiClient.getSession(apiClient).getUser();
      Intrinsics.checkNotNull(user);
      String email = user.getEmail();
      UserProfile user2 = ApiClient.getSession(apiClient).getUser();
      Intrinsics.checkNotNull(user2);
      String phone = user2.getPhone();
      UserProfile user3 = ApiClient.getSession(apiClient).getUser();
      Intrinsics.checkNotNull(user3);
      String image = user3.getPicture();
      UserProfile user4 = ApiClient.getSession(apiClient).getUser();
      Intrinsics.checkNotNull(user4);
      float balance = user4.getBalance();
      UserProfile user5 = ApiClient.getSession(apiClient).getUser();
      Intrinsics.checkNotNull(user5);
      int points = user5.getPoints();
      UserProfile user6 = ApiClient.getSession(apiClient).getUser();
      Intrinsics.checkNotNull(user6);
      // Only the name changes. Email, phone, picture, balance, points and address carry over, so
      // the local copy matches the update without fetching the profile again.
      prefs.setUser(new UserProfile(name, email, phone, image, balance, points, user6.getAddress()));
      onSuccess.invoke();
    } else if (response.code() == 401) {
      // After a 401 and a token refresh, the retry goes through editProfile with the same name
      // and callbacks.
      apiClient.refreshSession(
        ApiClient.getSession(apiClient).getRefreshToken(),
        it -> {
          // The new refresh token and the "bearer "-prefixed access token are stored before the
          // retry, so later requests use the refreshed session.
          ApiClient.getSession(apiClient).setRefreshToken(it.getRefreshToken());
          ApiClient.getSession(apiClient).setToken("bearer " + it.getAccessToken());
          apiClient.editProfile("bearer " + it.getAccessToken(), name, onSuccess, onError);
          return Unit.INSTANCE;
        },
        onError
      );
    } else {
      // Decoding non-401 error replies is left to the shared helper, which hands the outcome to
      // onError.
      ApiClient.reportErrorReply(apiClient, response, onError);
    }
  }

  @Override
  public void onFailure(Call<Void> call, Throwable t) {
    ApiClient.reportFailure(apiClient, t, onError);
  }
}
