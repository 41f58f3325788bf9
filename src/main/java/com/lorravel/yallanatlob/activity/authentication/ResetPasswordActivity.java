/*
 * Password reset screen. It checks the network and the length of the entered phone number, then
 * sends the number with a calling-code prefix to the API while a loading overlay is shown. The
 * success callback hides the overlay, shows a toast and closes the screen. The error callback
 * hides the overlay and shows the returned message in a snackbar. Views are looked up through a
 * per-activity id cache.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.request.ResetPasswordRequest;

import java.util.HashMap;

public final class ResetPasswordActivity extends AppCompatActivity {

    private ApiClient yallaNatlobAPI;

    private HashMap viewCache;

    public final void back(View view) {
        onBackPressed();
    }

    public final void resetPassword(final View view) {

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showSnackbar(this, view, getString(R.string.no_internet_connection));
            return;
        }

        EditText phoneNumber = (EditText) findCachedViewById(R.id.phoneNumber);

        // Exactly nine characters are accepted; for example, 912345678 passes and is sent as
        // 249912345678, while eight or ten characters show the invalid-number message.
        if (phoneNumber.getText().length() != 9)
            AppUtils.showSnackbar(this, view, getString(R.string.phone_number_invalid));
        else {

            RelativeLayout loadingView = (RelativeLayout) findCachedViewById(R.id.loadingView);
            loadingView.setVisibility(View.VISIBLE);

            // The entered number is sent with the "249" calling-code prefix
            yallaNatlobAPI.resetPassword(new ResetPasswordRequest("249" + ((EditText) findCachedViewById(R.id.phoneNumber)).getText().toString()), () -> {

                // Hiding the overlay is posted with runOnUiThread so it runs on the main thread,
                // whichever thread the callback runs on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout loadingView = (RelativeLayout) findCachedViewById(R.id.loadingView);
                        loadingView.setVisibility(View.GONE);
                    }
                });

                // The message shows the number as typed, without the 249 prefix; the screen then
                // closes, so it is a toast, which outlasts the screen.
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.success_reset_password_1) + ((EditText) findCachedViewById(R.id.phoneNumber)).getText() + getString(R.string.success_reset_password_2), Toast.LENGTH_LONG).show();
                finish();
                return null;
            }, error -> {

                // The overlay is hidden on failure too, so the user can try again.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RelativeLayout loadingView = (RelativeLayout) findCachedViewById(R.id.loadingView);
                        loadingView.setVisibility(View.GONE);
                    }
                });

                // The snackbar is anchored to the view passed to resetPassword and shows the error
                // text as received.
                AppUtils.showSnackbar(ResetPasswordActivity.this, view, error);
                return null;
            });
        }
    }

    @Override
    protected void onCreate(Bundle instance) {

        super.onCreate(instance);
        setContentView(R.layout.activity_reset_password);

        // The client must exist before resetPassword is called; the layout's button can only be
        // tapped after onCreate has set it.
        yallaNatlobAPI = new ApiClient(this);

        new PreferenceStore(this);
    }

    public View findCachedViewById(int viewId) {

        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // Views are cached by id for the life of the activity; a missing view is cached as null
        // and looked up again on the next call.
        View view = (View) viewCache.get(viewId);

        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }

        return view;
    }
}
