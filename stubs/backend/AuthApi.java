/*
 * Part of the backend replacement (see BackendServer): sign-up, OTPs, log-in, passwords, the
 * state and city lists and the user's profile. No SMS gateway runs here, so an OTP is handed back
 * in data.user.otp, where the app reads it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

/**
 * Registers the sign-up, OTP, log-in, password and location endpoints on the BackendServer, all of
 * which read and change the user objects in its Store's "users" list. Sign-up refuses an email or
 * mobile that is empty or already in use, then stores the user and returns its profile with a new
 * OTP. A matching OTP, or a correct email and password, returns a session: the profile plus a
 * Bearer token from the Store. The profile copies only a fixed set of keys, giving "" for any that
 * are missing, and adds the state and city names.
 */
public final class AuthApi {

    private AuthApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.open("register", request -> register(store, request));
        backend.open("otp-verify", request -> verifyOtp(store, request, "Your mobile number is verified."));
        backend.open("login-otp", request -> verifyOtp(store, request, "Logged in successfully."));
        backend.open("resend-otp", request -> resendOtp(store, request));
        backend.open("login", request -> login(store, request));
        backend.open("forget-password", request -> forgotPassword(store, request));
        backend.open("get-state", request -> Reply.ok("States").with("data", named("states", store.list("states"))));
        backend.open("get-cities", request -> Reply.ok("Cities")
                .with("data", named("cities", toArray(store.where("cities", "state_id", request.param("state_id"))))));
        backend.user("auth/change-password", request -> changePassword(store, request));
        backend.user("auth/get-user-profile", request -> Reply.ok("Profile").with("data", profile(store, request.user)));
    }

    private static Reply register(Store store, Request request) {
        JsonObject errors = new JsonObject();
        String email = request.param("email");
        String mobile = request.param("mobile");
        if (email.isEmpty()) {
            errors.add("email", messages("The email field is required."));
        } else if (store.find("users", "email", email) != null) {
            errors.add("email", messages("The email has already been taken."));
        }
        if (mobile.isEmpty()) {
            errors.add("mobile", messages("The mobile field is required."));
        } else if (store.find("users", "mobile", mobile) != null) {
            errors.add("mobile", messages("The mobile has already been taken."));
        }
        if (errors.size() > 0) {
            return Reply.fail("The given data was invalid.").with("error", errors);
        }
        JsonObject user = new JsonObject();
        user.addProperty("name", request.param("name"));
        user.addProperty("email", email);
        user.addProperty("mobile", mobile);
        user.addProperty("state_id", request.param("state_id"));
        user.addProperty("city_id", request.param("city_id"));
        user.addProperty("image", "");
        user.addProperty("referred_by", request.param("referral_code"));
        user.addProperty("verified", false);
        store.setPassword(user, request.param("password"));
        store.insert("users", user);
        user.addProperty("referral_code", "REF" + user.get("id").getAsString() + Store.randomHex(2).toUpperCase());
        JsonObject shown = profile(store, user);
        shown.addProperty("otp", store.issueOtp(user));
        return Reply.ok("Registered successfully. Enter the OTP sent to your mobile.").with("data", named("user", shown));
    }

    private static Reply verifyOtp(Store store, Request request, String message) {
        JsonObject user = store.find("users", "mobile", request.param("mobile"));
        if (user == null || !user.has("otp") || !user.get("otp").getAsString().equals(request.param("otp"))) {
            return Reply.fail("The OTP is not valid.");
        }
        user.remove("otp");
        user.addProperty("verified", true);
        return Reply.ok(message).with("data", session(store, user));
    }

    private static Reply resendOtp(Store store, Request request) {
        JsonObject user = store.find("users", "mobile", request.param("mobile"));
        if (user == null) {
            return Reply.fail("No account uses this mobile number.");
        }
        JsonObject shown = new JsonObject();
        shown.addProperty("mobile", user.get("mobile").getAsString());
        shown.addProperty("otp", store.issueOtp(user));
        return Reply.ok("An OTP has been sent to your mobile.").with("data", named("user", shown));
    }

    private static Reply login(Store store, Request request) {
        JsonObject user = store.find("users", "email", request.param("email"));
        if (user == null || !store.checkPassword(user, request.param("password"))) {
            return Reply.fail("These credentials do not match our records.");
        }
        return Reply.ok("Logged in successfully.").with("data", session(store, user));
    }

    /** Success has no "errors" key: that is how the app tells the two apart. */
    private static Reply forgotPassword(Store store, Request request) {
        JsonObject user = store.find("users", "email", request.param("email"));
        if (user == null) {
            JsonObject errors = new JsonObject();
            errors.add("email", messages("We can't find a user with that email address."));
            Reply reply = Reply.error(422, "The given data was invalid.");
            reply.body.remove("status");
            return reply.with("errors", errors);
        }
        user.addProperty("reset_token", Store.randomHex(16));
        JsonObject body = new JsonObject();
        body.addProperty("message", "We have e-mailed your password reset link to <b>" + user.get("email").getAsString() + "</b>.");
        return new Reply(200, body);
    }

    private static Reply changePassword(Store store, Request request) {
        if (!store.checkPassword(request.user, request.param("current_password"))) {
            return Reply.fail("The current password is not correct.");
        }
        if (request.param("password").length() < 6) {
            return Reply.fail("The password must be at least 6 characters.");
        }
        store.setPassword(request.user, request.param("password"));
        return Reply.ok("Your password has been changed.").with("data", profile(store, request.user));
    }

    /** The user as the app stores it in LOGIN_DATA: no password, and state and city by name. */
    public static JsonObject profile(Store store, JsonObject user) {
        JsonObject shown = new JsonObject();
        for (String key : new String[]{"id", "name", "email", "mobile", "state_id", "city_id", "image", "referral_code"}) {
            shown.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
        }
        JsonObject state = store.find("states", "id", shown.get("state_id").getAsString());
        JsonObject city = store.find("cities", "id", shown.get("city_id").getAsString());
        shown.addProperty("state", state == null ? "" : state.get("name").getAsString());
        shown.addProperty("city", city == null ? "" : city.get("name").getAsString());
        return shown;
    }

    private static JsonObject session(Store store, JsonObject user) {
        JsonObject data = named("user", profile(store, user));
        data.addProperty("token_type", "Bearer");
        data.addProperty("access_token", store.issueToken(user));
        return data;
    }

    static JsonObject named(String key, com.google.gson.JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    static JsonArray messages(String message) {
        JsonArray array = new JsonArray();
        array.add(message);
        return array;
    }

    static JsonArray toArray(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(item);
        }
        return array;
    }
}
