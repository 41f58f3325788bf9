/*
 * Runs one step of the failed-login path. It follows handler to action to activity, finds the
 * loading view through the activity's cached lookup and sets it to GONE.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorravel.yallanatlob.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the loading view after the login fails; posted to the UI thread by
 * PhoneLoginErrorHandler.
 */
final class PhoneLoginErrorRunnable implements Runnable {
    final PhoneLoginErrorHandler handler;

    PhoneLoginErrorRunnable(PhoneLoginErrorHandler phoneLoginErrorHandler) {
        this.handler = phoneLoginErrorHandler;
    }

    @Override
    public final void run() {
        RelativeLayout relativeLayout = (RelativeLayout) this.handler.action.activity.findCachedViewById(R.id.loadingView);
        // If the view is missing, this throws here rather than failing on the setVisibility call.
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingView");
        relativeLayout.setVisibility(View.GONE);
    }
}
