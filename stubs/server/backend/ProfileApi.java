/*
 * Part of the back-end replacement (see Backend): the profile, the merchant's details and documents, tax-code and app information (update/account, delete/me, update/merchant, ApiUploadFile, ApiService's get/tax-code/info and get/app/info).
 */
package backend;

public class ProfileApi {
    private final Backend backend;

    ProfileApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}
