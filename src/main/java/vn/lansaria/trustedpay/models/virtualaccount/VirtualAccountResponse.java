package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to a step that needs an OTP next. authorization_type tells how the OTP was sent ("SMS"
 * or another channel); the confirm id comes in the x-confirm-id response header.
 */
public class VirtualAccountResponse {
    @SerializedName("authorization_type")
    private String authorizationType;

    public String getAuthorizationType() {
        return authorizationType;
    }
}
