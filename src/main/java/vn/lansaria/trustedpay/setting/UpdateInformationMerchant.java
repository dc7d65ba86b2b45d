/*
 * Shows an editable form for the current merchant, fills it from the record loaded through
 * HomeViewModel, and sends the edited values as a MerchantRequest through MerchantViewModel. The
 * loaded values are also stored in initialValues and passed to ValidationUtils, together with
 * required and optional fields, to drive the save button. For business merchants a file section
 * shows the last file fetched by FileViewModel and lets the user pick a replacement. A picked file
 * is uploaded first on save, and the upload observer then sends the merchant update, so the update
 * follows the upload. Business activities are chosen in a checkbox panel whose checked tags refill
 * selectedNames, and a successful update returns RESULT_OK and closes the screen.
 */
package vn.lansaria.trustedpay.setting;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.customui.ViewCreator;
import vn.lansaria.trustedpay.databinding.ActivityUpdateMerchantDetailBinding;
import vn.lansaria.trustedpay.models.address.AddressData;
import vn.lansaria.trustedpay.models.file.FileResponse;
import vn.lansaria.trustedpay.models.merchant.MerchantRequest;
import vn.lansaria.trustedpay.models.merchant.MerchantResponse;
import vn.lansaria.trustedpay.models.metadata.Category;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.StringUtils;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.address.AddressPopupHelper;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.file.FileUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.FileViewModel;
import vn.lansaria.trustedpay.viewmodel.HomeViewModel;
import vn.lansaria.trustedpay.viewmodel.MerchantViewModel;

public class UpdateInformationMerchant extends BaseActivity {
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only this
     * screen's permission request opens the file picker.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    AddressPopupHelper addressPopupHelper;
    ActivityUpdateMerchantDetailBinding binding;
    MerchantViewModel merchantViewModel;
    ProgressOverlay progressOverlay;
    /**
     * Read from shared preferences under "x-merchant-id" in init. When it is null, no details are
     * loaded and handleActionUpdateMerchant returns without sending anything.
     */
    String merchantId;
    // Lưu các UI value cũ
    Map<EditText, String> initialValues = new HashMap<>();
    /**
     * The last merchant delivered by HomeViewModel. Its city, ward and address are sent back
     * unchanged when the address helper holds no province code.
     */
    MerchantResponse currentMerchant;
    // danh sách hoạt động kinh doanh đã chọn
    List<String> selectedNames = new ArrayList<>();
    HomeViewModel homeViewModel;
    FileViewModel fileViewModel;
    private AddressViewModel addressViewModel;
    /**
     * Copied from the loaded merchant and sent back as is. It stays null if details never arrive,
     * and then no logo URL is put in the request.
     */
    String urlLogo = null;
    // kiểm tra người dùng có chỉnh sửa không
    private boolean isUserEdited = false;
    /**
     * A picked file that is not yet on the server. While it is non-null, save uploads it before
     * updating. The clear button resets it.
     */
    private Uri selectedFileUri = null;
    /**
     * Uuid of the last entry in the fetched file list, used by the download button. It stays null
     * if the list was empty.
     */
    String fileUuid= null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateMerchantDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.customTopBar.topBarTitle.setText(R.string.update_info);
        initBack();
        // init creates progressOverlay and every view model, so it must run before the loading
        // observer below and before any later step that touches them.
        init();
        addressViewModel.getLoadingState().observe(this, isLoading -> {
            if (isLoading) {
                progressOverlay.show();
            } else {
                progressOverlay.dismiss();
            }
        });
        // Without a stored merchant id the form stays empty, because no details request is made.
        if (merchantId != null) {
            getMerchantDetails();
        }
        handleKeyboardAndSystemBarsInsets();
        //Update
        binding.saveButton.setVisibility(View.VISIBLE);
        // With a pending file, the update is sent only from observerUploadFile after a non-null
        // upload response. A failed upload therefore sends no update.
        binding.saveButton.setOnClickListener(v -> {
            if(selectedFileUri != null){
                uploadFile(selectedFileUri);
            }else {
                handleActionUpdateMerchant();
            }
        });

