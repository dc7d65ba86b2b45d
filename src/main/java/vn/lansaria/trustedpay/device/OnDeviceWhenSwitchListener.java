/*
 * Declares a callback that receives the chosen bottom sheet item together with its drop-menu row
 * binding.
 */
package vn.lansaria.trustedpay.device;

import vn.lansaria.trustedpay.databinding.ItemDropmenuBinding;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;

public interface OnDeviceWhenSwitchListener {
    void onDeviceSwitch(BottomSheetItem bottomSheetItem, ItemDropmenuBinding binding);
}
