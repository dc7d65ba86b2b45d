package vn.lansaria.trustedpay.models.shop;

import com.google.gson.annotations.SerializedName;

/**
 * A shop the account holds a role in: the role, the state of that role and the shop's own details.
 */
public class Shop {
    @SerializedName("shop_info")
    private ShopInfo shopInfo;

    @SerializedName("role")
    private String role;

    @SerializedName("state")
    private String state;

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public String getRole() {
        return role;
    }

    public String getState() {
        return state;
    }

    public static class ShopInfo {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        /**
         * Business type of the merchant that manages the shop.
         */
        @SerializedName("merchant_manage_by")
        private String merchantManageBy;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMerchant_manage_by() {
            return merchantManageBy;
        }
    }
}
