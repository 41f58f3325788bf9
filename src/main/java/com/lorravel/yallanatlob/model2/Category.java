package com.lorravel.yallanatlob.model2;

import j.x.d.i_2;

import java.io.Serializable;

/**
 * Serializable. equals and hashCode both use id, name, nameAr and image, in that order rather than
 * declaration order.
 */
public final class Category implements Serializable {
@g.b.d.x.c("Id")
	private Integer id;
@g.b.d.x.c("Image")
	private String image;
@g.b.d.x.c("Name")
	private String name;
@g.b.d.x.c("NameAr")
	private String nameAr;

    public final Integer getId() {
	return id;
}

    public final String getImage() {
	return image;
}

    /**
     * Returns name when the check against "en" passes and nameAr for any other language; no other
     * language has its own field.
     */
    public final String getLocalizedName(String language) {
	i_2.e(language, "language");
	return i_2.a(language, "en") ? name : nameAr;
}

@Override
public boolean equals(Object other) {
	if (this != other) {
		if (other instanceof Category) {
			Category category = (Category) other;
			if (i_2.a(id, category.id) && i_2.a(name, category.name) && i_2.a(nameAr, category.nameAr) && i_2.a(image, category.image)) {
				return true;
			}
		}
		return false;
	}
	return true;
}

@Override
public int hashCode() {
	// Each null field adds 0. With only id=2 set: ((2*31)*31)*31 = 59582.
	Integer num = id;
	int i = (num != null ? num.hashCode() : 0) * 31;
	String str = name;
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
