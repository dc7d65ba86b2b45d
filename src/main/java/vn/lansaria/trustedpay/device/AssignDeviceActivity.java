/*
 * Screen that assigns a device to a shop through DeviceViewModel.assignDevice. With a "deviceID"
 * extra it handles one known device: the device field is locked and prefilled from "deviceSn", and
 * "shop" and "shopId" preset the shop. Without that extra, both fields open selection bottom
 * sheets. The shop sheet sets shopId, and the device sheet adds picks to selectedDevices and can
 * launch a barcode scanner whose result lands in the sheet's search box. On success it shows a
 * toast, opens ManageDeviceActivity and finishes itself.
 */
package vn.lansaria.trustedpay.device;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashSet;
import java.util.Set;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.bottomsheet.device.BottomSheetDeviceRVAdapter;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.ActivityAssignDeviceBinding;
import vn.lansaria.trustedpay.managerbank.scan.CustomScannerActivity;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;

public class AssignDeviceActivity extends BaseActivity {

    ActivityAssignDeviceBinding binding;
    DeviceViewModel deviceViewModel;
    String id;
    String shopId;

    /**
     * Search box of the device bottom sheet, kept so the scan result knows where to go; while it
     * is still null the scan callback writes nothing.
     */
    private EditText searchEditTextRef;
    /**
     * Device IDs picked in the sheet; a set ignores a device picked twice. selectedDeviceIDS is
     * its comma-joined form and is rebuilt on every pick.
     */
    Set<String> selectedDevices = new HashSet<>();
    String selectedDeviceIDS = null;

    /**
     * Registered as a field initializer so it exists before the activity is started, which the
     * Activity Result API requires; launching it later from a bottom sheet callback then works.
     */
    private final ActivityResultLauncher<Intent> scanLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    String scannedValue = result.getData().getStringExtra("SCAN_RESULT");
                    if (scannedValue != null && searchEditTextRef != null) {
                        searchEditTextRef.requestFocus();
                        searchEditTextRef.setText(scannedValue);
                        // Puts the cursor after the scanned text, e.g. "SN12345" gives selection
                        // 7.
                        searchEditTextRef.setSelection(scannedValue.length());
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAssignDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);

        id = getIntent().getStringExtra("deviceID");
        shopId = getIntent().getStringExtra("shopId");
        String deviceSn = getIntent().getStringExtra("deviceSn");
        String shop = getIntent().getStringExtra("shop");

        // Edit mode: the device is fixed and only the shop can change. Confirm starts enabled only
        // if a shopId came with the intent, because the text watchers are attached after these
        // setText calls and do not fire for them.
        if(getIntent()!=null && id!=null){
            CustomUIHelper.initClickEditText(binding.shopLayout,R.string.store_name,R.string.select_shop);
            CustomUIHelper.disableInitEditText(binding.listDeviceLayout,R.string.device,R.string.select_device, this);
            binding.listDeviceLayout.editText.setText(deviceSn);
            binding.shopLayout.editText.setText(shop);
            binding.buttonConfirm.setEnabled(shopId!=null);
        }else {
            CustomUIHelper.initClickEditText(binding.shopLayout,R.string.store_name,R.string.select_shop);
            CustomUIHelper.initClickEditText(binding.listDeviceLayout,R.string.list_device,R.string.select_device);
        }

        binding.customTopBar.topBarTitle.setText(R.string.assign_device);

        binding.customTopBar.backButton.setOnClickListener(view -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        binding.listDeviceLayout.editText.setOnClickListener(view -> {
            showBottomSheetDialogDevice();
        });

        binding.shopLayout.editText.setOnClickListener(view -> {
            showBottomSheetDialog(binding.shopLayout.editText);
        });

        // This sets a new click listener on the shop field, replacing the one set just above; it
        // opens the same shop sheet.
        actionLayout(binding.shopLayout.editText);
        // Both fields share one watcher rule: confirm is enabled only while the shop and device
        // texts are both non-empty.
        actionEdittext(binding.shopLayout.editText);
        actionEdittext(binding.listDeviceLayout.editText);

        binding.buttonConfirm.setOnClickListener(view -> {
            // In edit mode the intent's device ID is sent; otherwise the ID is read from the
            // device field's tag rather than from selectedDevices.
            if (id != null) {
                deviceViewModel.assignDevice(this, id, shopId);
            } else {
                deviceViewModel.assignDevice(this, binding.listDeviceLayout.editText.getTag().toString(),shopId);
            }
        });

        deviceViewModel.getAssignDeviceSuccess().observe(this, aBoolean -> {
            // The success toast and navigation happen only when the value is true.
            if(aBoolean){
                Single.showCustomToastSuccess(this, getString(R.string.toast_assign_device_success));
                Intent intent = new Intent(this, ManageDeviceActivity.class);
                startActivity(intent);
                finish();
                TransitionUtil.close(this);
            }
        });
    }

    /**
     * Leaves without assigning; both the top bar button and system back end up here.
     */
    private void handleBackAction() {
        finish();
        TransitionUtil.close(this);
    }

    private void showBottomSheetDialogDevice() {

        // Passes the device field's current tag (or "" when it has none) as the preselected value,
        // opens the sheet in multiple-selection mode, and wires its scan action to
        // startScanFromBottomSheet.
        BottomSheetHelper.selectDevice(
                null,
                this,
                this,
                getLifecycle(),
                binding.listDeviceLayout.editText.getTag() != null
                        ? binding.listDeviceLayout.editText.getTag().toString()
                        : "",
                binding.listDeviceLayout.editText,
                item -> {
                    selectedDevices.add(item.getDeviceId());
                    // Example: picking "D1" and then "D2" gives "D1, D2" or "D2, D1", since
                    // HashSet keeps no order.
                    selectedDeviceIDS = String.join(", ", selectedDevices);
                    Log.i("SelectedDeviceIDS: ", selectedDeviceIDS);
                },
                null,
                null,
                null,
                this::startScanFromBottomSheet,
                BottomSheetDeviceRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE,
                null
        );
    }

    private void showBottomSheetDialog(EditText editText){
        BottomSheetHelper.selectShopFilter(
                this,
                this,
                getLifecycle(),
                getString(R.string.select_shop),
                editText.getTag()!=null ? editText.getTag().toString() : "",
                editText,
                null,
                item -> {
                    shopId = item.getId();
                    Log.i("ShopID_Selected", shopId);
                },
                null,
                null
        );
    }

    private void actionEdittext(EditText editText){
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: shop "Store A" with an empty device field disables confirm; filling in
                // the device enables it.
                binding.buttonConfirm.setEnabled(binding.shopLayout.editText.length()>0 && binding.listDeviceLayout.editText.length()>0);
            }
        });
    }

    private void actionLayout(EditText editText){
        editText.setOnClickListener(view -> {
            showBottomSheetDialog(editText);
        });
    }

    private void startScanFromBottomSheet(EditText searchEditText) {
        searchEditTextRef = searchEditText; // Lưu EditText để sử dụng khi nhận kết quả
        Intent intent = new Intent(this, CustomScannerActivity.class);
        // Limits the scanner to CODE_128 and CODE_39; the value comes back as the SCAN_RESULT
        // extra that scanLauncher handles.
        intent.putExtra("SCAN_FORMATS", "CODE_128,CODE_39");
        scanLauncher.launch(intent);
    }
}
