/*
 * Shows the cart for the current service (restaurant, market or pharmacy), keeps its subtotal
 * current and starts checkout. onCreate reads the service name from PreferenceStore, then either
 * keeps the passed Restaurant or, when a marketCartItems extra is present, reloads the cart from
 * the server, attaches the CartAdapter and computes the subtotal. Cart contents live in shared
 * lists on AppUtils, which updateSubtotal and onRefresh read and loadMarketCart replaces.
 * Restaurant checkout fetches promo codes first and hands them to CheckoutActivity as JSON, while
 * other services open CheckoutActivity directly. onRefresh closes the screen once the active
 * service's list is empty.
 */
package com.lorravel.yallanatlob.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.activity.authentication.SignInActivity
import com.lorravel.yallanatlob.adapter.CartAdapter
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.callback.RefreshListener
import com.lorravel.yallanatlob.dialog.ConfirmDialog
import com.lorravel.yallanatlob.model.Coupon
import com.lorravel.yallanatlob.model.Restaurant
import com.lorravel.yallanatlob.model2.CartItem
import com.lorravel.yallanatlob.model2.Product

class CartActivity : AppCompatActivity(), RefreshListener {

    private lateinit var apiClient: ApiClient
    private lateinit var preferences: PreferenceStore
    private lateinit var alertDialog: ConfirmDialog
    /**
     * Set only when the service is Restaurants and the intent carries a non-null "restaurant"
     * extra; submitRestaurantOrder reads its id and forwards it to checkout.
     */
    private lateinit var restaurant: Restaurant
    private lateinit var cartItemsAdapter: CartAdapter

    /**
     * Cleared and refilled on each successful promo fetch, so it holds only the latest server
     * reply before being sent on as JSON.
     */
    private val promoCodes = mutableListOf<Coupon>()
    /**
     * The activity's content frame, used as the anchor for every snackbar in this class.
     */
    private lateinit var rootView: View

