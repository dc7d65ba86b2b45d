/*
 * Builds and drives the bottom sheets for one virtual account: a detail sheet with actions, an
 * update sheet to rename the account or change its device, a delete confirmation, and the update
 * and delete API calls. createBottomSheetDetail is the entry point. Its update action builds the
 * update sheet through selectUpdateVA, whose close and cancel listeners bring the detail sheet
 * back. The selected VA id, name, shop id and device id live in the Single store and are reset
 * after a successful update or a close or cancel. The host must call setViewModels and set the
 * listeners before the actions fire, and initList reloads the host's list after changes.
 */
package vn.lansaria.trustedpay.tabbars.account.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.databinding.CustomSelectEdittextBinding;
import vn.lansaria.trustedpay.models.virtualaccount.VaRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountDetail;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetActionConfig;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetInfoActionBuilder;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.viewmodel.BankViewModel;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;

public class AccountBottomSheetHelper {
    BottomSheetDialog bottomSheetDialog;
    Activity activity;
    String shopId;
    /**
     * Set through setViewModels; the share, set-default and device-notify actions call these, so
     * setViewModels must run before those actions are used.
     */
    BankViewModel bankViewModel;
    DeviceViewModel deviceViewModel;
    /**
     * Host callback that reloads the list; it runs after a successful update or after an unlink
     * that needs no OTP, and may be null.
     */
    Runnable initList;
    private EditText editTextVA;
    private EditText editTextDevice;
    BottomSheetDialog bottomSheetDialogDetail;

    /**
     * Tracks the active flow: createBottomSheetDetail sets it to SELECT_DETAIL_ACCOUNT, and the
     * update sheet's close listener returns to the detail sheet only in that state.
     */
    String currentDialog = null;
    BottomSheetResult bottomSheetUpdateVA;
    private ProgressOverlay progressOverlay;

    /**
     * Binding of the update sheet's device field; it is handed to the device-select listener so
     * the host can fill or reset the field.
     */
    private CustomSelectEdittextBinding customSelectEdittextBinding;

    // Các interface callback
    public interface OnUpdateVACreatedListener {
        /**
         * Hands the host the freshly built update sheet and its device field, so it can reopen or
         * fill them after a device is picked, as AccountHelper.dismissSelectListDevice does with
         * the sheet.
         */
        void onUpdateVACreated(BottomSheetResult result, EditText editTextDevice);
    }

    public interface OnSelectDeviceListener {
        /**
         * Called when the update sheet's device field is tapped, after that sheet has been hidden;
         * the host shows its device picker with these views.
         */
        void onSelectDeviceRequested(
                CustomSelectEdittextBinding binding,
                EditText editTextVA,
                Button button
        );
    }

    // Các field để lưu trữ listener
    private OnUpdateVACreatedListener updateVACreatedListener;

    private OnSelectDeviceListener selectDeviceListener;


    public AccountBottomSheetHelper(Activity activity, String shopId, ProgressOverlay progressOverlay, String currentDialog, Runnable initList) {
        this.activity = activity;
        this.shopId = shopId;
        this.progressOverlay = progressOverlay;
        this.currentDialog = currentDialog;
        this.initList = initList;
    }

    public void setOnSelectDeviceListener(OnSelectDeviceListener listener) {
        this.selectDeviceListener = listener;
    }

    public void setOnUpdateVACreatedListener(OnUpdateVACreatedListener listener) {
        this.updateVACreatedListener = listener;
    }

    public void setViewModels(BankViewModel viewModel, DeviceViewModel deviceModel) {
        this.bankViewModel = viewModel;
        this.deviceViewModel = deviceModel;
    }

