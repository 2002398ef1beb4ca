/*
 * Part of the backend replacement (see BackendServer): e-books, news, job alerts, blogs, syllabus,
 * expert talks and live sessions.
 */
package backend;

import backend.BackendServer.Reply;

final class ReadingApi {

    private ReadingApi() {
    }

    static void register(BackendServer backend) {
        Store store = backend.store;
        backend.guest("auth/blogs", request -> Reply.ok("Blogs").with("data", AuthApi.toArray(store.where("blogs", "type", "blogs"))));
    }
}
