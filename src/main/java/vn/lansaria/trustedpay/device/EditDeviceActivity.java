/*
 * Screen that shows one device's details and lets the user rename it or change its state. onCreate
 * builds a mostly locked form, then, if a "deviceID" extra is present, fetches the detail through
 * DeviceViewModel. The detail observer fills the fields, records the loaded name in initValues and
 * wires up confirm validation. Picking a state in the bottom sheet updates stateDevice, and
 * confirm sends the model, name and stateDevice through updateDevice. A "details" featureName
 * makes the screen view-only, and the QR button renders the QR field's text as a code in a dialog.
 */
package vn.lansaria.trustedpay.device;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityEditDeviceBinding;
import vn.lansaria.trustedpay.databinding.BottomShowQrBinding;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.device.DeviceDetailResponse;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;

public class EditDeviceActivity extends BaseActivity {

    ActivityEditDeviceBinding binding;
    DeviceViewModel deviceViewModel;
    NavigationManager navigationManager;
    /**
     * State ID sent on update: first the device's loaded state, then whatever is picked in the
     * state sheet; it is null until the detail arrives.
     */
    String stateDevice = null;
    /**
     * Loaded values of the editable fields, keyed by field; only the device name is stored.
     */
    Map<EditText, String> initValues = new HashMap<>();
    ProgressOverlay progressOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEditDeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        progressOverlay = new ProgressOverlay(this);

        navigationManager = new NavigationManager(this);

        // Khởi tạo ViewModels
        initViewModels();
        setupUI();

        // Must run after initViewModels, because it calls fetchDeviceDetail on deviceViewModel.
        initUpdateDevice();

        binding.stateLayout.editText.setOnClickListener(view -> {
            showBottomSheetDialog(binding.stateLayout.editText);
        });

