/*
 * Static helpers for the account tab that start the bank-link screen, reset the shop and device
 * choice when a picker is dismissed, reopen the bottom sheet that was hidden for a device picker,
 * and wire the device field's clear action. Every method works only on the objects passed in plus
 * the shared Single store and preferences. Callers pass the same currentDialog string that the
 * bottom-sheet code tracks, so the right sheet comes back.
 */
package vn.lansaria.trustedpay.tabbars.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.EditTextDrawableClickHandler;
import vn.lansaria.trustedpay.databinding.CustomSelectEdittextBinding;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.register.LinkBankAccountActivity;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.role.RoleUtil;

public class AccountHelper {
    /**
     * Intent extra key under which toAddVA passes the chosen label to LinkBankAccountActivity. It
     * is package-private and static, so other classes in this package can read the same key.
     */
    static String bankAccount = "bankAccount";


    public static void toAddVA(Context context, String string) {
        if (context == null) return;

        // The open-bank-account label is the one choice that is not routed: it shows a toast
        // instead of starting an activity. string must be non-null, because equals is called on
        // it.
        if (!string.equals(context.getString(R.string.open_bank_account))) {
            Intent intent = new Intent(context, LinkBankAccountActivity.class);
            intent.putExtra(bankAccount, string);
            context.startActivity(intent);
            // The transition helper takes an Activity, so a plain Context starts the screen
            // without the open transition.
            if (context instanceof Activity) {
                TransitionUtil.open((Activity) context);
            }
        } else {
            Single.showCustomToastAlert(context, context.getString(R.string.feature_under_development));
        }

    }

    public static void toIntentLinkBankAccount(Context context) {
        if (context == null) return;

        Intent intent = new Intent(context, LinkBankAccountActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) { // Kiểm tra context có phải là Activity
            TransitionUtil.open((Activity) context);
        }
    }

    /**
     * Runs when a selection dialog is cancelled. Only on the ManagerBankAccountActivity feature
     * and only for users who are not shop managers does it clear the stored x-shop-name and return
     * the store field to its empty select state, so shop managers keep their shop. The device id
     * is reset in every case.
     */
    public static void clearCancelDialog(Context context, CustomSelectEdittextBinding customSelectEdittextBinding) {
        Log.i("DISSMISS: ", "OK");

        if (Single.getInstance(context).getFeatureName().equals("ManagerBankAccountActivity")) {
            if (!RoleUtil.isShopManager(context)) {
                Single.saveToSharedPreferences(context, "x-shop-name", null);

                if (customSelectEdittextBinding != null) {
                    customSelectEdittextBinding.editText.setText("");
                    CustomUIHelper.initClickEditText(customSelectEdittextBinding, R.string.store_name, R.string.select_store);
                }
            }
        }
        Single.resetDeviceID(context);
    }

    /**
     * Reopens the sheet that was hidden to show the device list: the shop sheet for SELECT_SHOP,
     * the update sheet for SELECT_DETAIL_ACCOUNT. Any other value, null included, does nothing.
     */
    public static void dismissSelectListDevice(String currentDialog, BottomSheetResult bottomSheetSelectShopLinkVA, BottomSheetResult bottomSheetUpdateVA) {
        if (Constants.SELECT_SHOP.equals(currentDialog)) {
            if (bottomSheetSelectShopLinkVA != null && bottomSheetSelectShopLinkVA.dialog != null) {
                bottomSheetSelectShopLinkVA.dialog.show();
            }
        } else if (Constants.SELECT_DETAIL_ACCOUNT.equals(currentDialog)) {
            if (bottomSheetUpdateVA != null && bottomSheetUpdateVA.dialog != null) {
                bottomSheetUpdateVA.dialog.show();
            }

        }
    }

    public static void setupDevice(Context context, String currentDialog, Button buttonConfirm, CustomSelectEdittextBinding customSelectEdittextBinding) {
        // Installs a two-icon handler on the device field in SELECT mode. The one callback given
        // (the other is null) clears the device choice, and the position argument is not used.
        ValidationUtils.setupWithTwoActions(customSelectEdittextBinding.editText, context,
                R.drawable.status_hover,
                R.drawable.down,
                position -> {
                    // In the shop flow no device remains after clearing, so the confirm button
                    // switches to continue-without-device. currentDialog must be non-null here.
                    if (currentDialog.equals(Constants.SELECT_SHOP) && buttonConfirm != null) {
                        buttonConfirm.setText(R.string.continue_without_device);
                    }

                    if (customSelectEdittextBinding.editText.getText().length() != 0) {
                        customSelectEdittextBinding.editText.setText("");
                        // The tag holds the selected device id (the update sheet stores it there),
                        // so it is cleared with the text to keep a stale id from being sent.
                        customSelectEdittextBinding.editText.setTag(null);
                    }

                    CustomUIHelper.initClickEditText(customSelectEdittextBinding, R.string.device, R.string.select_device);

                    Single.resetDeviceID(context);

                },
                null,
                EditTextDrawableClickHandler.Mode.SELECT);
    }

}
