/*
 * A bank account row for a list that also holds headers, carrying the bank name, account number,
 * an optional id and the VirtualAccount it was built from. Its view type is TYPE_ACCOUNT, and
 * equality uses only id, bank name and account number.
 */
package vn.lansaria.trustedpay.models.bottomsheet;

import java.util.Objects;

import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;

public class AccountItem extends VirtualAccountItem {
    private String id;
    private String bankName;
    private String accountNumber;
    private VirtualAccount originalAccount;

    /**
     * Leaves id and originalAccount null; two such items are equal when both bank name and account
     * number match.
     */
    public AccountItem(String bankName, String accountNumber) {
        this.bankName = bankName;
        this.accountNumber = accountNumber;
    }

    public AccountItem(String id, String bankName, String accountNumber, VirtualAccount originalAccount) {
        this.bankName = bankName;
        this.accountNumber = accountNumber;
        this.originalAccount = originalAccount;
        this.id =id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public VirtualAccount getOriginalAccount() {
        return originalAccount;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setOriginalAccount(VirtualAccount originalAccount) {
        this.originalAccount = originalAccount;
    }

    @Override
    public int getType() {
        return TYPE_ACCOUNT;
    }

    /**
     * originalAccount is left out, so two items built from different VirtualAccount objects are
     * equal when id, bank name and account number match. Null fields compare equal to null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof AccountItem)) return false;
        AccountItem other = (AccountItem) obj;
        return Objects.equals(id, other.id) &&
                Objects.equals(bankName, other.bankName) &&
                Objects.equals(accountNumber, other.accountNumber);
    }

    /**
     * Built from the same three fields as equals, so equal items hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, bankName, accountNumber);
    }
}
