/*
 * Shows the cart for one service in a RecyclerView and lets each row change its quantity. The
 * adapter keeps no list of its own. The service string picks which shared AppUtils list
 * (restaurant, market or pharmacy) supplies the count and the rows. It also picks the element type
 * the holder casts to: CartItem for "Restaurants" and Product otherwise. Plus and minus taps edit
 * that shared list through the holder's cart methods, then call listener.onRefresh so the owner
 * can react to the changed cart.
 */
package com.lorravel.yallanatlob.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorravel.yallanatlob.R
import com.lorravel.yallanatlob.api.AppUtils
import com.lorravel.yallanatlob.callback.RefreshListener
import com.lorravel.yallanatlob.model.CartItem
import com.lorravel.yallanatlob.model2.Product
import com.squareup.picasso.Picasso

class CartAdapter(
    private val context: Context,
    private val listener: RefreshListener,
    private val service: String,
    private val appLanguage: String
) : RecyclerView.Adapter<CartAdapter.CartViewHolder>() {

    /**
     * Holds the row being shown and its quantity, so the add, update and remove methods know which
     * list entry to touch; bind must run before any button tap because cartItem is lateinit.
     */
    inner class CartViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val imageView: ImageView = itemView.findViewById(R.id.itemImage)
        private val nameView: TextView = itemView.findViewById(R.id.itemName)
        private val priceView: TextView = itemView.findViewById(R.id.txt_item_price)
        private val quantityView: TextView = itemView.findViewById(R.id.txt_item_quantity)
        private val plusButton: ImageButton = itemView.findViewById(R.id.btn_plus_qty)
        private val minusButton: ImageButton = itemView.findViewById(R.id.btn_minus_qty)

        private lateinit var cartItem: Any
        // 0 means the item is not in the cart
        private var quantity = 0

        /**
         * Each tap changes the shared list first and only then calls onRefresh, so the listener
         * sees the cart after the change.
         */
        init {
            plusButton.setOnClickListener {
                increment()
                listener.onRefresh()
            }
            minusButton.setOnClickListener {
                decrement()
                listener.onRefresh()
            }
        }

        /**
         * Takes the quantity from the element itself (qty for a CartItem, quantity for a Product),
         * so a recycled holder starts from what the shared list holds, not from the last row it
         * showed.
         */
        fun bind(cartItem: Any) {
            this.cartItem = cartItem

            val price: Any

            // Only "Restaurants" rows are CartItem; every other service value, including an
            // unexpected one, is cast to Product.
            if (service == "Restaurants") {
                cartItem as CartItem
                quantity = cartItem.qty
                Picasso.get().load(cartItem.item.photo).into(imageView)
                nameView.text = cartItem.item.getName(appLanguage)
                price = cartItem.item.price
            }
            else {
                cartItem as Product
                quantity = cartItem.quantity
                Picasso.get().load(cartItem.imageUrl).into(imageView)
                nameView.text = cartItem.getLocalizedName(appLanguage)
                price = cartItem.price
            }

            // The price is followed directly by the R.string.sdg text, with no space between them.
            priceView.text = "${price}${context.getString(R.string.sdg)}"
            quantityView.text = quantity.toString()

            // A bound row starts with the minus button and count shown; showAddButton is reached
            // only through removal.
            showQuantityControls()
        }

        /**
         * Starts the row at quantity 1 and appends it to the list for the current service.
         */
        fun addToCart() {
            quantity = 1
            quantityView.text = quantity.toString()

            if (service == "Restaurants") {
                val cartItem = this.cartItem as CartItem
                // Restaurant entries are stored as a new CartItem carrying the quantity, while
                // Product entries below get their quantity field set and are added as they are.
                AppUtils.restaurantCartItems.add(CartItem(quantity, cartItem.item))
            }
            else if (service == "Market" || service == "Pharmacy") {
                val cartItem = this.cartItem as Product
                cartItem.quantity = quantity

                if (service == "Market")
                    AppUtils.marketCartItems.add(cartItem)
                else
                    AppUtils.pharmacyCartItems.add(cartItem)
            }

            showQuantityControls()
        }

        /**
         * At quantity 0 a tap adds the row at 1; otherwise, for example, 2 becomes 3 and the list
         * entry is rewritten.
         */
        fun increment() {
            if (quantity == 0)
                addToCart()
            else {
                quantity++
                updateCartItem()
            }
        }

        /**
         * At 1 a tap removes the row and resets the quantity to 0; at 3 it drops to 2 and the list
         * entry is rewritten.
         */
        fun decrement() {
            if (quantity == 1)
                removeCartItem()
            else {
                quantity--
                updateCartItem()
            }
        }

        /**
         * Finds the entry by id rather than by adapter position, then writes the new quantity back
         * into the list.
         */
        private fun updateCartItem() {
            quantityView.text = quantity.toString()

            var position = -1

            if (service == "Restaurants") {
                val cartItem = this.cartItem as CartItem
                position = AppUtils.restaurantCartItems.indexOfFirst { it.item.id == cartItem.item.id }
                // The restaurant entry's quantity changes by swapping in a fresh CartItem, not by
                // editing the old one.
                AppUtils.restaurantCartItems[position] = CartItem(quantity, cartItem.item)
                return
            }
            else if (service == "Market" || service == "Pharmacy") {
                val cartItem = this.cartItem as Product
                cartItem.quantity = quantity

                if (service == "Market") {
                    position = AppUtils.marketCartItems.indexOfFirst { it.id == cartItem.id }
                    AppUtils.marketCartItems[position] = cartItem
                }
                else {
                    position = AppUtils.pharmacyCartItems.indexOfFirst { it.id == cartItem.id }
                    AppUtils.pharmacyCartItems[position] = cartItem
                }
            }
        }

        /**
         * Each branch runs only when that service's list has entries; resetting quantity to 0
         * sends the next plus tap through addToCart.
         */
        private fun removeCartItem() {
            var position = -1

            if (service == "Restaurants" && AppUtils.restaurantCartItems.isNotEmpty()) {
                val cartItem = this.cartItem as CartItem
                quantity = 0
                position = AppUtils.restaurantCartItems.indexOfFirst { it.item.id == cartItem.item.id }
                AppUtils.restaurantCartItems.removeAt(position)
            }
            else if (service == "Market" && AppUtils.marketCartItems.isNotEmpty()) {
                val cartItem = this.cartItem as Product
                quantity = 0
                position = AppUtils.marketCartItems.indexOfFirst { it.id == cartItem.id }
                AppUtils.marketCartItems.removeAt(position)
            }
            else if (service == "Pharmacy" && AppUtils.pharmacyCartItems.isNotEmpty()) {
                val cartItem = this.cartItem as Product
                quantity = 0
                position = AppUtils.pharmacyCartItems.indexOfFirst { it.id == cartItem.id }
                AppUtils.pharmacyCartItems.removeAt(position)
            }

            showAddButton()
        }

        /**
         * Shows the minus button and count, and tints the plus button with the accent background
         * and a white icon.
         */
        fun showQuantityControls() {
            minusButton.visibility = View.VISIBLE
            quantityView.visibility = View.VISIBLE

            val backColor = ContextCompat.getColorStateList(context, R.color.accent)
            val frontColor = ContextCompat.getColor(context, R.color.white)

            plusButton.backgroundTintList = backColor
            plusButton.setColorFilter(frontColor)
        }

        /**
         * INVISIBLE hides the minus button and count but keeps their space in the row; the plus
         * button takes the background and label colours.
         */
        fun showAddButton() {
            minusButton.visibility = View.INVISIBLE
            quantityView.visibility = View.INVISIBLE

            val backColor = ContextCompat.getColorStateList(context, R.color.background)
            val frontColor = ContextCompat.getColor(context, R.color.label)

            plusButton.backgroundTintList = backColor
            plusButton.setColorFilter(frontColor)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val layoutView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_menu_item, parent, false)
        return CartViewHolder(layoutView)
    }

    /**
     * An unrecognised service name gives zero rows.
     */
    override fun getItemCount() = when (service) {
        "Restaurants" -> AppUtils.restaurantCartItems.size
        "Pharmacy" -> AppUtils.pharmacyCartItems.size
        "Market" -> AppUtils.marketCartItems.size
        else -> 0
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        // Rows are read from the shared list at bind time, so the holder shows whatever element
        // sits at that position now.
        val item = when (service) {
            "Pharmacy" -> AppUtils.pharmacyCartItems[position]
            "Restaurants" -> AppUtils.restaurantCartItems[position]
            "Market" -> AppUtils.marketCartItems[position]
            else -> AppUtils.pharmacyCartItems[position]
        }

        holder.bind(item)
    }
}
