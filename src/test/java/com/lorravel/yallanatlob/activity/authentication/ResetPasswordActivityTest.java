/*
 * Tests the reset-password screen, which is reached from sign in. The success test creates its own
 * account with Steps.newAccount, so resetting the password changes no account that other tests
 * use. It then reads the new password as the backend's pending code for the phone with 249 in
 * front and signs in with it. The failure test checks two messages in turn, and checks that the
 * screen and its loading overlay are left as they were.
 */
package com.lorravel.yallanatlob.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.profile.ProfileActivity;
import com.lorravel.yallanatlob.api.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {
    private final Host host = new Host();

    /**
     * Goes through Profile to sign in, then opens the reset screen from its Forgot password?
     * label.
     */
    private Activity resetScreen() {
        Steps.fromProfile(host, "Sign in", SignInActivity.class);
        Activity screen = host.tap("Forgot password?");
        assertTrue(screen instanceof ResetPasswordActivity);
        return screen;
    }

    @Test
    public void aNewPasswordIsSentTheScreenSaysSoAndClosesAndItSignsIn() {
        // Returns the nine-digit phone, without the 249 prefix, as the form takes it.
        String phone = Steps.newAccount(host, "Huda Osman", "huda2024");
        resetScreen();
        host.type(R.id.phoneNumber, phone);
        // The screen closes after the toast, so the activity returned is the sign-in screen
        // underneath.
        Activity after = host.tap("Reset password");

        assertEquals("A new password was sent to " + phone + ". Check your messages.", ShadowToast.getTextOfLatestToast());
        assertTrue(after instanceof SignInActivity);
        host.type(R.id.phoneNumber, phone);
        // The password that was sent is looked up as the pending code for the full number, 249
        // followed by the nine digits.
        host.type(R.id.password, Host.backend().pendingCode("249" + phone));
        assertTrue(host.tap("Sign in") instanceof ProfileActivity);
        assertTrue(new PreferenceStore(after).isLoggedIn());
    }

    @Test
    public void aShortPhoneOrAnUnknownOneIsToldAndTheScreenStays() {
        Activity screen = resetScreen();
        // Five digits fail the length rule before any request is made.
        host.type(R.id.phoneNumber, "97123");
        assertEquals("The phone number must have 9 digits", Steps.messageAfter(host, () -> host.tap("Reset password")));

        // Nine digits pass the form, so the refusal comes from the server's text for an unknown
        // phone.
        host.type(R.id.phoneNumber, "900000001");
        assertEquals("This phone number is not registered.", Steps.messageAfter(host, () -> host.tap("Reset password")));
        assertTrue(host.top() instanceof ResetPasswordActivity);
        // The loading overlay is hidden again after the failed request.
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
    }
}
