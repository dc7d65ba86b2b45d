package vn.lansaria.trustedpay.models.taxcode;

import com.google.gson.annotations.SerializedName;

/**
 * The business registered under a tax code: the company name and its representative.
 */
public class BusinessInfoResponse {
    @SerializedName("company_name")
    private String companyName;

    @SerializedName("representative_name")
    private String representativeName;

    public String getCompanyName() {
        return companyName;
    }

    public String getRepresentativeName() {
        return representativeName;
    }
}
