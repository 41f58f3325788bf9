/*
 * Runs the checkout screen for three kinds of service, chosen by preferences.serviceName:
 * restaurant, market and pharmacy orders. updateTotals derives subtotal, service fee, delivery fee
 * and total from the shared cart lists in AppUtils and the stored areas. For restaurants, a typed
 * promo code is matched against coupons passed in the intent and applied on top of freshly
 * computed totals. Radio handlers switch between delivery and pickup and between wallet and cash,
 * restyling the tabs and recomputing the figures. confirmOrder checks sign-in, address and
 * network, then doOrder sends the service's request through ApiClient and on success empties the
 * cart and opens the orders screen; onCreate must load preferences, restaurant and coupons first,
 * and onResume reads the token doOrder needs.
 */
package com.lorravel.yallanatlob.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.graphics.PorterDuff
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.activity.authentication.SignInActivity
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.dialog.ConfirmDialog
import com.lorravel.yallanatlob.activity.profile.RecentOrdersActivity
import com.lorravel.yallanatlob.model.DeliveryArea
import com.lorravel.yallanatlob.model.Coupon
import com.lorravel.yallanatlob.model.Restaurant
import com.lorravel.yallanatlob.model.request.MenuItemOrderRequest
import com.lorravel.yallanatlob.model.request.OrderItemRequest
import com.lorravel.yallanatlob.model.request.OrderRequest
import com.lorravel.yallanatlob.model.request.RestaurantOrderRequest

import pub.devrel.easypermissions.EasyPermissions

import java.util.Locale

/**
 * The activity is also the EasyPermissions callback target, so permission results forwarded from
 * onRequestPermissionsResult land in onPermissionsGranted or onPermissionsDenied here.
 */
@Suppress("Deprecation")
class CheckoutActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {
    /**
     * Created in onCreate; its order calls take the token read in onResume, plus a success and an
     * error callback.
     */
    private lateinit var yallaNatlobAPI: ApiClient
    /**
     * Read from the intent only when the service is Restaurants, for its id and default delivery
     * fee; for other services it stays null.
     */
    private var restaurant: Restaurant? = null
    /**
     * Coupons decoded from the intent's promoCodes JSON for restaurants; an empty list hides the
     * promotion view and makes verifyPromoCode do nothing.
     */
    private var promotions: List<Coupon> = emptyList()
    private lateinit var preferences: PreferenceStore
    /**
     * Last coupon matched by verifyPromoCode. It is not cleared when a later check fails, so
     * readers test promoApplied before using it.
     */
    private var promotion: Coupon? = null
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * True once pickup is chosen; it zeroes the restaurant delivery fee, skips the delivery
     * discount and sends "0" in the address slot.
     */
    private var isPickup = false
    /**
     * Payment code sent with each order: "b" when the wallet tab is chosen, "c" for cash. The
     * default matches the wallet tab preselected in updateCheckoutLayout.
     */
    private var paymentMethod = "b"
    /**
     * Whole-number delivery fee, so percent discounts on it are truncated by toInt.
     */
    private var deliveryFees = 0
    /**
     * Service fee amount, subtotal times the area's percent; it keeps its last value when the area
     * gives no percent.
     */
    private var taxesAndFees = 0.0
    /**
     * Subtotal and total are rebuilt from scratch by updateTotals and then lowered in place by the
     * apply methods, so a discount holds only until the next updateTotals.
     */
    private var subtotal = 0.0
    private var total = 0.0
    lateinit var mFirebaseAnalytics: FirebaseAnalytics
    /**
     * Guard against repeated confirm taps; true for two seconds after setConfirmingWithDelay or
     * until goToTrackOrder clears it.
     */
    private var isConfirming = false
    /**
     * Readable outside, written only by verifyPromoCode; decides whether the coupon id goes into a
     * restaurant order.
     */
    var promoApplied = false
        private set
    /**
     * Holds the callback currently registered with the location client, so onPause and
     * startLocationUpdates remove the same object that was added.
     */
    private var locationCallback: LocationCallback? = null
    /**
     * Cached device location read from the client; it may stay null.
     */
    private var lastLocation: Location? = null
    /**
     * Delivery area picked in AreaActivity; once set, its fee replaces the restaurant's own fee
     * for restaurant orders.
     */
    private var area: DeliveryArea? = null
    private lateinit var alertDialog: ConfirmDialog
    /**
     * Auth token read from preferences in onResume, which runs before any order can be sent.
     */
    private lateinit var token: String

