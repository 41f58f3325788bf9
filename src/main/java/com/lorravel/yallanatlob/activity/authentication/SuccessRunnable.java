/*
 * Final step of the sign-in chain, run on the UI thread after the push token is registered. It
 * hides the loading overlay, stores the session in the activity's preferences, then starts the
 * profile fetch that ends the activity.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorravel.yallanatlob.R;

import kotlin.jvm.internal.Intrinsics;

final class SuccessRunnable implements Runnable {
    final SuccessAction action;

    SuccessRunnable(SuccessAction successAction) {
        this.action = successAction;
    }

    @Override
    public final void run() {
        RelativeLayout relativeLayout = (RelativeLayout) action.listener.refreshHandler.resultHandler.activity.findCachedViewById(R.id.siginLoading);
        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
        relativeLayout.setVisibility(View.GONE);
        // The saved token is the full header string with its 'bearer ' prefix, and the refresh
        // token comes from the refresh result, not from the first login response.
        SignInActivity.getPreferences(action.listener.refreshHandler.resultHandler.activity).setToken(action.listener.bearer);
        SignInActivity.getPreferences(action.listener.refreshHandler.resultHandler.activity).setRefreshToken(action.listener.refreshResult.getRefreshToken());
        SignInActivity.getPreferences(action.listener.refreshHandler.resultHandler.activity).setLoggedIn(true);
        SignInActivity.fetchProfile(action.listener.refreshHandler.resultHandler.activity, action.listener.bearer);
    }
}
