/*
 * Builds the first bottom sheet of the link-virtual-account flow, where a store and/or device is
 * chosen before going on. The caller registers listeners for device selection, for setting up the
 * store field, and for showing the add-VA sheet; the confirm handler and field handlers call these
 * listeners. The selected device ID lives in the Single instance, and its value at build time sets
 * the confirm label. That label later decides what the confirm button does. For business merchant
 * or business shop roles, confirm instead opens LinkBankAccountActivity with the current bank name
 * list.
 */
package vn.lansaria.trustedpay.tabbars.account.bottomsheet;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomSelectEdittextBinding;
import vn.lansaria.trustedpay.register.LinkBankAccountActivity;
import vn.lansaria.trustedpay.tabbars.account.AccountHelper;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;

public class LinkVABottomSheetHelper {
    Activity activity;
    DeviceViewModel deviceViewModel;
    /**
     * Cleared to null when the sheet is closed or cancelled.
     */
    private String currentShopID;
    CustomSelectEdittextBinding customSelectShopNameBinding;
    CustomSelectEdittextBinding customDeviceSelectShopBinding;
    EditText editTextShopName;
    EditText editTextDeviceSelectShop;
    Button buttonConfirm;
    ArrayList<String> bankNames;


    public LinkVABottomSheetHelper(Activity activity, DeviceViewModel deviceViewModel, ArrayList<String> bankNames) {
        this.activity = activity;
        this.deviceViewModel = deviceViewModel;
        this.bankNames = bankNames;
    }

    /**
     * Stores the given views and shop ID. createBottomSheetLinkVAToShop replaces all of these
     * views with the ones from the sheet it builds, so values set here last only until the next
     * build.
     */
    public void setUI(CustomSelectEdittextBinding customSelectShopNameBinding, CustomSelectEdittextBinding customDeviceSelectShopBinding, EditText editTextShopName, EditText editTextDeviceSelectShop, Button buttonConfirm, String currentShopID) {
        this.customSelectShopNameBinding = customSelectShopNameBinding;
        this.customDeviceSelectShopBinding = customDeviceSelectShopBinding;
        this.editTextShopName = editTextShopName;
        this.editTextDeviceSelectShop = editTextDeviceSelectShop;
        this.buttonConfirm = buttonConfirm;
        this.currentShopID = currentShopID;
    }
    private OnSelectListDeviceListener onSelectListDeviceListener;
    public void setOnSelectListDeviceListener(OnSelectListDeviceListener listener) {
        this.onSelectListDeviceListener = listener;
    }
    private OnActionLayoutListener onActionLayoutListener;
    public void setOnActionLayoutListener(OnActionLayoutListener listener) {
        this.onActionLayoutListener = listener;
    }
    private OnShowBottomAddVAListener onShowBottomAddVAListener;
    public void setOnShowBottomAddVAListener(OnShowBottomAddVAListener listener) {
        this.onShowBottomAddVAListener = listener;
    }
    public BottomSheetResult createBottomSheetLinkVAToShop(FloatingActionButton vIewAnchor) {
        // Sets the updateVa flag in Single to false every time the sheet is built.
        Single.getInstance(activity).setUpdateVa(false);
        // The title is select_shop only when the feature name is "ManagerBankAccountActivity" and
        // the user is not a shop manager; in every other case it is select_device.
        String actionTitle = !Single.getInstance(activity).getFeatureName().equals("ManagerBankAccountActivity") ?
                activity.getString(R.string.select_device) :
                activity.getString(RoleUtil.isShopManager(activity) ? R.string.select_device : R.string.select_shop);
        // The confirm label is continu when a device ID is already selected and
        // continue_without_device when none is. The confirm handler below compares this label, so
        // this choice also sets which branch confirm takes.
        BottomSheetResult bottomSheetSelectShopLinkVA = new BottomSheetDynamicBuilder(activity, vIewAnchor)
                .setTitle(actionTitle)
                .setConfirmTitle(Single.getInstance(activity).getDeviceIDSelected() != null ? activity.getString(R.string.continu) : activity.getString(R.string.continue_without_device))
                .showResetButton(false)
                .setFields(BottomSheetConstants.getSelectShopLinkVA(activity))
                .setCloseListener(() -> {
                    // Close and cancel do the same cleanup: they drop the shop ID and reset the
                    // store-name field through AccountHelper.clearCancelDialog.
                    if(currentShopID != null){
                        currentShopID = null;
                    }
                    AccountHelper.clearCancelDialog(activity, customSelectShopNameBinding);
                })
                .setCancelListener(() -> {
                    if(currentShopID != null){
                        currentShopID = null;
                    }
                    AccountHelper.clearCancelDialog(activity, customSelectShopNameBinding);
                })
                .build();


        // The fields are looked up by their localized labels. Either binding is null if
        // BottomSheetConstants.getSelectShopLinkVA does not include a field with that label.
        editTextShopName = bottomSheetSelectShopLinkVA.editTexts.get(activity.getString(R.string.store_name));
        editTextDeviceSelectShop = bottomSheetSelectShopLinkVA.editTexts.get(activity.getString(R.string.device));
        buttonConfirm = bottomSheetSelectShopLinkVA.confirmButton;
        customSelectShopNameBinding = (CustomSelectEdittextBinding) bottomSheetSelectShopLinkVA.fields.get(activity.getString(R.string.store_name));
        customDeviceSelectShopBinding = (CustomSelectEdittextBinding) bottomSheetSelectShopLinkVA.fields.get(activity.getString(R.string.device));
        // Tapping the device field closes this sheet and passes the device binding and confirm
        // button to the listener, which can then update both after a device is picked.
        editTextDeviceSelectShop.setOnClickListener(v -> {
            Log.i("Select Shop: ", "OK!");
            bottomSheetSelectShopLinkVA.dialog.dismiss();
            if (this.onSelectListDeviceListener != null) {
                onSelectListDeviceListener.onSelectListDevice(customDeviceSelectShopBinding, bottomSheetSelectShopLinkVA.confirmButton);
            }
        });
        // A present store-name field means a store must be chosen first. The listener gets both
        // bindings and the button. After it returns, confirm is disabled and the store text is
        // cleared. Without a store field, confirm is enabled at once and only the device field is
        // set up.
        if (customSelectShopNameBinding != null) {
            if (onActionLayoutListener != null) {
                onActionLayoutListener.onActionLayout(customSelectShopNameBinding, customDeviceSelectShopBinding, bottomSheetSelectShopLinkVA.confirmButton);
            }
            bottomSheetSelectShopLinkVA.confirmButton.setEnabled(false);
            customSelectShopNameBinding.editText.setText("");
        } else {
            bottomSheetSelectShopLinkVA.confirmButton.setEnabled(true);
            CustomUIHelper.initClickEditText(customDeviceSelectShopBinding, R.string.device, R.string.select_device);
        }
        // The role check comes first: for business merchant or business shop users, confirm only
        // opens the bank-linking screen and neither notifies a device nor calls the add-VA
        // listener. bankNames is read when the button is tapped, so setBankNames after building
        // still takes effect.
        bottomSheetSelectShopLinkVA.confirmButton.setOnClickListener(v -> {
            if (RoleUtil.isBusinessMerchant(activity) || RoleUtil.isBusinessShop(activity)) {
                Intent intent = new Intent(activity, LinkBankAccountActivity.class);
                intent.putStringArrayListExtra("BANK_NAME_LIST_INTENT", bankNames);
                activity.startActivity(intent);
                if (activity != null) {
                    TransitionUtil.open(activity);
                }
            } else {
                // The current button text picks the branch. For example, with device "D1" selected
                // at build time the label is continu, so confirm notifies device code "D1" and
                // leaves the sheet open. With no device selected, the label is
                // continue_without_device, so confirm dismisses the sheet and hands off to the
                // add-VA listener. Anyone who changes the button text changes this outcome.
                if (bottomSheetSelectShopLinkVA.confirmButton.getText().toString().equals(activity.getString(R.string.continu))) {
                    deviceViewModel.notifyDeviceCode(activity, Single.getInstance(activity).getDeviceIDSelected());
                } else {
                    bottomSheetSelectShopLinkVA.dialog.dismiss();
                    if (onShowBottomAddVAListener != null) {
                        onShowBottomAddVAListener.onShowBottomAddVA(bottomSheetSelectShopLinkVA.confirmButton, bottomSheetSelectShopLinkVA.dialog);
                    }
                }
            }

        });
        return bottomSheetSelectShopLinkVA;
    }

