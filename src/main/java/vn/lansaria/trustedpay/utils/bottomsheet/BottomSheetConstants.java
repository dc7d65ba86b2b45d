/*
 * Static builders supply the content of bottom sheets. Some return lists of BottomSheetItem menu
 * entries; which device entries appear depends on the device state and on whether a shop id is
 * stored. Others flatten a response object into a LinkedHashMap whose keys are localized labels
 * and whose values are display strings, so the rows keep the order of the put calls. The rest
 * build lists of BottomSheetFieldConfig form fields. Several builders read stored preferences, the
 * current role or the stored role metadata, so their output changes with the signed-in user and
 * scope.
 */
package vn.lansaria.trustedpay.utils.bottomsheet;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.EditTextDrawableClickHandler;
import vn.lansaria.trustedpay.models.bottomsheet.AccountItem;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetFieldConfig;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.device.DeviceDetailResponse;
import vn.lansaria.trustedpay.models.employee.EmployeeInvitation;
import vn.lansaria.trustedpay.models.employee.RoleResponse;
import vn.lansaria.trustedpay.models.employee.UserResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionDetailResponse;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixDetailResponse;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountDetail;
import vn.lansaria.trustedpay.models.wapper.NotificationDetailWrapper;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.CurrencyConverter;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;

public class BottomSheetConstants {
    /**
     * Builds two fixed entries. Each has a literal key ("mark_all_as_read", "clear_all") as the
     * first argument and the localized text as the second, so the key stays the same whatever
     * language is active.
     */
    public static List<BottomSheetItem> getNotificationSettings(Context context) {
        List<BottomSheetItem> notificationSettings = new ArrayList<>();
        notificationSettings.add(new BottomSheetItem("mark_all_as_read", context.getString(R.string.mark_all_as_read), null, R.drawable.un_all_read, null));
        notificationSettings.add(new BottomSheetItem("clear_all", context.getString(R.string.clear_all), null, R.drawable.trash, null));
        return notificationSettings;
    }

    /**
     * Unlike the notification list, each entry here uses the same localized string as both key and
     * label. The key therefore follows the app language. Trace: an ACTIVE device with a shop and
     * no stored x-shop-id gets 8 entries (details, edit, manage, switch, revoke, suspend, lock,
     * delete). A LOCKED device with no stored shop id gets only details, manage and unlock. With a
     * shop id stored, an unlocked device gets details, manage and delete.
     */
    public static List<BottomSheetItem> getDeviceClickItem(Context context, Device device) {
        List<BottomSheetItem> deviceClickItems = new ArrayList<>();

        // Check conditions regarding device state and shop ID
        boolean isNullShopId = Single.getFromSharedPreferences(context, "x-shop-id") == null;
        // The literal is the receiver of equals, so a null device state gives false rather than
        // throwing; such a device counts as neither locked nor suspended.
        boolean isLock = "LOCKED".equals(device.getDeviceState());
        boolean isSuspend = "SUSPENDED".equals(device.getDeviceState());

        // Add basic actions
        deviceClickItems.add(new BottomSheetItem(context.getString(R.string.details), context.getString(R.string.details), null, R.drawable.detail, null));

        // Add edit device option if device is not locked and no shop ID is stored
        if (!isLock && isNullShopId) {
            deviceClickItems.add(new BottomSheetItem(context.getString(R.string.edit_device), context.getString(R.string.edit_device), null, R.drawable.icon_edit, null));
        }

        // Add manage bank account
        deviceClickItems.add(new BottomSheetItem(context.getString(R.string.manage_bank_account_container), context.getString(R.string.manage_bank_account_container), null, R.drawable.manage_va, null));

        // Shop-level actions (switch, revoke, assign, suspend, lock) appear only when no shop id
        // is stored. With a stored shop id, the list never gets past details, manage and delete.
        if (isNullShopId) {
            // A device that already has a shop can be switched or revoked; a device with no shop
            // can only be assigned. Neither applies while the device is locked.
            if (device.getShopId() != null) {
                if (!isLock) {
                    deviceClickItems.add(new BottomSheetItem(context.getString(R.string.switch_device), context.getString(R.string.switch_device), null, R.drawable.switch_device, null));
                    deviceClickItems.add(new BottomSheetItem(context.getString(R.string.revoke_device), context.getString(R.string.revoke_device), null, R.drawable.revoke, null));
                }
            } else {
                if (!isLock) {
                    deviceClickItems.add(new BottomSheetItem(context.getString(R.string.assign), context.getString(R.string.assign), null, R.drawable.assign_device, null));
                }
            }

            // Add suspend option if device is not locked and is in active or suspended state
            if (!isLock && ("ACTIVE".equals(device.getDeviceState()) || "SUSPENDED".equals(device.getDeviceState()))) {
                deviceClickItems.add(new BottomSheetItem(context.getString(isSuspend ? R.string.unsupspended : R.string.supspended), context.getString(isSuspend ? R.string.unsupspended : R.string.supspended), null, isSuspend ? R.drawable.unsuspend : R.drawable.suspend, null));
            }

            // Add lock/unlock option
            deviceClickItems.add(new BottomSheetItem(context.getString(isLock ? R.string.unlock : R.string.lock), context.getString(isLock ? R.string.unlock : R.string.lock), null, isLock ? R.drawable.unlock : R.drawable.lock, null));
        }

        // Add delete device option if device is not locked
        if (!isLock) {
            deviceClickItems.add(new BottomSheetItem(context.getString(R.string.delete_device), context.getString(R.string.delete_device), null, R.drawable.delete_device, null));
        }

        return deviceClickItems;
    }

