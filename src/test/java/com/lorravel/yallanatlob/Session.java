/*
 * Signs a user in for tests by calling the app's own ApiClient and writing the same preferences
 * the sign-in flow writes, without driving any screen. Each callback starts the next request, so
 * login, refresh and profile run strictly in sequence. waitFor keeps the main looper going until
 * the last callback sets done.
 */
package com.lorravel.yallanatlob;

import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.PreferenceStore;

import kotlin.Unit;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A signed-in session, stored as SignInActivity's chain stores it: sign in with the phone and
 * password, exchange the refresh token, keep "bearer" + the access token, the refresh token and
 * the logged-in flag, then the profile.
 */
public final class Session {
    private Session() {
    }

    public static void signIn(Host host, String phone, String password) {
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        AtomicBoolean done = new AtomicBoolean();
        api.loginWithPhone(phone, password, login -> {
            api.refreshSession(login.getRefreshToken(), session -> {
                // The token is stored with its "bearer " prefix, and fetchProfile is passed that
                // stored form.
                preferences.setToken("bearer " + session.getAccessToken());
                preferences.setRefreshToken(session.getRefreshToken());
                preferences.setLoggedIn(true);
                api.fetchProfile(preferences.getToken(), me -> {
                    // The user id and first name are stored separately, beside the whole profile.
                    preferences.setUserId(me.getId());
                    preferences.setFirstName(me.getFirstName());
                    preferences.setUser(me);
                    done.set(true);
                    return Unit.INSTANCE;
                }, Session::fail);
                return Unit.INSTANCE;
            }, Session::fail);
            return Unit.INSTANCE;
        }, Session::fail);
        // The callbacks run on the main looper, so they only fire while host steps it; any other
        // way of waiting for done would never return.
        host.waitFor(done::get);
    }

    /**
     * Returns Unit only to fit the callback type. It always throws, so any failed request fails
     * the test with the error it reported.
     */
    private static Unit fail(String error) {
        throw new AssertionError("sign-in failed: " + error);
    }
}
