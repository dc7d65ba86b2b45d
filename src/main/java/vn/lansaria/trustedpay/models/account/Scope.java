package vn.lansaria.trustedpay.models.account;

import com.google.gson.annotations.SerializedName;

/**
 * A context a role applies to: the id of a merchant or shop and its type ("MERCHANT" or "SHOP").
 */
public class Scope {
    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