    // set for two seconds after a checkout tap so repeated taps are ignored
    private var checkoutLocked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cart)

        rootView = window.decorView.rootView.findViewById(android.R.id.content)

        preferences = PreferenceStore(this)
        apiClient = ApiClient(this)

        // Built before any cart reload; loadMarketCart later attaches a new adapter in its place.
        cartItemsAdapter = CartAdapter(this, this, preferences.getServiceName(), preferences.getLanguage())

        if (preferences.getServiceName() == "Restaurants") {
            val bundle = intent.extras
            if (bundle?.getSerializable("restaurant") != null) {
                restaurant = bundle.getSerializable("restaurant") as Restaurant
            }
        } else {
            // Every service name other than Restaurants takes this branch; a missing or non-list
            // extra yields null through as? and skips the server reload.
            val cartItems = intent.getSerializableExtra("marketCartItems") as? List<Product>
            if (cartItems != null) {
                loadMarketCart(cartItems)
            }
        }

        findViewById<RecyclerView>(R.id.cartItems).layoutManager =
            LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.cartItems).adapter = cartItemsAdapter
        // Runs after the adapter is attached; an empty restaurant cart sums to 0, so the activity
        // backs out straight away.
        updateSubtotal()
    }

    /**
     * The reset is posted to the main looper, so it runs on the UI thread that reads the flag in
     * checkout; the flag clears after the delay alone, not when the order request finishes.
     */
    private fun lockCheckoutBriefly() {
        checkoutLocked = true
        Handler(Looper.getMainLooper()).postDelayed({
            checkoutLocked = false
        }, 2000)
    }

    fun back(view: View) {
        onBackPressed()
    }

    /**
     * Taps within two seconds of an accepted tap return at once. Restaurant orders need sign-in,
     * network and promo codes first; other services open CheckoutActivity with no extras.
     */
    fun checkout(view: View) {
        if (checkoutLocked) return
        lockCheckoutBriefly()

        if (preferences.getServiceName() == "Restaurants") {
            submitRestaurantOrder()
        } else {
            startActivity(Intent(this, CheckoutActivity::class.java))
        }
    }

    private fun submitRestaurantOrder() {
        // When not signed in, the dialog's action opens SignInActivity and nothing is fetched.
        if (!preferences.isLoggedIn()) {
            alertDialog = ConfirmDialog(
                this,
                getString(R.string.please_sign_in),
                {
                    startActivity(Intent(this, SignInActivity::class.java))
                }, true)
            alertDialog.show()
            return
        }

        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showSnackbar(
                this,
                rootView,
                getString(R.string.no_internet_connection)
            )
            return
        }

        // The loading overlay stays visible until one of the two callbacks hides it.
        findViewById<RelativeLayout>(R.id.siginLoading).visibility = View.VISIBLE

        val token = preferences.getToken()
        // Both callbacks wrap their view work in runOnUiThread, which runs at once on the main
        // thread and posts otherwise, so either callback can touch views whichever thread
        // ApiClient calls it on.
        apiClient.fetchPromoCodes(
            token,
            restaurant.id,
            { fetchedCoupons ->
                promoCodes.clear()
                promoCodes.addAll(fetchedCoupons)
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.siginLoading).visibility = View.GONE
                    val gson = Gson()
                    val intent = Intent(this@CartActivity, CheckoutActivity::class.java)
                    intent.putExtra("restaurant", restaurant)
                    // The coupons go as one Gson JSON string of the whole list, while the
                    // restaurant goes as a Serializable extra.
                    intent.putExtra("promoCodes", gson.toJson(promoCodes))
                    startActivity(intent)
                }
            },
            { error ->
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.siginLoading).visibility = View.GONE
                    AppUtils.showSnackbar(
                        this,
                        rootView,
                        error
                    )
                }
            }
        )
    }

    /**
     * Called through RefreshListener after cart changes. It recomputes the total, redraws every
     * row, then leaves the screen when the active service's list is empty. Pharmacy and Market
     * also clear their saved cart by storing null, while Restaurants only backs out.
     */
    override fun onRefresh() {
        updateSubtotal()
        cartItemsAdapter.notifyDataSetChanged()
        when (preferences.getServiceName()) {
            "Restaurants" -> {
                if (AppUtils.restaurantCartItems.isEmpty()) {
                    onBackPressed()
                }
            }
            "Pharmacy" -> {
                if (AppUtils.pharmacyCartItems.isEmpty()) {
                    preferences.setPharmacyCart(null)
                    AppUtils.pharmacyCartItems.clear()
                    onBackPressed()
                }
            }
            "Market" -> {
                if (AppUtils.marketCartItems.isEmpty()) {
                    preferences.setMarketCart(null)
                    AppUtils.marketCartItems.clear()
                    onBackPressed()
                }
            }
        }
    }

    private fun updateSubtotal() {
        // restaurant totals are whole numbers, market and pharmacy totals are decimals
        val subtotal: Number = when (preferences.getServiceName()) {
            "Restaurants" -> {
                var sum = 0
                for (item in AppUtils.restaurantCartItems) {
                    sum += item.item.price * item.qty
                }
                sum
            }
            "Market" -> {
                var sum = 0.0
                for (product in AppUtils.marketCartItems) {
                    // price is nullable here, and !! throws for a product without a price.
                    sum += product.price!! * product.quantity
                }
                sum
            }
            else -> {
                var sum = 0.0
                for (product in AppUtils.pharmacyCartItems) {
                    sum += product.price!! * product.quantity
                }
                sum
            }
        }

        findViewById<TextView>(R.id.subtotal).text = "$subtotal${getString(R.string.sdg)}"
        // An empty restaurant cart sums to Int 0 and closes the screen.
        if (subtotal == 0) {
            onBackPressed()
        }
    }

    /**
     * Replaces the shared list for the active service with the server's copy, saves it through
     * PreferenceStore and attaches a new adapter. Without network it only shows a snackbar and
     * nothing is loaded.
     */
    private fun loadMarketCart(cartItems: List<Product>) {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showSnackbar(
                this,
                rootView,
                getString(R.string.no_internet_connection)
            )
            return
        }

        // The pharmacy branch sends the existing AppUtils.pharmacyCartItems to the server, not the
        // cartItems argument.
        if (preferences.getServiceName() == "Pharmacy") {
            val products = ArrayList<CartItem>()
            for (product in AppUtils.pharmacyCartItems) {
                products.add(CartItem(product.id, product.price, product.quantity))
            }

            apiClient.fetchDrugstoreCart(AppUtils.pharmacyCartItems,
                { savedCartItems: ArrayList<Product> ->
                    AppUtils.pharmacyCartItems = savedCartItems
                    preferences.setPharmacyCart(AppUtils.pharmacyCartItems)
                    cartItemsAdapter = CartAdapter(
                        this,
                        this,
                        preferences.getServiceName(),
                        preferences.getLanguage()
                    )
                    runOnUiThread {
                        findViewById<RelativeLayout>(R.id.siginLoading).visibility = View.GONE
                        findViewById<RecyclerView>(R.id.cartItems).adapter = cartItemsAdapter
                    }
                },
                { error: String ->
                    findViewById<RelativeLayout>(R.id.siginLoading).visibility = View.GONE
                    AppUtils.showSnackbar(this, rootView, error)
                })
        } else {
            // For the market, the passed cartItems are sent; on success the shared list, the saved
            // cart and the adapter are replaced, and the subtotal is recomputed on the UI thread.
            apiClient.fetchGroceryCart(cartItems, { savedCartItems: ArrayList<Product> ->
                findViewById<RelativeLayout>(R.id.siginLoading).visibility = View.GONE
                // The shared list is replaced before the new adapter is built, so the adapter is
                // created after the server copy is in place.
                AppUtils.marketCartItems = savedCartItems
                preferences.setMarketCart(AppUtils.marketCartItems)
                cartItemsAdapter = CartAdapter(
                    this,
                    this,
                    preferences.getServiceName(),
                    preferences.getLanguage()
                )
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.siginLoading).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.cartItems).adapter = cartItemsAdapter
                    updateSubtotal()
                }
            }, { error: String ->
                runOnUiThread {
                    findViewById<RelativeLayout>(R.id.siginLoading).visibility = View.GONE
                }
                AppUtils.showSnackbar(this, rootView, error)
            })
        }
    }
}
