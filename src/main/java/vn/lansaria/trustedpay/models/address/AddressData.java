/*
 * Holds an address as detail, ward and province, passing each value through StringUtils.safeTrim
 * whether it comes in through the constructor or a setter.
 */
package vn.lansaria.trustedpay.models.address;

import vn.lansaria.trustedpay.utils.StringUtils;

public class AddressData {
    private String detail;
    private String ward;
    private String province;

    public AddressData(String detail, String ward, String province) {
        this.detail = StringUtils.safeTrim(detail);
        this.ward = StringUtils.safeTrim(ward);
        this.province = StringUtils.safeTrim(province);
    }

    public String getDetail() {
        return detail;
    }
    public String getWard() {
        return ward;
    }
    public String getProvince() {
        return province;
    }

    public void setDetail(String detail) {
        this.detail = StringUtils.safeTrim(detail);
    }
    public void setWard(String ward) {
        this.ward = StringUtils.safeTrim(ward);
    }
    public void setProvince(String province) {
        this.province = StringUtils.safeTrim(province);
    }
}
