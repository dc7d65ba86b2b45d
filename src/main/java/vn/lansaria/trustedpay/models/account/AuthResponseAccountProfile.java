/*
 * Reads the account/profile response into two parts: an Account with the user's own details, and a
 * Profile with a role and at most two business records. Gson matches each JSON key through the
 * annotations. The underscore-style getter names are not involved in that mapping. ShopInfo reuses
 * MerchantInfo's fields, so a shop record and a merchant record share one JSON shape.
 */
package vn.lansaria.trustedpay.models.account;

import com.google.gson.annotations.SerializedName;

/**
 * The account and the profile of the current context, as get/account/profile returns them. The
 * profile carries shop_info for a shop context and merchant_info for a merchant context.
 */
public class AuthResponseAccountProfile {
    @SerializedName("account")
    private Account account;

    @SerializedName("profile")
    private Profile profile;

    public Account getAccount() {
        return account;
    }

    public Profile getProfile() {
        return profile;
    }

    /**
     * Personal details of the signed-in account. Each field stays null when its key is absent from
     * the JSON.
     */
    public static class Account {
        @SerializedName("first_name")
        private String firstName;

        @SerializedName("last_name")
        private String lastName;

        @SerializedName("phone")
        private String phone;

        @SerializedName("email")
        private String email;

        /**
         * Base64 image, or null when the account has no picture.
         */
        @SerializedName("profile_picture")
        private String profilePicture;

        public String getFirst_name() {
            return firstName;
        }

        public String getLast_name() {
            return lastName;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }

        public String getProfile_picture() {
            return profilePicture;
        }
    }

    /**
     * The role held in the current context, plus whichever business record the server sent for it.
     */
    public static class Profile {
        @SerializedName("role")
        private String role;

        /**
         * Declared as the outer ShopInfo type, not as MerchantInfo, although both parse the same
         * keys. Gson leaves this field null when "shop_info" is absent.
         */
        @SerializedName("shop_info")
        private ShopInfo shopInfo;

        @SerializedName("merchant_info")
        private MerchantInfo merchantInfo;

        public String getRole() {
            return role;
        }

        public ShopInfo getShop_info() {
            return shopInfo;
        }

        public MerchantInfo getMerchant_info() {
            return merchantInfo;
        }

        /**
         * The seven text fields of a business record. ShopInfo inherits all of them with the same
         * keys.
         */
        public static class MerchantInfo {
            @SerializedName("name")
            private String name;

            @SerializedName("address")
            private String address;

            @SerializedName("phone")
            private String phone;

            @SerializedName("owner_name")
            private String ownerName;

            @SerializedName("tax_code")
            private String taxCode;

            @SerializedName("identity_number")
            private String identityNumber;

            @SerializedName("website")
            private String website;

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getPhone() {
                return phone;
            }

            public String getOwner_name() {
                return ownerName;
            }

            public String getTax_code() {
                return taxCode;
            }

            public String getIdentity_number() {
                return identityNumber;
            }

            public String getWebsite() {
                return website;
            }
        }
    }

    /**
     * Adds no fields. Gson also maps inherited fields, so a "shop_info" object fills the same
     * seven values that MerchantInfo declares.
     */
    public static class ShopInfo extends Profile.MerchantInfo {
    }
}
