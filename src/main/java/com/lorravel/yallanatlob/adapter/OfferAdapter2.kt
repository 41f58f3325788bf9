/*
 * Shows discounted offers in a RecyclerView as an image, localized name, current price,
 * struck-through old price and discount percentage. The offers arrive as a List<Any> and are cast
 * to OtherService on bind, and Picasso loads each image into its row. A tap reports the row's
 * position to the SelectionListener together with the fixed label "Other Service Offers".
 */
package com.lorravel.yallanatlob.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model.OtherService
import com.squareup.picasso.Picasso

class OfferAdapter2(
    private val context: Context,
    private val offersList: List<Any>,
    private val listener: SelectionListener,
    private val appLanguage: String
) : RecyclerView.Adapter<OfferAdapter2.OfferViewHolder>() {

    inner class OfferViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val imageView: ImageView = itemView.findViewById(R.id.entryImage)
        val nameView: TextView = itemView.findViewById(R.id.entryName)
        val priceView: TextView = itemView.findViewById(R.id.entryPrice)
        val oldPriceView: TextView = itemView.findViewById(R.id.entryOldPrice)
        val discountView: TextView = itemView.findViewById(R.id.discountPercentage)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * A position of NO_POSITION, seen when the row is detached from its item, is not reported.
         */
        override fun onClick(view: View) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION)
                listener.onItemSelected(position, "Other Service Offers")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_sales, parent, false)
        return OfferViewHolder(layoutView)
    }

    override fun getItemCount() = offersList.size

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        // An element that is not an OtherService fails this cast with a ClassCastException.
        val offer = offersList[position] as OtherService

        // Strike-through is added to the paint flags already set, such as anti-aliasing.
        holder.oldPriceView.paintFlags = holder.oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG

        // Picasso is asked for the image on every bind, so a recycled row requests the new offer's
        // picture into the same ImageView.
        Picasso.get().load(offer.imageUrl).into(holder.imageView)
        holder.nameView.text            = offer.getName(appLanguage)
        holder.priceView.text           = "${offer.price}${context.getString(R.string.sdg)}"
        holder.oldPriceView.text        = "${offer.oldPrice}${context.getString(R.string.sdg)}"
        // The percentage is shown as stored with a percent sign appended, so 20 becomes "20%".
        holder.discountView.text        = "${offer.discountPercentage}%"
    }
}
