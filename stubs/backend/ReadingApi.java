/*
 * Part of the backend replacement (see BackendServer): e-books, news, job alerts, blogs, syllabus,
 * expert talks and live sessions.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

final class ReadingApi {

    private ReadingApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.guest("auth/get-e-book", request -> Reply.ok("E-books").with("ebook", ebooks(store, request)));
        backend.guest("auth/get-e-book-details", request -> bookDetail(store, request));
        backend.guest("auth/get-news", request -> Reply.ok("News").with("data", news(store, request.param("type"))));
        backend.guest("auth/blogs", request -> Reply.ok("Blogs").with("data", Store.shown(store.where("blogs", "type", "blogs"))));
        backend.guest("auth/syllabus", request -> Reply.ok("Syllabus").with("data", store.list("syllabus")));
        backend.guest("auth/get-expert-talk", request -> Reply.ok("Expert talks").with("data", store.list("expert_talks")));
        backend.guest("auth/get-live-session", request -> Reply.ok("Live sessions").with("data", store.list("live_sessions")));
        backend.open("ebook-pdf", request -> ebookPdf(store, request));
    }

    /** The e-books of the asked type ("0" free, "1" paid), or all of them, as the user sees them. */
    private static JsonArray ebooks(Store store, Request request) {
        String type = request.param("type");
        JsonArray data = new JsonArray();
        for (JsonElement element : store.list("ebooks")) {
            JsonObject book = element.getAsJsonObject();
            if (type.isEmpty() || book.get("type").getAsString().equals(type)) {
                data.add(shown(store, request, book));
            }
        }
        return data;
    }

    private static Reply bookDetail(Store store, Request request) {
        JsonObject book = store.find("ebooks", "id", request.param("ebook_id"));
        if (book == null) {
            return Reply.fail("No such e-book.");
        }
        return Reply.ok("E-book").with("ebook", shown(store, request, book));
    }

    /**
     * The book with the user's purchase, and the address of its PDF only when the user may read
     * it: a free book, or a paid one they bought.
     */
    private static JsonObject shown(Store store, Request request, JsonObject book) {
        JsonObject shown = book.deepCopy();
        String id = book.get("id").getAsString();
        boolean bought = store.purchased(request.user, "ebook", id);
        shown.addProperty("user_purchase_status", bought ? "1" : "0");
        if (bought || book.get("type").getAsString().equals("0")) {
            shown.addProperty("pdf", "http://" + request.header("Host") + "/api/ebook-pdf?id=" + id);
        }
        return shown;
    }

    /** The PDF at a book's pdf address: one page that shows the book's title. */
    private static Reply ebookPdf(Store store, Request request) {
        JsonObject book = store.find("ebooks", "id", request.param("id"));
        if (book == null) {
            return Reply.error(404, "No such e-book.");
        }
        return Reply.file("application/pdf", pdf(book.get("ebook_title").getAsString()));
    }

    /** A one-page PDF with the text in Helvetica, its cross-reference table giving each object's byte offset. */
    private static byte[] pdf(String text) {
        String content = "BT /F1 24 Tf 72 770 Td (" + text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The news of the asked type (job-alert, current-affairs, ...), or all of it, newest first. */
    private static JsonArray news(Store store, String type) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : store.list("news")) {
            JsonObject item = element.getAsJsonObject();
            if (type.isEmpty() || item.get("type").getAsString().equals(type)) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparing((JsonObject item) -> item.get("created_at").getAsString()).reversed());
        return AuthApi.toArray(items);
    }
}
