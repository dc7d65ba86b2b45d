/*
 * Maps error code strings to Android string resources whose localized text getMessage resolves.
 * Each constant pairs a code with a resource id; findByCode turns a code into its constant or
 * null, while getMessageByCode goes straight to the text and falls back to UNKNOWN. Both scan
 * values() in declaration order, and since every code is unique, the first match is the only
 * match.
 */
package vn.lansaria.trustedpay.network;

import android.content.Context;

import vn.lansaria.trustedpay.R;

public enum Wso2Error {
    E400("400", R.string.wso2_400),
    E401("401", R.string.wso2_401),
    E403("403", R.string.wso2_403),
    E404("404", R.string.wso2_404),
    E422("422", R.string.wso2_422),
    E429("429", R.string.wso2_429),
    E500("500", R.string.wso2_500),
    E503("503", R.string.wso2_503),
    E303001("303001", R.string.wso2_303001),

    E900900("900900", R.string.wso2_900900),
    E900901("900901", R.string.wso2_900901),
    E900902("900902", R.string.wso2_900902),
    E900903("900903", R.string.wso2_900903),
    E900904("900904", R.string.wso2_900904),
    E900905("900905", R.string.wso2_900905),
    E900906("900906", R.string.wso2_900906),
    E900907("900907", R.string.wso2_900907),
    E900908("900908", R.string.wso2_900908),
    E900909("900909", R.string.wso2_900909),
    E900910("900910", R.string.wso2_900910),
    E900911("900911", R.string.wso2_900911),
    E900912("900912", R.string.wso2_900912),
    E900913("900913", R.string.wso2_900913),
    E900914("900914", R.string.wso2_900914),
    E900915("900915", R.string.wso2_900915),
    E900916("900916", R.string.wso2_900916),

    E900800("900800", R.string.wso2_900800),
    E900801("900801", R.string.wso2_900801),
    E900802("900802", R.string.wso2_900802),
    E900803("900803", R.string.wso2_900803),
    E900804("900804", R.string.wso2_900804),
    E900805("900805", R.string.wso2_900805),
    E900806("900806", R.string.wso2_900806),
    E900807("900807", R.string.wso2_900807),
    E900808("900808", R.string.wso2_900808),

    E100500("100500", R.string.wso2_100500),
    E100501("100501", R.string.wso2_100501),
    E100502("100502", R.string.wso2_100502),
    E100503("100503", R.string.wso2_100503),
    E100504("100504", R.string.wso2_100504),

    E100400("100400", R.string.wso2_100400),
    E100401("100401", R.string.wso2_100401),
    E100403("100403", R.string.wso2_100403),
    E100404("100404", R.string.wso2_100404),
    E100405("100405", R.string.wso2_100405),
    E100406("100406", R.string.wso2_100406),

    E101500("101500", R.string.wso2_101500),
    E101501("101501", R.string.wso2_101501),
    E101502("101502", R.string.wso2_101502),

    E900422("900422", R.string.wso2_900422),
    E900424("900424", R.string.wso2_900424),

    E700700("700700", R.string.wso2_700700),
    E102511("102511", R.string.wso2_102511),

    /**
     * UNKNOWN reuses the message resource of E102511, so both show the same text; getMessageByCode
     * returns it for any code that no constant matches.
     */
    UNKNOWN(
            "",
            R.string.wso2_102511);

    private final String code;
    /**
     * Only the resource id is kept; the text is looked up through the Context on each getMessage
     * call, so it follows that Context's current language.
     */
    private final int stringResId;

    Wso2Error(String code, int messageId) {
        this.code = code;
        stringResId = messageId;
    }

    public String getCode() {
        return this.code;
    }

    public String getMessage(Context context) {
        return context.getString(this.stringResId);
    }

    /**
     * Returns null for an unknown code, and also for a null code, since String.equals(null) is
     * false for every constant's code; callers must check the result before using it.
     */
    public static Wso2Error findByCode(String code) {
        for (Wso2Error e : values()) {
            if (e.getCode().equals(code)) {
                return e;
            }
        }
        return null; // Not found
    }

    /**
     * Never returns null: for example "900901" yields the wso2_900901 text, while "999" or null
     * matches nothing and yields UNKNOWN's text.
     */
    public static String getMessageByCode(Context context, String code) {
        for (Wso2Error e : values()) {
            if (e.getCode().equals(code)) {
                return e.getMessage(context);
            }
        }
        return UNKNOWN.getMessage(context); // Not found
    }
}
