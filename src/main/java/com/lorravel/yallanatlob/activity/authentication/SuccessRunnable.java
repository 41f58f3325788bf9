package com.lorravel.yallanatlob.activity.authentication;

import android.widget.RelativeLayout;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.PreferenceStore;

import kotlin.jvm.internal.Intrinsics;

/**
 * Saves the session and then starts the final profile fetch.
 */
final class SuccessRunnable implements Runnable {
    final SuccessAction action;

    SuccessRunnable(SuccessAction successAction) {
        this.action = successAction;
    }

    @Override
    public final void run() {
        RelativeLayout relativeLayout = (RelativeLayout) action.listener.refreshHandler.resultHandler.activity.findCachedViewById(R.id.siginLoading);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
        relativeLayout.setVisibility(8);
        PreferenceStore preferenceStore = SignInActivity.getPreferences(action.listener.refreshHandler.resultHandler.activity);
        // The stored token already includes the "bearer " prefix.
        preferenceStore.setToken(action.listener.bearer);
        PreferenceStore preferenceStore2 = SignInActivity.getPreferences(action.listener.refreshHandler.resultHandler.activity);
        preferenceStore2.setRefreshToken(action.listener.refreshResult.getRefreshToken());
        PreferenceStore preferenceStore3 = SignInActivity.getPreferences(action.listener.refreshHandler.resultHandler.activity);
        // Logged-in is set before the profile is fetched. If that fetch then fails, the session
        // stays saved.
        preferenceStore3.setLoggedIn(true);
        // The profile fetch uses the same bearer value that was just stored.
        SignInActivity.fetchProfile(action.listener.refreshHandler.resultHandler.activity, action.listener.bearer);
    }
}
