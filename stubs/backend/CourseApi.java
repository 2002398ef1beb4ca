/*
 * Part of the backend replacement (see BackendServer): courses: categories, subjects, topics and their videos, PDFs, live classes and tests; the leaderboard;
 * the user's own courses and e-books (MY_COURSE, which TestSeriesApi routes here).
 *
 * Data: a course category (price "0": free, the app's type "0"; else paid, type "1") has "subjects" (cat_id; type "0"
 * free or "1" paid; optional "1" for the ones a buyer picks one of; price; video_status, pdf_status,
 * live_stream_status, test_status: the topic tabs shown), a subject has "topics" (subject_id; type "0" free or "1"),
 * a topic has "contents" (topic_id; content_type video or pdf; type "0" free or "1" locked) and "tests"
 * (topic_id, test_type "course"), a subject has "live_classes" (subject_id). A bought category opens its
 * non-optional subjects and the optional one bought with it (checkout records that one as a subject purchase).
 * "vimeo_videos" stand for Vimeo's own data: a video's progressive files by quality, served as its player config
 * at api/vimeo/{id}/config (the app's setting VIMEO_URL in GLOBAL_PREF, read by App, points the player host here).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

final class CourseApi {

    private CourseApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.guest("auth/get-subject-by-category", request -> categorySubjects(store, request));
        backend.guest("auth/get-topic-by-subject", request -> topics(store, request));
        backend.guest("auth/get-content-by-topic", request -> topicContents(store, request));
        backend.guest("auth/get-test-by-topic", request -> topicTests(store, request));
        backend.guest("auth/get-live-stream-by-subject", request -> subjectLiveClasses(store, request));
        backend.user("auth/upcoming-live-stream", request -> upcomingLiveClasses(store, request));
        backend.guest("auth/leader-board", request -> leaderboard(store, request));
        // Routes match whole paths, so each Vimeo video of the data gets its own.
        for (JsonElement element : store.list("vimeo_videos")) {
            String videoId = Store.id(element.getAsJsonObject());
            backend.open("vimeo/" + videoId + "/config", request -> vimeoConfig(store, videoId));
        }
    }

    /** MY_COURSE for the types other than test-series and bundle (TestSeriesApi's); null for a type not known here. */
    static Reply myCourse(Store store, Request request, String type) {
        JsonArray data = new JsonArray();
        if (type.equals("category")) {
            for (JsonElement element : store.list("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (ownsCategory(store, request.user, category)) {
                    data.add(Store.shown(category));
                }
            }
        } else if (type.equals("ebook")) {
            for (JsonElement element : store.list("ebooks")) {
                JsonObject ebook = element.getAsJsonObject();
                if (store.purchased(request.user, "ebook", Store.id(ebook))) {
                    JsonObject row = Store.shown(ebook);
                    row.addProperty("user_purchase_status", "1");
                    data.add(row);
                }
            }
        } else {
            return null;
        }
        return Reply.ok("My courses").with("data", data);
    }

    /** The category bought, or one of its subjects. */
    private static boolean ownsCategory(Store store, JsonObject user, JsonObject category) {
        if (store.purchased(user, "category", Store.id(category))) {
            return true;
        }
        for (JsonObject subject : store.where("subjects", "cat_id", Store.id(category))) {
            if (store.purchased(user, "subject", Store.id(subject))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A category with the user's purchase, the optional subject bought with it, and its subjects, each with its own
     * purchase as a subject; the app works out the rest of the unlock rules. No subjects: no "subjects" key.
     */
    private static Reply categorySubjects(Store store, Request request) {
        JsonObject category = store.find("categories", "id", request.param("cat_id"));
        if (category == null) {
            return Reply.fail("No such category.");
        }
        boolean bought = store.purchased(request.user, "category", Store.id(category));
        JsonObject shown = new JsonObject();
        for (String key : new String[]{"id", "category_name", "cat_desc", "image", "updated_at", "price"}) {
            shown.add(key, category.get(key));
        }
        shown.addProperty("type", courseType(category));
        shown.addProperty("user_purchase_status", bought ? "1" : "0");
        String optionalSubject = "";
        boolean anySubjectBought = false;
        JsonArray subjects = new JsonArray();
        for (JsonObject subject : store.where("subjects", "cat_id", Store.id(category))) {
            boolean subjectBought = store.purchased(request.user, "subject", Store.id(subject));
            anySubjectBought |= subjectBought;
            if (bought && subjectBought && subject.get("optional").getAsString().equals("1")) {
                optionalSubject = Store.id(subject);
            }
            JsonObject row = Store.shown(subject);
            row.addProperty("user_purchase_status", subjectBought ? "1" : "0");
            subjects.add(row);
        }
        shown.addProperty("user_optional_subject", optionalSubject);
        shown.addProperty("subject_purchase_status", anySubjectBought ? "1" : "0");
        if (subjects.size() > 0) {
            shown.add("subjects", subjects);
        }
        return Reply.ok("Subjects").with("category", shown);
    }

    /** "0" for a free category (every subject open), "1" for a paid one. */
    private static String courseType(JsonObject category) {
        return category.get("price").getAsString().equals("0") ? "0" : "1";
    }

    /** Whether the user may open the subject, by the rules CategoryDetailActivity applies. */
    private static boolean unlocked(Store store, JsonObject user, JsonObject subject) {
        JsonObject category = store.find("categories", "id", subject.get("cat_id").getAsString());
        return courseType(category).equals("0") || subject.get("type").getAsString().equals("0")
                || store.purchased(user, "subject", Store.id(subject))
                || store.purchased(user, "category", Store.id(category)) && subject.get("optional").getAsString().equals("0");
    }

    /** A subject's topics (sub_id), each with its counts of videos, PDFs and tests. */
    private static Reply topics(Store store, Request request) {
        JsonArray data = new JsonArray();
        for (JsonObject topic : store.where("topics", "subject_id", request.param("sub_id"))) {
            JsonObject row = topic.deepCopy();
            List<JsonObject> contents = store.where("contents", "topic_id", Store.id(topic));
            row.addProperty("video_count", String.valueOf(count(contents, "video")));
            row.addProperty("pdf_count", String.valueOf(count(contents, "pdf")));
            row.addProperty("test_count", String.valueOf(store.where("tests", "topic_id", Store.id(topic)).size()));
            data.add(row);
        }
        return Reply.ok("Topics").with("data", data);
    }

    private static int count(List<JsonObject> contents, String contentType) {
        int count = 0;
        for (JsonObject content : contents) {
            if (content.get("content_type").getAsString().equals(contentType)) {
                count++;
            }
        }
        return count;
    }

    /** A topic's videos or PDFs (topic_id, content_type), each with its subject and category. */
    private static Reply topicContents(Store store, Request request) {
        JsonObject topic = store.find("topics", "id", request.param("topic_id"));
        if (topic == null) {
            return Reply.fail("No such topic.");
        }
        JsonObject subject = store.find("subjects", "id", topic.get("subject_id").getAsString());
        JsonArray data = new JsonArray();
        for (JsonObject content : store.where("contents", "topic_id", Store.id(topic))) {
            if (content.get("content_type").getAsString().equals(request.param("content_type"))) {
                JsonObject row = Store.shown(content);
                row.addProperty("sub_id", Store.id(subject));
                row.addProperty("cat_id", subject.get("cat_id").getAsString());
                data.add(row);
            }
        }
        return Reply.ok("Contents").with("data", data);
    }

    /** A topic's tests (topic_id), each with its category and the user's state of it. */
    private static Reply topicTests(Store store, Request request) {
        JsonObject topic = store.find("topics", "id", request.param("topic_id"));
        if (topic == null) {
            return Reply.fail("No such topic.");
        }
        JsonObject subject = store.find("subjects", "id", topic.get("subject_id").getAsString());
        JsonArray data = new JsonArray();
        for (JsonObject test : store.where("tests", "topic_id", Store.id(topic))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "test_name", "type", "test_time", "no_of_question", "created_at"}) {
                row.add(key, test.get(key));
            }
            row.addProperty("cat_id", subject.get("cat_id").getAsString());
            row.addProperty("user_test_status", TestSeriesApi.testStatus(store, request.user, "course", Store.id(test)));
            data.add(row);
        }
        return Reply.ok("Tests").with("data", data);
    }

    /** A subject's live classes, by date; the app sends the subject's id as topic_id. */
    private static Reply subjectLiveClasses(Store store, Request request) {
        return Reply.ok("Live classes").with("data", byDate(store.where("live_classes", "subject_id", request.param("topic_id"))));
    }

    /** The live classes still to come that the user may join (free ones, or of a subject open to the user), by date. */
    private static Reply upcomingLiveClasses(Store store, Request request) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        List<JsonObject> classes = new ArrayList<>();
        for (JsonElement element : store.list("live_classes")) {
            JsonObject live = element.getAsJsonObject();
            JsonObject subject = store.find("subjects", "id", live.get("subject_id").getAsString());
            if (live.get("live_stream_date").getAsString().compareTo(now) > 0
                    && (live.get("type").getAsString().equals("0") || unlocked(store, request.user, subject))) {
                classes.add(live);
            }
        }
        return Reply.ok("Upcoming live classes").with("data", byDate(classes));
    }

    private static JsonArray byDate(List<JsonObject> classes) {
        classes.sort((a, b) -> a.get("live_stream_date").getAsString().compareTo(b.get("live_stream_date").getAsString()));
        return Store.shown(classes);
    }

    /**
     * Users ranked by the share of the marks they scored in their submitted attempts (status "2", with their score),
     * over every test (type "overall") or a category's tests (type "category", item_id). Daily quizzes are not tests.
     */
    private static Reply leaderboard(Store store, Request request) {
        String type = request.param("type");
        if (!type.equals("overall") && !type.equals("category")) {
            return Reply.fail("Unknown leaderboard type.");
        }
        // user id -> marks scored, marks in all, exams taken
        Map<String, double[]> marks = new LinkedHashMap<>();
        for (JsonElement element : store.list("attempts")) {
            JsonObject attempt = element.getAsJsonObject();
            if (!attempt.get("status").getAsString().equals("2") || attempt.get("test_type").getAsString().equals("daily_quiz")) {
                continue;
            }
            JsonObject test = store.find("tests", "id", attempt.get("test_id").getAsString());
            if (type.equals("category") && !test.get("category_id").getAsString().equals(request.param("item_id"))) {
                continue;
            }
            double[] sums = marks.computeIfAbsent(attempt.get("user_id").getAsString(), key -> new double[3]);
            sums[0] += attempt.get("score").getAsDouble();
            sums[1] += test.get("total_marks").getAsDouble();
            sums[2]++;
        }
        List<Map.Entry<String, double[]>> ranked = new ArrayList<>(marks.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue()[0] / b.getValue()[1], a.getValue()[0] / a.getValue()[1]));
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, double[]> entry : ranked) {
            double[] sums = entry.getValue();
            JsonObject row = new JsonObject();
            row.addProperty("rank", String.valueOf(rows.size() + 1));
            row.addProperty("user_id", entry.getKey());
            row.addProperty("user_marks", number(sums[0]));
            row.addProperty("total_marks", number(sums[1]));
            row.addProperty("percentage", number(Math.round(sums[0] / sums[1] * 10000) / 100.0));
            row.addProperty("total_exam_count", number(sums[2]));
            JsonObject user = store.find("users", "id", entry.getKey());
            JsonObject userData = new JsonObject();
            userData.add("name", user.get("name"));
            if (!user.get("image").getAsString().isEmpty()) {
                userData.add("image", user.get("image"));
            }
            row.add("user_data", userData);
            rows.add(row);
        }
        return Reply.ok("Leaderboard").with("data", AuthApi.named("leaderboard", rows));
    }

    /** 18.0 as "18", 67.5 as "67.5". */
    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** A Vimeo video's player config as the app reads it: request.files.progressive[] (url, quality). */
    private static Reply vimeoConfig(Store store, String videoId) {
        JsonObject files = new JsonObject();
        files.add("progressive", store.find("vimeo_videos", "id", videoId).get("progressive"));
        JsonObject config = new JsonObject();
        config.add("request", AuthApi.named("files", files));
        return new Reply(200, config);
    }
}
