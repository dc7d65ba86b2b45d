/*
 * Part of the back-end replacement (see Backend): virtual accounts, bank-account prefixes, OTP steps and payment QR codes (ApiVirtualAccountService).
 */
package backend;

public class VirtualAccountApi {
    private final Backend backend;

    VirtualAccountApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}
