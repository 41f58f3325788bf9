// Stand-in for the app's REST backend, used by the tests and the start command.
// Seed: the shape of stubs/backend/seed.json, read with Gson into these plain classes. The same
// objects are the server's in-memory state afterwards (the server changes them as requests come).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Seed {
    JsonObject Splash;                       // answered as-is by api/splash (model.ApplicationUpdate)
    List<Region> Regions = new ArrayList<>(); // restaurant regions (model.Option)
    List<Restaurant> Restaurants = new ArrayList<>();
    List<TrendingItem> TrendingItems = new ArrayList<>();
    List<RestaurantOffer> TrendingOffers = new ArrayList<>();
    List<PromoCode> PromoCodes = new ArrayList<>();
    Shop Groceries = new Shop();
    Shop Drugstores = new Shop();
    List<User> Users = new ArrayList<>();
    List<SeedOrder> Orders = new ArrayList<>();

    static Seed load(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(in, Seed.class);
            if (seed == null) throw new IOException("empty seed file " + file);
            return seed;
        }
    }

    static final class Region {
        int Id;
        String Name, NameAr;
    }

    static final class Restaurant {
        int Id, RegionId, DeliveryFees;
        String Name, NameAr, Address, AddressAr, Logo, MainDish;
        boolean IsOpen, HasOnlinePayment, IsDeliveryServiceMember, IsFeatured;
        double QualityRating;
        List<Integer> FeaturedItemIds = new ArrayList<>(); // menu item ids shown as FeaturedItems
        List<AreaFee> DeliveryAreas = new ArrayList<>();   // per region id the restaurant serves
        List<MenuCategory> Menu = new ArrayList<>();
        List<Review> Reviews = new ArrayList<>();          // newest first

        MenuItem item(int id) {
            for (MenuCategory c : Menu) for (MenuItem i : c.Items) if (i.Id == id) return i;
            return null;
        }

        AreaFee area(int regionId) {
            for (AreaFee a : DeliveryAreas) if (a.Id == regionId) return a;
            return null;
        }
    }

    static final class AreaFee {
        int Id, DeliveryFee;
        boolean IsCovered;
    }

    static final class MenuCategory {
        String Name, NameAr;
        List<MenuItem> Items = new ArrayList<>();
    }

    static final class MenuItem {
        int Id, Price;
        String Name, NameAr, Photo;
    }

    static final class Review {
        String User, Date, Review;
        float Rating;
    }

    static final class PromoCode {
        int Id, RestaurantId, Discount;
        String Name, DiscountType; // "v" off subtotal, "t" off total, "d" off delivery fee
        boolean isFixed;           // true: Discount is an amount; false: a percent
    }

    static final class TrendingItem {
        int MenuItemId;
        double Rating;
    }

    static final class RestaurantOffer {
        int Id, RestaurantId;
        String ImageUrl, Dscr, DscrAr;
    }

    /** A market (groceries) or pharmacy (drugstores) catalogue with its delivery areas. */
    static final class Shop {
        List<Area> Areas = new ArrayList<>();
        List<Category> Categories = new ArrayList<>();
        List<Banner> Banners = new ArrayList<>();
        List<Offer> Offers = new ArrayList<>();
        List<Integer> Trending = new ArrayList<>(); // product ids, best sellers first

        Area area(Integer id) {
            if (id == null) return null;
            for (Area a : Areas) if (a.Id == id) return a;
            return null;
        }

        Product product(int id) {
            for (Category c : Categories)
                for (SubCategory s : c.SubCategories)
                    for (Product p : s.Products) if (p.Id == id) return p;
            return null;
        }
    }

    static final class Area {
        int Id, DeliveryFee;
        String Name, NameAr;
        float ServiceFee; // percent of the subtotal
        boolean IsCovered;
    }

    static final class Category {
        int Id;
        String Name, NameAr, Image;
        List<SubCategory> SubCategories = new ArrayList<>();
    }

    static final class SubCategory {
        int Id;
        String Name, NameAr;
        List<Product> Products = new ArrayList<>();
    }

    static final class Product {
        int Id;
        String Name, NameAr, Dscr, DscrAr, ImageUrl;
        double Price;
        List<Integer> Regions; // area ids where it is sold; absent = every covered area
    }

    static final class Banner {
        int Id, ProductId;
        String ImageUrl;
    }

    static final class Offer {
        int ProductId;
        double OldPrice;
    }

    static final class User {
        int Id, Points;
        String Name, Email, Phone, Password, Picture, Address;
        double Balance;
        List<WalletTransaction> WalletTransactions = new ArrayList<>(); // newest first
        List<Notification> Notifications = new ArrayList<>();           // newest first
        Set<String> DeviceTokens = new LinkedHashSet<>();               // firebase push tokens
    }

    static final class WalletTransaction {
        int Amount;
        String Date, Time, Direction, Note, NoteAr; // Direction "i" in, "o" out
    }

    static final class Notification {
        int Id;
        String Title, Body, Date;
        boolean IsSeen;
    }

    /** A past order, priced at start-up by the same code as a new one (no wallet effect). */
    static final class SeedOrder {
        String Service;     // "restaurant", "grocery" or "drugstore"
        String Phone;       // the owner
        String Date;        // yyyy-MM-dd HH:mm
        String Status;
        String PaymentMethod;
        Integer RestaurantId, RegionId, DeliveryRegionId;
        boolean IsPickup;
        String PromoCodeId;
        List<Line> Items = new ArrayList<>();
    }

    static final class Line {
        int Id, Quantity; // product id, or menu item id for restaurant orders
    }
}
