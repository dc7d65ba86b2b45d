package vn.lansaria.trustedpay.models.address;

import com.google.gson.annotations.SerializedName;

/**
 * A district, searched locally by name.
 */
public class DistrictResponse {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
