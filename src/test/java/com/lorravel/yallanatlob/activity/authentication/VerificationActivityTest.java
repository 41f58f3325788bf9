/*
 * Tests the verification screen that sign-up opens with a fresh phone. The correct code is read
 * from the backend as the pending code for 249 plus that phone. A correct code signs in, stores
 * the user and returns to Profile. A wrong code, a malformed code or no connection each give one
 * snackbar message, read through Steps.messageAfter, and leave the screen with its loading overlay
 * hidden and no session stored.
 */
package com.lorravel.yallanatlob.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {
    private final Host host = new Host();
    /**
     * A new phone for each test instance, used both to sign up and to look up the code sent to it.
     */
    private final String phone = Steps.newPhone();

    /**
     * Signs up from Profile with a new phone, which opens the verification screen.
     */
    private Activity verificationScreen() {
        Steps.fromProfile(host, "Sign up", SignUpActivity.class);
        host.type(R.id.username, "Omer Salih");
        host.type(R.id.phoneNumber, phone);
        host.type(R.id.password, "omer2024");
        host.type(R.id.confirmPassword, "omer2024");
        Activity screen = host.tap("Sign up");
        assertTrue(screen instanceof VerificationActivity);
        return screen;
    }

    @Test
    public void theSentCodeVerifiesThePhoneSignsInAndStoresTheUser() {
        Activity screen = verificationScreen();
        TextView countdown = screen.findViewById(R.id.textView20);
        String first = countdown.getText().toString();
        // Waits for one change of the countdown text, which proves the timer is ticking.
        host.waitFor(() -> !countdown.getText().toString().equals(first));
        // After one tick the remaining seconds are in the fifties, for example 59.
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("Seconds remaining: 5\\d"));

        host.type(R.id.otp, Host.backend().pendingCode("249" + phone));
        Activity after = host.tap(R.id.verifyButton);

        assertTrue(after instanceof ProfileActivity);
        PreferenceStore store = new PreferenceStore(after);
        assertTrue(store.isLoggedIn());
        assertTrue(store.getToken().startsWith("bearer "));
        assertEquals("249" + phone, store.getUser().getPhone());
        // The first name stored is the first word of the name typed on the sign-up form.
        assertEquals("Omer", store.getFirstName());
        assertEquals("Omer Salih", ((TextView) after.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheScreen() {
        Activity screen = verificationScreen();
        String code = Host.backend().pendingCode("249" + phone);
        // Chooses a six-digit code certain to differ from the real one, so the refusal comes from
        // the server.
        host.type(R.id.otp, code.equals("000000") ? "111111" : "000000");

        assertEquals("The verification code is not correct.", Steps.messageAfter(host, () -> host.tap(R.id.verifyButton)));
        assertTrue(host.top() instanceof VerificationActivity);
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
        assertFalse(new PreferenceStore(screen).isLoggedIn());
    }

    @Test
    public void aShortOrBlankCodeShowsOtpInvalidAndAFullOneOfflineNoInternet() {
        Activity screen = verificationScreen();
        // Five digits and six spaces both fail the local check before any request is sent.
        for (String code : new String[] {"12345", "      "}) {
            host.type(R.id.otp, code);
            assertEquals(code, "Please enter the 6-digit code", Steps.messageAfter(host, () -> host.tap(R.id.verifyButton)));
        }
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Taking the network away makes a full-length code fail with the connection message
        // instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        host.type(R.id.otp, "123456");
        assertEquals("No internet connection", Steps.messageAfter(host, () -> host.tap(R.id.verifyButton)));
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
    }
}
