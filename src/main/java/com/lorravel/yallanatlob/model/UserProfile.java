/*
 * Holds the account profile that Gson fills from the server's capitalised JSON keys, each field
 * bound by its SerializedName, and exposes it read-only through getters. The constructor sets
 * every field except the id, so an instance built in code returns null from getId, while a parsed
 * one carries the server's value. getFirstName derives a short display name from the stored full
 * name.
 */
package com.lorravel.yallanatlob.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as api/account/profile returns it, also kept whole in the session ("me").
 * The id is not in the constructor, so a profile rebuilt after a name change carries none.
 */
public final class UserProfile {
    /**
     * A boxed Integer, so a profile without an id reads as null rather than 0, whether it came
     * from the constructor or from JSON that lacks the key.
     */
    @SerializedName("Id")
    private Integer id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Email")
    private String email;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Picture")
    private String picture;
    @SerializedName("Balance")
    private float balance;
    @SerializedName("Points")
    private int points;
    @SerializedName("Address")
    private String address;

    public UserProfile(String name, String email, String phone, String picture, float balance, int points, String address) {
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.picture = picture;
        this.balance = balance;
        this.points = points;
        this.address = address;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * The name up to its first space; the whole name when it has none.
     */
    public final String getFirstName() {
        // Trims first so that leading spaces do not produce an empty first part, then splits on
        // single spaces: " First Last " gives "First". An empty or all-space name gives "", and a
        // null name returns null instead of throwing.
        return this.name == null ? null : this.name.trim().split(" ")[0];
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getPicture() {
        return this.picture;
    }

    public final float getBalance() {
        return this.balance;
    }

    public final int getPoints() {
        return this.points;
    }

    public final String getAddress() {
        return this.address;
    }
}
