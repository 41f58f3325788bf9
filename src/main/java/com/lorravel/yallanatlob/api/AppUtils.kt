/*
 * A process-wide singleton. The three carts live in its static fields, so every screen reads and
 * writes the same lists for as long as the process runs. updateCartBadge picks a cart by service
 * name. setLocale changes both the default Locale and the resources of the context. formatRating
 * always uses one decimal place with US formatting, so the separator is a dot.
 */
package com.lorravel.yallanatlob.api

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.View
import android.widget.ImageView
import com.google.android.material.snackbar.Snackbar
import com.lorravel.yallanatlob.model.CartItem
import com.lorravel.yallanatlob.model2.Product
import java.util.Locale

/**
 * Helpers shared by the screens: the connection check, messages, the in-memory carts of the three
 * services and their badge, the app's language and the rating text.
 */
object AppUtils {

    /**
     * Lines of the one restaurant being ordered from. Kept in memory only.
     */
    @JvmStatic
    var restaurantCartItems: MutableList<CartItem> = ArrayList()

    /**
     * PreferenceStore keeps the stored copies of the market and pharmacy carts.
     */
    @JvmStatic
    var marketCartItems: ArrayList<Product> = ArrayList()

    /**
     * Holds the pharmacy lines, which updateCartBadge reads for the service name "Pharmacy".
     */
    @JvmStatic
    var pharmacyCartItems: ArrayList<Product> = ArrayList()

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetworkInfo
        // This returns false when there is no active network or when it is not connected.
        return network != null && network.isConnected
    }

    @JvmStatic
    @JvmOverloads
    fun showSnackbar(context: Context, view: View, message: String, duration: Int = Snackbar.LENGTH_LONG) {
        Snackbar.make(view, message, duration).show()
    }

    /**
     * Shows the badge while the cart of the given service holds a line.
     */
    @JvmStatic
    fun updateCartBadge(badge: ImageView, serviceName: String) {
        // Matching is exact. Any name other than "Market" or "Pharmacy" falls back to the
        // restaurant cart.
        val cart = when (serviceName) {
            "Market" -> marketCartItems
            "Pharmacy" -> pharmacyCartItems
            else -> restaurantCartItems
        }
        badge.visibility = if (cart.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Applies the language ("en", "ar") to the resources of the context.
     */
    @JvmStatic
    fun setLocale(context: Context, language: String) {
        val locale = Locale(language)
        // Changing the default affects any formatting that uses the default Locale. formatRating
        // passes Locale.US explicitly, so it is not affected.
        Locale.setDefault(locale)
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }

    /**
     * For example, 3f gives "3.0" and 4.25f gives "4.3".
     */
    @JvmStatic
    fun formatRating(rating: Float): String = String.format(Locale.US, "%.1f", rating)
}
