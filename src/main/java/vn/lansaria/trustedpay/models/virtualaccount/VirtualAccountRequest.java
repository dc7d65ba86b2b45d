/*
 * Builds the body of a personal virtual account request. Each constructor argument goes through
 * StringUtils.safeTrim before it is stored, and with no setters the values stay as built. Gson
 * writes each field under its annotated key, and the same keys read it back when the object
 * travels between screens, carrying the values as they were first stored.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * Body of create/virtual-account/personal: the bank account the new virtual account pays into and
 * its holder's details. Also carried between screens as JSON.
 */
public class VirtualAccountRequest {
    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("bank_account_number")
    private String bankAccountNumber;

    @SerializedName("bank_account_name")
    private String bankAccountName;

    @SerializedName("phone")
    private String phone;

    /**
     * Gson leaves out of the JSON any field that is null, unless it is configured to serialize
     * nulls.
     */
    @SerializedName("identity_number")
    private String identityNumber;

    @SerializedName("email")
    private String email;

    @SerializedName("full_address")
    private String fullAddress;

    /**
     * All seven parameters are Strings, so swapping two of them still compiles. Callers must pass
     * them in this order, from bankName to fullAddress.
     */
    public VirtualAccountRequest(String bankName, String bankAccountNumber, String bankAccountName, String phone,
                                 String identityNumber, String email, String fullAddress) {
        this.bankName = StringUtils.safeTrim(bankName);
        this.bankAccountNumber = StringUtils.safeTrim(bankAccountNumber);
        this.bankAccountName = StringUtils.safeTrim(bankAccountName);
        this.phone = StringUtils.safeTrim(phone);
        this.identityNumber = StringUtils.safeTrim(identityNumber);
        this.email = StringUtils.safeTrim(email);
        this.fullAddress = StringUtils.safeTrim(fullAddress);
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public String getPhone() {
        return phone;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getFullAddress() {
        return fullAddress;
    }
}
