// Stand-in for the app's REST backend, used by the tests and the start command.
// Orders: restaurant, market and pharmacy orders priced from the catalogue, paid by wallet ("b")
// or cash ("c"), listed newest first and cancelled while still "New". Callers hold the server lock.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static backend.Req.obj;

final class Orders {
    static final String RESTAURANT = "restaurant", GROCERY = "grocery", DRUGSTORE = "drugstore";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private final Seed seed;
    private final Catalog catalog;
    private final Accounts accounts;
    private final List<Order> orders = new ArrayList<>();
    private int nextId = 1;

    /** One placed order of any service. Money is in whole SDG. */
    private static final class Order {
        int id, userId, subtotal, deliveryFee, serviceFee, discount, total;
        String service, status, paymentMethod, address;
        LocalDateTime date;
        boolean pickup;
        Seed.Restaurant restaurant;
        final List<Line> lines = new ArrayList<>();
    }

    private record Line(int id, String name, String nameAr, String image, String dscr, String dscrAr, double price, int quantity) {}

    Orders(Seed seed, Catalog catalog, Accounts accounts) {
        this.seed = seed;
        this.catalog = catalog;
        this.accounts = accounts;
        for (Seed.SeedOrder s : seed.Orders) placeSeedOrder(s);
    }

    private void placeSeedOrder(Seed.SeedOrder s) {
        Seed.User u = accounts.byPhone(s.Phone);
        if (u == null) throw new IllegalArgumentException("seed order for unknown phone " + s.Phone);
        JsonObject b = new JsonObject();
        b.addProperty("PaymentMethod", s.PaymentMethod);
        b.addProperty("RestaurantId", s.RestaurantId);
        b.addProperty("RegionId", s.RegionId);
        b.addProperty("DeliveryRegionId", s.DeliveryRegionId);
        b.addProperty("IsPickup", s.IsPickup);
        b.addProperty("PromoCodeId", s.PromoCodeId == null ? "" : s.PromoCodeId);
        b.addProperty("DeliveryAddress", "-");
        b.addProperty("AddressDetails", "-");
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        for (Seed.Line l : s.Items) {
            JsonObject i = new JsonObject();
            i.addProperty(RESTAURANT.equals(s.Service) ? "MenuItemId" : "Id", l.Id);
            i.addProperty("Quantity", l.Quantity);
            items.add(i);
        }
        b.add("Items", items);
        Order o = RESTAURANT.equals(s.Service) ? priceRestaurant(b, false) : priceShop(s.Service, b);
        o.userId = u.Id;
        o.date = LocalDateTime.parse(s.Date, DATE);
        o.status = s.Status == null ? "New" : s.Status;
        o.id = nextId++;
        orders.add(o);
    }

    // ---- placing ----

    Object addRestaurantOrder(Req r) {
        Seed.User u = accounts.user(r);
        Order o = priceRestaurant(r.jsonObject(), true);
        store(u, o, "order #%d from " + o.restaurant.Name, "الطلب رقم %d من " + o.restaurant.NameAr);
        return obj();
    }

    Object addShopOrder(Req r, String service) {
        Seed.User u = accounts.user(r);
        Order o = priceShop(service, r.jsonObject());
        if (GROCERY.equals(service)) store(u, o, "market order #%d", "طلب السوق رقم %d");
        else store(u, o, "pharmacy order #%d", "طلب الصيدلية رقم %d");
        return obj("Id", o.id);
    }

    private void store(Seed.User u, Order o, String what, String whatAr) {
        if ("b".equals(o.paymentMethod) && u.Balance < o.total)
            throw ApiError.badRequest("Your wallet balance is not enough for this order.");
        o.id = nextId++;
        o.userId = u.Id;
        o.date = LocalDateTime.now();
        o.status = "New";
        orders.add(o);
        if ("b".equals(o.paymentMethod))
            accounts.walletEntry(u, "o", o.total, "Payment for " + String.format(what, o.id), "دفع " + String.format(whatAr, o.id));
        System.out.println("[backend] " + o.service + " order #" + o.id + " by " + u.Phone + ": total " + o.total
                + " SDG, paid " + ("b".equals(o.paymentMethod) ? "from wallet" : "cash"));
    }

