/*
 * Holds six string fields that Gson maps to snake_case JSON keys through @SerializedName; every
 * value, amount included, stays a string, so any numeric use needs parsing by the caller.
 */
package vn.lansaria.trustedpay.models.metadata;

import com.google.gson.annotations.SerializedName;

public class Metadata {

    @SerializedName("shop_id")
    public String shopId;

    @SerializedName("amount")
    public String amount;

    @SerializedName("transaction_id")
    public String transactionId;

    @SerializedName("shop_name")
    public String shopName;

    @SerializedName("va_id")
    public String vaId;

    @SerializedName("transaction_type")
    public String transactionType;
}
