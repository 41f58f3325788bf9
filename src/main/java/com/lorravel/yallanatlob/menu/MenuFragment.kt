/*
 * Shows a restaurant's menu as tabs, one per category, with each page a MenuItemsFragment holding
 * that category's items. When attached to an Activity it checks connectivity and requests the
 * categories for restaurantId through ApiClient, while onCreateView inflates the layout and starts
 * a skeleton over the container. When a non-empty list arrives, the first category is marked
 * expanded and one child fragment is built per category and wrapped in FragmentListAdapter. On the
 * UI thread the skeleton is then hidden and TabLayoutMediator names each tab with its category in
 * the stored language. restaurantId has to be set before attaching, because onAttach reads it.
 */
package com.lorravel.yallanatlob.menu

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.adapter.FragmentListAdapter
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.model.MenuCategory

/**
 * One tab per menu category. Categories for restaurantId are requested on attach, and a skeleton
 * covers the view until they arrive.
 */
class MenuFragment : Fragment() {

    private lateinit var preferences: PreferenceStore
    private lateinit var menuContainer: ConstraintLayout
    private lateinit var tlMenu: TabLayout
    private lateinit var vp2MenuItems: ViewPager2
    private lateinit var menuSkeleton: SkeletonScreen

    private var menus: List<MenuCategory> = emptyList()
    private var menuAdapter: FragmentListAdapter? = null

    /**
     * Read only once, in onAttach, so it must be assigned before the fragment is added; the
     * default 0 is sent to the request as is.
     */
    var restaurantId: Int = 0
    private var savedViews: HashMap<Any, Any>? = null

    /**
     * Keeps the order of menus, so the page at position n holds the items of menus[n], which is
     * the same index the tab titles read.
     */
    private fun buildFragments(menus: List<MenuCategory>): ArrayList<Fragment> {
        val fragments = ArrayList<Fragment>()

        for (menu in menus) {
            val fragment = MenuItemsFragment()
            fragment.products = menu.items.toMutableList()
            fragments.add(fragment)
        }

        return fragments
    }

    /**
     * Offline, it shows the no-internet snackbar and returns without a request, so the skeleton
     * stays on screen.
     */
    private fun loadRestaurantMenu(restaurantId: Int, activity: Activity) {
        Log.d("getRestaurantMenu", "getRestaurantMenu")
        if (!AppUtils.isNetworkAvailable(activity)){
            AppUtils.showSnackbar(activity, activity.window.decorView.rootView.findViewById(android.R.id.content), getString(R.string.no_internet_connection))
            return
        }

        //GET DATA
        val yallaNatlobAPI = ApiClient(activity)

        yallaNatlobAPI.fetchRestaurantItems(restaurantId, {
            menus = it

            // An empty result builds no pages or tabs and leaves the skeleton showing.
            if(menus.isNotEmpty()) {
                menus.first().setExpanded(true)

                val fragments = buildFragments(menus)

                menuAdapter = FragmentListAdapter(activity as AppCompatActivity, fragments)

                vp2MenuItems.adapter = menuAdapter

                // View changes are posted to the UI thread, since the callback's thread is not
                // assumed.
                activity.runOnUiThread {
                    menuSkeleton.hide()

                    vp2MenuItems.adapter = menuAdapter

                    // The tab position indexes menus directly; with three categories, tab 2 is
                    // titled menus[2].getName(preferences.language).
                    TabLayoutMediator(tlMenu, vp2MenuItems) { tab, position ->
                        tab.text = menus[position].getName(preferences.language)
                    }.attach()
                }
            }
        }, {
            // The failure message from the API call is shown as is; the skeleton is not hidden on
            // this path.
            AppUtils.showSnackbar(activity, activity.window.decorView.rootView.findViewById(android.R.id.content), it)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun clearViews(){
        if(savedViews != null) savedViews!!.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // Only an Activity context starts the load; any other context attaches without
            // requesting data.
            when(context) {
                is Activity -> {
                    loadRestaurantMenu(restaurantId, context)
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
        val fragmentView = inflater.inflate(R.layout.fragment_menu, container, false)

        // Stored here so the tab-title lambda can read the language once the data arrives.
        preferences = PreferenceStore(requireContext())
        menuContainer = fragmentView.findViewById(R.id.cl_menu)
        tlMenu = fragmentView.findViewById(R.id.tb_menu)
        vp2MenuItems = fragmentView.findViewById(R.id.vp2_menu_items)

        // Stays visible until the success path in loadRestaurantMenu hides it.
        menuSkeleton = Skeleton.bind(menuContainer)
            .color(R.color.shimmer)
            .load(R.layout.skeleton_menu)
            .show()

        return fragmentView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        //clear cache before destory
        clearViews()
    }
}
