/*
 * Part of the backend replacement (see BackendServer): the main screen, home data, profile updates and contact details.
 */
package backend;

final class HomeApi {

    private HomeApi() {
    }

    static void register(BackendServer backend) {
    }
}
