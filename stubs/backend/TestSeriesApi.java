/*
 * Part of the backend replacement (see BackendServer): test series, bundles, live and mock tests,
 * the daily quiz and enrolments.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

final class TestSeriesApi {

    private TestSeriesApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.guest("auth/get-category", request -> categories(store, request));
        backend.guest("auth/get-test-series", request -> testSeries(store, request));
    }

    /** The categories of the asked type (test-series, course, ...), or all of them. */
    private static Reply categories(Store store, Request request) {
        String type = request.param("type");
        JsonArray data = new JsonArray();
        for (com.google.gson.JsonElement element : store.list("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (type.isEmpty() || category.get("type").getAsString().equals(type)) {
                data.add(category);
            }
        }
        return Reply.ok("Categories").with("data", data);
    }

    /** The test series, of one category when category_id is sent, each with its category's name and the user's purchase. */
    private static Reply testSeries(Store store, Request request) {
        String categoryId = request.param("category_id");
        JsonArray data = new JsonArray();
        for (com.google.gson.JsonElement element : store.list("test_series")) {
            JsonObject series = element.getAsJsonObject();
            String seriesCategory = series.get("category_id").getAsString();
            if (!categoryId.isEmpty() && !seriesCategory.equals(categoryId)) {
                continue;
            }
            JsonObject shown = series.deepCopy();
            JsonObject category = store.find("categories", "id", seriesCategory);
            shown.addProperty("category_name", category == null ? "" : category.get("category_name").getAsString());
            shown.addProperty("user_purchase_status", store.purchased(request.user, "test_series", series.get("id").getAsString()) ? "1" : "0");
            data.add(shown);
        }
        return Reply.ok("Test series").with("data", data);
    }
}
