/*
 * Retrofit endpoint declarations for the restaurant, grocery and drugstore services, plus account,
 * wallet, notification and token calls. Each method returns a Call that the caller must enqueue or
 * execute. Authenticated methods take the full Authorization header value as a string, and shop
 * calls take an optional RegionId. Paths are relative, so they resolve against the base URL set
 * when Retrofit builds the service.
 */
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import org.json.JSONObject;

public interface ApiService {

	// Default-argument helpers: each bit set in the mask makes the matching argument take its default.
	public static final class ApiDefaults {
		/**
		 * Bits 1, 4 and 8 select the defaults for grantType, clientId and clientSecret. The
		 * refresh token, bit 2, has no default and always passes through. Example: mask 13 (1+4+8)
		 * sends "refresh_token" with the default client fields and the caller's token.
		 */
		public static Call refreshToken$default(ApiService apiService, String grantType, String refreshToken, String clientId, String clientSecret, int mask, Object superCall) {
			// A non-null superCall is refused, so the helper only dispatches to the given
			// apiService.
			if (superCall != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: refreshToken");
			}
			return apiService.refreshToken((mask & 1) != 0 ? "refresh_token" : grantType, refreshToken, (mask & 4) != 0 ? "YOUR_CLIENT_ID" : clientId,
					(mask & 8) != 0 ? "YOUR_CLIENT_SECRET" : clientSecret);
		}

		/**
		 * Bits 1, 8 and 0x10 default grantType to "password" and fill in clientId and
		 * clientSecret. Username and password (bits 2 and 4) are always taken as passed. Example:
		 * mask 25 (1+8+16) sends only the caller's credentials and defaults the rest.
		 */
		public static Call signIn$default(ApiService apiService, String grantType, String username, String password, String clientId, String clientSecret, int mask, Object superCall) {
			if (superCall != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: signIn");
			}
			return apiService.signIn((mask & 1) != 0 ? "password" : grantType, username, password, (mask & 8) != 0 ? "YOUR_CLIENT_ID" : clientId,
					(mask & 0x10) != 0 ? "YOUR_CLIENT_SECRET" : clientSecret);
		}
	}

	/**
	 * Call<Void> discards any body, so callers learn the outcome only from the HTTP status.
	 */
	@POST("api/complains/add")
	Call<Void> addComplaint(@Header("Authorization") String token, @Body ComplaintRequest complaintRequest);

	@POST("api/orders/addnew")
	Call<JSONObject> addOrder(@Header("Authorization") String token, @Body RestaurantOrderRequest restaurantOrderRequest);

	@POST("api/reviews/add")
	Call<Void> addReview(@Header("Authorization") String token, @Body AddReviewRequest addReviewRequest);

	/**
	 * Drugstore and grocery cancels send OrderId as a query parameter on an empty POST. They
	 * return untyped Object, so callers get whatever generic structure Gson builds, while the
	 * restaurant cancel returns a typed response.
	 */
	@POST("api/drugstores/cancelorder")
	Call<Object> cancelDrugstoreOrder(@Header("Authorization") String token, @Query("OrderId") int orderId);

	@POST("api/groceries/cancelorder")
	Call<Object> cancelGroceryOrder(@Header("Authorization") String token, @Query("OrderId") int orderId);

	@POST("api/orders/cancelorder")
	Call<RestaurantsCancelResponse> cancelOrder(@Header("Authorization") String token, @Query("OrderId") int orderId);

	@POST("api/account/updatepassword")
	Call<Void> changePassword(@Header("Authorization") String token, @Body ChangePasswordRequest changePasswordRequest);

	/**
	 * The Firebase destroy call is a GET carrying only the Authorization header.
	 */
	@GET("api/firebase/destroy")
	Call<Void> deleteToken(@Header("Authorization") String token);

	@POST("api/profile/updatename")
	Call<Void> editProfile(@Header("Authorization") String token, @Body EditProfileRequest editProfileRequest);

	@GET("api/account/profile")
	Call<UserProfile> getProfile(@Header("Authorization") String token);

	/**
	 * Carries no Authorization header, like signUp and verifyPhoneNumber.
	 */
	@POST("api/account/forgotpassword")
	Call<Void> forgotPassword(@Body ResetPasswordRequest resetPasswordRequest);

	/**
	 * RegionId is a nullable Integer, and Retrofit leaves a null query value out of the URL, so
	 * passing null sends the request without RegionId.
	 */
	@GET("api/drugstores/alloffers")
	Call<List<OtherService>> getDrugstoreAllOffers(@Query("RegionId") Integer regionId);

