/*
 * Bundles a bottom sheet dialog with its form controls, so callers can reach the inputs and
 * buttons after creation. All fields are public and non-final, so holders may replace them.
 */
package vn.lansaria.trustedpay.utils.bottomsheet;

import android.widget.Button;
import android.widget.EditText;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Map;

public class BottomSheetResult {
    public BottomSheetDialog dialog;
    /**
     * Both maps are stored as the references given and keyed by strings the caller chooses.
     * editTexts holds the inputs and fields holds their view bindings.
     */
    public Map<String, EditText> editTexts;
    public Button confirmButton, resetButton;
    public Map<String, ViewBinding> fields;

    public BottomSheetResult(BottomSheetDialog dialog,
                             Map<String, EditText> editTexts,
                             Button confirmButton,
                             Button resetButton,
                             Map<String, ViewBinding> fields) {
        this.dialog = dialog;
        this.editTexts = editTexts;
        this.confirmButton = confirmButton;
        this.resetButton = resetButton;
        this.fields = fields;
    }
}
