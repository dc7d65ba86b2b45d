package vn.lansaria.trustedpay.models.address;

import com.google.gson.annotations.SerializedName;

/**
 * A province from the address service. The app also caches these as JSON in preferences.
 */
public class ProvinceResponse {
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
