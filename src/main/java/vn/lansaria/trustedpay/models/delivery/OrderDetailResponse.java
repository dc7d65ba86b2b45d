/*
 * Holds the full order detail read from JSON: order state and money, sender and recipient details,
 * one package description, and a list of items. Each item carries its own shipped devices. The
 * top-level class and its Address and PackageInformation keep Object identity equality. Only
 * OrderItem, and through it DeviceDelivery, compares by value.
 */
package vn.lansaria.trustedpay.models.delivery;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

/**
 * A delivery order with its parties, package and items. Times are ISO-8601 instants.
 */
public class OrderDetailResponse {
    @SerializedName("order_code")
    private String orderCode;

    @SerializedName("state")
    private String state;

    /**
     * A primitive long, so a missing key gives 0.
     */
    @SerializedName("cod_amount")
    private long codAmount;

    /**
     * Kept as the raw string. Any parsing into a time happens outside this class.
     */
    @SerializedName("pickup_time")
    private String pickupTime;

    @SerializedName("estimated_delivery_time")
    private String estimatedDeliveryTime;

    /**
     * "ALLOW_TRIAL" lets the recipient try the goods; any other value only lets them look.
     */
    @SerializedName("delivery_instructions")
    private String deliveryInstructions;

    @SerializedName("from_context_name")
    private String fromContextName;

    @SerializedName("from_contact_name")
    private String fromContactName;

    @SerializedName("from_contact_phone")
    private String fromContactPhone;

    /**
     * The sender's address, as the nested Address type. It stays null when "from_address" is
     * absent.
     */
    @SerializedName("from_address")
    private Address fromAddress;

    @SerializedName("to_context_name")
    private String toContextName;

    @SerializedName("to_contact_name")
    private String toContactName;

    @SerializedName("to_contact_phone")
    private String toContactPhone;

    /**
     * Same shape as the sender's address, read from "to_address".
     */
    @SerializedName("to_address")
    private Address toAddress;

    /**
     * A single object, not a list, so each order describes exactly one package.
     */
    @SerializedName("package_information")
    private PackageInformation packageInformation;

    /**
     * Null when the key is absent. An empty JSON array gives an empty list instead.
     */
    @SerializedName("order_items")
    private List<OrderItem> orderItems;

    public String getOrderCode() {
        return orderCode;
    }

    public String getState() {
        return state;
    }

    public long getCodAmount() {
        return codAmount;
    }

    public String getPickupTime() {
        return pickupTime;
    }

    public String getEstimatedDeliveryTime() {
        return estimatedDeliveryTime;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public String getFromContextName() {
        return fromContextName;
    }

    public String getFromContactName() {
        return fromContactName;
    }

    public String getFromContactPhone() {
        return fromContactPhone;
    }

    public Address getFromAddress() {
        return fromAddress;
    }

    public String getToContextName() {
        return toContextName;
    }

    public String getToContactName() {
        return toContactName;
    }

    public String getToContactPhone() {
        return toContactPhone;
    }

    public Address getToAddress() {
        return toAddress;
    }

    public PackageInformation getPackageInformation() {
        return packageInformation;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    /**
     * Street address plus ward and province codes.
     */
    public static class Address {
        @SerializedName("address")
        private String address;

        @SerializedName("ward")
        private String ward;

        @SerializedName("province")
        private String province;

        public String getAddress() {
            return address;
        }

        public String getWard() {
            return ward;
        }

        public String getProvince() {
            return province;
        }
    }

    /**
     * Sizes in centimetres, weight in grams.
     */
    public static class PackageInformation {
        /**
         * Primitive ints, so any missing size reads as 0.
         */
        @SerializedName("length")
        private int length;

        @SerializedName("width")
        private int width;

        @SerializedName("height")
        private int height;

        /**
         * Package weight is an int here, while OrderItem.weight and DeliveryResponse.totalWeight
         * are longs.
         */
        @SerializedName("weight")
        private int weight;

        @SerializedName("content")
        private String content;

        public int getLength() {
            return length;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getWeight() {
            return weight;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * One line of the order. Its equals and hashCode cover all five fields, including the device
     * list.
     */
    public static class OrderItem {
        @SerializedName("id")
        private String id;

        @SerializedName("name")
        private String name;

        @SerializedName("quantity")
        private int quantity;

        /**
         * In grams.
         */
        @SerializedName("weight")
        private long weight;

        /**
         * Each DeviceDelivery's model matches this item's name. The list is compared by content in
         * equals.
         */
        @SerializedName("device_sns")
        private List<DeviceDelivery> deviceSns;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getQuantity() {
            return quantity;
        }

        public long getWeight() {
            return weight;
        }

        public List<DeviceDelivery> getDeviceSns() {
            return deviceSns;
        }

        /**
         * Compares deviceSns with List.equals, which checks elements pairwise in order using
         * DeviceDelivery.equals. The same devices in a different order are therefore unequal, and
         * a null list differs from an empty one.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            OrderItem that = (OrderItem) o;
            return quantity == that.quantity
                    && weight == that.weight
                    && Objects.equals(id, that.id)
                    && Objects.equals(name, that.name)
                    && Objects.equals(deviceSns, that.deviceSns);
        }

        /**
         * Uses the same five fields as equals. The list's hash depends on element order,
         * consistent with the order-sensitive equals.
         */
        @Override
        public int hashCode() {
            return Objects.hash(id, name, quantity, weight, deviceSns);
        }
    }
}
