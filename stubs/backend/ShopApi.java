/*
 * Part of the backend replacement (see BackendServer): checkout, coupons, orders and subscriptions.
 */
package backend;

final class ShopApi {

    private ShopApi() {
    }

    static void register(BackendServer backend) {
    }
}
