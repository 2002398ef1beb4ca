/*
 * Part of the backend replacement (see BackendServer): checkout, coupons, orders and subscriptions.
 * An order is priced from the stored items and the coupon; one that costs nothing is completed at
 * once (its items become the user's, in "purchases"); any other stays pending, since payment goes
 * through Razorpay, which nothing here can complete.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

final class ShopApi {

    /** Order status as the app reads it ("0" is a failed payment, which nothing reports here). */
    static final String SUCCESS = "1";
    static final String PENDING = "2";

    private ShopApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.user("auth/before-buy-now", request -> beforeBuy(store, request));
        backend.user("auth/verify-coupon", request -> verifyCoupon(store, request));
        backend.user("auth/generate-order", request -> generateOrder(store, request));
        backend.user("auth/my-orders", request -> myOrders(store, request));
        backend.user("auth/my-coupon", request -> Reply.ok("Coupons").with("data", coupons(store)));
    }

    /** The user looked at an item to buy: kept for the shop's follow-up. */
    private static Reply beforeBuy(Store store, Request request) {
        JsonObject interest = new JsonObject();
        interest.addProperty("user_id", request.user.get("id").getAsString());
        interest.addProperty("item_type", request.param("item_type"));
        interest.addProperty("item_id", request.param("item_id"));
        interest.addProperty("created_at", now());
        store.insert("before_buy", interest);
        return Reply.ok("Noted.");
    }

    private static Reply verifyCoupon(Store store, Request request) {
        Quote quote = new Quote(store, request);
        if (quote.error != null) {
            return Reply.fail(quote.error);
        }
        JsonObject order = new JsonObject();
        order.addProperty("actual_price", String.valueOf(quote.actualPrice));
        order.addProperty("discount_amount", String.valueOf(quote.discount));
        order.addProperty("amount", String.valueOf(quote.amount()));
        return Reply.ok("Coupon applied.").with("order", order);
    }

    /** Stores the order; one that costs nothing is completed at once, any other waits for payment. */
    private static Reply generateOrder(Store store, Request request) {
        Quote quote = new Quote(store, request);
        if (quote.error != null) {
            return Reply.fail(quote.error);
        }
        JsonObject order = new JsonObject();
        order.addProperty("user_id", request.user.get("id").getAsString());
        order.addProperty("item_type", quote.itemType);
        JsonArray itemIds = new JsonArray();
        for (JsonObject item : quote.items) {
            itemIds.add(item.get("id").getAsString());
        }
        order.add("item_ids", itemIds);
        order.addProperty("optional_subject_id", request.param("optional_subject_id"));
        order.addProperty("coupon_code", quote.coupon == null ? "" : quote.coupon.get("coupon_code").getAsString());
        order.addProperty("actual_price", String.valueOf(quote.actualPrice));
        order.addProperty("discount_amount", String.valueOf(quote.discount));
        order.addProperty("amount", String.valueOf(quote.amount()));
        order.addProperty("status", quote.amount() == 0 ? SUCCESS : PENDING);
        order.addProperty("created_at", now());
        store.insert("orders", order);
        order.addProperty("order_id", "ORD" + order.get("id").getAsString());
        if (quote.amount() == 0) {
            for (String itemId : idsOf(order)) {
                addPurchase(store, order, quote.itemType, itemId);
            }
            if (!request.param("optional_subject_id").isEmpty()) {
                addPurchase(store, order, "subject", request.param("optional_subject_id"));
            }
        }
        JsonObject shown = new JsonObject();
        shown.addProperty("order_id", order.get("order_id").getAsString());
        shown.addProperty("status", order.get("status").getAsString());
        shown.addProperty("amount", order.get("amount").getAsString());
        return Reply.ok(quote.amount() == 0 ? "Your order is complete." : "Your order is created.").with("order", shown);
    }

    private static void addPurchase(Store store, JsonObject order, String itemType, String itemId) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("user_id", order.get("user_id").getAsString());
        purchase.addProperty("item_type", itemType);
        purchase.addProperty("item_id", itemId);
        purchase.addProperty("order_id", order.get("order_id").getAsString());
        store.list("purchases").add(purchase);
    }

    /** The user's orders, newest first, each with what it bought. */
    private static Reply myOrders(Store store, Request request) {
        List<JsonObject> orders = store.where("orders", "user_id", request.user.get("id").getAsString());
        JsonArray shown = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i);
            String itemType = order.get("item_type").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("order_id", order.get("order_id").getAsString());
            row.addProperty("status", order.get("status").getAsString());
            row.addProperty("app_name", itemType);
            for (String key : new String[]{"amount", "actual_price", "discount_amount", "coupon_code", "created_at"}) {
                row.addProperty(key, order.get(key).getAsString());
            }
            List<JsonObject> items = new ArrayList<>();
            for (String itemId : idsOf(order)) {
                JsonObject item = findItem(store, itemType, itemId);
                if (item != null) {
                    items.add(item);
                }
            }
            if (!items.isEmpty()) {
                row.add("order_details", details(store, itemType, items));
            }
            if (itemType.equals("subject") && !items.isEmpty()) {
                row.add("category", orderedSubjects(store, items));
            }
            shown.add(row);
        }
        return Reply.ok("Orders").with("order", shown);
    }

    /** What the order bought, under the keys the app reads for its kind. */
    private static JsonObject details(Store store, String itemType, List<JsonObject> items) {
        JsonObject first = items.get(0);
        JsonObject details = new JsonObject();
        if (itemType.equals("category")) {
            details.addProperty("category_name", text(first, "category_name"));
            details.addProperty("cat_desc", text(first, "cat_desc"));
        } else if (itemType.equals("subject")) {
            JsonObject category = store.find("categories", "id", text(first, "cat_id"));
            details.addProperty("category_name", category == null ? "" : text(category, "category_name"));
            details.addProperty("cat_desc", category == null ? "" : text(category, "cat_desc"));
            first = category == null ? first : category;
        } else if (itemType.equals("bundle")) {
            List<String> names = new ArrayList<>();
            for (JsonObject item : items) {
                names.add(text(item, "bundle_name"));
            }
            details.addProperty("bundle_name", String.join(", ", names));
            details.addProperty("description", text(first, "description"));
        } else if (itemType.equals("ebook")) {
            details.addProperty("ebook_title", text(first, "ebook_title"));
            details.addProperty("description", text(first, "description"));
        } else {
            details.addProperty("description", text(first, "sub_des"));
        }
        // no image is sent as none at all: the app hands the value to Picasso, which refuses ""
        if (!text(first, "image").isEmpty()) {
            details.addProperty("image", text(first, "image"));
        }
        return details;
    }

    /** For a subject order: the category, with the subjects this order bought. */
    private static JsonObject orderedSubjects(Store store, List<JsonObject> subjects) {
        JsonObject category = store.find("categories", "id", text(subjects.get(0), "cat_id"));
        JsonObject shown = new JsonObject();
        shown.addProperty("id", text(subjects.get(0), "cat_id"));
        shown.addProperty("category_name", category == null ? "" : text(category, "category_name"));
        shown.addProperty("cat_desc", category == null ? "" : text(category, "cat_desc"));
        JsonArray list = new JsonArray();
        for (JsonObject subject : subjects) {
            JsonObject row = new JsonObject();
            row.addProperty("id", text(subject, "id"));
            row.addProperty("subject_name", text(subject, "subject_name"));
            row.addProperty("user_purchase_status", "1");
            list.add(row);
        }
        shown.add("subjects", list);
        return shown;
    }

    /** The coupons that can still be used. */
    private static JsonArray coupons(Store store) {
        JsonArray data = new JsonArray();
        for (JsonElement element : store.list("coupons")) {
            JsonObject coupon = element.getAsJsonObject();
            if (today().compareTo(text(coupon, "valid_to")) <= 0) {
                JsonObject shown = new JsonObject();
                for (String key : new String[]{"coupon_code", "discount", "valid_from", "valid_to"}) {
                    shown.addProperty(key, text(coupon, key));
                }
                data.add(shown);
            }
        }
        return data;
    }

    /**
     * The price of what the request asks for: the items (item_type, item_id as ids joined by
     * ", "; a subscription's id "0" is the plan on offer) and the coupon_code when one is sent.
     * error holds the refusal, if any.
     */
    private static final class Quote {
        String itemType;
        final List<JsonObject> items = new ArrayList<>();
        JsonObject coupon;
        int actualPrice;
        int discount;
        String error;

        Quote(Store store, Request request) {
            itemType = request.param("item_type");
            for (String itemId : request.param("item_id").split(",")) {
                JsonObject item = findItem(store, itemType, itemId.trim());
                if (item == null) {
                    error = "The item to buy was not found.";
                    return;
                }
                items.add(item);
                actualPrice += Integer.parseInt(text(item, itemType.equals("subscription") ? "amount" : "price"));
            }
            String code = request.param("coupon_code");
            if (code.isEmpty()) {
                return;
            }
            coupon = store.find("coupons", "coupon_code", code);
            if (coupon == null) {
                error = "The coupon code " + code + " is not valid.";
            } else if (today().compareTo(text(coupon, "valid_from")) < 0) {
                error = "The coupon " + code + " can be used from " + text(coupon, "valid_from") + ".";
            } else if (today().compareTo(text(coupon, "valid_to")) > 0) {
                error = "The coupon " + code + " has expired.";
            } else {
                discount = actualPrice * Integer.parseInt(text(coupon, "discount")) / 100;
            }
        }

        int amount() {
            return actualPrice - discount;
        }
    }

    /** The item of an order type: category, subject, bundle, ebook, or subscription (id "0": the plan on offer). */
    private static JsonObject findItem(Store store, String itemType, String itemId) {
        switch (itemType) {
            case "category":
                return store.find("categories", "id", itemId);
            case "subject":
                return store.find("subjects", "id", itemId);
            case "bundle":
                return store.find("bundles", "id", itemId);
            case "ebook":
                return store.find("ebooks", "id", itemId);
            case "subscription":
                JsonArray plans = store.list("subscriptions");
                return plans.size() == 0 ? null : plans.get(0).getAsJsonObject();
            default:
                return null;
        }
    }

    /** The item ids an order holds; a subscription order holds the plan's. */
    private static List<String> idsOf(JsonObject order) {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : order.getAsJsonArray("item_ids")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    private static String text(JsonObject item, String key) {
        return item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "";
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
