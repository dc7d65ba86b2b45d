/*
 * Holds the fields of a merchant create-or-update request as a plain bean that Gson maps to and
 * from snake_case JSON keys through @SerializedName. Callers fill it through setters: fourteen of
 * the fifteen String fields pass their input through StringUtils.safeTrim before storing, while
 * logoUrl, the activityDescription list and the nested MerchantConfiguration are stored exactly as
 * passed. Getters return the stored values unchanged, so any trimming happens only at set time.
 * toString joins every field into one line and uses MerchantConfiguration's own toString for the
 * nested settings.
 */
package vn.lansaria.trustedpay.models.merchant;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * Represents a request to create or update a merchant, containing all the necessary details.
 *
 * <p>This class is used to define the data structure for merchant creation or update requests.
 * It encapsulates various fields such as merchant name, business type, contact information, and configuration settings.
 * The class includes methods for getting and setting these fields; most text setters trim their input.</p>
 *
 * <p>Example usage:</p>
 * <pre>
 *     MerchantRequest request = new MerchantRequest();
 *     request.setName("Merchant Name");
 *     request.setBusinessType("Retail");
 *     request.setEmail("contact@merchant.example");
 *     String name = request.getName();
 * </pre>
 *
 * <p>Note: The JSON serialized names are used for fields to map them correctly to the backend API.</p>
 */
public class MerchantRequest {
    /**
     * Gson fills fields directly by reflection when reading JSON, so values that arrive from the
     * server do not go through the safeTrim setters below.
     */
    @SerializedName("name")
    private String name;

    @SerializedName("business_type")
    private String businessType;

    @SerializedName("tax_code")
    private String taxCode;

    @SerializedName("owner_name")
    private String ownerName;

    @SerializedName("identity_number")
    private String identityNumber;

    /**
     * Kept as a String: the setter only trims it and does no date parsing or format check, so
     * whatever text the caller supplies is sent as is.
     */
    @SerializedName("operation_date")
    private String operationDate;

    @SerializedName("address")
    private String address;

    @SerializedName("ward")
    private String ward;

    @SerializedName("district")
    private String district;

    @SerializedName("city")
    private String city;

    @SerializedName("country")
    private String country;

    @SerializedName("phone")
    private String phone;

    @SerializedName("email")
    private String email;

    @SerializedName("website")
    private String website;

    @SerializedName("logo_url")
    private String logoUrl;

    /**
     * Serialized as a JSON array of strings; the list may be null when nothing has been set.
     */
    @SerializedName("activity_description")
    private List<String> activityDescription;

    @SerializedName("configuration")
    private MerchantConfiguration configuration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        // Stores the result of StringUtils.safeTrim rather than the raw argument, so getName
        // returns that result; the other trimming setters in this class follow the same pattern.
        this.name = StringUtils.safeTrim(name);
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = StringUtils.safeTrim(taxCode);
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = StringUtils.safeTrim(ownerName);
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = StringUtils.safeTrim(identityNumber);
    }

    public String getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = StringUtils.safeTrim(operationDate);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = StringUtils.safeTrim(address);
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = StringUtils.safeTrim(businessType);
    }

    public String getWard() {
        return ward;
    }

    public void setWard(String ward) {
        this.ward = StringUtils.safeTrim(ward);
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = StringUtils.safeTrim(district);
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = StringUtils.safeTrim(city);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = StringUtils.safeTrim(country);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = StringUtils.safeTrim(phone);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = StringUtils.safeTrim(email);
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = StringUtils.safeTrim(website);
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        // Unlike the neighbouring text setters, this one stores the argument without calling
        // safeTrim.
        this.logoUrl = logoUrl;
    }

    public List<String> getActivityDescription() {
        return activityDescription;
    }

    public void setActivityDescription(List<String> activityDescription) {
        // Stores the caller's list reference, not a copy, so later changes the caller makes to
        // that list also show up in this request and in its JSON.
        this.activityDescription = activityDescription;
    }

    public MerchantConfiguration getConfiguration() {
        return configuration;
    }

    public void setConfiguration(MerchantConfiguration configuration) {
        // Stores the reference as given; changing the MerchantConfiguration object afterwards
        // changes what this request serializes.
        this.configuration = configuration;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order. activityDescription is printed with
        // List.toString, for example [a, b], and configuration is wrapped in single quotes around
        // its own toString, so an unset configuration prints as 'null'.
        return "MerchantResponse{" +
                "name='" + name + '\'' +
                ", businessType='" + businessType + '\'' +
                ", taxCode='" + taxCode + '\'' +
                ", ownerName='" + ownerName + '\'' +
                ", identityNumber='" + identityNumber + '\'' +
                ", operationDate='" + operationDate + '\'' +
                ", address='" + address + '\'' +
                ", ward='" + ward + '\'' +
                ", district='" + district + '\'' +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                ", website='" + website + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", activityDescription=" + activityDescription +
                ", configuration='" + configuration + '\'' +
                '}';
    }
}
