package com.lorravel.yallanatlob.api;

import android.content.Context;

import com.lorravel.yallanatlob.model.ApplicationUpdate;
import com.lorravel.yallanatlob.model.AuthToken;
import com.lorravel.yallanatlob.model.AddReviewRequest;
import com.lorravel.yallanatlob.model.DeliveryArea;
import com.lorravel.yallanatlob.model.ErrorResponse;
import com.lorravel.yallanatlob.model.MenuCategory;
import com.lorravel.yallanatlob.model.Notification;
import com.lorravel.yallanatlob.model.OtherService;
import com.lorravel.yallanatlob.model.Order;
import com.lorravel.yallanatlob.model.Coupon;
import com.lorravel.yallanatlob.model.Option;
import com.lorravel.yallanatlob.model.RestaurantsCancelResponse;
import com.lorravel.yallanatlob.model.ServiceItem;
import com.lorravel.yallanatlob.model.RestaurantItem;
import com.lorravel.yallanatlob.model.RestaurantService;
import com.lorravel.yallanatlob.model.Restaurant;
import com.lorravel.yallanatlob.model.Review;
import com.lorravel.yallanatlob.model.UserProfile;
import com.lorravel.yallanatlob.model.WalletTransaction;
import com.lorravel.yallanatlob.model.request.ChangePasswordRequest;
import com.lorravel.yallanatlob.model.request.ComplaintRequest;
import com.lorravel.yallanatlob.model.request.EditProfileRequest;
import com.lorravel.yallanatlob.model.request.OrderRequest;
import com.lorravel.yallanatlob.model.request.RestaurantOrderRequest;
import com.lorravel.yallanatlob.model.request.ResetPasswordRequest;
import com.lorravel.yallanatlob.model.request.SignUpRequest;
import com.lorravel.yallanatlob.model2.Banner;
import com.lorravel.yallanatlob.model2.Category;
import com.lorravel.yallanatlob.model2.Product;
import com.lorravel.yallanatlob.model2.ProductSummary;
import com.lorravel.yallanatlob.model2.StoreOrder;
import com.lorravel.yallanatlob.network.ApiProvider;
import com.lorravel.yallanatlob.network.ApiService;

import g.b.d.e_2;

import j.r;
import j.x.c.a;
import j.x.c.l_2;
import j.x.d.i_2;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import k.e0;
import k.h0;

import n.d;
import n.f_2;
import n.t;

/**
 * Thin wrapper over ApiService. Each public method checks its arguments, builds the call, and
 * passes it to y0 with a handler object. That object's a method receives the response and its b
 * method receives a Throwable. Results leave only through completionHandler or errorHandler.
 */
public final class ApiClient {
    /**
     * Obtained once, in the constructor. fetchReviews and fetchFeatured call
     * ApiProvider.Companion.getApi() again instead of using this field.
     */
    private final ApiService service;

    /**
     * Not final, and read on every call for getRegionId() or getRestaurantsArea(). A value changed
     * in the store applies from the next request on, not to calls already handed to y0.
     */
    private PreferenceStore session;

    /**
     * One instance shared by every error-body parse in this class.
     */
    private final e_2 gson;

    /**
     * context is used only to create the PreferenceStore. The service and gson are set up without
     * it.
     */
    public ApiClient(Context context) {
        i_2.e(context, "context");
        this.service = ApiProvider.Companion.getApi();
        this.session = new PreferenceStore(context);
        this.gson = new e_2();
    }

    /**
     * Public static bridges to private members. They take the client explicitly, so the named
     * handler classes built with this can use notifyIfTimeout, gson and session.
     */
    public static final void reportFailure(ApiClient client, Throwable error, l_2 errorHandler) {
        client.notifyIfTimeout(error, errorHandler);
    }

    public static final e_2 getGson(ApiClient client) {
        return client.gson;
    }

    public static final PreferenceStore getSession(ApiClient client) {
        return client.session;
    }

    /**
     * Only a SocketTimeoutException reaches errorHandler, and always with the fixed text
     * "Timeout". Any other Throwable is dropped without calling either handler, so callers that
     * branch on the message must match "Timeout" exactly.
     */
    private final void notifyIfTimeout(Throwable error, l_2<? super String, r> errorHandler) {
        if (error instanceof SocketTimeoutException) {
            errorHandler.c("Timeout");
        }
    }

