/*
 * Part of the backend replacement (see BackendServer): taking a test: sections, questions, answers, scoring, results, bookmarks and reports.
 *
 * Data: "sections" belong to a test (test_id) or a daily quiz (daily_quiz_id); optional "1" marks an optional subject,
 * of which the taker chooses one. "questions" (section_id) carry their text in English and Hindi (_en, _hi), four
 * options, the right one (answer "optiona".."optiond") and the solution (description_*). An attempt (one per user and
 * test: user_id, test_id, test_type as TestSeriesApi reads it, status "1" started or "2" submitted,
 * optional_section_id, answers {question id: option}, start_time and end_time in seconds) is scored from its answers
 * with the test's right_marks and negative_marks (a daily quiz's marks and minus); the score is kept on it when it is
 * submitted (CourseApi's leaderboard reads it too) and ranks it among the submitted attempts of the same test.
 * "bookmarks" (user_id, item_type, item_id) and "reports" (user_id, exam_id, question_id, message) are the user's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import static backend.TestSeriesApi.DATE_TIME;
import static backend.TestSeriesApi.now;

final class ExamApi {

    private static final String STARTED = "1";
    private static final String SUBMITTED = "2";
    /** Bookmarks on one page of MY_BOOKMARK. */
    private static final int PAGE = 10;
    /** Rows of TEST_RESULT_BY_RANK. */
    private static final int TOP = 10;

    private ExamApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.guest("auth/get-live-test", request -> testDetail(store, request));
        backend.guest("auth/get-daily-quiz-data", request -> dailyQuizDetail(store, request));
        backend.guest("auth/get-section-by-test", request -> sectionsByTest(store, request));
        backend.user("auth/start-test", request -> startTest(store, request));
        backend.user("auth/get-question-by-section", request -> questionsBySection(store, request));
        backend.user("auth/submit-answers", request -> saveAnswers(store, request));
        backend.user("auth/submit-test", request -> submitTest(store, request));
        backend.user("auth/get-user-test-result", request -> storedResult(store, request));
        backend.user("auth/get-test-result-by-rank", request -> ranks(store, request));
        backend.user("auth/user-test-result", request -> review(store, request));
        backend.user("auth/report-question", request -> report(store, request));
        backend.user("auth/add-remove-bookmark", request -> bookmark(store, request));
        backend.user("auth/my-bookmark", request -> myBookmarks(store, request));
        backend.user("auth/user-all-test", request -> myTests(store, request));
    }

    /** A test, or a daily quiz, which names its fields otherwise. */
    private static final class Exam {
        final JsonObject item;
        final boolean daily;

        Exam(JsonObject item, boolean daily) {
            this.item = item;
            this.daily = daily;
        }

        /** By the id and test_type the app sends ("daily_quiz", or "dailyquiz" from the quiz's detail); null when none. */
        static Exam find(Store store, String id, String testType) {
            boolean daily = testType.equals("daily_quiz") || testType.equals("dailyquiz");
            JsonObject item = store.find(daily ? "daily_quizzes" : "tests", "id", id);
            return item == null ? null : new Exam(item, daily);
        }

        /** The test or daily quiz a section belongs to. */
        static Exam of(Store store, JsonObject section) {
            boolean daily = section.has("daily_quiz_id");
            return new Exam(store.find(daily ? "daily_quizzes" : "tests", "id", section.get(daily ? "daily_quiz_id" : "test_id").getAsString()), daily);
        }

        String id() {
            return item.get("id").getAsString();
        }

        /** The test_type its attempts carry. */
        String type() {
            return daily ? "daily_quiz" : item.get("test_type").getAsString();
        }

        String name() {
            return item.get(daily ? "title" : "test_name").getAsString();
        }

        double rightMarks() {
            return item.get(daily ? "marks" : "right_marks").getAsDouble();
        }

        double negativeMarks() {
            return item.get(daily ? "minus" : "negative_marks").getAsDouble();
        }

        List<JsonObject> sections(Store store) {
            return store.where("sections", daily ? "daily_quiz_id" : "test_id", id());
        }

        /** A live test that is held in a window (live_start_time_stamp..live_end_time_stamp). */
        boolean windowed() {
            return !daily && item.get("live_test_allow").getAsInt() == 1;
        }
    }

    private static Reply testDetail(Store store, Request request) {
        Exam exam = Exam.find(store, request.param("test_id"), request.param("test_type"));
        if (exam == null || exam.daily) {
            return Reply.fail("No such test.");
        }
        JsonObject test = exam.item;
        JsonObject attempt = attempt(store, request.user, exam);
        JsonObject data = new JsonObject();
        data.add("test_time", test.get("test_time"));
        data.add("right_marks", test.get("right_marks"));
        data.add("negative_marks", test.get("negative_marks"));
        data.addProperty("no_of_question", test.get("no_of_question").getAsInt());
        data.add("description", test.get("description"));
        data.addProperty("user_enroll_status", TestSeriesApi.enrolled(store, request.user, exam.id()) ? "1" : "0");
        data.addProperty("user_test_status", attempt == null ? "" : attempt.get("status").getAsString());
        data.add("section", sectionRows(store, exam));
        data.addProperty("start_timestamp", attempt != null ? attempt.get("start_time").getAsLong()
                : exam.windowed() ? test.get("live_start_time_stamp").getAsLong() : now());
        data.addProperty("end_timestamp", attempt != null ? attempt.get("end_time").getAsLong() : endTime(exam));
        return Reply.ok("Test details").with("data", data);
    }

    private static Reply dailyQuizDetail(Store store, Request request) {
        Exam exam = Exam.find(store, request.param("daily_quiz_id"), "daily_quiz");
        if (exam == null) {
            return Reply.fail("No such quiz.");
        }
        JsonObject quiz = exam.item;
        JsonObject attempt = attempt(store, request.user, exam);
        JsonObject data = new JsonObject();
        data.add("time", quiz.get("time"));
        data.add("marks", quiz.get("marks"));
        data.add("minus", quiz.get("minus"));
        data.addProperty("no_of_question", quiz.get("no_of_question").getAsInt());
        data.add("instruction", quiz.get("instruction"));
        data.addProperty("user_test_status", attempt == null ? "" : attempt.get("status").getAsString());
        data.add("active_section", sectionRows(store, exam));
        return Reply.ok("Quiz details").with("data", data);
    }

    private static Reply sectionsByTest(Store store, Request request) {
        Exam exam = Exam.find(store, request.param("test_id"), request.param("test_type"));
        if (exam == null) {
            return Reply.fail("No such test.");
        }
        return Reply.ok("Sections").with("data", sectionRows(store, exam));
    }

    /**
     * Starts the user's attempt, with the optional subject chosen, or resumes the one started
     * before (keeping its subject and end). data.end_time is when the attempt ends.
     */
    private static Reply startTest(Store store, Request request) {
        Exam exam = Exam.find(store, request.param("test_id"), request.param("test_type"));
        if (exam == null) {
            return Reply.fail("No such test.");
        }
        JsonObject attempt = attempt(store, request.user, exam);
        String message = "The test has resumed.";
        if (attempt == null) {
            String refusal = refusal(store, request.user, exam);
            if (refusal != null) {
                return Reply.fail(refusal);
            }
            attempt = new JsonObject();
            attempt.addProperty("user_id", Store.id(request.user));
            attempt.addProperty("test_id", exam.id());
            attempt.addProperty("test_type", exam.type());
            attempt.addProperty("status", STARTED);
            attempt.addProperty("optional_section_id", request.param("optional_section_id"));
            attempt.add("answers", new JsonObject());
            attempt.addProperty("start_time", now());
            attempt.addProperty("end_time", endTime(exam));
            attempt.addProperty("created_at", DATE_TIME.format(Instant.ofEpochSecond(now())));
            store.insert("attempts", attempt);
            message = "The test has started.";
        } else if (attempt.get("status").getAsString().equals(SUBMITTED)) {
            return Reply.fail("You have already taken this test.");
        }
        JsonObject data = new JsonObject();
        data.add("optional_section_id", attempt.get("optional_section_id"));
        data.add("start_time", attempt.get("start_time"));
        data.add("end_time", attempt.get("end_time"));
        return Reply.ok(message).with("data", data);
    }

    /** Why the user may not start the test now, or null. */
    private static String refusal(Store store, JsonObject user, Exam exam) {
        if (exam.daily) {
            return null;
        }
        JsonObject test = exam.item;
        if (exam.windowed() && now() < test.get("live_start_time_stamp").getAsLong()) {
            return "This test starts at " + DATE_TIME.format(Instant.ofEpochSecond(test.get("live_start_time_stamp").getAsLong())) + ".";
        }
        if (exam.windowed() && now() >= test.get("live_end_time_stamp").getAsLong()) {
            return "This test has ended.";
        }
        if (test.get("type").getAsString().equals("1") && !bought(store, user, test)) {
            return "Buy this test series to take this test.";
        }
        return null;
    }

    /** A paid test is the user's when its series or its bundle was bought. */
    private static boolean bought(Store store, JsonObject user, JsonObject test) {
        return test.has("test_series_id") && store.purchased(user, "test_series", test.get("test_series_id").getAsString())
                || test.has("bundle_id") && store.purchased(user, "bundle", test.get("bundle_id").getAsString());
    }

    /** When an attempt started now ends: after the test's time, and no later than a live test's window. */
    private static long endTime(Exam exam) {
        long end = now() + 60 * exam.item.get(exam.daily ? "time" : "test_time").getAsLong();
        return exam.windowed() ? Math.min(end, exam.item.get("live_end_time_stamp").getAsLong()) : end;
    }

    /** A section's questions, with the answers of the user's attempt in progress (given_answer.u_ans). */
    private static Reply questionsBySection(Store store, Request request) {
        JsonObject section = store.find("sections", "id", request.param("section_id"));
        if (section == null) {
            return Reply.fail("No such section.");
        }
        Exam exam = Exam.of(store, section);
        JsonObject attempt = attempt(store, request.user, exam);
        JsonObject answers = attempt != null && attempt.get("status").getAsString().equals(STARTED) ? attempt.getAsJsonObject("answers") : new JsonObject();
        JsonArray data = new JsonArray();
        for (JsonObject question : store.where("questions", "section_id", Store.id(section))) {
            JsonObject row = questionRow(store, request.user, question);
            if (answers.has(Store.id(question))) {
                JsonObject given = new JsonObject();
                given.add("u_ans", answers.get(Store.id(question)));
                row.add("given_answer", given);
            } else {
                row.add("given_answer", JsonNull.INSTANCE);
            }
            data.add(row);
        }
        return Reply.ok("Questions").with("data", data);
    }

    /** Pause: keeps the answers sent ({questions: {id: option}, test_id, test_type}) on the attempt in progress. */
    private static Reply saveAnswers(Store store, Request request) {
        Exam exam = Exam.find(store, text(request.json, "test_id"), text(request.json, "test_type"));
        JsonObject attempt = exam == null ? null : attempt(store, request.user, exam);
        if (attempt == null) {
            return Reply.fail("You have not started this test.");
        }
        if (attempt.get("status").getAsString().equals(SUBMITTED)) {
            return Reply.fail("This test has already been submitted.");
        }
        attempt.add("answers", request.json.getAsJsonObject("questions").deepCopy());
        return Reply.ok("Your answers have been saved. You can resume the test later.");
    }

    /** Keeps the answers sent, ends the attempt and replies with its score and rank. */
    private static Reply submitTest(Store store, Request request) {
        Exam exam = Exam.find(store, text(request.json, "test_id"), text(request.json, "test_type"));
        JsonObject attempt = exam == null ? null : attempt(store, request.user, exam);
        if (attempt == null) {
            return Reply.fail("You have not started this test.");
        }
        if (attempt.get("status").getAsString().equals(SUBMITTED)) {
            return Reply.fail("This test has already been submitted.");
        }
        attempt.add("answers", request.json.getAsJsonObject("questions").deepCopy());
        attempt.addProperty("status", SUBMITTED);
        attempt.addProperty("submitted_at", now());
        attempt.add("score", number(new Score(store, exam, attempt).marks));
        return Reply.ok("Your test has been submitted.").with("data", result(store, exam, attempt));
    }

    private static Reply storedResult(Store store, Request request) {
        Exam exam = Exam.find(store, request.param("test_id"), request.param("test_type"));
        JsonObject attempt = submitted(store, request.user, exam);
        if (attempt == null) {
            return Reply.fail("You have not taken this test yet.");
        }
        return Reply.ok("Your result").with("data", result(store, exam, attempt));
    }

    /** The best submitted attempts of the test, with their rank, score and taker; equal scores in the order submitted. */
    private static Reply ranks(Store store, Request request) {
        Exam exam = Exam.find(store, request.param("test_id"), request.param("test_type"));
        if (exam == null) {
            return Reply.fail("No such test.");
        }
        List<JsonObject> attempts = submittedAttempts(store, exam);
        attempts.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        JsonArray data = new JsonArray();
        for (JsonObject attempt : attempts.subList(0, Math.min(TOP, attempts.size()))) {
            JsonObject taker = store.find("users", "id", attempt.get("user_id").getAsString());
            JsonObject user = new JsonObject();
            user.add("name", taker.get("name"));
            // no picture goes as null: the app hands the value to Picasso, which refuses ""
            user.add("image", taker.get("image").getAsString().isEmpty() ? JsonNull.INSTANCE : taker.get("image"));
            JsonObject row = new JsonObject();
            row.addProperty("rank", String.valueOf(rank(attempts, attempt.get("score").getAsDouble())));
            row.add("current_score", number(attempt.get("score").getAsDouble()));
            row.add("user", user);
            data.add(row);
        }
        return Reply.ok("Ranks").with("data", data);
    }

    /** Review of one section of the user's submitted attempt: each question with the answer given ("" skipped). */
    private static Reply review(Store store, Request request) {
        Exam exam = Exam.find(store, request.param("test_id"), request.param("test_type"));
        JsonObject attempt = submitted(store, request.user, exam);
        JsonObject section = store.find("sections", "id", request.param("section_id"));
        if (attempt == null || section == null) {
            return Reply.fail("You have not taken this test yet.");
        }
        JsonObject answers = attempt.getAsJsonObject("answers");
        JsonArray questions = new JsonArray();
        for (JsonObject question : store.where("questions", "section_id", Store.id(section))) {
            JsonObject row = questionRow(store, request.user, question);
            row.addProperty("user_answer", answers.has(Store.id(question)) ? answers.get(Store.id(question)).getAsString() : "");
            questions.add(row);
        }
        JsonObject shown = new JsonObject();
        shown.add("id", section.get("id"));
        shown.add("section_name", section.get("section_name"));
        shown.add("questons", questions);
        JsonArray sections = new JsonArray();
        sections.add(shown);
        JsonObject data = new JsonObject();
        data.add(exam.daily ? "marks" : "right_marks", exam.item.get(exam.daily ? "marks" : "right_marks"));
        data.add(exam.daily ? "minus" : "negative_marks", exam.item.get(exam.daily ? "minus" : "negative_marks"));
        data.add("sections", sections);
        return Reply.ok("Your answers").with("data", data);
    }

    /** Keeps a user's report of a fault in a question ({exam_id, question_id, message}). */
    private static Reply report(Store store, Request request) {
        String questionId = text(request.json, "question_id");
        if (store.find("questions", "id", questionId) == null) {
            return Reply.fail("No such question.");
        }
        JsonObject report = new JsonObject();
        report.addProperty("user_id", Store.id(request.user));
        report.addProperty("exam_id", text(request.json, "exam_id"));
        report.addProperty("question_id", questionId);
        report.addProperty("message", text(request.json, "message"));
        report.addProperty("created_at", DATE_TIME.format(Instant.ofEpochSecond(now())));
        store.insert("reports", report);
        return Reply.ok("Thank you. Your report has been sent.");
    }

    /** Bookmarks the question, or removes the user's bookmark of it. */
    private static Reply bookmark(Store store, Request request) {
        String questionId = request.param("item_id");
        if (!request.param("item_type").equals("question") || store.find("questions", "id", questionId) == null) {
            return Reply.fail("No such question.");
        }
        JsonObject existing = bookmarkOf(store, request.user, questionId);
        if (existing != null) {
            store.list("bookmarks").remove(existing);
            return Reply.ok("The question has been removed from your bookmarks.");
        }
        JsonObject bookmark = new JsonObject();
        bookmark.addProperty("user_id", Store.id(request.user));
        bookmark.addProperty("item_type", "question");
        bookmark.addProperty("item_id", questionId);
        bookmark.addProperty("created_at", DATE_TIME.format(Instant.ofEpochSecond(now())));
        store.insert("bookmarks", bookmark);
        return Reply.ok("The question has been bookmarked.");
    }

    /** The user's bookmarks, newest first, PAGE at a time (offset = page number from 0). */
    private static Reply myBookmarks(Store store, Request request) {
        List<JsonObject> mine = store.where("bookmarks", "user_id", Store.id(request.user));
        int page = request.param("offset").isEmpty() ? 0 : Integer.parseInt(request.param("offset"));
        JsonArray data = new JsonArray();
        for (int i = mine.size() - 1 - page * PAGE; i >= 0 && i > mine.size() - 1 - (page + 1) * PAGE; i--) {
            JsonObject bookmark = mine.get(i);
            JsonObject question = store.find("questions", "id", bookmark.get("item_id").getAsString());
            JsonObject row = bookmark.deepCopy();
            row.add("bookmark_details", question == null ? JsonNull.INSTANCE : questionRow(store, request.user, question));
            data.add(row);
        }
        return Reply.ok("Bookmarks").with("data", data);
    }

    /** The tests the user has submitted, latest first. */
    private static Reply myTests(Store store, Request request) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject attempt : store.where("attempts", "user_id", Store.id(request.user))) {
            if (attempt.get("status").getAsString().equals(SUBMITTED)) {
                mine.add(attempt);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("submitted_at").getAsLong(), a.get("submitted_at").getAsLong()));
        JsonArray data = new JsonArray();
        for (JsonObject attempt : mine) {
            Exam exam = Exam.find(store, attempt.get("test_id").getAsString(), attempt.get("test_type").getAsString());
            JsonObject statistics = new JsonObject();
            statistics.add("created_at", attempt.get("created_at"));
            JsonObject row = new JsonObject();
            row.add("id", attempt.get("test_id"));
            row.addProperty("test_name", exam.name());
            row.add("test_type", attempt.get("test_type"));
            row.addProperty("live_test_allow", exam.windowed() ? 1 : 0);
            row.addProperty("live_end_time_stamp", exam.windowed() ? exam.item.get("live_end_time_stamp").getAsLong() : 0);
            row.add("exam_statistics", statistics);
            data.add(row);
        }
        return Reply.ok("My tests").with("data", data);
    }

    /** The user's attempt of the test, or null. */
    private static JsonObject attempt(Store store, JsonObject user, Exam exam) {
        if (user == null) {
            return null;
        }
        for (JsonObject attempt : store.where("attempts", "user_id", Store.id(user))) {
            if (attempt.get("test_id").getAsString().equals(exam.id()) && attempt.get("test_type").getAsString().equals(exam.type())) {
                return attempt;
            }
        }
        return null;
    }

    private static JsonObject submitted(Store store, JsonObject user, Exam exam) {
        JsonObject attempt = exam == null ? null : attempt(store, user, exam);
        return attempt != null && attempt.get("status").getAsString().equals(SUBMITTED) ? attempt : null;
    }

    private static List<JsonObject> submittedAttempts(Store store, Exam exam) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject attempt : store.where("attempts", "test_id", exam.id())) {
            if (attempt.get("test_type").getAsString().equals(exam.type()) && attempt.get("status").getAsString().equals(SUBMITTED)) {
                found.add(attempt);
            }
        }
        return found;
    }

    /** The sections an attempt answers: every one that is not optional, and the optional one chosen. */
    private static List<JsonObject> takenSections(Store store, Exam exam, JsonObject attempt) {
        List<JsonObject> taken = new ArrayList<>();
        for (JsonObject section : exam.sections(store)) {
            if (!section.get("optional").getAsString().equals("1") || Store.id(section).equals(attempt.get("optional_section_id").getAsString())) {
                taken.add(section);
            }
        }
        return taken;
    }

    /** An attempt's counts and marks, from its answers to the questions of the sections it takes. */
    private static final class Score {
        int correct;
        int wrong;
        int total;
        final double marks;

        Score(Store store, Exam exam, JsonObject attempt) {
            JsonObject answers = attempt.getAsJsonObject("answers");
            for (JsonObject section : takenSections(store, exam, attempt)) {
                for (JsonObject question : store.where("questions", "section_id", Store.id(section))) {
                    total++;
                    String given = answers.has(Store.id(question)) ? answers.get(Store.id(question)).getAsString() : "";
                    if (given.equals(question.get("answer").getAsString())) {
                        correct++;
                    } else if (!given.isEmpty()) {
                        wrong++;
                    }
                }
            }
            marks = correct * exam.rightMarks() - wrong * exam.negativeMarks();
        }
    }

    /** The result as ResultActivity reads it (SUBMIT_TEST and USER_TEST_RESULT_BY_ID). */
    private static JsonObject result(Store store, Exam exam, JsonObject attempt) {
        Score score = new Score(store, exam, attempt);
        List<JsonObject> attempts = submittedAttempts(store, exam);
        JsonObject data = new JsonObject();
        data.add("optional_section_id", attempt.get("optional_section_id"));
        data.add("start_time", attempt.get("start_time"));
        data.add("end_timestamp", attempt.get("end_time"));
        data.addProperty("pdf_answer", exam.item.has("pdf_answer") ? exam.item.get("pdf_answer").getAsString() : "");
        data.addProperty("correct_answer", score.correct);
        data.addProperty("wrong_answer", score.wrong);
        data.addProperty("total_question", score.total);
        data.add("current_score", number(score.marks));
        data.add("total_exam_marks", number(score.total * exam.rightMarks()));
        data.addProperty("rank", String.valueOf(rank(attempts, score.marks)));
        data.addProperty("total_user_count", String.valueOf(attempts.size()));
        return data;
    }

    /** 1 + the number of submitted attempts that scored more: equal scores share a rank. */
    private static int rank(List<JsonObject> attempts, double score) {
        int rank = 1;
        for (JsonObject attempt : attempts) {
            if (attempt.get("score").getAsDouble() > score) {
                rank++;
            }
        }
        return rank;
    }

    /** A section as the app maps it (modal.Section), with its test's name and its number of questions. */
    private static JsonArray sectionRows(Store store, Exam exam) {
        JsonArray rows = new JsonArray();
        for (JsonObject section : exam.sections(store)) {
            rows.add(sectionRow(store, section, exam));
        }
        return rows;
    }

    private static JsonObject sectionRow(Store store, JsonObject section, Exam exam) {
        JsonObject row = section.deepCopy();
        row.addProperty("test_name", exam.name());
        row.addProperty("no_of_question", String.valueOf(store.where("questions", "section_id", Store.id(section)).size()));
        return row;
    }

    /** A question as the app maps it (modal.Question): with its test, its section and whether the user bookmarked it. */
    private static JsonObject questionRow(Store store, JsonObject user, JsonObject question) {
        JsonObject section = store.find("sections", "id", question.get("section_id").getAsString());
        Exam exam = Exam.of(store, section);
        JsonObject row = question.deepCopy();
        row.addProperty(exam.daily ? "daily_quiz_id" : "test_id", exam.id());
        row.addProperty("bookmark", user != null && bookmarkOf(store, user, Store.id(question)) != null);
        row.add("section", sectionRow(store, section, exam));
        return row;
    }

    private static JsonObject bookmarkOf(Store store, JsonObject user, String questionId) {
        for (JsonObject bookmark : store.where("bookmarks", "user_id", Store.id(user))) {
            if (bookmark.get("item_type").getAsString().equals("question") && bookmark.get("item_id").getAsString().equals(questionId)) {
                return bookmark;
            }
        }
        return null;
    }

    /** Whole marks as an integer (the app shows the text as sent), others as a decimal. */
    private static JsonPrimitive number(double value) {
        return value == Math.rint(value) ? new JsonPrimitive((long) value) : new JsonPrimitive(value);
    }

    /** A text field of a JSON body, or "" when it was not sent. */
    private static String text(JsonObject body, String key) {
        return body != null && body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }
}
