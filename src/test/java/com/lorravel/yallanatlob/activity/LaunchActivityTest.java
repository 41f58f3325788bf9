/*
 * Tests of the launch screen. With the current version it forwards to the service picker. When the
 * backend publishes a higher version, the screen stays and shows an update dialog whose buttons
 * depend on the policy. When offline, it stays and shows a message. The published update lives in
 * Host.backend() and outlasts a single test, so the After method puts back version 88 with the
 * ignore policy. Each launch uses a new Host.
 */
package com.lorravel.yallanatlob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Runs after every test so a higher version published by one test cannot keep the next test's
     * launch on the update dialog.
     */
    @After
    public void currentVersionAgain() {
        Host.backend().publishUpdate(88, "ignore");
    }

    @Test
    public void launcherReachesTheServicePicker() {
        Activity screen = new Host().launch(LaunchActivity.class);

        assertTrue(screen instanceof MainActivity);
        RecyclerView cards = screen.findViewById(R.id.serviceSelectionView);
        // One card for each of the three services: restaurants, market and pharmacy.
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Market", ((TextView) screen.findViewById(R.id.serviceName)).getText().toString());
    }

    @Test
    public void updatePolicyDecidesAboveVersion88() {
        // Version 89 is above 88, so the policy decides the outcome, and optional shows both yes
        // and no.
        Host.backend().publishUpdate(89, "optional");
        assertTrue(new Host().launch(LaunchActivity.class) instanceof LaunchActivity);
        Dialog optional = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, optional.findViewById(R.id.yes).getVisibility());
        assertEquals(View.VISIBLE, optional.findViewById(R.id.no).getVisibility());

        Host.backend().publishUpdate(89, "required");
        assertTrue(new Host().launch(LaunchActivity.class) instanceof LaunchActivity);
        Dialog required = ShadowDialog.getLatestDialog();
        // A different Dialog object proves the second launch built its own dialog rather than the
        // test reading the first one again.
        assertTrue(required != optional);
        assertEquals(View.VISIBLE, required.findViewById(R.id.yes).getVisibility());
        // Required hides the no button, either as GONE or as INVISIBLE, so the user can only
        // accept.
        assertTrue(required.findViewById(R.id.no).getVisibility() != View.VISIBLE);

        Host.backend().publishUpdate(89, "ignore");
        // Ignore lets the launch go on to the picker even though the published version is higher.
        assertTrue(new Host().launch(LaunchActivity.class) instanceof MainActivity);
    }

    @Test
    public void yesOpensTheStore() {
        Host.backend().publishUpdate(90, "required");
        Host host = new Host();
        host.launch(LaunchActivity.class);
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        // settle lets the click's intent go out before host.elsewhere, which holds the intents the
        // app sent outside itself, is read. The first of those intents points at the store page
        // for the app's package.
        host.settle();

        assertEquals("market://details?id=com.lorravel.yallanatlob", host.elsewhere.get(0).getData().toString());
    }

    @Test
    public void offlineShowsNoConnection() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the app is made to see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Host host = new Host();

        assertTrue(host.launch(LaunchActivity.class) instanceof LaunchActivity);
        assertEquals("No internet connection", host.snackbar());
    }
}
