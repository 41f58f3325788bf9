/*
 * Registration screen. signUp checks the four fields and sends a SignUpRequest. On success,
 * SignUpSuccessHandler opens VerificationActivity with the prefixed phone number and the password
 * as extras and closes this screen. On failure, SignUpErrorHandler hides the loading overlay and
 * shows the message. The siginLoading overlay appears only once every check has passed and is
 * hidden by whichever handler answers. The api field is created in onCreate, and signUp throws if
 * it runs before that.
 */
package com.lorravel.yallanatlob.activity.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.ApiClient;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.request.SignUpRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class SignUpActivity extends AppCompatActivity {

    /**
     * Set in onCreate; the uninitialized-property error calls it 'yallaNatlobAPI'.
     */
    private ApiClient api;
    /**
     * Maps view ids to views for findCachedViewById and is created on first use.
     */
    private HashMap viewCache;

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null lookup result is stored, but the next get still returns null, so the lookup
        // repeats.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final void back(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.lorravel.yallanatlob.R.layout.activity_sign_up);
        api = new ApiClient(this);
        new PreferenceStore(this);
    }

    /**
     * Switches to the sign-in screen and finishes this one, so it is not left on the back stack.
     */
    public final void signIn(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        startActivity(new Intent(this, SignInActivity.class));
        finish();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown on the tapped view: no
     * network; any field empty (the username after trimming), which gives all_fields_required;
     * phone not exactly 9 characters; password or confirmation under 6 characters; password and
     * confirmation not equal. For example, password 'secret1' with confirmation 'secret2' passes
     * both length checks at 7 each, then fails on the mismatch.
     */
    public final void signUp(View view) {
        String string;
        String str;
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (!AppUtils.isNetworkAvailable(this)) {
            String noInternet = getString(com.lorravel.yallanatlob.R.string.no_internet_connection);
            Intrinsics.checkExpressionValueIsNotNull(noInternet, "getString(R.string.no_internet_connection)");
            AppUtils.showSnackbar(this, view, noInternet);
            return;
        }
        int usernameId = R.id.username;
        EditText editText = (EditText) findCachedViewById(usernameId);
        Intrinsics.checkExpressionValueIsNotNull(editText, "username");
        Editable text = editText.getText();
        Intrinsics.checkExpressionValueIsNotNull(text, "username.text");
        // The username is trimmed for this test, so '   ' counts as empty; the other three fields
        // are tested untrimmed, so a single space passes their emptiness checks.
        if ((StringsKt.trim(text).length() == 0 ? 1 : 0) != 0) {
            string = getString(com.lorravel.yallanatlob.R.string.all_fields_required);
            str = "getString(R.string.all_fields_required)";
        } else {
            int phoneNumberId = R.id.phoneNumber;
            EditText editText2 = (EditText) findCachedViewById(phoneNumberId);
            Intrinsics.checkExpressionValueIsNotNull(editText2, "phoneNumber");
            CharSequence text2 = editText2.getText();
            Intrinsics.checkExpressionValueIsNotNull(text2, "phoneNumber.text");
            if ((text2.length() == 0 ? 1 : 0) != 0) {
                string = getString(com.lorravel.yallanatlob.R.string.all_fields_required);
                str = "getString(R.string.all_fields_required)";
            } else {
                int passwordId = R.id.password;
                EditText editText3 = (EditText) findCachedViewById(passwordId);
                Intrinsics.checkExpressionValueIsNotNull(editText3, "password");
                CharSequence text3 = editText3.getText();
                Intrinsics.checkExpressionValueIsNotNull(text3, "password.text");
                if ((text3.length() == 0 ? 1 : 0) != 0) {
                    string = getString(com.lorravel.yallanatlob.R.string.all_fields_required);
                    str = "getString(R.string.all_fields_required)";
                } else {
                    int confirmPasswordId = R.id.confirmPassword;
                    EditText editText4 = (EditText) findCachedViewById(confirmPasswordId);
                    Intrinsics.checkExpressionValueIsNotNull(editText4, "confirmPassword");
                    CharSequence text4 = editText4.getText();
                    Intrinsics.checkExpressionValueIsNotNull(text4, "confirmPassword.text");
                    if ((text4.length() == 0 ? 1 : 0) != 0) {
                        string = getString(com.lorravel.yallanatlob.R.string.all_fields_required);
                        str = "getString(R.string.all_fields_required)";
                    } else {
                        EditText phoneText = (EditText) findCachedViewById(phoneNumberId);
                        Intrinsics.checkExpressionValueIsNotNull(phoneText, "phoneNumber");
                        // This test counts characters only; since an empty field is caught above,
                        // any 9 characters pass here.
                        if (phoneText.getText().length() != 9) {
                            string = getString(com.lorravel.yallanatlob.R.string.phone_number_invalid);
                            str = "getString(R.string.phone_number_invalid)";
                        } else {
                            EditText editText5 = (EditText) findCachedViewById(passwordId);
                            Intrinsics.checkExpressionValueIsNotNull(editText5, "password");
                            // Both lengths are tested before equality, so '12345' and '12345'
                            // report password_length, not a match.
                            if (editText5.getText().length() >= 6) {
                                EditText editText6 = (EditText) findCachedViewById(confirmPasswordId);
                                Intrinsics.checkExpressionValueIsNotNull(editText6, "confirmPassword");
                                if (editText6.getText().length() >= 6) {
                                    EditText editText7 = (EditText) findCachedViewById(passwordId);
                                    Intrinsics.checkExpressionValueIsNotNull(editText7, "password");
                                    String passwordText = editText7.getText().toString();
                                    EditText editText8 = (EditText) findCachedViewById(confirmPasswordId);
                                    Intrinsics.checkExpressionValueIsNotNull(editText8, "confirmPassword");
                                    // The strings are compared exactly, case and spaces included,
                                    // so 'Secret1' and 'secret1' do not match.
                                    if (Intrinsics.areEqual(passwordText, editText8.getText().toString())) {
                                        RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.siginLoading);
                                        Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
                                        // It stays up until
                                        // SignUpSuccessHandler or SignUpErrorHandler hides it.
                                        relativeLayout.setVisibility(View.VISIBLE);
                                        EditText editText9 = (EditText) findCachedViewById(usernameId);
                                        Intrinsics.checkExpressionValueIsNotNull(editText9, "username");
                                        // The username is sent as typed, without the trim used in
                                        // the check.
                                        String username = editText9.getText().toString();
                                        StringBuilder sb = new StringBuilder();
                                        // Uses the same prefix as sign-in: a typed '912345678'
                                        // becomes '249912345678'. SignUpSuccessHandler rebuilds it
                                        // the same way for the verification screen.
                                        sb.append(249);
                                        EditText phoneText2 = (EditText) findCachedViewById(phoneNumberId);
                                        Intrinsics.checkExpressionValueIsNotNull(phoneText2, "phoneNumber");
                                        sb.append(phoneText2.getText().toString());
                                        String phoneNumber = sb.toString();
                                        EditText editText10 = (EditText) findCachedViewById(passwordId);
                                        Intrinsics.checkExpressionValueIsNotNull(editText10, "password");
                                        String password = editText10.getText().toString();
                                        EditText editText11 = (EditText) findCachedViewById(confirmPasswordId);
                                        Intrinsics.checkExpressionValueIsNotNull(editText11, "confirmPassword");
                                        // Both the password and its confirmation go into the
                                        // request, in this argument order.
                                        SignUpRequest signUpRequest = new SignUpRequest(username, phoneNumber, password, editText11.getText().toString());
                                        ApiClient apiClient = api;
                                        if (apiClient != null) {
                                            // The tapped view is handed to the error handler so
                                            // that its snackbar has an anchor.
                                            apiClient.register(signUpRequest, new SignUpSuccessHandler(), new SignUpErrorHandler(view));
                                            return;
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("yallaNatlobAPI");
                                            throw null;
                                        }
                                    }
                                    string = getString(com.lorravel.yallanatlob.R.string.password_not_like_confirmation);
                                    str = "getString(R.string.password_not_like_confirmation)";
                                } else {
                                    string = getString(com.lorravel.yallanatlob.R.string.password_length);
                                    str = "getString(R.string.password_length)";
                                }
                            } else {
                                string = getString(com.lorravel.yallanatlob.R.string.password_length);
                                str = "getString(R.string.password_length)";
                            }
                        }
                    }
                }
            }
        }
        // Every failing branch falls through to here with its message and the text for this Kotlin
        // check.
        Intrinsics.checkExpressionValueIsNotNull(string, str);
        AppUtils.showSnackbar(this, view, string);
    }

    /**
     * Receives no result from the server; everything the verification screen needs is read back
     * from the form.
     */
    final class SignUpSuccessHandler extends Lambda<Unit> implements Function0<Unit> {
        SignUpSuccessHandler() {
            super(0);
        }

        @Override
        public Unit invoke() {
            navigateToVerification();
            return Unit.INSTANCE;
        }

        public final void navigateToVerification() {
            // Only the overlay change is posted to the UI thread; the intent is built and started
            // on the calling thread.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.siginLoading);
                    Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
                    relativeLayout.setVisibility(View.GONE);
                }
            });
            Intent intent = new Intent(SignUpActivity.this, VerificationActivity.class);
            StringBuilder sb = new StringBuilder();
            sb.append(249);
            // The fields are read when the server answers, so any edits made while the request ran
            // are what VerificationActivity receives.
            EditText editText = (EditText) findCachedViewById(R.id.phoneNumber);
            Intrinsics.checkExpressionValueIsNotNull(editText, "phoneNumber");
            sb.append(editText.getText().toString());
            // VerificationActivity can find these values only under the exact keys 'Phone Number'
            // and 'Password'.
            intent.putExtra("Phone Number", sb.toString());
            EditText editText2 = (EditText) findCachedViewById(R.id.password);
            Intrinsics.checkExpressionValueIsNotNull(editText2, "password");
            intent.putExtra("Password", editText2.getText().toString());
            startActivity(intent);
            // Finishing here means that going back from verification does not return to the
            // filled-in form.
            finish();
        }
    }

    final class SignUpErrorHandler extends Lambda<Unit> implements Function1<String, Unit> {
        /**
         * The view tapped to submit the form, used as the snackbar anchor.
         */
        private final View view;

        SignUpErrorHandler(View view) {
            super(1);
            this.view = view;
        }

        @Override
        public Unit invoke(String obj) {
            handleSignUpError(obj);
            return Unit.INSTANCE;
        }

        /**
         * Gets the server's failure message, which must be non-null because the Kotlin check
         * throws otherwise.
         */
        public final void handleSignUpError(String it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    RelativeLayout relativeLayout = (RelativeLayout) findCachedViewById(R.id.siginLoading);
                    Intrinsics.checkExpressionValueIsNotNull(relativeLayout, "siginLoading");
                    relativeLayout.setVisibility(View.GONE);
                }
            });
            // The message is lowercased so the match ignores case: 'Duplicate' and 'DUPLICATE'
            // both give the localized duplicate_phone_number message.
            String lowerCase = it.toLowerCase();
            Intrinsics.checkExpressionValueIsNotNull(lowerCase, "(this as java.lang.String).toLowerCase()");

            // This is exact equality, not a substring test, so 'duplicate phone' falls through and
            // is shown as sent.
            if (Intrinsics.areEqual(lowerCase, "duplicate")) {
                AppUtils.showSnackbar(SignUpActivity.this,
                        view,
                        SignUpActivity.this.getString(com.lorravel.yallanatlob.R.string.duplicate_phone_number));
            } else {
                // Any other message is shown unchanged, in its original case.
                AppUtils.showSnackbar(SignUpActivity.this, view, it);
            }
        }
    }

}
