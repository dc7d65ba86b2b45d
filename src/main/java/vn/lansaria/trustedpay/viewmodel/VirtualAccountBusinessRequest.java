/*
 * Holds bank and virtual-account fields for Gson, with @SerializedName mapping each field to its
 * snake_case JSON key. The constructor and every setter pass their value through
 * StringUtils.safeTrim, so values set in code are stored in trimmed form.
 */
package vn.lansaria.trustedpay.viewmodel;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

public class VirtualAccountBusinessRequest {
    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("bank_account_number")
    private String bankAccountNumber;

    @SerializedName("bank_account_name")
    private String bankAccountName;

    @SerializedName("va_name")
    private String vaName;

    @SerializedName("va_number")
    private String vaNumber;

    //  Constructor
    public VirtualAccountBusinessRequest(String bankName,
                                         String bankAccountNumber,
                                         String bankAccountName,
                                         String vaName,
                                         String vaNumber) {
        // Trimming here matches the setters, so an object built from input with surrounding spaces
        // serializes the same as one filled in field by field.
        this.bankName = StringUtils.safeTrim(bankName);
        this.bankAccountNumber = StringUtils.safeTrim(bankAccountNumber);
        this.bankAccountName = StringUtils.safeTrim(bankAccountName);
        this.vaName = StringUtils.safeTrim(vaName);
        this.vaNumber = StringUtils.safeTrim(vaNumber);
    }

    /**
     * The getters return the stored values unchanged and apply no further trimming.
     */
    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = StringUtils.safeTrim(bankName);
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = StringUtils.safeTrim(bankAccountNumber);
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = StringUtils.safeTrim(bankAccountName);
    }

    public String getVaName() {
        return vaName;
    }

    public void setVaName(String vaName) {
        this.vaName = StringUtils.safeTrim(vaName);
    }

    public String getVaNumber() {
        return vaNumber;
    }

    public void setVaNumber(String vaNumber) {
        this.vaNumber = StringUtils.safeTrim(vaNumber);
    }
}
