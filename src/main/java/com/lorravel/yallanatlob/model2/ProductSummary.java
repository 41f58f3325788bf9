package com.lorravel.yallanatlob.model2;

import j.x.d.i_2;

/**
 * Not Serializable; id is an int and holds 0 until set.
 */
public final class ProductSummary {
	@g.b.d.x.c("Id")
	private int id;
	@g.b.d.x.c("Name")
	private String name;
	@g.b.d.x.c("NameAr")
	private String nameAr;

	public final int getId() {
		return id;
	}

	public final String getLocalizedName(String language) {
		i_2.e(language, "language");
		return i_2.a(language, "en") ? name : nameAr;
	}
}
