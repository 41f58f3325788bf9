/*
 * Shows a two-column grid of trending or offer entries for the service saved in preferences, and
 * opens a detail screen when one is tapped. onCreate reads the "Section" extra, sets the title and
 * picks one loader by service name and section. Each loader checks the network, fetches a list,
 * stores it in entries, hides the skeleton and sets an adapter built on that list. Taps come back
 * through SelectionListener to onIndexChanged, which reads entries at the tapped position and
 * casts it according to the service name and section, so the loader, the adapter and that cast
 * must agree.
 */
package com.lorravel.yallanatlob.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.activity.otherServices.ProductDetailsActivity
import com.lorravel.yallanatlob.activity.restaurants.RestaurantDetailsActivity
import com.lorravel.yallanatlob.adapter.OfferAdapter
import com.lorravel.yallanatlob.adapter.OfferAdapter2
import com.lorravel.yallanatlob.adapter.TrendingAdapter
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model.OtherService
import com.lorravel.yallanatlob.model.RestaurantItem
import com.lorravel.yallanatlob.model.ServiceItem
import java.io.Serializable

/**
 * Each adapter gets this activity as its listener, so row taps land in onItemSelected or
 * onIndexChanged.
 */
class TrendingEntriesActivity : AppCompatActivity(), SelectionListener {
    private lateinit var yallaNatlobAPI: ApiClient
    private lateinit var entriesSkeleton: SkeletonScreen
    private var recyclerView: RecyclerView? = null
    private lateinit var preferences: PreferenceStore
    /**
     * Replaced by each successful fetch. Adapter positions index straight into it, and its element
     * type depends on the loader: RestaurantItem, ServiceItem or OtherService.
     */
    private var entries: List<Any> = emptyList()
    private lateinit var rootView: View
    /**
     * Defaults to 0 when the extra is absent. Only 1 selects trending; 0 and 2 both lead to
     * offers.
     */
    private var section: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trending_entries)
        // Anchor view for every snackbar in this screen.
        rootView = window.decorView.rootView.findViewById(android.R.id.content)
        recyclerView = findViewById(R.id.trending_entries_rv)
        yallaNatlobAPI = ApiClient(this)
        preferences = PreferenceStore(this)

        recyclerView?.layoutManager = GridLayoutManager(this, 2)
        // Shimmer placeholder over the grid. Only the success callbacks hide it, so after a
        // network or fetch failure it stays visible under the snackbar.
        entriesSkeleton = Skeleton.bind(recyclerView)
            .load(R.layout.skeleton_grid_view)
            .color(R.color.shimmer)
            .show()

        val backBtn: ImageButton = findViewById(R.id.C_ACTIVITYTRENDINGENTRIES_BACKBTN)
        backBtn.setOnClickListener { onBackPressed() }

        // Example: Section=2 sets the offers title and, for Market, loads offers. Section=0 keeps
        // the layout's title but still loads offers.
        section = intent.getIntExtra("Section", 0)
        if (section == 1) {
            val title: TextView = findViewById(R.id.C_ACTIVITYTRENDINGENTRIES_TITLE)
            title.text = getString(R.string.best_sellers)
        } else if (section == 2) {
            val title: TextView = findViewById(R.id.C_ACTIVITYTRENDINGENTRIES_TITLE)
            title.text = getString(R.string.offers)
        }

        // Section 1 loads the trending entries, any other section loads the offers
        when (preferences.getServiceName()) {
            "Market" -> {
                if (section == 1) loadMarketTrending()
                else loadMarketOffers()
            }

            "Pharmacy" -> {
                if (section == 1) loadPharmacyTrending()
                else loadPharmacyOffers()
            }

            "Restaurants" -> {
                loadRestaurantTrending()
            }
        }
    }

    private fun loadMarketOffers() {
        // Without a connection no request is made, and the grid keeps its placeholder.
        if (!AppUtils.isNetworkAvailable(this)) {
            val noInternetMessage = getString(R.string.no_internet_connection)
            AppUtils.showSnackbar(this, rootView, noInternetMessage)
            return
        }

        // The first lambda receives the list on success, and the second receives a message on
        // failure.
        yallaNatlobAPI.fetchGroceryAllOffers(
            { offers ->
                entries = offers
                // runOnUiThread runs the block at once when already on the main thread and posts
                // it there otherwise. The view changes therefore stay on the main thread wherever
                // the callback arrives.
                runOnUiThread {
                    entriesSkeleton.hide()
                    // offers is the same list that was just stored in entries.
                    recyclerView?.adapter = OfferAdapter(
                        this,
                        offers,
                        this,
                        preferences.getLanguage()
                    )
                }
            },
            { errorMessage ->
                AppUtils.showSnackbar(this, rootView, errorMessage)
            }
        )
    }

    private fun loadMarketTrending() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val noInternetMessage = getString(R.string.no_internet_connection)
            AppUtils.showSnackbar(this, rootView, noInternetMessage)
            return
        }

        yallaNatlobAPI.fetchGroceryAllTrending(
            { trendingItems ->
                entries = trendingItems
                runOnUiThread {
                    entriesSkeleton.hide()
                    // Unlike the offer adapters, TrendingAdapter also gets the service name, as
                    // the same class serves all three trending lists.
                    recyclerView?.adapter = TrendingAdapter(
                        this,
                        entries,
                        this,
                        preferences.getServiceName(),
                        preferences.getLanguage()
                    )
                }
            },
            { errorMessage ->
                AppUtils.showSnackbar(this, rootView, errorMessage)
            }
        )
    }

    private fun loadPharmacyOffers() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val noInternetMessage = getString(R.string.no_internet_connection)
            AppUtils.showSnackbar(this, rootView, noInternetMessage)
            return
        }

        yallaNatlobAPI.fetchDrugstoreAllOffers(
            { offers ->
                entries = offers
                runOnUiThread {
                    entriesSkeleton.hide()
                    // Pharmacy offers use OfferAdapter2 rather than OfferAdapter. With section not
                    // 1, onIndexChanged still reads these rows as OtherService.
                    recyclerView?.adapter = OfferAdapter2(
                        this,
                        entries,
                        this,
                        preferences.getLanguage()
                    )
                }
            },
            { errorMessage ->
                AppUtils.showSnackbar(this, rootView, errorMessage)
            }
        )
    }

    private fun loadPharmacyTrending() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val noInternetMessage = getString(R.string.no_internet_connection)
            AppUtils.showSnackbar(this, rootView, noInternetMessage)
            return
        }

        yallaNatlobAPI.fetchDrugstoreAllTrending(
            { trendingItems ->
                entries = trendingItems
                runOnUiThread {
                    entriesSkeleton.hide()
                    recyclerView?.adapter = TrendingAdapter(
                        this,
                        entries,
                        this,
                        preferences.getServiceName(),
                        preferences.getLanguage()
                    )
                }
            },
            { errorMessage ->
                AppUtils.showSnackbar(this, rootView, errorMessage)
            }
        )
    }

    private fun loadRestaurantTrending() {
        if (!AppUtils.isNetworkAvailable(this)) {
            val noInternetMessage = getString(R.string.no_internet_connection)
            AppUtils.showSnackbar(this, rootView, noInternetMessage)
            return
        }

        // The resulting entries are read back as RestaurantItem in onIndexChanged.
        yallaNatlobAPI.fetchAllTrendingItems(
            { trendingItems ->
                entries = trendingItems
                runOnUiThread {
                    entriesSkeleton.hide()
                    recyclerView?.adapter = TrendingAdapter(
                        this,
                        entries,
                        this,
                        preferences.getServiceName(),
                        preferences.getLanguage()
                    )
                }
            },
            { errorMessage ->
                AppUtils.showSnackbar(this, rootView, errorMessage)
            }
        )
    }

    /**
     * The View argument is unused. This does the same as the back button's listener.
     */
    fun back(view: View) {

        onBackPressed()
    }


    override fun onItemSelected(index: Int, type: String) {
        // The offer rows report their taps here.
        onIndexChanged(index)
    }

    override fun onIndexChanged(index: Int) {
        // Runs the interface's default handling before this class opens a detail screen.
        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, index)
        val intent: Intent
        val value: Serializable
        val key: String
        val serviceName = preferences.getServiceName()

        when (serviceName) {
            "Restaurants" -> {
                // The whole restaurant object travels in the intent, so it must be Serializable.
                // Product screens get only an id.
                value = (entries[index] as RestaurantItem).restaurant
                intent = Intent(this, RestaurantDetailsActivity::class.java)
                key = "restaurant"
            }
            else -> {
                // The cast has to match the list the adapter was given: section 1 holds
                // ServiceItem items, any other section holds OtherService
                // items. If an adapter or fetch is swapped, this must change with it.
                value = if (section == 1) {
                    (entries[index] as ServiceItem).id
                } else {
                    (entries[index] as OtherService).id
                }
                intent = Intent(this, ProductDetailsActivity::class.java)
                key = "Product ID"
            }
        }
        // Example: Market, section 1, tapping position 3 puts the id of the ServiceItem at
        // entries[3] under "Product ID" and starts ProductDetailsActivity.
        intent.putExtra(key, value)
        startActivity(intent)
    }

}
