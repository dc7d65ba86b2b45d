/*
 * Reads one value, account_full_name, from JSON; with no setter or constructor, only Gson fills
 * it.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

public class RecipientData {
    @SerializedName("account_full_name")
    private String accountFullName;

    public String getAccountFullName() {
        return accountFullName;
    }
}
