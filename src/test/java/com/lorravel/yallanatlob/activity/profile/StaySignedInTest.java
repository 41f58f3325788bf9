/*
 * Checks that a stored session whose access token has expired is renewed when the profile loads.
 * The test creates an account, logs in through ApiClient to obtain a real refresh token, then
 * stores an invalid access token beside it. Loading the profile must still fetch the user, store a
 * new bearer token and replace the refresh token.
 */
package com.lorravel.yallanatlob.activity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.authentication.Steps;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.AuthToken;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StaySignedInTest {

    @Test
    public void anExpiredAccessTokenIsRefreshedStoredAndTheProfileStillLoads() {
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        String phone = Steps.newAccount(host, "Nada Yousif", "nada2024");
        AtomicReference<AuthToken> session = new AtomicReference<>();
        // The success callback hands over the AuthToken and errors are dropped; waitFor holds the
        // test until a token arrives.
        new ApiClient(app).loginWithPhone("249" + phone, "nada2024", t -> {
            session.set(t);
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        host.waitFor(() -> session.get() != null);
        // Signed in earlier; the access token has since expired.
        PreferenceStore store = new PreferenceStore(app);
        // Only the refresh token is valid; the dead access token keeps the "bearer " prefix the
        // app stores.
        store.setLoggedIn(true);
        store.setToken("bearer expired-access-token");
        store.setRefreshToken(session.get().getRefreshToken());

        Activity profile = Steps.profile(host);

        assertEquals("249" + phone, store.getUser().getPhone());
        assertEquals("Nada Yousif", ((TextView) profile.findViewById(R.id.username)).getText().toString());
        // Both tokens change: the new access token keeps the prefix, and the refresh token differs
        // from the one stored before.
        assertTrue(store.getToken().startsWith("bearer "));
        assertNotEquals("bearer expired-access-token", store.getToken());
        assertNotEquals(session.get().getRefreshToken(), store.getRefreshToken());
    }
}
