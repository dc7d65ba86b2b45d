package vn.lansaria.trustedpay.models.device;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the response containing device details returned from the server.
 *
 * <p>This class is used to map JSON data from a server response to Java objects. It includes
 * various fields representing device details, such as model, serial number, name, and state.
 * It also provides getter and setter methods for accessing and modifying these fields, and
 * a constructor for creating instances of the class.</p>
 *
 * <p>The fields in this class include:</p>
 * <ul>
 *     <li><code>deviceModel</code> - Model of the device.</li>
 *     <li><code>deviceSerialNumber</code> - Serial number of the device.</li>
 *     <li><code>deviceName</code> - Name of the device.</li>
 *     <li><code>vaNumber</code> - Virtual Account Number associated with the device.</li>
 *     <li><code>deviceState</code> - State of the device.</li>
 *     <li><code>activationDate</code> - Date when the device was activated.</li>
 *     <li><code>qrCode</code> - QR code associated with the device.</li>
 *     <li><code>agencyName</code> - Name of the agency associated with the device.</li>
 *     <li><code>merchantName</code> - Name of the merchant associated with the device.</li>
 *     <li><code>shopName</code> - Name of the shop where the device is used.</li>
 * </ul>
 *
 * <p>Example of a JSON response that can be mapped to this class:</p>
 * <pre>
 *     {
 *      "device_model": "Device Model X",
 *      "device_serial_number": "ABC123456",
 *      "device_name": "My Device",
 *      "va_number": "VA0000000001",
 *      "device_state": "ACTIVATED",
 *      "activation_date": "2024-01-01",
 *      "qr_code": "QR1234567890",
 *      "agency_name": "Agency ABC",
 *      "merchant_name": "Merchant XYZ",
 *      "shop_name": "Shop 123"
 *     }
 * </pre>
 *
 * <p>The class provides a constructor to create an instance and getter/setter methods for
 * each field. It also overrides the <code>toString</code> method to provide a readable
 * string representation of the object.</p>
 */
public class DeviceDetailResponse {
    /**
     * Shared fields use the same keys as Device, and qr_code exists only here. No setter trims, so
     * values keep whatever whitespace they arrive or are set with.
     */
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("device_serial_number")
    private String deviceSerialNumber;
    @SerializedName("device_name")
    private String deviceName;
    @SerializedName("va_number")
    private String vaNumber;
    @SerializedName("device_state")
    private String deviceState;
    @SerializedName("activation_date")
    private String activationDate;
    @SerializedName("qr_code")
    private String qrCode;
    @SerializedName("agency_name")
    private String agencyName;
    @SerializedName("merchant_name")
    private String merchantName;
    @SerializedName("shop_name")
    private String shopName;

    /**
     * Gson uses this no-argument constructor when it builds an instance from JSON. Every field
     * starts as null, and any key missing from the response leaves its field null.
     */
    public DeviceDetailResponse() {
    }

    /**
     * All ten parameters are Strings, so swapping two arguments still compiles. The order is
     * model, serial number, name, VA number, state, activation date, QR code, agency, merchant,
     * shop.
     */
    public DeviceDetailResponse(String deviceModel, String deviceSerialNumber, String deviceName,
                                String vaNumber, String deviceState, String activationDate, String qrCode,
                                String agencyName, String merchantName, String shopName) {
        // Values are stored exactly as passed, null included, with no trimming.
        this.deviceModel = deviceModel;
        this.deviceSerialNumber = deviceSerialNumber;
        this.deviceName = deviceName;
        this.vaNumber = vaNumber;
        this.deviceState = deviceState;
        this.activationDate = activationDate;
        this.qrCode = qrCode;
        this.agencyName = agencyName;
        this.merchantName = merchantName;
        this.shopName = shopName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    /**
     * Setters store the argument unchanged, unlike the trimming setters in Device.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getVaNumber() {
        return vaNumber;
    }

    public void setVaNumber(String vaNumber) {
        this.vaNumber = vaNumber;
    }

    public String getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(String deviceState) {
        this.deviceState = deviceState;
    }

    public String getActivationDate() {
        return activationDate;
    }

    public void setActivationDate(String activationDate) {
        this.activationDate = activationDate;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getAgencyName() {
        return agencyName;
    }

    public void setAgencyName(String agencyName) {
        this.agencyName = agencyName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public String toString() {
        // Prints qrCode and every other field in full, with nulls as the text null.
        return "DeviceDetailResponse{" +
                "deviceModel='" + deviceModel + '\'' +
                ", deviceSerialNumber='" + deviceSerialNumber + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", vaNumber='" + vaNumber + '\'' +
                ", deviceState='" + deviceState + '\'' +
                ", activationDate='" + activationDate + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", agencyName='" + agencyName + '\'' +
                ", merchantName='" + merchantName + '\'' +
                ", shopName='" + shopName + '\'' +
                '}';
    }
}
