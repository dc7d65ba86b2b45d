/*
 * Holds the fields of a request that pairs a bank account with a virtual-account prefix, and Gson
 * writes them out under the snake_case keys given by each @SerializedName. Every value set through
 * the constructor or a setter first passes through StringUtils.safeTrim. When Gson reads JSON into
 * this class, it writes the fields directly by reflection and skips that step. Implementing
 * Serializable lets instances be passed whole where Java serialization is used.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import vn.lansaria.trustedpay.utils.StringUtils;

public class BankAccountPrefixRequest implements Serializable {
    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("bank_account_number")
    private String bankAccountNumber;

    @SerializedName("bank_account_name")
    private String bankAccountName;
    @SerializedName("phone")
    private String phone;


    @SerializedName("username")
    private String username;

    /**
     * Stored in a field named prefix but written under the key prefix_va, so renaming the field
     * keeps the JSON key unchanged.
     */
    @SerializedName("prefix_va")
    private String prefix;

    @SerializedName("alias_name")
    private String aliasName;

    /**
     * The constructor leaves state null; only setState or Gson fills it.
     */
    @SerializedName("state")
    private String state;

    /**
     * Takes seven values in the order bank name, account number, account name, phone, username,
     * prefix, alias. Swapping two String arguments still compiles but stores them under the wrong
     * keys.
     */
    public BankAccountPrefixRequest(String bankName, String bankAccountNumber, String bankAccountName, String phone, String username, String prefix, String aliasName) {
        this.bankName = StringUtils.safeTrim(bankName);
        this.bankAccountNumber = StringUtils.safeTrim(bankAccountNumber);
        this.bankAccountName = StringUtils.safeTrim(bankAccountName);
        this.phone = StringUtils.safeTrim(phone);
        this.username = StringUtils.safeTrim(username);
        this.prefix = StringUtils.safeTrim(prefix);
        this.aliasName = StringUtils.safeTrim(aliasName);
    }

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = StringUtils.safeTrim(phone);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = StringUtils.safeTrim(username);
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = StringUtils.safeTrim(prefix);
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = StringUtils.safeTrim(aliasName);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = StringUtils.safeTrim(state);
    }
}
