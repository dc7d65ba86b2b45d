/*
 * Represents one transaction as Gson reads it: an id, the nested TransactionAccountInfo under
 * bank_account, and the transaction's code, state, type, amount, times, transfer content, shop and
 * webhook outcome. Several Java names differ from their JSON keys (transactionCode is code,
 * transactionTime is execute_at, transferContent is content), so the @SerializedName values, not
 * the field names, set the keys. Equality rests on id alone: equals and hashCode ignore every
 * other field. Two records with the same id are therefore equal even if their amounts or states
 * differ, and in a HashSet or as HashMap keys a newer copy counts as a duplicate of the older one.
 */
package vn.lansaria.trustedpay.models.transaction;

import com.google.gson.annotations.SerializedName;

public class Transactions {

    @SerializedName("id")
    private String id;

    @SerializedName("bank_account")
    private TransactionAccountInfo transactionAccountInfo;

    @SerializedName("code")
    private String transactionCode;

    @SerializedName("state")
    private String transactionState;

    @SerializedName("type")
    private String transactionType;

    /**
     * long here, unlike the int in TransactionDetailResponse; a missing amount reads as 0.
     */
    @SerializedName("amount")
    private long amount;

    @SerializedName("execute_at")
    private String transactionTime;

    @SerializedName("content")
    private String transferContent;

    @SerializedName("webhook_status")
    private boolean webhookStatus;

    @SerializedName("shop_id")
    private String shopId;

    @SerializedName("shop_name")
    private String shopName;

    /**
     * Primitive int, so an absent webhook_retry reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    @SerializedName("webhook_retry")
    private int webhookRetry;

    @SerializedName("created_at")
    private String createdAt;

    public String getId() {
        return id;
    }

    /**
     * id feeds equals and hashCode, so changing it while the object sits in a hash-based
     * collection leaves it stored under the old hash, where lookups no longer find it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public TransactionAccountInfo getTransactionAccountInfo() {
        return transactionAccountInfo;
    }

    public void setTransactionAccountInfo(TransactionAccountInfo transactionAccountInfo) {
        this.transactionAccountInfo = transactionAccountInfo;
    }

    public String getTransactionCode() {
        return transactionCode;
    }

    public void setTransactionCode(String transactionCode) {
        this.transactionCode = transactionCode;
    }

    public String getTransactionState() {
        return transactionState;
    }

    public void setTransactionState(String transactionState) {
        this.transactionState = transactionState;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public String getTransferContent() {
        return transferContent;
    }

    public void setTransferContent(String transferContent) {
        this.transferContent = transferContent;
    }

    public boolean isWebhookStatus() {
        return webhookStatus;
    }

    public void setWebhookStatus(boolean webhookStatus) {
        this.webhookStatus = webhookStatus;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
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

    @Override
    public String toString() {
        // transactionAccountInfo prints through its own toString, or as null when absent.
        return "Transactions{" +
                "id='" + id + '\'' +
                ", transactionAccountInfo=" + transactionAccountInfo +
                ", transactionCode='" + transactionCode + '\'' +
                ", transactionState='" + transactionState + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", amount=" + amount +
                ", transactionTime='" + transactionTime + '\'' +
                ", transferContent='" + transferContent + '\'' +
                ", webhookStatus=" + webhookStatus +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", webhookRetry=" + webhookRetry +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Transactions even with the same id, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        Transactions that = (Transactions) o;
        // Two distinct objects whose ids are both null are unequal, because the null check fails
        // before equals runs; for a.id = null and b.id = null, a.equals(b) is false while
        // a.equals(a) stays true through the reference check.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, and every null id hashes to 0,
        // which is allowed since a null-id object equals only itself.
        return id != null ? id.hashCode() : 0;
    }
}
