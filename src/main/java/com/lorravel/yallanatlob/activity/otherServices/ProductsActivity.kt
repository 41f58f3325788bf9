/*
 * Shows one product category and its subcategories as swipeable tabs, and picks the pharmacy or
 * grocery product list from the stored service name. onCreate reads the Category passed in the
 * intent, fills the header, covers the tab area with a skeleton placeholder and then calls
 * loadSubCategories with the category id. When the fetch returns a non-empty list, one
 * MenuItemsFragment per subcategory is paged in ViewPager2 and linked to the TabLayout, and the
 * skeleton is hidden. The cart button and the badge refreshed in onResume both follow the same
 * service name.
 */
package com.lorravel.yallanatlob.activity.otherServices

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.ethanhua.skeleton.Skeleton
import com.ethanhua.skeleton.SkeletonScreen
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.activity.CartActivity
import com.lorravel.yallanatlob.adapter.FragmentListAdapter
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.menu.MenuItemsFragment
import com.lorravel.yallanatlob.model2.Category
import com.lorravel.yallanatlob.model2.ProductSummary
import com.squareup.picasso.Picasso

class ProductsActivity : AppCompatActivity() {

    /**
     * Holds the last list delivered to onSuccess and stays empty until a fetch succeeds.
     */
    private var subCategories: List<ProductSummary> = emptyList()

    private lateinit var category: Category

    // Skeleton screens
    private lateinit var subCategoriesSkeleton: SkeletonScreen

    private var preferences: PreferenceStore? = null

    private lateinit var yallaNatlobApi: ApiClient

    /**
     * Builds one page per summary in list order, so page n matches list[n] and the tab label
     * chosen for position n. Each fragment receives only the summary id as its categoryId.
     */
    private fun createFragments(list: List<ProductSummary>): ArrayList<Fragment> {
        val fragments: ArrayList<Fragment> = ArrayList()
        for (item in list) {
            fragments.add(MenuItemsFragment().apply { categoryId = item.id })
        }
        return fragments
    }

    private fun loadSubCategories(id: Int) {
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        // Without a stored service name nothing is fetched, and the skeleton stays on screen.
        val serviceName = preferences?.serviceName ?: return
        val onSuccess: (List<ProductSummary>) -> Unit = { list ->
            subCategories = list
            if (subCategories.isNotEmpty()) {
                val fragmentList = createFragments(subCategories)
                val viewPagerAdapter = FragmentListAdapter(this, fragmentList)
                // The skeleton, pager and tabs are changed only inside runOnUiThread, so the UI is
                // updated on the main thread whichever thread runs this callback.
                runOnUiThread {
                    subCategoriesSkeleton.hide()
                    findViewById<ViewPager2>(R.id.subCategoryItems).apply {
                        adapter = viewPagerAdapter
                        // The mediator creates one tab per adapter page and labels it with that
                        // position's localized name. For a list of three summaries, tab 2 shows
                        // list[2]'s name. If no language is stored, the label is null.
                        TabLayoutMediator(
                            this@ProductsActivity.findViewById<TabLayout>(R.id.tabLayout), this
                        ) { tab, position ->
                            tab.text = preferences?.language?.let {
                                list[position].getLocalizedName(
                                    it
                                )
                            }
                        }.attach()
                    }
                }
            }
        }
        val onError: (String) -> Unit = { errorMessage ->
            AppUtils.showSnackbar(this, view, errorMessage)
        }
        // Only these two exact names start a fetch, and any other service name does nothing. Each
        // branch checks connectivity first and shows a snackbar instead of calling the API when
        // offline.
        when (serviceName) {
            "Pharmacy" -> {
                if (AppUtils.isNetworkAvailable(this@ProductsActivity)) {
                    yallaNatlobApi.fetchDrugstoreProducts(id, onSuccess, onError)
                } else {
                    val noInternet = getString(R.string.no_internet_connection)
                    AppUtils.showSnackbar(this@ProductsActivity, view, noInternet)
                }
            }
            "Market" -> {
                if (AppUtils.isNetworkAvailable(this@ProductsActivity)) {
                    yallaNatlobApi.fetchGroceryProducts(id, onSuccess, onError)
                } else {
                    val noInternet = getString(R.string.no_internet_connection)
                    AppUtils.showSnackbar(this@ProductsActivity, view, noInternet)
                }
            }
        }
    }

    // ButtonClicks
    fun back(view: View) {
        onBackPressed()
    }

    fun goToCart(view: View) {
        // The cart checked for emptiness depends on the service. Pharmacy uses the pharmacy cart,
        // and any other value, including a missing name, uses the market cart. Both non-empty
        // cases open the same CartActivity.
        if (preferences?.serviceName == "Pharmacy") {
            if (AppUtils.pharmacyCartItems.isEmpty()) {
                val message = getString(R.string.cart_is_empty)
                AppUtils.showSnackbar(this, view, message)
                return
            }
            startActivity(Intent(this, CartActivity::class.java))
        } else {
            if (AppUtils.marketCartItems.isEmpty()) {
                val message = getString(R.string.cart_is_empty)
                AppUtils.showSnackbar(this, view, message)
                return
            }
            startActivity(Intent(this, CartActivity::class.java))
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_products)
        yallaNatlobApi = ApiClient(this)
        preferences = PreferenceStore(this)

        // The intent must carry a Category under the key "Category", because a missing extra makes
        // this non-null cast throw.
        @Suppress("DEPRECATION")
        category = intent.getSerializableExtra("Category") as Category
        Picasso.get()
            .load(category.image)
            .into(findViewById<ImageView>(R.id.categoryImage))
        findViewById<TextView>(R.id.categoryName).text =
            preferences?.language?.let { category.getLocalizedName(it) }
        // The skeleton is shown before the fetch starts and is hidden only by the success path in
        // loadSubCategories.
        val builder = Skeleton.bind(findViewById<FrameLayout>(R.id.subCategoriesContainer))
        builder.color(R.color.shimmer)
        builder.load(R.layout.skeleton_menu)
        subCategoriesSkeleton = builder.show()
        // A category with no id skips loading, so the skeleton remains.
        category.id?.let { loadSubCategories(it) }
    }

    override fun onResume() {
        super.onResume()
        // This runs every time the screen is resumed, so the badge is redrawn after coming back
        // from other screens such as the cart.
        preferences?.let {
            val badge = findViewById<ImageView>(R.id.badge)
            AppUtils.updateCartBadge(badge, it.serviceName)
        }
    }
}
