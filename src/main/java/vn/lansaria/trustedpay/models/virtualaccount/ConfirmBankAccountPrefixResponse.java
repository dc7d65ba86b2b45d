/*
 * Receives the result of confirming a bank account prefix, which Gson fills from camelCase keys
 * such as prefixVa, unlike the snake_case keys the request models here use. Values are stored and
 * returned as read, with no trimming or parsing.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

public class ConfirmBankAccountPrefixResponse {
    /**
     * A primitive boolean, so a response without enabled reads as false rather than null;
     * defaultEnabled behaves the same way.
     */
    @SerializedName("enabled")
    private boolean enabled;

    @SerializedName("prefixVa")
    private String prefixVa;

    @SerializedName("remark")
    private String remark;

    /**
     * Kept as the raw string from the JSON; no date parsing happens here.
     */
    @SerializedName("registrationDate")
    private String registrationDate;

    @SerializedName("defaultEnabled")
    private boolean defaultEnabled;

    /**
     * A plain string, not an enum, so any state value the server sends is accepted.
     */
    @SerializedName("bankAccountPrefixState")
    private String bankAccountPrefixState;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getPrefixVa() {
        return prefixVa;
    }

    public void setPrefixVa(String prefixVa) {
        this.prefixVa = prefixVa;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public void setDefaultEnabled(boolean defaultEnabled) {
        this.defaultEnabled = defaultEnabled;
    }

    public String getBankAccountPrefixState() {
        return bankAccountPrefixState;
    }

    public void setBankAccountPrefixState(String bankAccountPrefixState) {
        this.bankAccountPrefixState = bankAccountPrefixState;
    }
}
