/*
 * Part of the backend replacement (see BackendServer): its data, loaded from the JSON seed file and
 * kept in memory. Collections are JSON arrays of objects under the root; users carry salted
 * password hashes; tokens map an access token to a user id.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    final JsonObject root;

    Store(JsonObject root) {
        this.root = root;
    }

    public static Store load(String seedFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8);
        return new Store(JsonParser.parseString(text).getAsJsonObject());
    }

    /** The collection of that name, made empty when the seed has none. */
    public JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** Every object of the collection whose key holds the value (compared as text). */
    List<JsonObject> where(String collection, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(collection)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && !item.get(key).isJsonNull() && item.get(key).getAsString().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    public JsonObject find(String collection, String key, String value) {
        List<JsonObject> found = where(collection, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Adds the item with the next free numeric id of its collection, and returns it. */
    JsonObject insert(String collection, JsonObject item) {
        int max = 0;
        for (JsonElement element : list(collection)) {
            max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        }
        item.addProperty("id", String.valueOf(max + 1));
        list(collection).add(item);
        return item;
    }

    /**
     * Whether the user owns the item: a row of "purchases" with user_id, item_type (as the app's
     * PaymentType names it: category, test_series, ebook, subscription, subject, bundle) and item_id.
     */
    boolean purchased(JsonObject user, String itemType, String itemId) {
        if (user == null) {
            return false;
        }
        for (JsonObject purchase : where("purchases", "user_id", user.get("id").getAsString())) {
            if (purchase.get("item_type").getAsString().equals(itemType) && purchase.get("item_id").getAsString().equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    public JsonObject userByToken(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.trim().replaceFirst("^Bearer\\s+", "");
        JsonObject session = find("tokens", "token", token);
        return session == null ? null : find("users", "id", session.get("user_id").getAsString());
    }

    /** A new access token for the user. */
    public String issueToken(JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", randomHex(20));
        session.addProperty("user_id", user.get("id").getAsString());
        list("tokens").add(session);
        return session.get("token").getAsString();
    }

    void setPassword(JsonObject user, String password) {
        String salt = randomHex(8);
        user.addProperty("salt", salt);
        user.addProperty("password_hash", hash(salt, password));
    }

    public boolean checkPassword(JsonObject user, String password) {
        return user.has("password_hash") && hash(user.get("salt").getAsString(), password).equals(user.get("password_hash").getAsString());
    }

    /** A new six-digit one-time password, kept on the user until it is used. */
    String issueOtp(JsonObject user) {
        String otp = String.format("%06d", RANDOM.nextInt(1000000));
        user.addProperty("otp", otp);
        return otp;
    }

    /** An item's id. */
    static String id(JsonObject item) {
        return item.get("id").getAsString();
    }

    /** A copy to send; no image is sent as null: Picasso refuses "", org.json reads null as "null", which shows the error art. */
    static JsonObject shown(JsonObject item) {
        JsonObject shown = item.deepCopy();
        if (shown.has("image") && shown.get("image").getAsString().isEmpty()) {
            shown.add("image", JsonNull.INSTANCE);
        }
        return shown;
    }

    /** Copies of the items to send, as shown(item). */
    static JsonArray shown(Iterable<JsonObject> items) {
        JsonArray shown = new JsonArray();
        for (JsonObject item : items) {
            shown.add(shown(item));
        }
        return shown;
    }

    static String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        RANDOM.nextBytes(data);
        StringBuilder text = new StringBuilder();
        for (byte b : data) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            for (byte b : digest) {
                text.append(String.format("%02x", b));
            }
            return text.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
