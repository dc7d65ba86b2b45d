package vn.lansaria.trustedpay.models.shop;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A shop as the server returns it: the fields of ShopRequest plus its id and the business type of
 * the merchant that manages it. ward and city hold the ward and province codes.
 */
public class ShopDetail extends ShopRequest {

    private String id;

    @SerializedName("merchant_business_type")
    private String merchantBusinessType;

    public String getId() {
        return this.id;
    }

    public String getMerchantBusinessType() {
        return this.merchantBusinessType;
    }

    /**
     * Equal when every field the shop lists show matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShopDetail that = (ShopDetail) o;
        return Objects.equals(id, that.id)
                && Objects.equals(merchantBusinessType, that.merchantBusinessType)
                && Objects.equals(getName(), that.getName())
                && Objects.equals(getAddress(), that.getAddress())
                && Objects.equals(getWard(), that.getWard())
                && Objects.equals(getDistrict(), that.getDistrict())
                && Objects.equals(getCity(), that.getCity())
                && Objects.equals(getState(), that.getState())
                && Objects.equals(getCountry(), that.getCountry())
                && Objects.equals(getEmail(), that.getEmail())
                && Objects.equals(getPhone(), that.getPhone());
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, merchantBusinessType, getName(), getAddress(), getWard(), getDistrict(), getCity(), getState(),
                getCountry(), getEmail(), getPhone());
    }
}
