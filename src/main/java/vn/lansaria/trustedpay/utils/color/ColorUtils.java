/*
 * Holds one mutable static hex color string, BRANCH, for shared use.
 */
package vn.lansaria.trustedpay.utils.color;

public class ColorUtils {
    public static String BRANCH = "#565ADD";
}
