package com.lorravel.yallanatlob.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void launcherReachesTheServicePicker() {
        Activity screen = new Host().launch(LaunchActivity.class);

        assertTrue(screen instanceof MainActivity);
        RecyclerView cards = screen.findViewById(R.id.serviceSelectionView);
        assertEquals(3, cards.getAdapter().getItemCount());
        assertEquals("Market", ((TextView) screen.findViewById(R.id.serviceName)).getText().toString());
    }
}
