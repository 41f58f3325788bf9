package com.lorravel.yallanatlob.network;

import com.lorravel.yallanatlob.model.AddReviewRequest;
import com.lorravel.yallanatlob.model.ApplicationUpdate;
import com.lorravel.yallanatlob.model.AuthToken;
import com.lorravel.yallanatlob.model.Coupon;
import com.lorravel.yallanatlob.model.DeliveryArea;
import com.lorravel.yallanatlob.model.MenuCategory;
import com.lorravel.yallanatlob.model.Notification;
import com.lorravel.yallanatlob.model.Option;
import com.lorravel.yallanatlob.model.Order;
import com.lorravel.yallanatlob.model.OtherService;
import com.lorravel.yallanatlob.model.Restaurant;
import com.lorravel.yallanatlob.model.RestaurantItem;
import com.lorravel.yallanatlob.model.RestaurantService;
import com.lorravel.yallanatlob.model.RestaurantsCancelResponse;
import com.lorravel.yallanatlob.model.Review;
import com.lorravel.yallanatlob.model.ServiceItem;
import com.lorravel.yallanatlob.model.UserProfile;
import com.lorravel.yallanatlob.model.WalletTransaction;
import com.lorravel.yallanatlob.model.request.ChangePasswordRequest;
import com.lorravel.yallanatlob.model.request.ComplaintRequest;
import com.lorravel.yallanatlob.model.request.EditProfileRequest;
import com.lorravel.yallanatlob.model.request.OrderRequest;
import com.lorravel.yallanatlob.model.request.ResetPasswordRequest;
import com.lorravel.yallanatlob.model.request.RestaurantOrderRequest;
import com.lorravel.yallanatlob.model.request.SignUpRequest;
import com.lorravel.yallanatlob.model2.Banner;
import com.lorravel.yallanatlob.model2.Category;
import com.lorravel.yallanatlob.model2.Product;
import com.lorravel.yallanatlob.model2.ProductSummary;

import java.util.ArrayList;
import java.util.List;

import n.a0.c;
import n.a0.e_2;
import n.a0.f_2;
import n.a0.i_2;
import n.a0.o;
import n.a0.s;
import n.a0.t;
import n.d;

import org.json.JSONObject;

/**
 * Paths are relative to the base given in ApiServiceFactory. Calls with an "Authorization" value
 * take it from the caller on every call; this interface stores no token.
 */
public interface ApiService {

	// Default-argument helpers: each bit set in the mask makes the matching argument take its default.
	public static final class ApiDefaults {
		/**
		 * Bit 1 defaults the grant type, bit 4 the client id and bit 8 the client secret. No bit
		 * defaults the refresh token. Mask 13 (1+4+8) defaults all three.
		 */
		public static d refreshToken$default(ApiService apiService, String str, String str2, String str3, String str4, int i, Object obj) {
			// A non-null last argument always throws, so only a null may be passed there.
			if (obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshToken");
			}
			return apiService.refreshToken((i & 1) != 0 ? "refresh_token" : str, str2, (i & 4) != 0 ? "YOUR_CLIENT_ID" : str3,
					(i & 8) != 0 ? "YOUR_CLIENT_SECRET" : str4);
		}

		/**
		 * Bits 1, 8 and 0x10 default the grant type, client id and client secret. Username and
		 * password always come from the caller. Mask 0x19 defaults all three.
		 */
		public static d signIn$default(ApiService apiService, String str, String str2, String str3, String str4, String str5, int i, Object obj) {
			if (obj != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: signIn");
			}
			return apiService.signIn((i & 1) != 0 ? "password" : str, str2, str3, (i & 8) != 0 ? "YOUR_CLIENT_ID" : str4,
					(i & 0x10) != 0 ? "YOUR_CLIENT_SECRET" : str5);
		}
	}

	@o("api/complains/add")
	d<Void> addComplaint(@i_2("Authorization") String str, @n.a0.a ComplaintRequest complaintRequest);

	@o("api/orders/addnew")
	d<JSONObject> addOrder(@i_2("Authorization") String str, @n.a0.a RestaurantOrderRequest restaurantOrderRequest);

	@o("api/reviews/add")
	d<Void> addReview(@i_2("Authorization") String str, @n.a0.a AddReviewRequest addReviewRequest);

	/**
	 * The drugstore and grocery cancels return Object, while the restaurant cancel at
	 * "api/orders/cancelorder" returns RestaurantsCancelResponse.
	 */
	@o("api/drugstores/cancelorder")
	d<Object> cancelDrugstoreOrder(@i_2("Authorization") String str, @t("OrderId") int i);

