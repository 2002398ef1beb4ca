/*
 * Stand-in for the app's own REST backend, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) bound to 127.0.0.1, answering the endpoints of
 * com.altanex.android.network.AppUrl with the reply shapes the app's parsing code reads. Its data
 * comes from a JSON seed file and lives in memory; every reply is computed from the request and
 * the stored data.
 *
 * Start it on its own with:
 *   mvn -B -q compile org.codehaus.mojo:exec-maven-plugin:3.5.0:java -Dexec.mainClass=backend.BackendServer
 * Settings (system properties): backend.port (default 8089, 0 = any free port) and backend.seed
 * (default stubs/backend-seed.json).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_SEED = "stubs/backend-seed.json";

    /** One endpoint: gets the request, returns the reply. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    public final Store store;
    private final HttpServer server;
    private final HttpsServer branchServer;
    private final Map<String, Handler> publicRoutes = new HashMap<>();
    private final Map<String, Handler> userRoutes = new HashMap<>();
    private final Map<String, Handler> guestRoutes = new HashMap<>();

    public BackendServer(int port, Store store) throws IOException {
        this.store = store;
        HttpServer http;
        HttpsServer branch;
        while (true) {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            try {
                // The Branch SDK calls only an https API URL: its replacement listens over TLS on the next port.
                branch = BranchApi.listen(http.getAddress().getPort() + 1);
                break;
            } catch (BindException e) {
                http.stop(0);
                // On any free port, the next one may be taken: take another free port.
                if (port != 0) throw e;
            }
        }
        server = http;
        branchServer = branch;
        // No executor: requests are handled one at a time on each server's thread, and route is
        // synchronized, so the store needs no locking.
        server.createContext("/", this::serve);
        branchServer.createContext("/", this::serve);
        AuthApi.register(this);
        HomeApi.register(this);
        TestSeriesApi.register(this);
        ExamApi.register(this);
        CourseApi.register(this);
        ReadingApi.register(this);
        ShopApi.register(this);
        NotificationApi.register(this);
        BranchApi.register(this);
    }

    /** An endpoint anyone may call, with or without a token. */
    void open(String path, Handler handler) {
        publicRoutes.put(path, handler);
    }

    /** An endpoint for a signed-in user: no valid token gets HTTP 401. */
    void user(String path, Handler handler) {
        userRoutes.put(path, handler);
    }

    /** Content a guest may read too: no token is allowed, a bad token gets HTTP 401. */
    void guest(String path, Handler handler) {
        guestRoutes.put(path, handler);
    }

    public BackendServer start() {
        server.start();
        branchServer.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        branchServer.stop(0);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL that AppUrl.init takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(new Request(exchange));
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "Server error: " + e);
        }
        byte[] body = reply.file != null ? reply.file : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.file != null ? reply.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The API URL that Branch.setAPIUrl takes: the Branch replacement (BranchApi). */
    public String branchUrl() {
        return "https://127.0.0.1:" + branchServer.getAddress().getPort() + "/";
    }

    private synchronized Reply route(Request request) throws Exception {
        String path = request.path.replaceFirst("^/(api/)?", "");
        Handler handler = publicRoutes.get(path);
        if (handler != null) {
            return handler.handle(request);
        }
        String token = request.header("Authorization");
        request.user = store.userByToken(token);
        boolean badToken = token != null && !token.trim().isEmpty() && request.user == null;
        handler = guestRoutes.get(path);
        if (handler != null && !badToken) {
            return handler.handle(request);
        }
        handler = handler != null ? handler : userRoutes.get(path);
        if (handler == null) {
            return Reply.error(404, "No such endpoint: " + path);
        }
        if (request.user == null) {
            return Reply.error(401, "Unauthenticated.");
        }
        return handler.handle(request);
    }

    /** What the app sent: its params (query string, form, multipart or JSON body) and headers. */
    public static class Request {
        final String method;
        final String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        final JsonObject json;
        final HttpExchange exchange;
        JsonObject user;

        Request(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            JsonObject parsed = null;
            if (type.startsWith("application/json") && body.length > 0) {
                parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            } else if (type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, params, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            json = parsed;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A param, or "" when it was not sent. */
        String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value.trim();
        }

        private void parseForm(String text) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** A file part of a multipart request. */
    public static class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** The HTTP status and the JSON body of a reply, or the bytes of a file. */
    public static class Reply {
        final int code;
        final JsonObject body;
        final String contentType;
        final byte[] file;

        Reply(int code, JsonObject body) {
            this(code, body, null, null);
        }

        private Reply(int code, JsonObject body, String contentType, byte[] file) {
            this.code = code;
            this.body = body;
            this.contentType = contentType;
            this.file = file;
        }

        /** A file, sent as it is under its content type instead of a JSON body. */
        static Reply file(String contentType, byte[] bytes) {
            return new Reply(200, null, contentType, bytes);
        }

        /** status "1" with a message, for the caller to add its data to. */
        static Reply ok(String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "1");
            body.addProperty("message", message);
            return new Reply(200, body);
        }

        /** status "0" with a message: the request was understood and refused. */
        static Reply fail(String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "0");
            body.addProperty("message", message);
            return new Reply(200, body);
        }

        static Reply error(int code, String message) {
            JsonObject body = new JsonObject();
            body.addProperty("status", "0");
            body.addProperty("message", message);
            return new Reply(code, body);
        }

        Reply with(String key, com.google.gson.JsonElement value) {
            body.add(key, value);
            return this;
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("backend.port", DEFAULT_PORT);
        String seed = System.getProperty("backend.seed", DEFAULT_SEED);
        BackendServer backend = new BackendServer(port, Store.load(seed)).start();
        System.out.println("Backend replacement listening on " + backend.baseUrl() + " (seed " + seed + "), Branch's on " + backend.branchUrl());
    }
}
