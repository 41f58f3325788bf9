/*
 * Type token that tells Gson to read a JSON pharmacy cart back as an ArrayList of Product.
 */
package com.lorravel.yallanatlob.api;

import com.google.gson.reflect.TypeToken;
import com.lorravel.yallanatlob.model2.Product;

import java.util.ArrayList;

public final class PharmacyCartType extends TypeToken<ArrayList<Product>> {
    PharmacyCartType() {
    }
}
