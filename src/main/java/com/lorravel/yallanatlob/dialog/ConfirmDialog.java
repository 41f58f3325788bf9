package com.lorravel.yallanatlob.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorravel.yallanatlob.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Modal yes/no prompt built from R.layout.dialog_alert. The stored action runs only when "yes" is
 * tapped; "no" just closes the prompt.
 */
public final class ConfirmDialog {

    private boolean showNoButton;
    private Activity activity;
    private String message;
    private Function0<Unit> action;
    private AlertDialog dialog;

    public ConfirmDialog(Activity activity, String message, Function0<Unit> action, boolean showNoButton) {
        this.activity = activity;
        this.message = message;
        this.action = action;
        this.showNoButton = showNoButton;
    }

    // When bit 8 of mask is set, showNoButton falls back to its default (true).
    public ConfirmDialog(Activity dialogHost, String message, Function0 action, boolean showNoButton, int mask, DefaultConstructorMarker marker) {
        // Example: the call in RestaurantReviewsFragment passes false with mask 8, yet the "no"
        // button still ends up visible.
        this(dialogHost, message, action, (mask & 8) != 0 ? true : showNoButton);
    }

    /**
     * show() must have run first, because dialog is only assigned there.
     */
    public final void dismiss() {
        AlertDialog shown = dialog;
        shown.dismiss();
    }

    public final Function0<Unit> getAction() {
        return action;
    }

    public final void setShowNoButton(boolean value) {
        showNoButton = value;
    }

    public final void show() {
        Activity host = activity;
        // With no activity, show() does nothing and dialog stays unassigned.
        if (host != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = (inflater == null ? null : inflater.inflate(R.layout.dialog_alert, null));

            // setCancelable(false) blocks back presses and outside taps, so only the two buttons
            // close it.
            AlertDialog show = new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .show();
            // Each show() replaces the stored dialog, so dismiss() only reaches the latest one.
            dialog = show;
            TextView textView = (dialogView == null ? null : dialogView.findViewById(R.id.message));
            Button button = (dialogView == null ? null : dialogView.findViewById(R.id.yes));
            Button button2 = (dialogView == null ? null : dialogView.findViewById(R.id.no));
            if (showNoButton) {
                if (button2 != null) {
                    button2.setVisibility(View.VISIBLE);
                }
            }
            else if (button2 != null) {
                // INVISIBLE rather than GONE, so the hidden button still takes up its layout
                // space.
                button2.setVisibility(View.INVISIBLE);
            }
            if (textView != null) {
                textView.setText(message);
            }
            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        // The prompt is closed before the action runs, so the action starts with
                        // it already gone.
                        dismiss();
                        getAction().invoke();
                    }
                });
            }
            if (button2 != null) {
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        dismiss();
                    }
                });
            }
        }
    }

}
