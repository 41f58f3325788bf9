/*
 * Tests the sign-up screen reached from Profile. A fresh phone from Steps.newPhone registers and
 * opens verification, which receives the full number and the password as extras. A phone the
 * backend already knows gives the duplicate message. The form test checks each validation rule in
 * order, one message per tap, read through Steps.messageAfter.
 */
package com.lorravel.yallanatlob.activity.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {
    private final Host host = new Host();

    /**
     * Types all four fields on each call, replacing whatever an earlier case left in them.
     */
    private void fill(String name, String phone, String password, String confirmation) {
        host.type(R.id.username, name);
        host.type(R.id.phoneNumber, phone);
        host.type(R.id.password, password);
        host.type(R.id.confirmPassword, confirmation);
    }

    @Test
    public void signingUpRegistersThePhoneAndOpensVerificationWithItAndThePassword() {
        Steps.fromProfile(host, "Sign up", SignUpActivity.class);
        // A fresh number, so the registration is not refused as a duplicate.
        String phone = Steps.newPhone();
        fill("Mona Idris", phone, "mona2024", "mona2024");
        Activity screen = host.tap("Sign up");

        assertTrue(screen instanceof VerificationActivity);
        Intent intent = screen.getIntent();
        // The phone extra is the full number with 249 in front, not the nine digits that were
        // typed.
        assertEquals("249" + phone, intent.getStringExtra("Phone Number"));
        assertEquals("mona2024", intent.getStringExtra("Password"));
        // A pending code for the number shows the registration reached the backend.
        assertNotNull(Host.backend().pendingCode("249" + phone));
        // Back on verification returns to Profile, which shows neither form stays on the stack
        // beneath it.
        assertTrue(host.tap("Back") instanceof ProfileActivity);
    }

    @Test
    public void aPhoneAlreadyRegisteredShowsDuplicatePhoneNumber() {
        Steps.fromProfile(host, "Sign up", SignUpActivity.class);
        // The phone of the existing account used in SignInActivityTest.
        fill("Ahmed Again", "912345678", "secret99", "secret99");

        assertEquals("This phone number is already registered", Steps.messageAfter(host, () -> host.tap("Sign up")));
        Activity screen = host.top();
        assertTrue(screen instanceof SignUpActivity);
        assertEquals(View.GONE, screen.findViewById(R.id.siginLoading).getVisibility());
    }

    @Test
    public void theFormIsCheckedInOrderWithOneMessageEach() {
        Activity screen = Steps.fromProfile(host, "Sign up", SignUpActivity.class);
        // A name of only spaces counts as empty, and every empty field gives the same message. The
        // phone length is checked before the passwords, both the password and its confirmation
        // need six characters, and the comparison is case-sensitive.
        String[][] cases = {
                {"  ", "912345678", "secret", "secret", "All fields are required"},
                {"Mona", "", "secret", "secret", "All fields are required"},
                {"Mona", "912345678", "", "secret", "All fields are required"},
                {"Mona", "912345678", "secret", "", "All fields are required"},
                {"Mona", "91234567", "123", "123", "The phone number must have 9 digits"},
                {"Mona", "912345678", "12345", "secret", "The password must have 6 or more characters"},
                {"Mona", "912345678", "secret", "12345", "The password must have 6 or more characters"},
                {"Mona", "912345678", "secret", "Secret", "The password and its confirmation differ"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            assertEquals(String.join("/", c), c[4], Steps.messageAfter(host, () -> host.tap("Sign up")));
        }
        // After all these refusals the loading overlay is still hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.siginLoading).getVisibility());
    }
}
