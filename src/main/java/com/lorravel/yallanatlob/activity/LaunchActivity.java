/*
 * Splash screen that checks for an app update each time it resumes and then either opens the main
 * menu or shows an update dialog. attachBaseContext loads the saved language and applies the
 * locale before any layout is inflated. onCreate builds the API client and the store URLs that the
 * dialog uses. checkUpdate needs a network connection and otherwise shows a snackbar and stays on
 * this screen. On a successful fetch, the reported update policy decides whether the user can skip
 * the update.
 */
package com.lorravel.yallanatlob.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.dialog.ConfirmDialog;

public final class LaunchActivity extends AppCompatActivity {

    private PreferenceStore preferences;

    private ApiClient yallaNatlobAPI;

    private ConfirmDialog alertDialog;

    /**
     * Both URLs are filled in onCreate, which runs before the onResume that starts checkUpdate, so
     * the dialog callback always sees them set.
     */
    private String marketUrl = "", webUrl = "";

    private void startMainActivity() {

        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void checkUpdate() {

        final View contentView = getWindow().getDecorView().getRootView().findViewById(android.R.id.content);

        if (!AppUtils.isNetworkAvailable(this)) {

            Log.d("checkUpdate", "checkUpdate");

            AppUtils.showSnackbar(LaunchActivity.this, contentView, getString(R.string.no_internet_connection));
            return;
        }

        yallaNatlobAPI.fetchSplash(data -> {

            // Only a reported latest version greater than 88 leads to the dialog; 88 or lower goes
            // straight to MainActivity.
            if (data.getLatestVersion() > 88) {

                // The dialog is built before the policy is checked, so it is created even when the
                // policy is "ignore" and never shown.
                alertDialog = new ConfirmDialog(LaunchActivity.this, data.getUpdateNotes(preferences.getLanguage()), () -> {

                    try {
                        // The market: URI needs an app that handles it; if none does,
                        // ActivityNotFoundException is thrown and the web URL is opened instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
                    }

                    // The callback type needs a return value, so null is returned; the other
                    // callbacks here do the same.
                    return null;
                }, true);

                String updatePolicy = data.getUpdatePolicy();

                switch (updatePolicy) {
                    // Both "ignore" and any unrecognised policy string skip the dialog and open
                    // the main menu.
                    case "ignore":
                    default:
                        startMainActivity();
                        break;

                    case "optional":
                        alertDialog.setShowNoButton(true);
                        alertDialog.show();
                        break;

                    // With the No button hidden, the user has no way to skip the update from this
                    // dialog.
                    case "required":
                        alertDialog.setShowNoButton(false);
                        alertDialog.show();
                        break;
                }
            } else
                startMainActivity();

            return null;
        }, error -> {

            Log.d("checkUpdate", "rootView");

            // Any fetch error shows the same no-internet message, whatever its cause.
            AppUtils.showSnackbar(LaunchActivity.this, contentView, getString(R.string.no_internet_connection));
            return null;
        });
    }

    @Override
    protected void attachBaseContext(Context context) {

        super.attachBaseContext(context);
        // The store is created here rather than in onCreate because the locale must be set on the
        // context before the activity's resources are used.
        preferences = new PreferenceStore(this);
        AppUtils.setLocale(this, preferences.getLanguage());
    }

    @Override
    protected void onCreate(Bundle instance) {

        super.onCreate(instance);
        setContentView(R.layout.activity_launch);

        yallaNatlobAPI = new ApiClient(this);

        marketUrl = "market://details?id=" + getPackageName();
        webUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();

        if (getIntent().hasExtra("pushnotification"))
            Log.d("hasExtra", "hasExtra");
        else
            Log.d("hasExtra", "dhasExtra");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the check in onResume means it repeats when the user returns from the store or
        // the dialog.
        checkUpdate();
    }
}
