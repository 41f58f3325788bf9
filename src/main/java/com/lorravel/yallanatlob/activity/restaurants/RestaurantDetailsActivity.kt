/*
 * Shows one restaurant, passed as a Serializable under the intent extra "restaurant". The header
 * shows its name, open or closed status, rating and image, and three fragments (menu, info,
 * reviews) share one container and are switched by tab. onCreate must read the restaurant first,
 * then hand it or its id to each fragment, and only then add them: the menu is shown and the other
 * two are hidden. activeFragment tracks the visible fragment so that each tab switch can hide it.
 * The cart button opens CartActivity only for an open restaurant whose shared AppUtils cart has
 * items, and onResume redraws the cart badge.
 */
package com.lorravel.yallanatlob.activity.restaurants

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.tabs.TabLayout
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.activity.CartActivity
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.menu.MenuFragment
import com.lorravel.yallanatlob.menu.RestaurantInfoFragment
import com.lorravel.yallanatlob.menu.RestaurantReviewsFragment
import com.lorravel.yallanatlob.model.Restaurant
import com.squareup.picasso.Picasso

class RestaurantDetailsActivity : AppCompatActivity() {

    private lateinit var preferences: PreferenceStore
    /**
     * Other classes can read this, but only this activity sets it, once in onCreate.
     */
    var restaurant: Restaurant? = null
        private set

    /**
     * Each fragment is created once with the activity and kept. The tab listener only hides and
     * shows them and never replaces them.
     */
    private var menuFragment = MenuFragment()
    private var infoFragment: RestaurantInfoFragment = RestaurantInfoFragment()
    private var reviewsFragment: RestaurantReviewsFragment = RestaurantReviewsFragment()
    /**
     * The fragment currently shown. It must be set before any tab is selected, because each switch
     * hides it through !!.
     */
    private var activeFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The fragments hold the restaurant in fields, which a recreation (a rotation) loses, so
        // the saved fragments are not restored: addFragments below adds the only set, as at first.
        super.onCreate(null)
        setContentView(R.layout.activity_restaurant_details)

        preferences = PreferenceStore(this)

        val btnCart: Button = findViewById(R.id.goToCartButton)
        btnCart.visibility = View.INVISIBLE

        // The intent must carry extras holding a Restaurant under "restaurant". If the bundle is
        // missing, !! throws here, and if the value is missing or of another type, the cast below
        // throws.
        val bundle = intent.extras!!
        restaurant = bundle.getSerializable("restaurant") as Restaurant

        findViewById<TextView>(R.id.restaurantStatus).text = if (restaurant?.isOpen == true) getString(R.string.open) else getString(R.string.closed)

        findViewById<TextView>(R.id.restaurantName).text = restaurant?.getName(preferences.language)
        updateRatingViews()

        Picasso.get().load(restaurant?.mainDish).into(findViewById<ImageView>(R.id.restaurantImage))

        findViewById<ImageButton>(R.id.backButton).setOnClickListener { // Back
            onBackPressed()
        }

        findViewById<ImageButton>(R.id.cartButton).setOnClickListener { // Cart
            // Opens the cart and returns early, so no snackbar shows, only when the restaurant is
            // open and the shared cart has items. Otherwise the message gives the reason: an empty
            // cart for an open restaurant, or closed.
            val message: String = if (restaurant?.isOpen == true) {
                if (!AppUtils.restaurantCartItems.isEmpty()) {
                    val intent = Intent(this@RestaurantDetailsActivity, CartActivity::class.java)
                    intent.putExtra("restaurant", restaurant)
                    startActivity(intent)
                    return@setOnClickListener
                }
                getString(R.string.cart_is_empty)
            } else {
                getString(R.string.restaurant_close_now)
            }

            AppUtils.showSnackbar(this@RestaurantDetailsActivity, it, message)
        }

        // The data is set before addFragments attaches the fragments, so each one has it when it
        // is first attached. The !! throws if the restaurant has no id.
        menuFragment.restaurantId = restaurant?.id!!
        infoFragment.setRestaurant(restaurant)
        reviewsFragment.setRestaurantId(restaurant?.id!!)
        activeFragment = menuFragment

        addFragments()

        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // Shows the fragment of the chosen tab and hides the current one
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Positions 0, 1 and 2 map to menu, info and reviews, in the tab layout's order.
                // Any other position changes nothing.
                when (tab?.position) {
                    0 -> {
                        supportFragmentManager.beginTransaction().hide(activeFragment!!).show(menuFragment).commit()
                        activeFragment = menuFragment
                    }
                    1 -> {
                        supportFragmentManager.beginTransaction().hide(activeFragment!!).show(infoFragment).commit()
                        activeFragment = infoFragment
                    }
                    2 -> {
                        supportFragmentManager.beginTransaction().hide(activeFragment!!).show(reviewsFragment).commit()
                        activeFragment = reviewsFragment
                    }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("onTabReselected", "onDestroy")
    }

    override fun onResume() {
        super.onResume()
        Log.d("onTabReselected", "onResume")
        // This runs on each return to the screen, for example back from CartActivity, so the badge
        // is redrawn after cart changes made there.
        preferences.setCreated(true)

        val cartIcon: ImageView = findViewById(R.id.badge)

        AppUtils.updateCartBadge(cartIcon, preferences.serviceName)
    }

    /**
     * Adds reviews and info hidden and menu visible, in separate transactions, which matches
     * activeFragment being menuFragment. The isAdded checks stop a second call from adding the
     * same fragment twice.
     */
    private fun addFragments() {
        if (!reviewsFragment.isAdded) {
            val trx = supportFragmentManager.beginTransaction()
            trx.add(R.id.optionsLayout, reviewsFragment)
            trx.hide(reviewsFragment).commit()
        }

        if (!infoFragment.isAdded) {
            val trx = supportFragmentManager.beginTransaction()
            trx.add(R.id.optionsLayout, infoFragment)
            trx.hide(infoFragment).commit()
        }

        if (!menuFragment.isAdded) {
            val trx = supportFragmentManager.beginTransaction()
            trx.add(R.id.optionsLayout, menuFragment)
            trx.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).commit()
        }
    }

    private fun updateRatingViews() {
        // A null qualityRating leaves the text null and the bar at its layout value. A rating of 4
        // becomes 4.0f and feeds both views.
        val rating: Float? = restaurant?.qualityRating?.toFloat()

        findViewById<TextView>(R.id.rating_restaurant_txt).text = rating?.let { AppUtils.formatRating(it) }
        if (rating != null) {
            findViewById<RatingBar>(R.id.restaurantRatingBar).rating = rating
        }
    }
}
