/*
 * Gson-mapped shop category with an id, an image and names in two languages, and it is
 * Serializable. Value equality and hashing use the id, both names and the image in the same order,
 * so equal categories always get equal hash codes.
 */
package com.lorravel.yallanatlob.model2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Category implements Serializable {
@SerializedName("Id")
	private Integer id;
@SerializedName("Image")
	private String image;
@SerializedName("Name")
	private String name;
@SerializedName("NameAr")
	private String nameAr;

    public final Integer getId() {
	return id;
}

    public final String getImage() {
	return image;
}

    /**
     * Only the exact string "en" selects the English name. Any other value, such as "EN" or
     * "en-US", returns nameAr, and a null language throws before the comparison.
     */
    public final String getLocalizedName(String language) {
	Intrinsics.checkNotNullParameter(language, "language");
	return Intrinsics.areEqual(language, "en") ? name : nameAr;
}

@Override
public boolean equals(Object other) {
	if (this != other) {
		if (other instanceof Category) {
			Category category = (Category) other;
			if (Intrinsics.areEqual(id, category.id) && Intrinsics.areEqual(name, category.name) && Intrinsics.areEqual(nameAr, category.nameAr) && Intrinsics.areEqual(image, category.image)) {
				return true;
			}
		}
		return false;
	}
	return true;
}

@Override
public int hashCode() {
	Integer num = id;
	int i = (num != null ? num.hashCode() : 0) * 31;
	String str = name;
	// Each step multiplies by 31 before adding the next field. With id 2 and every other field
	// null, the result is 2*31*31*31 = 59582.
	int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
	String str2 = nameAr;
	int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
	String str3 = image;
	return hashCode2 + (str3 != null ? str3.hashCode() : 0);
}

@Override
public String toString() {
	return "Category(Id=" + id + ", Name=" + name + ", NameAr=" + nameAr + ", Image=" + image + ")";
}
}
