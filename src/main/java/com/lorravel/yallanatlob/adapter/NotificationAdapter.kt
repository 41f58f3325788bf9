/*
 * Lists notifications in a RecyclerView, showing each one's date, title and body. Items arrive as
 * a List<Any> and are cast to Notification when bound. A tap on a row passes its adapter position
 * to the SelectionListener through onIndexChanged.
 */
package com.lorravel.yallanatlob.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.callback.SelectionListener
import com.lorravel.yallanatlob.model.Notification

class NotificationAdapter(
    private val context: Context,
    private val list: List<Any>,
    private val listener: SelectionListener
) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        val timestampView: TextView = itemView.findViewById(R.id.timestamp)
        val titleView: TextView = itemView.findViewById(R.id.title)
        val bodyView: TextView = itemView.findViewById(R.id.body)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * adapterPosition is NO_POSITION when the row is no longer tied to an item, such as while
         * it is being removed, and those taps are ignored.
         */
        override fun onClick(view: View) {
            val position = adapterPosition
            if (position != RecyclerView.NO_POSITION)
                listener.onIndexChanged(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_notification, parent, false)
        return NotificationViewHolder(layoutView)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = list[position] as Notification

        holder.timestampView.text  = notification.date
        holder.titleView.text      = notification.title
        holder.bodyView.text       = notification.body

        // Both colours are set for seen and unseen rows alike, so a recycled row never keeps the
        // previous notification's colours: seen gives a dark gray title and accent body, unseen
        // gives an icon-coloured title and black body.
        holder.titleView.setTextColor(if (notification.isSeen) Color.DKGRAY else ContextCompat.getColor(context, R.color.icon))
        holder.bodyView.setTextColor(if  (notification.isSeen) ContextCompat.getColor(context, R.color.accent) else Color.BLACK)
    }
}