    /**
     * Lowers the delivery fee and total by the coupon, for delivery orders only. Example: fee 500
     * and a 20 percent coupon give 500 × 0.2 = 100, so the fee reads 400 and the total drops by
     * 100; a fixed coupon of 150 takes 150 off both. Needs promotion set, as applyPromotion calls
     * it only after a match.
     */
    private fun applyDeliveryDiscount() {
        if (!isPickup) {
            val discount: Int? = if (promotion!!.isFixed) {
                promotion?.discount
            } else {
                deliveryFees.times(promotion!!.discount / 100f).toInt()
            }
            if (discount != null) {
                deliveryFees -= discount
                total -= discount
            }
            // The reduced fee goes into the discount view while the original fee view keeps its
            // text and is struck through, so both amounts stay visible.
            findViewById<TextView>(R.id.discountDeliveryFees).text = deliveryFees.toString() + getString(R.string.sdg)
            findViewById<TextView>(R.id.total).text = total.toString() + getString(R.string.sdg)
            findViewById<TextView>(R.id.deliveryFees).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    /**
     * Dispatches on the coupon's type code: "v" discounts the subtotal, "t" the total and "d" the
     * delivery fee; any other code changes nothing.
     */
    private fun applyPromotion() {
        when (promotion!!.discountType) {
            "v" -> applyVoucherDiscount()
            "t" -> applyTotalDiscount()
            "d" -> applyDeliveryDiscount()
        }
    }

    /**
     * Takes the coupon off the subtotal and the same amount off the total. Example: subtotal 1255
     * with 10 percent gives 125.5, truncated to 125, so the subtotal becomes 1130 and the total
     * falls by 125.
     */
    private fun applyVoucherDiscount() {
        Log.d("promotionDiscount", Gson().toJson(promotion))

        val discount: Int = if (promotion!!.isFixed) {
            promotion!!.discount
        } else {
            subtotal.toFloat().times(promotion!!.discount / 100f).toInt()
        }
        subtotal -= discount
        total -= discount
        findViewById<TextView>(R.id.discountSubtotal).text = subtotal.toString() + getString(R.string.sdg)
        findViewById<TextView>(R.id.total).text = total.toString() + getString(R.string.sdg)
        findViewById<TextView>(R.id.subtotal).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    /**
     * Takes the coupon off the whole total, fees included. Example: total 1000 with 15 percent
     * gives 150, leaving 850. Unlike the other two, the new figure goes only into discountTotal,
     * and the old total is struck through rather than rewritten.
     */
    private fun applyTotalDiscount() {
        val discount: Int = if (promotion!!.isFixed) {
            promotion!!.discount
        } else {
            total.toFloat().times(promotion!!.discount / 100f).toInt()
        }
        total -= discount
        findViewById<TextView>(R.id.discountTotal).text = total.toString() + getString(R.string.sdg)
        findViewById<TextView>(R.id.total).paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }

    @SuppressLint("SetTextI18n")
    private fun updateTotals() {
        // Sums price times quantity over the current service's cart; any service name other than
        // the two shown falls to the pharmacy cart. Example: two items at 600 and one at 800 give
        // 2000.0.
        subtotal = when (preferences.serviceName) {
            "Restaurants" -> AppUtils.restaurantCartItems.sumOf { (it.item.price * it.qty).toDouble() }
            "Market" -> AppUtils.marketCartItems.sumOf { (it.price!! * it.quantity).toDouble() }
            else -> AppUtils.pharmacyCartItems.sumOf { (it.price!! * it.quantity).toDouble() }
        }

        // The restaurant fee comes from the area chosen in AreaActivity, else from the
        // restaurant's default; market and pharmacy use the stored area, which must be non-null
        // here.
        deliveryFees = (when (preferences.serviceName) {
            "Restaurants" -> area?.deliveryFee ?: restaurant!!.deliveryFees
            "Market" -> preferences.marketArea!!.deliveryFee
            else -> preferences.pharmacyArea!!.deliveryFee
        })

        // Pickup exists only for restaurants, so only there is the fee zeroed.
        if (isPickup && preferences.serviceName == "Restaurants") {
            deliveryFees = 0
        }

        // Service fee percent is zero for restaurants and the area's serviceFee otherwise; a null
        // percent leaves taxesAndFees at its previous value.
        val taxAndFees: Number? = when (preferences.serviceName) {
            "Restaurants" -> 0
            "Market" -> preferences.marketArea?.serviceFee
            else -> preferences.pharmacyArea?.serviceFee
        }

        if (taxAndFees != null) {
            // Example: subtotal 2000 and a 5 percent fee give 100.0.
            taxesAndFees = subtotal * taxAndFees.toDouble() / 100
        }

        // Example: 2000 + 100 + 300 delivery gives 2400.0.
        total = subtotal + taxesAndFees + deliveryFees

        // Removing strike-through and emptying the discount views wipes any promotion shown
        // before, so a caller wanting a discount must apply it again afterwards.
        findViewById<TextView>(R.id.subtotal).paintFlags = Paint.ANTI_ALIAS_FLAG
        findViewById<TextView>(R.id.taxesAndFees).paintFlags = Paint.ANTI_ALIAS_FLAG
        findViewById<TextView>(R.id.deliveryFees).paintFlags = Paint.ANTI_ALIAS_FLAG
        findViewById<TextView>(R.id.total).paintFlags = Paint.ANTI_ALIAS_FLAG
        findViewById<TextView>(R.id.subtotal).text = subtotal.toString() + getString(R.string.sdg)
        findViewById<TextView>(R.id.taxesAndFees).text = taxesAndFees.toString() + getString(R.string.sdg)
        // The fee is shown as a float, so 300 reads 300.0, and as 0.0 under pickup.
        findViewById<TextView>(R.id.deliveryFees).text =
            (if (isPickup) "0.0" else deliveryFees.toFloat().toString()) + getString(R.string.sdg)
        findViewById<TextView>(R.id.total).text = total.toString() + getString(R.string.sdg)
        findViewById<TextView>(R.id.discountSubtotal).text = ""
        findViewById<TextView>(R.id.discountTaxesAndFees).text = ""
        findViewById<TextView>(R.id.discountDeliveryFees).text = ""
        findViewById<TextView>(R.id.discountTotal).text = ""
    }

    /**
     * Visibility helpers used by the delivery and pickup layout switches.
     */
    private fun showViews(views: List<View>) {
        for (v in views) {
            v.visibility = View.VISIBLE
        }
    }

    private fun hideViews(views: List<View>) {
        for (v in views) {
            v.visibility = View.GONE
        }
    }

    /**
     * Opens AreaActivity under request code 1 with the restaurant id and a checkout flag; the
     * picked area comes back through onActivityResult.
     */
    @SuppressLint("SetTextI18n")
    fun changeLocation(view: View) {
        startActivityForResult(
            Intent(this, AreaActivity::class.java).apply {
                putExtra("restaurantId", restaurant?.id)
                putExtra("isCheckout", true)
            },
            1
        )
    }

    /**
     * Only an OK result for request code 1 is used: the returned area is stored and its name shown
     * in the app's language. Totals are not recomputed here; onResume, which follows on return,
     * calls updateTotals with the new area fee.
     */
    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // An OK result must carry the area extra; without it the non-null assertion or
                // cast throws.
                area = data!!.getSerializableExtra("area") as DeliveryArea
                findViewById<TextView>(R.id.deliveryLocation).text =
                    if (preferences.language == "en") area!!.nameEn else area!!.nameAr
            }
        }
    }

