/*
 * On the UI thread, this stores the bearer token, the refresh token from the refreshed AuthToken
 * and the logged-in flag. It then loads the profile through the static fetchProfile bridge with
 * the same bearer token.
 */
package com.lorravel.yallanatlob.activity.authentication;

final class FcmSuccessRunnable implements Runnable {
    final FcmSuccessAction action;

    FcmSuccessRunnable(FcmSuccessAction fcmSuccessAction) {
        this.action = fcmSuccessAction;
    }

    @Override
    public final void run() {
        VerificationActivity.getPreferences(this.action.listener.refreshHandler.resultHandler.action.activity).setToken(this.action.listener.bearerToken);
        VerificationActivity.getPreferences(this.action.listener.refreshHandler.resultHandler.action.activity).setRefreshToken(this.action.listener.authToken.getRefreshToken());
        // The flag stays true even if the profile request then fails, since ProfileErrorHandler
        // does not reset it.
        VerificationActivity.getPreferences(this.action.listener.refreshHandler.resultHandler.action.activity).setLoggedIn(true);
        VerificationActivity.fetchProfile(this.action.listener.refreshHandler.resultHandler.action.activity, this.action.listener.refreshHandler.resultHandler.action.view, this.action.listener.bearerToken);
    }
}
