/*
 * Part of the back-end replacement (see Backend): delivery orders (ApiDelivery).
 */
package backend;

public class DeliveryApi {
    private final Backend backend;

    DeliveryApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}
