/*
 * Shows a searchable list of delivery areas or regions for the service saved in preferences,
 * fetched from the server, and handles a tap on one. onCreate reads the launch extras, shows
 * skeleton placeholder rows and picks the loader; each loader stores the server list in allAreas
 * and installs an AreaAdapter on the UI thread. Typing in the search bar builds filteredAreas, and
 * onIndexChanged picks the tapped item from whichever list is on screen and passes it to
 * handleSelection. Outside checkout a tap saves the choice in preferences and logs an analytics
 * event; at checkout the chosen area is returned to the caller.
 */
package com.lorravel.yallanatlob.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.SearchView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.analytics.FirebaseAnalytics
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.adapter.AreaAdapter
import com.lorravel.yallanatlob.callback.SelectionListener
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.lorravel.yallanatlob.model.DeliveryArea
import com.lorravel.yallanatlob.model.Option

/**
 * Acts as its own SelectionListener for row taps and as the search bar's query listener, so the
 * same allAreas and filteredAreas lists back both the adapter and tap handling.
 */
class AreaActivity : AppCompatActivity(), SelectionListener, SearchView.OnQueryTextListener {
    /**
     * Assigned in onCreate. The click handlers use it to log a SELECT_CONTENT event for each
     * stored choice.
     */
    lateinit var mFirebaseAnalytics: FirebaseAnalytics

    /**
     * Assigned in onCreate before anything reads serviceName or language. The skeleton adapter and
     * every loader depend on those values.
     */
    private lateinit var preferences: com.lorravel.yallanatlob.api.PreferenceStore
    private lateinit var yallaNatlobAPI: com.lorravel.yallanatlob.api.ApiClient

    /**
     * Bound in onCreate and hidden only when a success callback installs real data. After a failed
     * or skipped load, the placeholders stay on screen.
     */
    private lateinit var areaSkeleton: SkeletonScreen
    private lateinit var rootView: View

    /**
     * The element type depends on the flow. It holds Option for "Restaurants" outside checkout and
     * DeliveryArea in every other case. The casts in onQueryTextChange and handleSelection rely on this.
     */
    private var allAreas: List<Any> = listOf()
    /**
     * Holds the result of the most recent search. While the query is non-empty, onIndexChanged
     * reads tapped positions from this list, because the adapter then shows this list.
     */
    private var filteredAreas: List<Any> = listOf()

    /**
     * Read from the "restaurantId" extra, defaulting to 0. It is only passed to the server in the
     * restaurant checkout flow.
     */
    private var restaurantId = 0
    /**
     * Read from the "isCheckout" extra, defaulting to false. It decides the loader, the casts used
     * in search, what a tap does and where back navigation goes.
     */
    private var isCheckout = false

    // Regions
    private fun handleRegionClick(area: Option?) {
        // Stores both the whole region and its id. handleSelection only passes a checked Option,
        // so the !! there does not throw.
        preferences.region = area
        preferences.restaurantsArea = area!!.id
        // The analytics event always carries the English name, even when the app language is
        // Arabic.
        val bundle = Bundle()
        bundle.putString(
            FirebaseAnalytics.Param.ITEM_ID,
            area.id.toString()
        )
        bundle.putString(
            FirebaseAnalytics.Param.ITEM_NAME,
            area.nameEn
        )
        mFirebaseAnalytics.logEvent(
            FirebaseAnalytics.Event.SELECT_CONTENT,
            bundle
        )
    }

