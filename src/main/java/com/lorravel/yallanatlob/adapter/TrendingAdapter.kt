/*
 * Shows trending entries as rows of an image, a name and a second line. The entries are
 * RestaurantItem objects when the service is "Restaurants" and ServiceItem objects otherwise. The
 * image is sized into a square from the screen width each time a row is bound. The second line
 * holds the restaurant name for restaurant items and the price with the currency for service
 * items. Taps go to the SelectionListener by adapter position.
 */
package com.lorravel.yallanatlob.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model.RestaurantItem
import com.lorravel.yallanatlob.model.ServiceItem
import com.squareup.picasso.Picasso

class TrendingAdapter(
        private val context: Context, private val trendingEntries: List<Any>,
        private val listener: SelectionListener,
        private val service: String,
        private val appLanguage: String
) : RecyclerView.Adapter<TrendingAdapter.TrendingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TrendingViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return TrendingViewHolder(layoutInflater.inflate(R.layout.item_trending_entry, parent, false))
    }

    override fun getItemCount(): Int {
        return trendingEntries.size
    }

    override fun onBindViewHolder(holder: TrendingViewHolder, position: Int) {
        if (service == "Restaurants") {
            // An entry of the other type in the list makes this cast throw a ClassCastException.
            // The service-item branch below casts the same way.
            val entry = trendingEntries[position] as RestaurantItem

            // Width and height take the same value, so the image is square. They are set on every
            // bind, which also resizes recycled rows.
            holder.imageView.layoutParams.width = itemSize
            holder.imageView.layoutParams.height = itemSize

            Picasso.get().load(entry.getImageUrl())
                .into(holder.imageView)
            holder.nameText.text = entry.getName(appLanguage)
            holder.restaurantNameText.text = entry.getRestaurantName(appLanguage)
        } else {
            val item: ServiceItem = trendingEntries[position] as ServiceItem

            holder.imageView.layoutParams.width = itemSize
            holder.imageView.layoutParams.height = itemSize

            Picasso.get().load(item.getImageUrl())
                .into(holder.imageView)
            holder.nameText.text = item.getName(appLanguage)
            // For service items this view holds the price followed directly by the currency
            // string, not a restaurant name.
            holder.restaurantNameText.text = item.getPrice().toString() + context.getString(R.string.sdg)
        }
    }

    /**
     * Computed again on each access from the current screen width: half the width in pixels minus
     * 120 pixels. For example, 1080 px gives 540 − 120 = 420 px.
     */
    private val itemSize: Int
        get() {
            val displayMetrics = context.resources.displayMetrics
            return displayMetrics.widthPixels / 2 - 120
        }

    inner class TrendingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val imageView: ImageView = itemView.findViewById(R.id.img_entry)
        val nameText: TextView = itemView.findViewById(R.id.txt_entry_name)
        val restaurantNameText: TextView = itemView.findViewById(R.id.txt_entry_restaurant_name)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            val position: Int = adapterPosition
            // A tap that comes while the row has no adapter position is dropped, so the listener
            // only gets valid indexes.
            if (position != RecyclerView.NO_POSITION) {
                listener.onIndexChanged(position)
            }
        }
    }
}