    /**
     * Shows the detail sheet for one virtual account and returns it. The delete, QR, update and
     * set-default actions each dismiss the detail sheet first so only one sheet is on screen,
     * while share leaves it open. Share is offered only when status equals SHARE_NOT_YET in any
     * letter case, and the set-default toggle is enabled only when the detail allows setting the
     * QR on a device. status and virtualAccountDetail must be non-null.
     */
    public BottomSheetDialog createBottomSheetDetail(View button, String status, String vaID, String deviceId, VirtualAccountDetail virtualAccountDetail) {
        currentDialog = Constants.SELECT_DETAIL_ACCOUNT;
        Log.i("CurreentDialog: ", currentDialog);
        boolean canSetQrToDevice = virtualAccountDetail.getCanSetQrToDevice();

        // Config với toggle set default
        BottomSheetActionConfig config = new BottomSheetActionConfig();
        config.showDelete = true;
        config.showUpdate = true;
        config.showQrCode = true;
        config.showSetDefault = true; // Hiển thị toggle set default
        config.isEnableSetDefault = canSetQrToDevice;
        config.showShare = status.equalsIgnoreCase("SHARE_NOT_YET");

        config.deleteAction = actionButton -> {
            if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                bottomSheetDialogDetail.dismiss();
            }
            // The confirm label passed here is the unlink text, which is what lets the dialog's
            // confirm action go on to deleteVA.
            showDeleteConfirmationDialog(activity.getString(R.string.delete_bank_account_confirmation), activity.getString(R.string.delete_bank_account_warning), activity.getString(R.string.cancel), activity.getString(R.string.unlink), vaID, virtualAccountDetail.getBankName());
        };

