/*
 * Builds a bottom sheet that moves a device to another shop. createBottomSheetUpdateLinkedBank
 * fills a dynamic sheet, pre-fills the shop field with the current shop name and keeps the shop id
 * in that field's tag. Tapping the field closes the sheet and calls selectShop, which writes the
 * picked shop's name and id back into the field and enables the confirm button. Confirm passes the
 * tag's id to switchAction.
 */
package vn.lansaria.trustedpay.device.bottomsheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.function.Consumer;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;

public class SwitchDeviceBottomSheet {
    Activity activity;
    /**
     * Replaced on each createBottomSheetUpdateLinkedBank call; selectShop reads its dialog, so
     * that call must come first.
     */
    BottomSheetResult bottomSheetResult;
    ViewModelStoreOwner viewModelStoreOwner;
    Runnable runnable;
    Lifecycle lifecycle;

    public SwitchDeviceBottomSheet(Activity activity, BottomSheetResult bottomSheetResult, Runnable runnable,
                                   ViewModelStoreOwner viewModelStoreOwner, Lifecycle lifecycle) {
        this.activity = activity;
        this.bottomSheetResult = bottomSheetResult;
        this.runnable = runnable;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.lifecycle = lifecycle;
    }

    public BottomSheetResult createBottomSheetUpdateLinkedBank(Device detailResponse, View item, Consumer<String> switchAction) {

        // The info text names the current shop, and uses the has-VA wording when the device has a
        // VA number.
        bottomSheetResult = new BottomSheetDynamicBuilder(activity, item)
                .setTitle(activity.getString(R.string.switch_device_title))
                .setConfirmTitle(activity.getString(R.string.switch_device))
                .setInfo(detailResponse.getVaNumber() != null ? activity.getString(R.string.device_reassign_message_has_va, detailResponse.getShopName()) : activity.getString(R.string.device_reassign_message, detailResponse.getShopName()))
                .setFields(BottomSheetConstants.getSwitchDevice(activity))
                .setCloseListener(runnable)
                .build();

        // Lấy EditText chọn cửa hàng từ BottomSheet
        EditText selectShopEditText = bottomSheetResult.editTexts.get(activity.getString(R.string.store_name_not_requried));

        // The field is pre-filled only when the device has a shop name. A name with a null id
        // leaves the tag null and hides the drop-down icon, so confirm does nothing until a shop
        // is picked.
        if (detailResponse.getShopName() != null && selectShopEditText != null) {
            String shopName = detailResponse.getShopName();
            String shopId = detailResponse.getShopId();

            selectShopEditText.setText(shopName);
            selectShopEditText.setTag(shopId);

            Drawable endDrawable = shopId != null ? ContextCompat.getDrawable(activity, R.drawable.down) : null;
            selectShopEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, endDrawable, null);
        }

        // The field is looked up by its label string; if no field has that label, this throws
        // AssertionError.
        if (selectShopEditText == null) throw new AssertionError();
        selectShopEditText.setOnClickListener(v -> {
            bottomSheetResult.dialog.dismiss();
            this.selectShop(selectShopEditText, bottomSheetResult.confirmButton);
        });

        bottomSheetResult.confirmButton.setOnClickListener(v -> {
            bottomSheetResult.dialog.dismiss();
            // The tag holds the shop id. With no tag, the sheet just closes and switchAction is
            // not called.
            if (selectShopEditText.getTag() != null) {
                switchAction.accept(selectShopEditText.getTag().toString());
            }
        });

        return bottomSheetResult;
    }

    void selectShop(EditText editText, Button confirmButton) {
        BottomSheetDialog dialog = bottomSheetResult.dialog;
        // Passes the current tag as the preselected shop id, or null when no tag is set.
        BottomSheetHelper.selectShopFilter(activity, viewModelStoreOwner, lifecycle, activity.getString(R.string.select_shop),
                editText.getTag() != null ? editText.getTag().toString() : null, editText, dialog, (Consumer<ShopDetail>) shop -> {
                    // The picked shop replaces both the visible name and the id tag that confirm
                    // reads.
                    editText.setText(shop.getName());
                    editText.setTag(shop.getId());
                    confirmButton.setEnabled(true); // Enable the button
                }, null, null);
    }
}
