/*
 * Part of the backend replacement (see BackendServer): taking a test: sections, questions, answers, scoring, results, bookmarks and reports.
 */
package backend;

final class ExamApi {

    private ExamApi() {
    }

    static void register(BackendServer backend) {
    }
}
