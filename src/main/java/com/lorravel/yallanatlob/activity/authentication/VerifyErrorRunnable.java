package com.lorravel.yallanatlob.activity.authentication;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorravel.yallanatlob.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the loading view after the session refresh fails; posted to the UI thread
 * by VerifyErrorHandler.
 */
final class VerifyErrorRunnable implements Runnable {
    final VerifyErrorHandler handler;

    VerifyErrorRunnable(VerifyErrorHandler verifyErrorHandler) {
        this.handler = verifyErrorHandler;
    }

    @Override
    public final void run() {
        RelativeLayout relativeLayout = (RelativeLayout) this.handler.resultHandler.action.activity.findCachedViewById(R.id.loadingView);
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingView");
        relativeLayout.setVisibility(View.GONE);
    }
}
