/*
 * Launches the barcode scanner and writes its text result into a target EditText. The launcher is
 * registered in the constructor, so an instance must be created while the fragment can still
 * register for results, which is during its creation. startScan records the target field and then
 * launches CustomScannerActivity for CODE_128 and CODE_39. The result callback reads the target
 * field only when the result arrives, so a later setter call changes where a pending scan lands.
 */
package vn.lansaria.trustedpay.tabbars.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import vn.lansaria.trustedpay.managerbank.scan.CustomScannerActivity;

public class AccountScanHandler {

    private final Fragment fragment;
    /**
     * Target of the next scan result; it is not final because each scan sets it, and it may be
     * swapped before the result returns.
     */
    private EditText editTextSearchSelectDevice;
    private final ActivityResultLauncher<Intent> scanLauncher;

    public AccountScanHandler(Fragment fragment) {
        this.fragment = fragment;
        this.scanLauncher = registerScanLauncher();
    }

    private ActivityResultLauncher<Intent> registerScanLauncher() {
        return fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // A cancelled scan, missing data, a missing SCAN_RESULT extra or no target
                    // field each leave the field untouched.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String scanResult = data.getStringExtra("SCAN_RESULT");
                            if (editTextSearchSelectDevice != null && scanResult != null) {

                                editTextSearchSelectDevice.requestFocus();
                                editTextSearchSelectDevice.setText(scanResult);
                                // Puts the cursor after the scanned text; for example, a
                                // 12-character code gives selection index 12.
                                editTextSearchSelectDevice.setSelection(scanResult.length());
                            }
                        }
                    }
                }
        );
    }

    public void startScan(EditText editText) {
        this.editTextSearchSelectDevice = editText;

        Intent intent = new Intent(fragment.requireContext(), CustomScannerActivity.class);
        intent.putExtra("SCAN_FORMATS", "CODE_128,CODE_39");
        scanLauncher.launch(intent);
    }

    public void setEditTextSearchSelectDevice(EditText editText) {
        this.editTextSearchSelectDevice = editText;
    }

    public EditText getEditTextSearchSelectDevice() {
        return this.editTextSearchSelectDevice;
    }
}
