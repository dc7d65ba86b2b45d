/*
 * Shows an action bottom sheet for one virtual account and routes its controls to handlers
 * supplied by the caller. selectItemAssigned builds the sheet with remove and set-default controls
 * when tab 1 is selected, and with an assign button otherwise. Remove opens a confirmation dialog,
 * and confirming shows the progress overlay and asks the view model to update the account with a
 * null second argument. The sheet field is replaced on each call, and the removal step dismisses
 * whichever sheet is stored there.
 */
package vn.lansaria.trustedpay.device.bottomsheet;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import java.util.function.Consumer;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetActionConfig;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetInfoResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetInfoActionBuilder;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

public class SelectItemAssignedBottomSheet {
    /**
     * Holds the sheet built by the latest selectItemAssigned call; handleActionRemoveVa dismisses
     * this field.
     */
    BottomSheetInfoResult bottomSheetDetailAssigned;

    Activity activity;
    Consumer<VirtualAccount> handleActionAssign;
    Consumer<VirtualAccount> handleActionSetDefault;
    VirtualAccountViewModel virtualAccountViewModel;
    /**
     * Compared with the account's VA number, ignoring case and surrounding spaces; when they
     * match, the set-default control is hidden.
     */
    String vaNumber;
    ProgressOverlay progressOverlay;

    public void setVaNumber(String vaNumber) {
        this.vaNumber = vaNumber;
    }

    public SelectItemAssignedBottomSheet(BottomSheetInfoResult bottomSheetDetailAssigned, Activity activity,
                                         Consumer<VirtualAccount> handleActionAssign, Consumer<VirtualAccount> handleActionSetDefault,
                                         VirtualAccountViewModel virtualAccountViewModel, String vaNumber, ProgressOverlay progressOverlay) {
        this.bottomSheetDetailAssigned = bottomSheetDetailAssigned;
        this.activity = activity;
        this.handleActionAssign = handleActionAssign;
        this.handleActionSetDefault = handleActionSetDefault;
        this.virtualAccountViewModel = virtualAccountViewModel;
        this.vaNumber = vaNumber;
        this.progressOverlay = progressOverlay;
    }

    public void selectItemAssigned(VirtualAccount virtualAccountDetail, View vi, boolean isTab1Selected){

        BottomSheetActionConfig actionConfig = new BottomSheetActionConfig();

        // Tab 1 gets delete and set-default; the other tab gets only the QR button, which is
        // relabelled as assign below.
        if (!isTab1Selected) {
            actionConfig.showQrCode = true;
        } else {
            actionConfig.showDelete = true;
            actionConfig.showSetDefault = true;
        }
        bottomSheetDetailAssigned = new BottomSheetInfoActionBuilder(activity, vi)
                .setTitle(activity.getString(R.string.action))
                .setData(BottomSheetConstants.toManageDeviceVA(activity, virtualAccountDetail))
                .setConfig(actionConfig)
                .builder();

        // The builder's QR and delete buttons are reused with the labels "assign" and "remove".
        bottomSheetDetailAssigned.binding.buttonQrcodeAction.setText(R.string.assign);
        bottomSheetDetailAssigned.binding.buttonDeleteAction.setText(R.string.remove);
        bottomSheetDetailAssigned.binding.linearLayoutSetDefault.setEnabled(true);

        // The set-default icon and text appear selected when the account has a device id; an
        // account whose deviceId is null appears unselected.
        bottomSheetDetailAssigned.binding.ivSetDefault.setSelected(virtualAccountDetail.getDeviceId() != null);
        bottomSheetDetailAssigned.binding.tvSetDefault.setSelected(virtualAccountDetail.getDeviceId() == null ? false : true);

        // Closes the action sheet before opening the confirmation dialog, so only one of them is
        // on screen.
        bottomSheetDetailAssigned.binding.buttonDeleteAction.setOnClickListener(v -> {
            bottomSheetDetailAssigned.dialog.dismiss();
            showAlertRemoveVA(activity, virtualAccountDetail.getVaId(), virtualAccountDetail.getVaName());
        });

        bottomSheetDetailAssigned.binding.linearLayoutSetDefault.setOnClickListener(v -> {
            Log.i("Đã vô:", "OK!");
            bottomSheetDetailAssigned.dialog.dismiss();
            if (handleActionSetDefault != null) {
                handleActionSetDefault.accept(virtualAccountDetail);
            }
        });

        // A null handler is skipped, but the sheet still closes.
        bottomSheetDetailAssigned.binding.buttonQrcodeAction.setOnClickListener(v -> {
            bottomSheetDetailAssigned.dialog.dismiss();
            if (handleActionAssign != null) {
                handleActionAssign.accept(virtualAccountDetail);
            }
        });
        // When vaNumber is set, the account's VA number must be non-null, or trim throws
        // NullPointerException.
        if (vaNumber != null && vaNumber.trim().equalsIgnoreCase(virtualAccountDetail.getVaNumber().trim())) {
            bottomSheetDetailAssigned.binding.linearLayoutSetDefault.setVisibility(View.GONE);
        }

        bottomSheetDetailAssigned.dialog.show();
    }

    /**
     * Asks for confirmation. Only the confirm action starts the removal; cancel does nothing.
     */
    private void showAlertRemoveVA(Activity activity, String vaIdItem, String vaNameItem) {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(activity));

        // Cấu hình tiêu đề, thông điệp và nhãn cho dialog
        String title = activity.getString(R.string.dialog_remove_device_title);
        String message = activity.getString(R.string.dialog_remove_device_message);
        String cancelLabel = activity.getString(R.string.no);
        String confirmLabel = activity.getString(R.string.yes);

        // Gọi hàm chung với hành động nâng cao
        DialogUtils.showCustomDialog(
                activity,
                dialogBinding,
                title,
                message,
                cancelLabel,
                confirmLabel,
                new DialogUtils.OnDialogActionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFeature() {
                        handleActionRemoveVa(activity, vaIdItem, vaNameItem);
                    }
                });
    }

    /**
     * Shows the overlay, which this class never hides. It then sends the account's id and name
     * with null as the second argument, and dismisses the stored sheet, which is already closed
     * when removal started from it.
     */
    private void handleActionRemoveVa(Activity activity, String vaIdItem, String vaNameItem) {
        progressOverlay.show();
        virtualAccountViewModel.updateVAForShop(activity, vaIdItem, null, vaNameItem);
        bottomSheetDetailAssigned.dialog.dismiss();
    }
}
