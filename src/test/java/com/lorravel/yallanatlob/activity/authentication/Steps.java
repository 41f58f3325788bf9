/*
 * Shared steps for the account tests, all starting from the launcher through Shopping.home on the
 * Market service. newAccount talks to ApiClient directly rather than through screens: it
 * registers, then verifies with the backend's pending code, and Host.waitFor blocks until that
 * chain finishes. messageAfter takes a snapshot of the snackbar texts already on screen before the
 * tap, then waits for a new one that is fully on screen, so a leftover bar is never returned.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.activity.Shopping;
import com.lorravel.yallanatlob.activity.profile.ProfileActivity;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.model.request.SignUpRequest;

import kotlin.Unit;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertTrue;

/**
 * Steps the account tests share: the way to Profile a user takes, a phone number nobody has
 * registered yet or an account of a test's own, and the message the screen shows.
 */
public final class Steps {
    private Steps() {
    }

    /**
     * From the launcher: the Market service, the first delivery area, then Home's profile button.
     */
    public static Activity profile(Host host) {
        Shopping.home(host, Shopping.MARKET);
        // Taps Home's control labelled Profile.
        Activity profile = host.tap("Profile");
        assertTrue(profile instanceof ProfileActivity);
        return profile;
    }

    /**
     * From Profile's guest panel, the tap on this label, which opens this screen.
     */
    public static Activity fromProfile(Host host, String label, Class<? extends Activity> screen) {
        profile(host);
        Activity top = host.tap(label);
        assertTrue(screen.isInstance(top));
        return top;
    }

    /**
     * Nine digits after 249, as the forms take them.
     */
    public static String newPhone() {
        // Returns 97 followed by seven zero-padded random digits; for example, nextInt giving 42
        // yields 970000042.
        return "97" + String.format("%07d", new Random().nextInt(10_000_000));
    }

    /**
     * A new account, signed up and verified through the app's api, so that what a test changes on
     * it troubles no other test. Gives its nine-digit phone.
     */
    public static String newAccount(Host host, String name, String password) {
        String phone = newPhone();
        // ApiClient takes Kotlin function callbacks, which is why every lambda returns
        // Unit.INSTANCE.
        ApiClient api = new ApiClient(RuntimeEnvironment.getApplication());
        AtomicBoolean verified = new AtomicBoolean();
        // Verification is nested in register's success callback, because the pending code exists
        // only once registration has gone through.
        api.register(new SignUpRequest(name, "249" + phone, password, password), () -> {
            api.verifyOtp("249" + phone, Host.backend().pendingCode("249" + phone), () -> {
                verified.set(true);
                return Unit.INSTANCE;
            }, e -> Unit.INSTANCE);
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        // Blocks until the verify callback has set the flag.
        host.waitFor(verified::get);
        return phone;
    }

    /**
     * Does what the user does (a tap) and gives the text of the snackbar it brings on the screen,
     * once the app has shown it.
     */
    public static String messageAfter(Host host, Runnable tap) {
        Activity screen = host.top();
        // Snapshot of the snackbar texts already in the window, so one left from an earlier tap is
        // not mistaken for the new one.
        List<TextView> before = snackbars(screen.getWindow().getDecorView(), new ArrayList<>());
        tap.run();
        AtomicReference<TextView> shown = new AtomicReference<>();
        host.waitFor(() -> {
            for (TextView text : snackbars(screen.getWindow().getDecorView(), new ArrayList<>())) {
                // The text's grandparent is the snackbar's own layout, whose visibility and
                // position decide whether it is shown.
                View bar = (View) text.getParent().getParent();
                // Shown: visible, laid out and slid all the way in.
                if (!before.contains(text) && bar.isShown() && bar.isLaidOut() && bar.getTranslationY() == 0) {
                    shown.set(text);
                }
            }
            // If more than one new bar qualifies, the last one found in the walk wins.
            return shown.get() != null;
        });
        return shown.get().getText().toString();
    }

    /**
     * Depth-first walk that collects every view carrying the Material snackbar_text id into found,
     * which is returned.
     */
    private static List<TextView> snackbars(View view, List<TextView> found) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                snackbars(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}
