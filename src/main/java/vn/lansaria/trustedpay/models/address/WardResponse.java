package vn.lansaria.trustedpay.models.address;

import com.google.gson.annotations.SerializedName;

/**
 * A ward and the code of the province it belongs to. The app also caches these as JSON in
 * preferences.
 */
public class WardResponse {
    @SerializedName("code")
    private String code;

    @SerializedName("name")
    private String name;

    @SerializedName("province_code")
    private String provinceCode;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getProvinceCode() {
        return provinceCode;
    }
}
