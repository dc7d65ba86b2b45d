/*
 * Joins a value's string form and a unit with a space, using 0 for null.
 */
package vn.lansaria.trustedpay.utils;

public class FormatHelper {
    public static String formatValue(Object rawValue, String unit) {
        if (rawValue == null) {
            return "0 " + unit;
        }
        return rawValue + " " + unit;
    }
}
