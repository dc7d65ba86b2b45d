package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

/**
 * One linked bank account prefix as get/bank-account-prefix/detail returns it: the list fields
 * plus the phone registered with the bank.
 */
public class BankAccountPrefixDetailResponse extends LinkedBankResponse {
    @SerializedName("phone")
    private String phone;

    public String getPhone() {
        return phone;
    }
}
