/*
 * A Kotlin one-argument function used as the failure callback of the reviews fetch; it shows the
 * received message in a snackbar on the activity's content view. The activity given at
 * construction supplies both the window for the view lookup and the snackbar context.
 */
package com.lorravel.yallanatlob.menu;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import com.lorravel.yallanatlob.api.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ReviewsErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
    final Activity context;

    ReviewsErrorHandler(Activity activity) {
        super(1);
        this.context = activity;
    }

    @Override
    public Unit invoke(String message) {
        showSnackbar(message);
        return Unit.INSTANCE;
    }

    public final void showSnackbar(String message) {
        Window window = this.context.getWindow();
        View decorView = window.getDecorView();
        View view = decorView.getRootView().findViewById(android.R.id.content);
        AppUtils.showSnackbar(this.context, view, message);
    }
}