	@o("api/groceries/cancelorder")
	d<Object> cancelGroceryOrder(@i_2("Authorization") String str, @t("OrderId") int i);

	@o("api/orders/cancelorder")
	d<RestaurantsCancelResponse> cancelOrder(@i_2("Authorization") String str, @t("OrderId") int i);

	@o("api/account/updatepassword")
	d<Void> changePassword(@i_2("Authorization") String str, @n.a0.a ChangePasswordRequest changePasswordRequest);

	@f_2("api/firebase/destroy")
	d<Void> deleteToken(@i_2("Authorization") String str);

	@o("api/profile/updatename")
	d<Void> editProfile(@i_2("Authorization") String str, @n.a0.a EditProfileRequest editProfileRequest);

	@f_2("api/account/profile")
	d<UserProfile> getProfile(@i_2("Authorization") String str);

	@o("api/account/forgotpassword")
	d<Void> forgotPassword(@n.a0.a ResetPasswordRequest resetPasswordRequest);

	@f_2("api/drugstores/alloffers")
	d<List<OtherService>> getDrugstoreAllOffers(@t("RegionId") Integer regionId);

	@f_2("api/drugstores/alltrending")
	d<List<ServiceItem>> getDrugstoreAllTrending(@t("RegionId") Integer regionId);

	/**
	 * The cart call sends the local product list with the region and returns the list the server
	 * builds, as an ArrayList.
	 */
	@o("api/drugstores/getcart")
	d<ArrayList<Product>> getDrugstoreCart(@t("RegionId") Integer regionId, @n.a0.a List<Product> cartProducts);

	@f_2("api/drugstores/categories")
	d<List<Category>> getDrugstoreCategories(@t("RegionId") Integer regionId);

	/**
	 * Drugstore and grocery history use model2 Order, while getMyOrders uses the other Order type.
	 */
	@f_2("api/drugstores/orderhistory")
	d<List<com.lorravel.yallanatlob.model2.Order>> getDrugstoreOrderHistory(@i_2("Authorization") String str);

	@f_2("api/drugstores/products")
	d<List<ProductSummary>> getDrugstoreProducts(@t("CategoryId") int i, @t("RegionId") Integer regionId);

	/**
	 * The region id is fixed as 0 in the path, so this call takes no argument; the grocery one
	 * does the same.
	 */
	@f_2("api/drugstores/regions/0")
	d<List<DeliveryArea>> getDrugstoreRegions();

	@f_2("api/splash")
	d<ApplicationUpdate> getSplash();

	@f_2("api/drugstores/trending")
	d<List<ServiceItem>> getDrugstoreTrending(@t("RegionId") Integer regionId);

	@f_2("api/mywallet/transactions")
	d<List<WalletTransaction>> getWalletTransaction(@i_2("Authorization") String str);

	@f_2("api/groceries/alloffers")
	d<List<OtherService>> getGroceryAllOffers(@t("RegionId") Integer regionId);

	@f_2("api/groceries/alltrending")
	d<List<ServiceItem>> getGroceryAllTrending(@t("RegionId") Integer regionId);

	@f_2("api/groceries/banner")
	d<List<Banner>> getGroceryBanners(@t("RegionId") Integer regionId);

	@o("api/groceries/getcart")
	d<ArrayList<Product>> getGroceryCart(@t("RegionId") Integer regionId, @n.a0.a List<Product> cartItems);

	@f_2("api/groceries/categories")
	d<List<Category>> getGroceryCategories(@t("RegionId") Integer regionId);

	/**
	 * Category, region and Step are boxed, so any of them can be passed as null.
	 */
	@f_2("api/groceries/items")
	d<List<Product>> getGroceryItems(@t("CategoryId") Integer categoryId, @t("RegionId") Integer regionId, @t("Step") Integer step);

	@f_2("api/groceries/offers")
	d<List<OtherService>> getGroceryOffers(@t("RegionId") Integer regionId);

	@f_2("api/groceries/orderhistory")
	d<List<com.lorravel.yallanatlob.model2.Order>> getGroceryOrderHistory(@i_2("Authorization") String str);

	@f_2("api/groceries/productdetails")
	d<Product> getGroceryProductDetails(@t("ProductId") int i, @t("RegionId") Integer regionId);

	@f_2("api/groceries/products")
	d<List<ProductSummary>> getGroceryProducts(@t("CategoryId") int i, @t("RegionId") Integer regionId);

	@f_2("api/groceries/regions/0")
	d<List<DeliveryArea>> getGroceryRegions();

