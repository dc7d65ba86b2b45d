/*
 * Holds one order summary read from JSON. equals and hashCode cover all seven fields, so two
 * instances match only when every value matches. Numbers are primitive longs, so a missing key
 * reads as 0, not null.
 */
package vn.lansaria.trustedpay.models.delivery;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One delivery order of the order list.
 */
public class DeliveryResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("order_code")
    private String orderCode;

    @SerializedName("state")
    private String state;

    @SerializedName("to_contact_name")
    private String toContactName;

    /**
     * A long, so an absent "cod_amount" parses as 0 and cannot be told apart from a real zero.
     */
    @SerializedName("cod_amount")
    private long codAmount;

    /**
     * In grams.
     */
    @SerializedName("total_weight")
    private long totalWeight;

    /**
     * ISO-8601 instant, e.g. "2024-01-01T00:00:00Z".
     */
    @SerializedName("create_at")
    private String createAt;

    public String getId() {
        return id;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getState() {
        return state;
    }

    public String getToContactName() {
        return toContactName;
    }

    public long getCodAmount() {
        return codAmount;
    }

    public long getTotalWeight() {
        return totalWeight;
    }

    public String getCreateAt() {
        return createAt;
    }

    /**
     * Every field takes part, so a reloaded order with any change is rebound.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses exact class comparison, not instanceof, so an instance of a subclass is never equal
        // to a DeliveryResponse.
        if (o == null || getClass() != o.getClass()) return false;
        DeliveryResponse that = (DeliveryResponse) o;
        // Compares the two primitive fields first because they are cheap. The string fields use
        // Objects.equals, which treats two nulls as equal.
        return codAmount == that.codAmount
                && totalWeight == that.totalWeight
                && Objects.equals(id, that.id)
                && Objects.equals(orderCode, that.orderCode)
                && Objects.equals(state, that.state)
                && Objects.equals(toContactName, that.toContactName)
                && Objects.equals(createAt, that.createAt);
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares. Keep both lists in step when a field
        // is added.
        return Objects.hash(id, orderCode, state, toContactName, codAmount, totalWeight, createAt);
    }
}
