/*
 * Holds a bottom sheet dialog together with a BottomSheetDetailBinding in final public fields, so
 * a method can return both as one value.
 */
package vn.lansaria.trustedpay.utils.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import vn.lansaria.trustedpay.databinding.BottomSheetDetailBinding;

public class BottomSheetInfoResult {
    public final BottomSheetDialog dialog;
    public final BottomSheetDetailBinding binding;

    public BottomSheetInfoResult(BottomSheetDialog dialog, BottomSheetDetailBinding binding) {
        this.dialog = dialog;
        this.binding = binding;
    }
}
