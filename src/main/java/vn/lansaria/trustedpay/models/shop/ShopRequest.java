/*
 * Holds a shop's name, address parts and contact details as private strings behind getters and
 * setters. Each setter passes its argument through StringUtils.safeTrim before storing it, so a
 * value read back is what that helper returns, not the raw input. If the object is filled by
 * writing fields directly, as Gson does by reflection, the setters are skipped and no trimming
 * happens. No field has @SerializedName, so any JSON keys are the Java field names.
 */
package vn.lansaria.trustedpay.models.shop;

import vn.lansaria.trustedpay.utils.StringUtils;

public class ShopRequest {

    private String name;

    private String address;

    private String ward;

    private String district;

    private String city;

    private String state;

    private String country;

    private String email;

    private String phone;

    public String getName() {
        return this.name;
    }

    /**
     * Like the other eight setters, this one stores the trimmed value; a new field should follow
     * the same pattern so that all stored values are handled alike.
     */
    public void setName(String name) {
        this.name = StringUtils.safeTrim(name);
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = StringUtils.safeTrim(address);
    }

    public String getWard() {
        return this.ward;
    }

    public void setWard(String ward) {
        this.ward = StringUtils.safeTrim(ward);
    }

    public String getDistrict() {
        return this.district;
    }

    public void setDistrict(String district) {
        this.district = StringUtils.safeTrim(district);
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = StringUtils.safeTrim(city);
    }

    public String getState() {
        return this.state;
    }

    public void setState(String state) {
        this.state = StringUtils.safeTrim(state);
    }

    public String getCountry() {
        return this.country;
    }

    public void setCountry(String country) {
        this.country = StringUtils.safeTrim(country);
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = StringUtils.safeTrim(email);
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = StringUtils.safeTrim(phone);
    }

    @Override
    public String toString() {
        // Each string is wrapped in single quotes, so a null field prints as 'null' and looks the
        // same as the literal text null.
        return "ShopRequest{" +
                "name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", ward='" + ward + '\'' +
                ", district='" + district + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", country='" + country + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
