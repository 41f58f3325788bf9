/*
 * Shows a modal confirmation built from the dialog_alert layout: a message, a yes button that
 * closes the dialog and then runs the stored action, and an optional no button that only closes
 * it. The constructor stores the activity, message, action and no-button flag. show() reads them
 * each time it builds a dialog, so a setShowNoButton call takes effect on the next show().
 * dismiss() acts on the dialog made by the last show() and needs show() to have run first with a
 * non-null activity.
 */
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

    /**
     * Throws if called before show() has built a dialog, because dialog starts out null.
     */
    public final void dismiss() {
        dialog.dismiss();
    }

    public final Function0<Unit> getAction() {
        return action;
    }

    public final void setShowNoButton(boolean value) {
        showNoButton = value;
    }

    public final void show() {
        // With a null activity nothing is shown, and dialog keeps its previous value.
        if (activity != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = (inflater == null ? null : inflater.inflate(R.layout.dialog_alert, null));

            // setCancelable(false) blocks back presses and outside taps, so only the two buttons
            // close it. Each show() replaces the stored dialog, so dismiss() only reaches the
            // latest one.
            dialog = new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setCancelable(false)
                    .show();
            TextView messageView = (dialogView == null ? null : dialogView.findViewById(R.id.message));
            Button yesButton = (dialogView == null ? null : dialogView.findViewById(R.id.yes));
            Button noButton = (dialogView == null ? null : dialogView.findViewById(R.id.no));
            if (showNoButton) {
                if (noButton != null) {
                    noButton.setVisibility(View.VISIBLE);
                }
            }
            else if (noButton != null) {
                // INVISIBLE rather than GONE keeps the hidden button's space in the layout.
                noButton.setVisibility(View.INVISIBLE);
            }
            if (messageView != null) {
                messageView.setText(message);
            }
            if (yesButton != null) {
                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        // Closing first means the dialog is already gone when the action starts,
                        // for example when the action opens another activity.
                        dismiss();
                        getAction().invoke();
                    }
                });
            }
            if (noButton != null) {
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View clicked) {
                        dismiss();
                    }
                });
            }
        }
    }

}
