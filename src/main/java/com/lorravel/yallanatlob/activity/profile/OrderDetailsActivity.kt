/*
 * Shows the items of one past order and lets the user cancel it. onCreate reads the service name
 * from PreferenceStore, takes the matching serialized order from the intent extras ("Order" for
 * Restaurants, "Previous Order" otherwise) and hands its items to OrderItemAdapter in a vertical
 * list. The cancel button's handler, cancelOrder, opens a ConfirmDialog; once the user confirms,
 * its callback takes the order id and passes it to requestCancellation. requestCancellation picks
 * the API call by service name and closes the screen on success. The service name is read again at
 * each step, so the branches assume it does not change while the screen is open.
 */
package com.lorravel.yallanatlob.activity.profile

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.adapter.OrderItemAdapter
import com.lorravel.yallanatlob.api.ApiClient
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.api.PreferenceStore
import com.lorravel.yallanatlob.dialog.ConfirmDialog
import com.lorravel.yallanatlob.model.Order
import com.lorravel.yallanatlob.model.OrderItem

class OrderDetailsActivity : AppCompatActivity() {
    /**
     * Created once in onCreate with whichever items list was chosen there.
     */
    private lateinit var orderDetailsAdapter: OrderItemAdapter
    /**
     * Holds an Order when the service name is "Restaurants" and a model2.Order otherwise. The
     * cancel callback casts on the same test, so the two must stay in step.
     */
    private lateinit var order: Any
    /**
     * Stays empty when the expected extra is missing or has the wrong type, and the list then
     * shows no rows.
     */
    private var items: List<Any> = emptyList()
    private var orderItems: List<OrderItem> = emptyList()
    private lateinit var preferences: PreferenceStore
    private lateinit var yallaNatlobAPI: ApiClient
    private lateinit var token: String
    private lateinit var alertDialog: ConfirmDialog

    fun back(view: View) {
        onBackPressed()
    }

    fun cancelOrder(view: View) {
        // The lambda runs only after the user confirms, and its early returns end it without
        // sending any request.
        alertDialog = ConfirmDialog(this, getString(R.string.cancel_order_message), {
            if (preferences.getServiceName() == "Restaurants"){
                val id: Number = (order as Order).id ?: return@ConfirmDialog
                requestCancellation(id.toInt())
            }else {
                // Checks the type before the cast below, so a mismatched order ends the callback
                // instead of throwing.
                if (order !is com.lorravel.yallanatlob.model2.Order) return@ConfirmDialog
                val id: Number? = (order as com.lorravel.yallanatlob.model2.Order).id ?: return@ConfirmDialog
                requestCancellation(id!!.toInt())
            }
        }, true)
        alertDialog.show()
    }

    private fun requestCancellation(orderID: Int) {
        // The content root is the anchor for every snackbar this method shows.
        val view = window.decorView.rootView.findViewById<View>(android.R.id.content)
        // The network is checked before the loading overlay appears, so an offline attempt leaves
        // the screen as it was.
        if (!AppUtils.isNetworkAvailable(this)) {
            val message = this.getString(R.string.no_internet_connection)
            AppUtils.showSnackbar(this, view, message)
            return
        }
        val loadingView = findViewById<RelativeLayout>(R.id.loadingView)
        loadingView.visibility = View.VISIBLE

        // Each branch hides the overlay in both callbacks. Only a restaurant success shows a
        // toast, with the server's description in the saved language.
        if (preferences.getServiceName() == "Restaurants") {
            yallaNatlobAPI.cancelOrder(token, orderID,
                    { response ->
                        loadingView.visibility = View.GONE
                        Toast.makeText(
                                this@OrderDetailsActivity,
                                response.getDescription(preferences.getLanguage()),
                                Toast.LENGTH_LONG
                        ).show()
                        // Closing the screen after a successful cancellation returns the user to
                        // the previous screen.
                        finish()
                    },
                    { error ->
                        loadingView.visibility = View.GONE
                        AppUtils.showSnackbar(this@OrderDetailsActivity, view, error)
                    }
            )
        }else if (preferences.getServiceName() == "Pharmacy"){
            yallaNatlobAPI.cancelDrugstoreOrder(token, orderID,
                    {
                        loadingView.visibility = View.GONE
                        finish()
                    },
                    { error ->
                        loadingView.visibility = View.GONE
                        AppUtils.showSnackbar(this@OrderDetailsActivity, view, error)
                    }
            )
        } else {
            // Any service name other than Restaurants or Pharmacy falls to the grocery endpoint.
            yallaNatlobAPI.cancelGroceryOrder(
                    token,
                    orderID,
                    {
                        loadingView.visibility = View.GONE
                        finish()
                    },
                    { error ->
                        loadingView.visibility = View.GONE
                        AppUtils.showSnackbar(this@OrderDetailsActivity, view, error)
                    }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_details)
        preferences = PreferenceStore(this)
        yallaNatlobAPI = ApiClient(this)
        // Read once here and reused by every cancel request made from this screen.
        token = preferences.getToken()
        val extras = intent.extras
        if (preferences.getServiceName() == "Restaurants") {
            val orderExtra = extras?.getSerializable("Order")
            if (orderExtra is Order) {
                order = orderExtra
                items = orderExtra.items
                findViewById<AppCompatButton>(R.id.cancelOrder).visibility = View.GONE
            }
        }else{
            val orderExtra = extras?.getSerializable("Previous Order")
            if (orderExtra is com.lorravel.yallanatlob.model2.Order) {
                order = orderExtra
                items = orderExtra.items
                // Only an order whose status is exactly "New" keeps the cancel button visible; a
                // status such as "Delivered" hides it.
                if (orderExtra.status == "New"){
                    findViewById<AppCompatButton>(R.id.cancelOrder).visibility = View.VISIBLE
                }else{
                    findViewById<AppCompatButton>(R.id.cancelOrder).visibility = View.GONE
                }
            }
        }
        // The adapter gets the same service name that chose the order type above, together with
        // the saved language.
        orderDetailsAdapter = OrderItemAdapter(this, items, preferences.getServiceName(), preferences.getLanguage())
        findViewById<RecyclerView>(R.id.rvItems).layoutManager =
            LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvItems).adapter = orderDetailsAdapter
    }
}