	@GET("api/drugstores/alltrending")
	Call<List<ServiceItem>> getDrugstoreAllTrending(@Query("RegionId") Integer regionId);

	/**
	 * Posts the locally held cart products as a JSON body with RegionId in the query and gets back
	 * an ArrayList of Product. getGroceryCart works the same way.
	 */
	@POST("api/drugstores/getcart")
	Call<ArrayList<Product>> getDrugstoreCart(@Query("RegionId") Integer regionId, @Body List<Product> cartProducts);

	@GET("api/drugstores/categories")
	Call<List<Category>> getDrugstoreCategories(@Query("RegionId") Integer regionId);

	/**
	 * Shop order history maps to model2.Order, written fully qualified because the imported Order
	 * is the model type returned by getMyOrders.
	 */
	@GET("api/drugstores/orderhistory")
	Call<List<com.lorravel.yallanatlob.model2.Order>> getDrugstoreOrderHistory(@Header("Authorization") String token);

	/**
	 * CategoryId is a primitive int and is always sent, while a null RegionId is dropped from the
	 * query.
	 */
	@GET("api/drugstores/products")
	Call<List<ProductSummary>> getDrugstoreProducts(@Query("CategoryId") int categoryId, @Query("RegionId") Integer regionId);

	/**
	 * The trailing 0 is a fixed path segment. getGroceryRegions uses the same form, and neither
	 * method takes a parameter.
	 */
	@GET("api/drugstores/regions/0")
	Call<List<DeliveryArea>> getDrugstoreRegions();

	@GET("api/splash")
	Call<ApplicationUpdate> getSplash();

	@GET("api/drugstores/trending")
	Call<List<ServiceItem>> getDrugstoreTrending(@Query("RegionId") Integer regionId);

	@GET("api/mywallet/transactions")
	Call<List<WalletTransaction>> getWalletTransaction(@Header("Authorization") String token);

	@GET("api/groceries/alloffers")
	Call<List<OtherService>> getGroceryAllOffers(@Query("RegionId") Integer regionId);

	@GET("api/groceries/alltrending")
	Call<List<ServiceItem>> getGroceryAllTrending(@Query("RegionId") Integer regionId);

	@GET("api/groceries/banner")
	Call<List<Banner>> getGroceryBanners(@Query("RegionId") Integer regionId);

	@POST("api/groceries/getcart")
	Call<ArrayList<Product>> getGroceryCart(@Query("RegionId") Integer regionId, @Body List<Product> cartItems);

	@GET("api/groceries/categories")
	Call<List<Category>> getGroceryCategories(@Query("RegionId") Integer regionId);

	/**
	 * All three query values are nullable, so any of CategoryId, RegionId and Step may be left out
	 * of the request. getDrugstoreItems has the same shape.
	 */
	@GET("api/groceries/items")
	Call<List<Product>> getGroceryItems(@Query("CategoryId") Integer categoryId, @Query("RegionId") Integer regionId, @Query("Step") Integer step);

	@GET("api/groceries/offers")
	Call<List<OtherService>> getGroceryOffers(@Query("RegionId") Integer regionId);

	@GET("api/groceries/orderhistory")
	Call<List<com.lorravel.yallanatlob.model2.Order>> getGroceryOrderHistory(@Header("Authorization") String token);

	/**
	 * Takes RegionId as well as ProductId, unlike getDrugstoreProductDetails, which sends only
	 * ProductId.
	 */
	@GET("api/groceries/productdetails")
	Call<Product> getGroceryProductDetails(@Query("ProductId") int productId, @Query("RegionId") Integer regionId);

	@GET("api/groceries/products")
	Call<List<ProductSummary>> getGroceryProducts(@Query("CategoryId") int categoryId, @Query("RegionId") Integer regionId);

	@GET("api/groceries/regions/0")
	Call<List<DeliveryArea>> getGroceryRegions();

	@GET("api/groceries/trending")
	Call<List<ServiceItem>> getGroceryTrending(@Query("RegionId") Integer regionId);

	/**
	 * Returns the imported model Order list, not the model2.Order used by the shop histories.
	 */
	@GET("api/orders/myorders")
	Call<List<Order>> getMyOrders(@Header("Authorization") String token);

	@GET("api/notifications")
	Call<List<Notification>> getNotifications(@Header("Authorization") String token);

	@GET("api/restaurant/featured")
	Call<List<Restaurant>> getFeaturedRestaurants(@Query("RegionId") Integer regionId);

