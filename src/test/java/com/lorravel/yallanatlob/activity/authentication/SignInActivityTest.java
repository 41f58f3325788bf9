/*
 * Tests the sign-in screen reached from Profile's guest panel. Success is checked through
 * PreferenceStore, which should hold the session token, the refresh token, the user and the first
 * name, and Profile should show the user panel. Each failure is read with Steps.messageAfter, the
 * snackbar text a tap brings up. After a failure the test checks the screen stayed and its loading
 * overlay is gone. The form test walks the validation rules in the order the screen applies them.
 */
package com.lorravel.yallanatlob.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.profile.ProfileActivity;
import com.lorravel.yallanatlob.api.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest {
    private final Host host = new Host();

    @Test
    public void signingInStoresTheSessionAndTheUserAndReturnsToProfile() {
        Steps.fromProfile(host, "Sign in", SignInActivity.class);
        // An account the backend already has; SignUpActivityTest relies on the same phone being
        // taken.
        host.type(R.id.phoneNumber, "912345678");
        host.type(R.id.password, "123456");
        Activity screen = host.tap("Sign in");

        assertTrue(screen instanceof ProfileActivity);
        PreferenceStore store = new PreferenceStore(screen);
        assertTrue(store.isLoggedIn());
        // The stored token carries its bearer prefix.
        assertTrue(store.getToken().startsWith("bearer "));
        // Compared with the text null rather than a null reference, so a refresh token stored as
        // that text fails the test.
        assertNotEquals("null", store.getRefreshToken());
        // The stored phone has the 249 prefix, although only nine digits were typed.
        assertEquals("249912345678", store.getUser().getPhone());
        // The first name is stored on its own and matches the stored user's.
        assertEquals(store.getUser().getFirstName(), store.getFirstName());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flUser).getVisibility());
        assertEquals(store.getUser().getName(), ((TextView) screen.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersTextAndTakesTheOverlayAway() {
        Steps.fromProfile(host, "Sign in", SignInActivity.class);
        host.type(R.id.phoneNumber, "912345678");
        host.type(R.id.password, "not-the-password");
        assertEquals("The user name or password is incorrect.", Steps.messageAfter(host, () -> host.tap("Sign in")));

        Activity screen = host.top();
        assertTrue(screen instanceof SignInActivity);
        assertEquals(View.GONE, screen.findViewById(R.id.siginLoading).getVisibility());
        // A refused sign-in stores no session.
        assertTrue(!new PreferenceStore(screen).isLoggedIn());
    }

    @Test
    public void forgotPasswordAndCreateAccountOpenTheirScreensAndBackGoesBack() {
        Steps.fromProfile(host, "Sign in", SignInActivity.class);

        assertTrue(host.tap("Forgot password?") instanceof ResetPasswordActivity);
        assertTrue(host.tap("Back") instanceof SignInActivity);
        assertTrue(host.tap("No account yet? Create one") instanceof SignUpActivity);
        // Back on sign up returns to Profile, which shows the sign-in screen was no longer on the
        // stack under sign up.
        assertTrue(host.tap("Back") instanceof ProfileActivity);
    }

    @Test
    public void theFormIsCheckedInOrderWithOneMessageEach() {
        Activity screen = Steps.fromProfile(host, "Sign in", SignInActivity.class);
        // Each row holds the phone, the password and the expected message. An empty phone is
        // reported even when the password is valid, and a short phone is reported before an empty
        // password.
        String[][] cases = {
                {"", "123456", "Please enter your phone number"},
                {"91234567", "", "The phone number must have 9 digits"},
                {"912345678", "", "Please enter your password"},
                {"912345678", "12345", "The password must have 6 or more characters"},
        };
        // Both fields are retyped on each pass, so one case's text never carries into the next.
        for (String[] c : cases) {
            host.type(R.id.phoneNumber, c[0]);
            host.type(R.id.password, c[1]);
            assertEquals(c[0] + "/" + c[1], c[2], Steps.messageAfter(host, () -> host.tap("Sign in")));
        }
        // With the network taken away, the same tap gives the connection message instead.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("No internet connection", Steps.messageAfter(host, () -> host.tap("Sign in")));
        // The loading overlay is hidden after the offline refusal too.
        assertEquals(View.GONE, screen.findViewById(R.id.siginLoading).getVisibility());
    }
}
