/*
 * Provides static factories for the Bundles passed as intent extras between screens. Each one
 * holds a fixed set of keys, some taken from Constants and some written as literals such as
 * "featureName", "TAG", "vaId" and "type", and receivers must read the same keys. Only editShop
 * reads stored state, pulling the current shop id from shared preferences through Single.
 */
package vn.lansaria.trustedpay.utils.activity.mapper;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

import vn.lansaria.trustedpay.models.employee.UserResponse;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.Single;

public class MapperUtil {
    public static Bundle notificationDeviceManageVA() {
        Bundle bundle = new Bundle();
        bundle.putString("featureName", "verifyDeviceCode");
        bundle.putString("TAG", "ManageVADeviceActivity");
        return bundle;
    }

    public static Bundle buildDeviceBankBundle(String transactionId, String accountName, String vaID, String featureName, String receivedShopName, String defaultShopName) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.transactionId, transactionId);
        bundle.putString(Constants.shopName, accountName);
        bundle.putString("vaId", vaID);
        // featureName is added only when it is non-null, so a receiver finds the key absent rather
        // than mapped to null.
        if (featureName != null) {
            bundle.putString("featureName", featureName);
        }
        // The final Constants.shopName value is receivedShopName when it is non-null, otherwise
        // defaultShopName; for example, (null, "Main") stores "Main".
        bundle.putString(Constants.shopName, (receivedShopName != null)
                ? receivedShopName
                : defaultShopName);
        return bundle;
    }

    /**
     * userResponse must be non-null; its id and email are stored as returned, nulls included.
     */
    public static Bundle updateEmployee(UserResponse userResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userResponse.getId());
        bundle.putString("email", userResponse.getEmail());
        return bundle;
    }

    public static Bundle addEmployee() {
        Bundle bundle = new Bundle();
        bundle.putString("featureName", Constants.add);
        return bundle;
    }

    public static Bundle featureName(String featureName) {
        Bundle bundle = new Bundle();
        bundle.putString("featureName", featureName);
        return bundle;
    }

    /**
     * The list is stored under "KEY_SELECTED_EMAILS" and must be read back with getStringArrayList
     * under the same key.
     */
    public static Bundle internalNotification(String notificationChannelId, ArrayList<String> emailsFromLocalString) {
        Bundle bundle = new Bundle();
        bundle.putString("notificationChannelId", notificationChannelId);
        bundle.putStringArrayList("KEY_SELECTED_EMAILS", emailsFromLocalString);
        return bundle;
    }

    /**
     * This bundle and verifySuccess put true under a fixed key, and a receiver calling getBoolean
     * on a bundle without that key gets false.
     */
    public static Bundle needCreate() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("need_recreate", true);
        return bundle;
    }

    public static Bundle verifySuccess() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("verify_success", true);
        return bundle;
    }

    /**
     * authType must be non-null because it is lower-cased, so "OTP" is stored as "otp"; bankName
     * is added only when it is non-null.
     */
    public static Bundle shareVaNotification(String bankName, String confirmId, String vaId, String authType) {
        Bundle bundle = new Bundle();
        bundle.putString("featureName", "verifyNotification");
        if (bankName != null) {
            bundle.putString("bankName", bankName);
        }
        bundle.putString("confirmId", confirmId);
        bundle.putString("vaId", vaId);
        bundle.putString("type", authType.toLowerCase());
        return bundle;
    }

    public static Bundle linkBankAccount(String bankName) {
        Bundle bundle = new Bundle();
        bundle.putString("bankName", bankName);
        return bundle;
    }

    /**
     * Stores isName under the key given by name, so the value can be true or false.
     */
    public static Bundle setIntentTrue(String name, boolean isName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(name, isName);
        return bundle;
    }

    /**
     * Pairs the edit feature flag with the shop id stored under "x-context-id", read through
     * Single.
     */
    public static Bundle editShop(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.feature, Constants.edit);
        bundle.putString(Constants.shopId, Single.getFromSharedPreferences(context, "x-context-id"));
        return bundle;
    }

    /**
     * shop must be non-null; its name, id and address are read directly from it.
     */
    public static Bundle createShopBundle(ShopDetail shop) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.name, shop.getName());
        bundle.putString(Constants.shopId, shop.getId());
        bundle.putString(Constants.address, shop.getAddress());
        return bundle;
    }

    /**
     * Uses the same keys as editShop plus TAG, but takes the shop id from the caller instead of
     * shared preferences.
     */
    public static Bundle editShopBundle(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString("TAG", "ManagerBranchDetailStoreActivity");
        bundle.putString(Constants.feature, Constants.edit);
        bundle.putString(Constants.shopId, shopId);
        return bundle;
    }

    public static Bundle shopId(String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.shopId, shopId);
        return bundle;
    }

    public static Bundle tagIntent(String activityName) {
        Bundle bundle = new Bundle();
        bundle.putString("TAG", activityName);
        return bundle;
    }

    /**
     * All four values are stored under Constants keys, nulls included.
     */
    public static Bundle editAccountBundle(String firstname,
                                           String lastname,
                                           String email,
                                           String phone) {
        Bundle bundle = new Bundle();
        bundle.putString(Constants.firstname, firstname);
        bundle.putString(Constants.lastname, lastname);
        bundle.putString(Constants.email, email);
        bundle.putString(Constants.phone, phone);
        return bundle;
    }

    /**
     * virtualAccountResponse must be non-null. Its authorization type is added lower-cased only
     * when present, so "SMS" becomes "sms" and null leaves out the "type" key. The request goes in
     * through putSerializable, which requires BankAccountPrefixRequest to implement Serializable.
     */
    public static Bundle createLinkedBankBundle(String bankName, String phone, String confirmID, BankAccountPrefixRequest bankAccountTypeRequest, VirtualAccountResponse virtualAccountResponse) {
        Bundle bundle = new Bundle();
        bundle.putString("bankName", bankName);
        bundle.putString("phone", phone);
        bundle.putString("confirmId", confirmID);
        bundle.putString("featureName", "linkedBank");
        bundle.putSerializable("request_linked_bank", bankAccountTypeRequest);
        if (virtualAccountResponse.getAuthorizationType() != null)
            bundle.putString("type", virtualAccountResponse.getAuthorizationType().toLowerCase());
        return bundle;
    }
}
