/*
 * Feeds pages to an auto image slider from offers, which holds RestaurantService items when the
 * service is "Restaurants" and Banner items otherwise. Each bound page loads its image through
 * Picasso with a placeholder and sets a click listener. The listener passes the position and a tag
 * string, so that SelectionListener can tell which kind of banner the index refers to.
 */
package com.lorravel.yallanatlob.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model.RestaurantService
import com.lorravel.yallanatlob.model2.Banner
import com.smarteist.autoimageslider.SliderViewAdapter
import com.squareup.picasso.Picasso

class BannerAdapter(
        context: Context,
        private val offers: List<Any>,
        private val listener: SelectionListener,
        private val service: String,
        private val appLanguage: String
) : SliderViewAdapter<BannerAdapter.BannerViewHolder>() {

    override fun getCount(): Int {
        return offers.size
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        var clickListener: View.OnClickListener? = null

        if (service == "Restaurants") {
            // An entry of the wrong type returns before anything is set. The page then keeps what
            // the layout or an earlier bind gave it, including any click listener.
            if (offers[position] !is RestaurantService) {
                return
            }

            val item: RestaurantService = offers[position] as RestaurantService

            // Only restaurant banners fill the description. Other banners leave descriptionText
            // untouched.
            holder.descriptionText.text = item.getDescription(appLanguage)

            Picasso.get().load(item.getImageUrl()).apply {
                placeholder(R.drawable.image_placeholder)
            }.into(holder.imageView)

            clickListener = View.OnClickListener {
                listener.onItemSelected(position, "Restaurants Banner")
            }
        } else {
            if (offers[position] !is Banner) {
                return
            }

            val item: Banner = offers[position] as Banner

            Picasso.get().load(item.getImageUrl()).apply {
                placeholder(R.drawable.image_placeholder)
            }.into(holder.imageView)

            clickListener = View.OnClickListener {
                listener.onItemSelected(position, "Other Service Banner")
            }
        }

        holder.itemView.setOnClickListener(clickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup): BannerViewHolder {
        // The page is inflated with no parent, so the layout params on item_banner's root are not
        // applied.
        val itemView = View.inflate(parent.context, R.layout.item_banner, null)
        return BannerViewHolder(itemView)
    }

    class BannerViewHolder(itemView: View) : SliderViewAdapter.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.img_banner)
        val descriptionText: TextView = itemView.findViewById(R.id.txt_banner_description)
    }
}
