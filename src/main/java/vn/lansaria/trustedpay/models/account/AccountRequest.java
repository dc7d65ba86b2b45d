/*
 * Request body whose fields Gson writes under snake_case keys. Every text value except the phone
 * passes through StringUtils.safeTrim, both in the constructor and in each setter, so a value set
 * later is treated the same as one passed at creation.
 */
package vn.lansaria.trustedpay.models.account;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

public class AccountRequest {
    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("phone")
    private String phone;

    @SerializedName("profile_picture")
    private String profilePicture;

    @SerializedName("referral_code")
    private String referralCode;

    /**
     * The phone is stored exactly as given, unlike the other four values.
     */
    public AccountRequest(String firstName, String lastName, String phone, String profilePicture, String referralCode) {
        this.firstName = StringUtils.safeTrim(firstName);
        this.lastName = StringUtils.safeTrim(lastName);
        this.phone = phone;
        this.profilePicture = StringUtils.safeTrim(profilePicture);
        this.referralCode = StringUtils.safeTrim(referralCode);
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = StringUtils.safeTrim(firstName);
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = StringUtils.safeTrim(lastName);
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Not trimmed, matching the constructor.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = StringUtils.safeTrim(profilePicture);
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = StringUtils.safeTrim(referralCode);
    }
}
