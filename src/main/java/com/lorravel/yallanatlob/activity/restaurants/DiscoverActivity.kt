/*
 * Shows a searchable, filterable list of restaurants for the stored area, with skeleton
 * placeholder rows until the first fetch succeeds. onCreate wires the views and adapter, then
 * loadRestaurants fills allRestaurants, which is the source list for both the text search in
 * onQueryTextChange and the filter sheet result in onResult. Both of those write
 * filteredRestaurants and push it to the adapter. onIndexChanged maps a tapped position back to
 * whichever list is on screen, choosing it from isSearchEmpty and filterApplied, and opens the
 * details screen. The navigating flag blocks repeated launches until onResume clears it.
 */
package com.lorravel.yallanatlob.activity.restaurants

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AutoCompleteTextView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.activity.profile.ProfileActivity
import com.lorravel.yallanatlob.adapter.RestaurantAdapter
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.bottomsheet.FilterSheet
import com.lorravel.yallanatlob.callback.ResultCallback
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model.Restaurant
import com.squareup.picasso.Picasso

class DiscoverActivity : AppCompatActivity(), SearchView.OnQueryTextListener, SelectionListener, ResultCallback {

    private var recyclerView: RecyclerView? = null
    private lateinit var restaurantsAdapter: RestaurantAdapter
    private lateinit var skeleton: SkeletonScreen
    private lateinit var preferences: PreferenceStore
    private lateinit var api: ApiClient
    private lateinit var inputMethodManager: InputMethodManager
    /**
     * One FilterSheet instance is reused for the activity's lifetime, so every place that shows it
     * first checks isAdded to avoid adding the same fragment twice.
     */
    private val filterSheet: BottomSheetDialogFragment = FilterSheet()
    /**
     * Tells onIndexChanged whether the adapter is showing filteredRestaurants instead of
     * allRestaurants when the search box is empty.
     */
    private var filterApplied = false
    /**
     * Set only after a non-empty fetch, so typing before data arrives does not replace the adapter
     * contents.
     */
    private var restaurantsLoaded = false
    private var allRestaurants: List<Restaurant> = emptyList()
    private var filteredRestaurants: List<Restaurant> = emptyList()
    /**
     * Read from the launching intent: "filter" opens the filter sheet once data loads and "search"
     * focuses the search bar. A missing extra becomes the string "null" through toString, which
     * matches neither case.
     */
    private var viewType = ""
    /**
     * Guards both the profile button and openRestaurant against starting a second activity from
     * quick repeated taps; onResume resets it.
     */
    private var navigating = false
    lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        setContentView(R.layout.activity_discover)
        api = ApiClient(this)
        preferences = PreferenceStore(this)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        recyclerView = findViewById(R.id.rv_restaurants)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        viewType = intent.extras?.getString("viewType").toString()

        findViewById<ImageButton>(R.id.btn_back).setOnClickListener {
            finish()
        }

        if (preferences.user != null) {
            Picasso.get().load(preferences.user!!.picture).into(findViewById<ImageButton>(R.id.btn_profile))
        }

        findViewById<ImageButton>(R.id.btn_profile).setOnClickListener {
            if (!navigating) {
                navigating = true
                startActivity(Intent(this, ProfileActivity::class.java))
            }
        }