        config.qrCodeAction = actionButton -> {
            if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                bottomSheetDialogDetail.dismiss();
            }
            BottomSheetHelper.navigateToQrCodeFragment(activity, vaID);
        };

        config.updateAction = actionButton -> {
            if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                bottomSheetDialogDetail.dismiss();
            }
            Single.getInstance(activity).setUpdateVa(true);
            // The shop id comes from the stored x-shop-id preference, not from the shopId field,
            // which here only feeds the detail data.
            bottomSheetUpdateVA = selectUpdateVA(
                    virtualAccountDetail.getVaName(),
                    vaID,
                    Single.getFromSharedPreferences(activity, "x-shop-id"),
                    virtualAccountDetail.getDeviceName(),
                    deviceId,
                    actionButton);

            // Gọi callback để notify đã tạo xong bottomSheetUpdateVA
            if (updateVACreatedListener != null) {
                // The listener runs before the sheet is shown, so the host already holds the sheet
                // and its device field when it appears.
                updateVACreatedListener.onUpdateVACreated(bottomSheetUpdateVA, editTextDevice);
            }

            bottomSheetUpdateVA.dialog.show();
        };

        // Xử lý share
        config.shareAction = actionButton -> {
            bankViewModel.shareVANotification(activity,vaID);
        };

        // Xử lý khi toggle set default thay đổi
        config.setDefaultAction = actionButton -> {
            if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                bottomSheetDialogDetail.dismiss();
            }
            // Without a device id there is nothing to make default, so the toggle then only closes
            // the sheet.
            if (deviceId != null) {
                deviceViewModel.makeVaDefault(activity, vaID, deviceId);
            }
        };

        bottomSheetDialogDetail = new BottomSheetInfoActionBuilder(activity, button)
                .setTitle(activity.getString(R.string.action))
                .setTitleDelete(activity.getString(R.string.unlink))
                .setData(BottomSheetConstants.toVADetail(activity, virtualAccountDetail, shopId))
                .setConfig(config)
                .setOnDismiss(() -> {
                    // Dismissing the detail sheet clears the selected device id, so a later update
                    // sheet starts with no pending device.
                    Single.getInstance(activity).setDeviceIDSelected(null);
                })
                .show();

        // Shows the sheet again only if it is not already visible after the builder's show call.
        if (!bottomSheetDialogDetail.isShowing()) {
            bottomSheetDialogDetail.show();
        }

        return bottomSheetDialogDetail;
    }

    /**
     * Builds the update sheet with the VA name and device filled in, records the VA id, name and
     * shop id in the Single store, and wires the confirm button and the device tap. The caller is
     * responsible for showing the returned dialog.
     */
    public BottomSheetResult selectUpdateVA(String vaName, String vaID, String shopId, String deviceName, String deviceID, View button) {
        bottomSheetUpdateVA = new BottomSheetDynamicBuilder(activity, button)
                .setTitle(activity.getString(R.string.update))
                .setConfirmTitle(activity.getString(R.string.update))
                .setFields(BottomSheetConstants.getUpdateVAFields(activity))
                .showResetButton(false)
                .setCloseListener(() -> {
                    // Closing returns to the detail sheet only when the flow started from it,
                    // while cancel below reopens it whenever it exists. Both reset the selected
                    // device and VA.
                    if (Constants.SELECT_DETAIL_ACCOUNT.equals(currentDialog) && bottomSheetDialogDetail != null) {
                        bottomSheetDialogDetail.show();
                    }

                    bottomSheetUpdateVA.dialog.dismiss();
                    Single.resetDeviceID(activity);
                    Single.resetVA(activity);
                }).setCancelListener(() -> {
                    Log.d("Cancel: ", "OK!");
                    if (bottomSheetDialogDetail != null) {
                        bottomSheetDialogDetail.show();
                    }
                    Single.resetDeviceID(activity);
                    Single.resetVA(activity);
                }).build();

        // Fields are looked up by their label strings, so these keys must match the labels
        // produced by getUpdateVAFields or the lookups return null.
        editTextVA = bottomSheetUpdateVA.editTexts.get(activity.getString(R.string.cash_name));
        editTextDevice = bottomSheetUpdateVA.editTexts.get(activity.getString(R.string.device));
        customSelectEdittextBinding = (CustomSelectEdittextBinding) bottomSheetUpdateVA.fields.get(activity.getString(R.string.device));

        editTextVA.setText(vaName);

        Map<EditText, String> initialValues = new HashMap<>();
        editTextDevice.setText(deviceName);
        // The device id rides on the field's tag so confirm can send it directly; the text is only
        // the display name.
        editTextDevice.setTag(deviceID);

        // The prefilled name and device are passed as initial values so the validator can compare
        // the fields against what was loaded.
        initialValues.put(editTextVA, vaName);
        initialValues.put(editTextDevice, deviceName);

        initActionEdittext(editTextVA, editTextDevice, bottomSheetUpdateVA.confirmButton, initialValues);
        Single.getInstance(activity).setVaIDSelected(vaID);
        Single.getInstance(activity).setVaNameSelected(vaName);
        Single.getInstance(activity).setVaShopIDSelected(shopId);

        bottomSheetUpdateVA.confirmButton.setOnClickListener(v -> {
            // A newly picked device is notified through the view model rather than saved here;
            // with no pending device, the update is sent with the typed name and the tag's device
            // id, or null when the tag is empty.
            if (Single.getInstance(activity).getDeviceIDSelected() != null) {
                deviceViewModel.notifyDeviceCode(activity, Single.getInstance(activity).getDeviceIDSelected());
            } else {
                updateVirtualAccount(bottomSheetDialog, activity, vaID, editTextVA.getText().toString(), editTextDevice.getTag() == null ? null : editTextDevice.getTag().toString());
            }
        });

        editTextDevice.setOnClickListener(v -> {
            // The update sheet is hidden rather than dismissed, so its typed values survive while
            // the device picker is shown and it can be shown again afterwards.
            bottomSheetUpdateVA.dialog.hide();
            if (selectDeviceListener != null) {
                selectDeviceListener.onSelectDeviceRequested(
                        customSelectEdittextBinding,
                        editTextVA,
                        bottomSheetUpdateVA.confirmButton
                );
            }
        });

        return bottomSheetUpdateVA;
    }


    private void initActionEdittext(EditText editTextVA, EditText editTextDevice, Button button, Map<EditText, String> initialValues) {
        // Only the VA name is required; the device field goes in the second list, so it does not
        // block the button when empty.
        List<EditText> requiredFields = Collections.singletonList(editTextVA);

        ValidationUtils.setupButtonWithEditTexts(
                button,
                requiredFields,
                Collections.singletonList(editTextDevice),
                null,
                initialValues
        );
    }

    /**
     * Sends the name and device update for vaID with its own progress overlay, separate from the
     * field. On success it closes the sheets, hides the keyboard, shows a toast, reloads the list
     * and resets the selection. On an error response or a network failure it only dismisses the
     * overlay and reports the error, leaving the update sheet open for another try.
     */
    public void updateVirtualAccount(BottomSheetDialog bottomSheetDialog, Context context, String vaID, String vaName, String deviceId) {
        ProgressOverlay progressOverlay = new ProgressOverlay(context);
        progressOverlay.show();

        ApiVirtualAccountService apiService = ApiClient.getClient(context).create(ApiVirtualAccountService.class);

        VaRequest request = new VaRequest(vaName);

        Call<Void> call = apiService.updateVAForShop(vaID, deviceId, request);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    progressOverlay.dismiss();
                    dismissDiaLog(bottomSheetDialog);
                    if (bottomSheetUpdateVA != null) {
                        dismissDiaLog(bottomSheetUpdateVA.dialog);
                    }

                    // The keyboard, toast and reload all need the activity, but the selection
                    // reset after this block runs either way.
                    if (activity != null) {
                        CustomUIHelper.hideKeyboard(activity);
                        Single.showCustomToastSuccess(activity, activity.getString(R.string.toast_update_va_name_success));
                        if (initList != null) {
                            initList.run();
                        }
                    }
                    Single.resetDeviceID(activity);
                    Single.resetVA(activity);
                } else {
                    progressOverlay.dismiss();
                    ApiConstants.handleApiError(context, response);
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                progressOverlay.dismiss();
                ApiConstants.handleNetworkFailure(context, t);
            }
        });
    }

    /**
     * Only a non-null dialog that is showing is dismissed, so calling this on a closed or missing
     * sheet does nothing.
     */
    private void dismissDiaLog(BottomSheetDialog bottomSheetDialog) {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }


    private void showDeleteConfirmationDialog(String title, String description, String titleCancel, String titleDelete, String vaID, String bankName) {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(activity));

        DialogUtils.showCustomDialog(
                activity,
                dialogBinding,
                title,
                description,
                titleCancel,
                titleDelete,
                new DialogUtils.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFeature() {
                        // Thực hiện xóa tài khoản ngân hàng
                        if (titleDelete.equals(activity.getString(R.string.unlink))) {
                            deleteVA(vaID, bankName);
                        }
                    }
                }
        );
    }

    /**
     * Requests deletion of vaID using the overlay passed to the constructor. A success that
     * carries a non-empty x-confirm-id header means an OTP step follows, so VerifyOtpActivity
     * starts with the VA id, bank name and confirm id. Without that header the unlink is already
     * complete and recreateOnce refreshes the screen.
     */
    private void deleteVA(String vaID, String bankName) {
        progressOverlay.show();
        ApiVirtualAccountService apiService = ApiClient.getClient(activity).create(ApiVirtualAccountService.class);
        Call<Void> call = apiService.deleteVA(vaID);

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    progressOverlay.dismiss();

                    // The bank name and merchant type are only logged, and the null checks keep
                    // Log from receiving a null message, which it rejects.
                    if (bankName != null) {
                        Log.i("bankname: ", bankName);
                    }
                    String merchantType = Single.getFromSharedPreferences(activity, "merchant_business_type");
                    if (merchantType != null) {
                        Log.i("MerchantType: ", Single.getFromSharedPreferences(activity, "merchant_business_type"));
                    }

                    String confirmId = response.headers().get("x-confirm-id");
                    if (confirmId != null && !confirmId.isEmpty()) {
                        Intent intent = new Intent(activity, VerifyOtpActivity.class);
                        intent.putExtra("featureName", "deleteVA");
                        intent.putExtra("vaId", vaID);
                        intent.putExtra("bankName", bankName);
                        intent.putExtra("confirmId", confirmId);
                        activity.startActivity(intent);
                        TransitionUtil.open(activity);
                    } else {
                        recreateOnce();
                    }

                } else {
                    ApiConstants.handleApiError(activity, response);
                    progressOverlay.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable throwable) {
                progressOverlay.dismiss();
                ApiConstants.handleNetworkFailure(activity, throwable);
            }
        });
    }


    /**
     * Shows the unlink success toast and reloads the list through initList when it is set.
     */
    private void recreateOnce() {
        Single.showCustomToastSuccess(activity, activity.getString(R.string.unlink_success_message));

        if (initList != null) {
            initList.run();
        }

    }
}
