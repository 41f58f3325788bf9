/*
 * Gson-mapped banner with an id, an image URL and a linked product id, all nullable because they
 * are boxed or reference types. Equality, hashing and the text form cover all three fields, so two
 * banners parsed from matching JSON compare equal.
 */
package com.lorravel.yallanatlob.model2;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Banner {
            @SerializedName("Id")
	private Integer id;
            @SerializedName("ImageUrl")
	private String imageUrl;
            @SerializedName("ProductId")
	private Integer productId;

    public final String getImageUrl() {
	return imageUrl;
}

    public final Integer getProductId() {
	return productId;
}

@Override
public boolean equals(Object other) {
	if (this != other) {
		if (other instanceof Banner) {
			Banner banner = (Banner) other;
			// Intrinsics.areEqual treats two nulls as equal, so banners missing the same fields
			// still match.
			if (Intrinsics.areEqual(id, banner.id) && Intrinsics.areEqual(imageUrl, banner.imageUrl) && Intrinsics.areEqual(productId, banner.productId)) {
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
	String str = imageUrl;
	int hashCode = (i + (str != null ? str.hashCode() : 0)) * 31;
	Integer num2 = productId;
	return hashCode + (num2 != null ? num2.hashCode() : 0);
}

@Override
public String toString() {
	return "Banner(id=" + id + ", imageUrl=" + imageUrl + ", productId=" + productId + ")";
}
}
