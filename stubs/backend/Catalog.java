// Stand-in for the app's REST backend, used by the tests and the start command.
// Catalog: restaurants (regions, menus, reviews, promo codes, trending) and the market and
// pharmacy catalogues (areas, banners, offers, categories, products, cart pricing).
// Callers hold the server lock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.Req.obj;

final class Catalog {
    /** Home rows show the first few entries; the "all" endpoints show every one. */
    static final int HOME_ROW = 5;
    /** Page size for the Step parameter of the product lists. */
    static final int PAGE = 10;
    private static final DateTimeFormatter REVIEW_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS");

    private final Seed seed;

    Catalog(Seed seed) {
        this.seed = seed;
    }

    Object splash() {
        return seed.Splash == null ? obj() : seed.Splash;
    }

    void publishUpdate(int latestVersion, String updatePolicy) {
        if (seed.Splash == null) seed.Splash = new JsonObject();
        seed.Splash.addProperty("LatestVersion", latestVersion);
        seed.Splash.addProperty("UpdatePolicy", updatePolicy);
    }

    // ---- restaurants ----

    Seed.Restaurant restaurant(int id) {
        for (Seed.Restaurant r : seed.Restaurants) if (r.Id == id) return r;
        return null;
    }

    /** A restaurant from a path segment, or a 404. */
    Seed.Restaurant restaurant(String idText) {
        try {
            Seed.Restaurant r = restaurant(Integer.parseInt(idText));
            if (r != null) return r;
        } catch (NumberFormatException ignored) {
            // falls through to the 404
        }
        throw ApiError.notFound("Restaurant not found.");
    }

    Seed.Region region(int id) {
        for (Seed.Region g : seed.Regions) if (g.Id == id) return g;
        return null;
    }

    Object deliveryRegions() {
        List<Object> out = new ArrayList<>();
        for (Seed.Region g : seed.Regions) out.add(obj("Id", g.Id, "Name", g.Name, "NameAr", g.NameAr));
        return out;
    }

    Object restaurantRegions(String idText) {
        Seed.Restaurant r = restaurant(idText);
        List<Object> out = new ArrayList<>();
        for (Seed.AreaFee a : r.DeliveryAreas) {
            Seed.Region g = region(a.Id);
            out.add(obj("Id", a.Id, "Name", g == null ? null : g.Name, "NameAr", g == null ? null : g.NameAr,
                    "DeliveryFee", a.DeliveryFee, "ServiceFee", 0f, "IsCovered", a.IsCovered));
        }
        return out;
    }

    Object restaurantJson(Seed.Restaurant r) {
        List<Object> featured = new ArrayList<>();
        for (int id : r.FeaturedItemIds) {
            Seed.MenuItem i = r.item(id);
            if (i != null) featured.add(obj("Id", i.Id, "ImageUrl", i.Photo, "Name", i.Name, "NameAr", i.NameAr));
        }
        return obj("Id", r.Id, "Name", r.Name, "NameAr", r.NameAr, "Address", r.Address, "AddressAr", r.AddressAr,
                "DeliveryFees", r.DeliveryFees, "FeaturedItems", featured, "HasOnlinePayment", r.HasOnlinePayment,
                "IsDeliveryServiceMember", r.IsDeliveryServiceMember, "IsOpen", r.IsOpen, "Logo", r.Logo,
                "MainDish", r.MainDish, "QualityRating", r.QualityRating, "RegionId", r.RegionId);
    }

    private static boolean inRegion(Seed.Restaurant r, Integer regionId) {
        return regionId == null || r.RegionId == regionId;
    }

    Object featured(Integer regionId) {
        List<Object> out = new ArrayList<>();
        for (Seed.Restaurant r : seed.Restaurants) if (r.IsFeatured && inRegion(r, regionId)) out.add(restaurantJson(r));
        return out;
    }

    /** api/restaurantsss: RegionId comes as text; "null" (or nothing) means every region. */
    Object restaurants(String regionText) {
        Integer regionId = null;
        if (regionText != null && !regionText.isBlank() && !regionText.equals("null")) {
            try {
                regionId = Integer.valueOf(regionText.trim());
            } catch (NumberFormatException e) {
                throw ApiError.badRequest("The value '" + regionText + "' is not valid for RegionId.");
            }
        }
        List<Object> out = new ArrayList<>();
        for (Seed.Restaurant r : seed.Restaurants) if (inRegion(r, regionId)) out.add(restaurantJson(r));
        return out;
    }

    Object trendingOffers(Integer regionId) {
        List<Object> out = new ArrayList<>();
        for (Seed.RestaurantOffer o : seed.TrendingOffers) {
            Seed.Restaurant r = restaurant(o.RestaurantId);
            if (r == null || !inRegion(r, regionId)) continue;
            out.add(obj("Id", o.Id, "ImageUrl", o.ImageUrl, "Dscr", o.Dscr, "DscrAr", o.DscrAr, "Restaurant", restaurantJson(r)));
        }
        return out;
    }