        // The file section and its observers are wired only for business merchants. Other roles
        // never fetch the file list.
        binding.linearLayoutBusiness.setVisibility(RoleUtil.isBusinessMerchant(this) ? View.VISIBLE : View.GONE);
        if (RoleUtil.isBusinessMerchant(this)) {
            observerUploadFile();
            observerGetFile();
            setupClickListenersUploadFile();
            handleActionClearUpload();
            handleActionDownload();
        }
        // initEdittext ends by disabling the save button, so it starts disabled until the edit
        // tracking or toggleCreateButtonState enables it.
        initEdittext();
        getTaxCode();
        observerUpdateMerchant();
    }
    private void init() {
        progressOverlay = new ProgressOverlay(this);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        // The helper is built with addressViewModel and the address field, so the view model must
        // be obtained before this line.
        addressPopupHelper = new AddressPopupHelper(this,addressViewModel, binding.addressLayout.editText);
        merchantId = Single.getFromSharedPreferences(this, "x-merchant-id");
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        merchantViewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        fileViewModel = new ViewModelProvider(this).get(FileViewModel.class);
    }

    private void handleKeyboardAndSystemBarsInsets() {
        // On Android 15 and later the decor view pads itself. The bottom padding is the keyboard
        // height while the IME is visible and the system bar height otherwise. Returning CONSUMED
        // stops the insets from reaching child views, so nothing is padded twice. Older versions
        // rely on adjustResize instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
                boolean isKeyboardVisible = insets.isVisible(WindowInsetsCompat.Type.ime());

                int keyboardHeight = imeInsets.bottom;
                if (isKeyboardVisible) {
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, keyboardHeight);
                } else {
                    v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                }
                return WindowInsetsCompat.CONSUMED;
            });
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    private void initBack() {
        binding.customTopBar.backButton.setOnClickListener(v-> handleBackAction());

        // The callback is enabled from the start and replaces the default back handling. The
        // top-bar button and system back both go through handleBackAction.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    /**
     * Each of phone, email and ID counts as valid when its trimmed text is empty or when
     * ValidationUtils accepts it. For example, an empty phone and a valid email give two true
     * flags, and the phone is then sent as null.
     */
    private void handleActionUpdateMerchant() {
        String emailInput = binding.emailLayout.editText.getText().toString().trim();
        String phoneInput = binding.phoneLayout.editText.getText().toString().trim();
        boolean isPhoneValid = phoneInput.isEmpty() || ValidationUtils.isValidPhone(binding.phoneLayout.editText, binding.phoneLayout.hintEditText, this);
        boolean isEmailValid = emailInput.isEmpty() || ValidationUtils.isValidEmail(binding.emailLayout.editText, binding.emailLayout.hintEditText, this, true);
        boolean isIDValid = binding.idLayout.editText.getText().toString().trim().isEmpty() || ValidationUtils.isValidCCCD(binding.idLayout.editText, binding.idLayout.hintEditText, this, true);
        Log.d("ValidationCheck", "Phone valid: " + isPhoneValid + ", Email valid: " + isEmailValid);

        if (isPhoneValid && isEmailValid && isIDValid) {
            // With no merchant id nothing is sent and no message is shown.
            if (merchantId == null) {
                return;
            }
            MerchantRequest merchantRequest = new MerchantRequest();
            // Name, tax code, owner and website are sent untrimmed, so an empty field goes out as
            // an empty string. Email, phone and ID are trimmed, and an empty value becomes null.
            merchantRequest.setName(binding.merchantNameLayout.editText.getText().toString());
            merchantRequest.setTaxCode(binding.taxIdLayout.editText.getText().toString());
            merchantRequest.setOwnerName(binding.ownerNameLayout.editText.getText().toString());
            merchantRequest.setEmail(emailInput.isEmpty() ? null : emailInput);
            merchantRequest.setPhone(phoneInput.isEmpty() ? null : phoneInput);
            merchantRequest.setWebsite(binding.websiteAddressLayout.editText.getText().toString());
            if( urlLogo != null){
                merchantRequest.setLogoUrl(urlLogo);
            }
            String identityNumber = binding.idLayout.editText.getText().toString().trim();
            merchantRequest.setIdentityNumber(
                    identityNumber.isEmpty() ? null : identityNumber
            );
            // A province chosen in the helper wins, and the detail address, province code and ward
            // code come from it. Otherwise the loaded merchant's values are reused. If neither
            // exists, no address fields are set.
            if (addressPopupHelper.getProvinceCode() != null && !addressPopupHelper.getProvinceCode().isEmpty()) {
                merchantRequest.setAddress(addressPopupHelper.getDetailAddressString());
                merchantRequest.setCity(addressPopupHelper.getProvinceCode());
                merchantRequest.setWard(addressPopupHelper.getWardCode());
            } else if (currentMerchant != null) {
                merchantRequest.setCity(currentMerchant.getCity());
                merchantRequest.setWard(currentMerchant.getWard());
                merchantRequest.setAddress(currentMerchant.getAddress());
            }
            // The country is always sent as "VN".
            merchantRequest.setCountry("VN");
            String dateInput = binding.dateOfBirthLayout.editText.getText().toString();
            // The displayed date is converted for the request. When the conversion gives null,
            // operationDate is left unset rather than cleared.
            String isoDate = DateUtils.convertToISO8601(dateInput);
            if (isoDate != null) merchantRequest.setOperationDate(isoDate);

            // selectedNames starts from the loaded merchant's activities and is refilled with the
            // tags of checked boxes in saveSelectedItems.
            merchantRequest.setActivityDescription(selectedNames);


            // The request is logged as JSON before it is sent.
            String jsonString = new Gson().toJson(merchantRequest);
            Log.d("RequestData", jsonString);
            updateMerchant(merchantRequest);
        } else {
            Log.d("DebugCheck", "Entered error handling!");

            // Each failed check adds one line to the toast, in the order email, phone, ID. For
            // example, a bad email and a bad ID give two lines.
            List<String> errorMessages = new ArrayList<>();
            if (!isEmailValid) errorMessages.add(getString(R.string.email_invalid));
            if (!isPhoneValid) errorMessages.add(getString(R.string.phone_invalid));
            if (!isIDValid) errorMessages.add(getString(R.string.cccd_invalid));
            Single.showCustomToast(this, TextUtils.join("\n", errorMessages));
        }
    }
    private void handleActionDownload() {
        // Downloads the file identified by fileUuid. The overlay is handed to the view model,
        // which dismisses it.
        binding.itemUpload.ibDownload.setOnClickListener(v -> {
            progressOverlay.show();
            fileViewModel.downloadFileVA(this,fileUuid,progressOverlay);
        });
    }

    private void handleActionClearUpload() {
        // Drops the picked file and shows the pick button again. fileUuid is left as it was. The
        // edit flag is set so the button state is recomputed with the change counted.
        binding.itemUpload.ibClear.setOnClickListener(v-> {
            selectedFileUri = null;
            binding.itemUpload.getRoot().setVisibility(View.GONE);
            binding.actionUpdateFile.setVisibility(View.VISIBLE);
            isUserEdited = true;
            toggleCreateButtonState();
        });
    }

    private void observerGetFile() {
        // The overlay is shown before the fetch and dismissed on every emission, including a null
        // or empty list.
        progressOverlay.show();
        fileViewModel.fetchListFileVA(this);
        fileViewModel.getFileList().observe(this, fileResponse -> {
            progressOverlay.dismiss();
            if (fileResponse != null && !fileResponse.isEmpty()) {
                // The last element is taken as the current file. For example, with three files the
                // entry at index 2 is shown.
                FileResponse lastFile = fileResponse.get(fileResponse.size() - 1);
                fileUuid = lastFile.getUuid();
                binding.itemUpload.getRoot().setVisibility(View.VISIBLE);
                binding.actionUpdateFile.setVisibility(View.GONE);
                binding.itemUpload.tvFileName.setText(lastFile.getFileName());
            }
        });
    }

    private void observerUploadFile(){
        // A non-null response shows the success toast and then sends the merchant update. The
        // overlay is dismissed in both cases. urlLogo is not changed by the upload.
        fileViewModel.getUploadFileResponse().observe(this, response -> {
            if (response != null) {
                Single.showCustomToastSuccess(this, getString(R.string.upload_file_success));
                handleActionUpdateMerchant();
            }
            progressOverlay.dismiss();
        });
    }

    private void setupClickListenersUploadFile() {
        binding.actionUpdateFile.setOnClickListener(v -> {
            // The picker opens directly only when READ_EXTERNAL_STORAGE is already granted.
            // Otherwise the permission is requested, and onRequestPermissionsResult opens the
            // picker after a grant.
            if (checkPermissions()) {
                openFilePicker();
            } else {
                requestPermissions();
            }
        });
    }

    private boolean checkPermissions() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissions() {
        // Android 13 and later request READ_MEDIA_IMAGES; older versions request
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_MEDIA_IMAGES}, PERMISSION_REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result is checked. An empty result array, as with a cancelled
            // request, is treated as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openFilePicker();
            } else {
                Single.showCustomToast(this,getString(R.string.permission_denied));
            }
        }
    }

    private void openFilePicker() {
        // Any MIME type is offered, and CATEGORY_OPENABLE limits the choice to content that can be
        // opened as a stream for the multipart upload.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        filePickerLauncher.launch(Intent.createChooser(intent, "Select File"));
    }

    /**
     * Registered as a field initializer, so it exists before the activity is started, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> filePickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            result -> {
                // A cancelled picker or a result without data is ignored, and any earlier
                // selection stays.
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    handleSelectedFiles(result.getData());
                }
            });

    /**
     * Only the single Uri in getData is used. The download button is hidden because the picked
     * file is not on the server yet.
     */
    private void handleSelectedFiles(Intent data) {
        Uri fileUri = data.getData();

        if (fileUri != null) {
            selectedFileUri = fileUri;
            String fileName = FileUtils.getFileName(this, fileUri);
            binding.itemUpload.getRoot().setVisibility(View.VISIBLE);
            binding.itemUpload.ibDownload.setVisibility(View.GONE);
            binding.actionUpdateFile.setVisibility(View.GONE);
            isUserEdited = true;
            toggleCreateButtonState();
            binding.itemUpload.tvFileName.setText(fileName);
        }
    }

    private void uploadFile(Uri fileUri) {
        try {
            // The part is labeled with the picked file's type. If building the part throws, the
            // exception message is shown, the overlay is never shown and nothing is uploaded.
            String mimeType = getContentResolver().getType(fileUri);
            // The resolver may not know the type, so application/octet-stream is used as the
            // fallback label.
            MultipartBody.Part multipartBody = FileUtils.createMultipartFromUri(this, fileUri, mimeType != null ? mimeType : "application/octet-stream");
            progressOverlay.show();
            // observerUploadFile dismisses the overlay when the response arrives.
            fileViewModel.uploadFileVA(this,multipartBody);
        } catch (Exception e) {
            Single.showCustomToast(this,e.getMessage());
        }
    }

    private void handleBackAction() {
        // Closes the screen immediately, with no check for unsaved edits, and applies the closing
        // transition.
        finish();
        TransitionUtil.close(this);
    }

    private void getTaxCode() {
        // When CustomUIHelper reports a valid tax code, the lookup uses the field's current text,
        // not the taxId argument.
        CustomUIHelper.getName(this,binding.taxIdLayout.editText,binding.merchantNameLayout.editText, R.string.tax_id_hint, new CustomUIHelper.OnValidAccountListener() {
            @Override
            public void onValidAccount(String taxId) {
                progressOverlay.show();
                merchantViewModel.fetchTaxCodeInfo(UpdateInformationMerchant.this,binding.taxIdLayout.editText.getText().toString());
            }
        });
        // A lookup result overwrites the merchant and owner names. A null result leaves them as
        // they are, and the overlay is dismissed either way.
        merchantViewModel.getTaxInfoLiveData().observe(this, businessInfo -> {
            progressOverlay.dismiss();
            if(businessInfo != null){
                binding.merchantNameLayout.editText.setText(businessInfo.getCompanyName());
                binding.ownerNameLayout.editText.setText(businessInfo.getRepresentativeName());
            }
        });
    }

    private void initEdittext() {
        // Managed-by and business type are shown read-only. The other fields get their hint and
        // label texts here before filters are applied below.
        CustomUIHelper.disableInitEditText(binding.manageLayout,R.string.managed_not_required, R.string.managed_not_required,this);
        CustomUIHelper.initEditText(binding.taxIdLayout, R.string.enter_tax_code, R.string.tax_code, this, false);
        CustomUIHelper.disableInitEditText(binding.selectedAccountLayout,R.string.business_type_not_required, R.string.enter_select_bank_account_hint,this);
        CustomUIHelper.initEditText(binding.ownerNameLayout, R.string.enter_owner_name, R.string.owner_name,this,false);
        CustomUIHelper.initEditText(binding.merchantNameLayout, R.string.enter_business_name, R.string.business_name_hint,this,false);
        CustomUIHelper.initEditText(binding.emailLayout, R.string.enter_email, R.string.email_hint, this, false);
        CustomUIHelper.initEditText(binding.phoneLayout, R.string.enter_phone, R.string.phone, this, false);
        CustomUIHelper.initClickEditText(binding.dateOfBirthLayout, R.string.date_of_birth, R.string.select_date_of_birth);
        binding.dateOfBirthLayout.editText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.calendarblank), null);
        CustomUIHelper.initEditText(binding.websiteAddressLayout, R.string.enter_website, R.string.website, this,true);
        CustomUIHelper.initEditText(binding.idLayout,R.string.enter_id_card_password, R.string.id_card_passport_number, this,false);
        CustomUIHelper.initClickEditText(binding.businessActivityLayout, R.string.business_activity_hint, R.string.select_business_activity_hint);
        CustomUIHelper.initClickEditText(binding.addressLayout, R.string.address_hint_required, R.string.select_detail_address);
        binding.selectedAccountLayout.hintEditText.setVisibility(View.VISIBLE);
        // A placeholder account text that updateStateUI replaces with the merchant's business type
        // once details load.
        binding.selectedAccountLayout.editText.setText(R.string.personal_account);
        // setFilters replaces the whole filter array. Tax code, phone and ID are capped at 12
        // characters, and the name fields at 255.
        binding.taxIdLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        binding.phoneLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        binding.ownerNameLayout.editText.setFilters(new InputFilter[]{ValidationUtils.getNameFilter(), new InputFilter.LengthFilter(255)});
        // The merchant name is forced to upper case and passed through the shared name filter
        // before the length cap.
        binding.merchantNameLayout.editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), ValidationUtils.getNameFilter(), new InputFilter.LengthFilter(255)});
        binding.phoneLayout.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The tax code uses the phone keypad, which makes digit entry easy.
        binding.taxIdLayout.editText.setInputType(InputType.TYPE_CLASS_PHONE);
        binding.idLayout.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        // lay day
        setDateFormatFilter(binding.dateOfBirthLayout.editText);
        // Opening the activity panel hides the form and the main save button. The checkboxes and
        // the panel save handler are rebuilt on every open.
        binding.businessActivityLayout.editText.setOnClickListener( v -> {
            binding.buissnessActivity.getRoot().setVisibility(View.VISIBLE);
            Animation slideInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
            binding.buissnessActivity.getRoot().startAnimation(slideInRight);
            binding.scrollView.setVisibility(View.GONE);
            binding.saveButton.setVisibility(View.GONE);
            selectBusinessActivity(); });
        binding.addressLayout.editText.setOnClickListener(v->{
            addressPopupHelper.initPopup();
        });

        // The province, district and ward search boxes share the same search setup.
        CustomUIHelper.actionEditTextSearch(binding.layoutProvince.layoutSearch, R.string.search,this,false);
        CustomUIHelper.actionEditTextSearch(binding.layoutDistrict.layoutSearch, R.string.search,this,false);
        CustomUIHelper.actionEditTextSearch(binding.layoutWard.layoutSearch, R.string.search,this,false);


        search(binding.layoutProvince.layoutSearch.editText);
        search(binding.layoutDistrict.layoutSearch.editText);
        search(binding.layoutWard.layoutSearch.editText);
        binding.saveButton.setEnabled(false);
        progressOverlay.dismiss();
    }
    /**
     * Every text change in any of the three search boxes runs all three searches with the same
     * text.
     */
    private void search(EditText editText){
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                addressViewModel.searchProvinces(s.toString());
                addressViewModel.searchDistricts(s.toString());
                addressViewModel.searchWards(s.toString());
            }
        });
    }
    private void getMerchantDetails() {
        progressOverlay.show();
        // The id is read from preferences again here instead of using the field set in init.
        String merchantId = Single.getFromSharedPreferences(this, "x-merchant-id");
        if (merchantId != null) {
            homeViewModel.getMerchantDetails(this, merchantId);
        }
        // Every emission refills all fields from the response. The initial values are stored
        // before initActionEdittext, so the change tracking compares against the loaded data.
        homeViewModel.getMerchantDetails().observe(this, merchantResponse ->  {
            currentMerchant = merchantResponse;
            binding.taxIdLayout.editText.setText(merchantResponse.getTaxCode());
            binding.ownerNameLayout.editText.setText(merchantResponse.getOwnerName());
            binding.merchantNameLayout.editText.setText(merchantResponse.getName());
            binding.emailLayout.editText.setText(merchantResponse.getEmail());
            binding.phoneLayout.editText.setText(merchantResponse.getPhone());
            binding.idLayout.editText.setText(merchantResponse.getIdentityNumber());
            binding.manageLayout.editText.setText(merchantResponse.getMerchantManagedByName());
            // The stored date of birth is shown in the display date format. The same field is sent
            // back as operationDate.
            binding.dateOfBirthLayout.editText.setText(DateUtils.convertISO8601ToBrithDay(merchantResponse.getDateOfBirth()));
            binding.websiteAddressLayout.editText.setText(merchantResponse.getWebsite());
            urlLogo = merchantResponse.getLogoUrl();
            // The helper gets the stored address, ward and city, which it uses in place of new
            // picks until a province is chosen.
            addressPopupHelper.setAddress(new AddressData(merchantResponse.getAddress(), merchantResponse.getWard(), merchantResponse.getCity()));
            List<String> activities = merchantResponse.getActivityDescription();
            if (activities != null) {
                String namesText = convertNamesToDisplayText(activities);
                binding.businessActivityLayout.editText.setText(namesText);
                // Cleared before refilling, so selectedNames mirrors the loaded activities and
                // does not keep older entries.
                selectedNames.clear();
                selectedNames.addAll(activities);
            }
            // requireNonNull throws when no metadata is cached, so cached metadata is a
            // precondition here and in createCheckboxes.
            Single.updateStateUI(this, Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getBusinessTypes(), merchantResponse.getBusinessType(), binding.selectedAccountLayout.editText, null, new HashMap<>());
            setInitialValues(merchantResponse);
            initActionEdittext();
        });
    }
    /**
     * Baselines are stored in the form the fields display them: the full address string, the
     * display date and the activity display text. Unchanged fields therefore compare equal. Null
     * activities map to an empty string.
     */
    private void setInitialValues(MerchantResponse merchantResponse) {
        AddressData addressData = new AddressData(merchantResponse.getAddress(), merchantResponse.getWard(), merchantResponse.getCity());
        String fullAddress = StringUtils.buildFullAddress(this,addressData);
        initialValues.put(binding.merchantNameLayout.editText, merchantResponse.getName());
        initialValues.put(binding.emailLayout.editText, merchantResponse.getEmail());
        initialValues.put(binding.addressLayout.editText, fullAddress);
        initialValues.put(binding.taxIdLayout.editText, merchantResponse.getTaxCode());
        initialValues.put(binding.ownerNameLayout.editText, merchantResponse.getOwnerName());
        initialValues.put(binding.phoneLayout.editText, merchantResponse.getPhone());
        initialValues.put(binding.websiteAddressLayout.editText, merchantResponse.getWebsite());
        initialValues.put(binding.idLayout.editText, merchantResponse.getIdentityNumber());
        initialValues.put(binding.dateOfBirthLayout.editText, DateUtils.convertISO8601ToBrithDay(merchantResponse.getDateOfBirth()));
        List<String> activities = merchantResponse.getActivityDescription();
        initialValues.put(binding.businessActivityLayout.editText, activities != null ? convertNamesToDisplayText(activities) : "");
    }

    private void initActionEdittext() {
        Map<EditText, Runnable> extraActions = new HashMap<>();
        // Running this outer action only replaces its own map entry with the inner action. The
        // inner action upper-cases the name, moves the cursor to the end, and writes only when the
        // text differs, so its own change does not trigger another write.
        extraActions.put(binding.merchantNameLayout.editText, (Runnable) () -> {
            extraActions.put(binding.merchantNameLayout.editText, (Runnable) () -> {
                String upper = binding.merchantNameLayout.editText.getText().toString().toUpperCase();
                if (!upper.equals(binding.merchantNameLayout.editText.getText().toString())) {
                    binding.merchantNameLayout.editText.setText(upper);
                    binding.merchantNameLayout.editText.setSelection(upper.length());
                }
            });
        });
        // Các trường bắt buộc (VD: tên, email, địa chỉ...)
        List<EditText> requiredFields = Arrays.asList(
                binding.merchantNameLayout.editText,
                binding.emailLayout.editText,
                binding.addressLayout.editText
        );
        // Các trường không bắt buộc (VD: phone, website...)
        List<EditText> optionalFields = Arrays.asList(
                binding.taxIdLayout.editText,
                binding.ownerNameLayout.editText,
                binding.phoneLayout.editText,
                binding.websiteAddressLayout.editText,
                binding.idLayout.editText,
                binding.dateOfBirthLayout.editText,
                binding.businessActivityLayout.editText
        );
        // Gọi setup từ utils
        ValidationUtils.setupButtonWithEditTexts(
                binding.saveButton,
                requiredFields,
                optionalFields,
                extraActions,
                initialValues
        );
    }
    private String convertNamesToDisplayText(List<String> names) {
        // Stored activity names are mapped to display names through the category map built from
        // cached metadata.
        List<Category> categories = MetadataPrefManager.getMetadata(this).getBusinessActivities();
        Map<String, String> categoryMap = Single.getCategoryMap(this, categories);
        StringBuilder displayText = new StringBuilder();

        for (String name : names) {
            String displayName = categoryMap.get(name);
            // Names missing from the map are skipped. For example, a known name, an unknown one
            // and another known one give "display one, display two".
            if (displayName != null) {
                if (displayText.length() > 0) {
                    displayText.append(", ");
                }
                displayText.append(displayName);
            }
        }

        return displayText.toString();
    }
    private boolean isFormValid() {
        // The three required fields must each be non-blank after trimming.
        String merchantName = binding.merchantNameLayout.editText.getText().toString().trim();
        String address = binding.addressLayout.editText.getText().toString().trim();
        String email = binding.emailLayout.editText.getText().toString().trim();

        return !merchantName.isEmpty() && !address.isEmpty() && !email.isEmpty();
    }

    private void toggleCreateButtonState() {
        // Used after a file is picked or cleared. Edits to the text fields are tracked separately
        // through ValidationUtils.
        binding.saveButton.setEnabled(isUserEdited && isFormValid());
    }
    private void selectBusinessActivity() {
        // The panel UI and save handler are rebuilt each time the panel opens. Setting a click
        // listener replaces the previous one, so handlers do not stack.
        setupSelectBusinessActivityUI();
        setupSaveButton();
    }
    private void setupSelectBusinessActivityUI() {
        binding.buissnessActivity.customTopBar.topBarTitle.setText(R.string.select_business_activity);
        // Back in the panel discards any checkbox changes, because selectedNames is only refilled
        // by saveSelectedItems.
        binding.buissnessActivity.customTopBar.backButton.setOnClickListener(v -> navigateBack());
        createCheckboxes();
    }
    private void setupSaveButton() {
        // The panel's save runs the slide-out animation, shows the field hint and down arrow, then
        // applies the selection.
        binding.buissnessActivity.buttonSave.setOnClickListener(v -> {
            Animation slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
            binding.buissnessActivity.getRoot().startAnimation(slideOutLeft);
            binding.businessActivityLayout.hintEditText.setVisibility(View.VISIBLE);
            binding.businessActivityLayout.editText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, R.drawable.down), null);
            saveSelectedItems();
        });
    }
    private void navigateBack() {
        // The panel is set to GONE right after its animation starts. The form and main save button
        // are shown again.
        Animation slideOutLeft = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        binding.buissnessActivity.getRoot().startAnimation(slideOutLeft);
        binding.buissnessActivity.getRoot().setVisibility(View.GONE);
        binding.scrollView.setVisibility(View.VISIBLE);
        binding.saveButton.setVisibility(View.VISIBLE);
    }
    private void saveSelectedItems() {
        StringBuilder selectedActivities = new StringBuilder();
        // selectedNames is rebuilt only from the boxes checked now. Each tag is added in panel
        // order.
        selectedNames.clear();
        int count = binding.buissnessActivity.linearLayoutCheckbox.getChildCount();
        for (int i = 0; i < count; i++) {
            // Every child is cast to CheckBox, because createCheckboxes fills this layout with
            // checkboxes only.
            CheckBox checkBox = (CheckBox) binding.buissnessActivity.linearLayoutCheckbox.getChildAt(i);
            if (checkBox.isChecked()) {
                // For example, with the first and third boxes checked, two tags are stored and the
                // text becomes "label1, label3".
                selectedNames.add((String) checkBox.getTag());
                if (selectedActivities.length() > 0) {
                    selectedActivities.append(", ");
                }
                selectedActivities.append(checkBox.getText());
            }
        }
        // The visible hint is set on the account layout here, while the activity field hint is set
        // in setupSaveButton.
        binding.selectedAccountLayout.hintEditText.setVisibility(View.VISIBLE);
        updateBusinessActivityText(selectedActivities);
        navigateBack();
    }
    private void updateBusinessActivityText(StringBuilder selectedActivities) {
        binding.businessActivityLayout.editText.setText(selectedActivities);
    }
    private void createCheckboxes() {
        // Old checkboxes are removed first, so reopening the panel does not duplicate them.
        binding.buissnessActivity.linearLayoutCheckbox.removeAllViews();
        // Check state comes from the displayed activity text, not from selectedNames.
        String selectedText = binding.businessActivityLayout.editText.getText().toString();
        for (Category item : Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getBusinessActivities()) {
            CheckBox checkBox = ViewCreator.createCheckbox(item, this);
            // English uses remarkEn and every other language uses remark, matching the text that
            // convertNamesToDisplayText produces.
            String remarkToDisplay = LanguageUtils.getCurrentLanguage(this).equals(Constants.EN) ? item.getRemarkEn() : item.getRemark();
            // A box is checked when the field text contains its remark. For example, "Retail,
            // Food" checks the boxes whose remarks are "Retail" and "Food".
            if (selectedText.contains(remarkToDisplay)) {
                checkBox.setChecked(true);
            }
            binding.buissnessActivity.linearLayoutCheckbox.addView(checkBox);
        }
    }
    private void observerUpdateMerchant() {
        // The overlay is dismissed on every result, whether the update succeeded or failed.
        merchantViewModel.getUpdateSuccess().observe(this, success -> {
            progressOverlay.dismiss();
            if (success) {
                Single.showCustomToastSuccess(this,getString(R.string.toast_update_merchant_success));
                // The caller gets RESULT_OK with an empty intent and must reload to see the
                // changes.
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                finish();
                TransitionUtil.close(this);
            } else {
                // A failed update is only logged, and the form stays open with its values.
                Log.e("UPDATE MERCHANT", "Update failed");
            }
        });
    }
    private void updateMerchant(MerchantRequest merchantRequest) {
        merchantViewModel.updateMerchant(this, merchantRequest);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs before normal dispatch, and the event is still passed on, so
        // views keep receiving touches.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }
    private void setDateFormatFilter(EditText editText) {
        // The date field opens a picker on tap. Its initial date is the field's date when that
        // parses as dd/MM/yyyy, and today otherwise.
        editText.setOnClickListener(v -> {
            // get current date
            Calendar calendar = Calendar.getInstance();
            // Text that fails to parse is only logged, and the picker falls back to the current
            // date.
            if (!editText.getText().toString().isEmpty()) {
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    Date date = sdf.parse(editText.getText().toString());
                    if (date != null) {
                        calendar.setTime(date);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The Calendar month and the DatePicker month are both zero-based, so they pass
            // straight through. For example, "05/03/1990" opens on year 1990, month index 2, day
            // 5.
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            //calendar dialog Picker
            DatePickerDialog datePickerDialog = new DatePickerDialog(editText.getContext(),
                    (view, selectedYear, selectedMonth, selectedDay) -> {
                        // The picked date is written back in the same dd/MM/yyyy format that is
                        // parsed above, so reopening the picker starts on it.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                        calendar.set(selectedYear, selectedMonth, selectedDay);
                        editText.setText(sdf.format(calendar.getTime()));
                        binding.dateOfBirthLayout.hintEditText.setVisibility(View.VISIBLE);
                    }, year, month, day);
            // Capping at the current time blocks dates in the future.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.show();
        });
    }
}
