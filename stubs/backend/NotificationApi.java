/*
 * Part of the backend replacement (see BackendServer): the notification list and live-stream checks.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

final class NotificationApi {

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private NotificationApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.user("auth/notifications", request -> notifications(store, request));
        backend.user("auth/check-live-stream", request -> checkLiveStream(store, request));
    }

    /**
     * The notifications for everyone (no user_id) and those for the user, newest first, each with
     * new_created_at (its date and time) for the list.
     */
    private static Reply notifications(Store store, Request request) {
        String userId = request.user.get("id").getAsString();
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : store.list("notifications")) {
            JsonObject notification = element.getAsJsonObject();
            String owner = notification.has("user_id") ? notification.get("user_id").getAsString() : "";
            if (owner.isEmpty() || owner.equals(userId)) {
                found.add(notification);
            }
        }
        found.sort(Comparator.comparing((JsonObject item) -> item.get("created_at").getAsString()).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject notification : found) {
            JsonObject shown = notification.deepCopy();
            shown.addProperty("new_created_at", notification.get("created_at").getAsString());
            data.add(shown);
        }
        return Reply.ok("Notifications").with("data", data);
    }

    /** The stream of the live class (CourseApi's "live_classes"), once its start time has come. */
    private static Reply checkLiveStream(Store store, Request request) {
        JsonObject stream = store.find("live_classes", "id", request.param("item_id"));
        if (stream == null) {
            return Reply.fail("No such live stream.");
        }
        String start = stream.get("live_stream_date").getAsString();
        if (LocalDateTime.parse(start, DATE_TIME).isAfter(LocalDateTime.now())) {
            return Reply.fail("The live stream starts at " + start + ".");
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", stream.get("id").getAsString());
        data.addProperty("stream_link", stream.get("stream_link").getAsString());
        data.addProperty("live_stream_date", start);
        return Reply.ok("The live stream is on.").with("data", data);
    }
}
