/*
 * Turns app-level requests into Retrofit calls on ApiService and reports each outcome through two
 * Kotlin function callbacks, one for the result and one for an error string. Arguments come from
 * the caller. Many endpoints also add a location value read from the PreferenceStore when the call
 * is built: getRegionId() for most grocery and drugstore endpoints, getRestaurantsArea() for the
 * restaurant listings and trending items. Replies are handled in three ways. Some inline anonymous
 * Callbacks map any non-2xx status to a fixed string, and others parse the error body with the
 * shared Gson. The rest are separately named callback classes that are given this client and the
 * handlers. In every inline Callback, onFailure goes through notifyIfTimeout, so a transport
 * failure reaches errorHandler as "Timeout" or "Error".
 */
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
import com.lorravel.yallanatlob.network.ApiService;

import com.google.gson.Gson;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Thin wrapper over ApiService. Each public method checks its arguments, builds the call, and
 * passes it to enqueue with a handler object. That object's onResponse method receives the response and its onFailure
 * method receives a Throwable. Results leave only through completionHandler or errorHandler.
 */
public final class ApiClient {
    /**
     * Obtained once, in the constructor. fetchReviews and fetchAllTrendingItems call
     * com.lorravel.yallanatlob.network.ApiClient.instance.getApi() again instead of using this field.
     */
    private final ApiService service;

    /**
     * Not final, and read on every call for getRegionId() or getRestaurantsArea(). A value changed
     * in the store applies from the next request on, not to calls already handed to enqueue.
     */
    private PreferenceStore session;

    /**
     * One Gson per client, reused for every error body this client parses rather than built per
     * response. It is read by reportErrorReply, by the inline callbacks through
     * ApiClient.this.gson, and by other code through getGson.
     */
    private final Gson gson;

    /**
     * Construction only wires dependencies and sends nothing; requests start only when a fetch or
     * action method calls enqueue. Only the PreferenceStore uses the context; service and gson do
     * not depend on it.
     */
    public ApiClient(Context context) {
        // A null context throws here, before any field is assigned, so no partly built client is
        // returned.
        Intrinsics.checkNotNullParameter(context, "context");
        // The network package's ApiClient is a different class with the same simple name as this
        // one, which is why it is named in full. Whatever getApi() returns at this moment is kept
        // for the life of this client.
        this.service = com.lorravel.yallanatlob.network.ApiClient.instance.getApi();
        // The store is built from the given context. It is read through getRegionId() or
        // getRestaurantsArea() each time a region- or area-scoped request is built, not cached
        // here.
        this.session = new PreferenceStore(context);
        this.gson = new Gson();
    }

    /**
     * Static bridge to the private notifyIfTimeout, so code holding a client can report a
     * Throwable the same way the inline onFailure methods do: "Timeout" for a
     * SocketTimeoutException, "Error" otherwise. A null client throws NullPointerException before
     * errorHandler runs.
     */
    public static final void reportFailure(ApiClient client, Throwable error, Function1 errorHandler) {
        client.notifyIfTimeout(error, errorHandler);
    }

    /**
     * An error reply other than 401: errorHandler gets the server's message, or "Error" when the
     * body is missing or not ErrorResponse JSON.
     */
    public static final void reportErrorReply(ApiClient client, Response<?> response, Function1 errorHandler) {
        // The try covers both the parse and the handler call. If errorHandler itself throws, the
        // catch calls errorHandler a second time, with "Error". A null or empty error stream, for
        // which fromJson yields null, also ends in the catch.
        try {
            // Uses the class literal ErrorResponse.class directly, whereas the inline callbacks
            // below build a java.lang.reflect.Type from small helper classes. errorBody() is null
            // on a 2xx Response, so this only yields a server message when it is given a failed
            // one.
            ErrorResponse error = client.gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
            errorHandler.invoke(error.getMessage());
        } catch (Exception e) {
            errorHandler.invoke("Error");
        }
    }

    /**
     * Static read access to the private gson for code that holds a client reference. It returns
     * the same instance the inline callbacks use.
     */
    public static final Gson getGson(ApiClient client) {
        return client.gson;
    }

    /**
     * Static read access to the private session. It returns the field itself, the same object this
     * client reads when building each region- or area-scoped request.
     */
    public static final PreferenceStore getSession(ApiClient client) {
        return client.session;
    }

    /**
     * Every Throwable reaches errorHandler: a SocketTimeoutException with the fixed text
     * "Timeout", any other failure (no connectivity, a refused connection) with "Error".
     */
    private final void notifyIfTimeout(Throwable error, Function1<? super String, Unit> errorHandler) {
        // instanceof also matches subclasses of SocketTimeoutException. Example: a read that runs
        // past the HTTP client's timeout raises SocketTimeoutException and yields "Timeout". An
        // UnknownHostException is a different IOException and yields "Error".
        if (error instanceof SocketTimeoutException) {
            errorHandler.invoke("Timeout");
        } else {
            errorHandler.invoke("Error");
        }
    }

