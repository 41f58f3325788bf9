/*
 * Gson-mapped product with names and descriptions in two languages, an image, a price and a
 * quantity. id and quantity are primitives and read as 0 when absent from the JSON, while a
 * missing price stays null.
 */
package com.lorravel.yallanatlob.model2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Product implements Serializable {
	@SerializedName("Dscr")
	private String description;
	@SerializedName("DscrAr")
	private String descriptionAr;
	@SerializedName("Id")
	private int id;
	@SerializedName("ImageUrl")
	private String imageUrl;
	@SerializedName("Name")
	private String name;
	@SerializedName("NameAr")
	private String nameAr;
	@SerializedName("Price")
	private Float price;
	@SerializedName("Quantity")
	private int quantity;

	public final int getId() {
		return id;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Same rule as the name: exactly "en" gives description, any other language gives
	 * descriptionAr, and null throws.
	 */
	public final String getLocalizedDescription(String language) {
		Intrinsics.checkNotNullParameter(language, "language");
		return Intrinsics.areEqual(language, "en") ? description : descriptionAr;
	}

	public final String getLocalizedName(String language) {
		Intrinsics.checkNotNullParameter(language, "language");
		return Intrinsics.areEqual(language, "en") ? name : nameAr;
	}

	public final String getName() {
		return name;
	}

	public final String getNameAr() {
		return nameAr;
	}

	public final Float getPrice() {
		return price;
	}

	public final int getQuantity() {
		return quantity;
	}

	/**
	 * quantity is the only field with a setter. It changes this instance in place with no bound or
	 * sign check, so zero or negative values are stored as given.
	 */
	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
