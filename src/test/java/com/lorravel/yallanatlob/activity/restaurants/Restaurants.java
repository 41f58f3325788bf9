/*
 * Shared first step for the restaurant and review tests: it resets the in-memory restaurant cart,
 * writes the service and area preferences, and returns the launched home screen.
 */
package com.lorravel.yallanatlob.activity.restaurants;

import android.app.Activity;

import com.google.gson.Gson;
import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.activity.HomeActivity;
import com.lorravel.yallanatlob.api.AppUtils;
import com.lorravel.yallanatlob.api.PreferenceStore;
import com.lorravel.yallanatlob.model.Option;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Steps the restaurant tests share: the service and area a user has already chosen.
 */
public final class Restaurants {
    /**
     * The private constructor keeps this holder of static steps from being instantiated.
     */
    private Restaurants() {
    }

    /**
     * Restaurants picked on the service picker and a region on the area screen, stored as
     * MainActivity and AreaActivity store them; then the home screen the picker opens. The
     * restaurant cart, kept in memory only, starts empty as after the app's start.
     */
    public static Activity home(Host host, int regionId, String regionName) {
        // A new empty list each call, because the cart lives in AppUtils' static state and would
        // otherwise keep items from an earlier test.
        AppUtils.setRestaurantCartItems(new ArrayList<>());
        PreferenceStore preferences = new PreferenceStore(RuntimeEnvironment.getApplication());
        preferences.setServiceName("Restaurants");
        // Gson fills Option's Id and Name from the JSON. regionName goes into the string as it is,
        // so it must contain no quote or backslash.
        preferences.setRegion(new Gson().fromJson("{\"Id\":" + regionId + ",\"Name\":\"" + regionName + "\"}", Option.class));
        preferences.setRestaurantsArea(regionId);
        // Preferences are written before the launch so HomeActivity finds them when it is created.
        return host.launch(HomeActivity.class);
    }
}
