/*
 * Decides which account context a signed-in user works under, using role values in shared
 * preferences and the role lists from a server response. getValidMerchantContext first looks for
 * the context saved for an email in AccountStorage. It keeps that context only if its merchant or
 * shop id still appears in the response. Otherwise it falls back to the first merchant, then the
 * first shop, and saves that choice. saveContextAndSwitchRole then stores the chosen context and
 * asks the UserViewModel to switch role, so it needs a non-null context from that earlier step.
 */
package vn.lansaria.trustedpay.utils.role;

import android.content.Context;
import android.util.Log;

import vn.lansaria.trustedpay.models.account.AuthResponseAccountRole;
import vn.lansaria.trustedpay.models.account.SwitchRoleRequest;
import vn.lansaria.trustedpay.models.localstore.AccountInfo;
import vn.lansaria.trustedpay.models.merchant.Merchant;
import vn.lansaria.trustedpay.models.merchant.MerchantContext;
import vn.lansaria.trustedpay.models.shop.Shop;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.storage.AccountStorage;
import vn.lansaria.trustedpay.viewmodel.UserViewModel;

public class RoleUtil {
    public static boolean isShopManager(Context context) {
        String typeShopUser = Single.getFromSharedPreferences(context, "SHOP_ROLE");
        // True only when the stored "SHOP_ROLE" value is exactly "SHOP_MANAGER". A missing value
        // yields false.
        return typeShopUser != null && typeShopUser.equals("SHOP_MANAGER");
    }
    public static boolean isBusinessMerchant(Context context){
        String mechantBusinessType = Single.getFromSharedPreferences(context, "TYPE_MERCHANT");
        String role = Single.getFromSharedPreferences(context, "role");

        // Needs both the "BUSINESS" type under "TYPE_MERCHANT" and the "MERCHANT" role. Putting
        // the constant first in each equals call makes a missing value give false instead of
        // throwing.
        return "BUSINESS".equals(mechantBusinessType) && "MERCHANT".equals(role);
    }
    public static boolean isBusinessShop(Context context){
        // Same check as isBusinessMerchant, but the type comes from "merchant_business_type" and
        // the role must be "SHOP".
        String mechantBusinessType = Single.getFromSharedPreferences(context, "merchant_business_type");
        String role = Single.getFromSharedPreferences(context, "role");

        return "BUSINESS".equals(mechantBusinessType) && "SHOP".equals(role);
    }
    public static boolean isPersonalMerchant(Context context){
        String merchantBusinessType1 = Single.getFromSharedPreferences(context, "TYPE_MERCHANT");
        String merchantBusinessType2 = Single.getFromSharedPreferences(context, "merchant_business_type");

        // Either preference key may hold the type, so both are checked. The role is not consulted
        // here.
        return "PERSONAL".equals(merchantBusinessType1) || "PERSONAL".equals(merchantBusinessType2);
    }

    // Kiểm tra xem authResponse có chứa thông tin hợp lệ hay không
    public static boolean hasValidRoles(AuthResponseAccountRole authRoles) {
        // Valid when at least one of the agency, merchant or shop lists is non-null and non-empty.
        boolean hasValidRoles = (authRoles.getAgencies() != null && !authRoles.getAgencies().isEmpty()) ||
                (authRoles.getMerchants() != null && !authRoles.getMerchants().isEmpty()) ||
                (authRoles.getShops() != null && !authRoles.getShops().isEmpty());

        // Overrides the result when the merchant list is null and there is exactly one shop. If
        // that shop's state is not "ACTIVE" (case ignored), the roles count as invalid even if
        // agencies exist. Example: merchants null and shops holding one entry with state "locked"
        // gives false.
        if (authRoles.getMerchants() == null && authRoles.getShops() != null && authRoles.getShops().size() == 1) {
            if (!"ACTIVE".equalsIgnoreCase(authRoles.getShops().get(0).getState())) {
                hasValidRoles = false;
            }
        }
        return hasValidRoles;
    }

