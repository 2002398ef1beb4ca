/*
 * Part of the backend replacement (see BackendServer): stands in for Branch's API service, for the
 * calls that the Branch SDK (io.branch.sdk.android:library 5.0.1) makes for the app: creating a
 * short link (v1/url), opening a session (v1/install on the first start, v1/open later) and closing
 * it (v1/close), in the request and reply shapes that the SDK sends and reads. The SDK calls only an
 * https API URL, through an HttpsURLConnection, so these calls come over TLS on their own listener
 * (listen), with a self-signed certificate for 127.0.0.1 in stubs/branch-tls.p12 that a client has
 * to trust.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

final class BranchApi {

    private static final String KEY_STORE = "stubs/branch-tls.p12";
    private static final String KEY_STORE_PASSWORD = "replacement";

    private BranchApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.open("v1/url", request -> createLink(store, request));
        backend.open("v1/install", request -> session(store, request));
        backend.open("v1/open", request -> session(store, request));
        // Sent when the app goes to the background; a refused close fails the next session too.
        backend.open("v1/close", request -> new Reply(200, new JsonObject()));
    }

    /** Keeps the link's data under a new id and returns the short link: this server's address and the id. */
    private static Reply createLink(Store store, Request request) {
        JsonObject link = new JsonObject();
        link.addProperty("code", Store.randomHex(6));
        link.add("data", request.json.get("data"));
        store.list("branch_links").add(link);
        JsonObject body = new JsonObject();
        body.addProperty("url", "https://" + request.header("Host") + "/" + link.get("code").getAsString());
        return new Reply(200, body);
    }

    /**
     * A session of the device (a new identity on install): its data, as JSON text, is the stored
     * data of the link that opened the app (android_app_link_url) with +clicked_branch_link true,
     * or no link data. "link" is the device's base for long links.
     */
    private static Reply session(Store store, Request request) {
        String identity = request.json.has("identity_id") ? request.json.get("identity_id").getAsString() : Store.randomHex(8);
        JsonObject data = new JsonObject();
        data.addProperty("+clicked_branch_link", false);
        if (request.json.has("android_app_link_url")) {
            String url = request.json.get("android_app_link_url").getAsString();
            JsonObject link = store.find("branch_links", "code", url.substring(url.lastIndexOf('/') + 1));
            if (link != null) {
                data = link.getAsJsonObject("data").deepCopy();
                data.addProperty("+clicked_branch_link", true);
            }
        }
        JsonObject body = new JsonObject();
        body.addProperty("session_id", Store.randomHex(8));
        body.addProperty("identity_id", identity);
        body.addProperty("device_fingerprint_id", identity);
        body.addProperty("link", "https://" + request.header("Host") + "/a/" + request.json.get("branch_key").getAsString());
        body.addProperty("data", data.toString());
        return new Reply(200, body);
    }

    /** The TLS listener for these calls, on 127.0.0.1 and that port (0 = any free one). */
    static HttpsServer listen(int port) throws IOException {
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            managers.init(keys, KEY_STORE_PASSWORD.toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(managers.getKeyManagers(), null, null);
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            return server;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
