/*
 * Holds one transaction's detail as Gson fills it: the nested bank account, code, state, type,
 * amount, time strings, transfer content, webhook outcome and shop name. It uses the same JSON
 * keys as Transactions but has no id or shop_id and stores amount as int where Transactions uses
 * long. It defines no toString, equals or hashCode, so instances compare by reference.
 */
package vn.lansaria.trustedpay.models.transaction;

import com.google.gson.annotations.SerializedName;

public class TransactionDetailResponse {

    @SerializedName("bank_account")
    private TransactionAccountInfo bankAccount;

    @SerializedName("code")
    private String code;

    @SerializedName("state")
    private String state;

    @SerializedName("type")
    private String type;

    /**
     * As an int, amount holds at most 2,147,483,647; Gson throws on a larger JSON number instead
     * of wrapping it.
     */
    @SerializedName("amount")
    private int amount;

    /**
     * Kept as the string sent, like createdAt; nothing here parses it into a date.
     */
    @SerializedName("execute_at")
    private String executeAt;

    @SerializedName("content")
    private String content;

    /**
     * Primitive boolean, so an absent webhook_status reads as false, the same as an explicit
     * false.
     */
    @SerializedName("webhook_status")
    private boolean webhookStatus;

    @SerializedName("shop_name")
    private String shopName;

    /**
     * Primitive int, so an absent webhook_retry reads as 0.
     */
    @SerializedName("webhook_retry")
    private int webhookRetry;

    @SerializedName("created_at")
    private String createdAt;

    public TransactionAccountInfo getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(TransactionAccountInfo bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getExecuteAt() {
        return executeAt;
    }

    public void setExecuteAt(String executeAt) {
        this.executeAt = executeAt;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isWebhookStatus() {
        return webhookStatus;
    }

    public void setWebhookStatus(boolean webhookStatus) {
        this.webhookStatus = webhookStatus;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getWebhookRetry() {
        return webhookRetry;
    }

    public void setWebhookRetry(int webhookRetry) {
        this.webhookRetry = webhookRetry;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
