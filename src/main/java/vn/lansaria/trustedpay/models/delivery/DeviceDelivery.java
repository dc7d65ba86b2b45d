/*
 * One shipped device identified by model, name and serial. Value equality over these three fields
 * is what lets OrderItem compare its device lists by content.
 */
package vn.lansaria.trustedpay.models.delivery;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A device shipped in an order item. model matches the name of the order item it belongs to.
 */
public class DeviceDelivery {
    @SerializedName("model")
    private String model;

    @SerializedName("name")
    private String name;

    /**
     * The serial is part of equals, so two devices that differ only in serial are different
     * entries.
     */
    @SerializedName("sn")
    private String sn;

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getSn() {
        return sn;
    }

    /**
     * Requires the exact same class, and checks all three strings with null-tolerant comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DeviceDelivery that = (DeviceDelivery) o;
        return Objects.equals(model, that.model) && Objects.equals(name, that.name) && Objects.equals(sn, that.sn);
    }

    @Override
    public int hashCode() {
        return Objects.hash(model, name, sn);
    }
}
