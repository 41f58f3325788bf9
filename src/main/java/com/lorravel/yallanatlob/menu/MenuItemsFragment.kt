/*
 * Lists the products of one menu category in a RecyclerView and opens a details screen for a
 * picked entry. Products reach it in two ways. For the "Restaurants" service, MenuFragment fills
 * products before the fragment attaches, and onCreateView shows them directly. For "Market" and
 * "Pharmacy", onAttach fetches grocery or drugstore items for categoryId and appends them on the
 * UI thread. noProducts carries an empty result forward in case the fetch finishes before the view
 * exists. onIndexChanged casts the chosen entry to Product and starts ProductDetailsActivity with
 * its id.
 */
package com.lorravel.yallanatlob.menu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.activity.otherServices.ProductDetailsActivity
import com.lorravel.yallanatlob.adapter.MenuItemAdapter
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model2.Product

class MenuItemsFragment : Fragment(), SelectionListener {

    private lateinit var preferences: PreferenceStore
    private lateinit var rvMenuItems: RecyclerView
    private lateinit var noProductsLayout: ConstraintLayout
    /**
     * Read in onAttach for the fetch, so it must be set before the fragment is added; null is
     * passed through unchanged.
     */
    var categoryId: Int? = null

    /**
     * Set by the fetch callbacks so that onCreateView can still show the empty layout when the
     * result arrived before the view was created.
     */
    var noProducts = false
    private lateinit var yallaNatlobAPI: ApiClient
    private var productsAdapter: MenuItemAdapter? = null
    private var savedViews: HashMap<Any, Any>? = null

    /**
     * Typed as Any so restaurant items and fetched products share one list, but onIndexChanged
     * requires a Product at the chosen index.
     */
    var products: MutableList<Any> = mutableListOf()

    /**
     * Picks the request by the stored service name; any other name returns with no request and no
     * snackbar. Each online branch returns after starting its request, so the trailing snackbar is
     * reached only when the device is offline.
     */
    private fun loadProducts(categoryId: Int?, activity: Activity) {
        when(preferences.serviceName) {
            "Market" -> {
                if (AppUtils.isNetworkAvailable(activity)){
                    yallaNatlobAPI.fetchGroceryItems(categoryId, null, { products ->

                        activity.runOnUiThread {
                            if (products.isEmpty()) {
                                noProducts = true
                                // noProductsLayout is bound only once onCreateView has run; before
                                // that the noProducts flag carries the result instead.
                                if (view != null) noProductsLayout.visibility = View.VISIBLE
                            } else {
                                noProducts = false

                                // Appends rather than replaces, so a second load adds to the
                                // entries already in the list.
                                for (product in products) this.products.add(product)

                                productsAdapter = MenuItemAdapter(requireActivity(), this, preferences)

                                productsAdapter?.setItems(this.products)
                                rvMenuItems.adapter = productsAdapter
                            }
                        }
                    }, {
                        AppUtils.showSnackbar(activity, activity.window.decorView.rootView.findViewById(android.R.id.content), it)
                    })
                    return
                }
            }
            "Pharmacy" -> {
                if (AppUtils.isNetworkAvailable(activity)){
                    yallaNatlobAPI.fetchDrugstoreItems(categoryId, null, {
                        products ->

                        activity.runOnUiThread {
                            if (products.isEmpty()) {
                                noProducts = true
                                if (view != null) noProductsLayout.visibility = View.VISIBLE
                            } else {
                                noProducts = false

                                for (product in products) this.products.add(product)

                                productsAdapter = MenuItemAdapter(requireActivity(), this, preferences)
                                rvMenuItems.adapter = productsAdapter
                                productsAdapter?.setItems(this.products)

                            }
                        }
                    }, {
                        AppUtils.showSnackbar(activity, activity.window.decorView.rootView.findViewById(android.R.id.content), it)
                    })
                    return
                }
            }
            else -> return
        }

        // Only reached when the matching branch found no network connection.
        AppUtils.showSnackbar(activity, activity.window.decorView.rootView.findViewById(android.R.id.content), getString(R.string.no_internet_connection))
        return
    }

    override fun onDestroy() {
        super.onDestroy()
        productsAdapter?.notifyDataSetChanged()
    }

    fun clearViews(){
        if(savedViews != null) savedViews!!.clear()
    }

    override fun onItemSelected(position: Int, source: String) {
        SelectionListener.SelectionListenerDefaults.onItemSelected(this, position, source)
    }

    override fun onIndexChanged(index: Int) {
        // After the default handling it opens the details screen for the entry at index.
        SelectionListener.SelectionListenerDefaults.onIndexChanged(this, index)

        val intent = Intent(requireContext(), ProductDetailsActivity::class.java)
        // The extra key "Product ID" carries the id; an entry at index that is not a Product makes
        // this cast throw.
        intent.putExtra("Product ID", (products[index] as Product).id)

        startActivity(intent)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            when(context) {
                is Activity -> {
                    // onAttach runs before onCreateView, so preferences is ready when onCreateView
                    // reads serviceName.
                    preferences = PreferenceStore(requireContext())
                    yallaNatlobAPI = ApiClient(requireContext())

                    // Restaurant items are already in products, so no request is made for them.
                    if(preferences.serviceName != "Restaurants")
                    loadProducts(categoryId, context)
                }
            }
        } catch (e: ClassCastException) {
            throw ClassCastException(activity.toString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val fragmentView = inflater.inflate(R.layout.fragment_menu_items, container, false)

        noProductsLayout = fragmentView.findViewById(R.id.noProductsLayout)
        rvMenuItems = fragmentView.findViewById(R.id.rv_menu_items)
        rvMenuItems.layoutManager = LinearLayoutManager(context)

        // For restaurants the adapter is built from the items MenuFragment supplied, and an empty
        // list shows the no-products layout right away.
        if(preferences.serviceName == "Restaurants") {
            productsAdapter = MenuItemAdapter(requireContext(), null, preferences)
            rvMenuItems.adapter = productsAdapter
            productsAdapter?.setItems(products)

            if(products.isEmpty()) {
                noProductsLayout.visibility = View.VISIBLE
                return fragmentView
            }
        } else {
            // This reflects a fetch that finished before the view was created; a later one shows
            // noProductsLayout from its callback.
            if(noProducts){
                noProductsLayout.visibility = View.VISIBLE
                return fragmentView
            }
        }

        // Reached when products exist or a fetch is still pending; for example, an unfinished
        // Market fetch leaves noProducts false, so the layout stays hidden until the callback
        // shows it.
        noProductsLayout.visibility = View.GONE
        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        //clear cache before destory
        clearViews()
    }
}