    /**
     * The labels are literal native names, not resources, so each language shows under its own
     * name in every app language. The keys are Constants.EN and Constants.VI.
     */
    public static List<BottomSheetItem> getLanguageList(Context context) {
        List<BottomSheetItem> languages = new ArrayList<>();
        languages.add(new BottomSheetItem(Constants.EN, "English", null, null, null));
        languages.add(new BottomSheetItem(Constants.VI, "Tiếng Việt", null, null, null));
        return languages;
    }

    /**
     * Both entries pass a null key, so they can be told apart only by label or position. Each
     * passes the call or sms drawable followed by the caretright drawable.
     */
    public static List<BottomSheetItem> getSupportList(Context context) {
        List<BottomSheetItem> languages = new ArrayList<>();
        languages.add(new BottomSheetItem(null, context.getString(R.string.hotline), null, R.drawable.call, R.drawable.caretright));
        languages.add(new BottomSheetItem(null, context.getString(R.string.email_contact), null, R.drawable.sms, R.drawable.caretright));
        return languages;
    }

    /**
     * Same shape as the support list: null keys, the localized label, an icon and the caretright
     * drawable.
     */
    public static List<BottomSheetItem> getAddVA(Context context) {
        List<BottomSheetItem> languages = new ArrayList<>();
        languages.add(new BottomSheetItem(null, context.getString(R.string.link_bank_account), null, R.drawable.new_cards, R.drawable.caretright));
        languages.add(new BottomSheetItem(null, context.getString(R.string.open_bank_account), null, R.drawable.new_bank, R.drawable.caretright));
        return languages;
    }

