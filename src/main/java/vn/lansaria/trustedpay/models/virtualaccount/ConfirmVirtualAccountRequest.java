/*
 * Carries a bank name and a one-time code for confirming a virtual account, and both values run
 * through StringUtils.safeTrim whether given to the constructor or a setter. Gson reading JSON
 * sets the fields directly and skips that call.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

public class ConfirmVirtualAccountRequest {
    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("otp")
    private String otp;

    public ConfirmVirtualAccountRequest(String bankName, String otp) {
        this.bankName = StringUtils.safeTrim(bankName);
        this.otp = StringUtils.safeTrim(otp);
    }


    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = StringUtils.safeTrim(bankName);
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = StringUtils.safeTrim(otp);
    }
}
