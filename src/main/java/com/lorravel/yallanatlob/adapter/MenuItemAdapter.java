/*
 * Shows restaurant menu items or store products in a RecyclerView and lets the user add, raise,
 * lower or remove each row in a cart kept in shared lists reached through AppUtils. The service
 * name read from the preference store picks the path at each step: "Restaurants" works with
 * MenuItem rows wrapped in CartItem entries, and other services work with Product rows. For
 * "Market" and "Pharmacy" the product cart is also saved back through the store after each change.
 * bind fills the holder's quantity, menuItem, product and cart fields from the row and its
 * matching cart entry, and the plus and minus handlers then change those fields and the cart and
 * refresh the host activity's cart badge.
 */
package com.lorravel.yallanatlob.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.activity.otherServices.ProductsActivity;
import com.lorravel.yallanatlob.activity.otherServices.SearchProductsActivity;
import com.lorravel.yallanatlob.activity.restaurants.RestaurantDetailsActivity;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.callback.SelectionListener;
import com.lorravel.yallanatlob.model.CartItem;
import com.lorravel.yallanatlob.model.MenuItem;
import com.lorravel.yallanatlob.model.Restaurant;
import com.lorravel.yallanatlob.model2.Product;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class MenuItemAdapter extends RecyclerView.Adapter<MenuItemAdapter.MenuItemViewHolder> {

    /**
     * Supplies the service name and language on every bind and click, and stores the Market and
     * Pharmacy carts after they change.
     */
    private final @NonNull
    PreferenceStore preferences;

    /**
     * Also treated as the host activity: the open check and badge refreshes cast it to an Activity
     * after instanceof checks.
     */
    private final Context context;

    /**
     * Holds MenuItem or Product objects. An element that is not of the type the current service
     * expects leaves the row's image, name and price as they were.
     */
    private @NonNull
    List<?> items;

    /**
     * Receives the adapter position of a tapped row when the service is not "Restaurants".
     */
    private final SelectionListener clickHandler;

    /**
     * No list is set here, so getItemCount reports zero until setItems is called.
     */
    public MenuItemAdapter(Context context, SelectionListener clickHandler, @NonNull PreferenceStore preferenceStore) {
        this.context = context;
        this.clickHandler = clickHandler;
        this.preferences = preferenceStore;
    }

    @NonNull
    @Override
    public MenuItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View itemView = inflater.inflate(R.layout.item_menu_item, parent,
                        false);

        return new MenuItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemViewHolder holder, int position) {

        holder.bind(items.get(position));

    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     * getItemId likewise returns the position, so ids follow position rather than content.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Keeps the given list reference. The full refresh rebinds every row, and each bind reads the
     * cart again.
     */
    public void setItems(@NonNull List<?> itemList) {
        items = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;

    }

    /**
     * MAIN HOLDER - to control the item in the list
     */
    public final class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;

        private final TextView nameText;

        private final TextView priceText;

        private final TextView quantityText;

        private final ImageButton plusButton;

        private final ImageButton minusButton;

        /**
         * Count shown in the row. Zero means the item is not in the cart. bind sets it, and the
         * plus and minus handlers change it.
         */
        private int quantity;

        /**
         * After bind finds the product in a cart, this points to the cart's Product object rather
         * than the list's, so later quantity changes go to the cart entry.
         */
        private Product product;

        private MenuItem menuItem;

        /**
         * bind creates a new entry for each restaurant row and swaps it for the existing cart
         * entry with the same id when one is found.
         */
        private CartItem cart;

        public MenuItemViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.itemImage);
            nameText = itemView.findViewById(R.id.itemName);
            priceText = itemView.findViewById(R.id.txt_item_price);
            quantityText = itemView.findViewById(R.id.txt_item_quantity);
            plusButton = itemView.findViewById(R.id.btn_plus_qty);

            minusButton = itemView.findViewById(R.id.btn_minus_qty);

            // In Restaurants a tap flips the expanded flag and redraws the row, so bind picks 150
            // dp instead of 90 dp; other services hand the position to the listener.
            itemView.setOnClickListener(v -> {

                if ("Restaurants".equals(preferences.getServiceName())) {

                    menuItem.setExpanded(!menuItem.isExpanded());
                    notifyItemChanged(getAdapterPosition());

                } else {
                    clickHandler.onIndexChanged(getAdapterPosition());
                }

            });

            plusButton.setOnClickListener(v -> {
                // The open check runs only for Restaurants inside RestaurantDetailsActivity. A
                // closed restaurant gets a snackbar and returns before any quantity or cart
                // change.
                if ("Restaurants".equals(preferences.getServiceName()) && (context instanceof RestaurantDetailsActivity)) {
                    Restaurant restaurant = ((RestaurantDetailsActivity) context).getRestaurant();
                    if (!restaurant.isOpen()) {
                        AppUtils.showSnackbar(context, v, context.getString(R.string.restaurant_close_now));

                        return;
                    }
                }


                // The cart changes before the badge refresh below, so the badge reads the new
                // contents.
                incrementQuantity();

                // Restaurant badges refresh only inside RestaurantDetailsActivity, other services
                // only inside SearchProductsActivity or ProductsActivity. Any other host returns
                // without a badge update, though the cart has already changed.
                if ("Restaurants".equals(preferences.getServiceName())) {
                    if (!(context instanceof RestaurantDetailsActivity)) return;

                    ImageView badge = ((Activity) context).findViewById(R.id.badge);
                    AppUtils.updateCartBadge(badge, preferences.getServiceName());

                } else if (context instanceof SearchProductsActivity) {
                    ImageView badge = ((Activity) context).findViewById(R.id.badge);
                    AppUtils.updateCartBadge(badge, preferences.getServiceName());

                } else if (context instanceof ProductsActivity) {
                    ImageView badge = ((Activity) context).findViewById(R.id.badge);
                    AppUtils.updateCartBadge(badge, preferences.getServiceName());

                } else return;


            });

            minusButton.setOnClickListener(v -> {

                // There is no open check on the way down; the count drops first, then the same
                // badge rules as the plus button apply.
                decrementQuantity();


                if ("Restaurants".equals(preferences.getServiceName())) {
                    if (!(context instanceof RestaurantDetailsActivity)) return;

                    ImageView badge = ((Activity) context).findViewById(R.id.badge);
                    AppUtils.updateCartBadge(badge, preferences.getServiceName());

                } else if (context instanceof SearchProductsActivity) {
                    ImageView badge = ((Activity) context).findViewById(R.id.badge);
                    AppUtils.updateCartBadge(badge, preferences.getServiceName());

                } else if (context instanceof ProductsActivity) {
                    ImageView badge = ((Activity) context).findViewById(R.id.badge);
                    AppUtils.updateCartBadge(badge, preferences.getServiceName());

                } else return;


            });
        }

        public void bind(@NonNull Object item) {

            // A switch on a String throws NullPointerException when the value is null, so the
            // service name must be set before rows bind.
            switch (preferences.getServiceName()) {

                case "Restaurants":

                    if (item instanceof MenuItem) {
                        menuItem = (MenuItem) item;

                        // Starts with the menu item's own quantity. It is kept only when no cart
                        // entry matches, and addToCart then sets its qty to 1.
                        cart = new CartItem(menuItem.getQuantity(), menuItem);

                        Picasso.get().load(menuItem.getPhoto())
                                .into(imageView);

                        nameText.setText(menuItem.getName(preferences.getLanguage()));
                        // The price is followed directly by the currency text from resources.
                        priceText.setText(String.valueOf(menuItem.getPrice()) + context.getString(R.string.sdg));

                        boolean exists = true;

                        // The flag stays true when the cart is empty or no entry has this id.
                        // False means the item is already in the cart, and cart is that entry.
                        for (CartItem cartItem : AppUtils.getRestaurantCartItems()) {
                            exists = cartItem.getItem().getId() != menuItem.getId();
                            if (!exists) {
                                cart = cartItem;
                                break;
                            }
                        }

                        if (exists) {
                            quantity = 0;
                            hideQuantityControls();
                        } else {
                            // The shown count comes from the cart entry, so a menu loaded again
                            // shows what the cart already holds.
                            quantity = cart.getQty();
                            showQuantityControls();
                        }


                        // Collapsed rows are 90 dp and expanded rows 150 dp. applyDimension
                        // multiplies by screen density, so at density 2.0 these become 180 px and
                        // 300 px. The int cast drops any fraction.
                        float dpHeight = 90;

                        if (menuItem.isExpanded()) {

                            dpHeight = 150;

                        }

                        Resources r = context.getResources();

                        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                dpHeight, r.getDisplayMetrics());

                        // The height is written straight into the existing layout params; the
                        // expand tap's notifyItemChanged is what brings the row back here.
                        itemView.getLayoutParams().height = (int) px;


                    }
                    break;

                default:
                    if (item instanceof Product) {
                        // Both names point to the list's Product until a cart match replaces
                        // product further down.
                        Product pro = product = (Product) item;

                        Picasso.get().load(pro.getImageUrl())
                                .into(imageView);

                        nameText.setText(pro.getLocalizedName(preferences.getLanguage()));
                        priceText.setText(pro.getPrice() + context.getString(R.string.sdg));

                        boolean exists = true;

                        // Pharmacy searches the pharmacy cart; every other non-restaurant service,
                        // Market included, searches the market cart. Items match by id.
                        if ("Pharmacy".equals(preferences.getServiceName())) {

                            for (Product product : AppUtils.getPharmacyCartItems()) {

                                exists = product.getId() != pro.getId();
                                if (!exists)
                                    break;
                            }

                        } else {
                            for (Product cartProduct : AppUtils.getMarketCartItems()) {

                                exists = cartProduct.getId() != pro.getId();
                                if (!exists)
                                    break;
                            }
                        }

                        if (exists) {
                            quantity = 0;
                            hideQuantityControls();
                        } else {

                            // A second pass fetches the matching cart object by index. The first
                            // pass found the id in the same list, so index is set here.
                            Product cartItemProduct;

                            if ("Pharmacy".equals(preferences.getServiceName())) {
                                int index = -1;
                                int i = 0;
                                for (Product product : AppUtils.getPharmacyCartItems()) {

                                    if (product.getId() == pro.getId()) {
                                        index = i;
                                        break;
                                    }
                                    i++;
                                }

                                cartItemProduct = AppUtils.getPharmacyCartItems().get(index);

                            } else {
                                int index = -1;
                                int i = 0;
                                for (Product product : AppUtils.getMarketCartItems()) {

                                    if (product.getId() == pro.getId()) {
                                        index = i;
                                        break;
                                    }
                                    i++;
                                }

                                cartItemProduct = AppUtils.getMarketCartItems().get(index);
                            }

                            // Later setQuantity calls now change the object held in the cart, and
                            // the shown count comes from that entry.
                            product = cartItemProduct;
                            quantity = product.getQuantity();
                            showQuantityControls();

                        }


                    }

                    break;
            }

            // Runs even when the item type did not match, in which case the holder's previous
            // quantity is shown.
            quantityText.setText(String.valueOf(quantity));
        }

        /**
         * From 0 the item goes into the cart with a count of 1; otherwise the count rises by one.
         * For example, 2 becomes 3 and the matching cart entry is rewritten.
         */
        public void incrementQuantity() {
            if (quantity == 0) {
                addToCart();
            } else {
                quantity = quantity + 1;
                updateCart();
            }
        }

        /**
         * A count of 1 or less removes the row from the cart and sets it to 0. A higher count
         * drops by one, so 3 becomes 2.
         */
        public void decrementQuantity() {
            if (quantity <= 1) {
                removeFromCart();
            } else {
                quantity = quantity - 1;
                updateCart();
            }
        }


        /**
         * Appends without checking for an existing entry, so callers rely on quantity 0 meaning
         * the item is absent. Service names other than the three handled here only update the text
         * and controls.
         */
        private void addToCart() {


            quantity = 1;
            quantityText.setText(String.valueOf(quantity));


            switch (preferences.getServiceName()) {

                case "Restaurants":

                    // Menu item and cart entry get the same count, so the entry matches what the
                    // row shows.
                    menuItem.setQuantity(quantity);
                    cart.setQty(quantity);
                    cart.setItem(menuItem);

                    AppUtils.getRestaurantCartItems().add(cart);

                    break;

                case "Market":

                    product.setQuantity(quantity);
                    AppUtils.getMarketCartItems().add(product);
                    // The whole market list is written back after each add so the stored cart
                    // matches the shared list.
                    preferences.setMarketCart(AppUtils.getMarketCartItems());

                    break;
                case "Pharmacy":

                    product.setQuantity(quantity);
                    AppUtils.getPharmacyCartItems().add(product);
                    preferences.setPharmacyCart(AppUtils.getPharmacyCartItems());
                    break;

                default:
                    break;
            }

            showQuantityControls();
        }


        /**
         * Finds the entry with this row's id and removes it by index. When the cart is empty,
         * nothing is removed and quantity is left unchanged, yet the controls are still hidden.
         */
        private void removeFromCart() {


            int pos = -1;

            switch (preferences.getServiceName()) {

                case "Restaurants":

                    if (!AppUtils.getRestaurantCartItems().isEmpty()) {
                        quantity = 0;

                        int i = 0;
                        for (CartItem cartItem : AppUtils.getRestaurantCartItems()) {


                            if (cartItem.getItem().getId() == menuItem.getId()) {
                                pos = i;
                                break;
                            }
                            i++;
                        }

                        // remove(int) removes by position, not by object.
                        AppUtils.getRestaurantCartItems().remove(pos);

                    }
                    break;

                case "Market":

                    if (!AppUtils.getMarketCartItems().isEmpty()) {
                        quantity = 0;

                        int i = 0;
                        for (Product cartProduct : AppUtils.getMarketCartItems()) {

                            if (cartProduct.getId() == product.getId()) {
                                pos = i;
                                break;
                            }
                            i++;

                        }
                        AppUtils.getMarketCartItems().remove(pos);
                        // The stored market cart is rewritten after the removal.
                        preferences.setMarketCart(AppUtils.getMarketCartItems());
                    }

                    break;
                case "Pharmacy":

                    if (!AppUtils.getPharmacyCartItems().isEmpty()) {
                        quantity = 0;

                        int i = 0;
                        for (Product cartProduct : AppUtils.getPharmacyCartItems()) {

                            if (cartProduct.getId() == product.getId()) {
                                pos = i;
                                break;
                            }
                            i++;

                        }
                        AppUtils.getPharmacyCartItems().remove(pos);
                        preferences.setPharmacyCart(AppUtils.getPharmacyCartItems());
                    }

                    break;

                default:
                    break;
            }

            hideQuantityControls();
        }


        /**
         * Writes the new count into the row's model, then replaces the cart entry with the same id
         * by the holder's object. If no entry matches, addToCart runs and resets the count: a row
         * showing 2 whose entry is gone goes to 3, then back to 1.
         */
        private void updateCart() {

            quantityText.setText(String.valueOf(quantity));

            int pos = -1;

            switch (preferences.getServiceName()) {

                case "Restaurants":

                    // Declared in the first case and reused by the later ones, since all cases of
                    // a switch share one scope; each case resets it to 0.
                    int i = 0;
                    menuItem.setQuantity(quantity);
                    cart.setQty(quantity);
                    cart.setItem(menuItem);

                    for (CartItem cartItem : AppUtils.getRestaurantCartItems()) {

                        if (cartItem.getItem().getId() == menuItem.getId()) {
                            pos = i;
                            break;
                        }
                        i++;

                    }

                    if (pos != -1) {
                        // The holder's cart object replaces whatever object was stored at that
                        // position.
                        AppUtils.getRestaurantCartItems().set(pos, cart);
                    } else {
                        addToCart();

                    }

                    break;

                case "Market":
                    i = 0;
                    product.setQuantity(quantity);

                    for (Product cartProduct : AppUtils.getMarketCartItems()) {

                        if (cartProduct.getId() == product.getId()) {
                            pos = i;
                            break;
                        }
                        i++;

                    }

                    if (pos != -1) {
                        AppUtils.getMarketCartItems().set(pos, product);
                        preferences.setMarketCart(AppUtils.getMarketCartItems());
                    } else {
                        addToCart();

                    }
                    break;

                case "Pharmacy":
                    i = 0;
                    product.setQuantity(quantity);

                    for (Product cartProduct : AppUtils.getPharmacyCartItems()) {

                        if (cartProduct.getId() == product.getId()) {
                            pos = i;
                            break;
                        }
                        i++;

                    }

                    if (pos != -1) {
                        AppUtils.getPharmacyCartItems().set(pos, product);
                        // The pharmacy list is stored again after the replaced entry.
                        preferences.setPharmacyCart(AppUtils.getPharmacyCartItems());
                    } else {
                        addToCart();

                    }

                    break;


                default:
                    break;
            }
        }

        /**
         * Collapsed look for items not in the cart: only the plus button shows, on the background
         * tint with a label-coloured icon.
         */
        private void hideQuantityControls() {

            ColorStateList buttonColor = ContextCompat.getColorStateList(context, R.color.background);
            int color = ContextCompat.getColor(context, R.color.label);

            minusButton.setVisibility(View.GONE);
            quantityText.setVisibility(View.GONE);

            plusButton.setBackgroundTintList(buttonColor);
            plusButton.setColorFilter(color);
        }

        /**
         * Look for items in the cart: the minus button and count appear, and the plus button turns
         * accent-coloured with a white icon.
         */
        private void showQuantityControls() {

            ColorStateList buttonColor = ContextCompat.getColorStateList(context, R.color.accent);
            int color = ContextCompat.getColor(context, R.color.white);

            minusButton.setVisibility(View.VISIBLE);
            quantityText.setVisibility(View.VISIBLE);


            plusButton.setBackgroundTintList(buttonColor);
            plusButton.setColorFilter(color);

        }
    }
}
