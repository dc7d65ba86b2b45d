/*
 * Holds aggregate totals that Gson maps from snake_case keys into boxed Long fields, so absent
 * keys read back as null rather than 0.
 */
package vn.lansaria.trustedpay.models.transaction;

import com.google.gson.annotations.SerializedName;

public class TransactionStatistics {

    @SerializedName("total_amount")
    private Long totalAmount;

    @SerializedName("total_transaction")
    private Long totalTransaction;

    @SerializedName("avg_amount_per_transaction")
    private Long avgAmountPerTransaction;

    /**
     * getTotalMount and setTotalMount are the accessors for totalAmount; this class has no
     * getTotalAmount, unlike TransactionDashboardResponse.
     */
    public Long getTotalMount() {
        return totalAmount;
    }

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
        // The output labels totalAmount as totalMount.
        return "TransactionStatistics{" +
                "totalMount=" + totalAmount +
                ", totalTransaction=" + totalTransaction +
                ", avgAmountPerTransaction=" + avgAmountPerTransaction +
                '}';
    }
}
