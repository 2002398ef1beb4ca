/*
 * Part of the backend replacement (see BackendServer): courses: categories, subjects, topics and their videos, PDFs, live classes and tests; the leaderboard.
 */
package backend;

final class CourseApi {

    private CourseApi() {
    }

    static void register(BackendServer backend) {
    }
}
