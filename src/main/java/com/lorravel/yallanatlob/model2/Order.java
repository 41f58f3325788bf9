package com.lorravel.yallanatlob.model2;

import java.io.Serializable;
import java.util.List;

/**
 * Has no equals or hashCode, so two instances compare by identity. Money fields are Integer, not
 * Float like Product.price.
 */
public final class Order implements Serializable {
	@g.b.d.x.c("Date")
	private String date;
	@g.b.d.x.c("Day")
	private String day;
	@g.b.d.x.c("DeliveryFee")
	private Integer deliveryFee;
	@g.b.d.x.c("Id")
	private Integer id;
	/**
	 * This holds model2 Product entries, the same type the cart endpoints send and return.
	 */
	@g.b.d.x.c("Items")
	private List<Product> items;
	@g.b.d.x.c("PaymentMethod")
	private String paymentMethod;
	@g.b.d.x.c("Status")
	private String status;
	@g.b.d.x.c("Subtotal")
	private Integer subtotal;
	@g.b.d.x.c("Total")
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
