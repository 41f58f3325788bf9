/*
 * Screen for sending a complaint. onCreate builds the preference store and the API client that
 * send uses later. send checks the trimmed text and the connection, shows the loading view and
 * submits the text with the stored token. The success lambda hides the loading view, shows a toast
 * and closes the screen. The error lambda hides the loading view and shows the server's message,
 * and the typed text stays in place for another try.
 */
package com.lorravel.yallanatlob.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.request.ComplaintRequest;

import kotlin.Unit;

/**
 * Sends the user's text to the app's team as a complaint.
 */
public final class ContactUsActivity extends AppCompatActivity {
    private PreferenceStore preferences;
    private ApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        preferences = new PreferenceStore(this);
        apiClient = new ApiClient(this);
    }

    public final void send(View view) {
        String text = ((EditText) findViewById(R.id.complaintText)).getText().toString().trim();
        // Text made only of spaces trims to empty, so it counts as blank and nothing is sent.
        if (text.isEmpty()) {
            AppUtils.showSnackbar(this, view, getString(R.string.blank_field));
            return;
        }
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showSnackbar(this, view, getString(R.string.no_internet_connection));
            return;
        }
        View loadingView = findViewById(R.id.loadingView);
        loadingView.setVisibility(View.VISIBLE);
        // The loading view is made visible before the call so that either callback can hide it
        // again.
        apiClient.addComplaint(preferences.getToken(), new ComplaintRequest(text), () -> {
            loadingView.setVisibility(View.GONE);
            Toast.makeText(this, getString(R.string.complaint_sent), Toast.LENGTH_LONG).show();
            finish();
            return Unit.INSTANCE;
        }, message -> {
            loadingView.setVisibility(View.GONE);
            AppUtils.showSnackbar(this, view, message);
            return Unit.INSTANCE;
        });
    }

    public final void back(View view) {
        onBackPressed();
    }
}