    public static MerchantContext getValidMerchantContext(Context context, AuthResponseAccountRole authRoles, String email) {
        AccountInfo savedAccount = AccountStorage.getAccountInfoByEmail(context, email);
        // A saved context is reused only if its id is still present in the current response, so a
        // stale saved id falls through to the default.
        MerchantContext validContext = findSavedContext(savedAccount, authRoles);

            if (validContext == null) {
                validContext = getFirstMerchantContext(authRoles);
                if (validContext != null) {
                    // Saves the fallback so the next login with this email finds it as the saved
                    // context.
                    AccountStorage.saveAccount(context, email, validContext.getContextId(), validContext.getContextType(), validContext.getRole());
                }
            }

        return validContext;
    }

    private static MerchantContext findSavedContext(AccountInfo savedAccount, AuthResponseAccountRole authRoles) {
        if (savedAccount == null) return null;

        // The saved type chooses which list to search. Any other type, including null, means there
        // is no saved context.
        if ("MERCHANT".equals(savedAccount.getType())) {
            return findMerchantContext(savedAccount, authRoles);
        } else if ("SHOP".equals(savedAccount.getType())) {
            return findShopContext(savedAccount, authRoles);
        }
        return null;
    }

    private static MerchantContext findMerchantContext(AccountInfo savedAccount, AuthResponseAccountRole authRoles) {
        if (authRoles.getMerchants() == null) return null;

        for (Merchant merchant : authRoles.getMerchants()) {
            // The first merchant whose info id equals the saved context id wins, and that id fills
            // both id arguments of MerchantContext.
            if (merchant.getMerchantInfo().getId().equals(savedAccount.getContextId())) {
                return new MerchantContext(merchant.getMerchantInfo().getId(), merchant.getMerchantInfo().getId(), "MERCHANT", merchant.getRole());
            }
        }
        return null;
    }

    private static MerchantContext findShopContext(AccountInfo savedAccount, AuthResponseAccountRole authRoles) {
        if (authRoles.getShops() == null) return null;

        for (Shop shop : authRoles.getShops()) {
            if (shop.getShopInfo().getId().equals(savedAccount.getContextId())) {
                return new MerchantContext(shop.getShopInfo().getId(), shop.getShopInfo().getId(), "SHOP", shop.getRole());
            }
        }
        return null;
    }

    public static MerchantContext getFirstMerchantContext(AuthResponseAccountRole authResponse) {
        if (authResponse == null) return null;

        // Kiểm tra danh sách Merchant
        if (authResponse.getMerchants() != null && !authResponse.getMerchants().isEmpty()) {
            Merchant merchant = authResponse.getMerchants().get(0);
            return new MerchantContext(merchant.getMerchantInfo().getId(), merchant.getMerchantInfo().getId(), "MERCHANT", merchant.getRole());
        }

        // Kiểm tra danh sách Shop
        if (authResponse.getShops() != null && !authResponse.getShops().isEmpty()) {
            Shop shop = authResponse.getShops().get(0);
            return new MerchantContext(shop.getShopInfo().getId(), shop.getShopInfo().getId(), "SHOP", shop.getRole());
        }

        return null; // Không có Merchant hoặc Shop nào
    }
    public static void saveContextAndSwitchRole(Context context, UserViewModel userViewModel, MerchantContext validContext, String deviceCode, String firebaseToken) {
        // The context is stored before the switch-role request is sent.
        Single.saveContextSync(context, validContext.getContextId(), validContext.getContextType());
        Log.i("VailidContext: ", validContext.toString());
        // The request carries the device code, the fixed platform string "ANDROID", the app
        // version info and the push token.
        userViewModel.switchRole(context, new SwitchRoleRequest(deviceCode, "ANDROID", Constants.getAppVersionInfo(context), firebaseToken));
    }
}