	@f_2("api/groceries/trending")
	d<List<ServiceItem>> getGroceryTrending(@t("RegionId") Integer regionId);

	@f_2("api/orders/myorders")
	d<List<Order>> getMyOrders(@i_2("Authorization") String str);

	@f_2("api/notifications")
	d<List<Notification>> getNotifications(@i_2("Authorization") String str);

	@f_2("api/restaurant/featured")
	d<List<Restaurant>> getFeaturedRestaurants(@t("RegionId") Integer regionId);

	/**
	 * Items and reviews take the restaurant id as a String, but regions takes it as an int.
	 */
	@f_2("api/restaurants/items/{restaurantId}")
	d<List<MenuCategory>> getRestaurantItems(@s("restaurantId") String str);

	@f_2("api/firebase/refresh")
	d<Void> refreshFirebaseToken(@i_2("Authorization") String str, @t("Token") String str2);

	/**
	 * Only this call and getDeliveryRegions carry the fixed "Content-Type: application/json"
	 * entry.
	 */
	@f_2("api/restaurants/regions/{restaurantId}")
	@n.a0.k_2({"Content-Type: application/json"})
	d<List<DeliveryArea>> getRestaurantRegions(@s("restaurantId") int i);

	@f_2("api/restaurants/reviews/{restaurantId}")
	d<List<Review>> getRestaurantReviews(@s("restaurantId") String str);

	/**
	 * signIn and refreshToken share the "token" path and differ only in their grant_type value and
	 * fields.
	 */
	@e_2
	@o("token")
	d<AuthToken> refreshToken(@c("grant_type") String str, @c("refresh_token") String str2, @c("client_id") String str3, @c("client_secret") String str4);

	@o("api/groceries/addorder")
	d<Object> placeGroceryOrder(@i_2("Authorization") String str, @n.a0.a OrderRequest orderRequest);

	@f_2("api/drugstores/search")
	d<List<Product>> searchDrugstores(@t("Name") String str, @t("RegionId") Integer regionId);

	@f_2("api/groceries/search")
	d<List<Product>> searchGroceries(@t("Name") String str, @t("RegionId") Integer regionId);

	@f_2("api/promocodes")
	d<List<Coupon>> getPromoCodes(@i_2("Authorization") String str, @t("RestaurantId") int i);

	@f_2("api/deliverydata/regions/")
	@n.a0.k_2({"Content-Type: application/json"})
	d<List<Option>> getDeliveryRegions();

	@o("api/drugstores/addorder")
	d<Object> placeDrugstoreOrder(@i_2("Authorization") String str, @n.a0.a OrderRequest orderRequest);

	@f_2("api/trendingoffers")
	d<List<RestaurantService>> getTrendingOffers(@t("RegionId") Integer regionId);

	/**
	 * signUp, forgotPassword and verifyPhoneNumber send no "Authorization" value.
	 */
	@o("api/account/register")
	d<Void> signUp(@n.a0.a SignUpRequest signUpRequest);

	@o("api/notifications/setseen")
	d<Void> markNotificationSeen(@i_2("Authorization") String str, @t("NotificationId") int i);

	@f_2("api/trendingitems")
	d<List<RestaurantItem>> getTrendingItems(@t("RegionId") Integer regionId);

	@e_2
	@o("token")
	d<AuthToken> signIn(@c("grant_type") String str, @c("username") String str2, @c("password") String str3, @c("client_id") String str4, @c("client_secret") String str5);

	@f_2("api/drugstores/banner")
	d<List<Banner>> getDrugstoreBanners(@t("RegionId") Integer num);

	@f_2("api/drugstores/items")
	d<List<Product>> getDrugstoreItems(@t("CategoryId") Integer num, @t("RegionId") Integer num2, @t("Step") Integer num3);

	@o("api/account/verfiynumber")
	d<Void> verifyPhoneNumber(@t("PhoneNumber") String str, @t("Code") String str2);

	@f_2("api/drugstores/offers")
	d<List<OtherService>> getDrugstoreOffers(@t("RegionId") Integer regionId);

	/**
	 * Unlike the grocery product details call, this one takes no RegionId.
	 */
	@f_2("api/drugstores/productdetails")
	d<Product> getDrugstoreProductDetails(@t("ProductId") int productId);

	/**
	 * RegionId here is a String, while the other region-filtered calls take an Integer.
	 */
	@f_2("api/restaurantsss")
	d<List<Restaurant>> getRestaurants(@t("RegionId") String regionId);

	@f_2("api/trendingitems/all")
	d<List<RestaurantItem>> getAllTrendingItems(@t("RegionId") Integer regionId);
}
