package vn.lansaria.trustedpay.models.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the configuration settings for a merchant, including options for device authorization,
 * ownership settings, and device limits.
 *
 * <p>This class encapsulates configuration options related to a merchant's devices and account management.
 * It includes settings for enabling device authorization codes, setting the merchant as the owner,
 * and specifying the maximum number of devices allowed per account.</p>
 *
 * <p>Example usage:</p>
 * <pre>
 *     MerchantConfiguration config = new MerchantConfiguration();
 *     config.setDeviceAuthCodeEnabled(true);
 *     config.setSetOwnerEnabled(false);
 *     config.setMaxDevicesPerAccount(5);
 *     String configString = config.toString();
 * </pre>
 *
 * <p>Note: The field names in the class are mapped to their corresponding JSON keys used in the backend.
 */
public class MerchantConfiguration {

    /**
     * These fields are primitives. A key missing from the JSON leaves false or 0, and
     * serialization always writes them, so an unset value cannot be told apart from an explicit
     * false or 0.
     */
    @SerializedName("device_auth_code_enabled")
    private boolean deviceAuthCodeEnabled;

    @SerializedName("set_owner_enabled")
    private boolean setOwnerEnabled;

    @SerializedName("max_devices_per_account")
    private int maxDevicesPerAccount;

    // Getters and Setters

    public boolean isDeviceAuthCodeEnabled() {
        return deviceAuthCodeEnabled;
    }

    public void setDeviceAuthCodeEnabled(boolean deviceAuthCodeEnabled) {
        this.deviceAuthCodeEnabled = deviceAuthCodeEnabled;
    }

    public boolean isSetOwnerEnabled() {
        return setOwnerEnabled;
    }

    public void setSetOwnerEnabled(boolean setOwnerEnabled) {
        this.setOwnerEnabled = setOwnerEnabled;
    }

    public int getMaxDevicesPerAccount() {
        return maxDevicesPerAccount;
    }

    /**
     * Any int, including 0 or a negative number, is stored as given.
     */
    public void setMaxDevicesPerAccount(int maxDevicesPerAccount) {
        this.maxDevicesPerAccount = maxDevicesPerAccount;
    }

    @Override
    public String toString() {
        return "MerchantConfiguration{" +
                "deviceAuthCodeEnabled=" + deviceAuthCodeEnabled +
                ", setOwnerEnabled=" + setOwnerEnabled +
                ", maxDevicesPerAccount=" + maxDevicesPerAccount +
                '}';
    }
}