    /**
     * Delivery mode: the pickup section goes, address and location sections show.
     */
    private fun showDeliveryFields() {
        hideViews(listOf(findViewById(R.id.pickupSection)))
        showViews(listOf(findViewById(R.id.addressSection), findViewById(R.id.locationSection)))
    }

    /**
     * Pickup mode hides all three sections, the pickup section included.
     */
    private fun hideDeliveryViews() {
        hideViews(
            listOf(
                findViewById(R.id.addressSection),
                findViewById(R.id.locationSection),
                findViewById(R.id.pickupSection),
            )
        )
    }

    /**
     * Confirm-button handler. Checks run in order: tap guard, sign-in, address for the current
     * service, network; only when all pass is doOrder called. A guest gets a dialog leading to
     * SignInActivity instead.
     */
    @SuppressLint("SetTextI18n")
    fun confirmOrder(view: View) {
        if (!isConfirming) {
            // Set before validation, so even a failed check blocks further taps until the
            // two-second delay clears the guard.
            setConfirmingWithDelay()
            if (preferences.isLoggedIn) {
                // Restaurant delivery needs the restaurant address field filled; pickup orders
                // skip this check.
                if (!isPickup && preferences.serviceName == "Restaurants" && findViewById<EditText>(R.id.restaurantDeliveryAddress).text.isEmpty()) {
                    AppUtils.showSnackbar(this, view, getString(R.string.blank_address))
                    return
                }

                // Market and pharmacy orders always need the general address field.
                when (preferences.serviceName) {
                    "Pharmacy", "Market" -> if (findViewById<EditText>(R.id.deliveryAddress).text.isEmpty()) {
                        AppUtils.showSnackbar(this, view, getString(R.string.blank_address))
                        return
                    }
                }

                if (!AppUtils.isNetworkAvailable(this)) {
                    // This snackbar is anchored to the window's content view instead of the tapped
                    // view.
                    val rootView = window.decorView.rootView
                    AppUtils.showSnackbar(
                        this,
                        rootView.findViewById(android.R.id.content),
                        getString(R.string.no_internet_connection)
                    )
                    return
                }
                doOrder(view)
            } else {
                alertDialog = ConfirmDialog(this, getString(R.string.please_sign_in), {
                    startActivity(Intent(this, SignInActivity::class.java))
                }, true)
                alertDialog.show()
            }
        }
    }

