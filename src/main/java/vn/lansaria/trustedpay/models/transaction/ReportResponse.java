/*
 * Receives a report from Gson: a shop name plus a list of per-account entries, each with
 * identifiers and aggregated totals. There are only getters, so values come from Gson writing the
 * fields directly. getAccountNumbers returns the stored list itself, so changes to that list
 * change this object. If account_numbers is absent from the JSON, the list stays null rather than
 * empty.
 */
package vn.lansaria.trustedpay.models.transaction;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportResponse {

    @SerializedName("shop_name")
    private String shopName;

    @SerializedName("account_numbers")
    private List<AccountNumber> accountNumbers;

    public String getShopName() {
        return shopName;
    }

    public List<AccountNumber> getAccountNumbers() {
        return accountNumbers;
    }

    /**
     * The totals are primitives, so a key missing from the JSON reads as 0 rather than null;
     * totalTransaction is an int while both amounts are long.
     */
    public static class AccountNumber {

        @SerializedName("shop_id")
        private String shopId;

        @SerializedName("virtual_account_id")
        private String virtualAccountId;

        @SerializedName("account_number")
        private String accountNumber;

        @SerializedName("va_number")
        private String vaNumber;

        @SerializedName("va_name")
        private String vaName;

        @SerializedName("total_amount")
        private long totalAmount;

        @SerializedName("total_transaction")
        private int totalTransaction;

        /**
         * Taken as sent in the JSON; this class does not derive it from totalAmount and
         * totalTransaction.
         */
        @SerializedName("avg_amount_per_transaction")
        private long avgAmountPerTransaction;

        public String getShopId() {
            return shopId;
        }

        public String getVirtualAccountId() {
            return virtualAccountId;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public String getVaNumber() {
            return vaNumber;
        }

        public String getVaName() {
            return vaName;
        }

        public long getTotalAmount() {
            return totalAmount;
        }

        public int getTotalTransaction() {
            return totalTransaction;
        }

        public long getAvgAmountPerTransaction() {
            return avgAmountPerTransaction;
        }
    }
}
