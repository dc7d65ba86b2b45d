/*
 * Holds the name of the shared preferences file that the pref managers open and the keys under
 * which each cached value is stored.
 */
package vn.lansaria.trustedpay.utils.pref;

public class ConstantPref {
    /**
     * PrefBuilder.clear empties this whole file, removing every value stored under the keys below.
     */
    public static final String PREF_NAME = "trustedpay_prefs";
    public static final String KEY_ROLE = "user_role";

    public static final String KEY_ROLE_PERMISSION = "role_permission_json";

    public static final String KEY_MENU_VISIBILITY = "menu_visibility";


    public static final String KEY_METADATA = "metadata";

    public static final String KEY_BANK_LIST = "bank_list";

    public static final String KEY_PROVINCE = "province";

    public static final String KEY_DISTRICT = "district";

    public static final String KEY_WARD = "ward";
}
