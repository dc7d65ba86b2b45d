/*
 * Shows a bottom sheet with a linked bank account's details and Update and Delete (unlink)
 * actions, and sends whichever action the user picks to LinkBankedViewModel. Update closes the
 * detail sheet and opens a second sheet with an alias field whose confirm button posts the new
 * alias. Delete closes the detail sheet and asks for confirmation; cancelling reopens the same
 * detail sheet, and confirming starts the delete. Before either request, the shared
 * ProgressOverlay is shown; nothing in this class hides it again.
 */
package vn.lansaria.trustedpay.tabbars.account.bottomsheet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountPrefixDetailResponse;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankRequest;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetActionConfig;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetInfoActionBuilder;
import vn.lansaria.trustedpay.viewmodel.LinkBankedViewModel;

public class AccountBottomSheetPreDetailHelper {
    Activity activity;
    LinkBankedViewModel linkBankedViewModel;
    ProgressOverlay progressOverlay;
    /**
     * The action handlers read this field when they run rather than capturing a sheet, so they
     * always dismiss or reshow the sheet built by the most recent createBottomSheetPreDetail call.
     */
    BottomSheetDialog bottomSheetDialogDetail;
    BottomSheetResult bottomSheetResult;
    public AccountBottomSheetPreDetailHelper(Activity activity, LinkBankedViewModel linkBankedViewModel, ProgressOverlay progressOverlay) {
        this.activity = activity;
        this.linkBankedViewModel = linkBankedViewModel;
        this.progressOverlay = progressOverlay;
    }

    /**
     * Builds and shows the detail sheet and returns it. The rows come from
     * BottomSheetConstants.toMapBankPrefix(detailResponse), while the id used for updating and
     * deleting comes from linkedBankResponse, so both arguments must describe the same account.
     */
    public BottomSheetDialog createBottomSheetPreDetail(View item, BankAccountPrefixDetailResponse detailResponse, LinkedBankResponse linkedBankResponse) {
        BottomSheetActionConfig config = new BottomSheetActionConfig();
        config.showUpdate = true;
        config.showDelete = true;
        config.updateAction = ((view) -> {
            // The detail sheet is closed before the alias sheet opens, so only one sheet is on
            // screen at a time.
            bottomSheetDialogDetail.dismiss();
            bottomSheetResult = createBottomSheetUpdateLinkedBank(detailResponse, linkedBankResponse.getId(), view);
            bottomSheetResult.dialog.show();
        });
        config.deleteAction = ((view) -> {
            bottomSheetDialogDetail.dismiss();
            // Gọi DialogUtils để hiển thị hộp thoại xóa tài khoản
            handleActionUnlink(linkedBankResponse);
        });

        // The lambdas above use this field only when a button is tapped, which is after this
        // assignment, so it is already set by then. The dismiss callback clears the selected
        // device ID in Single.
        bottomSheetDialogDetail = new BottomSheetInfoActionBuilder(activity, item)
                .setTitle(activity.getString(R.string.action))
                .setTitleDelete(activity.getString(R.string.unlink))
                .setData(BottomSheetConstants.toMapBankPrefix(activity, detailResponse))
                .setConfig(config)
                .setOnDismiss(() -> Single.getInstance(activity).setDeviceIDSelected(null))
                .show();
        return bottomSheetDialogDetail;
    }

    /**
     * Asks the user to confirm the unlink in a custom alert. Cancel reshows the detail sheet the
     * user came from. Confirm shows the progress overlay and sends a delete for the account's id.
     */
    private void handleActionUnlink(LinkedBankResponse linkedBankResponse) {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this.activity));
        DialogUtils.showCustomDialog(
                activity,
                dialogBinding,
                activity.getString(R.string.unlink),
                activity.getString(R.string.delete_bank_account_warning),
                activity.getString(R.string.cancel),
                activity.getString(R.string.unlink),
                new DialogUtils.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                        // Hiển thị lại bottomSheetDialogDetail
                        bottomSheetDialogDetail.show();
                    }

                    @Override
                    public void onFeature() {
                        // Thực hiện xóa tài khoản
                        progressOverlay.show();
                        linkBankedViewModel.deleteLinkedBankPrefix(activity, linkedBankResponse.getId());
                    }
                }
        );
    }

    /**
     * Builds the alias sheet without showing it; the update action above calls show on the
     * returned dialog.
     */
    private BottomSheetResult createBottomSheetUpdateLinkedBank(BankAccountPrefixDetailResponse detailResponse, String id, View item) {
        bottomSheetResult = new BottomSheetDynamicBuilder(activity, item)
                .setTitle(activity.getString(R.string.update_alias))
                .setConfirmTitle(activity.getString(R.string.update))
                .setFields(BottomSheetConstants.getUpdateAliasName(activity))
                .build();
        // The field is found by its localized alias_name label, so this key must match the label
        // used in BottomSheetConstants.getUpdateAliasName; if no field has that label, editText is
        // null.
        EditText editText = bottomSheetResult.editTexts.get(activity.getString(R.string.alias_name));
        // A null alias leaves the field at whatever the builder put there, so the user starts from
        // an empty or default value instead of the stored alias.
        if (detailResponse.getAliasName() != null) {
            assert editText != null;
            editText.setText(detailResponse.getAliasName());
        }
        bottomSheetResult.confirmButton.setText(R.string.update);
        bottomSheetResult.confirmButton.setOnClickListener(v -> {
            assert editText != null;
            handleActionUpdateAlias(editText, id);
        });
        return bottomSheetResult;
    }
    /**
     * Sends the field text as the new alias with no check. An empty field is sent as "", and the
     * overlay is shown before the request.
     */
    private void handleActionUpdateAlias(EditText editText, String id) {
        progressOverlay.show();
        String newAlias = editText.getText().toString();
        LinkedBankRequest aliasName = new LinkedBankRequest();
        aliasName.setAliasName(newAlias);
        linkBankedViewModel.updateLinkedBankPrefix(activity, id, aliasName);
    }
}