    public void setBankNames(ArrayList<String> bankNames) {
        this.bankNames = bankNames;
    }

    /**
     * Clears the device field's text and tag and restores its select_device_hint placeholder when
     * a sheet has been built. The device ID in Single is reset even when no field exists yet.
     */
    public void resetDeviceField() {
        if (editTextDeviceSelectShop != null) {
            editTextDeviceSelectShop.setText(null);
            editTextDeviceSelectShop.setTag(null);
            CustomUIHelper.initClickEditText(customDeviceSelectShopBinding, R.string.device, R.string.select_device_hint);
        }
        Single.resetDeviceID(activity);
    }
    /**
     * Called after the sheet is dismissed by a tap on the device field; it gets the device binding
     * and the confirm button to update after selection.
     */
    public interface OnSelectListDeviceListener {
        void onSelectListDevice(CustomSelectEdittextBinding customDeviceSelectShopBinding, Button button);
    }
    /**
     * Called once per build, only when a store-name field exists, before confirm is disabled.
     */
    public interface OnActionLayoutListener {
        void onActionLayout(CustomSelectEdittextBinding customSelectShopNameBinding, CustomSelectEdittextBinding customDeviceSelectShopBinding, Button dialogConfirmButton);
    }
    /**
     * Called when a non-business user confirms without the continu label; it gets the confirm
     * button and the already dismissed dialog.
     */
    public interface OnShowBottomAddVAListener {
        void onShowBottomAddVA(Button confirmButton, BottomSheetDialog dialog);
    }
}
