/*
 * Part of the backend replacement (see BackendServer): e-books, news, job alerts, blogs, syllabus, expert talks and live sessions.
 */
package backend;

final class ReadingApi {

    private ReadingApi() {
    }

    static void register(BackendServer backend) {
    }
}