    /**
     * Fetches featured restaurants for session.getRestaurantsArea(). When response.isSuccessful() is false,
     * errorHandler gets "Error", the same as every other list fetch below.
     */
    public final void fetchFeaturedRestaurants(final Function1<? super List<Restaurant>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        // Both handlers are checked before the call is built, so a null handler throws here and no
        // request is sent. The same two checks open every method below.
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // The anonymous Callback captures both final handler parameters. It also holds this
        // ApiClient through ApiClient.this, which onFailure needs to reach the private
        // notifyIfTimeout.
        this.service.getFeaturedRestaurants(this.session.getRestaurantsArea()).enqueue(new Callback<List<Restaurant>>() {
            @Override
            public void onResponse(Call<List<Restaurant>> call, Response<List<Restaurant>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // isSuccessful() is true for status codes 200 to 299. On that path the body must
                // be non-null: checkNotNull throws when it is null, for example on a 204 with no
                // content, and then neither handler runs from this method.
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    // The cast only restores the static type. Because of erasure no element check
                    // happens here; the element type comes from the declared return type of
                    // getFeaturedRestaurants.
                    completionHandler.invoke((List<Restaurant>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Restaurant>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                // Both timeouts and all other transport failures end in errorHandler;
                // completionHandler never runs on this path.
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * token is passed unchanged as the first argument to getNotifications. Handling of the result
     * sits in NotificationsCallback, which receives this client and both handlers.
     */
    public final void fetchNotifications(String token, final Function1<? super List<Notification>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        // checkNotNullParameter rejects only null. The token's content is not inspected here and
        // is sent unchanged, so its format must already match what getNotifications expects.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getNotifications(token).enqueue(new NotificationsCallback(this, completionHandler, errorHandler));
    }

    /**
     * Reads getRegionId() when the call is built and delivers the banner list. Every non-2xx
     * status, including 401, 404 and 500, is reported only as "Error", and the error body is not
     * read.
     */
    public final void fetchDrugstoreBanners(final Function1<? super List<Banner>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreBanners(this.session.getRegionId()).enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Banner>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Runs on its own: nothing here orders it with or combines it with the banner request. A
     * screen that needs banners and categories must wait for both sets of handlers, which may fire
     * in either order.
     */
    public final void fetchDrugstoreCategories(final Function1<? super List<Category>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreCategories(this.session.getRegionId()).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Category>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers List<DeliveryArea> from getDrugstoreRegions. It takes no session value, so the
     * result does not depend on the stored region.
     */
    public final void fetchDrugstoreRegions(final Function1<? super List<DeliveryArea>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreRegions().enqueue(new Callback<List<DeliveryArea>>() {
            @Override
            public void onResponse(Call<List<DeliveryArea>> call, Response<List<DeliveryArea>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // An empty JSON array counts as a success and reaches completionHandler as an
                // empty list. Only a non-2xx status or a transport failure reaches errorHandler,
                // so "no regions" and "request failed" arrive on different handlers.
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<DeliveryArea>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<DeliveryArea>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Region-scoped like the other drugstore fetches. The OtherService list in the reply is handed
     * on as it arrives, with no sorting or filtering here.
     */
    public final void fetchDrugstoreOffers(final Function1<? super List<OtherService>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreOffers(this.session.getRegionId()).enqueue(new Callback<List<OtherService>>() {
            @Override
            public void onResponse(Call<List<OtherService>> call, Response<List<OtherService>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<OtherService>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<OtherService>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Sends only id, without the region id. fetchGroceryProductDetails, by contrast, also sends
     * getRegionId() with its id.
     */
    public final void fetchDrugstoreProductDetails(int id, final Function1<? super Product, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreProductDetails(id).enqueue(new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((Product) result);
                } else if (response.code() == 404) {
                    errorHandler.invoke("Not found");
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<Product> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * categoryId is a primitive int here, so it cannot be null, unlike the Integer categoryId
     * taken by fetchDrugstoreItems.
     */
    public final void fetchDrugstoreProducts(int categoryId, final Function1<? super List<ProductSummary>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // categoryId comes first and the region id second. The order must match the parameter
        // order of ApiService.getDrugstoreProducts.
        this.service.getDrugstoreProducts(categoryId, this.session.getRegionId()).enqueue(new Callback<List<ProductSummary>>() {
            @Override
            public void onResponse(Call<List<ProductSummary>> call, Response<List<ProductSummary>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<ProductSummary>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<ProductSummary>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * categoryId and step are boxed Integer values and may be null. They are passed unchanged to
     * getDrugstoreItems, along with the session's region id.
     */
    public final void fetchDrugstoreItems(Integer categoryId, Integer step, final Function1<? super List<Product>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // The order is categoryId, region id, step. categoryId and step are both Integer, so
        // swapping them would still compile; the position has to be kept right by hand.
        this.service.getDrugstoreItems(categoryId, this.session.getRegionId(), step).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Product>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Delivers ServiceItem values for getRegionId(). fetchDrugstoreAllTrending sends the same
     * argument and gets the same result type, but through a different service method.
     */
    public final void fetchDrugstoreTrending(final Function1<? super List<ServiceItem>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreTrending(this.session.getRegionId()).enqueue(new Callback<List<ServiceItem>>() {
            @Override
            public void onResponse(Call<List<ServiceItem>> call, Response<List<ServiceItem>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<ServiceItem>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<ServiceItem>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getGroceryOrderHistory and delivers List<com.lorravel.yallanatlob.model2.Order>. Response handling lives in
     * GroceryOrderHistoryCallback.
     */
    public final void fetchGroceryOrderHistory(String token, Function1<? super List<com.lorravel.yallanatlob.model2.Order>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        // Both handlers go to GroceryOrderHistoryCallback as constructor arguments; no anonymous
        // class here captures them. Which strings errorHandler receives is decided in that class,
        // not by the inline mapping used by the list fetches.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryOrderHistory(token).enqueue(new GroceryOrderHistoryCallback(this, completionHandler, errorHandler));
    }

    /**
     * Calls getDrugstoreOrderHistory and delivers List<com.lorravel.yallanatlob.model2.Order>. Response handling lives in
     * DrugstoreOrderHistoryCallback.
     */
    public final void fetchDrugstoreOrderHistory(String token, Function1<? super List<com.lorravel.yallanatlob.model2.Order>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        // Same shape as fetchGroceryOrderHistory, but with its own service method and callback
        // class. Both deliver model2.Order, not the model.Order used by fetchMyOrders.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreOrderHistory(token).enqueue(new DrugstoreOrderHistoryCallback(this, completionHandler, errorHandler));
    }

    /**
     * Calls getProfile with token. Response handling lives in ProfileCallback.
     */
    public final void fetchProfile(String token, Function1<? super UserProfile, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        // Only the token identifies whose profile is fetched; no session value is read. The
        // UserProfile is passed on by ProfileCallback, which also receives this client.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getProfile(token).enqueue(new ProfileCallback(this, completionHandler, errorHandler));
    }

    /**
     * Sends token and restaurantId to getPromoCodes and delivers List<Coupon>.
     */
    public final void fetchPromoCodes(String token, int restaurantId, final Function1<? super List<Coupon>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // restaurantId is sent as an int next to the token. It is not turned into a String first,
        // unlike the ids passed by fetchRestaurantItems and fetchReviews.
        this.service.getPromoCodes(token, restaurantId).enqueue(new Callback<List<Coupon>>() {
            @Override
            public void onResponse(Call<List<Coupon>> call, Response<List<Coupon>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Coupon>) result);
                    // This early return takes the place of an else branch. Without it, a
                    // successful reply would fall through to the print and to errorHandler after
                    // completionHandler had already run.
                    return;
                }
                // When response.isSuccessful() is false, this stdout line is printed and errorHandler
                // gets "Error".
                System.out.println("-------------error----------------");
                errorHandler.invoke("Error");
            }

            @Override
            public void onFailure(Call<List<Coupon>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getMyOrders and delivers List<Order>. Response handling lives in
     * MyOrdersCallback.
     */
    public final void fetchMyOrders(String token, Function1<? super List<Order>, Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        // Delivers com.lorravel.yallanatlob.model.Order, a different type from the model2.Order
        // lists of the grocery and drugstore histories, so their results cannot share one handler
        // type.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getMyOrders(token).enqueue(new MyOrdersCallback(this, completionHandler, errorHandler));
    }

    /**
     * Sends restaurantId to getRestaurantRegions and delivers List<DeliveryArea>.
     */
    public final void fetchRestaurantRegions(int restaurantId, final Function1<? super List<DeliveryArea>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // Only restaurantId is sent; no session value is read, unlike fetchFeaturedRestaurants,
        // which reads getRestaurantsArea().
        this.service.getRestaurantRegions(restaurantId).enqueue(new Callback<List<DeliveryArea>>() {
            @Override
            public void onResponse(Call<List<DeliveryArea>> call, Response<List<DeliveryArea>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<DeliveryArea>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<DeliveryArea>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    public final void fetchRestaurantItems(int restaurantId, final Function1<? super List<MenuCategory>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // String.valueOf(int) writes the id as decimal text: 42 becomes "42", and -1 becomes "-1".
        // No range check is made before it is sent.
        this.service.getRestaurantItems(String.valueOf(restaurantId)).enqueue(new Callback<List<MenuCategory>>() {
            @Override
            public void onResponse(Call<List<MenuCategory>> call, Response<List<MenuCategory>> response) {
                // Declared before the test so that the condition can assign it and check it for
                // null in one step. The success branch can then pass it on without a cast or
                // checkNotNull.
                List<MenuCategory> result;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // completionHandler runs only when response.isSuccessful() is true and response.body() is
                // non-null. In every other case, errorHandler gets "Error".
                if (response.isSuccessful() && (result = response.body()) != null) {
                    completionHandler.invoke(result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<MenuCategory>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Area-scoped: reads getRestaurantsArea(), not getRegionId(), and delivers RestaurantService
     * values. On any non-2xx status the body is not read.
     */
    public final void fetchTrendingOffers(final Function1<? super List<RestaurantService>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getTrendingOffers(this.session.getRestaurantsArea()).enqueue(new Callback<List<RestaurantService>>() {
            @Override
            public void onResponse(Call<List<RestaurantService>> call, Response<List<RestaurantService>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<RestaurantService>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<RestaurantService>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    public final void fetchRestaurants(Integer regionId, final Function1<? super List<Restaurant>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // regionId is a boxed Integer and is not null-checked. String.valueOf(Object) gives "7"
        // for 7 and the text "null" for a null argument, so a null region is still sent, as that
        // text.
        this.service.getRestaurants(String.valueOf(regionId)).enqueue(new Callback<List<Restaurant>>() {
            @Override
            public void onResponse(Call<List<Restaurant>> call, Response<List<Restaurant>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Restaurant>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Restaurant>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * An empty array in a 2xx reply reaches completionHandler as an empty list, so a restaurant
     * with no reviews and a failed fetch arrive on different handlers.
     */
    public final void fetchReviews(int restaurantId, final Function1<? super List<Review>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // Uses a fresh com.lorravel.yallanatlob.network.ApiClient.instance.getApi() rather than this.service. The id is sent as
        // a String.
        com.lorravel.yallanatlob.network.ApiClient.instance.getApi().getRestaurantReviews(String.valueOf(restaurantId)).enqueue(new Callback<List<Review>>() {
            @Override
            public void onResponse(Call<List<Review>> call, Response<List<Review>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Review>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Review>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getWalletTransaction and delivers List<WalletTransaction>. Response handling lives in
     * WalletTransactionsCallback.
     */
    public final void fetchWalletTransactions(String token, Function1<? super List<WalletTransaction>, Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        // Requires the token and reads no session value. How the reply maps to the two handlers is
        // decided in WalletTransactionsCallback, which is also given this client.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getWalletTransaction(token).enqueue(new WalletTransactionsCallback(this, completionHandler, errorHandler));
    }

    /**
     * Delivers List<RestaurantItem> from getTrendingItems for session.getRestaurantsArea().
     */
    public final void fetchTrendingItems(final Function1<? super List<RestaurantItem>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // Area-scoped like fetchTrendingOffers. fetchAllTrendingItems reads the same
        // getRestaurantsArea() value and returns the same element type; it differs in the service
        // method and in where it gets its ApiService.
        this.service.getTrendingItems(this.session.getRestaurantsArea()).enqueue(new Callback<List<RestaurantItem>>() {
            @Override
            public void onResponse(Call<List<RestaurantItem>> call, Response<List<RestaurantItem>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<RestaurantItem>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<RestaurantItem>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls deleteToken with the auth token. completionHandler takes no argument.
     */
    public final void logout(String token, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        // completionHandler is a Function0, so success carries no data. This method sends only
        // deleteToken and does not change the stored session itself.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.deleteToken(token).enqueue(new LogoutCallback(this, completionHandler, errorHandler));
    }

    /**
     * Calls markNotificationSeen. notificationId goes both to the request and to
     * MarkNotificationSeenCallback.
     */
    public final void markNotificationSeen(String token, int notificationId, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.markNotificationSeen(token, notificationId).enqueue(new MarkNotificationSeenCallback(this, completionHandler, notificationId, errorHandler));
    }

    /**
     * Exchanges the given token for a new AuthToken and delivers it unchanged. This method never
     * writes to session, so storing the new token is up to completionHandler.
     */
    public final void refreshSession(String token, final Function1<? super AuthToken, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // token is the only value the caller supplies. The other positions are passed as null to
        // the ApiDefaults $default helper, which fills them from the declared defaults of
        // refreshToken.
        ApiService.ApiDefaults.refreshToken$default(this.service, null, token, null, null, 13, null).enqueue(new Callback<AuthToken>() {
            @Override
            public void onResponse(Call<AuthToken> call, Response<AuthToken> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((AuthToken) result);
                    return;
                }
                // Reads the error body as an ErrorResponse and reports getError(), not
                // getMessage(). Any exception thrown in this block goes to notifyIfTimeout, so a
                // failed parse reports "Error".
                try {
                    // RefreshTokenErrorType supplies the java.lang.reflect.Type given to
                    // gson.fromJson, so the error body is read into the ErrorResponse declared
                    // above.
                    Type type = new RefreshTokenErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    errorHandler.invoke(errorResponse.getError());
                } catch (Exception e) {
                    ApiClient.this.notifyIfTimeout(e, errorHandler);
                }
            }

            @Override
            public void onFailure(Call<AuthToken> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Sends the whole ResetPasswordRequest to forgotPassword. The Call is typed Void, so a success
     * has no body to read and completionHandler takes no argument.
     */
    public final void resetPassword(ResetPasswordRequest resetPassword, Function0<Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(resetPassword, "resetPassword");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.forgotPassword(resetPassword).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    completionHandler.invoke();
                    return;
                }
                // Every non-2xx status goes through the same parse. Example: a 400 and a 500 that
                // both carry a JSON message are reported alike, by getMessage(), with no
                // code-specific text.
                try {
                    Type type = new ForgotPasswordErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    // This call is inside the try, so if errorHandler throws, the catch calls it
                    // once more, with "Error".
                    errorHandler.invoke(errorResponse.getMessage());
                } catch (Exception e) {
                    // A missing body, an unparseable body or a null parse result all land here as
                    // "Error". refreshSession instead sends such an exception through
                    // notifyIfTimeout.
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * name is required non-null and sent as given, with no trimming or length check, together with
     * getRegionId(). Every non-2xx status reports "Error".
     */
    public final void searchGroceries(String name, final Function1<? super List<Product>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.searchGroceries(name, this.session.getRegionId()).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Product>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Same flow as searchGroceries, through searchDrugstores. Both deliver List<Product>, so one
     * result handler type can serve both searches.
     */
    public final void searchDrugstores(String name, final Function1<? super List<Product>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.searchDrugstores(name, this.session.getRegionId()).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Product>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls placeGroceryOrder. body is passed to PlaceGroceryOrderCallback after errorHandler.
     */
    public final void addGroceryOrder(String token, OrderRequest body, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        // All four parameters are checked before the call is built, so a null body throws here and
        // no order request is sent.
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.placeGroceryOrder(token, body).enqueue(new PlaceGroceryOrderCallback(this, completionHandler, errorHandler, body));
    }

    /**
     * Calls addComplaint. Here body is passed to AddComplaintCallback before errorHandler, the
     * reverse of the order used in addGroceryOrder.
     */
    public final void addComplaint(String token, ComplaintRequest body, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.addComplaint(token, body).enqueue(new AddComplaintCallback(this, completionHandler, body, errorHandler));
    }

    /**
     * Same argument order as addGroceryOrder: the callback gets completionHandler, errorHandler,
     * then body. Both send an OrderRequest; only the service method and the callback class differ.
     */
    public final void placeDrugstoreOrder(String token, OrderRequest body, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.placeDrugstoreOrder(token, body).enqueue(new PlaceDrugstoreOrderCallback(this, completionHandler, errorHandler, body));
    }

    /**
     * Calls addReview. body goes to AddReviewCallback before errorHandler.
     */
    public final void addReview(String token, AddReviewRequest body, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");

        this.service.addReview(token,body).enqueue(new AddReviewCallback(this, completionHandler, body, errorHandler));
    }

    /**
     * Calls addOrder with a RestaurantOrderRequest. body goes to AddOrderCallback after
     * errorHandler.
     */
    public final void addOrder(String token, RestaurantOrderRequest body, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.addOrder(token, body).enqueue(new AddOrderCallback(this, completionHandler, errorHandler, body));
    }

    /**
     * Calls cancelGroceryOrder. orderId goes both to the request and to CancelGroceryOrderCallback.
     */
    public final void cancelGroceryOrder(String token, int orderId, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.cancelGroceryOrder(token, orderId).enqueue(new CancelGroceryOrderCallback(this, completionHandler, orderId, errorHandler));
    }

    /**
     * Sends the account token and firebaseToken together. This method stores neither value and
     * delivers nothing on success, since the Call is typed Void.
     */
    public final void registerPushToken(String token, String firebaseToken, final Function0<Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(firebaseToken, "firebaseToken");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.refreshFirebaseToken(token, firebaseToken).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    completionHandler.invoke();
                    return;
                }
                try {
                    // The error body is read through FirebaseTokenErrorType and reported by
                    // getMessage(), the same scheme as register and resetPassword.
                    Type type = new FirebaseTokenErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    // This call is inside the try, so an exception thrown by errorHandler leads to
                    // a second call with "Error".
                    errorHandler.invoke(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls cancelDrugstoreOrder with orderId. orderId is also passed to
     * CancelDrugstoreOrderCallback.
     */
    public final void cancelDrugstoreOrder(String token, int orderId, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.cancelDrugstoreOrder(token, orderId).enqueue(new CancelDrugstoreOrderCallback(this, completionHandler, orderId, errorHandler));
    }

    /**
     * Signs in with phoneNumber and password and hands the AuthToken to completionHandler. Nothing
     * is saved to session here; the caller decides what to keep.
     */
    public final void loginWithPhone(String phoneNumber, String password, final Function1<? super AuthToken, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // Only phoneNumber and password come from the caller. The other slots are passed as null
        // to the signIn$default helper, which fills them from the declared defaults of signIn.
        ApiService.ApiDefaults.signIn$default(this.service, null, phoneNumber, password, null, null, 25, null).enqueue(new Callback<AuthToken>() {
            @Override
            public void onResponse(Call<AuthToken> call, Response<AuthToken> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((AuthToken) result);
                    return;
                }
                try {
                    // Unlike register and resetPassword, the parsed error is reported through
                    // getError(), as refreshSession does.
                    Type type = new SignInErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    errorHandler.invoke(errorResponse.getError());
                } catch (Exception e) {
                    // Parse failures here report the literal "Errors", not the "Error" used by the
                    // other methods. A caller that compares error strings sees the two as distinct
                    // values.
                    errorHandler.invoke("Errors");
                }
            }

            @Override
            public void onFailure(Call<AuthToken> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls cancelOrder and delivers a RestaurantsCancelResponse. orderId is also passed to
     * CancelOrderCallback.
     */
    public final void cancelOrder(String token, int orderId, Function1<? super RestaurantsCancelResponse, Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.cancelOrder(token, orderId).enqueue(new CancelOrderCallback(this, completionHandler, orderId, errorHandler));
    }

    /**
     * Calls signUp with body. On success, completionHandler runs with no value. Otherwise it
     * reports getMessage(), or "Error" if parsing throws.
     */
    public final void register(SignUpRequest body, Function0<Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.signUp(body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    completionHandler.invoke();
                    return;
                }
                try {
                    // SignUpErrorType gives the Type for the error body. A 2xx reply needs no
                    // body, since the Call is typed Void.
                    Type type = new SignUpErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    errorHandler.invoke(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls changePassword. body goes to ChangePasswordCallback before errorHandler.
     */
    public final void updatePassword(String token, ChangePasswordRequest body, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.changePassword(token, body).enqueue(new ChangePasswordCallback(this, completionHandler, body, errorHandler));
    }

    /**
     * Sends the caller's product list with getRegionId() and delivers the list from the reply as
     * an ArrayList<Product>. Unlike the plain list fetches, a non-2xx reply is parsed for a server
     * message instead of mapping straight to "Error".
     */
    public final void fetchGroceryCart(List<Product> body, final Function1<? super ArrayList<Product>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryCart(this.session.getRegionId(), body).enqueue(new Callback<ArrayList<Product>>() {
            @Override
            public void onResponse(Call<ArrayList<Product>> call, Response<ArrayList<Product>> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    // The result is typed ArrayList rather than List because getGroceryCart
                    // declares that type; the cast depends on that declaration.
                    completionHandler.invoke((ArrayList<Product>) result);
                    return;
                }
                try {
                    // GroceryCartErrorType supplies the Type. The server's getMessage() text
                    // reaches errorHandler with no fallback unless the parse or the null check
                    // throws.
                    Type type = new GroceryCartErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    errorHandler.invoke(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Product>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Takes no arguments and reads no session value; the reply is a single ApplicationUpdate
     * object, not a list.
     */
    public final void fetchSplash(final Function1<? super ApplicationUpdate, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getSplash().enqueue(new Callback<ApplicationUpdate>() {
            @Override
            public void onResponse(Call<ApplicationUpdate> call, Response<ApplicationUpdate> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((ApplicationUpdate) result);
                    return;
                }
                try {
                    // SplashErrorType gives the Type. A parsed message goes to errorHandler, and
                    // any exception in this block becomes "Error".
                    Type type = new SplashErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    errorHandler.invoke(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<ApplicationUpdate> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Sends the product list with the session's region id to getDrugstoreCart.
     */
    public final void fetchDrugstoreCart(List<Product> body, final Function1<? super ArrayList<Product>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(body, "body");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreCart(this.session.getRegionId(), body).enqueue(new Callback<ArrayList<Product>>() {
            @Override
            public void onResponse(Call<ArrayList<Product>> call, Response<ArrayList<Product>> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((ArrayList<Product>) result);
                    return;
                }
                try {
                    // DrugstoreCartErrorType supplies the Type. Apart from that and the service
                    // method, the error handling matches fetchGroceryCart step for step.
                    Type type = new DrugstoreCartErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    errorHandler.invoke(errorResponse.getMessage());
                } catch (Exception e) {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<ArrayList<Product>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Wraps name in an EditProfileRequest for editProfile. The same name is also given to
     * ProfileSaveCallback.
     */
    public final void editProfile(String token, String name, Function0<Unit> completionHandler, Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.editProfile(token, new EditProfileRequest(name)).enqueue(new ProfileSaveCallback(this, name, completionHandler, errorHandler));
    }

    /**
     * pending is kept in a local so its request() value can be printed to stdout before enqueue is called on
     * the same object.
     */
    public final void verifyOtp(String phoneNumber, String verificationCode, final Function0<Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(verificationCode, "verificationCode");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // verifyPhoneNumber only builds the Call; nothing is sent until enqueue, so reading
        // request() first makes no network request.
        Call<Void> pending = this.service.verifyPhoneNumber(phoneNumber, verificationCode);
        System.out.println(pending.request());
        pending.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                ErrorResponse errorResponse;
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    completionHandler.invoke();
                    return;
                }
                try {
                    // VerifyPhoneErrorType supplies the Type, and a parsed server message is
                    // passed on as it is.
                    Type type = new VerifyPhoneErrorType().getType();
                    Gson gson = ApiClient.this.gson;
                    ResponseBody errorBody = response.errorBody();
                    Intrinsics.checkNotNull(errorBody);
                    errorResponse = gson.fromJson(errorBody.charStream(), type);
                    Intrinsics.checkNotNull(errorResponse);
                    errorHandler.invoke(errorResponse.getMessage());
                } catch (Exception e) {
                    // Parse failures report "Invalid OTP" rather than "Error". Transport failures
                    // still yield "Timeout" or "Error" through onFailure, so a caller can tell the
                    // outcomes apart.
                    errorHandler.invoke("Invalid OTP");
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Region-scoped. getGroceryAllOffers is a separate service method from getGroceryOffers, which
     * fetchGroceryOffers calls with the same argument and result type.
     */
    public final void fetchGroceryAllOffers(final Function1<? super List<OtherService>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryAllOffers(this.session.getRegionId()).enqueue(new Callback<List<OtherService>>() {
            @Override
            public void onResponse(Call<List<OtherService>> call, Response<List<OtherService>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<OtherService>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<OtherService>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Paired with fetchGroceryTrending: same getRegionId() argument and List<ServiceItem> result,
     * but a different service method.
     */
    public final void fetchGroceryAllTrending(final Function1<? super List<ServiceItem>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryAllTrending(this.session.getRegionId()).enqueue(new Callback<List<ServiceItem>>() {
            @Override
            public void onResponse(Call<List<ServiceItem>> call, Response<List<ServiceItem>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<ServiceItem>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<ServiceItem>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Drugstore counterpart of fetchGroceryAllOffers. Non-2xx replies report "Error" without the
     * body being read.
     */
    public final void fetchDrugstoreAllOffers(final Function1<? super List<OtherService>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreAllOffers(this.session.getRegionId()).enqueue(new Callback<List<OtherService>>() {
            @Override
            public void onResponse(Call<List<OtherService>> call, Response<List<OtherService>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<OtherService>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<OtherService>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getDrugstoreAllTrending with getRegionId(). An empty array is a success and reaches
     * completionHandler as an empty list.
     */
    public final void fetchDrugstoreAllTrending(final Function1<? super List<ServiceItem>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getDrugstoreAllTrending(this.session.getRegionId()).enqueue(new Callback<List<ServiceItem>>() {
            @Override
            public void onResponse(Call<List<ServiceItem>> call, Response<List<ServiceItem>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<ServiceItem>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<ServiceItem>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Uses a fresh com.lorravel.yallanatlob.network.ApiClient.instance.getApi() and the session's restaurants area, not the
     * region id.
     */
    public final void fetchAllTrendingItems(final Function1<? super List<RestaurantItem>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        // Compared with fetchTrendingItems, only the service method and the source of the
        // ApiService differ; the mapping of replies to handlers is the same.
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        com.lorravel.yallanatlob.network.ApiClient.instance.getApi().getAllTrendingItems(this.session.getRestaurantsArea()).enqueue(new Callback<List<RestaurantItem>>() {
            @Override
            public void onResponse(Call<List<RestaurantItem>> call, Response<List<RestaurantItem>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<RestaurantItem>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<RestaurantItem>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Calls getDeliveryRegions with no arguments and delivers List<Option>.
     */
    public final void fetchDeliveryRegions(final Function1<? super List<Option>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // Option elements are a different type from the DeliveryArea lists returned by
        // fetchGroceryRegions, fetchDrugstoreRegions and fetchRestaurantRegions, so the two kinds
        // of region list cannot be swapped for each other.
        this.service.getDeliveryRegions().enqueue(new Callback<List<Option>>() {
            @Override
            public void onResponse(Call<List<Option>> call, Response<List<Option>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Option>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Option>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Grocery counterpart of fetchDrugstoreBanners: same getRegionId() argument and List<Banner>
     * result, with any non-2xx status reported as "Error".
     */
    public final void fetchGroceryBanners(final Function1<? super List<Banner>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryBanners(this.session.getRegionId()).enqueue(new Callback<List<Banner>>() {
            @Override
            public void onResponse(Call<List<Banner>> call, Response<List<Banner>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Banner>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Banner>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Reads getRegionId() when the call is built and delivers List<Category>. Any non-2xx reply
     * reports "Error", with the body left unread.
     */
    public final void fetchGroceryCategories(final Function1<? super List<Category>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryCategories(this.session.getRegionId()).enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Category>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Reads no session value, like fetchDrugstoreRegions, and delivers List<DeliveryArea>.
     */
    public final void fetchGroceryRegions(final Function1<? super List<DeliveryArea>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryRegions().enqueue(new Callback<List<DeliveryArea>>() {
            @Override
            public void onResponse(Call<List<DeliveryArea>> call, Response<List<DeliveryArea>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<DeliveryArea>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<DeliveryArea>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Region-scoped, delivering List<OtherService> from getGroceryOffers. fetchGroceryAllOffers
     * uses a different service method with the same inputs.
     */
    public final void fetchGroceryOffers(final Function1<? super List<OtherService>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryOffers(this.session.getRegionId()).enqueue(new Callback<List<OtherService>>() {
            @Override
            public void onResponse(Call<List<OtherService>> call, Response<List<OtherService>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<OtherService>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<OtherService>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Unlike fetchDrugstoreProductDetails, the grocery lookup also sends getRegionId() with the
     * id.
     */
    public final void fetchGroceryProductDetails(int id, final Function1<? super Product, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // The Call is kept in a local so it can be printed before enqueue. request() only builds
        // the outgoing request and does not send it.
        final Call<Product> pending = this.service.getGroceryProductDetails(id, this.session.getRegionId());
        // Prints the request, including its URL with the id and region values, to standard output
        // on every call.
        System.out.println(pending.request());
        pending.enqueue(new Callback<Product>() {
            @Override
            public void onResponse(Call<Product> call, Response<Product> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                // The status code is printed before the branch, so it appears for successes and
                // failures alike.
                System.out.println(response.code());
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((Product) result);
                } else if (response.code() == 404) {
                    errorHandler.invoke("Not found");
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<Product> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Sends categoryId together with the session's region id to getGroceryProducts.
     */
    public final void fetchGroceryProducts(int categoryId, final Function1<? super List<ProductSummary>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // categoryId is a primitive int and goes first, then the region id, matching the parameter
        // order of getGroceryProducts.
        this.service.getGroceryProducts(categoryId, this.session.getRegionId()).enqueue(new Callback<List<ProductSummary>>() {
            @Override
            public void onResponse(Call<List<ProductSummary>> call, Response<List<ProductSummary>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<ProductSummary>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<ProductSummary>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * categoryId and step may be null. They are passed unchanged to getGroceryItems with the
     * session's region id.
     */
    public final void fetchGroceryItems(Integer categoryId, Integer step, final Function1<? super List<Product>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        // The order is categoryId, region id, step, as in fetchDrugstoreItems. Both Integer
        // arguments may be null and are not checked here.
        this.service.getGroceryItems(categoryId, this.session.getRegionId(), step).enqueue(new Callback<List<Product>>() {
            @Override
            public void onResponse(Call<List<Product>> call, Response<List<Product>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<Product>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<Product>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }

    /**
     * Reads getRegionId() and delivers List<ServiceItem>. fetchGroceryAllTrending takes the same
     * inputs but calls a different service method.
     */
    public final void fetchGroceryTrending(final Function1<? super List<ServiceItem>, Unit> completionHandler, final Function1<? super String, Unit> errorHandler) {
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        this.service.getGroceryTrending(this.session.getRegionId()).enqueue(new Callback<List<ServiceItem>>() {
            @Override
            public void onResponse(Call<List<ServiceItem>> call, Response<List<ServiceItem>> response) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(response, "response");
                if (response.isSuccessful()) {
                    Object result = response.body();
                    Intrinsics.checkNotNull(result);
                    Intrinsics.checkNotNullExpressionValue(result, "response.body()!!");
                    completionHandler.invoke((List<ServiceItem>) result);
                } else {
                    errorHandler.invoke("Error");
                }
            }

            @Override
            public void onFailure(Call<List<ServiceItem>> call, Throwable t) {
                Intrinsics.checkNotNullParameter(call, "call");
                Intrinsics.checkNotNullParameter(t, "t");
                ApiClient.this.notifyIfTimeout(t, errorHandler);
            }
        });
    }
}
