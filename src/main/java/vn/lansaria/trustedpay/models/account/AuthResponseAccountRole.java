package vn.lansaria.trustedpay.models.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.lansaria.trustedpay.models.agency.Agency;
import vn.lansaria.trustedpay.models.merchant.Merchant;
import vn.lansaria.trustedpay.models.shop.Shop;

/**
 * Every context the signed-in account holds a role in, as get/account/role returns them. A list
 * the account has no entry in may be null or empty.
 */
public class AuthResponseAccountRole {
    @SerializedName("agencies")
    private List<Agency> agencies;

    @SerializedName("merchants")
    private List<Merchant> merchants;

    @SerializedName("shops")
    private List<Shop> shops;

    public List<Agency> getAgencies() {
        return agencies;
    }

    public List<Merchant> getMerchants() {
        return merchants;
    }

    public List<Shop> getShops() {
        return shops;
    }
}
