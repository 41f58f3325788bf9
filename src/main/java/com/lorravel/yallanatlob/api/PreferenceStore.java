/*
 * Persists session, settings and cart state in one private SharedPreferences file, read and
 * written through paired getters and setters. Plain values (tokens, names, flags, ids) are stored
 * directly, while areas, region, carts and the user profile are turned into JSON by a shared Gson
 * instance and parsed back on read. Every setter queues its write with apply(), so the change is
 * asynchronous on disk but visible to later reads on the same preferences. Getters fall back to
 * fixed defaults when a key is absent, and clear() wipes every key at once.
 */
package com.lorravel.yallanatlob.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lorravel.yallanatlob.model.DeliveryArea;
import com.lorravel.yallanatlob.model.Option;
import com.lorravel.yallanatlob.model.UserProfile;
import com.lorravel.yallanatlob.model2.Product;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public final class PreferenceStore {
    /**
     * Single backing store for every key below; each method opens its own editor rather than
     * batching writes.
     */
    private final SharedPreferences prefs;
    /**
     * One Gson instance handles both the toJson writes and the fromJson reads, so stored objects
     * round-trip through the same configuration.
     */
    private final Gson gson;


    public PreferenceStore(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Every PreferenceStore built with this name shares the same keys, so a value written
        // through one instance is read by any other.
        SharedPreferences sharedPreferences = context.getSharedPreferences("Yalla Natlob", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere…b\", Context.MODE_PRIVATE)");
        this.prefs = sharedPreferences;
        this.gson = new Gson();


    }


     /**
      * A null area is written as the JSON text "null", which getPharmacyArea parses back to null.
      */
     public void setPharmacyArea(@Nullable DeliveryArea value) {
        this.prefs.edit().putString("Pharmacy Area", this.gson.toJson(value)).apply();
    }

     /**
      * The list is stored as a JSON array of products and read back through PharmacyCartType so
      * its elements stay Product.
      */
     public void setPharmacyCart(@Nullable ArrayList<Product> value) {
        this.prefs.edit().putString("Pharmacy Cart", this.gson.toJson(value)).apply();
    }



       public void setRefreshToken(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("refreshToken", value).apply();
    }



       public void setRegion(@Nullable Option value) {
        this.prefs.edit().putString("region", this.gson.toJson(value)).apply();
    }

       /**
        * A null id leaves the earlier stored value untouched instead of removing it.
        */
       public void setRegionId(@Nullable Integer value) {
        if (value != null) {
            this.prefs.edit().putInt("regionId", value).apply();
        }

    }

    public boolean isComingFromHome() {
        return this.prefs.getBoolean("isComingFromHome", false);
    }

    public void setCreated( boolean value) {
        this.prefs.edit().putBoolean("isCreated", value).apply();
    }


     public void setRestaurantsArea(@Nullable Integer value) {
        if (value != null) {
            this.prefs.edit().putInt("restaurantsArea", value).apply();
        }
    }


     public void setServiceName(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("serviceName", value).apply();
    }


     public void setToken(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("token", value).apply();
    }


     /**
      * Kept beside the whole profile ("me"); nothing reads it back yet.
      */
     public void setUserId(@Nullable Integer value) {
        if (value != null) {
            this.prefs.edit().putInt("userId", value).apply();
        }
    }


     public void setUsername(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("username", value).apply();
    }


     /**
      * Falls back to the device locale's language code, for example "en" on an English locale,
      * until setLanguage stores one.
      */
     public String getLanguage() {
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
        return String.valueOf(this.prefs.getString("language", locale.getLanguage()));
    }


    /**
     * "Guest" is the fallback until setFirstName runs.
     */
    public String getFirstName() {
        return String.valueOf(this.prefs.getString("firstName", "Guest"));
    }


     /**
      * Gson returns null for a null string, so an unset key yields a null area rather than an
      * exception.
      */
     public DeliveryArea getMarketArea() {
        String value = this.prefs.getString("Market Area", null);
        return this.gson.fromJson(value, DeliveryArea.class);
    }


     public ArrayList<Product> getMarketCart() {
        String value = this.prefs.getString("Market Cart", null);
        // The TypeToken subclass keeps the Product element type, which a plain ArrayList.class
        // would lose to erasure.
        Type type = (new MarketCartType()).getType();
        return this.gson.fromJson(value, type);
    }


     /**
      * Reads the profile saved under "me" by setUser; null if none was saved.
      */
     public UserProfile getUser() {
        String value = this.prefs.getString("me", null);
        return this.gson.fromJson(value, UserProfile.class);
    }


    @Nullable
     public DeliveryArea getPharmacyArea() {
        String value = this.prefs.getString("Pharmacy Area", null);
        return this.gson.fromJson(value, DeliveryArea.class);
    }


     public ArrayList<Product> getPharmacyCart() {
        String value = this.prefs.getString("Pharmacy Cart", null);
        Type type = (new PharmacyCartType()).getType();
        return this.gson.fromJson(value, type);
    }


     public String getRefreshToken() {
        // String.valueOf turns a missing key into the four-letter text "null", not a null
        // reference.
        return String.valueOf(this.prefs.getString("refreshToken", null));
    }


    @Nullable
     public Option getRegion() {
        String value = this.prefs.getString("region", null);
        return this.gson.fromJson(value, Option.class);
    }


     public Integer getRegionId() {
        // Unset ids come back as -1, boxed into an Integer, never null.
        return this.prefs.getInt("regionId", -1);
    }


     public Integer getRestaurantsArea() {
        return this.prefs.getInt("restaurantsArea", -1);
    }


     public String getServiceName() {
        return String.valueOf(this.prefs.getString("serviceName", "Restaurants"));
    }


     public String getToken() {
        // An absent token reads as an empty string.
        return String.valueOf(this.prefs.getString("token", ""));
    }


     public String getUsername() {
        return String.valueOf(this.prefs.getString("username", "Guest"));
    }


     public boolean isComingFromArea() {
        return this.prefs.getBoolean("isComingFromArea", false);
    }


     public boolean isLoggedIn() {
        return this.prefs.getBoolean("isLoggedIn", false);
    }


     /**
      * Removes every key, including tokens, carts, login flag and language, so getters return
      * their defaults afterwards.
      */
     public void clear() {
        this.prefs.edit().clear().apply();
    }

     public void setComingFromArea(boolean value) {
        this.prefs.edit().putBoolean("isComingFromArea", value).apply();
    }


     public void setFirstName(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("firstName", value).apply();
    }


     public void setLanguage( @NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.prefs.edit().putString("language", value).apply();
    }


     public void setLoggedIn(boolean value) {
        this.prefs.edit().putBoolean("isLoggedIn", value).apply();
    }


    public  void setComingFromHome( boolean value) {
        this.prefs.edit().putBoolean("isComingFromHome", value).apply();
    }


     public void setMarketArea(@Nullable DeliveryArea value) {
        this.prefs.edit().putString("Market Area", this.gson.toJson(value)).apply();
    }


     /**
      * A null cart is stored as "null", and getMarketCart then returns null instead of an empty
      * list.
      */
     public void setMarketCart( @Nullable ArrayList<Product> value) {
        this.prefs.edit().putString("Market Cart", this.gson.toJson(value)).apply();
    }


     /**
      * The whole profile is serialized under the key "me"; getUser reads it back with
      * UserProfile.class.
      */
     public void setUser( @Nullable UserProfile value) {
        this.prefs.edit().putString("me", this.gson.toJson(value)).apply();
    }

}
