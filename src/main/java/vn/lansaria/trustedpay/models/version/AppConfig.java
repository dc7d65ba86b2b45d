package vn.lansaria.trustedpay.models.version;

import com.google.gson.annotations.SerializedName;

/**
 * Public app information for a platform. latest_version has the form "1.yy.MM.dd".
 */
public class AppConfig {
    @SerializedName("app_version")
    private AppVersion appVersion;

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public static class AppVersion {
        @SerializedName("latest_version")
        private String latestVersion;

        public String getLatestVersion() {
            return latestVersion;
        }
    }
}
