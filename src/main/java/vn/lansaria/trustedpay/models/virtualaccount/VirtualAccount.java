/*
 * Holds one virtual account as Gson reads it from JSON: its ids and number, the linked bank
 * account, shop and device ids and names, contact fields such as identity number, email, phone and
 * full address, and a QR code. Unlike the request models, its setters store values exactly as
 * given, with no safeTrim step. Identity rests on vaId alone, because equals and hashCode both use
 * only that field. As a result, sets and maps treat two records with the same vaId as one account
 * even when their other fields differ.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class VirtualAccount {
    @SerializedName("va_id")
    private String vaId;

    @SerializedName("va_number")
    private String vaNumber;

    @SerializedName("bank_account_number")
    private String bankAccountNumber;


    @SerializedName("bank_account_name")
    private String bankAccountName;

    @SerializedName("registration_date")
    private String registrationDate;

    @SerializedName("shop_id")
    private String shopId;

    @SerializedName("shop_name")
    private String shopName;

    @SerializedName("qr_code")
    private String qrCode;

    @SerializedName("bank_account_type")
    private String bankAccountType;

    /**
     * A primitive boolean, so a response without can_set_qr_to_device reads as false.
     */
    @SerializedName("can_set_qr_to_device")
    private boolean canSetQrToDevice;
    @SerializedName("va_state")
    private String vaState;

    @SerializedName("bank_name")
    private String bankName;

    @SerializedName("va_name")
    private String vaName;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_name")
    private String deviceName;

    @SerializedName("identity_number")
    private String identityNumber;
    @SerializedName("email")
    private String email;

    @SerializedName("phone")
    private String phone;

    @SerializedName("full_address")
    private String fullAddress;

    public String getVaId() {
        return vaId;
    }

    /**
     * Changing vaId on an instance already held in a HashSet or as a HashMap key changes its hash,
     * and lookups for it then fail, so set it before storing the instance.
     */
    public void setVaId(String vaId) {
        this.vaId = vaId;
    }

    public String getVaNumber() {
        return vaNumber;
    }

    public void setVaNumber(String vaNumber) {
        this.vaNumber = vaNumber;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public void setBankAccountNumber(String bankAccountNumber) {
        this.bankAccountNumber = bankAccountNumber;
    }

    public String getBankAccountName() {
        return bankAccountName;
    }

    public void setBankAccountName(String bankAccountName) {
        this.bankAccountName = bankAccountName;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getVaState() {
        return vaState;
    }

    public void setVaState(String vaState) {
        this.vaState = vaState;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getVaName() {
        return vaName;
    }

    public void setVaName(String vaName) {
        this.vaName = vaName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public boolean isCanSetQrToDevice() {
        return canSetQrToDevice;
    }

    public void setCanSetQrToDevice(boolean canSetQrToDevice) {
        this.canSetQrToDevice = canSetQrToDevice;
    }

    /**
     * Writes every field, including identity number, email, phone and address, into one string,
     * with each String value in single quotes. A null field prints as vaId='null', which looks the
     * same as the literal text null.
     */
    @Override
    public String toString() {
        return "VirtualAccount{" +
                "vaId='" + vaId + '\'' +
                ", vaNumber='" + vaNumber + '\'' +
                ", bankAccountNumber='" + bankAccountNumber + '\'' +
                ", bankAccountName='" + bankAccountName + '\'' +
                ", registrationDate='" + registrationDate + '\'' +
                ", shopId='" + shopId + '\'' +
                ", shopName='" + shopName + '\'' +
                ", bankAccountType='" + bankAccountType + '\'' +
                ", vaState='" + vaState + '\'' +
                ", bankName='" + bankName + '\'' +
                ", vaName='" + vaName + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", identityNumber='" + identityNumber + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", fullAddress='" + fullAddress + '\'' +
                ", qrCode='" + qrCode + '\'' +
                ", canSetQrToDevice=" + canSetQrToDevice +
                '}';
    }

    /**
     * Compares only vaId, so a fresh copy of an account with an updated vaState or qrCode still
     * equals the old one; code that needs to notice such changes must compare the fields itself.
     */
    @Override
    public boolean equals(Object o) {
        // A same-reference check returns true before any field is read.
        if (this == o) return true;
        // instanceof also rejects null and lets a subclass instance equal a VirtualAccount with
        // the same vaId.
        if (!(o instanceof VirtualAccount)) return false;
        VirtualAccount that = (VirtualAccount) o;
        // Objects.equals treats two null ids as equal, so any two accounts that both lack va_id
        // count as the same account.
        return Objects.equals(vaId, that.vaId);
    }

    @Override
    public int hashCode() {
        // Hashes only vaId so that equal objects share a hash; a null vaId always hashes to the
        // same value, so every id-less account lands in one bucket.
        return Objects.hash(vaId);
    }
}
