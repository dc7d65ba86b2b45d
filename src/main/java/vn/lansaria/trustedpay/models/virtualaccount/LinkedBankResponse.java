package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A bank account prefix linked to the merchant, as the prefix lists return it: the fields of
 * LinkedBankRequest plus whether it is the default prefix.
 */
public class LinkedBankResponse extends LinkedBankRequest {
    @SerializedName("default_enabled")
    private boolean defaultEnabled;

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    /**
     * Every field takes part, so a list row is redrawn when any of them changes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LinkedBankResponse that = (LinkedBankResponse) o;
        return defaultEnabled == that.defaultEnabled
                && Objects.equals(getId(), that.getId())
                && Objects.equals(getAgencyId(), that.getAgencyId())
                && Objects.equals(getMerchantId(), that.getMerchantId())
                && Objects.equals(getShopId(), that.getShopId())
                && Objects.equals(getBankName(), that.getBankName())
                && Objects.equals(getBankAccountNumber(), that.getBankAccountNumber())
                && Objects.equals(getBankAccountName(), that.getBankAccountName())
                && Objects.equals(getPrefixVa(), that.getPrefixVa())
                && Objects.equals(getAliasName(), that.getAliasName())
                && Objects.equals(getRegistrationDate(), that.getRegistrationDate())
                && Objects.equals(getState(), that.getState());
    }

    @Override
    public int hashCode() {
        return Objects.hash(defaultEnabled, getId(), getAgencyId(), getMerchantId(), getShopId(), getBankName(),
                getBankAccountNumber(), getBankAccountName(), getPrefixVa(), getAliasName(),
                getRegistrationDate(), getState());
    }
}