    private static String payment(JsonObject b) {
        String p = Req.text(b, "PaymentMethod");
        if (!"b".equals(p) && !"c".equals(p)) throw ApiError.badRequest("Unknown payment method.");
        return p;
    }

    private static int quantity(JsonObject line) {
        Integer q = Req.integer(line, "Quantity");
        if (q == null || q < 1) throw ApiError.badRequest("Every item needs a quantity of at least 1.");
        return q;
    }

    private Order priceRestaurant(JsonObject b, boolean live) {
        Integer restaurantId = Req.integer(b, "RestaurantId");
        Seed.Restaurant r = restaurantId == null ? null : catalog.restaurant(restaurantId);
        if (r == null) throw ApiError.badRequest("Restaurant not found.");
        if (live && !r.IsOpen) throw ApiError.badRequest("The restaurant is closed now.");
        Order o = new Order();
        o.service = RESTAURANT;
        o.restaurant = r;
        o.paymentMethod = payment(b);
        o.pickup = Req.flag(b, "IsPickup");
        o.address = Req.text(b, "DeliveryAddress");
        for (JsonElement e : Req.array(b, "Items")) {
            if (!e.isJsonObject()) throw ApiError.badRequest("The order items are not valid.");
            Integer itemId = Req.integer(e.getAsJsonObject(), "MenuItemId");
            Seed.MenuItem i = itemId == null ? null : r.item(itemId);
            if (i == null) throw ApiError.badRequest("The item " + itemId + " is not on this restaurant's menu.");
            o.lines.add(new Line(i.Id, i.Name, i.NameAr, i.Photo, null, null, i.Price, quantity(e.getAsJsonObject())));
        }
        if (o.lines.isEmpty()) throw ApiError.badRequest("The order has no items.");
        for (Line l : o.lines) o.subtotal += (int) l.price * l.quantity;
        if (!o.pickup) {
            if (o.address == null || o.address.isBlank()) throw ApiError.badRequest("The delivery address is required.");
            Integer regionId = Req.integer(b, "RegionId");
            Seed.AreaFee area = regionId == null ? null : r.area(regionId);
            if (area == null || !area.IsCovered) throw ApiError.badRequest("The restaurant does not deliver to this area.");
            o.deliveryFee = area.DeliveryFee;
        }
        int total = o.subtotal + o.deliveryFee;
        String promoText = Req.text(b, "PromoCodeId");
        if (promoText != null && !promoText.isBlank()) {
            Seed.PromoCode p = null;
            try {
                p = catalog.promoCode(Integer.parseInt(promoText.trim()));
            } catch (NumberFormatException ignored) {
                // not a number: treated as an unknown code below
            }
            if (p == null || p.RestaurantId != r.Id) throw ApiError.badRequest("The promo code is not valid for this restaurant.");
            switch (p.DiscountType) {
                case "v" -> o.discount = cut(o.subtotal, p);
                case "d" -> {
                    o.discount = cut(o.deliveryFee, p);
                    o.deliveryFee -= o.discount;
                }
                case "t" -> o.discount = cut(total, p);
                default -> throw ApiError.badRequest("The promo code is not valid for this restaurant.");
            }
            total -= o.discount;
        }
        o.total = total;
        return o;
    }

    /** The discount a promo code gives off an amount: a fixed amount or a percent (cut to a whole number). */
    private static int cut(int amount, Seed.PromoCode p) {
        int d = p.isFixed ? p.Discount : amount * p.Discount / 100;
        return Math.max(0, Math.min(amount, d));
    }

