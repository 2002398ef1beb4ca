package backend;

import java.nio.charset.StandardCharsets;

/** Makes one endpoint of the backend replacement answer as a failing server would. */
public final class Faults {

    private Faults() {
    }

    /** The path (as routed, e.g. "auth/my-coupon") answers status "0" with that message. */
    public static void refuse(BackendServer server, String path, String message) {
        server.open(path, request -> BackendServer.Reply.fail(message));
    }

    /** The path answers HTTP 200 with a body that is not JSON. */
    public static void garble(BackendServer server, String path) {
        server.open(path, request -> BackendServer.Reply.file("text/plain", "<html>".getBytes(StandardCharsets.UTF_8)));
    }
}
