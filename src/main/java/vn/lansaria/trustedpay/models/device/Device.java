package vn.lansaria.trustedpay.models.device;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * Represents a device with various attributes such as ID, model, activation date,
 * and associated agency, merchant, and shop information.
 *
 * <p>This class is used to map the JSON data received from the server to Java objects.
 * It includes getters and setters for all fields, as well as methods to generate
 * a string representation of the object and to check for equality.</p>
 *
 * <p>The device attributes include:</p>
 * <ul>
 *     <li><code>vaNumber</code> - Virtual Account Number.</li>
 *     <li><code>deviceId</code> - Unique identifier for the device.</li>
 *     <li><code>deviceModel</code> - Model of the device.</li>
 *     <li><code>deviceName</code> - Name of the device.</li>
 *     <li><code>activationDate</code> - Date when the device was activated.</li>
 *     <li><code>agencyId</code> - Identifier for the agency associated with the device.</li>
 *     <li><code>agencyName</code> - Name of the agency associated with the device.</li>
 *     <li><code>merchantId</code> - Identifier for the merchant associated with the device.</li>
 *     <li><code>merchantName</code> - Name of the merchant associated with the device.</li>
 *     <li><code>shopId</code> - Identifier for the shop where the device is used.</li>
 *     <li><code>shopName</code> - Name of the shop where the device is used.</li>
 *     <li><code>deviceState</code> - State of the device.</li>
 *     <li><code>deviceSerialNumber</code> - Serial number of the device.</li>
 * </ul>
 *
 * <p>The <code>setDeviceId</code>, <code>setDeviceModel</code>,
 * <code>setDeviceName</code>, <code>setActivationDate</code>, <code>setAgencyId</code>,
 * <code>setAgencyName</code>, <code>setMerchantId</code>, <code>setMerchantName</code>,
 * <code>setShopId</code>, <code>setShopName</code> and <code>setDeviceState</code>
 * methods ensure that the input strings are safely trimmed
 * using <code>StringUtils.safeTrim</code>.</p>
 *
 * <p>Example of a JSON representation of the class:</p>
 * <pre>
 *     {
 *      "va_number": "VA0000000001",
 *      "device_id": "device-0001",
 *      "device_model": "Model X",
 *      "device_name": "Counter Device",
 *      "activation_date": "2024-01-01T00:00:00Z",
 *      "agency_id": "agency-0001",
 *      "agency_name": "Sample Agency",
 *      "merchant_id": "merchant-0001",
 *      "merchant_name": "Merchant Test",
 *      "shop_id": "shop-0001",
 *      "shop_name": "Test Shop 01",
 *      "device_state": "ACTIVATED",
 *      "device_serial_number": "SN0000000001"
 *     }
 * </pre>
 *
 * <p>The class includes the following methods:</p>
 * <ul>
 *     <li><code>toString()</code> - Returns a string representation of the object, including
 *     all its field values in a readable format.</li>
 *     <li><code>equals(Object obj)</code> - Compares this object to another to check for equality.
 *     It uses <code>Objects.equals</code> to compare each field and returns true if all fields are equal.</li>
 * </ul>
 */
public class Device {
    /**
     * Gson reads and writes these fields directly by reflection, so each JSON key comes from its
     * annotation and the setters below are bypassed. Values parsed from a response keep whatever
     * surrounding whitespace the server sent.
     */
    @SerializedName("va_number")
    private String vaNumber;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("activation_date")
    private String activationDate;

    @SerializedName("agency_id")
    private String agencyId;

    @SerializedName("agency_name")
    private String agencyName;

    @SerializedName("merchant_id")
    private String merchantId;

    @SerializedName("merchant_name")
    private String merchantName;

    @SerializedName("shop_id")
    private String shopId;

    @SerializedName("shop_name")
    private String shopName;

    @SerializedName("device_state")
    private String deviceState;

    @SerializedName("device_serial_number")
    private String deviceSerialNumber;

    public String getVaNumber() {
        return vaNumber;
    }

    public void setVaNumber(String vaNumber) {
        // Stored as given, without the trim that most other text setters here apply.
        this.vaNumber = vaNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // Trimming happens only on this path. A value set here and the same value parsed from JSON
        // can differ by whitespace, and then they fail equals.
        this.deviceId = StringUtils.safeTrim(deviceId);
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = StringUtils.safeTrim(deviceModel);
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = StringUtils.safeTrim(deviceName);
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = StringUtils.safeTrim(activationDate);
    }

    public String getAgencyId() {
        return agencyId;
    }

    public void setAgencyId(String agencyId) {
        this.agencyId = StringUtils.safeTrim(agencyId);
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = StringUtils.safeTrim(agencyName);
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = StringUtils.safeTrim(merchantId);
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = StringUtils.safeTrim(merchantName);
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = StringUtils.safeTrim(shopId);
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = StringUtils.safeTrim(shopName);
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = StringUtils.safeTrim(deviceState);
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        // Stored as given, like vaNumber, so the serial number keeps any spaces it arrives with.
        this.deviceSerialNumber = deviceSerialNumber;
    }

    @Override
    public String toString() {
        // Prints every field, with nulls as the text null. vaNumber comes last although it is
        // declared first.
        return "Device{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", activationDate='" + activationDate + '\'' +
                ", agencyId='" + agencyId + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", deviceState='" + deviceState + '\'' +
                ", deviceSerialNumber='" + deviceSerialNumber + '\'' +
                ", vaNumber='" + vaNumber + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        // When both sides are the same reference, the thirteen field comparisons are skipped.
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // Device, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;
        Device device = (Device) o;
        // This is a negated OR of mismatches, so it is true only when all thirteen fields match.
        // Objects.equals treats two nulls as equal and a null against a value as different, so no
        // field comparison throws. The comparison is exact and case-sensitive.
        return !(!Objects.equals(deviceId, device.deviceId) || !Objects.equals(deviceModel, device.deviceModel)
                || !Objects.equals(deviceName, device.deviceName)
                || !Objects.equals(activationDate, device.activationDate)
                || !Objects.equals(agencyId, device.agencyId)
                || !Objects.equals(agencyName, device.agencyName)
                || !Objects.equals(merchantId, device.merchantId)
                || !Objects.equals(merchantName, device.merchantName)
                || !Objects.equals(shopId, device.shopId)
                || !Objects.equals(shopName, device.shopName)
                || !Objects.equals(deviceState, device.deviceState)
                || !Objects.equals(deviceSerialNumber, device.deviceSerialNumber)
                || !Objects.equals(vaNumber, device.vaNumber));
    }

}
