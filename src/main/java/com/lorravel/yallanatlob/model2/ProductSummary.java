/*
 * Listing entry with only an id and two names. getLocalizedName returns name for exactly "en" and
 * nameAr for any other language.
 */
package com.lorravel.yallanatlob.model2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ProductSummary {
	@SerializedName("Id")
	private int id;
	@SerializedName("Name")
	private String name;
	@SerializedName("NameAr")
	private String nameAr;

	public final int getId() {
		return id;
	}

	public final String getLocalizedName(String language) {
		Intrinsics.checkNotNullParameter(language, "language");
		return Intrinsics.areEqual(language, "en") ? name : nameAr;
	}
}
