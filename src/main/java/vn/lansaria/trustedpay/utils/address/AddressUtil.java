/*
 * Matches free-text addresses and province codes against the province and ward lists cached by
 * AddressPrefManager. Both lookups return the first match in cache order.
 */
package vn.lansaria.trustedpay.utils.address;

import android.content.Context;

import java.text.Normalizer;
import java.util.List;

import vn.lansaria.trustedpay.models.address.ProvinceResponse;
import vn.lansaria.trustedpay.models.address.WardResponse;
import vn.lansaria.trustedpay.utils.pref.AddressPrefManager;

public class AddressUtil {

    /**
     * Chuẩn hóa chuỗi
     */
    private static String normalizeString(String input) {
        if (input == null) return "";
        return Normalizer.normalize(input.trim(), Normalizer.Form.NFD)
                .replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .toLowerCase();
    }

    /**
     * Lấy mã tỉnh/thành phố phù hợp nhất với địa chỉ đầy đủ
     */
    public static String getProvinceCodeByFullAddress(Context context, String fullAddressString) {
        List<ProvinceResponse> provinceList = AddressPrefManager.getProvinces(context);
        if (provinceList == null || provinceList.isEmpty()) return null;

        String normalizedAddress = normalizeString(fullAddressString);
        if (normalizedAddress.isEmpty()) {
            return provinceList.get(0).getCode();
        }

        for (ProvinceResponse province : provinceList) {
            String normalizedProvinceName = normalizeString(province.getName());
            if (!normalizedProvinceName.isEmpty() && normalizedAddress.contains(normalizedProvinceName)) {
                return province.getCode();
            }
        }
        return provinceList.get(0).getCode();
    }

    /**
     * Lấy phường/xã đầu tiên trong danh sách theo mã tỉnh
     */
    public static WardResponse getFirstWardByProvinceCode(Context context, String provinceCode) {
        if (provinceCode == null) return null;

        List<WardResponse> wardList = AddressPrefManager.getWards(context);
        for (WardResponse ward : wardList) {
            if (ward.getProvinceCode() != null &&
                    provinceCode.equalsIgnoreCase(ward.getProvinceCode())) {
                return ward;
            }
        }
        return null;
    }
}
