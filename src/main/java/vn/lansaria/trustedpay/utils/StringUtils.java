/*
 * Holds text helpers: a trim that lets null through and a builder that joins an address's detail,
 * ward name and province name with ", ".
 */
package vn.lansaria.trustedpay.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.models.address.AddressData;

public class StringUtils {
    public static String safeTrim(String value) {
        return value != null ? value.trim() : null;
    }

    public static String buildFullAddress(
            Activity activity,
            AddressData data
    ) {
        // Null or empty parts are skipped. For example, detail "12 A St" with only a province code
        // gives "12 A St, " followed by that province's name, and no parts at all gives "".
        List<String> parts = new ArrayList<>();

        if (data.getDetail() != null && !data.getDetail().isEmpty()) {
            parts.add(data.getDetail());
        }

        if (data.getWard() != null && !data.getWard().isEmpty()) {
            // Ward and province values go through Single lookups with the activity, and the
            // returned names are added as they are.
            parts.add(
                    Single.getWardNameByCode(
                            activity,
                            data.getWard()
                    )
            );
        }

        if (data.getProvince() != null && !data.getProvince().isEmpty()) {
            parts.add(
                    Single.getProvinceNameByCode(
                            activity,
                            data.getProvince()
                    )
            );
        }

        return String.join(", ", parts);
    }
}
