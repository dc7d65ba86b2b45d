/*
 * Wraps one tax code that Gson reads and writes under the key tax_code; unlike ShopRequest, the
 * setter stores its argument untrimmed.
 */
package vn.lansaria.trustedpay.models.taxcode;

import com.google.gson.annotations.SerializedName;

public class TaxCodeRequest {

    @SerializedName("tax_code")
    String taxCode;

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

}
