/*
 * Part of the backend replacement (see BackendServer): test series, bundles, live and mock tests, the daily quiz and enrolments.
 */
package backend;

final class TestSeriesApi {

    private TestSeriesApi() {
    }

    static void register(BackendServer backend) {
    }
}
