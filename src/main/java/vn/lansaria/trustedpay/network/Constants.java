package vn.lansaria.trustedpay.network;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App-wide constants: language codes, paging and debounce defaults, and the keys of intent extras
 * and preferences that screens pass to each other.
 */
public class Constants {
    //region language
    public static final String EN = "en";
    public static final String VI = "vi";
    //endregion

    public static final String ANDROID = "ANDROID";
    public static final int RECORD_PAGE_DEFAULT = 10;
    public static final int DELAY_500 = 500;

    //region dialogs
    public static final String SELECT_SHOP = "SELECT_SHOP";
    public static final String SELECT_DETAIL_ACCOUNT = "SELECT_DETAIL_ACCOUNT";
    //endregion

    //region intent extras
    public static final String shopId = "shopId";
    public static final String shopName = "shopName";
    public static final String transactionId = "transactionId";
    public static final String name = "name";
    public static final String address = "address";
    public static final String firstname = "firstname";
    public static final String lastname = "lastname";
    public static final String email = "email";
    public static final String phone = "phone";
    public static final String feature = "feature";
    public static final String add = "add";
    public static final String edit = "edit";
    //endregion

    /**
     * Preference key of the bank picked for opening an account; NfcInformationActivity reads it.
     */
    public static final String bankName = "bank-name";

    /**
     * The installed version name, or "" when the package manager does not know it.
     */
    public static String getAppVersionInfo(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
