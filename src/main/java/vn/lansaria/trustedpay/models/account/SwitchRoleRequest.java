package vn.lansaria.trustedpay.models.account;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * Body of switch/role and of the firebase-token unregistration. The context switched to is not in
 * the body; it travels in the stored context headers.
 */
public class SwitchRoleRequest {
    @SerializedName("device_code")
    private String deviceCode;

    @SerializedName("platform")
    private String platform;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("firebase_token")
    private String firebaseToken;

    public SwitchRoleRequest(String deviceCode, String platform, String appVersion, String firebaseToken) {
        this.deviceCode = StringUtils.safeTrim(deviceCode);
        this.platform = StringUtils.safeTrim(platform);
        this.appVersion = StringUtils.safeTrim(appVersion);
        this.firebaseToken = StringUtils.safeTrim(firebaseToken);
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }
}
