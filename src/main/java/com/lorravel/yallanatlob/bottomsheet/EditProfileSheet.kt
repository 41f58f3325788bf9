/*
 * Bottom sheet for changing the user's name. onCreateView creates the PreferenceStore and
 * ApiClient, fills the field with the stored name and wires the back and save buttons. Save closes
 * the sheet if the trimmed input equals the stored name; otherwise it calls updateUsername.
 * updateUsername checks the network and that the input is not blank, shows a loading overlay and
 * sends the token and text to editProfile. On success it refreshes the hosting ProfileActivity and
 * closes the sheet; on failure it hides the overlay and shows the error in a snackbar.
 */
package com.lorravel.yallanatlob.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.activity.profile.ProfileActivity
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore

class EditProfileSheet : BottomSheetDialogFragment() {

    /**
     * Both lateinit fields are set in onCreateView, so updateUsername must not run before the view
     * is created.
     */
    private lateinit var preferences: PreferenceStore
    private lateinit var API: ApiClient

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_edit_profile, container, false)
        preferences = PreferenceStore(requireContext())
        API = ApiClient(requireContext())

        val user = preferences.getUser()
        // The !! throws if no user is stored.
        val username = user!!.getName()

        view.findViewById<EditText>(R.id.username).setText(username)

        view.findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.saveButton).setOnClickListener {
            val newUsername = view.findViewById<EditText>(R.id.username).text.toString()
            // Only the input is trimmed, so a stored name typed with extra spaces around it counts
            // as unchanged and simply closes the sheet.
            if (newUsername.trim() == username) {
                dismiss()
            } else {
                updateUsername(view)
            }
        }

        return view
    }

    fun updateUsername(view: View) {
        val context = requireContext()
        if (!AppUtils.isNetworkAvailable(context)) {
            showSnackbar(getString(R.string.no_internet_connection))
            return
        }

        val username = view.findViewById<EditText>(R.id.username)
        // The blank check trims, but the request below sends the untrimmed text.
        if (username.text.trim().isEmpty()) {
            showSnackbar(getString(R.string.blank_field))
        } else {
            val loadingLayout = view.findViewById<RelativeLayout>(R.id.loadingLayout)
            loadingLayout.visibility = View.VISIBLE
            val userToken = preferences.getToken()
            API.editProfile(
                userToken,
                username.text.toString(),
                {
                    // The callback may arrive after the sheet has gone. Without this check,
                    // requireActivity would throw.
                    if (isAdded) {
                        requireActivity().runOnUiThread {
                            // A hard cast: a host other than ProfileActivity throws
                            // ClassCastException.
                            val activity = requireActivity() as ProfileActivity
                            activity.refreshUi()
                            view.findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.GONE
                            dismiss()
                        }
                    }
                },
                { error ->
                    view.findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.GONE
                    showSnackbar(error)
                }
            )
        }
    }

    private fun showSnackbar(message: String) {
        // Anchors the snackbar to the dialog window's content view so it shows over the sheet. The
        // !! calls throw if the dialog or its window is absent.
        AppUtils.showSnackbar(requireContext(), dialog!!.window!!.decorView.rootView.findViewById<View>(android.R.id.content), message)
    }
}
