package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * The authorization code shown on a device, sent back to verify that device.
 */
public class AuthCodeRequest {
    @SerializedName("code")
    private String code;

    public AuthCodeRequest(String code) {
        this.code = StringUtils.safeTrim(code);
    }

    public String getCode() {
        return code;
    }
}
