/*
 * Holds one shop's dashboard totals, which Gson maps from snake_case keys. The numeric fields are
 * boxed Long, so a key missing from the JSON leaves them null rather than 0. Unboxing such a value
 * to long throws a NullPointerException.
 */
package vn.lansaria.trustedpay.models.transaction;

import com.google.gson.annotations.SerializedName;

public class TransactionDashboardResponse {

    @SerializedName("shop_id")
    private String shopId;

    @SerializedName("shop_name")
    private String shopName;

    @SerializedName("total_amount")
    private Long totalAmount;

    @SerializedName("total_transaction")
    private Long totalTransaction;

    @SerializedName("avg_amount_per_transaction")
    private Long avgAmountPerTransaction;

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

    public Long getTotalAmount() {
        return totalAmount;
    }

    /**
     * setTotalMount is the setter for totalAmount, which getTotalAmount reads.
     */
    public void setTotalMount(Long totalMount) {
        this.totalAmount = totalMount;
    }

    public Long getTotalTransaction() {
        return totalTransaction;
    }

    public void setTotalTransaction(Long totalTransaction) {
        this.totalTransaction = totalTransaction;
    }

    public Long getAvgAmountPerTransaction() {
        return avgAmountPerTransaction;
    }

    public void setAvgAmountPerTransaction(Long avgAmountPerTransaction) {
        this.avgAmountPerTransaction = avgAmountPerTransaction;
    }

    @Override
    public String toString() {
        // The output labels totalAmount as totalMount, so that is the text to look for when
        // reading it.
        return "TransactionDashboardResponse{" +
                "shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", totalMount=" + totalAmount +
                ", totalTransaction=" + totalTransaction +
                ", avgAmountPerTransaction=" + avgAmountPerTransaction +
                '}';
    }
}
