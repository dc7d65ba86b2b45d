package vn.lansaria.trustedpay.models.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * A merchant as get/merchant/detail returns it: the fields of MerchantRequest plus the name of
 * the managing merchant. The date of birth shown for the owner is the operation_date field.
 */
public class MerchantResponse extends MerchantRequest {
    @SerializedName("merchant_managed_by_name")
    private String merchantManagedByName;

    public String getMerchantManagedByName() {
        return merchantManagedByName;
    }

    public String getDateOfBirth() {
        return getOperationDate();
    }
}
