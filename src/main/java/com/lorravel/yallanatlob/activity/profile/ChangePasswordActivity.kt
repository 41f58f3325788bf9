/*
 * Lets a signed-in user change their password. The submit button runs validateAndSubmit, which
 * checks the three fields locally and only calls submitPasswordChange when every check passes.
 * submitPasswordChange then sends the fields with the stored token. A loading overlay covers the
 * form while the request is pending. Success shows a toast and closes the screen, and failure
 * keeps it open and shows the returned message.
 */
package com.lorravel.yallanatlob.activity.profile

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.model.request.ChangePasswordRequest

class ChangePasswordActivity : AppCompatActivity() {

    private lateinit var yallaNatlobApi: ApiClient

    private lateinit var preferences: PreferenceStore

    /**
     * Read once in onCreate from PreferenceStore and sent with each update request.
     */
    private lateinit var token: String

    // Submit
    private fun submitPasswordChange() {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        // Connectivity is checked before the overlay appears, so an offline tap leaves the form
        // usable and sends nothing.
        if (!AppUtils.isNetworkAvailable(this@ChangePasswordActivity)) {
            val noInternet = getString(R.string.no_internet_connection)
            AppUtils.showSnackbar(this@ChangePasswordActivity, view, noInternet)
            return
        }
        // The overlay is shown before the fields are read and is hidden again in both the success
        // and the error callback.
        val loadingView = findViewById<RelativeLayout>(R.id.loadingView).apply { visibility = View.VISIBLE }
        val newPasswordConfirmation = findViewById<EditText>(R.id.repeatNewPassword)
            .text
            .toString()
            .trim()
        val newPassword = findViewById<EditText>(R.id.newPassword)
            .text
            .toString()
            .trim()
        val oldPassword = findViewById<EditText>(R.id.currentPassword)
            .text
            .toString()
            .trim()
        // The values are trimmed to match the trimmed lengths used in validateAndSubmit. They are
        // passed in the order confirmation, new, current.
        val requestBody = ChangePasswordRequest(newPasswordConfirmation, newPassword, oldPassword)
        yallaNatlobApi.updatePassword(
            token,
            requestBody,
            {
                runOnUiThread {
                    loadingView.visibility = View.GONE
                    val message = getString(R.string.password_changed_successfully)
                    Toast.makeText(this@ChangePasswordActivity, message, Toast.LENGTH_SHORT).show()
                    finish()
                }
            },
            { errorMessage ->
                runOnUiThread {
                    loadingView.visibility = View.GONE
                }
                AppUtils.showSnackbar(this@ChangePasswordActivity, view, errorMessage)
            }
        )
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so each tap shows at most one
     * snackbar. Empty fields are checked first, then the lengths of the new password and the
     * confirmation, then whether they are equal.
     */
    fun validateAndSubmit() {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        // isEmpty tests the raw text, so a field holding three spaces passes here. For the new
        // password that field is then rejected by the length check, which sees zero characters
        // after trimming. The current password is never length-checked.
        if (findViewById<EditText>(R.id.currentPassword).text.isEmpty()) {
            val allFields = getString(R.string.all_fields_required)
            AppUtils.showSnackbar(this, view, allFields)
            return
        }
        if (findViewById<EditText>(R.id.newPassword).text.isEmpty()) {
            val allFields = getString(R.string.all_fields_required)
            AppUtils.showSnackbar(this, view, allFields)
            return
        }
        if (findViewById<EditText>(R.id.repeatNewPassword).text.isEmpty()) {
            val allFields = getString(R.string.all_fields_required)
            AppUtils.showSnackbar(this, view, allFields)
            return
        }
        // Length is counted on the trimmed text, which is what is sent. Five characters are
        // rejected and six are accepted.
        if (findViewById<EditText>(R.id.newPassword).text.trim().length < 6) {
            val minimumSix = getString(R.string.please_make_sure_entered_paswword_contains_more_than_6_chars)
            AppUtils.showSnackbar(this, view, minimumSix)
            return
        }
        if (findViewById<EditText>(R.id.repeatNewPassword).text.trim().length < 6) {
            val minimumSix = getString(R.string.please_make_sure_entered_paswword_contains_more_than_6_chars)
            AppUtils.showSnackbar(this, view, minimumSix)
            return
        }
        val passwordConfirmed = findViewById<EditText>(R.id.newPassword).text.trim() ==
                findViewById<EditText>(R.id.repeatNewPassword).text.trim()
        if (!passwordConfirmed) {
            val passwordsDidNotMatch = getString(R.string.new_password_not_like_confirmation)
            AppUtils.showSnackbar(this@ChangePasswordActivity, view, passwordsDidNotMatch)
            return
        }
        // Reached only when all three fields are filled, both new values have at least six
        // characters after trimming, and the equality check passed.
        submitPasswordChange()
    }

    // ButtonClicks
    fun back(view: View) {
        onBackPressed()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        yallaNatlobApi = ApiClient(this)
        preferences = PreferenceStore(this)
        // The token is set here before the button listener is attached, so it is always
        // initialised by the time submitPasswordChange reads it.
        token = preferences.token
        findViewById<Button>(R.id.submitButton).setOnClickListener {
            this@ChangePasswordActivity.validateAndSubmit()
        }
    }
}