    /**
     * Clears the guard on the main looper after 2000 ms, whatever has happened to the order
     * meanwhile.
     */
    private fun setConfirmingWithDelay() {
        isConfirming = true
        Handler(Looper.getMainLooper()).postDelayed({
            isConfirming = false
        }, 2000)
    }

    private fun resetConfirming() {
        isConfirming = false
    }

    /**
     * Ends checkout after a placed order: clears the tap guard, hides the loading overlay, opens
     * RecentOrdersActivity with Tracking set to 1 and finishes this activity, so back does not
     * return here.
     */
    private fun goToTrackOrder() {
        resetConfirming()
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.loadingView).visibility = View.GONE
        }
        startActivity(Intent(this, RecentOrdersActivity::class.java).putExtra("Tracking", 1))
        finish()
    }

    /**
     * Sends a Firebase select_content event for market and pharmacy orders with region, service
     * name and the items as JSON; a null region is logged as the text null by toString.
     */
    private fun logSelectDeliveryItems(
        regionId: Int?,
        serviceName: String,
        orderItems: List<OrderItemRequest>
    ) {
        val params = Bundle().also {
            it.putString("location", regionId.toString())
            it.putString("item_name", serviceName)
            it.putString("items", Gson().toJson(orderItems))
        }
        mFirebaseAnalytics.logEvent("select_content", params)
    }

    /**
     * Same event for restaurant orders, carrying the restaurants area and restaurant id.
     */
    private fun logSelectRestaurantItems(
        areaId: Int,
        restaurantId: Int?,
        orderItems: List<MenuItemOrderRequest>
    ) {
        val params = Bundle().also {
            it.putString("location", areaId.toString())
            it.putString("item_id", restaurantId.toString())
            it.putString("items", Gson().toJson(orderItems))
        }
        mFirebaseAnalytics.logEvent("select_content", params)
    }

    /**
     * Builds and sends the order for the current service. Each branch maps the cart to request
     * items, logs them and posts the request; success clears the cart and calls goToTrackOrder,
     * while an error hides the loading overlay and shows the message. The overlay shown first
     * stays up until one callback runs.
     */
    @SuppressLint("SetTextI18n")
    fun doOrder(view: View) {
        runOnUiThread {
            findViewById<RelativeLayout>(R.id.loadingView).visibility = View.VISIBLE
        }
        when (preferences.serviceName) {
            "Market" -> {
                val orderItems = AppUtils.marketCartItems.map {
                    OrderItemRequest(it.id, it.quantity)
                }
                logSelectDeliveryItems(
                    preferences.regionId,
                    preferences.serviceName,
                    orderItems
                )
                OrderRequest(
                    findViewById<EditText>(R.id.deliveryAddress).text.toString(),
                    preferences.regionId,
                    orderItems,
                    0.0,
                    0.0,
                    paymentMethod
                ).also {
                    // Market success empties the in-memory cart and writes the empty list back to
                    // preferences, so the stored cart is cleared too.
                    yallaNatlobAPI.addGroceryOrder(
                        token,
                        it,
                        {
                            runOnUiThread {
                                findViewById<RelativeLayout>(R.id.loadingView).visibility = View.GONE
                                AppUtils.marketCartItems.clear()
                                preferences.marketCart = AppUtils.marketCartItems
                                goToTrackOrder()
                            }
                        },
                        { error ->
                            runOnUiThread {
                                findViewById<RelativeLayout>(R.id.loadingView).visibility = View.GONE
                            }
                            AppUtils.showSnackbar(this, view, error)
                        }
                    )
                }
            }
            "Restaurants" -> {
                val orderItems = AppUtils.restaurantCartItems.map {
                    MenuItemOrderRequest(it.item.id, it.qty)
                }
                // The analytics event is logged only when a restaurants area is stored.
                preferences.restaurantsArea?.let { logSelectRestaurantItems(it, restaurant?.id, orderItems) }
                // Pickup sends "0" in the address slot instead of the field's text; both variants
                // carry the coupon id only when a code was verified, else an empty string.
                if (isPickup) {
                    RestaurantOrderRequest(
                        "0",
                        isPickup,
                        orderItems,
                        0.0,
                        0.0,
                        paymentMethod,
                        if (promoApplied) promotion!!.id.toString() else "",
                        preferences.restaurantsArea,
                        restaurant?.id
                    )
                } else {
                    RestaurantOrderRequest(
                        findViewById<EditText>(R.id.restaurantDeliveryAddress).text.toString(),
                        isPickup,
                        orderItems,
                        0.0,
                        0.0,
                        paymentMethod,
                        if (promoApplied) promotion!!.id.toString() else "",
                        preferences.restaurantsArea,
                        restaurant?.id
                    )
                }.also {
                    yallaNatlobAPI.addOrder(
                        token,
                        it,
                        {
                            runOnUiThread {
                                // Only the in-memory restaurant cart is cleared; nothing is
                                // written to preferences for it here.
                                AppUtils.restaurantCartItems.clear()
                                goToTrackOrder()
                            }
                        },
                        { error ->
                            runOnUiThread {
                                findViewById<RelativeLayout>(R.id.loadingView).visibility = View.GONE
                            }
                            AppUtils.showSnackbar(this, view, error)
                        }
                    )
                }
            }
            "Pharmacy" -> {
                val orderItems = AppUtils.pharmacyCartItems.map {
                    OrderItemRequest(it.id, it.quantity)
                }
                logSelectDeliveryItems(
                    preferences.regionId,
                    preferences.serviceName,
                    orderItems
                )
                OrderRequest(
                    findViewById<EditText>(R.id.deliveryAddress).text.toString(),
                    preferences.regionId,
                    orderItems,
                    0.0,
                    0.0,
                    paymentMethod
                ).also {
                    // Pharmacy orders use their own endpoint but follow the market flow, including
                    // writing the emptied cart to preferences.
                    yallaNatlobAPI.placeDrugstoreOrder(
                        token,
                        it,
                        {
                            runOnUiThread {
                                findViewById<RelativeLayout>(R.id.loadingView).visibility = View.GONE
                                AppUtils.pharmacyCartItems.clear()
                                preferences.pharmacyCart = AppUtils.pharmacyCartItems
                                goToTrackOrder()
                            }
                        },
                        { error ->
                            runOnUiThread {
                                findViewById<RelativeLayout>(R.id.loadingView).visibility = View.GONE
                            }
                            AppUtils.showSnackbar(this, view, error)
                        }
                    )
                }
            }
        }
    }

    /**
     * Sets the starting layout for the service. Restaurants get delivery and wallet tabs
     * preselected, matching the isPickup and paymentMethod defaults, the promotion view only when
     * coupons exist, and the stored region name. Other services hide the service, pickup, location
     * and promotion sections and show the market or pharmacy area name, which must be stored.
     */
    @SuppressLint("SetTextI18n")
    private fun updateCheckoutLayout() {
        if (preferences.serviceName == "Restaurants") {
            findViewById<LinearLayout>(R.id.otherServiceView).visibility = View.GONE
            selectOption(
                findViewById(R.id.deliveryOption),
                findViewById(R.id.pickupOption),
                findViewById(R.id.deliveryView),
                findViewById(R.id.pickupView),
                listOf(findViewById(R.id.deliveryLabel), findViewById(R.id.deliveryDescription)),
                listOf(findViewById(R.id.pickupLabel), findViewById(R.id.pickupDescription))
            )

            selectOption(
                findViewById(R.id.walletOption),
                findViewById(R.id.cashOption),
                findViewById(R.id.walletView),
                findViewById(R.id.cashView),
                listOf(findViewById(R.id.walletLabel), findViewById(R.id.walletDescription)),
                listOf(findViewById(R.id.cashLabel), findViewById(R.id.cashDescription))
            )
            if (promotions.isEmpty()) {
                findViewById<LinearLayout>(R.id.promotionView).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.promotionView).visibility = View.VISIBLE
            }
            findViewById<TextView>(R.id.deliveryLocation).text =
                if (preferences.language == "en") preferences.region!!.nameEn else preferences.region!!.nameAr
            showDeliveryFields()
        } else {
            findViewById<LinearLayout>(R.id.serviceSection).visibility = View.GONE
            findViewById<FrameLayout>(R.id.pickupSection).visibility = View.GONE
            findViewById<LinearLayout>(R.id.locationSection).visibility = View.GONE
            findViewById<LinearLayout>(R.id.promotionView).visibility = View.GONE
            selectOption(
                findViewById(R.id.walletOption),
                findViewById(R.id.cashOption),
                findViewById(R.id.walletView),
                findViewById(R.id.cashView),
                listOf(findViewById(R.id.walletLabel), findViewById(R.id.walletDescription)),
                listOf(findViewById(R.id.cashLabel), findViewById(R.id.cashDescription))
            )

            findViewById<TextView>(R.id.deliveryRegion).text =
                if (preferences.language != "en") {
                    if (preferences.serviceName == "Market") preferences.marketArea!!.nameAr
                    else preferences.pharmacyArea!!.nameAr
                } else {
                    if (preferences.serviceName == "Market") preferences.marketArea!!.nameEn
                    else preferences.pharmacyArea!!.nameEn
                }
        }
    }

    /**
     * Matches the typed code against the coupons, ignoring case under the English locale, and
     * shows a check or a cross. The first matching coupon wins, so duplicate names resolve to the
     * earlier one in the list.
     */
    private fun verifyPromoCode() {
        if (promotions.isNotEmpty()) {
            // The totals are reset once before the search, so a code checked again is not taken
            // twice. When none match, the figures end undiscounted and promoApplied is false.
            updateTotals()
            for (promo in promotions) {
                if (promo.name.lowercase(Locale.ENGLISH) == findViewById<EditText>(R.id.promoCode).text.toString()
                        .lowercase(Locale.ENGLISH)
                ) {
                    promoApplied = true
                    promotion = promo
                    break
                } else {
                    promoApplied = false
                }
            }
            // Icon and discount are set inside runOnUiThread, which runs at once when already on
            // the main thread, as when called from the text watcher.
            runOnUiThread {
                val green = ContextCompat.getColor(this, R.color.green)
                val red = ContextCompat.getColor(this, R.color.red)
                findViewById<ImageView>(R.id.promoCodeStatus)
                    .setImageResource(if (promoApplied) R.drawable.ic_check else R.drawable.ic_close)
                findViewById<ImageView>(R.id.promoCodeStatus).setColorFilter(
                    if (promoApplied) green else red,
                    PorterDuff.Mode.SRC_ATOP
                )
                findViewById<ImageView>(R.id.promoCodeStatus).visibility = View.VISIBLE
                // The matched promotion is applied to the totals just reset above.
                if (promoApplied) applyPromotion()
            }
        }
    }

    /**
     * Apply-button handler: a blank field gives a snackbar, otherwise the code is checked.
     */
    fun checkPromotion(view: View) {
        when {
            findViewById<EditText>(R.id.promoCode).text.isEmpty() -> AppUtils.showSnackbar(
                this,
                view,
                getString(R.string.blank_field)
            )
            else -> verifyPromoCode()
        }
    }

    /**
     * Keeps a pair of radio buttons and their tabs in step: checks one, unchecks the other, and
     * styles the chosen tab active and the other inactive. It sets no state, so callers update
     * isPickup or paymentMethod themselves.
     */
    private fun selectOption(
        selectedRadioButton: RadioButton,
        unselectedRadioButton: RadioButton,
        selectedView: View,
        unselectedView: View,
        selectedTextViews: List<TextView>,
        unselectedTextViews: List<TextView>
    ) {
        selectedRadioButton.isChecked = true
        unselectedRadioButton.isChecked = false

        styleActiveTab(selectedView, selectedTextViews)
        styleInactiveTab(unselectedView, unselectedTextViews)
    }

    /**
     * Active tab: activeBackground tint with black text on each given label.
     */
    private fun styleActiveTab(view: View, textViews: List<TextView>) {
        val backgroundColor = ContextCompat.getColorStateList(
            this,
            R.color.activeBackground
        )
        val textColor = ContextCompat.getColorStateList(this, R.color.black)

        view.backgroundTintList = backgroundColor
        for (textView in textViews) {
            textView.setTextColor(textColor)
        }
    }

    /**
     * Inactive tab: background tint with label-colored text.
     */
    private fun styleInactiveTab(view: View, textViews: List<TextView>) {
        val backgroundColor = ContextCompat.getColorStateList(
            this,
            R.color.background
        )
        val textColor = ContextCompat.getColorStateList(this, R.color.label)

        view.backgroundTintList = backgroundColor
        for (textView in textViews) {
            textView.setTextColor(textColor)
        }
    }

    /**
     * Layout click handler that acts like the system back action.
     */
    fun back(view: View) {
        onBackPressed()
    }

    /**
     * Click handler for the delivery and pickup radios. After switching mode it recomputes the
     * totals, as pickup drops the delivery fee, and re-checks any typed code so its discount lands
     * on the new figures.
     */
    fun serviceSelector(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.getId()) {
                R.id.pickupOption -> if (checked) {
                    isPickup = true
                    // Choosing pickup selects the wallet option, tabs included, so paymentMethod
                    // becomes "b" as the wallet option sets it.
                    paymentSelector(findViewById<RadioButton>(R.id.walletOption).apply { isChecked = true })
                    selectOption(
                        findViewById(R.id.pickupOption),
                        findViewById(R.id.deliveryOption),
                        findViewById(R.id.pickupView),
                        findViewById(R.id.deliveryView),
                        listOf(findViewById(R.id.pickupLabel), findViewById(R.id.pickupDescription)),
                        listOf(findViewById(R.id.deliveryLabel), findViewById(R.id.deliveryDescription))
                    )
                    hideDeliveryViews()
                }
                R.id.deliveryOption -> if (checked) {
                    isPickup = false
                    selectOption(
                        findViewById(R.id.deliveryOption),
                        findViewById(R.id.pickupOption),
                        findViewById(R.id.deliveryView),
                        findViewById(R.id.pickupView),
                        listOf(findViewById(R.id.deliveryLabel), findViewById(R.id.deliveryDescription)),
                        listOf(findViewById(R.id.pickupLabel), findViewById(R.id.pickupDescription))
                    )
                    showDeliveryFields()
                }
            }
            // Runs on every radio click, whether or not the button ended up checked.
            updateTotals()
            if (findViewById<EditText>(R.id.promoCode).text.isNotEmpty()) verifyPromoCode()
        }
    }

    /**
     * Click handler for the payment radios; only a checked button changes paymentMethod and the
     * tab styles. serviceSelector also calls it directly.
     */
    fun paymentSelector(view: View) {
        if (view is RadioButton) {
            val checked = view.isChecked
            when (view.getId()) {
                R.id.cashOption -> if (checked) {
                    paymentMethod = "c"
                    selectOption(
                        findViewById(R.id.cashOption),
                        findViewById(R.id.walletOption),
                        findViewById(R.id.cashView),
                        findViewById(R.id.walletView),
                        listOf(findViewById(R.id.cashLabel), findViewById(R.id.cashDescription)),
                        listOf(findViewById(R.id.walletLabel), findViewById(R.id.walletDescription))
                    )
                }
                R.id.walletOption -> if (checked) {
                    paymentMethod = "b"
                    selectOption(
                        findViewById(R.id.walletOption),
                        findViewById(R.id.cashOption),
                        findViewById(R.id.walletView),
                        findViewById(R.id.cashView),
                        listOf(findViewById(R.id.walletLabel), findViewById(R.id.walletDescription)),
                        listOf(findViewById(R.id.cashLabel), findViewById(R.id.cashDescription))
                    )
                }
            }
        }
    }

    /**
     * Order matters: startLocationUpdates creates the location client, preferences come before
     * anything reading the service name, and restaurant and coupons load before
     * updateCheckoutLayout reads them.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_checkout)
        yallaNatlobAPI = ApiClient(this)
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // A placeholder so a callback object exists even without permission; startLocationUpdates
        // replaces it when it can register one.
        locationCallback = EmptyLocationCallback()
        startLocationUpdates()
        preferences = PreferenceStore(this)
        if (preferences.serviceName == "Restaurants") {
            // Restaurant checkouts require a restaurant extra and the coupon list as JSON under
            // promoCodes.
            restaurant =
                intent.extras!!.getSerializable("restaurant") as Restaurant
            promotions = Gson().fromJson(
                intent.getStringExtra("promoCodes"),
                object : TypeToken<List<Coupon>>() {}.type
            )
            // Any edit re-verifies when a code had been applied, so changing the text removes or
            // swaps the discount.
            findViewById<EditText>(R.id.promoCode).addTextChangedListener(
                object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(
                        s: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        if (promoApplied) verifyPromoCode()
                        // Set after verifyPromoCode, so the icon it just showed is hidden again
                        // while typing.
                        if (s != null) findViewById<ImageView>(R.id.promoCodeStatus).visibility = View.INVISIBLE
                    }
                }
            )
        }
        updateCheckoutLayout()
    }

    /**
     * Only fine location is checked.
     */
    private fun hasLocationPermission(): Boolean {
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Forwards results to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        EasyPermissions.somePermissionPermanentlyDenied(this, perms.toList())
    }

    /**
     * On grant, reads the client's cached location; the task can deliver null when no fix is
     * known.
     */
    @SuppressLint("MissingPermission")
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
            lastLocation = location
        }
    }

    /**
     * Runs on every return to the screen: clears a typed code, which through the text watcher
     * re-verifies and drops an applied discount, restarts location or asks for permission, rereads
     * preferences and token, and recomputes totals so cart or area changes show.
     */
    @SuppressLint("MissingPermission")
    override fun onResume() {
        super.onResume()
        if (findViewById<EditText>(R.id.promoCode).text.trim().isNotEmpty()) findViewById<EditText>(R.id.promoCode).setText(
            ""
        )
        if (hasLocationPermission()) {
            startLocationUpdates()
            fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                lastLocation = location
            }
        } else {
            requestLocationPermission()
        }
        // Preferences and token are read again on each resume, so doOrder uses the token from the
        // latest resume.
        preferences = PreferenceStore(this)
        token = preferences.token
        updateTotals()
    }

    /**
     * Stops whichever callback is held, the placeholder included; relies on onCreate having
     * created the client.
     */
    override fun onPause() {
        super.onPause()
        locationCallback?.let {
            fusedLocationProviderClient.removeLocationUpdates(it)
        }
    }

    /**
     * Asks under request code 1 with the request_location rationale; the outcome returns through
     * onRequestPermissionsResult.
     */
    private fun requestLocationPermission() {
        val message = getString(R.string.request_location)
        EasyPermissions.requestPermissions(this, message, 1, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Placeholder callback with no overrides.
     */
    private class EmptyLocationCallback : LocationCallback()
    /**
     * Registered callback; it passes each result to the base class and keeps nothing.
     */
    private class LocationResultCallback : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
        }
    }

    /**
     * Creates the client anew on each call and builds a high-accuracy request every 2000 ms, with
     * the fastest interval also 2000 ms.
     */
    @SuppressLint("MissingPermission")
    private fun startLocationUpdates() {
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        val locationRequest = LocationRequest().apply {
            setInterval(2000)
            setFastestInterval(2000)
            setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
        // Updates are only requested with location permission, on threads that have a looper. The
        // last callback is removed first and the new one kept, so onPause removes the one running.
        if (hasLocationPermission()) Looper.myLooper()?.let {
            locationCallback?.let { old -> fusedLocationProviderClient.removeLocationUpdates(old) }
            locationCallback = LocationResultCallback()
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                locationCallback!!,
                it
            )
        }
    }
}