    Object trendingItems(Integer regionId, int limit) {
        List<Object> out = new ArrayList<>();
        for (Seed.TrendingItem t : seed.TrendingItems) {
            if (out.size() >= limit) break;
            for (Seed.Restaurant r : seed.Restaurants) {
                Seed.MenuItem i = r.item(t.MenuItemId);
                if (i == null) continue;
                if (inRegion(r, regionId))
                    out.add(obj("Id", i.Id, "ImageUrl", i.Photo, "Name", i.Name, "NameAr", i.NameAr, "Price", i.Price,
                            "Rating", t.Rating, "Restaurant", restaurantJson(r), "RestaurantId", r.Id,
                            "RestaurantName", r.Name, "RestaurantNameAr", r.NameAr));
                break;
            }
        }
        return out;
    }

    Object menu(String idText) {
        Seed.Restaurant r = restaurant(idText);
        List<Object> out = new ArrayList<>();
        for (Seed.MenuCategory c : r.Menu) {
            List<Object> items = new ArrayList<>();
            for (Seed.MenuItem i : c.Items)
                items.add(obj("Id", i.Id, "Name", i.Name, "NameAr", i.NameAr, "Photo", i.Photo, "Price", i.Price, "Quantity", 0));
            out.add(obj("Name", c.Name, "NameAr", c.NameAr, "Items", items));
        }
        return out;
    }

    Object reviews(String idText) {
        List<Object> out = new ArrayList<>();
        for (Seed.Review v : restaurant(idText).Reviews)
            out.add(obj("User", v.User, "Date", v.Date, "Review", v.Review, "Rating", v.Rating));
        return out;
    }

    Object addReview(Seed.User u, JsonObject b) {
        Integer id = Req.integer(b, "RestaurantId");
        Seed.Restaurant r = id == null ? null : restaurant(id);
        if (r == null) throw ApiError.badRequest("Restaurant not found.");
        Double rating = Req.number(b, "Rating");
        if (rating == null || rating < 1 || rating > 5) throw ApiError.badRequest("The rating must be between 1 and 5.");
        String text = Req.text(b, "Review");
        Seed.Review v = new Seed.Review();
        v.User = u.Name;
        v.Date = LocalDateTime.now().format(REVIEW_DATE);
        v.Review = text == null ? "" : text.trim();
        v.Rating = rating.floatValue();
        r.Reviews.add(0, v);
        return obj();
    }

    Seed.PromoCode promoCode(int id) {
        for (Seed.PromoCode p : seed.PromoCodes) if (p.Id == id) return p;
        return null;
    }

    Object promoCodes(int restaurantId) {
        if (restaurant(restaurantId) == null) throw ApiError.notFound("Restaurant not found.");
        List<Object> out = new ArrayList<>();
        for (Seed.PromoCode p : seed.PromoCodes)
            if (p.RestaurantId == restaurantId)
                out.add(obj("Id", p.Id, "Name", p.Name, "Discount", p.Discount, "DiscountType", p.DiscountType, "isFixed", p.isFixed));
        return out;
    }

    // ---- market (groceries) and pharmacy (drugstores) ----

    Seed.Shop shop(String service) {
        return service.equals("groceries") ? seed.Groceries : seed.Drugstores;
    }

    /** Whether a product is sold in an area; a null area id means "any area". */
    static boolean sold(Seed.Shop shop, Seed.Product p, Integer areaId) {
        if (areaId == null) return true;
        Seed.Area a = shop.area(areaId);
        if (a == null) return false;
        return p.Regions != null ? p.Regions.contains(areaId) : a.IsCovered;
    }

    static Object productJson(Seed.Product p, int quantity) {
        return obj("Id", p.Id, "Name", p.Name, "NameAr", p.NameAr, "Dscr", p.Dscr, "DscrAr", p.DscrAr,
                "ImageUrl", p.ImageUrl, "Price", (float) p.Price, "Quantity", quantity);
    }

    Object areas(Seed.Shop shop) {
        List<Object> out = new ArrayList<>();
        for (Seed.Area a : shop.Areas)
            out.add(obj("Id", a.Id, "Name", a.Name, "NameAr", a.NameAr, "DeliveryFee", a.DeliveryFee,
                    "ServiceFee", a.ServiceFee, "IsCovered", a.IsCovered));
        return out;
    }

