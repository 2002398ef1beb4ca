/*
 * Part of the backend replacement (see BackendServer): the main screen, home data, profile updates and contact details.
 * An uploaded profile image is kept in memory and served back at its own address, api/uploads/NAME.
 */
package backend;

import com.google.gson.JsonObject;

import java.net.URLConnection;
import java.nio.file.Path;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;
import backend.BackendServer.Upload;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.guest("auth/home", request -> home(store));
        backend.user("auth/update-user-profile", request -> updateProfile(backend, request));
        backend.open("support-details", request -> Reply.ok("Support details").with("data", store.list("support_details").get(0)));
    }

    /** The app settings (on/off flags as numbers), the slider and the categories. */
    private static Reply home(Store store) {
        JsonObject settings = new JsonObject();
        for (com.google.gson.JsonElement element : store.list("settings")) {
            JsonObject setting = element.getAsJsonObject();
            settings.add(setting.get("name").getAsString(), setting.get("value"));
        }
        JsonObject data = new JsonObject();
        data.add("settings", settings);
        data.add("slider", store.list("sliders"));
        data.add("categories", store.list("categories"));
        return Reply.ok("Home").with("data", data);
    }

    /** Stores the name, the state and city and, when sent, the image; replies with the profile as LOGIN_DATA holds it. */
    private static Reply updateProfile(BackendServer backend, Request request) {
        Store store = backend.store;
        JsonObject user = request.user;
        user.addProperty("name", request.param("name"));
        user.addProperty("state_id", request.param("state_id"));
        user.addProperty("city_id", request.param("city_id"));
        Upload image = request.files.get("image");
        if (image != null) {
            String name = "user" + user.get("id").getAsString() + "-" + Store.randomHex(4) + "-" + Path.of(image.fileName).getFileName();
            String type = URLConnection.guessContentTypeFromName(name);
            backend.open("uploads/" + name, get -> Reply.file(type == null ? "application/octet-stream" : type, image.bytes));
            user.addProperty("image", "http://" + request.header("Host") + "/api/uploads/" + name);
        }
        return Reply.ok("Your profile has been updated.").with("data", AuthApi.profile(store, user));
    }
}
