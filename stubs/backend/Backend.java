// Stand-in for the app's REST backend (com.lorravel.yallanatlob), used by the tests and the start
// command. It serves exactly the endpoints of network/ApiService.java from in-memory state seeded
// from stubs/backend/seed.json (system property backend.seed), plus GET /images/<name>.png.
// Run alone, from the project root (so the default seed path resolves):
//   javac -d /tmp/backend-classes -cp ~/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar stubs/backend/*.java
//   java -cp /tmp/backend-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.8.9/gson-2.8.9.jar backend.Backend 8080
// Options: -Dbackend.seed=<file> (default stubs/backend/seed.json), -Dbackend.tokenSeconds=<n> (default 3600).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class Backend {
    private interface Route {
        Object handle(Req r);
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Object lock = new Object(); // one request at a time touches the state
    private final Map<String, Route> routes = new HashMap<>(); // "GET api/splash" -> handler
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Accounts accounts;
    private final Catalog catalog;
    private final Orders orders;
    private final HttpServer server;
    private final ExecutorService pool;
    private final String url;
    private volatile int failNext; // status for the next API request, with no body; 0 = none

    private Backend(Seed seed, long tokenSeconds, int port) throws IOException {
        accounts = new Accounts(seed, tokenSeconds);
        catalog = new Catalog(seed);
        orders = new Orders(seed, catalog, accounts);
        addRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        AtomicInteger n = new AtomicInteger();
        pool = Executors.newFixedThreadPool(4, job -> {
            Thread t = new Thread(job, "backend-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Starts on 127.0.0.1 (port 0 = any free port), seeded from system property backend.seed. */
    public static Backend start(int port) throws IOException {
        String seedFile = System.getProperty("backend.seed", "stubs/backend/seed.json");
        long tokenSeconds = Long.parseLong(System.getProperty("backend.tokenSeconds", "3600"));
        Backend b = new Backend(Seed.load(Paths.get(seedFile)), tokenSeconds, port);
        System.out.println("[backend] listening on " + b.url);
        return b;
    }

    /** The base URL, with a trailing slash, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return url;
    }

    /** The code last sent by "SMS" to this phone (sign-up code or new password), or null. */
    public String pendingCode(String phone) {
        synchronized (lock) {
            return accounts.pendingCode(phone);
        }
    }

    /** Publishes a new app version in the splash record, as the store's operator would. */
    public void publishUpdate(int latestVersion, String updatePolicy) {
        synchronized (lock) {
            catalog.publishUpdate(latestVersion, updatePolicy);
        }
    }

    /** The next API request gets this status and no body, as from a proxy whose server is down (for tests). */
    public void failNext(int status) {
        failNext = status;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Backend b = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        new CountDownLatch(1).await(); // keeps running until killed
    }

    // ---- routes: exactly the ApiService endpoints ----

    private void get(String path, Route r) {
        routes.put("GET " + path, r);
    }

    private void post(String path, Route r) {
        routes.put("POST " + path, r);
    }

    private void addRoutes() {
        // account and session
        post("token", accounts::token);
        post("api/account/register", accounts::register);
        post("api/account/verfiynumber", accounts::verify);
        post("api/account/forgotpassword", accounts::forgotPassword);
        post("api/account/updatepassword", accounts::changePassword);
        post("api/profile/updatename", accounts::updateName);
        get("api/account/profile", accounts::profile);
        get("api/firebase/refresh", accounts::firebaseRefresh);
        get("api/firebase/destroy", accounts::firebaseDestroy);
        get("api/mywallet/transactions", accounts::wallet);
        get("api/notifications", accounts::notifications);
        post("api/notifications/setseen", accounts::markSeen);
        post("api/complains/add", accounts::complaint);
        get("api/splash", r -> catalog.splash());

        // restaurants
        get("api/deliverydata/regions/", r -> catalog.deliveryRegions());
        get("api/restaurant/featured", r -> catalog.featured(r.optInt("RegionId")));
        get("api/restaurantsss", r -> catalog.restaurants(r.str("RegionId")));
        get("api/trendingoffers", r -> catalog.trendingOffers(r.optInt("RegionId")));
        get("api/trendingitems", r -> catalog.trendingItems(r.optInt("RegionId"), Catalog.HOME_ROW));
        get("api/trendingitems/all", r -> catalog.trendingItems(r.optInt("RegionId"), Integer.MAX_VALUE));
        get("api/promocodes", r -> {
            accounts.user(r);
            return catalog.promoCodes(r.reqInt("RestaurantId"));
        });
        post("api/reviews/add", r -> catalog.addReview(accounts.user(r), r.jsonObject()));
        post("api/orders/addnew", orders::addRestaurantOrder);
        get("api/orders/myorders", orders::myRestaurantOrders);
        post("api/orders/cancelorder", r -> orders.cancel(r, Orders.RESTAURANT));
        // api/restaurants/{items,reviews,regions}/{restaurantId} are matched in dispatch()

        // market (groceries) and pharmacy (drugstores): the same endpoints under two prefixes
        for (String service : new String[] {"groceries", "drugstores"}) {
            Seed.Shop shop = catalog.shop(service);
            String kind = service.equals("groceries") ? Orders.GROCERY : Orders.DRUGSTORE;
            String p = "api/" + service + "/";
            get(p + "regions/0", r -> catalog.areas(shop));
            get(p + "banner", r -> catalog.banners(shop, r.optInt("RegionId")));
            get(p + "offers", r -> catalog.offers(shop, r.optInt("RegionId"), Catalog.HOME_ROW));
            get(p + "alloffers", r -> catalog.offers(shop, r.optInt("RegionId"), Integer.MAX_VALUE));
            get(p + "trending", r -> catalog.trending(shop, r.optInt("RegionId"), Catalog.HOME_ROW));
            get(p + "alltrending", r -> catalog.trending(shop, r.optInt("RegionId"), Integer.MAX_VALUE));
            get(p + "categories", r -> catalog.categories(shop, r.optInt("RegionId")));
            get(p + "products", r -> catalog.subCategories(shop, r.reqInt("CategoryId"), r.optInt("RegionId")));
            get(p + "items", r -> catalog.items(shop, r.optInt("CategoryId"), r.optInt("RegionId"), r.optInt("Step")));
            get(p + "search", r -> catalog.search(shop, r.str("Name"), r.optInt("RegionId")));
            // the drugstore call sends no RegionId, so it is then looked up in every area
            get(p + "productdetails", r -> catalog.productDetails(shop, r.reqInt("ProductId"), r.optInt("RegionId")));
            post(p + "getcart", r -> catalog.cart(shop, r.optInt("RegionId"), r.jsonArray()));
            post(p + "addorder", r -> orders.addShopOrder(r, kind));
            get(p + "orderhistory", r -> orders.shopHistory(r, kind));
            post(p + "cancelorder", r -> orders.cancel(r, kind));
        }
    }

    private Object dispatch(Req r) {
        Route route = routes.get(r.method + " " + r.path);
        if (route != null) return route.handle(r);
        String[] seg = r.path.split("/", -1);
        if (seg.length == 4 && seg[0].equals("api") && seg[1].equals("restaurants") && !seg[3].isEmpty()) {
            if (!r.method.equals("GET")) throw methodNotAllowed(r);
            switch (seg[2]) {
                case "items": return catalog.menu(seg[3]);
                case "reviews": return catalog.reviews(seg[3]);
                case "regions": return catalog.restaurantRegions(seg[3]);
                default: break;
            }
        }
        for (String key : routes.keySet()) if (key.endsWith(" " + r.path)) throw methodNotAllowed(r);
        throw ApiError.notFound("No HTTP resource was found that matches the request URI '" + r.path + "'.");
    }

    private static ApiError methodNotAllowed(Req r) {
        return ApiError.message(405, "The requested resource does not support http method '" + r.method + "'.");
    }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 500;
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getRawPath().startsWith("/") ? uri.getRawPath().substring(1) : uri.getRawPath();
            String method = ex.getRequestMethod().toUpperCase();
            if (path.startsWith("images/") && (method.equals("GET") || method.equals("HEAD"))) {
                status = serveImage(ex, path.substring("images/".length()), method.equals("HEAD"));
                return;
            }
            if (failNext != 0) {
                ex.sendResponseHeaders(status = failNext, -1);
                failNext = 0;
                return;
            }
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Object result;
            status = 200;
            try {
                Req req = new Req(method, path, uri.getRawQuery(), ex.getRequestHeaders().getFirst("Authorization"), body);
                synchronized (lock) {
                    result = dispatch(req);
                }
            } catch (ApiError e) {
                status = e.status;
                result = e.body;
            }
            sendJson(ex, status, result);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, status = 500, Req.obj("Message", "An error has occurred."));
        } finally {
            System.out.println("[backend] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int status, Object result) throws IOException {
        JsonElement tree = expandImages(gson.toJsonTree(result), baseUrl(ex));
        byte[] bytes = gson.toJson(tree).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The stand-in's address as the client reached it (Host header), so image URLs work for it. */
    private String baseUrl(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.matches("[A-Za-z0-9.\\-]+(:\\d+)?|\\[[0-9A-Fa-f:.]+\\](:\\d+)?")) return "http://" + host + "/";
        return url;
    }

    /** Seed image names ("images/pizza.png") become absolute URLs pointing at this server. */
    private static JsonElement expandImages(JsonElement e, String base) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) o.add(key, expandImages(o.get(key), base));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, expandImages(a.get(i), base));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            if (s.matches("images/[A-Za-z0-9._\\-]+\\.png")) return new JsonPrimitive(base + s);
        }
        return e;
    }

    /** A 64x64 PNG of one colour picked from the name, made on first request. */
    private int serveImage(HttpExchange ex, String name, boolean headOnly) throws IOException {
        if (!name.matches("[A-Za-z0-9._\\-]+\\.png")) {
            sendJson(ex, 404, Req.obj("Message", "Image not found."));
            return 404;
        }
        byte[] png = images.computeIfAbsent(name, Backend::solidPng);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.getResponseHeaders().set("Cache-Control", "max-age=86400");
        if (headOnly) {
            ex.sendResponseHeaders(200, -1);
            return 200;
        }
        ex.sendResponseHeaders(200, png.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(png);
        }
        return 200;
    }

    private static byte[] solidPng(String name) {
        int h = Arrays.hashCode(name.getBytes(StandardCharsets.UTF_8));
        float hue = ((h >>> 8) % 360) / 360f;
        int rgb = java.awt.Color.HSBtoRGB(hue, 0.45f + (h & 0x3) * 0.1f, 0.75f + ((h >>> 2) & 0x3) * 0.07f);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
