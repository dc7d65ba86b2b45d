package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * Asks for a new virtual account number at a bank, starting with the given prefix. pattern is
 * passed through as the caller gives it.
 */
public class GenerateVaNumberRequest {
    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("prefix_va")
    private String prefixVa;

    @SerializedName("pattern")
    private String pattern;

    public GenerateVaNumberRequest(String bankName, String prefixVa, String pattern) {
        this.bankName = StringUtils.safeTrim(bankName);
        this.prefixVa = StringUtils.safeTrim(prefixVa);
        this.pattern = StringUtils.safeTrim(pattern);
    }

    public String getBankName() {
        return bankName;
    }

    public String getPrefixVa() {
        return prefixVa;
    }

    public String getPattern() {
        return pattern;
    }
}