    private Order priceShop(String service, JsonObject b) {
        Seed.Shop shop = GROCERY.equals(service) ? seed.Groceries : seed.Drugstores;
        Order o = new Order();
        o.service = service;
        o.paymentMethod = payment(b);
        o.address = Req.text(b, "AddressDetails");
        if (o.address == null || o.address.isBlank()) throw ApiError.badRequest("The delivery address is required.");
        Seed.Area area = shop.area(Req.integer(b, "DeliveryRegionId"));
        if (area == null) throw ApiError.badRequest("Please choose a delivery area.");
        if (!area.IsCovered) throw ApiError.badRequest("We do not deliver to this area yet.");
        double subtotal = 0;
        for (JsonElement e : Req.array(b, "Items")) {
            if (!e.isJsonObject()) throw ApiError.badRequest("The order items are not valid.");
            Integer id = Req.integer(e.getAsJsonObject(), "Id");
            Seed.Product p = id == null ? null : shop.product(id);
            if (p == null || !Catalog.sold(shop, p, area.Id))
                throw ApiError.badRequest("The product " + id + " is not available in this area.");
            int q = quantity(e.getAsJsonObject());
            o.lines.add(new Line(p.Id, p.Name, p.NameAr, p.ImageUrl, p.Dscr, p.DscrAr, p.Price, q));
            subtotal += p.Price * q;
        }
        if (o.lines.isEmpty()) throw ApiError.badRequest("The order has no items.");
        o.subtotal = (int) Math.round(subtotal);
        o.deliveryFee = area.DeliveryFee;
        o.serviceFee = Math.round(o.subtotal * area.ServiceFee / 100f);
        o.total = o.subtotal + o.deliveryFee + o.serviceFee;
        return o;
    }

    // ---- listing ----

    private List<Order> mine(Seed.User u, String service) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.userId == u.Id && o.service.equals(service)) out.add(o);
        out.sort(Comparator.comparing((Order o) -> o.date).thenComparingInt(o -> o.id).reversed());
        return out;
    }

    /** api/orders/myorders: model.Order (Total as text, items as model.OrderItem). */
    Object myRestaurantOrders(Req r) {
        List<Object> out = new ArrayList<>();
        for (Order o : mine(accounts.user(r), RESTAURANT)) {
            List<Object> items = new ArrayList<>();
            for (Line l : o.lines)
                items.add(obj("ImageUrl", l.image, "Name", l.name, "NameAr", l.nameAr, "PricePerItem", (int) l.price, "Quantity", l.quantity));
            out.add(obj("Id", o.id, "Date", o.date.format(DATE), "DeliveryFee", o.deliveryFee, "IsPickup", o.pickup,
                    "Items", items, "Logo", o.restaurant.Logo, "PaymentMethod", o.paymentMethod,
                    "RestaurantName", o.restaurant.Name, "RestaurantNameAr", o.restaurant.NameAr,
                    "Status", o.status, "Total", String.valueOf(o.total)));
        }
        return out;
    }

    /** .../orderhistory: model2.Order with model2.Product items. */
    Object shopHistory(Req r, String service) {
        List<Object> out = new ArrayList<>();
        for (Order o : mine(accounts.user(r), service)) {
            List<Object> items = new ArrayList<>();
            for (Line l : o.lines)
                items.add(obj("Id", l.id, "Name", l.name, "NameAr", l.nameAr, "Dscr", l.dscr, "DscrAr", l.dscrAr,
                        "ImageUrl", l.image, "Price", (float) l.price, "Quantity", l.quantity));
            out.add(obj("Id", o.id, "Date", o.date.format(DATE),
                    "Day", o.date.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    "DeliveryFee", o.deliveryFee, "Items", items, "PaymentMethod", o.paymentMethod,
                    "Status", o.status, "Subtotal", o.subtotal, "Total", o.total));
        }
        return out;
    }

    // ---- cancelling ----

    Object cancel(Req r, String service) {
        Seed.User u = accounts.user(r);
        int id = r.reqInt("OrderId");
        Order o = null;
        for (Order x : orders) if (x.id == id && x.service.equals(service) && x.userId == u.Id) o = x;
        if (o == null) throw ApiError.badRequest("Order not found.");
        if (!"New".equals(o.status)) throw ApiError.badRequest("Only new orders can be cancelled; this one is " + o.status + ".");
        o.status = "Cancelled";
        if ("b".equals(o.paymentMethod))
            accounts.walletEntry(u, "i", o.total, "Refund for cancelled order #" + o.id, "استرداد مبلغ الطلب الملغي رقم " + o.id);
        System.out.println("[backend] " + service + " order #" + o.id + " cancelled by " + u.Phone);
        if (!RESTAURANT.equals(service)) return obj();
        return obj("Message", "Cancelled", "Description", "Your order #" + o.id + " has been cancelled.",
                "DescriptionAr", "تم إلغاء طلبك رقم " + o.id + ".");
    }
}
