/*
 * Displays a restaurant's address and its service availability, filled in once when the view is
 * created. setRestaurant must be called before onCreateView runs; a later call changes the field
 * but not the views already shown. Each row picks between a not-available string and an available
 * one. Each icon is tinted darkGreen when its flag is set and with the neutral icon color
 * otherwise. With no restaurant set, every row reads not available and every icon uses the icon
 * color.
 */
package com.lorravel.yallanatlob.menu;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorravel.yallanatlob.R;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.Restaurant;

import java.util.HashMap;

public final class RestaurantInfoFragment extends Fragment {
    private Restaurant restaurant;
    private PreferenceStore preferences;
    private HashMap viewCache;

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public final void setRestaurant(Restaurant restaurant) {
        this.restaurant = restaurant;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restaurant_info, container, false);
        FragmentActivity activity = requireActivity();
        // The language saved in preferences selects which address text getAddress returns, and it
        // is read again on each view creation.
        this.preferences = new PreferenceStore(activity);
        int darkGreen = ContextCompat.getColor(requireContext(), R.color.darkGreen);
        int iconColor = ContextCompat.getColor(requireContext(), R.color.icon);
        TextView addressView = view.findViewById(R.id.restaurantAddress);
        Restaurant addressSource = this.restaurant;
        String address = null;
        if (addressSource != null) {
            address = addressSource.getAddress(this.preferences.getLanguage());
        }
        // A null address, as when no restaurant is set, leaves the text view empty.
        addressView.setText(address);
        TextView walletView = view.findViewById(R.id.walletPayment);
        Restaurant walletSource = this.restaurant;
        walletView.setText((walletSource == null || !walletSource.hasOnlinePayment()) ? requireContext().getString(R.string.not_available) : requireContext().getString(R.string.available));
        TextView pickupView = view.findViewById(R.id.pickupService);
        Restaurant pickupSource = this.restaurant;
        pickupView.setText((pickupSource == null || !pickupSource.hasOnlinePayment()) ? requireContext().getString(R.string.not_available) : requireContext().getString(R.string.available));
        TextView deliveryView = view.findViewById(R.id.deliveryManagement);
        Restaurant deliverySource = this.restaurant;
        // Unlike the other rows, a member shows the app's delivery label instead of the generic
        // available string.
        deliveryView.setText((deliverySource == null || !deliverySource.isDeliveryServiceMember()) ? requireContext().getString(R.string.not_available) : getString(R.string.yalla_natlob_delivery));
        ImageView deliveryIcon = view.findViewById(R.id.deliveryIcon);
        Restaurant deliveryIconSource = this.restaurant;
        // SRC_IN replaces the icon's own colors with the chosen color while keeping its shape.
        deliveryIcon.setColorFilter((deliveryIconSource == null || !deliveryIconSource.isDeliveryServiceMember()) ? iconColor : darkGreen, PorterDuff.Mode.SRC_IN);
        ImageView pickupIcon = view.findViewById(R.id.pickupIcon);
        Restaurant pickupIconSource = this.restaurant;
        pickupIcon.setColorFilter((pickupIconSource == null || !pickupIconSource.hasOnlinePayment()) ? iconColor : darkGreen, PorterDuff.Mode.SRC_IN);
        ImageView walletIcon = view.findViewById(R.id.walletIcon);
        Restaurant walletIconSource = this.restaurant;
        walletIcon.setColorFilter((walletIconSource == null || !walletIconSource.hasOnlinePayment()) ? iconColor : darkGreen, PorterDuff.Mode.SRC_IN);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