    public static Map<String, String> toMapNotificationDetail(Context context, NotificationDetailWrapper detail) {
        Map<String, String> data = new LinkedHashMap<>();
        try {
            // Metadata that is not valid JSON throws before any put, so the map comes back empty;
            // missing keys give empty strings through optString instead, except a missing or
            // non-numeric amount, whose row is left out.
            JSONObject metadataJson = new JSONObject(detail.response.getMetadata());

            data.put(context.getString(R.string.shop), metadataJson.optString("shop_name", ""));
            data.put(context.getString(R.string.virtual_account_number), metadataJson.optString("va_number", ""));
            String dateTime = DateUtils.convertExpirationDate(detail.response.getSentAt());
            data.put(context.getString(R.string.transaction_date_label), dateTime);
            // Trace: an "amount" of "150000" parses to 150000.0 before formatting. Any "+" in the
            // formatted text is then removed. Unlike toMapTransaction, no " VND" suffix is added.
            String amount = CurrencyConverter.formatAmount(Double.parseDouble(metadataJson.optString("amount", ""))).replace("+", "");
            data.put(context.getString(R.string.transaction_amount_label), amount);

        } catch (JSONException | NumberFormatException e) {
            // Handle the exception if there's an issue parsing JSON
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Nothing is caught here. A null getBankAccount() throws NullPointerException at the bank-name
     * row, before the rows that follow it are added.
     */
    public static Map<String, String> toMapTransaction(Context context, TransactionDetailResponse detail) {
        Map<String, String> data = new LinkedHashMap<>();

        data.put(context.getString(R.string.shop), detail.getShopName());
        data.put(context.getString(R.string.bank_name), detail.getBankAccount().getBankName());
        data.put(context.getString(R.string.account_name_detail), detail.getBankAccount().getAccountHolderName());
        data.put(context.getString(R.string.bank_account), detail.getBankAccount().getAccountNumber());
        data.put(context.getString(R.string.virtual_account_number), detail.getBankAccount().getVaNumber());
        data.put(context.getString(R.string.va_name), detail.getBankAccount().getVaName());
        data.put(context.getString(R.string.transaction_id_label), detail.getCode());

        // The execution time is converted from ISO 8601 here, while the notification map uses
        // DateUtils.convertExpirationDate on the sent time.
        String dateTime = DateUtils.convertISO8601ToReadable(detail.getExecuteAt());
        data.put(context.getString(R.string.transaction_date_label), dateTime);

        // The "+" is stripped from the formatted amount and " VND" is appended, so the value
        // always ends in that suffix.
        String amount = CurrencyConverter.formatAmount(detail.getAmount()).replace("+", "");
        data.put(context.getString(R.string.transaction_amount_label), amount + " VND");

        data.put(context.getString(R.string.transaction_content_label), detail.getContent());

        return data;
    }

    /**
     * Six rows in a fixed order, with the getter values placed as returned. A null getter value
     * becomes a null map value, because LinkedHashMap accepts nulls.
     */
    public static Map<String, String> toMapBankPrefix(Context context, BankAccountPrefixDetailResponse detail) {
        Map<String, String> data = new LinkedHashMap<>();

        data.put(context.getString(R.string.bank_name), detail.getBankName());
        data.put(context.getString(R.string.bank_account), detail.getBankAccountNumber());
        data.put(context.getString(R.string.account_name_detail), detail.getBankAccountName());
        data.put(context.getString(R.string.phone), detail.getPhone());
        data.put(context.getString(R.string.virtual_account_prefix_bank_not_requried), detail.getPrefixVa());
        data.put(context.getString(R.string.alias_name), detail.getAliasName());

        return data;
    }

    /**
     * Only the activation date is reformatted, through DateUtils.formatIsoDateToDayMonthYear; the
     * other four values are placed as returned.
     */
    public static Map<String, String> toDeviceDetail(Context context, DeviceDetailResponse device) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put(context.getString(R.string.device_model), device.getDeviceModel());
        data.put(context.getString(R.string.device_sn), device.getDeviceSerialNumber());
        data.put(context.getString(R.string.device_name), device.getDeviceName());
        data.put(context.getString(R.string.virtual_account_number), device.getVaNumber());
        data.put(context.getString(R.string.activation_date), DateUtils.formatIsoDateToDayMonthYear(device.getActivationDate()));
        return data;
    }

    public static Map<String, String> toVADetail(Context context, VirtualAccountDetail detail, String shopId) {
        // An account is treated as business when the stored TYPE_MERCHANT is "BUSINESS". It is
        // also business when the user is a shop manager and the stored merchant_business_type is
        // "BUSINESS".
        boolean isBusiness = "BUSINESS".equals(Single.getFromSharedPreferences(context, "TYPE_MERCHANT")) ||
                (RoleUtil.isShopManager(context) && "BUSINESS".equals(Single.getFromSharedPreferences(context, "merchant_business_type")));
        Map<String, String> data = new LinkedHashMap<>();
        data.put(context.getString(R.string.va_name), detail.getVaName());
        data.put(context.getString(R.string.virtual_account_number), detail.getVaNumber());
        // Business accounts omit the bank account number here and the email and phone rows below.
        // Trace: business with a non-null shopId gives 5 rows (VA name, VA number, account name,
        // bank name, device). Non-business with a null shopId gives all 9 rows.
        if (!isBusiness) {
            data.put(context.getString(R.string.bank_account), detail.getBankAccountNumber());
        }
        data.put(context.getString(R.string.account_name_detail), detail.getBankAccountName());
        data.put(context.getString(R.string.bank_name), detail.getBankName());
        if (!isBusiness) {
            data.put(context.getString(R.string.email), detail.getEmail());
            data.put(context.getString(R.string.phone), detail.getPhone());

        }
        // The shop row appears only when no shopId is passed, so a view already scoped to one shop
        // does not repeat the shop name.
        if (shopId == null) {
            data.put(context.getString(R.string.shop), detail.getShopName());
        }
        data.put(context.getString(R.string.device_name), detail.getDeviceName());
        return data;
    }

    /**
     * Gives the same five core rows as toVADetail, but the bank account number is always included
     * and no stored value or role is read.
     */
    public static Map<String, String> toManageDeviceVA(Context context, VirtualAccount detail) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put(context.getString(R.string.va_name), detail.getVaName());
        data.put(context.getString(R.string.virtual_account_number), detail.getVaNumber());
        data.put(context.getString(R.string.bank_account), detail.getBankAccountNumber());
        data.put(context.getString(R.string.account_name_detail), detail.getBankAccountName());
        data.put(context.getString(R.string.bank_name), detail.getBankName());
        return data;
    }

