package com.lorravel.yallanatlob.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lorravel.yallanatlob.Host;
import com.lorravel.yallanatlob.model.AuthToken;
import com.lorravel.yallanatlob.model.WalletTransaction;
import com.lorravel.yallanatlob.model.request.OrderItemRequest;
import com.lorravel.yallanatlob.model.request.OrderRequest;
import com.lorravel.yallanatlob.model2.Order;

import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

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
}
