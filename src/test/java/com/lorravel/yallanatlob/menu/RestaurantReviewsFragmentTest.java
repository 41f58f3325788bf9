/*
 * Robolectric tests of the reviews tab on a restaurant's details screen: listing reviews, adding
 * one through the add-review sheet when signed in, and the guest path that first asks for sign-in.
 * Whether Session.signIn has stored a session decides whether addReview opens the sheet or a
 * sign-in dialog. The sheet is a DialogFragment found by the add_review string's tag, so a null
 * lookup means it was dismissed or never shown.
 */
package com.lorravel.yallanatlob.menu;

import static com.lorravel.yallanatlob.activity.Shopping.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.Session;
import com.lorravel.yallanatlob.activity.authentication.SignInActivity;
import com.lorravel.yallanatlob.activity.restaurants.Restaurants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;



@RunWith(RobolectricTestRunner.class)
public class RestaurantReviewsFragmentTest {
    private final Host host = new Host();

    @Test
    public void reviewsTabListsUserDateTextAndStars() {
        Activity screen = reviews(1);

        RecyclerView list = screen.findViewById(R.id.rv_reviews);
        // The second restaurant has two reviews. Row 0 shows the reviewer's name, a formatted
        // date, the text and a 4.5 star rating.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = Host.row(screen, R.id.rv_reviews, 0);
        assertEquals("Tarig Hassan", text(row, R.id.txt_customer_name));
        assertEquals("01-Jun-2025", text(row, R.id.txt_review_date));
        assertEquals("Generous portions, the kebab is excellent.", text(row, R.id.txt_review));
        assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.rating_review)).getRating(), 0.01f);
    }

    @Test
    public void aSignedInUserAddsAReviewAndTheListShowsIt() {
        // The sign-in comes before the screen opens, so addReview shows the sheet directly.
        Session.signIn(host, "249912345678", "123456");
        Activity screen = reviews(0);
        // The count is taken before adding, so the later check is relative to whatever the list
        // already held.
        int before = ((RecyclerView) screen.findViewById(R.id.rv_reviews)).getAdapter().getItemCount();

        DialogFragment sheet = openSheet(screen);
        ((RatingBar) sheet.requireView().findViewById(R.id.ratingBar)).setRating(4);
        ((TextView) sheet.requireView().findViewById(R.id.review)).setText("Quick delivery, still hot.");
        sheet.requireView().findViewById(R.id.add).performClick();
        host.settle();

        // After a successful add the sheet is gone, and the list has one more row. The new review
        // is at the top, under the signed-in user's name.
        assertNull(sheetOf(screen));
        assertEquals(before + 1, ((RecyclerView) screen.findViewById(R.id.rv_reviews)).getAdapter().getItemCount());
        View row = Host.row(screen, R.id.rv_reviews, 0);
        assertEquals("Ahmed Ali", text(row, R.id.txt_customer_name));
        assertEquals("Quick delivery, still hot.", text(row, R.id.txt_review));
        assertEquals(4f, ((RatingBar) row.findViewById(R.id.rating_review)).getRating(), 0.01f);
    }

    @Test
    public void aGuestIsAskedToSignInAndABlankReviewIsRefused() {
        Activity screen = reviews(0);
        host.tap(R.id.addReview);
        // A guest gets no sheet. The latest AlertDialog carries please_sign_in, and its yes button
        // opens SignInActivity.
        assertNull(sheetOf(screen));
        Dialog ask = ShadowAlertDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.please_sign_in), ((TextView) ask.findViewById(R.id.message)).getText().toString());
        ask.findViewById(R.id.yes).performClick();
        Activity signInScreen = host.settle();
        assertTrue(signInScreen instanceof SignInActivity);

        // The session SignInActivity stores, after which it closes.
        Session.signIn(host, "249923456789", "sara2024");
        // Finishing the sign-in screen returns to the details screen, which now sees the stored
        // session.
        signInScreen.finish();
        host.settle();
        int before = ((RecyclerView) screen.findViewById(R.id.rv_reviews)).getAdapter().getItemCount();
        DialogFragment sheet = openSheet(screen);
        // Add is tapped with no text entered and no rating set.
        sheet.requireView().findViewById(R.id.add).performClick();
        host.settle();
        Dialog dialog = sheet.requireDialog();
        // The snackbar is looked up in the sheet dialog's own window, where it is shown, not in
        // the activity. The dialog staying open and the unchanged count show the review was
        // refused.
        TextView message = dialog.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(screen.getString(R.string.review_body_blank), message.getText().toString());
        assertTrue(dialog.isShowing());
        assertEquals(before, ((RecyclerView) screen.findViewById(R.id.rv_reviews)).getAdapter().getItemCount());
    }

    /** Khartoum's restaurant at position (0 Pizza Palace, 1 Al Sheikh Grill), on its reviews tab. */
    private Activity reviews(int position) {
        Restaurants.home(host, 1, "Khartoum");
        host.tap(R.id.exploreButton);
        Activity screen = host.tapRow(R.id.rv_restaurants, position);
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Tab 2 is reviews; settling lets its fragment load before any rows are read.
        host.settle();
        return screen;
    }

    private DialogFragment openSheet(Activity screen) {
        host.tap(R.id.addReview);
        // The lookup returns null when the tap showed the sign-in dialog instead of the sheet.
        return sheetOf(screen);
    }

    private static DialogFragment sheetOf(Activity screen) {
        return (DialogFragment) ((AppCompatActivity) screen).getSupportFragmentManager().findFragmentByTag(screen.getString(R.string.add_review));
    }
}
