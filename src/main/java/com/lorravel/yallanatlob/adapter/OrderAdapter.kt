/*
 * Shows past orders in a RecyclerView and fills each row from one of two order models, chosen by
 * the adapter-wide service string. Each view holder looks up its child views once when it is
 * created. onBindViewHolder then fills those views from the element at that position. A click
 * sends the row position and a label to the SelectionListener, so the listener must find the order
 * in the same list itself.
 */
package com.lorravel.yallanatlob.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model.Order
import com.squareup.picasso.Picasso

/**
 * Lists past orders. `service` fixes the element type: Order for "Restaurants", model2.Order
 * otherwise. The casts are hard, so a mismatched element throws ClassCastException.
 */
class OrderAdapter(
    private val context: Context,
    private val list: List<Any>,
    private val listener: SelectionListener,
    private val service: String,
    private val appLanguage: String
) : RecyclerView.Adapter<OrderAdapter.OrderViewHolder>() {

    /**
     * Inner, so the click handler can read the adapter's service and listener.
     */
    inner class OrderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Only the non-restaurant branch of onBindViewHolder changes this frame's visibility,
         * setting it to GONE.
         */
        val frameLayout = itemView.findViewById<FrameLayout>(R.id.imageHolder)
        val providerImageView: ImageView = itemView.findViewById(R.id.providerImage)
        val providerNameView: TextView = itemView.findViewById(R.id.providerName)
        val orderDateView: TextView = itemView.findViewById(R.id.orderDate)
        val orderStatusView: TextView = itemView.findViewById(R.id.orderStatus)
        val orderTypeSubtotalView: TextView = itemView.findViewById(R.id.orderTypeSubtotal)
        val orderTypeView: TextView = itemView.findViewById(R.id.orderType)
        val paymentTypeView: TextView = itemView.findViewById(R.id.orderPaymentType)
        val deliveryFeesView: TextView = itemView.findViewById(R.id.orderDeliveryFees)
        val totalView: TextView = itemView.findViewById(R.id.orderTotal)

        init {
            // One listener per holder, registered at creation rather than on every bind.
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // adapterPosition is NO_POSITION while the holder's item is being removed or the data
            // change has not yet been laid out, and the guard drops such clicks.
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // The label depends on the adapter's service, not on the clicked item, so every
                // row gets the same label. Any service other than "Restaurants" gives "Other
                // Service Order".
                val message = if (service == "Restaurants") "Restaurant Order" else "Other Service Order"
                listener.onItemSelected(position, message)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
        return OrderViewHolder(view)
    }

    override fun onBindViewHolder(holder: OrderViewHolder, position: Int) {
        if (service == "Restaurants") {
            val item = list[position] as Order
            Picasso.get().load(item.logo).into(holder.providerImageView)
            // In restaurant rows this heading labels the pickup/delivery text below. Other rows
            // reuse the same pair of views for a subtotal heading and the subtotal amount.
            holder.orderTypeSubtotalView.text = context.getString(R.string.order_type)
            holder.providerNameView.text = item.getRestaurantName(appLanguage)
            holder.orderDateView.text = item.date
            holder.orderStatusView.text = item.status
            // The comparison with true makes a null isPickup show as delivery.
            holder.orderTypeView.text = if (item.isPickup == true) context.getString(R.string.pickup) else context.getString(R.string.delivery)
            // Only the code "b" maps to wallet. Any other value, null included, shows cash.
            holder.paymentTypeView.text = if (item.paymentMethod == "b") context.getString(R.string.wallet) else context.getString(R.string.cash)
            // The amount is joined straight to the currency string with no space, so a fee of 15
            // shows as "15" followed by the sdg text.
            holder.deliveryFeesView.text = "${item.deliveryFee}${context.getString(R.string.sdg)}"
            holder.totalView.text = "${item.total}${context.getString(R.string.sdg)}"
        } else {
            // Other services have no provider image
            holder.frameLayout.visibility = View.GONE
            holder.providerImageView.visibility = View.GONE
            val item = list[position] as com.lorravel.yallanatlob.model2.Order
            holder.orderTypeSubtotalView.text = context.getString(R.string.order_subtotal)
            // The provider-name view shows the order's day here.
            holder.providerNameView.text = item.day
            holder.orderDateView.text = item.date
            holder.orderStatusView.text = item.status
            // The order-type view holds the subtotal amount, matching the subtotal heading set
            // above.
            holder.orderTypeView.text = "${item.subtotal}${context.getString(R.string.sdg)}"
            holder.paymentTypeView.text = if (item.paymentMethod == "b") context.getString(R.string.wallet) else context.getString(R.string.cash)
            holder.deliveryFeesView.text = "${item.deliveryFee}${context.getString(R.string.sdg)}"
            holder.totalView.text = "${item.total}${context.getString(R.string.sdg)}"
        }
    }

    override fun getItemCount(): Int = list.size
}
