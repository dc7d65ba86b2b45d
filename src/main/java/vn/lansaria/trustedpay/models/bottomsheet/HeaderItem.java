/*
 * A list row that carries only a shop name. It reports the header row type, and its equality
 * depends on the name alone.
 */
package vn.lansaria.trustedpay.models.bottomsheet;

import java.util.Objects;

/**
 * Shop-name header row placed before that shop's accounts in the virtual account list.
 */
public class HeaderItem extends VirtualAccountItem {
    private String shopName;

    public HeaderItem(String shopName) {
        this.shopName = shopName;
    }

    public String getShopName() {
        return shopName;
    }

    /**
     * Returns the header constant inherited from VirtualAccountItem. Code that reads the row type
     * can use it to tell this row from an account row.
     */
    @Override
    public int getType() {
        return TYPE_HEADER;
    }

    /**
     * Two headers with the same shop name are equal even when they are different objects. Two
     * headers whose names are both null are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof HeaderItem)) return false;
        return Objects.equals(shopName, ((HeaderItem) obj).shopName);
    }

    /**
     * Hashes the same single field that equals compares, so equal headers always give equal
     * hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(shopName);
    }
}
