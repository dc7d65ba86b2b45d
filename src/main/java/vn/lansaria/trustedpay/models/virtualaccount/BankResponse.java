package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

/**
 * A bank the app can link. icon and logo are Base64 images. The app also caches these as JSON in
 * preferences.
 */
public class BankResponse {
    /**
     * Code of the bank, the value sent as bank_name elsewhere.
     */
    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("short_name")
    private String shortName;

    @SerializedName("full_name")
    private String fullName;

    @SerializedName("icon")
    private String icon;

    @SerializedName("logo")
    private String logo;

    @SerializedName("config")
    private Config config;

    public String getBankName() {
        return bankName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getIcon() {
        return icon;
    }

    public String getLogo() {
        return logo;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        /**
         * Merchant business types ("PERSONAL", "BUSINESS") the bank accepts.
         */
        @SerializedName("allow_business_types")
        private String[] allowBusinessTypes;

        public String[] getAllowBusinessTypes() {
            return allowBusinessTypes;
        }
    }
}
