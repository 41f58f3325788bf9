/*
 * Exercises the profile screen and the screens its menu opens, for a signed-in user and for a
 * guest. setUp stores a service, region and restaurants area so HomeActivity can open at once, and
 * every test reaches the profile through home's profile image. Tests that change an account create
 * a fresh one with newUser, so the shared signed-in account keeps its name and password for the
 * other tests. Menu screens are reached by row position, so these tests also fix the menu order:
 * orders, wallet, notifications, contact, password and rating at 0 to 5, and log out at 8.
 */
package com.lorravel.yallanatlob.activity.profile;

import static com.lorravel.yallanatlob.activity.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.Session;
import com.lorravel.yallanatlob.activity.HomeActivity;
import com.lorravel.yallanatlob.activity.authentication.Steps;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.Option;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private Host host;
    private PreferenceStore preferences;

    @Before
    public void setUp() {
        host = new Host();
        preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        preferences.setServiceName("Restaurants");
        // The region's Arabic name stored here is what the language test later expects on home.
        preferences.setRegion(new Gson().fromJson("{\"Id\":1,\"Name\":\"Khartoum\",\"NameAr\":\"الخرطوم\"}", Option.class));
        preferences.setRestaurantsArea(1);
    }

    /**
     * A signed-in user of its own, for a test that changes the account. Returns its 9-digit phone.
     */
    private String newUser(String name) {
        // Steps.newAccount returns the 9-digit local number; sign-in uses it with the 249 prefix.
        String phone = Steps.newAccount(host, name, "secret1");
        Session.signIn(host, "249" + phone, "secret1");
        return phone;
    }

    /**
     * Home, then the profile button.
     */
    private Activity profile() {
        host.launch(HomeActivity.class);
        Activity profile = host.tap(R.id.profileImage);
        assertTrue(profile instanceof ProfileActivity);
        return profile;
    }

    private static String menuTitle(Activity screen, int position) {
        // Title of the profile menu row at that position; Host.row gives the row's view.
        return ((TextView) Host.row(screen, R.id.profileMenu, position).findViewById(R.id.txt_profile_menu_title)).getText().toString();
    }

    @Test
    public void signedInPanelShowsTheUserAndTheAccountMenu() {
        Session.signIn(host, "249912345678", "123456");
        Activity profile = profile();

        assertEquals(View.VISIBLE, profile.findViewById(R.id.flUser).getVisibility());
        assertEquals("Ahmed Ali", text(profile, R.id.username));
        assertEquals("249912345678", text(profile, R.id.phoneNumber));
        // The signed-in menu has nine rows, from Recent orders at 0 to Log out at 8.
        assertEquals(9, ((RecyclerView) profile.findViewById(R.id.profileMenu)).getAdapter().getItemCount());
        assertEquals("Recent orders", menuTitle(profile, 0));
        assertEquals("Log out", menuTitle(profile, 8));
        assertTrue(host.back() instanceof HomeActivity);
    }

    @Test
    public void guestPanelOffersSignInSignUpLanguagesAndVersion() {
        // Signed out, the guest panel shows and the menu shrinks to two rows.
        preferences.setLoggedIn(false);
        Activity profile = profile();

        assertEquals(View.VISIBLE, profile.findViewById(R.id.flGuest).getVisibility());
        assertEquals(2, ((RecyclerView) profile.findViewById(R.id.profileMenu)).getAdapter().getItemCount());
        assertEquals("Languages", menuTitle(profile, 0));
        assertEquals("Version", menuTitle(profile, 1));
        host.tapRow(R.id.profileMenu, 1);
        assertEquals("Application version 4.5.9", ShadowToast.getTextOfLatestToast());
        // The sign-in and sign-up screens are matched by class name only.
        assertTrue(host.tap("Sign in").getClass().getSimpleName().equals("SignInActivity"));
        host.back();
        assertTrue(host.tap("Sign up").getClass().getSimpleName().equals("SignUpActivity"));
    }

    @Test
    public void editedNameIsSavedAndShown() {
        newUser("Omer Hassan");
        Activity profile = profile();
        // A double tap: the second tap comes before the sheet is up.
        ((ProfileActivity) profile).editProfile(profile.getWindow().getDecorView());
        ((ProfileActivity) profile).editProfile(profile.getWindow().getDecorView());
        host.settle();
        // After the double tap, the sheet under the "Edit profile" tag is the one edited and
        // saved.
        DialogFragment sheet = (DialogFragment) ((AppCompatActivity) profile).getSupportFragmentManager().findFragmentByTag("Edit profile");
        ((TextView) sheet.requireView().findViewById(R.id.username)).setText("Omer Salih");
        // A failed save takes the sheet's loading view away again, for another try.
        Host.backend().failNext(500);
        sheet.requireView().findViewById(R.id.saveButton).performClick();
        host.settle();
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.loadingLayout).getVisibility());
        sheet.requireView().findViewById(R.id.saveButton).performClick();
        host.settle();

        // The second, successful save dismisses the sheet and shows the new name on the profile
        // and in the stored user.
        assertFalse(sheet.isAdded());
        assertEquals("Omer Salih", text(profile, R.id.username));
        assertEquals("Omer Salih", preferences.getUser().getName());
    }

    @Test
    public void passwordIsChangedAfterTheChecks() {
        newUser("Mona Adam");
        profile();
        Activity screen = host.tapRow(R.id.profileMenu, 4);
        assertTrue(screen instanceof ChangePasswordActivity);

        // A five-character new password is refused with the length message.
        host.type(R.id.currentPassword, "secret1");
        host.type(R.id.newPassword, "12345");
        host.type(R.id.repeatNewPassword, "12345");
        host.tap(R.id.submitButton);
        assertEquals(screen.getString(R.string.please_make_sure_entered_paswword_contains_more_than_6_chars), host.snackbar());

        // A longer new password that differs from its repeat is refused with the mismatch message.
        host.type(R.id.newPassword, "secret22");
        host.type(R.id.repeatNewPassword, "secret23");
        host.tap(R.id.submitButton);
        assertEquals(screen.getString(R.string.new_password_not_like_confirmation), host.snackbar());

        // With matching new passwords but a wrong current one, the refusal keeps the screen open
        // with a snackbar that mentions the password.
        host.type(R.id.currentPassword, "wrong-old");
        host.type(R.id.repeatNewPassword, "secret22");
        host.tap(R.id.submitButton);
        assertTrue(host.top() instanceof ChangePasswordActivity);
        assertTrue(host.snackbar().toLowerCase().contains("password"));

        host.type(R.id.currentPassword, "secret1");
        // Success closes the screen back to the profile and shows a toast.
        assertTrue(host.tap(R.id.submitButton) instanceof ProfileActivity);
        assertEquals(screen.getString(R.string.password_changed_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void walletListsTransactionsOrShowsItsEmptyView() {
        Session.signIn(host, "249912345678", "123456");
        profile();
        Activity wallet = host.tapRow(R.id.profileMenu, 1);

        assertTrue(wallet instanceof WalletActivity);
        assertTrue(((RecyclerView) wallet.findViewById(R.id.transactions)).getAdapter().getItemCount() > 0);
        View row = Host.row(wallet, R.id.transactions, 0);
        String amount = ((TextView) row.findViewById(R.id.amount)).getText().toString();
        // An amount reads as a sign, a space, a whole number and SDG, as in "+ 500 SDG".
        assertTrue(amount, amount.matches("[+-] \\d+ SDG"));
        assertEquals(View.GONE, wallet.findViewById(R.id.emptyLayout).getVisibility());

        // Two backs leave the wallet and the profile; the fresh account then has no transactions,
        // so its wallet shows emptyLayout.
        host.back();
        host.back();
        newUser("Hiba Musa");
        host.tap(R.id.profileImage);
        Activity empty = host.tapRow(R.id.profileMenu, 1);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void tappedNotificationIsMarkedSeen() {
        Session.signIn(host, "249912345678", "123456");
        profile();
        Activity screen = host.tapRow(R.id.profileMenu, 2);
        assertTrue(screen instanceof NotificationsActivity);
        RecyclerView list = screen.findViewById(R.id.notifications);
        // Picks the first row whose title is not dark grey, taken as an unseen notification; the
        // loop stops there, and -1 means none was found.
        int unseen = -1;
        for (int i = 0; i < list.getAdapter().getItemCount() && unseen < 0; i++) {
            if (((TextView) Host.row(screen, R.id.notifications, i).findViewById(R.id.title)).getCurrentTextColor() != android.graphics.Color.DKGRAY) {
                unseen = i;
            }
        }
        assertTrue(unseen >= 0);

        host.tapRow(R.id.notifications, unseen);

        // Tapping it repaints the same row's title dark grey.
        assertEquals(android.graphics.Color.DKGRAY, ((TextView) Host.row(screen, R.id.notifications, unseen).findViewById(R.id.title)).getCurrentTextColor());
    }

    @Test
    public void contactUsSendsTheText() {
        Session.signIn(host, "249912345678", "123456");
        profile();
        assertTrue(host.tapRow(R.id.profileMenu, 3) instanceof ContactUsActivity);
        host.tap(R.id.sendButton);
        // An empty message is refused with a snackbar; a filled one is sent and closes back to the
        // profile.
        assertEquals("This field can't be blank", host.snackbar());

        host.type(R.id.complaintText, "The delivery came late today.");
        assertTrue(host.tap(R.id.sendButton) instanceof ProfileActivity);
        assertEquals("Thank you, your message was sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenLanguageIsStoredAndNamesFollowIt() {
        preferences.setLoggedIn(false);
        profile();
        assertTrue(host.tapRow(R.id.profileMenu, 0) instanceof LanguageActivity);
        // The second language row stores "ar".
        host.tapRow(R.id.languages, 1);
        assertEquals("ar", preferences.getLanguage());

        Activity home = host.back();
        assertTrue(home instanceof HomeActivity);
        // Back on home, the area line ends with the region's Arabic name from setUp.
        assertTrue(text(home, R.id.deliverToArea).endsWith("الخرطوم"));
    }

    @Test
    public void rateAppAndSocialLinksOpenElsewhere() {
        Session.signIn(host, "249912345678", "123456");
        profile();
        // Row 5 and the Facebook link each send an intent outside the app; host.elsewhere keeps
        // them in order, so index 0 is the store page and 1 the social page.
        host.tapRow(R.id.profileMenu, 5);
        host.tap(R.id.facebookLink);

        assertEquals("market://details?id=com.lorravel.yallanatlob", host.elsewhere.get(0).getData().toString());
        assertEquals("https://www.facebook.com/sampleshop", host.elsewhere.get(1).getData().toString());
    }

    @Test
    public void logoutClearsTheSessionButKeepsTheServiceAndArea() {
        Session.signIn(host, "249912345678", "123456");
        Activity profile = profile();
        host.tapRow(R.id.profileMenu, 8);
        // Log out asks first; clicking yes in the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        host.settle();

        assertFalse(preferences.isLoggedIn());
        assertNull(preferences.getUser());
        // The session is cleared, with the token left as an empty string, while the service,
        // region and area from setUp stay.
        assertEquals("", preferences.getToken());
        assertEquals("Restaurants", preferences.getServiceName());
        assertEquals(1, preferences.getRegion().getId());
        assertEquals(1, (int) preferences.getRestaurantsArea());
        assertEquals(View.VISIBLE, profile.findViewById(R.id.flGuest).getVisibility());
    }
}
