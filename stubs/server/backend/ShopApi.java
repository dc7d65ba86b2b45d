/*
 * Part of the back-end replacement (see Backend): shops (ApiShopService and the merchant's shop list).
 */
package backend;

public class ShopApi {
    private final Backend backend;

    ShopApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}