	/**
	 * restaurantId is a String filled into the path, and Retrofit URL-encodes it.
	 * getRestaurantRegions takes an int for the same segment name.
	 */
	@GET("api/restaurants/items/{restaurantId}")
	Call<List<MenuCategory>> getRestaurantItems(@Path("restaurantId") String restaurantId);

	@GET("api/firebase/refresh")
	Call<Void> refreshFirebaseToken(@Header("Authorization") String token, @Query("Token") String firebaseToken);

	/**
	 * Adds a fixed Content-Type header to this GET. getDeliveryRegions does the same.
	 */
	@GET("api/restaurants/regions/{restaurantId}")
	@Headers({"Content-Type: application/json"})
	Call<List<DeliveryArea>> getRestaurantRegions(@Path("restaurantId") int restaurantId);

	@GET("api/restaurants/reviews/{restaurantId}")
	Call<List<Review>> getRestaurantReviews(@Path("restaurantId") String restaurantId);

	/**
	 * Form-encoded POST to the token path. ApiDefaults.refreshToken$default fills in the grant
	 * type and client fields when the mask asks for them.
	 */
	@FormUrlEncoded
	@POST("token")
	Call<AuthToken> refreshToken(@Field("grant_type") String grantType, @Field("refresh_token") String refreshToken, @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

	/**
	 * Grocery and drugstore orders share OrderRequest and both return untyped Object, unlike
	 * addOrder, which posts a RestaurantOrderRequest.
	 */
	@POST("api/groceries/addorder")
	Call<Object> placeGroceryOrder(@Header("Authorization") String token, @Body OrderRequest orderRequest);

	@GET("api/drugstores/search")
	Call<List<Product>> searchDrugstores(@Query("Name") String name, @Query("RegionId") Integer regionId);

	@GET("api/groceries/search")
	Call<List<Product>> searchGroceries(@Query("Name") String name, @Query("RegionId") Integer regionId);

	@GET("api/promocodes")
	Call<List<Coupon>> getPromoCodes(@Header("Authorization") String token, @Query("RestaurantId") int restaurantId);

	@GET("api/deliverydata/regions/")
	@Headers({"Content-Type: application/json"})
	Call<List<Option>> getDeliveryRegions();

	@POST("api/drugstores/addorder")
	Call<Object> placeDrugstoreOrder(@Header("Authorization") String token, @Body OrderRequest orderRequest);

	@GET("api/trendingoffers")
	Call<List<RestaurantService>> getTrendingOffers(@Query("RegionId") Integer regionId);

	@POST("api/account/register")
	Call<Void> signUp(@Body SignUpRequest signUpRequest);

	/**
	 * NotificationId goes in the query of an otherwise empty POST, and the response body is
	 * discarded as Void.
	 */
	@POST("api/notifications/setseen")
	Call<Void> markNotificationSeen(@Header("Authorization") String token, @Query("NotificationId") int notificationId);

	@GET("api/trendingitems")
	Call<List<RestaurantItem>> getTrendingItems(@Query("RegionId") Integer regionId);

	/**
	 * Password grant sent as form fields to the same token path as refreshToken.
	 * ApiDefaults.signIn$default supplies the defaulted fields.
	 */
	@FormUrlEncoded
	@POST("token")
	Call<AuthToken> signIn(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password, @Field("client_id") String clientId, @Field("client_secret") String clientSecret);

	@GET("api/drugstores/banner")
	Call<List<Banner>> getDrugstoreBanners(@Query("RegionId") Integer regionId);

	@GET("api/drugstores/items")
	Call<List<Product>> getDrugstoreItems(@Query("CategoryId") Integer categoryId, @Query("RegionId") Integer regionId, @Query("Step") Integer step);

	@POST("api/account/verfiynumber")
	Call<Void> verifyPhoneNumber(@Query("PhoneNumber") String phoneNumber, @Query("Code") String code);

	@GET("api/drugstores/offers")
	Call<List<OtherService>> getDrugstoreOffers(@Query("RegionId") Integer regionId);

	@GET("api/drugstores/productdetails")
	Call<Product> getDrugstoreProductDetails(@Query("ProductId") int productId);

	/**
	 * RegionId is a String here, unlike the Integer used elsewhere, so the caller's text is sent
	 * as it is, and a null still drops the parameter.
	 */
	@GET("api/restaurantsss")
	Call<List<Restaurant>> getRestaurants(@Query("RegionId") String regionId);

	@GET("api/trendingitems/all")
	Call<List<RestaurantItem>> getAllTrendingItems(@Query("RegionId") Integer regionId);
}
