/*
 * Shows the signed-in user's notifications and marks them as seen. onCreate sets up the preference
 * store, the API client and the layout manager. loadNotifications then fetches the list with the
 * stored token and rebuilds the adapter over a fresh copy held in notifications. A tap reaches
 * onIndexChanged, which reads that same list by position, so the adapter and the field must come
 * from the same load.
 */
package com.lorravel.yallanatlob.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.adapter.NotificationAdapter;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.Notification;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's notifications. A tap on an unseen one marks it seen and reloads the list.
 */
public final class NotificationsActivity extends AppCompatActivity implements SelectionListener {
    private PreferenceStore preferences;
    private ApiClient apiClient;
    /**
     * This list is replaced on each load rather than changed in place. onIndexChanged reads
     * positions from it.
     */
    private List<Notification> notifications = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        preferences = new PreferenceStore(this);
        apiClient = new ApiClient(this);
        ((RecyclerView) findViewById(R.id.notifications)).setLayoutManager(new LinearLayoutManager(this));
        loadNotifications();
    }

    private void loadNotifications() {
        View rootView = findViewById(android.R.id.content);
        // When offline, the current list and adapter stay as they were and only the message
        // appears.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showSnackbar(this, rootView, getString(R.string.no_internet_connection));
            return;
        }
        apiClient.fetchNotifications(preferences.getToken(), list -> {
            // Copying into a new ArrayList keeps this activity's list separate from the one the
            // callback received. The adapter is then rebuilt on the copy, and the empty layout
            // shows only when there are zero items.
            notifications = new ArrayList<>(list);
            ((RecyclerView) findViewById(R.id.notifications)).setAdapter(new NotificationAdapter(this, notifications, this));
            ((TextView) findViewById(R.id.emptyLayout)).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
            return Unit.INSTANCE;
        }, message -> {
            AppUtils.showSnackbar(this, rootView, message);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onIndexChanged(int index) {
        Notification notification = notifications.get(index);
        // A tap on a seen notification sends no request. An unseen one is marked, and then the
        // whole list is fetched again to show its new state.
        if (notification.isSeen()) {
            return;
        }
        apiClient.markNotificationSeen(preferences.getToken(), notification.getId(), () -> {
            loadNotifications();
            return Unit.INSTANCE;
        }, message -> {
            AppUtils.showSnackbar(this, findViewById(android.R.id.content), message);
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onItemSelected(int index, String type) {
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, index, type);
    }

    public final void back(View view) {
        onBackPressed();
    }
}
