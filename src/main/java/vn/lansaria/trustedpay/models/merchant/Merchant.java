package vn.lansaria.trustedpay.models.merchant;

import com.google.gson.annotations.SerializedName;

/**
 * A merchant the account holds a role in: the role, the state of that role and the merchant's own
 * details.
 */
public class Merchant {
    @SerializedName("merchant_info")
    private MerchantInfo merchantInfo;

    @SerializedName("role")
    private String role;

    @SerializedName("state")
    private String state;

    public MerchantInfo getMerchantInfo() {
        return merchantInfo;
    }

    public String getRole() {
        return role;
    }

    public String getState() {
        return state;
    }

    public static class MerchantInfo {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("business_type")
        private String businessType;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBusiness_type() {
            return businessType;
        }
    }
}
