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

        assertTrue(error.get(), error.get().toLowerCase().contains("password"));
    }

    @Test
    public void expiredTokenIsRefreshedStoredAndTheCallRetried() {
        AuthToken signedIn = signIn();
        store.setRefreshToken(signedIn.getRefreshToken());

        AtomicReference<List<? extends WalletTransaction>> wallet = new AtomicReference<>();
        client.fetchCart("bearer expired-token", list -> {
            wallet.set(list);
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        host.waitFor(() -> wallet.get() != null);

        assertTrue(wallet.get().size() > 0);
        assertTrue(store.getToken().startsWith("bearer "));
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
        client.fetchWishlist(bearer, list -> {
            history.set(list);
            return Unit.INSTANCE;
        }, e -> Unit.INSTANCE);
        host.waitFor(() -> history.get() != null);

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
        Host.backend().failNext(500);
        fetch.accept(r -> seen.add("result") ? Unit.INSTANCE : null, e -> seen.add((String) e) ? Unit.INSTANCE : null);
        host.waitFor(() -> !seen.isEmpty());
        return seen;
    }

    @Test
    public void aBareErrorReplyReachesEachCallsErrorHandlerOnce() {
        String bearer = "bearer " + signIn().getAccessToken();
        List<BiConsumer<Function1, Function1>> calls = Arrays.asList(
                (c, e) -> client.addReview(bearer, new AddReviewRequest(1, 4f, "Good"), () -> (Unit) c.invoke(null), e),
                (c, e) -> client.addOrder(bearer, restaurantOrder(), () -> (Unit) c.invoke(null), e),
                (c, e) -> client.addGroceryOrder(bearer, shopOrder(1001), () -> (Unit) c.invoke(null), e),
                (c, e) -> client.placeDrugstoreOrder(bearer, shopOrder(5001), () -> (Unit) c.invoke(null), e),
                (c, e) -> client.logout(bearer, () -> (Unit) c.invoke(null), e),
                (c, e) -> client.removeItem(bearer, 1, () -> (Unit) c.invoke(null), e),
                (c, e) -> client.fetchHistory(bearer, c, e), (c, e) -> client.fetchPromotions(bearer, c, e),
                (c, e) -> client.fetchWishlist(bearer, c, e), (c, e) -> client.fetchCart(bearer, c, e),
                (c, e) -> client.fetchTokenList(bearer, c, e),
                (c, e) -> client.deleteItem(bearer, 1, () -> (Unit) c.invoke(null), e),
                (c, e) -> client.addFavorite(bearer, 1, () -> (Unit) c.invoke(null), e),
                (c, e) -> client.createAddress(bearer, "Sara", () -> (Unit) c.invoke(null), e),
                (c, e) -> client.fetchOrderStatus(bearer, 1, c, e));
        for (int i = 0; i < calls.size(); i++) {
            assertEquals("call " + i, Collections.singletonList("Error"), afterBare500(calls.get(i)));
        }
    }

    @Test
    public void aBareServerErrorReachesTheErrorHandlerOnce() {
        List<Product> cart = Collections.emptyList();
        List<BiConsumer<Function1, Function1>> fetches = Arrays.asList(
                (c, e) -> client.fetchRecords(c, e), (c, e) -> client.fetchCategories(c, e),
                (c, e) -> client.fetchBanners(c, e), (c, e) -> client.fetchAddresses(c, e),
                (c, e) -> client.fetchFavorites(c, e), (c, e) -> client.fetchDetail(1, c, e),
                (c, e) -> client.fetchSubItems(1, c, e), (c, e) -> client.searchItems(1, null, c, e),
                (c, e) -> client.fetchNotices(c, e), (c, e) -> client.fetchPagedProducts("bearer x", 1, c, e),
                (c, e) -> client.fetchByCategory(1, c, e), (c, e) -> client.fetchSubcategories(1, c, e),
                (c, e) -> client.fetchRestaurantServices(c, e), (c, e) -> client.fetchStores(1, c, e),
                (c, e) -> client.fetchReviews(1, c, e), (c, e) -> client.fetchBrands(c, e),
                (c, e) -> client.refreshSession("x", c, e), (c, e) -> client.searchByName("a", c, e),
                (c, e) -> client.searchByKeyword("a", c, e), (c, e) -> client.saveItems(cart, c, e),
                (c, e) -> client.uploadItems(cart, c, e), (c, e) -> client.fetchCoupons(c, e),
                (c, e) -> client.fetchPayments(c, e), (c, e) -> client.fetchTransactions(c, e),
                (c, e) -> client.fetchOffers(c, e), (c, e) -> client.fetchFeatured(c, e),
                (c, e) -> client.fetchCountries(c, e), (c, e) -> client.fetchCities(c, e),
                (c, e) -> client.fetchSections(c, e), (c, e) -> client.fetchTopRated(c, e),
                (c, e) -> client.fetchNewArrivals(c, e), (c, e) -> client.fetchItemById(1, c, e),
                (c, e) -> client.fetchAreas(1, c, e), (c, e) -> client.fetchNearby(1, null, c, e),
                (c, e) -> client.fetchRegions(c, e));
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
        for (int bare : new int[] {0, 401}) {
            for (Consumer<Function0<Unit>> order : orders) {
                AtomicInteger placed = new AtomicInteger();
                Host.backend().failNext(bare);
                order.accept(() -> {
                    placed.incrementAndGet();
                    return Unit.INSTANCE;
                });
                host.waitFor(() -> placed.get() > 0);
                assertEquals(1, placed.get());
                assertEquals(Collections.emptyList(), errors);
            }
        }
    }

    private static OrderRequest shopOrder(int itemId) {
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
        ApiClient.reportFailure(client, new IOException("refused"), handler);
        ApiClient.reportFailure(client, new SocketTimeoutException(), handler);

        assertEquals(Arrays.asList("Error", "Timeout"), seen);
    }
}
