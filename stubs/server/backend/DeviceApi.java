/*
 * Part of the back-end replacement (see Backend): payment devices (ApiDeviceService).
 */
package backend;

public class DeviceApi {
    private final Backend backend;

    DeviceApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}