    public static Map<String, String> toUser(Context context, UserResponse roleResponse) {
        Map<String, String> data = new LinkedHashMap<>();
        // The value is the last name, one space, then the first name, each passed through
        // Single.safeString.
        data.put(context.getString(R.string.full_name), String.format("%s %s", Single.safeString(roleResponse.getLastName()), Single.safeString(roleResponse.getFirstName())));
        data.put(context.getString(R.string.email), roleResponse.getEmail());
        data.put(context.getString(R.string.phone), roleResponse.getPhone());
        return data;
    }

    public static Map<String, String> toRole(Context context, RoleResponse.UserRole userRole) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put(context.getString(R.string.shop), userRole.getContext().getName());
        // The cast throws ClassCastException unless context is an Activity. Each requireNonNull
        // throws NullPointerException if the stored metadata or its roles list is absent. The role
        // name is shown through Single.getCategoryName rather than as raw text.
        data.put(context.getString(R.string.role), Single.getCategoryName((Activity) context, Objects.requireNonNull(Objects.requireNonNull(MetadataPrefManager.getMetadata(context)).getRoles()), userRole.getRoleName()));
        return data;
    }

    public static Map<String, String> toUserInvite(Context context, EmployeeInvitation employeeInvitation) {
        Map<String, String> data = new LinkedHashMap<>();
        data.put(context.getString(R.string.email), employeeInvitation.getEmail());
        data.put(context.getString(R.string.shop), employeeInvitation.getContext().getName());
        // Same Activity cast and metadata requirements as toRole; the invitation's role string is
        // passed to Single.getCategoryName.
        data.put(context.getString(R.string.role), Single.getCategoryName((Activity) context, Objects.requireNonNull(Objects.requireNonNull(MetadataPrefManager.getMetadata(context)).getRoles()), employeeInvitation.getRole()));
        return data;
    }

    public static Map<String, String> toUserShop(Context context, RoleResponse roleResponse) {
        Map<String, String> data = new LinkedHashMap<>();
        // getUser() is dereferenced three times, so a null user throws before any user row is
        // added.
        data.put(context.getString(R.string.full_name), String.format("%s %s", Single.safeString(roleResponse.getUser().getLastName()), Single.safeString(roleResponse.getUser().getFirstName())));
        data.put(context.getString(R.string.email), roleResponse.getUser().getEmail());
        data.put(context.getString(R.string.phone), roleResponse.getUser().getPhone());
        // Only the first user role is shown. An empty getUserRoles() list throws
        // IndexOutOfBoundsException.
        data.put(context.getString(R.string.role), Single.getCategoryName((Activity) context, Objects.requireNonNull(Objects.requireNonNull(MetadataPrefManager.getMetadata(context)).getRoles()), roleResponse.getUserRoles().get(0).getRoleName()));
        return data;
    }

    /**
     * Groups accounts by shop name. Because a HashMap is used, the shops come out in no fixed
     * order, while the accounts in each group keep their input order. A null shop name becomes a
     * key like any other.
     */
    private static Map<String, List<VirtualAccount>> groupByShop(List<VirtualAccount> virtualAccounts) {
        Map<String, List<VirtualAccount>> shopMap = new HashMap<>();

        for (VirtualAccount account : virtualAccounts) {
            String shopName = account.getShopName();
            if (!shopMap.containsKey(shopName)) {
                shopMap.put(shopName, new ArrayList<>());
            }
            shopMap.get(shopName).add(account);
        }

        return shopMap;
    }

    /**
     * Finds an account by both VA number and bank name, because the number alone may repeat across
     * banks. The first match in list order wins. A null list or no match returns null, and a null
     * VA number in the list throws NullPointerException.
     */
    public static VirtualAccount getOriginalVirtualAccount(AccountItem accountItem, List<VirtualAccount> originalList) {
        if (originalList == null) {
            return null;
        }
        for (VirtualAccount account : originalList) {
            if (account.getVaNumber().equals(accountItem.getAccountNumber()) &&
                    account.getBankName().equals(accountItem.getBankName())) {
                return account;
            }
        }
        return null;
    }

    public static List<BottomSheetFieldConfig> getEnterAmountFields(Activity activity) {
        List<BottomSheetFieldConfig> fields = new ArrayList<>();

        // The amount field uses the long constructor, adding the eye_pass drawable and the ENTER
        // click mode. The content field uses the short form. Each field passes both the resolved
        // text and the resource ids.
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.Amount), activity.getString(R.string.enter_amount), R.string.Amount, R.string.enter_amount, BottomSheetFieldConfig.FieldType.ENTER, true, true, 0, R.drawable.eye_pass, EditTextDrawableClickHandler.Mode.ENTER));
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.content), activity.getString(R.string.enter_content), R.string.content, R.string.enter_content, BottomSheetFieldConfig.FieldType.ENTER, false, false));

        return fields;
    }

    public static List<BottomSheetFieldConfig> getUpdateAliasName(Activity activity) {
        List<BottomSheetFieldConfig> fields = new ArrayList<>();

        // A single ENTER field for the alias, built with the short constructor.
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.alias_name), activity.getString(R.string.enter_alias_name), R.string.alias_name, R.string.enter_alias_name, BottomSheetFieldConfig.FieldType.ENTER, true, false));

        return fields;
    }

    public static List<BottomSheetFieldConfig> getSwitchDevice(Activity activity) {
        List<BottomSheetFieldConfig> fields = new ArrayList<>();

        // A single SELECT field for the target shop.
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.store_name_not_requried), activity.getString(R.string.select_shop_hint), R.string.store_name_not_requried, R.string.select_shop_hint, BottomSheetFieldConfig.FieldType.SELECT, true, false));

        return fields;
    }

    public static List<BottomSheetFieldConfig> getUpdateVAFields(Activity activity) {
        List<BottomSheetFieldConfig> fields = new ArrayList<>();

        // The VA name is typed (ENTER), while the device is picked (SELECT) with the down_defalut
        // drawable from the long constructor.
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.cash_name), activity.getString(R.string.enter_va_name), R.string.cash_name, R.string.enter_va_name, BottomSheetFieldConfig.FieldType.ENTER, true, false));
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.device), activity.getString(R.string.select_device), R.string.device, R.string.select_device, BottomSheetFieldConfig.FieldType.SELECT, false, true, 0, R.drawable.down_defalut, EditTextDrawableClickHandler.Mode.ENTER));

        return fields;
    }

    public static List<BottomSheetFieldConfig> getSelectShopLinkVA(Activity activity) {
        List<BottomSheetFieldConfig> fields = new ArrayList<>();

        // The shop selector is added only when the current feature name is
        // "ManagerBankAccountActivity" and the user is not a shop manager. A null feature name
        // throws NullPointerException, because equals is called on it.
        if (Single.getInstance(activity).getFeatureName().equals("ManagerBankAccountActivity") && !RoleUtil.isShopManager(activity)) {
            fields.add(new BottomSheetFieldConfig(activity.getString(R.string.store_name), activity.getString(R.string.select_shop_hint), R.string.store_name, R.string.select_shop_hint, BottomSheetFieldConfig.FieldType.SELECT, true, false));
        }
        // The device field is always present and typed DISABLE_SELECT, so the result holds either
        // one or two fields.
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.device), activity.getString(R.string.select_device), R.string.device, R.string.select_device, BottomSheetFieldConfig.FieldType.DISABLE_SELECT, false, true, 0, R.drawable.down_defalut, EditTextDrawableClickHandler.Mode.ENTER));

        return fields;
    }

    public static List<BottomSheetFieldConfig> getListFieldsUpdateTaxCode(Activity activity) {
        List<BottomSheetFieldConfig> fields = new ArrayList<>();

        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.tax_code_required), activity.getString(R.string.enter_tax_code), R.string.tax_code_required, R.string.enter_tax_code, BottomSheetFieldConfig.FieldType.ENTER, true, false));
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.owner_name_required), activity.getString(R.string.enter_owner_name), R.string.owner_name_required, R.string.enter_owner_name, BottomSheetFieldConfig.FieldType.ENTER, true, false));

        return fields;
    }

    public static List<BottomSheetFieldConfig> getListFieldsUpdateRole(Activity activity, String role) {
        List<BottomSheetFieldConfig> fields = new ArrayList<>();

        // For "MERCHANT_OWNER" the role field is DISABLE_SELECT, while the state field stays
        // selectable. A null role throws NullPointerException, because equals is called on it.
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.role), activity.getString(R.string.select_role_hint), R.string.role, R.string.select_role_hint,  role.equals("MERCHANT_OWNER") ? BottomSheetFieldConfig.FieldType.DISABLE_SELECT : BottomSheetFieldConfig.FieldType.SELECT, true, false));
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.state), activity.getString(R.string.select_state_hint), R.string.state, R.string.select_state_hint, BottomSheetFieldConfig.FieldType.SELECT, true, false));

        return fields;
    }

    public static List<BottomSheetFieldConfig> getListFieldsFilterDevice(Activity activity) {
        List<BottomSheetFieldConfig> fields = new ArrayList<>();

        // Four filter fields (model, serial, VA number, state), all built with both boolean
        // arguments false, unlike the form fields above.
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.device_model), activity.getString(R.string.select_device_model), R.string.device_model, R.string.select_device_model, BottomSheetFieldConfig.FieldType.SELECT, false, false));
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.device_sn), activity.getString(R.string.enter_device), R.string.device_sn, R.string.enter_device, BottomSheetFieldConfig.FieldType.ENTER, false, false));
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.virtual_account_number), activity.getString(R.string.select_virtual_account), R.string.virtual_account_number, R.string.select_virtual_account, BottomSheetFieldConfig.FieldType.SELECT, false, false));
        fields.add(new BottomSheetFieldConfig(activity.getString(R.string.state), activity.getString(R.string.select_state_hint), R.string.state, R.string.select_state_hint, BottomSheetFieldConfig.FieldType.SELECT, false, false));

        return fields;
    }
}