    // Areas
    private fun handleAreaClick(location: DeliveryArea?) {
        // Only "Pharmacy" and "Market" store anything here. Any other service name leaves
        // preferences unchanged and logs no event.
        if (preferences.serviceName == "Pharmacy") {
            preferences.pharmacyArea = location
            preferences.regionId = location!!.id
            val bundle = Bundle()
            bundle.putString(
                FirebaseAnalytics.Param.ITEM_ID,
                location.id.toString()
            )
            bundle.putString(
                FirebaseAnalytics.Param.ITEM_NAME,
                location.nameEn
            )
            mFirebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                bundle
            )
        } else if (preferences.serviceName == "Market") {
            preferences.marketArea = location
            // Pharmacy and Market keep their own area objects but share regionId, so the most
            // recent pick under either service overwrites it.
            preferences.regionId = location!!.id
            val bundle = Bundle()
            bundle.putString(
                FirebaseAnalytics.Param.ITEM_ID,
                location.id.toString()
            )
            bundle.putString(
                FirebaseAnalytics.Param.ITEM_NAME,
                location.nameEn
            )
            mFirebaseAnalytics.logEvent(
                FirebaseAnalytics.Event.SELECT_CONTENT,
                bundle
            )
        }
    }

    private fun handleCheckoutArea(area: DeliveryArea?) {
        // The !! does not throw, because handleSelection calls this only with a value already
        // checked as DeliveryArea.
        preferences.restaurantsArea = area!!.id
        val intent = Intent()
        // The caller receives the chosen DeliveryArea under the "area" extra with RESULT_OK. Its id is
        // also saved as restaurantsArea.
        intent.putExtra("area", area)
        setResult(RESULT_OK, intent)

        // setResult must come before finish so the caller receives RESULT_OK and the area.
        finish()
    }

    private fun handleSelection(area: Any?) {
        // At checkout only DeliveryArea items act. Only an explicit covered == false is refused, so a null
        // covered value passes.
        if (isCheckout) {
            // At checkout, a null or non-DeliveryArea item sets no result. The closing finish
            // below then hands the caller the default canceled result.
            if (area is DeliveryArea) {
                if (area.isCovered == false) {
                    Toast.makeText(
                        this@AreaActivity,
                        getString(R.string.not_available),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The screen stays open, so another area can be picked.
                    return
                } else {
                    handleCheckoutArea(area)
                }
            }
        } else {
            // if item selected
            if (preferences.serviceName == "Restaurants") {
                // An Option tap is only handled for "Restaurants". A DeliveryArea tap under that service
                // falls through without storing anything.
                if (area is Option) {
                    handleRegionClick(area)
                }
            } else if (preferences.serviceName == "Market" || preferences.serviceName == "Pharmacy") {
                if (area is DeliveryArea) {
                    if (area.isCovered == false) {
                        Toast.makeText(
                            this@AreaActivity,
                            getString(R.string.not_available),
                            Toast.LENGTH_SHORT
                        ).show()
                        return
                    } else {
                        handleAreaClick(area)
                    }
                }
            }

            // Set on every non-checkout tap but a refused area, even when nothing was stored.
            setResult(RESULT_OK, Intent())

            // Set on every non-checkout close made through a tap, whether or not an area was
            // stored.
            preferences.isComingFromArea = true

            this.finish()
        }
        // Runs on every path but a refused area, so the screen closes whether or not a choice was
        // kept.
        finish()
    }


    // load areas from server
    private fun loadAreas() {
        // check connection
        if (!com.lorravel.yallanatlob.api.AppUtils.isNetworkAvailable(this)) {
            // With no connection no request is sent and the skeleton keeps showing. A new load
            // only starts when onCreate runs again.
            com.lorravel.yallanatlob.api.AppUtils.showSnackbar(
                this,
                rootView,
                getString(R.string.no_internet_connection)
            )
            return
        }

        // The service name picks the endpoint: "Market" uses fetchGroceryRegions, "Restaurants" uses
        // fetchDeliveryRegions and "Pharmacy" uses fetchDrugstoreRegions. Any other name sends no request and
        // no list is installed.
        if (preferences.serviceName == "Market") {
            // Market areas
            yallaNatlobAPI.fetchGroceryRegions({ areas ->
                allAreas = areas!!

                val spinner = preferences.marketArea

                // The adapter is built from the same list just stored in allAreas. Its row
                // positions therefore match the indices onIndexChanged uses while the search is
                // empty.
                runOnUiThread {
                    areaSkeleton.hide()
                    findViewById<RecyclerView>(R.id.rvAreas).adapter =
                        AreaAdapter(
                            this@AreaActivity,
                            isCheckout,
                            areas,
                            this,
                            preferences.serviceName,
                            preferences.language
                        )
                    (findViewById<RecyclerView>(R.id.rvAreas).adapter as AreaAdapter).notifyDataSetChanged()
                }
            }, {
                // On failure only the message is shown. allAreas keeps its old value and the
                // skeleton is not hidden.
                com.lorravel.yallanatlob.api.AppUtils.showSnackbar(
                    this,
                    rootView,
                    it
                )
            })
        } else if (preferences.serviceName == "Restaurants") {
            // Restaurant regions
            yallaNatlobAPI.fetchDeliveryRegions({ areas ->
                allAreas = areas!!

                runOnUiThread {
                    areaSkeleton.hide()
                    findViewById<RecyclerView>(R.id.rvAreas).adapter =
                        AreaAdapter(
                            this@AreaActivity,
                            isCheckout,
                            areas,
                            this,
                            preferences.serviceName,
                            preferences.language
                        )
                    (findViewById<RecyclerView>(R.id.rvAreas).adapter as AreaAdapter).notifyDataSetChanged()
                }
            }, {
                // This looks up the same content view that onCreate stores in rootView, so the
                // snackbar appears in the same place as in the other branches.
                com.lorravel.yallanatlob.api.AppUtils.showSnackbar(
                    this,
                    window.decorView.rootView.findViewById(
                        android.R.id.content
                    ), it
                )
            })
        } else if (preferences.serviceName == "Pharmacy") {
            // Pharmacy areas
            yallaNatlobAPI.fetchDrugstoreRegions({ areas ->
                allAreas = areas!!

                val spinner = preferences.pharmacyArea

                runOnUiThread {
                    areaSkeleton.hide()
                    findViewById<RecyclerView>(R.id.rvAreas).adapter =
                        AreaAdapter(
                            this@AreaActivity,
                            isCheckout,
                            areas,
                            this,
                            preferences.serviceName,
                            preferences.language
                        )
                    (findViewById<RecyclerView>(R.id.rvAreas).adapter as AreaAdapter).notifyDataSetChanged()
                }
            }, {
                com.lorravel.yallanatlob.api.AppUtils.showSnackbar(
                    this,
                    rootView,
                    it
                )
            })
        }
    }

    /**
     * Checkout flow for restaurants. The server returns only the areas served by restaurantId, and
     * these are treated as DeliveryArea items.
     */
    private fun loadAreasByRestaurant(restaurantId: Int) {
        // check connection
        if (!com.lorravel.yallanatlob.api.AppUtils.isNetworkAvailable(this)) {
            // Same offline handling as loadAreas: no request is sent and the skeleton stays.
            com.lorravel.yallanatlob.api.AppUtils.showSnackbar(
                this,
                window.decorView.rootView.findViewById(android.R.id.content),
                getString(R.string.no_internet_connection)
            )
            return
        }

        // Areas served by the given restaurant
        yallaNatlobAPI.fetchRestaurantRegions(restaurantId, { areas ->
            allAreas = areas!!

            // The adapter is built with isCheckout set, which is always true on this path, so
            // search and taps treat every item as a DeliveryArea.
            runOnUiThread {
                areaSkeleton.hide()
                findViewById<RecyclerView>(R.id.rvAreas).adapter =
                    AreaAdapter(
                        this@AreaActivity,
                        isCheckout,
                        areas,
                        this,
                        preferences.serviceName,
                        preferences.language
                    )
                (findViewById<RecyclerView>(R.id.rvAreas).adapter as AreaAdapter).notifyDataSetChanged()
            }
        }, {
            com.lorravel.yallanatlob.api.AppUtils.showSnackbar(
                this,
                rootView,
                it
            )
        })
    }


    /**
     * The setup order matters. rootView, the API client and preferences must exist before the
     * skeleton adapter and the loaders read them, and isCheckout must be read before any
     * AreaAdapter is created with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_area)

        rootView = window.decorView.rootView.findViewById(
            android.R.id.content
        )

        yallaNatlobAPI = com.lorravel.yallanatlob.api.ApiClient(this)

        preferences = com.lorravel.yallanatlob.api.PreferenceStore(this)

        mFirebaseAnalytics =
            FirebaseAnalytics.getInstance(this)

        findViewById<SearchView>(R.id.searchBar).setOnQueryTextListener(this)

        restaurantId = intent.getIntExtra("restaurantId", 0)

        isCheckout = intent.getBooleanExtra("isCheckout", false)

        findViewById<RecyclerView>(R.id.rvAreas).layoutManager =
            LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)

        // The skeleton temporarily wraps the list with an empty AreaAdapter and shows placeholder
        // rows from skeleton_area. A loader replaces the adapter once data arrives.
        areaSkeleton =
            Skeleton.bind(findViewById<RecyclerView>(R.id.rvAreas))
                .adapter(
                    AreaAdapter(
                        this,
                        isCheckout,
                        listOf(),
                        this,
                        preferences.serviceName,
                        preferences.language
                    )
                )
                .color(R.color.shimmer)
                .shimmer(false)
                .load(R.layout.skeleton_area)
                .show()

        // At checkout for restaurants, load only the areas of the given restaurant
        if (isCheckout && preferences.serviceName == "Restaurants") {
            // For example, isCheckout true with "Restaurants" fetches only that restaurant's
            // areas. isCheckout true with "Pharmacy" goes to loadAreas and fetches drugstore
            // regions.
            loadAreasByRestaurant(restaurantId)
        } else {
            loadAreas()
        }
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        // Returning true consumes the submit action. Filtering already happens on every text
        // change.
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText != null) {
            // Matching ignores case, so "AAD" matches "Maadi". An empty query matches every item,
            // so clearing the box shows the full list again. Every item needs a non-null name in
            // the current language, otherwise the !! throws.
            filteredAreas =
                if (isCheckout) {
                    if (preferences.language == "ar") {
                        allAreas.filter {
                            (it as DeliveryArea).nameAr?.contains(
                                newText,
                                true
                            )!!
                        }
                    } else {
                        allAreas.filter {
                            (it as DeliveryArea).nameEn?.contains(
                                newText,
                                true
                            )!!
                        }
                    }
                } else {
                    // Option casts happen only for "Restaurants" outside checkout, which matches
                    // what loadAreas fetched for that service. At checkout every item is cast to
                    // DeliveryArea.
                    if (preferences.serviceName != "Restaurants") {
                        if (preferences.language == "ar") {
                            allAreas.filter {
                                (it as DeliveryArea).nameAr?.contains(
                                    newText,
                                    true
                                )!!
                            }
                        } else {
                            allAreas.filter {
                                (it as DeliveryArea).nameEn?.contains(
                                    newText,
                                    true
                                )!!
                            }
                        }
                    } else {
                        if (preferences.language == "ar") {
                            allAreas.filter {
                                (it as Option).nameAr?.contains(
                                    newText,
                                    true
                                )!!
                            }
                        } else {
                            allAreas.filter {
                                (it as Option).nameEn?.contains(
                                    newText,
                                    true
                                )!!
                            }
                        }
                    }
                }
            // A fresh adapter replaces the old one, so row positions now index into filteredAreas.
            findViewById<RecyclerView>(R.id.rvAreas).adapter =
                AreaAdapter(
                    this@AreaActivity,
                    isCheckout,
                    filteredAreas,
                    this,
                    preferences.serviceName,
                    preferences.language
                )
            return true
        } else {
            // A null query restores the full list and returns false to mark it as not handled.
            findViewById<RecyclerView>(R.id.rvAreas).adapter =
                AreaAdapter(
                    this@AreaActivity,
                    isCheckout,
                    allAreas,
                    this,
                    preferences.serviceName,
                    preferences.language
                )
            (findViewById<RecyclerView>(R.id.rvAreas).adapter as AreaAdapter).notifyDataSetChanged()
            return false
        }
    }

    /**
     * Reads the live text of the search bar rather than a stored copy, so it always matches what
     * the user sees.
     */
    private val isSearchEmpty: Boolean
        get() = findViewById<SearchView>(R.id.searchBar).query.length == 0

    override fun onIndexChanged(index: Int) {
        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, index)

        // A non-empty query means the adapter shows filteredAreas, so the tapped index is looked
        // up there. Otherwise it is looked up in allAreas.
        if (!isSearchEmpty) {
            if (index > filteredAreas.size) {
                return
            }
            handleSelection(filteredAreas[index])
        } else {
            if (index > allAreas.size) {
                return
            }
            handleSelection(allAreas[index])
        }
    }

    /**
     * Only forwards to the interface's default handling. No list lookup or selection happens here.
     */
    override fun onItemSelected(position: Int, type: String) {
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, position, type)
    }

    /**
     * Takes a View so it can serve as a click handler. It routes through onBackPressed so the
     * button and the system back key navigate the same way.
     */
    fun back(view: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Outside checkout, going back also reopens MainActivity with CLEAR_TOP, which removes
        // activities above an existing MainActivity in the task. At checkout it only closes, so
        // the caller gets the default canceled result.
        super.onBackPressed()
        if (!isCheckout) {
            val intent =
                Intent(
                    applicationContext,
                    MainActivity::class.java
                )
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
            startActivity(intent)
        }
        finish()
    }
}
