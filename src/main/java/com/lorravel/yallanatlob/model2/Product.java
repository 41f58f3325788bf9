package com.lorravel.yallanatlob.model2;

import j.x.d.i_2;

import java.io.Serializable;

/**
 * id and quantity are int and hold 0 until set, while price is a Float that can stay null.
 */
public final class Product implements Serializable {
	@g.b.d.x.c("Dscr")
	private String description;
	@g.b.d.x.c("DscrAr")
	private String descriptionAr;
	@g.b.d.x.c("Id")
	private int id;
	@g.b.d.x.c("ImageUrl")
	private String imageUrl;
	@g.b.d.x.c("Name")
	private String name;
	@g.b.d.x.c("NameAr")
	private String nameAr;
	@g.b.d.x.c("Price")
	private Float price;
	@g.b.d.x.c("Quantity")
	private int quantity;

	public final int getId() {
		return id;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns description only when the check against "en" passes, otherwise descriptionAr.
	 */
	public final String getLocalizedDescription(String language) {
		i_2.e(language, "language");
		return i_2.a(language, "en") ? description : descriptionAr;
	}

	public final String getLocalizedName(String language) {
		i_2.e(language, "language");
		return i_2.a(language, "en") ? name : nameAr;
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
	 * This is the only setter. It accepts any int, including zero and negatives.
	 */
	public final void setQuantity(int i) {
		quantity = i;
	}
}