    Object banners(Seed.Shop shop, Integer areaId) {
        List<Object> out = new ArrayList<>();
        for (Seed.Banner b : shop.Banners) {
            Seed.Product p = shop.product(b.ProductId);
            if (p != null && sold(shop, p, areaId)) out.add(obj("Id", b.Id, "ImageUrl", b.ImageUrl, "ProductId", b.ProductId));
        }
        return out;
    }

    Object offers(Seed.Shop shop, Integer areaId, int limit) {
        List<Object> out = new ArrayList<>();
        for (Seed.Offer o : shop.Offers) {
            if (out.size() >= limit) break;
            Seed.Product p = shop.product(o.ProductId);
            if (p == null || !sold(shop, p, areaId)) continue;
            int percent = o.OldPrice > 0 ? (int) Math.round((o.OldPrice - p.Price) * 100 / o.OldPrice) : 0;
            out.add(obj("Id", p.Id, "Name", p.Name, "NameAr", p.NameAr, "ImageUrl", p.ImageUrl, "Price", p.Price,
                    "OldPrice", o.OldPrice, "DiscountPercentage", percent));
        }
        return out;
    }

    Object trending(Seed.Shop shop, Integer areaId, int limit) {
        List<Object> out = new ArrayList<>();
        for (int id : shop.Trending) {
            if (out.size() >= limit) break;
            Seed.Product p = shop.product(id);
            if (p != null && sold(shop, p, areaId))
                out.add(obj("Id", p.Id, "ImageUrl", p.ImageUrl, "Name", p.Name, "NameAr", p.NameAr, "Price", p.Price));
        }
        return out;
    }

    private static boolean anySold(Seed.Shop shop, Seed.SubCategory s, Integer areaId) {
        for (Seed.Product p : s.Products) if (sold(shop, p, areaId)) return true;
        return false;
    }

    Object categories(Seed.Shop shop, Integer areaId) {
        List<Object> out = new ArrayList<>();
        for (Seed.Category c : shop.Categories) {
            boolean any = false;
            for (Seed.SubCategory s : c.SubCategories) any |= anySold(shop, s, areaId);
            if (any) out.add(obj("Id", c.Id, "Image", c.Image, "Name", c.Name, "NameAr", c.NameAr));
        }
        return out;
    }

    /** The sub-categories of a category that have something sold in the area. */
    Object subCategories(Seed.Shop shop, int categoryId, Integer areaId) {
        List<Object> out = new ArrayList<>();
        for (Seed.Category c : shop.Categories) {
            if (c.Id != categoryId) continue;
            for (Seed.SubCategory s : c.SubCategories)
                if (anySold(shop, s, areaId)) out.add(obj("Id", s.Id, "Name", s.Name, "NameAr", s.NameAr));
        }
        return out;
    }

    /** Products of a sub-category (all when null) sold in the area; Step = page number from 0, null = all. */
    Object items(Seed.Shop shop, Integer subCategoryId, Integer areaId, Integer step) {
        List<Object> all = new ArrayList<>();
        for (Seed.Category c : shop.Categories)
            for (Seed.SubCategory s : c.SubCategories)
                if (subCategoryId == null || s.Id == subCategoryId)
                    for (Seed.Product p : s.Products) if (sold(shop, p, areaId)) all.add(productJson(p, 0));
        if (step == null) return all;
        if (step < 0) throw ApiError.badRequest("Step must not be negative.");
        int from = Math.min(all.size(), step * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    Object search(Seed.Shop shop, String name, Integer areaId) {
        String needle = name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
        List<Object> out = new ArrayList<>();
        for (Seed.Category c : shop.Categories)
            for (Seed.SubCategory s : c.SubCategories)
                for (Seed.Product p : s.Products)
                    if (sold(shop, p, areaId) && (contains(p.Name, needle) || contains(p.NameAr, needle)))
                        out.add(productJson(p, 0));
        return out;
    }

    private static boolean contains(String hay, String needle) {
        return hay != null && hay.toLowerCase(Locale.ROOT).contains(needle);
    }

    Object productDetails(Seed.Shop shop, int id, Integer areaId) {
        Seed.Product p = shop.product(id);
        if (p == null || !sold(shop, p, areaId)) throw ApiError.notFound("Not found");
        return productJson(p, 0);
    }

    /** Prices the app's cart from the catalogue, keeping each quantity and dropping unknown products. */
    Object cart(Seed.Shop shop, Integer areaId, JsonArray lines) {
        List<Object> out = new ArrayList<>();
        for (JsonElement e : lines) {
            if (!e.isJsonObject()) continue;
            Integer id = Req.integer(e.getAsJsonObject(), "Id");
            Integer qty = Req.integer(e.getAsJsonObject(), "Quantity");
            Seed.Product p = id == null ? null : shop.product(id);
            if (p != null && sold(shop, p, areaId)) out.add(productJson(p, qty == null ? 0 : qty));
        }
        return out;
    }
}
