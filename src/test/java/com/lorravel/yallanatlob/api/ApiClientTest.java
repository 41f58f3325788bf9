/*
 * Robolectric tests of ApiClient's callback methods. Each call takes a success lambda and an error
 * lambda that return Kotlin Unit. The tests block on host.waitFor until a callback has written
 * into an atomic or a list. They cover login errors, renewing a refused access token from the
 * stored refresh token and retrying, placing a grocery order and finding it in history, and failed
 * replies or transport failures that reach the error handler once with the text Error or Timeout.
 * Host.backend().failNext arms the next request to fail, which lets the failure tests reach every
 * endpoint.
 */
package com.lorravel.yallanatlob.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.model.AddReviewRequest;
import com.lorravel.yallanatlob.model.AuthToken;
import com.lorravel.yallanatlob.model.WalletTransaction;
import com.lorravel.yallanatlob.model.request.MenuItemOrderRequest;
import com.lorravel.yallanatlob.model.request.OrderItemRequest;
import com.lorravel.yallanatlob.model.request.OrderRequest;
import com.lorravel.yallanatlob.model.request.RestaurantOrderRequest;
import com.lorravel.yallanatlob.model2.Order;
import com.lorravel.yallanatlob.model2.Product;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private Host host;
    private ApiClient client;
    private PreferenceStore store;

    /**
     * Client and store are built over the same Robolectric application, so a token the client
     * stores is the one store reads back.
     */
    @Before
    public void setUp() {
        host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        client = new ApiClient(app);
        store = new PreferenceStore(app);
    }

    private AuthToken signIn() {
        AtomicReference<AuthToken> token = new AtomicReference<>();
        client.loginWithPhone("249912345678", "123456", t -> {
            token.set(t);
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        // The error handler is ignored, so signIn returns only after the success callback has
        // filled the reference.
        host.waitFor(() -> token.get() != null);
        return token.get();
    }

    @Test
    public void wrongPasswordReachesTheErrorHandlerWithTheServersText() {
        AtomicReference<String> error = new AtomicReference<>();
        client.loginWithPhone("249912345678", "wrong-password", t -> Unit.INSTANCE, e -> {
            error.set(e);
            return Unit.INSTANCE;
        });
        host.waitFor(() -> error.get() != null);

        // The server's text is also the assertion message, so a failure shows what came back; the
        // match is case-insensitive.
        assertTrue(error.get(), error.get().toLowerCase().contains("password"));
    }

    @Test
    public void expiredTokenIsRefreshedStoredAndTheCallRetried() {
        AuthToken signedIn = signIn();
        // The call below only receives a bearer string, so the refresh token has to come from the
        // store.
        store.setRefreshToken(signedIn.getRefreshToken());

        AtomicReference<List<? extends WalletTransaction>> wallet = new AtomicReference<>();
        // The bearer passed in is not the signed-in one. A list coming back means the client
        // renewed the token and repeated the call.
        client.fetchWalletTransactions("bearer expired-token", list -> {
            wallet.set(list);
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        host.waitFor(() -> wallet.get() != null);

        assertTrue(wallet.get().size() > 0);
        assertTrue(store.getToken().startsWith("bearer "));
        // The stored token keeps the bearer prefix but differs from the signed-in access token,
        // and the refresh token has changed as well.
        assertNotEquals("bearer " + signedIn.getAccessToken(), store.getToken());
        assertNotEquals(signedIn.getRefreshToken(), store.getRefreshToken());
    }

    @Test
    public void placedGroceryOrderComesBackInTheOrderHistory() {
        String bearer = "bearer " + signIn().getAccessToken();
        AtomicReference<Boolean> placed = new AtomicReference<>();
        OrderRequest order = new OrderRequest("Street 15, house 3", 1,
                Collections.singletonList(new OrderItemRequest(1001, 2)), 0.0, 0.0, "c");
        client.addGroceryOrder(bearer, order, () -> {
            placed.set(true);
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        host.waitFor(() -> placed.get() != null);

        AtomicReference<List<? extends Order>> history = new AtomicReference<>();
        client.fetchGroceryOrderHistory(bearer, list -> {
            history.set(list);
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        host.waitFor(() -> history.get() != null);

        // Taking get(0) as the new order requires the history to list the latest order first.
        Order newest = history.get().get(0);
        assertEquals("New", newest.getStatus());
        assertEquals(1001, newest.getItems().get(0).getId());
        assertEquals(2, newest.getItems().get(0).getQuantity());
        assertNotNull(newest.getTotal());
    }

    /**
     * What reached each handler, in order, when the fetch's request gets a bare 500 with no body.
     */
    private List<String> afterBare500(BiConsumer<Function1, Function1> fetch) {
        List<String> seen = new ArrayList<>();
        // The failure is armed before the call, so the request that call makes is the one that
        // fails.
        Host.backend().failNext(500);
        // ArrayList.add always returns true, so each lambda records its tag and returns Unit; the
        // null branch is never reached.
        fetch.accept(r -> seen.add("result") ? Unit.INSTANCE : null, e -> seen.add((String) e) ? Unit.INSTANCE : null);
        host.waitFor(() -> !seen.isEmpty());
        return seen;
    }

    @Test
    public void aBareErrorReplyReachesEachCallsErrorHandlerOnce() {
        String bearer = "bearer " + signIn().getAccessToken();
        // Each entry adapts one call to the (result, error) shape. Calls whose success takes no
        // argument get a Function0 that invokes c with null, so one helper serves both kinds.
        List<BiConsumer<Function1, Function1>> calls = Arrays.asList(
                (c, e) -> client.addReview(bearer, new AddReviewRequest(1, 4f, "Good"), () -> (Unit) c.invoke(null), e),
                (c, e) -> client.addOrder(bearer, restaurantOrder(), () -> (Unit) c.invoke(null), e),
                (c, e) -> client.addGroceryOrder(bearer, shopOrder(1001), () -> (Unit) c.invoke(null), e),
                (c, e) -> client.placeDrugstoreOrder(bearer, shopOrder(5001), () -> (Unit) c.invoke(null), e),
                (c, e) -> client.logout(bearer, () -> (Unit) c.invoke(null), e),
                (c, e) -> client.markNotificationSeen(bearer, 1, () -> (Unit) c.invoke(null), e),
                (c, e) -> client.fetchDrugstoreOrderHistory(bearer, c, e), (c, e) -> client.fetchMyOrders(bearer, c, e),
                (c, e) -> client.fetchGroceryOrderHistory(bearer, c, e), (c, e) -> client.fetchWalletTransactions(bearer, c, e),
                (c, e) -> client.fetchNotifications(bearer, c, e),
                (c, e) -> client.cancelGroceryOrder(bearer, 1, () -> (Unit) c.invoke(null), e),
                (c, e) -> client.cancelDrugstoreOrder(bearer, 1, () -> (Unit) c.invoke(null), e),
                (c, e) -> client.editProfile(bearer, "Sara", () -> (Unit) c.invoke(null), e),
                (c, e) -> client.cancelOrder(bearer, 1, c, e));
        for (int i = 0; i < calls.size(); i++) {
            // The index in the message names the entry that failed. Every call must yield exactly
            // one Error and no result.
            assertEquals("call " + i, Collections.singletonList("Error"), afterBare500(calls.get(i)));
        }
    }

    @Test
    public void aBareServerErrorReachesTheErrorHandlerOnce() {
        // An empty cart is enough for the cart fetches, since only the error path is checked here.
        List<Product> cart = Collections.emptyList();
        // Calls made without a signed-in bearer; the same single-Error rule applies to each.
        List<BiConsumer<Function1, Function1>> fetches = Arrays.asList(
                (c, e) -> client.fetchFeaturedRestaurants(c, e), (c, e) -> client.fetchDrugstoreBanners(c, e),
                (c, e) -> client.fetchDrugstoreCategories(c, e), (c, e) -> client.fetchDrugstoreRegions(c, e),
                (c, e) -> client.fetchDrugstoreOffers(c, e), (c, e) -> client.fetchDrugstoreProductDetails(1, c, e),
                (c, e) -> client.fetchDrugstoreProducts(1, c, e), (c, e) -> client.fetchDrugstoreItems(1, null, c, e),
                (c, e) -> client.fetchDrugstoreTrending(c, e), (c, e) -> client.fetchPromoCodes("bearer x", 1, c, e),
                (c, e) -> client.fetchRestaurantRegions(1, c, e), (c, e) -> client.fetchRestaurantItems(1, c, e),
                (c, e) -> client.fetchTrendingOffers(c, e), (c, e) -> client.fetchRestaurants(1, c, e),
                (c, e) -> client.fetchReviews(1, c, e), (c, e) -> client.fetchTrendingItems(c, e),
                (c, e) -> client.refreshSession("x", c, e), (c, e) -> client.searchGroceries("a", c, e),
                (c, e) -> client.searchDrugstores("a", c, e), (c, e) -> client.fetchGroceryCart(cart, c, e),
                (c, e) -> client.fetchDrugstoreCart(cart, c, e), (c, e) -> client.fetchGroceryAllOffers(c, e),
                (c, e) -> client.fetchGroceryAllTrending(c, e), (c, e) -> client.fetchDrugstoreAllOffers(c, e),
                (c, e) -> client.fetchDrugstoreAllTrending(c, e), (c, e) -> client.fetchAllTrendingItems(c, e),
                (c, e) -> client.fetchDeliveryRegions(c, e), (c, e) -> client.fetchGroceryBanners(c, e),
                (c, e) -> client.fetchGroceryCategories(c, e), (c, e) -> client.fetchGroceryRegions(c, e),
                (c, e) -> client.fetchGroceryOffers(c, e), (c, e) -> client.fetchGroceryProductDetails(1, c, e),
                (c, e) -> client.fetchGroceryProducts(1, c, e), (c, e) -> client.fetchGroceryItems(1, null, c, e),
                (c, e) -> client.fetchGroceryTrending(c, e));
        for (int i = 0; i < fetches.size(); i++) {
            assertEquals("fetch " + i, Collections.singletonList("Error"), afterBare500(fetches.get(i)));
        }
    }

    @Test
    public void anOrderRefusedForAnExpiredTokenIsPlacedOnceAfterTheRefreshWithNoError() {
        store.setRefreshToken(signIn().getRefreshToken());
        List<String> errors = new ArrayList<>();
        Function1<String, Unit> onError = e -> {
            errors.add(e);
            return Unit.INSTANCE;
        };
        String expired = "bearer expired-token";
        List<Consumer<Function0<Unit>>> orders = Arrays.asList(
                done -> client.addOrder(expired, restaurantOrder(), done, onError),
                done -> client.addGroceryOrder(expired, shopOrder(1001), done, onError),
                done -> client.placeDrugstoreOrder(expired, shopOrder(5001), done, onError));
        // Both values are tried for every one of the three order kinds, and the failure is armed
        // again before each order.
        for (int bare : new int[] {0, 401}) {
            for (Consumer<Function0<Unit>> order : orders) {
                AtomicInteger placed = new AtomicInteger();
                Host.backend().failNext(bare);
                order.accept(() -> {
                    placed.incrementAndGet();
                    return Unit.INSTANCE;
                });
                host.waitFor(() -> placed.get() > 0);
                // Exactly one success means the order was placed once, after the refresh, and not
                // twice. errors is shared across all six runs and must stay empty throughout.
                assertEquals(1, placed.get());
                assertEquals(Collections.emptyList(), errors);
            }
        }
    }

    private static OrderRequest shopOrder(int itemId) {
        // The item id picks the shop: the calls above use 1001 for groceries and 5001 for the
        // drugstore.
        return new OrderRequest("Street 15, house 3", 1, Collections.singletonList(new OrderItemRequest(itemId, 1)), 0.0, 0.0, "c");
    }

    private static RestaurantOrderRequest restaurantOrder() {
        return new RestaurantOrderRequest("Street 15, house 3", false,
                Collections.singletonList(new MenuItemOrderRequest(101, 1)), 0.0, 0.0, "c", "", 1, 1);
    }

    @Test
    public void everyTransportFailureReachesTheErrorHandler() {
        List<String> seen = new ArrayList<>();
        Function1<String, Unit> handler = e -> seen.add(e) ? Unit.INSTANCE : null;
        // reportFailure is called directly, with the client first, so no request is needed.
        ApiClient.reportFailure(client, new IOException("refused"), handler);
        ApiClient.reportFailure(client, new SocketTimeoutException(), handler);

        // SocketTimeoutException is itself an IOException, yet it gets its own Timeout text, while
        // the plain IOException gives Error. They arrive in call order.
        assertEquals(Arrays.asList("Error", "Timeout"), seen);
    }
}
