/*
 * Reaches the activity through FcmErrorHandler's listener chain. It is only run through
 * runOnUiThread, so the visibility change happens on the main thread.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.view.View;
import android.widget.RelativeLayout;

import com.lorravel.yallanatlob.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the loading view after push-token registration fails, leaving the code
 * form usable.
 */
final class FcmErrorRunnable implements Runnable {
    final FcmErrorHandler handler;

    FcmErrorRunnable(FcmErrorHandler fcmErrorHandler) {
        this.handler = fcmErrorHandler;
    }

    @Override
    public final void run() {
        RelativeLayout relativeLayout = (RelativeLayout) this.handler.listener.refreshHandler.resultHandler.action.activity.findCachedViewById(R.id.loadingView);
        // Throws if loadingView is missing from the layout.
        Intrinsics.checkNotNullExpressionValue(relativeLayout, "loadingView");
        relativeLayout.setVisibility(View.GONE);
    }
}
