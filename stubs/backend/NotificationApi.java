/*
 * Part of the backend replacement (see BackendServer): the notification list and live-stream checks.
 */
package backend;

final class NotificationApi {

    private NotificationApi() {
    }

    static void register(BackendServer backend) {
    }
}
