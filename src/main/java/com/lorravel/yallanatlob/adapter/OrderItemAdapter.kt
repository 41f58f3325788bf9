/*
 * Lists the items of one order. Elements are OrderItem when service is "Restaurants" and
 * model2.Product otherwise. Casts are safe: an element of the wrong type makes onBindViewHolder
 * return early, so a recycled row keeps the content it was last bound to. The adapter handles no
 * clicks; it inflates item_order_item rows and fills image, name, price and quantity.
 */
package com.lorravel.yallanatlob.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.model.OrderItem
import com.lorravel.yallanatlob.model2.Product
import com.squareup.picasso.Picasso

class OrderItemAdapter(
    private val context: Context,
    private val list: List<Any>,
    private val service: String,
    private val appLanguage: String
) : RecyclerView.Adapter<OrderItemAdapter.OrderItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderItemViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_item, parent, false)
        return OrderItemViewHolder(view)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: OrderItemViewHolder, position: Int) {
        if(service == "Restaurants"){
            // as? yields null on a type mismatch, and the return then leaves the holder untouched.
            val item = list[position] as? OrderItem ?: return
            // Builds a new Gson on every bind and logs the whole item as JSON.
            Log.d("OrderItemAdapter", Gson().toJson(item))
            Picasso.get().load(item.imageUrl).into(holder.imageView)
            holder.nameView.text = item.getName(appLanguage)
            holder.priceView.text = "${item.pricePerItem}${context.getString(R.string.sdg)}"
            // Clearing the provider text in both branches keeps a recycled row from showing stale
            // text.
            holder.providerView.text = ""
            // A quantity of 3 shows as "3x".
            holder.quantityView.text = "${item.quantity}x"
        } else {
            val item = list[position] as? Product ?: return
            Picasso.get().load(item.imageUrl).into(holder.imageView)
            holder.nameView.text = item.getLocalizedName(appLanguage)
            holder.priceView.text = "${item.price}${context.getString(R.string.sdg)}"
            holder.providerView.text = ""
            holder.quantityView.text = "${item.quantity}x"
        }
    }

    /**
     * Nested rather than inner because it needs no adapter state.
     */
    class OrderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.itemImage)
        val nameView: TextView = itemView.findViewById(R.id.itemName)
        val priceView: TextView = itemView.findViewById(R.id.itemPrice)
        val providerView: TextView = itemView.findViewById(R.id.itemProvider)
        val quantityView: TextView = itemView.findViewById(R.id.itemQuantity)
    }
}