        clickQrCode();

    }

    private void initViewModels() {
        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
    }

    private void initUpdateDevice(){
        String id = getIntent().getStringExtra("deviceID");
        // Without a device ID, nothing is fetched, no observers are attached and confirm gets no
        // click listener.
        if(getIntent()!=null && id!=null){
            // The overlay is dismissed only inside the detail observer.
            progressOverlay.show();
            deviceViewModel.fetchDeviceDetail(this, id);
            deviceViewModel.getDeviceDetailLiveData().observe(this, deviceDetailResponse -> {
                progressOverlay.dismiss();
                binding.devicesSnLayout.editText.setText(deviceDetailResponse.getDeviceSerialNumber());
                binding.deviceNameLayout.editText.setText(deviceDetailResponse.getDeviceName());
                initValues.put(binding.deviceNameLayout.editText,deviceDetailResponse.getDeviceName());
                binding.devicesModelLayout.editText.setText(deviceDetailResponse.getDeviceModel());
                binding.shopLayout.editText.setText(deviceDetailResponse.getShopName());
                // Shows the ISO activation date in day-month-year form using DateUtils.
                binding.activationDateLayout.editText.setText(DateUtils.formatIsoDateToDayMonthYear(deviceDetailResponse.getActivationDate()));
                if(deviceDetailResponse.getQrCode()!=null){
                    binding.qrEditText.setText(deviceDetailResponse.getQrCode());
                }
                // This sets the state field's tag, which showBottomSheetDialog passes as the
                // preselected state; before it is set, nothing is preselected.
                deviceState(deviceDetailResponse);
                stateDevice = deviceDetailResponse.getDeviceState();
                binding.vaLayout.editText.setText(deviceDetailResponse.getVaNumber());
                // Runs after initValues holds the loaded name, so validation has the fetched value
                // to compare against; it runs again on every later emission.
                initActionEdittext();
            });

            deviceViewModel.getUpdateSuccess().observe(this, success -> {
                // A null or false value is ignored.
                if(success!=null && success) {
                    // Example: feature name "AccountFragment" returns to
                    // ManagerBranchDetailStoreActivity; any other value, including null, returns
                    // to ManageDeviceActivity.
                    boolean isDetailDeviceMode = "AccountFragment".equals(Single.getInstance(this).getFeatureName());
                    Class<?> nextActivity = isDetailDeviceMode ? ManagerBranchDetailStoreActivity.class : ManageDeviceActivity.class;
                    navigationManager.navigate(nextActivity, null, true);
                }
            });

            binding.buttonConfirm.setOnClickListener(view -> {
                updateDevice(id);

            });
        }
    }

    private void setupUI() {
        binding.customTopBar.topBarTitle.setText(R.string.edit_device_information);
        binding.customTopBar.backButton.setOnClickListener(view -> handleBackAction());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        CustomUIHelper.disableInitEditTextEnter(binding.devicesModelLayout,R.string.device_model_requried,R.string.select_device_model, this);
        CustomUIHelper.disableInitEditTextEnter(binding.devicesSnLayout,R.string.device_sn_hint,R.string.select_state_hint,this);
        CustomUIHelper.disableInitEditTextEnter(binding.vaLayout,R.string.virtual_account_number,R.string.select_virtual_account,this);
        CustomUIHelper.disableInitEditText(binding.stateLayout,R.string.state,R.string.select_state_hint,this);

        // Example: a featureName equal to the "details" string resource locks the name field and
        // hides confirm; any other value, or no extra at all, leaves the name editable.
        if(getIntent()!=null && getString(R.string.details).equals(getIntent().getStringExtra("featureName"))){
            binding.customTopBar.topBarTitle.setText(R.string.detail_device_information);
            CustomUIHelper.disableInitEditTextEnter(binding.deviceNameLayout, R.string.device_name_hint, R.string.enter_device_name, this);
            binding.buttonConfirm.setVisibility(View.GONE);
        }else {
            CustomUIHelper.initEditText(binding.deviceNameLayout, R.string.enter_device_name, R.string.device_name_hint, this, false);
        }

        // The QR field is disabled, so the user cannot type into it; only the detail observer
        // fills it.
        disableInitEditText(binding.qrEditText, R.string.qr_code_hint, this);
        binding.qrEditText.setCompoundDrawablesWithIntrinsicBounds(
                null,  // leftDrawable: null vì không có icon ở bên trái
                null,  // topDrawable: null vì không có icon ở trên
                ContextCompat.getDrawable(this, R.drawable.icon_qrcode),  // rightDrawable: icon QR
                null  // bottomDrawable: null vì không có icon ở dưới
        );
        // The shop and activation date are shown but locked, and updateDevice does not send them.
        CustomUIHelper.disableInitEditText(binding.shopLayout, R.string.store_name_not_requried,R.string.select_shop_hint, this);
        CustomUIHelper.disableInitEditTextEnter(binding.activationDateLayout,R.string.activation_date,R.string.activation_date, this);
    }

    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

    private void clickQrCode() {
        binding.qrCodeButton.setOnClickListener(view -> {
            // Here binding still means the activity's binding. The local declared on the next line
            // shadows it only from that point on, and it is the dialog layout passed to
            // showQRDialog.
            String input = binding.qrEditText.getText().toString().trim();
            BottomShowQrBinding binding = BottomShowQrBinding.inflate(getLayoutInflater());
            // Blank or whitespace-only input shows nothing.
            if (input.isEmpty()) {
              return;
            }else {
                Log.i("Có giá trị: ", input);
                // Generate QR code
                try {
                    Bitmap qrBitmap = BitmapUtils.generateQRCode(input);
                    // Show the QR code in a dialog
                    CustomUIHelper.showQRDialog(this, qrBitmap, binding);
                } catch (WriterException e) {
                    // An encoding failure is rethrown as an unchecked RuntimeException out of the
                    // click handler.
                    throw new RuntimeException(e);
                }
            }
        });
    }


    /**
     * Static, so it can lock any plain EditText: it sets the hint, disables input, greys the text
     * and applies the bank-style background.
     */
    public static void disableInitEditText(EditText editText,int hint, Activity context) {
        editText.setHint(hint);
        editText.setEnabled(false);
        editText.setTextColor(ContextCompat.getColor(context, R.color.hint_color_98A2B3));
        editText.setBackgroundResource(R.drawable.bg_bank);
    }

     private void deviceState(DeviceDetailResponse response){
        // The device state list comes from stored metadata; requireNonNull throws
        // NullPointerException if getMetadata returns null.
        Single.updateStateUI(
                this,
                Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getDeviceStates(),
                response.getDeviceState(),
                binding.stateLayout.editText,
                null,
                new HashMap<>()
        );
        binding.stateLayout.editText.setTag(response.getDeviceState());
    }

    private void showBottomSheetDialog(EditText editText){
        // Uses the same metadata list as deviceState; the field's tag, or "" when it has none, is
        // passed as the current choice.
        BottomSheetHelper.showCategorySelector(
                this,
                Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getDeviceStates(),
                getString(R.string.select_state),
                Objects.toString(editText.getTag(), ""),
                editText,
                item -> {
                    // Only stateDevice changes here; it is read when confirm builds the update.
                    stateDevice = item.getId();
                },
                null
        );
    }

    private void initActionEdittext(){
            Log.i("InitValues: ", initValues.toString());
            // Only the device name field is passed as a watched field, together with its loaded
            // value in initValues.
            ValidationUtils.setupButtonWithEditTexts(
                    binding.buttonConfirm,
                    List.of(binding.deviceNameLayout.editText),
                    null,
                    null,
                    initValues
            );
    }

    private void updateDevice(String id){
        // Builds a fresh Device with only the model, name and state; the serial number, shop, VA
        // number and QR are not set.
        Device device = new Device();
        device.setDeviceModel(binding.devicesModelLayout.editText.getText().toString());
        device.setDeviceName(binding.deviceNameLayout.editText.getText().toString());
        device.setDeviceState(stateDevice);
        deviceViewModel.updateDevice(this, id, device);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // CustomUIHelper gets the touch first for its keyboard handling; normal dispatch follows
        // so the touch still reaches its view.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(),this);
        return super.dispatchTouchEvent(ev);
    }
}