    /**
     * Fetches featured restaurants for session.getRestaurantsArea(). When response.e() is false,
     * neither handler runs. errorHandler is reached only through notifyIfTimeout, the same as
     * every other list fetch below.
     */
    public final void fetchRecords(final l_2<? super List<Restaurant>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getFeaturedRestaurants(this.session.getRestaurantsArea()).y0(new f_2<List<Restaurant>>() {
            @Override
            public void a(d<List<Restaurant>> call, t<List<Restaurant>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Restaurant>) result);
                }
            }

            @Override
            public void b(d<List<Restaurant>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * token is passed unchanged as the first argument to getNotifications. Handling of the result
     * sits in NotificationListCallback, which receives this client and both handlers.
     */
    public final void fetchTokenList(String token, final l_2<? super List<Notification>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getNotifications(token).y0(new NotificationListCallback(this, completionHandler, errorHandler));
    }

    /**
     * Delivers List<Banner> from getDrugstoreBanners for the session's region id.
     */
    public final void fetchCategories(final l_2<? super List<Banner>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreBanners(this.session.getRegionId()).y0(new f_2<List<Banner>>() {
            @Override
            public void a(d<List<Banner>> call, t<List<Banner>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Banner>) result);
                }
            }

            @Override
            public void b(d<List<Banner>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<Category> from getDrugstoreCategories for the session's region id.
     */
    public final void fetchBanners(final l_2<? super List<Category>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreCategories(this.session.getRegionId()).y0(new f_2<List<Category>>() {
            @Override
            public void a(d<List<Category>> call, t<List<Category>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Category>) result);
                }
            }

            @Override
            public void b(d<List<Category>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<DeliveryArea> from getDeliveryRegions. It takes no session value, so the
     * result does not depend on the stored region.
     */
    public final void fetchAddresses(final l_2<? super List<DeliveryArea>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDeliveryRegions().y0(new f_2<List<DeliveryArea>>() {
            @Override
            public void a(d<List<DeliveryArea>> call, t<List<DeliveryArea>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<DeliveryArea>) result);
                }
            }

            @Override
            public void b(d<List<DeliveryArea>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<OtherService> from getDrugstoreOffers for the session's region id.
     */
    public final void fetchFavorites(final l_2<? super List<OtherService>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreOffers(this.session.getRegionId()).y0(new f_2<List<OtherService>>() {
            @Override
            public void a(d<List<OtherService>> call, t<List<OtherService>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<OtherService>) result);
                }
            }

            @Override
            public void b(d<List<OtherService>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Fetches one drugstore product by id. Note the 404 case below.
     */
    public final void fetchDetail(int id, final l_2<? super Product, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreProductDetails(id).y0(new f_2<Product>() {
            @Override
            public void a(d<Product> call, t<Product> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((Product) result);
                } else if (response.b() == 404) {
                    errorHandler.c("Not found");
                }
            }

            @Override
            public void b(d<Product> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Sends categoryId together with the session's region id to getDrugstoreProducts.
     */
    public final void fetchSubItems(int categoryId, final l_2<? super List<ProductSummary>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreProducts(categoryId, this.session.getRegionId()).y0(new f_2<List<ProductSummary>>() {
            @Override
            public void a(d<List<ProductSummary>> call, t<List<ProductSummary>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<ProductSummary>) result);
                }
            }

            @Override
            public void b(d<List<ProductSummary>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * sectionId and limit are boxed Integer values and may be null. They are passed unchanged to
     * getDrugstoreItems, along with the session's region id.
     */
    public final void searchItems(Integer sectionId, Integer limit, final l_2<? super List<Product>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreItems(sectionId, this.session.getRegionId(), limit).y0(new f_2<List<Product>>() {
            @Override
            public void a(d<List<Product>> call, t<List<Product>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Product>) result);
                }
            }

            @Override
            public void b(d<List<Product>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<ServiceItem> from getDrugstoreTrending for the session's region id.
     */
    public final void fetchNotices(final l_2<? super List<ServiceItem>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreTrending(this.session.getRegionId()).y0(new f_2<List<ServiceItem>>() {
            @Override
            public void a(d<List<ServiceItem>> call, t<List<ServiceItem>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<ServiceItem>) result);
                }
            }

            @Override
            public void b(d<List<ServiceItem>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getGroceryOrderHistory and delivers List<StoreOrder>. Response handling lives in
     * ListAuthCallback.
     */
    public final void fetchWishlist(String token, l_2<? super List<StoreOrder>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryOrderHistory(token).y0(new ListAuthCallback(this, completionHandler, errorHandler));
    }

    /**
     * Calls getDrugstoreOrderHistory and delivers List<StoreOrder>. Response handling lives in
     * TokenRetryListCallback.
     */
    public final void fetchHistory(String token, l_2<? super List<StoreOrder>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreOrderHistory(token).y0(new TokenRetryListCallback(this, completionHandler, errorHandler));
    }

    /**
     * Calls getProfile with token. Response handling lives in TokenRetryObjectCallback.
     */
    public final void fetchProfile(String token, l_2<? super UserProfile, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getProfile(token).y0(new TokenRetryObjectCallback(this, completionHandler, errorHandler));
    }

    /**
     * Sends token and page to getPromoCodes and delivers List<Coupon>.
     */
    public final void fetchPagedProducts(String token, int page, final l_2<? super List<Coupon>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getPromoCodes(token, page).y0(new f_2<List<Coupon>>() {
            @Override
            public void a(d<List<Coupon>> call, t<List<Coupon>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Coupon>) result);
                    return;
                }
                // When response.e() is false, this stdout line is the only effect, and neither
                // handler runs.
                System.out.println((Object) "-------------error----------------");
            }

            @Override
            public void b(d<List<Coupon>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getMyOrders and delivers List<Order>. Response handling lives in
     * TokenRetryListCallbackB.
     */
    public final void fetchPromotions(String token, l_2<? super List<Order>, r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getMyOrders(token).y0(new TokenRetryListCallbackB(this, completionHandler, errorHandler));
    }

    /**
     * Sends categoryId to getRestaurantRegions and delivers List<DeliveryArea>.
     */
    public final void fetchByCategory(int categoryId, final l_2<? super List<DeliveryArea>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getRestaurantRegions(categoryId).y0(new f_2<List<DeliveryArea>>() {
            @Override
            public void a(d<List<DeliveryArea>> call, t<List<DeliveryArea>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<DeliveryArea>) result);
                }
            }

            @Override
            public void b(d<List<DeliveryArea>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * The int id is sent to getRestaurantItems as a String.
     */
    public final void fetchSubcategories(int categoryId, final l_2<? super List<MenuCategory>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getRestaurantItems(String.valueOf(categoryId)).y0(new f_2<List<MenuCategory>>() {
            @Override
            public void a(d<List<MenuCategory>> call, t<List<MenuCategory>> response) {
                List<MenuCategory> result;
                i_2.e(call, "call");
                i_2.e(response, "response");
                // completionHandler runs only when response.e() is true and response.a() is
                // non-null. In every other case, neither handler is called.
                if (response.e() && (result = response.a()) != null) {
                    completionHandler.c(result);
                }
            }

            @Override
            public void b(d<List<MenuCategory>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<RestaurantService> for session.getRestaurantsArea(). It uses the area, not the
     * region id.
     */
    public final void fetchRestaurantServices(final l_2<? super List<RestaurantService>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getRestaurantServices(this.session.getRestaurantsArea()).y0(new f_2<List<RestaurantService>>() {
            @Override
            public void a(d<List<RestaurantService>> call, t<List<RestaurantService>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<RestaurantService>) result);
                }
            }

            @Override
            public void b(d<List<RestaurantService>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    public final void fetchStores(Integer regionId, final l_2<? super List<Restaurant>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        // String.valueOf on an Integer uses the Object overload. For example, 7 becomes "7" and a
        // null regionId becomes the text "null", so a null id is still sent as a value.
        this.service.getRestaurants(String.valueOf(regionId)).y0(new f_2<List<Restaurant>>() {
            @Override
            public void a(d<List<Restaurant>> call, t<List<Restaurant>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Restaurant>) result);
                }
            }

            @Override
            public void b(d<List<Restaurant>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    public final void fetchReviews(int restaurantId, final l_2<? super List<Review>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        // Uses a fresh ApiProvider.Companion.getApi() rather than this.service. The id is sent as
        // a String.
        ApiProvider.Companion.getApi().getRestaurantReviews(String.valueOf(restaurantId)).y0(new f_2<List<Review>>() {
            @Override
            public void a(d<List<Review>> call, t<List<Review>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Review>) result);
                }
            }

            @Override
            public void b(d<List<Review>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getWalletTransactions and delivers List<WalletTransaction>. Response handling lives in
     * TokenRetryListCallbackC.
     */
    public final void fetchCart(String token, l_2<? super List<WalletTransaction>, r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getWalletTransactions(token).y0(new TokenRetryListCallbackC(this, completionHandler, errorHandler));
    }

    /**
     * Delivers List<RestaurantItem> from getFeaturedItems for session.getRestaurantsArea().
     */
    public final void fetchBrands(final l_2<? super List<RestaurantItem>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getFeaturedItems(this.session.getRestaurantsArea()).y0(new f_2<List<RestaurantItem>>() {
            @Override
            public void a(d<List<RestaurantItem>> call, t<List<RestaurantItem>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<RestaurantItem>) result);
                }
            }

            @Override
            public void b(d<List<RestaurantItem>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls deleteFirebaseToken with the auth token. completionHandler takes no argument.
     */
    public final void logout(String token, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.deleteFirebaseToken(token).y0(new TokenRetryVoidCallback(this, completionHandler, errorHandler));
    }

    /**
     * Calls markNotificationSeen. id goes both to the request and to TokenRetryActionCallback.
     */
    public final void removeItem(String token, int id, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.markNotificationSeen(token, id).y0(new TokenRetryActionCallback(this, completionHandler, id, errorHandler));
    }

    /**
     * Calls refreshToken$default with token as the only supplied value. The other argument slots
     * are null and travel together with the 13, so change them together.
     */
    public final void refreshSession(String token, final l_2<? super AuthToken, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        ApiService.ApiDefaults.refreshToken$default(this.service, null, token, null, null, 13, null).y0(new f_2<AuthToken>() {
            @Override
            public void a(d<AuthToken> call, t<AuthToken> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((AuthToken) result);
                    return;
                }
                // Reads the error body as an ErrorResponse and reports getError(), not
                // getMessage(). Any exception thrown in this block goes to notifyIfTimeout, which
                // drops everything but a timeout, so a failed parse reports nothing.
                try {
                    Type type = new ErrorResponseTypeB().e();
                    e_2 gson = ApiClient.this.gson;
                    h0 errorBody = response.d();
                    i_2.c(errorBody);
                    errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                    i_2.c(errorResponse);
                    errorHandler.c(errorResponse.getError());
                } catch (Exception e) {
                    ApiClient.this.notifyIfTimeout(e, errorHandler);
                }
            }

            // A failure reported here reaches errorHandler only as "Timeout".
            @Override
            public void b(d<AuthToken> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls forgotPassword. On success, completionHandler runs with no value. Otherwise the
     * server's getMessage() text is reported, or "Error" if reading the body throws.
     */
    public final void resetPassword(ResetPasswordRequest resetPassword, a<r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(resetPassword, "resetPassword");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.forgotPassword(resetPassword).y0(new f_2<Void>() {
            @Override
            public void a(d<Void> call, t<Void> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    completionHandler.invoke();
                    return;
                }
                try {
                    Type type = new ErrorResponseTypeC().e();
                    e_2 gson = ApiClient.this.gson;
                    h0 errorBody = response.d();
                    i_2.c(errorBody);
                    errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                    i_2.c(errorResponse);
                    errorHandler.c(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.c("Error");
                }
            }

            @Override
            public void b(d<Void> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Searches groceries by name within the session's region id.
     */
    public final void searchByName(String name, final l_2<? super List<Product>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(name, "name");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.searchGroceries(name, this.session.getRegionId()).y0(new f_2<List<Product>>() {
            @Override
            public void a(d<List<Product>> call, t<List<Product>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Product>) result);
                }
            }

            @Override
            public void b(d<List<Product>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Searches drugstores by name within the session's region id.
     */
    public final void searchByKeyword(String name, final l_2<? super List<Product>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(name, "name");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.searchDrugstores(name, this.session.getRegionId()).y0(new f_2<List<Product>>() {
            @Override
            public void a(d<List<Product>> call, t<List<Product>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Product>) result);
                }
            }

            @Override
            public void b(d<List<Product>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls addGroceryOrder. body is passed to TokenRetryPayloadCallback after errorHandler.
     */
    public final void addGroceryOrder(String token, OrderRequest body, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.addGroceryOrder(token, body).y0(new TokenRetryPayloadCallback(this, completionHandler, errorHandler, body));
    }

    /**
     * Calls addComplaint. Here body is passed to AuthVoidCallback before errorHandler, the reverse
     * of the order used in addGroceryOrder.
     */
    public final void addComplaint(String token, ComplaintRequest body, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.addComplaint(token, body).y0(new AuthVoidCallback(this, completionHandler, body, errorHandler));
    }

    /**
     * Calls placeDrugstoreOrder. Argument order matches addGroceryOrder: errorHandler, then body.
     */
    public final void placeDrugstoreOrder(String token, OrderRequest body, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.placeDrugstoreOrder(token, body).y0(new TokenRetryPayloadCallbackB(this, completionHandler, errorHandler, body));
    }

    /**
     * Calls addReview. body goes to AuthGenericVoidCallback before errorHandler.
     */
    public final void addReview(String token, AddReviewRequest body, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");

        this.service.addReview(token,body).y0(new AuthGenericVoidCallback(this, completionHandler, body, errorHandler));
    }

    /**
     * Calls addOrder with a RestaurantOrderRequest. body goes to AuthJsonCallback after
     * errorHandler.
     */
    public final void addOrder(String token, RestaurantOrderRequest body, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.addOrder(token, body).y0(new AuthJsonCallback(this, completionHandler, errorHandler, body));
    }

    /**
     * Calls cancelGroceryOrder. id goes both to the request and to ObjectAuthCallback.
     */
    public final void deleteItem(String token, int id, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.cancelGroceryOrder(token, id).y0(new ObjectAuthCallback(this, completionHandler, id, errorHandler));
    }

    /**
     * Sends the push token firebaseToken together with the auth token to refreshFirebaseToken.
     * Errors report getMessage(), or "Error" if the body cannot be read.
     */
    public final void registerPushToken(String token, String firebaseToken, final a<r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(firebaseToken, "firebaseToken");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.refreshFirebaseToken(token, firebaseToken).y0(new f_2<Void>() {
            @Override
            public void a(d<Void> call, t<Void> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    completionHandler.invoke();
                    return;
                }
                try {
                    Type type = new SecondaryResponseType().e();
                    e_2 gson = ApiClient.this.gson;
                    h0 errorBody = response.d();
                    i_2.c(errorBody);
                    errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                    i_2.c(errorResponse);
                    errorHandler.c(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.c("Error");
                }
            }

            @Override
            public void b(d<Void> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls cancelDrugstoreOrder with id. id is also passed to ObjectRetryCallback.
     */
    public final void addFavorite(String token, int id, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.cancelDrugstoreOrder(token, id).y0(new ObjectRetryCallback(this, completionHandler, id, errorHandler));
    }

    /**
     * Signs in through signIn$default, supplying only phoneNumber and password. The server's error
     * text comes from getError(), as in refreshSession.
     */
    public final void loginWithPhone(String phoneNumber, String password, final l_2<? super AuthToken, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(phoneNumber, "phoneNumber");
        i_2.e(password, "password");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        ApiService.ApiDefaults.signIn$default(this.service, null, phoneNumber, password, null, null, 25, null).y0(new f_2<AuthToken>() {
            @Override
            public void a(d<AuthToken> call, t<AuthToken> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((AuthToken) result);
                    return;
                }
                try {
                    Type type = new ObjectAltResponseType().e();
                    e_2 gson = ApiClient.this.gson;
                    h0 errorBody = response.d();
                    i_2.c(errorBody);
                    errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                    i_2.c(errorResponse);
                    errorHandler.c(errorResponse.getError());
                } catch (Exception e) {
                    // The fallback text here is "Errors", while the other methods use "Error".
                    // Keep this in mind if callers compare the string.
                    errorHandler.c("Errors");
                }
            }

            @Override
            public void b(d<AuthToken> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls cancelOrder and delivers a RestaurantsCancelResponse. id is also passed to
     * ResultAuthCallback.
     */
    public final void fetchOrderStatus(String token, int id, l_2<? super RestaurantsCancelResponse, r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.cancelOrder(token, id).y0(new ResultAuthCallback(this, completionHandler, id, errorHandler));
    }

    /**
     * Calls register with body. On success, completionHandler runs with no value. Otherwise it
     * reports getMessage(), or "Error" if parsing throws.
     */
    public final void register(SignUpRequest body, a<r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.register(body).y0(new f_2<Void>() {
            @Override
            public void a(d<Void> call, t<Void> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    completionHandler.invoke();
                    return;
                }
                try {
                    Type type = new ObjectRetryResponseType().e();
                    e_2 gson = ApiClient.this.gson;
                    h0 errorBody = response.d();
                    i_2.c(errorBody);
                    errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                    i_2.c(errorResponse);
                    errorHandler.c(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.c("Error");
                }
            }

            @Override
            public void b(d<Void> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls updatePassword. body goes to ChangePasswordCallback before errorHandler.
     */
    public final void updatePassword(String token, ChangePasswordRequest body, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.updatePassword(token, body).y0(new ChangePasswordCallback(this, completionHandler, body, errorHandler));
    }

    /**
     * Sends the product list with the session's region id to getGroceryCart and delivers the
     * returned ArrayList<Product>.
     */
    public final void saveItems(List<Product> body, final l_2<? super ArrayList<Product>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryCart(this.session.getRegionId(), body).y0(new f_2<ArrayList<Product>>() {
            @Override
            public void a(d<ArrayList<Product>> call, t<ArrayList<Product>> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((ArrayList<Product>) result);
                    return;
                }
                // This error branch has no try block, so an exception while reading or parsing the
                // error body is not caught here and leaves a() without calling errorHandler.
                Type type = new ListResponseType().e();
                e_2 gson = ApiClient.this.gson;
                h0 errorBody = response.d();
                i_2.c(errorBody);
                errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                i_2.c(errorResponse);
                errorHandler.c(errorResponse.getMessage());
            }

            @Override
            public void b(d<ArrayList<Product>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getSplash and delivers an ApplicationUpdate. It uses no token and no session value.
     */
    public final void fetchConfig(final l_2<? super ApplicationUpdate, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getSplash().y0(new f_2<ApplicationUpdate>() {
            @Override
            public void a(d<ApplicationUpdate> call, t<ApplicationUpdate> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((ApplicationUpdate) result);
                    return;
                }
                try {
                    Type type = new ProfileResponseType().e();
                    e_2 gson = ApiClient.this.gson;
                    h0 errorBody = response.d();
                    i_2.c(errorBody);
                    errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                    i_2.c(errorResponse);
                    errorHandler.c(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.c("Error");
                }
            }

            @Override
            public void b(d<ApplicationUpdate> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Sends the product list with the session's region id to addGroceryCart.
     */
    public final void uploadItems(List<Product> body, final l_2<? super ArrayList<Product>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(body, "body");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.addGroceryCart(this.session.getRegionId(), body).y0(new f_2<ArrayList<Product>>() {
            @Override
            public void a(d<ArrayList<Product>> call, t<ArrayList<Product>> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((ArrayList<Product>) result);
                    return;
                }
                // Same as in saveItems: no try around the error-body parse, so an exception here
                // is not handled by this method.
                Type type = new ErrorResponseTypeA().e();
                e_2 gson = ApiClient.this.gson;
                h0 errorBody = response.d();
                i_2.c(errorBody);
                errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                i_2.c(errorResponse);
                errorHandler.c(errorResponse.getMessage());
            }

            @Override
            public void b(d<ArrayList<Product>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Wraps name in an EditProfileRequest for updateName. The same name is also given to
     * ProfileSaveCallback.
     */
    public final void createAddress(String token, String name, a<r> completionHandler, l_2<? super String, r> errorHandler) {
        i_2.e(token, "token");
        i_2.e(name, "name");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        EditProfileRequest request = new EditProfileRequest(name);
        this.service.updateName(token, request).y0(new ProfileSaveCallback(this, name, completionHandler, errorHandler));
    }

    /**
     * pending is kept in a local so its d() value can be printed to stdout before y0 is called on
     * the same object.
     */
    public final void verifyOtp(String phoneNumber, String verificationCode, final a<r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(phoneNumber, "phoneNumber");
        i_2.e(verificationCode, "verificationCode");
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        d<Void> pending = this.service.verifyPhoneNumber(phoneNumber, verificationCode);
        e0 request = pending.d();
        System.out.println((Object) request);
        pending.y0(new f_2<Void>() {
            @Override
            public void a(d<Void> call, t<Void> response) {
                ErrorResponse errorResponse;
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    completionHandler.invoke();
                    return;
                }
                try {
                    Type type = new ErrorResponseTypeD().e();
                    e_2 gson = ApiClient.this.gson;
                    h0 errorBody = response.d();
                    i_2.c(errorBody);
                    errorResponse = (ErrorResponse) gson.h(errorBody.a(), type);
                    i_2.c(errorResponse);
                    errorHandler.c(errorResponse.getMessage());
                } catch (Exception e) {
                    // If reading the error body throws, the caller always sees "Invalid OTP",
                    // whatever the real status was.
                    errorHandler.c("Invalid OTP");
                }
            }

            @Override
            public void b(d<Void> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<OtherService> from getGroceryAllOffers for the session's region id.
     */
    public final void fetchCoupons(final l_2<? super List<OtherService>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryAllOffers(this.session.getRegionId()).y0(new f_2<List<OtherService>>() {
            @Override
            public void a(d<List<OtherService>> call, t<List<OtherService>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<OtherService>) result);
                }
            }

            @Override
            public void b(d<List<OtherService>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<ServiceItem> from getGroceryAllTrending for the session's region id.
     */
    public final void fetchPayments(final l_2<? super List<ServiceItem>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryAllTrending(this.session.getRegionId()).y0(new f_2<List<ServiceItem>>() {
            @Override
            public void a(d<List<ServiceItem>> call, t<List<ServiceItem>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<ServiceItem>) result);
                }
            }

            @Override
            public void b(d<List<ServiceItem>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<OtherService> from getDrugstoreAllOffers for the session's region id.
     */
    public final void fetchTransactions(final l_2<? super List<OtherService>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreAllOffers(this.session.getRegionId()).y0(new f_2<List<OtherService>>() {
            @Override
            public void a(d<List<OtherService>> call, t<List<OtherService>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<OtherService>) result);
                }
            }

            @Override
            public void b(d<List<OtherService>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<ServiceItem> from getDrugstoreAllTrending for the session's region id.
     */
    public final void fetchOffers(final l_2<? super List<ServiceItem>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getDrugstoreAllTrending(this.session.getRegionId()).y0(new f_2<List<ServiceItem>>() {
            @Override
            public void a(d<List<ServiceItem>> call, t<List<ServiceItem>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<ServiceItem>) result);
                }
            }

            @Override
            public void b(d<List<ServiceItem>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Uses a fresh ApiProvider.Companion.getApi() and the session's restaurants area, not the
     * region id.
     */
    public final void fetchFeatured(final l_2<? super List<RestaurantItem>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        ApiProvider.Companion.getApi().getAllTrendingItems(this.session.getRestaurantsArea()).y0(new f_2<List<RestaurantItem>>() {
            @Override
            public void a(d<List<RestaurantItem>> call, t<List<RestaurantItem>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<RestaurantItem>) result);
                }
            }

            @Override
            public void b(d<List<RestaurantItem>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getOptions with no arguments and delivers List<Option>.
     */
    public final void fetchCountries(final l_2<? super List<Option>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getOptions().y0(new f_2<List<Option>>() {
            @Override
            public void a(d<List<Option>> call, t<List<Option>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Option>) result);
                }
            }

            @Override
            public void b(d<List<Option>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<Banner> from getGroceryBanners for the session's region id.
     */
    public final void fetchCities(final l_2<? super List<Banner>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryBanners(this.session.getRegionId()).y0(new f_2<List<Banner>>() {
            @Override
            public void a(d<List<Banner>> call, t<List<Banner>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Banner>) result);
                }
            }

            @Override
            public void b(d<List<Banner>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<Category> from getGroceryCategories for the session's region id.
     */
    public final void fetchSections(final l_2<? super List<Category>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryCategories(this.session.getRegionId()).y0(new f_2<List<Category>>() {
            @Override
            public void a(d<List<Category>> call, t<List<Category>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Category>) result);
                }
            }

            @Override
            public void b(d<List<Category>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<DeliveryArea> from getGroceryRegions. It takes no session value.
     */
    public final void fetchTopRated(final l_2<? super List<DeliveryArea>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryRegions().y0(new f_2<List<DeliveryArea>>() {
            @Override
            public void a(d<List<DeliveryArea>> call, t<List<DeliveryArea>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<DeliveryArea>) result);
                }
            }

            @Override
            public void b(d<List<DeliveryArea>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<OtherService> from getGroceryOffers for the session's region id.
     */
    public final void fetchNewArrivals(final l_2<? super List<OtherService>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryOffers(this.session.getRegionId()).y0(new f_2<List<OtherService>>() {
            @Override
            public void a(d<List<OtherService>> call, t<List<OtherService>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<OtherService>) result);
                }
            }

            @Override
            public void b(d<List<OtherService>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Fetches one product by id within the session's region id. The request is printed before
     * sending, and the status code is printed on every response.
     */
    public final void fetchItemById(int id, final l_2<? super Product, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        final d<Product> pending = this.service.getItemById(id, this.session.getRegionId());
        e0 request = pending.d();
        System.out.println((Object) request);
        pending.y0(new f_2<Product>() {
            @Override
            public void a(d<Product> call, t<Product> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                int statusCode = response.b();
                System.out.println(statusCode);
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((Product) result);
                } else if (response.b() == 404) {
                    errorHandler.c("Not found");
                }
            }

            @Override
            public void b(d<Product> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * The regionId parameter fills the first argument of getGroceryProducts, the slot that
     * fetchSubItems fills with categoryId. The session's region id is still sent as the second
     * argument.
     */
    public final void fetchAreas(int regionId, final l_2<? super List<ProductSummary>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryProducts(regionId, this.session.getRegionId()).y0(new f_2<List<ProductSummary>>() {
            @Override
            public void a(d<List<ProductSummary>> call, t<List<ProductSummary>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<ProductSummary>) result);
                }
            }

            @Override
            public void b(d<List<ProductSummary>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * sectionId and limit may be null. They are passed unchanged to getGroceryItems with the
     * session's region id.
     */
    public final void fetchNearby(Integer sectionId, Integer limit, final l_2<? super List<Product>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryItems(sectionId, this.session.getRegionId(), limit).y0(new f_2<List<Product>>() {
            @Override
            public void a(d<List<Product>> call, t<List<Product>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<Product>) result);
                }
            }

            @Override
            public void b(d<List<Product>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<ServiceItem> from getGroceryTrending for the session's region id.
     */
    public final void fetchRegions(final l_2<? super List<ServiceItem>, r> completionHandler, final l_2<? super String, r> errorHandler) {
        i_2.e(completionHandler, "completionHandler");
        i_2.e(errorHandler, "errorHandler");
        this.service.getGroceryTrending(this.session.getRegionId()).y0(new f_2<List<ServiceItem>>() {
            @Override
            public void a(d<List<ServiceItem>> call, t<List<ServiceItem>> response) {
                i_2.e(call, "call");
                i_2.e(response, "response");
                if (response.e()) {
                    Object result = response.a();
                    i_2.c(result);
                    i_2.d(result, "response.body()!!");
                    completionHandler.c((List<ServiceItem>) result);
                }
            }

            @Override
            public void b(d<List<ServiceItem>> call, Throwable t) {
                i_2.e(call, "call");
                i_2.e(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }
}
