/*
 * Describes a bank account with ids for an agency, merchant and shop, plus its prefix, alias,
 * registration date and state. It uses the same snake_case keys as the other request models for
 * shared fields such as bank_account_number and prefix_va. The class declares no constructor, so
 * callers create an empty instance and fill it through setters, each of which passes the value
 * through StringUtils.safeTrim. When Gson builds one from JSON, it writes the fields directly and
 * none of the setters run.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

public class LinkedBankRequest {

    /**
     * Every field starts null and stays null until its setter or Gson gives it a value.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("agency_id")
    private String agencyId;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("shop_id")
    private String shopId;

    @SerializedName("bank_account_number")
    private String bankAccountNumber;

    @SerializedName("bank_account_name")
    private String bankAccountName;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("prefix_va")
    private String prefixVa;

    @SerializedName("alias_name")
    private String aliasName;

    /**
     * Kept as a string; the setter does not check or reformat the date beyond the safeTrim call.
     */
    @SerializedName("registration_date")
    private String registrationDate;

    @SerializedName("state")
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = StringUtils.safeTrim(id);
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = StringUtils.safeTrim(agencyId);
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = StringUtils.safeTrim(merchantId);
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = StringUtils.safeTrim(shopId);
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

    public String getPrefixVa() {
        return prefixVa;
    }

    public void setPrefixVa(String prefixVa) {
        this.prefixVa = StringUtils.safeTrim(prefixVa);
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = StringUtils.safeTrim(aliasName);
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = StringUtils.safeTrim(registrationDate);
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = StringUtils.safeTrim(state);
    }

    public String getBankName() {
        return bankName;
    }

    /**
     * Its accessors sit last even though bank_name is declared between the account name and the
     * prefix; method order does not change the JSON Gson writes, which follows the fields.
     */
    public void setBankName(String bankName) {
        this.bankName = StringUtils.safeTrim(bankName);
    }
}
