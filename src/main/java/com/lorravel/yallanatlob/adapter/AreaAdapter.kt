/*
 * Binds a list that holds either Option or DeliveryArea items into rows of a name and a price, and
 * reports each tap to the SelectionListener by position. Constructor values pick the mode. When
 * regionMode is off and the service is "Restaurants", rows show Option names with the price
 * hidden. Otherwise rows show DeliveryArea names with a fee or a not-available text. An item of
 * the other type is skipped in binding, so its row keeps whatever it showed before.
 */
package com.lorravel.yallanatlob.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model.DeliveryArea
import com.lorravel.yallanatlob.model.Option

class AreaAdapter(
        private val context: Context,
        private val regionMode: Boolean,
        private val items: List<Any>,
        private val listener: SelectionListener,
        private val service: String,
        private val appLanguage: String
) : RecyclerView.Adapter<AreaAdapter.AreaViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return AreaViewHolder(layoutInflater.inflate(R.layout.item_area, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: AreaViewHolder, position: Int) {
        // Both values are fixed, so every row takes the same branch. For example, regionMode false
        // with "Restaurants" gives Option rows, while regionMode true gives area rows whatever the
        // service.
        if (!regionMode && service == "Restaurants") {
            if (items[position] is Option) {
                val item: Option = items[position] as Option

                holder.nameText.text = item.getName(appLanguage)
                holder.priceText.visibility = View.GONE
            }
        } else {
            if (items[position] is DeliveryArea) {
                val area: DeliveryArea = items[position] as DeliveryArea
                holder.nameText.text = area.getName(appLanguage)
                holder.priceText.visibility = View.VISIBLE

                val isCovered = area.isCovered()
                // A covered area shows the fee's toString followed directly by the currency
                // string, with no space. An area that is not covered shows not_available.
                holder.priceText.text = if (isCovered) {
                    area.getDeliveryFee().toString() + context.getString(R.string.sdg)
                } else {
                    context.getString(R.string.not_available)
                }
            }
        }
    }

    inner class AreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val nameText: TextView = itemView.findViewById(R.id.areaName)
        val priceText: TextView = itemView.findViewById(R.id.areaPrice)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // adapterPosition is NO_POSITION while the row's place in the data is unknown, for
            // example during a removal. A tap at that moment is dropped.
            val position: Int = adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                listener.onIndexChanged(position)
            }
        }
    }
}
