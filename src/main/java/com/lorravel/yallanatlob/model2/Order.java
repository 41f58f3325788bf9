/*
 * Gson-mapped order history entry holding date and day text, payment method, status, money amounts
 * and the ordered products. Every field is a boxed or reference type, so any key missing from the
 * JSON reads back as null rather than zero.
 */
package com.lorravel.yallanatlob.model2;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public final class Order implements Serializable {
	@SerializedName("Date")
	private String date;
	@SerializedName("Day")
	private String day;
	@SerializedName("DeliveryFee")
	private Integer deliveryFee;
	@SerializedName("Id")
	private Integer id;
	/**
	 * Ordered lines reuse Product. getItems hands back this same list, so changes a caller makes
	 * to it are seen through the order.
	 */
	@SerializedName("Items")
	private List<Product> items;
	@SerializedName("PaymentMethod")
	private String paymentMethod;
	@SerializedName("Status")
	private String status;
	@SerializedName("Subtotal")
	private Integer subtotal;
	@SerializedName("Total")
	private Integer total;

	public final String getDate() {
		return date;
	}

	public final String getDay() {
		return day;
	}

	public final Integer getDeliveryFee() {
		return deliveryFee;
	}

	public final Integer getId() {
		return id;
	}

	public final List<Product> getItems() {
		return items;
	}

	public final String getPaymentMethod() {
		return paymentMethod;
	}

	public final String getStatus() {
		return status;
	}

	public final Integer getSubtotal() {
		return subtotal;
	}

	public final Integer getTotal() {
		return total;
	}
}
