/*
 * Describes the bank side of a transaction: a virtual account's number and name plus a bank name,
 * account number and account name. Several Java names differ from their JSON keys, for example
 * vaNumber maps to virtual_account_number and accountHolderName to account_name. Renaming a field
 * therefore leaves the JSON unchanged, while editing a @SerializedName value changes the keys Gson
 * reads and writes. Transactions and TransactionDetailResponse nest it under bank_account, and
 * Transactions prints it through this toString.
 */
package vn.lansaria.trustedpay.models.transaction;

import com.google.gson.annotations.SerializedName;

public class TransactionAccountInfo {

    @SerializedName("virtual_account_number")
    private String vaNumber;

    @SerializedName("virtual_account_name")
    private String vaName;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("account_number")
    private String accountNumber;

    @SerializedName("account_name")
    private String accountHolderName;

    public String getVaNumber() {
        return vaNumber;
    }

    public void setVaNumber(String vaNumber) {
        this.vaNumber = vaNumber;
    }

    public String getVaName() {
        return vaName;
    }

    public void setVaName(String vaName) {
        this.vaName = vaName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountHolderName() {
        return accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    @Override
    public String toString() {
        return "TransactionAccountInfo{" +
                "vaNumber='" + vaNumber + '\'' +
                ", vaName='" + vaName + '\'' +
                ", bankName='" + bankName + '\'' +
                ", accountNumber='" + accountNumber + '\'' +
                ", accountHolderName='" + accountHolderName + '\'' +
                '}';
    }
}
