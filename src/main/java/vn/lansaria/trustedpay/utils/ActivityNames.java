/*
 * Gathers public String constants in three groups: three activity names first, then fragments,
 * then more activities. Most values spell out their own identifier in camel case, for example
 * HOME_SHOP_FRAGMENT holds "HomeShopFragment". Nothing here links a value to a class, so a renamed
 * class leaves its string unchanged.
 */
package vn.lansaria.trustedpay.utils;

public class ActivityNames {
    /**
     * As plain Strings, these match only when a caller compares the exact spelling and case.
     */
    public static final String LOGIN_ACTIVITY = "LoginActivity";
    public static final String MERCHANT_ADD_ACTIVITY = "MerchantAddActivity";
    public static final String SPLASH_ACTIVITY = "SplashActivity";

    //Fragment
    public static final String HOME_FRAGMENT = "HomeFragment";
    public static final String ACCOUNT_FRAGMENT = "AccountFragment";
    public static final String SCAN_QR_FRAGMENT = "ScanQrFragment";
    public static final String NOTIFICATION_FRAGMENT = "NotificationFragment";
    public static final String DELIVERY_FRAGMENT = "DeliveryFragment";
    public static final String DEVICE_FRAGMENT = "DeviceFragment";
    public static final String SETTING_FRAGMENT = "SettingFragment";
    public static final String EMPLOYEES_FRAGMENT = "EmployeesFragment";
    public static final String SETTING_SHOP_FRAGMENT = "SettingShopFragment";
    public static final String HOME_SHOP_FRAGMENT = "HomeShopFragment";

    //Activity
    public static final String MERCHANT_DETAIL_ACTIVITY = "MerchantDetailActivity";
    public static final String HOME_DETAIL_ACTIVITY= "HomeDetailActivity";
    public static final String MANAGE_DEVICE_ACTIVITY = "ManageDeviceActivity";
    public static final String MANAGE_VA_DEVICE_ACTIVITY = "ManageVADeviceActivity";
    public static final String ADD_SHOP_ACTIVITY = "AddShopActivity";
    public static final String LINK_BANK_DETAIL_ACTIVITY = "LinkBankDetailActivity";
    public static final String MANGER_BRANCH_ACTIVITY = "MangerBranchActivity";
    /**
     * This constant and the two below leave the Activity suffix out of their names, while their
     * values still end in "Activity".
     */
    public static final String MANAGER_BANK_ACCOUNT = "ManagerBankAccountActivity";
    public static final String MANAGER_BRANCH_DETAIL_STORE = "ManagerBranchDetailStoreActivity";
    public static final String MANAGER_EMPLOYEE = "ManagerEmployeeActivity";

}
