/*
 * Shows the signed-in merchant's details and lets the user change the logo or open an edit screen.
 * HomeViewModel loads the merchant for the id stored under "x-merchant-id" in shared preferences.
 * Its observer fills every view and keeps the response in currentMerchant and the decoded logo in
 * oldBitmap. Picking a new image goes through a permission check and the gallery picker. The image
 * is then shown at once, compressed to base64 and sent by updateMerchant together with the other
 * fields copied from currentMerchant. MerchantViewModel's result either confirms with a toast or
 * puts oldBitmap back. A successful result from the edit screen triggers a fresh load, which
 * refills the views through the same observer.
 */
package vn.lansaria.trustedpay.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityMerchantDetailBinding;
import vn.lansaria.trustedpay.file.FileUploaderActivity;
import vn.lansaria.trustedpay.models.merchant.MerchantRequest;
import vn.lansaria.trustedpay.models.merchant.MerchantResponse;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.HomeViewModel;
import vn.lansaria.trustedpay.viewmodel.MerchantViewModel;

public class MerchantDetailActivity extends BaseActivity {
    ActivityMerchantDetailBinding binding;
    NavigationManager navigationManager;
    /**
     * Assigned in initLauncher at the end of onCreate. The edit button reads it only when tapped,
     * so it is set by the time it is used.
     */
    ActivityResultLauncher<Intent> updateMerchantDetail;
    String merchantName = "";
    HomeViewModel homeViewModel;
    AddressViewModel addressViewModel;
    /**
     * Latest details from HomeViewModel. updateMerchant copies its fields so that a logo change
     * resends the rest unchanged.
     */
    MerchantResponse currentMerchant;
    MerchantViewModel merchantViewModel;
    ProgressOverlay progressOverlay;
    /**
     * The logo shown before the latest pick, kept so that a failed upload can restore it. It is
     * null when there was no bitmap logo.
     */
    Bitmap oldBitmap;

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, which the Activity Result API requires. A cancelled pick, or one that
     * returns no data, is ignored.
     */
    private final ActivityResultLauncher<Intent> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    Uri imageUri = result.getData().getData();
                    handleImagePicked(imageUri);
                }
            });

    /**
     * Denial only shows a toast; the picker opens only after the permission is granted.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
                if (isGranted) {
                    openImagePicker();
                } else {
                    Single.showCustomToast(this, getString(R.string.permission_denied));
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMerchantDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);
        progressOverlay = new ProgressOverlay(this);
        merchantViewModel = new ViewModelProvider(this).get(MerchantViewModel.class);

        binding.topbarLayout.topBarTitle.setText(R.string.merchant_detail);
        binding.topbarLayout.rightButton.setText(R.string.edit);
        binding.topbarLayout.rightButton.setVisibility(View.VISIBLE);
        binding.topbarLayout.backButton.setOnClickListener(view -> {
            handleBackAction();
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        binding.topbarLayout.rightButton.setOnClickListener(view -> {
            // Opens UpdateInformationMerchant with a "MerchantDetailActivity" tag. Its OK result
            // with data is handled by the launcher created in initLauncher, which reloads the
            // details.
            navigationManager.launchActivityForResult(this, UpdateInformationMerchant.class, MapperUtil.tagIntent("MerchantDetailActivity"), updateMerchantDetail, true);
        });

        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        Single.observeLoading(this, addressViewModel.getLoadingState(), progressOverlay);

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        loadMerchantDetail();
        // Shows the overlay while HomeViewModel reports loading and dismisses it when loading
        // ends.
        homeViewModel.getIsLoading().observe(this, isLoading -> {
            if (isLoading) {
                progressOverlay.show();
            } else {
                progressOverlay.dismiss();
            }
        });

        // Runs for every merchant response, including the one after a reload, so all views are
        // rewritten each time instead of updated one by one.
        homeViewModel.getMerchantDetails().observe(this, merchantResponse -> {

            String logoBase64 = merchantResponse.getLogoUrl();

            // The logo field holds a base64 image, decoded here for display and kept in oldBitmap.
            // With no logo, a placeholder is shown and oldBitmap is cleared, so a later failed
            // upload falls back to the building_home drawable.
            if (logoBase64 != null && !logoBase64.isEmpty()) {
                binding.imageViewLogo.setImageBitmap(BitmapUtils.decodeBase64ToBitmap(logoBase64));
                oldBitmap = BitmapUtils.decodeBase64ToBitmap(logoBase64);
            } else {
                binding.imageViewLogo.setImageResource(R.drawable.avatar_merchant_empty);
                oldBitmap = null;
            }
            currentMerchant = merchantResponse;
            merchantName = merchantResponse.getName();

            binding.textViewNameTaxValue.setText(merchantResponse.getTaxCode());
            binding.textViewNameOwnerName.setText(merchantResponse.getOwnerName());
            binding.textViewNameMerchantValue.setText(merchantResponse.getName());
            binding.textViewEmailValue.setText(merchantResponse.getEmail());
            binding.textViewPhoneValue.setText(merchantResponse.getPhone());
            binding.textViewIdValue.setText(merchantResponse.getIdentityNumber());
            binding.textViewManageValue.setText(merchantResponse.getMerchantManagedByName());

            // When both ward and city are all-digit codes, they are turned into names from local
            // data; otherwise the raw values are formatted by LanguageUtils. For example, ward
            // "26734" with city "79" takes the local lookup, while ward "Ward 1" takes
            // LanguageUtils. In both branches an empty result hides the address row.
            if (isCodeFormat(merchantResponse.getWard()) && isCodeFormat(merchantResponse.getCity())) {
                String formattedAddress = Single.getFormattedAddressFromLocal(this, merchantResponse.getAddress(), merchantResponse.getWard(), merchantResponse.getCity());

                if (formattedAddress.isEmpty()) {
                    binding.textViewAddressValue.setVisibility(View.GONE);
                } else {
                    binding.textViewAddressValue.setText(formattedAddress);
                    binding.textViewAddressValue.setVisibility(View.VISIBLE);
                }
            } else {
                String formattedAddress = LanguageUtils.formatAddress(merchantResponse.getAddress(), merchantResponse.getWard(), merchantResponse.getCity(), this);
                if (formattedAddress.isEmpty()) {
                    binding.textViewAddressValue.setVisibility(View.GONE);
                } else {
                    binding.textViewAddressValue.setText(formattedAddress);
                    binding.textViewAddressValue.setVisibility(View.VISIBLE);
                }
            }
            binding.textViewDateOfBirthValue.setText(DateUtils.convertISO8601ToBrithDay(merchantResponse.getDateOfBirth()));
            binding.textViewDetailValue.setText(merchantResponse.getAddress());

            List<String> activities = merchantResponse.getActivityDescription();
            // Activities are joined with ", ", so ["Retail", "Food"] shows "Retail, Food". A null
            // or empty list leaves the view's text as it was.
            if (activities != null && !activities.isEmpty()) {
                String activityText = TextUtils.join(", ", activities);
                binding.textViewActivityValue.setText(activityText);
            }
            // requireNonNull throws if no metadata is stored, so this line depends on metadata
            // having been saved before this screen opens.
            Single.updateStateUI(this, Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getBusinessTypes(), merchantResponse.getBusinessType(), binding.textViewNameBuisinessType, null, new HashMap<>());
        });

        binding.imageViewLogo.setOnClickListener(view -> {
            requestImagePermission();
        });

        handleActionUpload();
        observerUpdatedMerchant();
        initLauncher();
    }

    /**
     * On API 33 (TIRAMISU) and above the media-images permission is requested, and on older
     * versions the external-storage read permission. If the permission is already granted, the
     * picker opens directly.
     */
    private void requestImagePermission() {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(permission);
        } else {
            openImagePicker();
        }
    }

    private void initLauncher() {
        updateMerchantDetail = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), activityResult -> {
            if (activityResult.getResultCode() == RESULT_OK && activityResult.getData() != null) {
                loadMerchantDetail();
            }
        });
    }

    /**
     * Without a stored merchant id, no request is made and the views keep their layout defaults.
     */
    private void loadMerchantDetail() {
        String merchantId = Single.getFromSharedPreferences(this, "x-merchant-id");
        if (merchantId != null) {
            homeViewModel.getMerchantDetails(this, merchantId);
        }
    }

    /**
     * The overlay shown in handleImagePicked is dismissed here on both success and failure. On
     * failure the logo goes back to oldBitmap, or to building_home when there was none.
     */
    private void observerUpdatedMerchant() {
        merchantViewModel.getUpdateSuccess().observe(this, isSuccess -> {
            if (isSuccess) {
                Single.showCustomToastSuccess(this, getString(R.string.update_image_success));
            } else {
                if (oldBitmap != null) {
                    binding.imageViewLogo.setImageBitmap(oldBitmap);
                } else {
                    binding.imageViewLogo.setImageResource(R.drawable.building_home);
                }
            }
            progressOverlay.dismiss();
        });
    }

    private void handleActionUpload() {
        binding.ivUploadIcon.setOnClickListener(view -> {
            navigationManager.navigate(FileUploaderActivity.class, null, false);
        });
    }

    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

    /**
     * True only for a non-null string of one or more digits. For example, "79" gives true, while
     * "" and "12a" give false.
     */
    private boolean isCodeFormat(String value) {
        return value != null && value.matches("\\d+");
    }

    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imagePickerLauncher.launch(intent);
    }

    /**
     * Every field except the logo is copied from currentMerchant, with country fixed to "VN" and
     * the date of birth sent as the operation date. If the details never loaded, currentMerchant
     * is null and the request carries only the logo.
     */
    private void updateMerchant(String base64Image) {
        MerchantRequest merchantRequest = new MerchantRequest();
        merchantRequest.setLogoUrl(base64Image);

        if (currentMerchant != null) {
            merchantRequest.setName(currentMerchant.getName());
            merchantRequest.setCountry("VN");
            merchantRequest.setCity(currentMerchant.getCity());
            merchantRequest.setWard(currentMerchant.getWard());
            merchantRequest.setAddress(currentMerchant.getAddress());
            merchantRequest.setTaxCode(currentMerchant.getTaxCode());
            merchantRequest.setOwnerName(currentMerchant.getOwnerName());
            merchantRequest.setIdentityNumber(currentMerchant.getIdentityNumber());
            merchantRequest.setPhone(currentMerchant.getPhone());
            merchantRequest.setEmail(currentMerchant.getEmail());
            merchantRequest.setWebsite(currentMerchant.getWebsite());
            merchantRequest.setActivityDescription(currentMerchant.getActivityDescription());
            merchantRequest.setConfiguration(currentMerchant.getConfiguration());
            merchantRequest.setOperationDate(currentMerchant.getDateOfBirth());
        }
        Log.i("currentMerchant: ", String.valueOf(currentMerchant));
        merchantViewModel.updateMerchant(this, merchantRequest);
    }

    private void handleImagePicked(Uri uri) {
        // If the picked image cannot be read or decoded, a message is shown before the logo is
        // swapped or the overlay shown, so the screen stays as it was.
        try {
            Bitmap bitmap;
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (bitmap == null) throw new IOException("Unable to decode the selected image");
            Drawable currentImage = binding.imageViewLogo.getDrawable();
            // The displayed bitmap is captured before it is replaced, so a failed upload can
            // restore it. A drawable that is not a BitmapDrawable leaves oldBitmap null.
            oldBitmap = null;
            if (currentImage instanceof BitmapDrawable) {
                oldBitmap = ((BitmapDrawable) currentImage).getBitmap();
            }
            // The new image is shown before the upload result arrives. observerUpdatedMerchant
            // reverts it if the update fails.
            binding.imageViewLogo.setImageBitmap(bitmap);
            progressOverlay.show();
            String image = BitmapUtils.compressBitmapToBase64Under100KB(bitmap);
            updateMerchant(image);

        } catch (IOException e) {
            Log.e("MerchantDetailActivity", "Could not read picked image", e);
            Single.showCustomToast(this, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
        }
    }
}
