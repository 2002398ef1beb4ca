/*
 * Part of the backend replacement (see BackendServer): the two calls of the Branch SDK that the app makes (short links and sessions).
 */
package backend;

final class BranchApi {

    private BranchApi() {
    }

    static void register(BackendServer backend) {
    }
}