        val searchView = findViewById<SearchView>(R.id.searchBar)
        searchView.setOnQueryTextListener(this)
        // Looks up the platform's internal text field inside SearchView by its framework id so the
        // query text size can be set in pixels from a dimension resource.
        val id = searchView.context.resources.getIdentifier("android:id/search_src_text", null, null)
        val textView = searchView.findViewById<AutoCompleteTextView>(id)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.search_bar_text_size))

        val language = preferences.language
        restaurantsAdapter = RestaurantAdapter(this, this, language)
        recyclerView?.adapter = restaurantsAdapter
        recyclerView?.layoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        // The skeleton wraps the real adapter and shows skeleton_restaurant rows until
        // skeleton.hide() is called after a successful fetch.
        skeleton = Skeleton.bind(recyclerView)
                .adapter(recyclerView?.adapter)
                .shimmer(false)
                .color(R.color.shimmer)
                .load(R.layout.skeleton_restaurant)
                .show()

        // The area id comes from saved preferences and is passed straight to the API call.
        loadRestaurants(preferences.getRestaurantsArea())
    }

    private fun showEmptyState() {
        findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
    }

    private fun logSelection(restaurant: Restaurant?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, restaurant?.nameEn)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    private fun loadRestaurants(regionId: Int?) {
        val root = this.window.decorView
        val view = root.rootView.findViewById<View>(android.R.id.content)
        // When offline, the method returns after the snackbar, so the skeleton stays visible and
        // restaurantsLoaded stays false until another load.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showSnackbar(this, view, getString(R.string.no_internet_connection))
            return
        }

        api.fetchRestaurants(regionId, { restaurants ->
            allRestaurants = restaurants
            if (allRestaurants.size > 0) {
                // The view type is applied only once data exists, so the filter sheet or search
                // focus acts on a loaded list.
                applyViewType()

                findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.GONE
                runOnUiThread {
                    restaurantsAdapter.setRestaurants(allRestaurants)
                    skeleton.hide()
                }
                restaurantsLoaded = true
            } else {
                // On an empty result the empty layout is shown but the skeleton is not hidden and
                // restaurantsLoaded stays false, so search input is ignored.
                findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.VISIBLE
            }
        }, { errorMessage -> AppUtils.showSnackbar(this, view, errorMessage) })
    }

    private fun applyViewType() {
        // Fragment transactions committed after state is saved throw IllegalStateException, so
        // nothing here runs then, including attaching the filter icon's click listener.
        if (!supportFragmentManager.isStateSaved) {
            if (viewType == "filter") {
                if (!filterSheet.isAdded) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(filterSheet, getString(R.string.filter))
                    transaction.commit()
                }
            } else if (viewType == "search")
                findViewById<SearchView>(R.id.searchBar).requestFocus()

            findViewById<ImageView>(R.id.ic_filter).setOnClickListener {
                if (!filterSheet.isAdded) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.add(filterSheet, getString(R.string.filter))
                    transaction.commit()
                }
            }
        }
    }

    private fun isSearchEmpty(): Boolean {
        val searchView = findViewById<SearchView>(R.id.searchBar)
        return searchView.query.isEmpty()
    }

    private fun showList() {
        findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
    }

    private fun openRestaurant(restaurant: Restaurant?) {
        logSelection(restaurant)
        if (!navigating) {
            navigating = true
            if (restaurant != null) {
                val intent = Intent(this, RestaurantDetailsActivity::class.java)
                intent.putExtra("restaurant", restaurant)
                startActivity(intent)
            }
        }
    }

    override fun onResult(applied: Boolean, status: String?, paymentType: String?, type: String?, region: Int?) {
        if (applied) {
            filterApplied = true
            // filter with values
            val isOpen = if (status == "open") false else null
            val isCashOnDelivery = if (paymentType == "wallet") false else null
            // "cash" yields true, a null payment type yields null and any other value yields
            // false. With "wallet", both isCashOnDelivery and hasOnlinePayment are false, so
            // hasOnlinePayment() must differ from false twice.
            val hasOnlinePayment = if (paymentType == "cash") true else if (paymentType == null) null else false
            val isDelivery = if (type == "delivery") false else null
            val isPickup = if (type == "pickup") false else null

            if (isSearchEmpty()) {
                // A criterion left null removes only restaurants whose compared value is itself
                // null, so unset filters rarely narrow the list.
                filteredRestaurants = allRestaurants.filter {
                    (it.isOpen != isOpen && it.isDeliveryServiceMember != isDelivery &&
                            it.hasOnlinePayment() != isCashOnDelivery && it.hasOnlinePayment() != isPickup &&
                            it.hasOnlinePayment() != hasOnlinePayment
                            )
                }
                if (filteredRestaurants.isNotEmpty()) {
                    restaurantsAdapter.setRestaurants(filteredRestaurants)
                    showList()
                } else showEmptyState()
            } else { // search with filter restaurants
                // With a query typed, filtering reruns only if the previous search or filter left
                // some matches. It rebuilds from allRestaurants, so the typed query is not applied
                // to the new list.
                if (filteredRestaurants.size > 0) {
                    filteredRestaurants = listOf()
                    filteredRestaurants = allRestaurants.filter {
                        (it.isOpen != isOpen && it.isDeliveryServiceMember != isDelivery && it.hasOnlinePayment() != isCashOnDelivery &&
                                it.hasOnlinePayment() != isPickup && it.hasOnlinePayment() != hasOnlinePayment)
                    }
                    if (filteredRestaurants.isNotEmpty()) {
                        restaurantsAdapter.setRestaurants(filteredRestaurants)
                        showList()
                    } else showEmptyState()
                }
            }

            // Region filtering runs last and narrows the flag-based list above.
            if (region != null) {
                filteredRestaurants = filteredRestaurants.filter { it.regionId == region }
                if (filteredRestaurants.isEmpty())
                    showEmptyState()
                else {
                    restaurantsAdapter.setRestaurants(filteredRestaurants)
                    showList()
                }
            }
        } else {
            //reset view
            filterApplied = false
            // Clearing the filter shows the full list when the search box is empty; otherwise it
            // keeps whatever filteredRestaurants currently holds.
            restaurantsAdapter.setRestaurants(if (isSearchEmpty()) allRestaurants else filteredRestaurants)
            runOnUiThread {
                findViewById<SearchView>(R.id.searchBar).clearFocus()
                findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = View.GONE
            }
        }
    }

    /**
     * Declared as a member extension so it can reach inputMethodManager; it hides the soft
     * keyboard for the receiver view's window.
     */
    fun View.hide() {
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    override fun onItemSelected(position: Int, type: String) {
        // Delegates to the default behaviour defined on SelectionListener, passing this activity
        // along.
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, position, type)
    }

    override fun onQueryTextChange(query: String?): Boolean {
        if (query != null) {
            if (restaurantsLoaded) {
                // Matches a case-insensitive substring of the name in the stored language: "ar"
                // searches nameAr and every other language searches nameEn.
                filteredRestaurants = if (preferences.language == "ar") allRestaurants.filter { it.nameAr.contains(query, true) } else allRestaurants.filter { it.nameEn.contains(query, true) }
                runOnUiThread {
                    restaurantsAdapter.setRestaurants(filteredRestaurants)
                    findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = if (filteredRestaurants.isEmpty()) View.VISIBLE else View.GONE
                }
            }
            // Returning true tells SearchView this listener handled the text change.
            return true
        } else
            runOnUiThread {
                // A null query restores the full list and shows the empty layout only if nothing
                // was loaded.
                findViewById<ConstraintLayout>(R.id.emptyLayout).visibility = if (allRestaurants.isEmpty()) View.VISIBLE else View.GONE
                restaurantsAdapter.setRestaurants(allRestaurants)
                findViewById<SearchView>(R.id.searchBar).clearFocus()
            }
        return false
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        Log.d("search", "submit")
        if (query != null) {
            if (query.isNotBlank()) {
            }
        }

        findViewById<SearchView>(R.id.searchBar).clearFocus()
        // Returning false lets SearchView carry out its default submit behaviour after focus is
        // cleared.
        return false
    }

    override fun onResume() {
        super.onResume()
        navigating = false
        // The shared cart list in AppUtils is replaced with a new empty list every time this
        // screen returns to the foreground.
        AppUtils.restaurantCartItems = mutableListOf()
    }

    override fun onIndexChanged(index: Int) {
        Log.d("onItemClick", "onItemClick")
        // The index is resolved against allRestaurants only when no query is typed and no filter
        // is applied, matching what the adapter was last given in those cases.
        if (isSearchEmpty() && !filterApplied) {
            if (allRestaurants.size > 0 && index <= allRestaurants.size) {
                val restaurant = allRestaurants[index]
                openRestaurant(restaurant)
            }
        } else {
            if (filteredRestaurants.size > 0 && index <= filteredRestaurants.size) {
                val restaurant = filteredRestaurants[index]
                openRestaurant(restaurant)
            }
        }
    }
}
