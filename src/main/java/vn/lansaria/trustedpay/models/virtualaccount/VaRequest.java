/*
 * Sends a single va_name value, which the constructor and the setter both pass through
 * StringUtils.safeTrim before storing it.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

public class VaRequest {
    @SerializedName("va_name")
    private String vaName;

    public VaRequest(String vaName) {
        this.vaName = StringUtils.safeTrim(vaName);
    }

    public String getVaName() {
        return vaName;
    }

    public void setVaName(String vaName) {
        this.vaName = StringUtils.safeTrim(vaName);
    }
}
