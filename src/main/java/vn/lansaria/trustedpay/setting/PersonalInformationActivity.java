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
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityPersonalInformationBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.models.account.AccountRequest;
import vn.lansaria.trustedpay.models.account.AuthResponseAccountProfile;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;
import vn.lansaria.trustedpay.viewmodel.AccountViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;

/**
 * Shows and edits the signed-in account's profile. It also changes the avatar through the gallery
 * and deletes the account after confirmation.
 */
public class PersonalInformationActivity extends BaseActivity {
    private ActivityPersonalInformationBinding binding;
    private ProgressOverlay progressOverlay;
    private SettingViewModel settingViewModel;
    private Bitmap oldBitmap;

    NavigationManager navigationManager;

    private AccountViewModel accountViewModel;

    private ActivityResultLauncher<Intent> updateInfoLauncher;

    /**
     * Đăng ký bộ chọn ảnh từ Gallery (MediaStore).
     * <p>
     * Sau khi người dùng hoàn tất thao tác chọn ảnh, kết quả trả về qua callback
     * và xử lý thông qua {@link #handleImagePicked(Uri)}.
     */
    private final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                    handleImagePicked(result.getData().getData());
                }
            }
    );

    /**
     * Đăng ký yêu cầu quyền đọc ảnh từ thiết bị.
     * <p>
     * Nếu người dùng cấp quyền (granted), mở trình chọn ảnh.
     * Nếu từ chối, hiển thị thông báo qua {@link Single#showCustomToast}.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            granted -> {
                if (granted) {
                    openImagePicker();
                } else {
                    Single.showCustomToast(this, getString(R.string.permission_denied));
                }
            }
    );

    /**
     * Vòng đời chính của Activity, khởi tạo toàn bộ thành phần giao diện, ViewModel,
     * và quan sát dữ liệu LiveData được quản lý bởi ViewModel.
     *
     * @param savedInstanceState trạng thái đã lưu (nếu có)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. setupUI creates the binding and progressOverlay, which every later
        // step uses. loadAccountData shows the overlay, and the auth observer registered just
        // before it dismisses that overlay.
        super.onCreate(savedInstanceState);
        setupUI();
        setupViewModels();
        observeData();
        loadAccountData();
        // registerForActivityResult must run before the activity reaches STARTED, so this
        // registration has to stay in onCreate and cannot move into a click handler.
        initLauncher();
    }


    private void initLauncher() {
        updateInfoLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The profile is reloaded only when the edit screen returns RESULT_OK together
                    // with a result Intent. Any other outcome leaves the shown values as they are.
                    if (result.getResultCode() == RESULT_OK) {
                        if (result.getData() != null) {
                            loadAccountData();
                        }
                    }
                }
        );
    }

    /**
     * Thiết lập các thành phần giao diện chính của Activity:
     * - Binding các view bằng ViewBinding.
     * - Thiết lập overlay hiển thị tiến trình.
     * - Cấu hình status bar, thiết lập thanh điều hướng và tiêu đề.
     * - Gán sự kiện click cho các nút và ảnh đại diện.
     */
    private void setupUI() {
        binding = ActivityPersonalInformationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        progressOverlay = new ProgressOverlay(this);
        navigationManager = new NavigationManager(this);

        // The white status bar is paired with the light-status-bar flag so that the status icons
        // are drawn dark and stay visible.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        binding.topbarLayout.topBarTitle.setText(R.string.personal_info);
        binding.topbarLayout.rightButton.setText(R.string.edit);
        binding.topbarLayout.rightButton.setVisibility(View.VISIBLE);

        binding.topbarLayout.backButton.setOnClickListener(v -> navigateBack());
        binding.topbarLayout.rightButton.setOnClickListener(v -> openEditInfo());
        binding.avatar.setOnClickListener(v -> requestImagePermission());
        binding.deleteButton.setOnClickListener(v -> confirmDeleteAccount());

    }

    /**
     * Khởi tạo các ViewModel cần thiết cho Activity.
     * <p>
     * Bao gồm:
     * - {@link SettingViewModel} dùng để xử lý thông tin tài khoản.
     * - {@link AccountViewModel} dùng khi cập nhật hồ sơ và xóa tài khoản.
     */
    private void setupViewModels() {
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    /**
     * Quan sát các LiveData từ ViewModel:
     * - {@link SettingViewModel#getAuthResponseLiveData()}: cập nhật thông tin tài khoản lên UI.
     * - {@link AccountViewModel#getUpdateSuccessLiveData()}: xử lý kết quả cập nhật ảnh đại diện.
     */
    private void observeData() {
        settingViewModel.getAuthResponseLiveData().observe(this, auth -> {
            updateUI(auth);
            progressOverlay.dismiss();
        });
        accountViewModel.getUpdateSuccessLiveData().observe(this, this::handleUpdateAvatarResult);
    }

    /**
     * Gọi ViewModel để tải thông tin tài khoản người dùng, dùng merchant id hoặc shop id
     * lấy từ SharedPreferences tùy theo vai trò.
     * Hiển thị overlay trong suốt quá trình tải.
     */
    private void loadAccountData() {
        progressOverlay.show();

        // Exactly one of the two ids is sent. Role "SHOP" sends only x-shop-id, and every other
        // role sends only x-merchant-id.
        String role = Single.getFromSharedPreferences(this, "role");

        String merchantId = role.equals("SHOP") ? null : Single.getFromSharedPreferences(this, "x-merchant-id");
        String shopId = role.equals("SHOP") ? Single.getFromSharedPreferences(this, "x-shop-id") : null;
        settingViewModel.getMeAccount(this, merchantId, shopId);
    }

    /**
     * Cập nhật toàn bộ giao diện người dùng dựa trên dữ liệu tài khoản trả về từ server.
     * Bao gồm:
     * - Thông tin cá nhân (tên, số điện thoại, email).
     * - Thông tin cửa hàng (vai trò SHOP) hoặc merchant.
     * - Vai trò và ảnh đại diện.
     *
     * @param auth đối tượng chứa dữ liệu tài khoản (AuthResponseAccountProfile).
     */
    private void updateUI(AuthResponseAccountProfile auth) {
        // A null response leaves whatever values are already on screen.
        if (auth == null) return;

        binding.textViewNameFirstValue.setText(Single.safeString(auth.getAccount().getFirst_name()));
        binding.textViewNameLastName.setText(Single.safeString(auth.getAccount().getLast_name()));
        binding.textViewPhoneAccountValue.setText(Single.safeString(auth.getAccount().getPhone()));
        binding.textViewEmailValue.setText(Single.safeString(auth.getAccount().getEmail()));

        // The branch follows the role stored in SharedPreferences, not the role in the response.
        // Only the shop branch relabels textViewMerchant.
        if (Single.getFromSharedPreferences(this, "role").equals("SHOP")) {
            AuthResponseAccountProfile.ShopInfo shopInfo = auth.getProfile().getShop_info();
            if (shopInfo != null) {
                binding.textViewMerchant.setText(R.string.store_name_not_requried);
                binding.textViewMerchantNameValue.setText(shopInfo.getName());
                binding.textViewAddressValue.setText(shopInfo.getAddress());
                binding.textViewPhoneRoleValue.setText(shopInfo.getPhone());
                binding.textViewOwerNameRoleValue.setText(shopInfo.getOwner_name());
                binding.textViewTaxCodeValue.setText(shopInfo.getTax_code());
                binding.textViewidCardValue.setText(shopInfo.getIdentity_number());
                binding.textViewWebsiteValue.setText(shopInfo.getWebsite());
            }
        } else {
            AuthResponseAccountProfile.Profile.MerchantInfo merchantInfo = auth.getProfile().getMerchant_info();
            if (merchantInfo != null) {
                binding.textViewMerchantNameValue.setText(merchantInfo.getName());
                binding.textViewAddressValue.setText(merchantInfo.getAddress());
                binding.textViewPhoneRoleValue.setText(merchantInfo.getPhone());
                binding.textViewOwerNameRoleValue.setText(merchantInfo.getOwner_name());
                binding.textViewTaxCodeValue.setText(merchantInfo.getTax_code());
                binding.textViewidCardValue.setText(merchantInfo.getIdentity_number());
                binding.textViewWebsiteValue.setText(merchantInfo.getWebsite());
            }
        }

        updateRoleUI(auth);
        updateAvatarUI(auth.getAccount().getProfile_picture());
    }

    /**
     * Ánh xạ trạng thái vai trò (role code) thành nhãn văn bản hiển thị người dùng.
     * Dựa trên danh sách vai trò được lưu trong metadata.
     *
     * @param auth đối tượng dữ liệu hồ sơ người dùng từ server.
     */
    private void updateRoleUI(AuthResponseAccountProfile auth) {
        String role = auth.getProfile().getRole();
        // requireNonNull throws if no metadata has been stored, so metadata has to be loaded
        // before this screen opens.
        Single.updateStateUI(this, Objects.requireNonNull(MetadataPrefManager.getMetadata(this)).getRoles(), role, binding.textViewYourRoleName, null, new HashMap<>());
    }

    /**
     * Hiển thị ảnh đại diện người dùng trên màn hình.
     * Nếu không có ảnh, sử dụng hình ảnh mặc định.
     *
     * @param base64 chuỗi ảnh đại diện dưới dạng base64.
     */
    private void updateAvatarUI(String base64) {
        // A null or empty avatar clears oldBitmap. A string that fails to decode shows the default
        // image but keeps the previous oldBitmap.
        if (base64 == null || base64.isEmpty()) {
            binding.avatar.setImageResource(R.drawable.ellipse_account);
            oldBitmap = null;
            return;
        }
        Bitmap bmp = BitmapUtils.decodeBase64ToBitmap(base64);
        if (bmp != null) {
            binding.avatar.setImageBitmap(bmp);
            oldBitmap = bmp;
        } else {
            binding.avatar.setImageResource(R.drawable.ellipse_account);
        }
    }

    /**
     * Xử lý kết quả sau khi người dùng thay đổi ảnh đại diện.
     * Thành công thì hiển thị Toast, thất bại thì khôi phục ảnh cũ.
     *
     * @param isSuccess trạng thái từ LiveData cập nhật.
     */
    private void handleUpdateAvatarResult(Boolean isSuccess) {
        progressOverlay.dismiss();
        // A null value counts as failure, just like false.
        if (Boolean.TRUE.equals(isSuccess)) {
            Single.showCustomToastSuccess(this, getString(R.string.update_image_success));
        } else {
            restoreOldAvatar();
        }
    }

    private void restoreOldAvatar() {
        // With no previous bitmap, the avatar is cleared instead of reset to the default drawable.
        binding.avatar.setImageBitmap(oldBitmap != null ? oldBitmap : null);
    }

    /**
     * Hiển thị ảnh vừa chọn và gửi yêu cầu cập nhật ảnh đại diện.
     *
     * @param uri đường dẫn tới ảnh được chọn từ Gallery.
     */
    private void handleImagePicked(Uri uri) {
        try {
            // If the image cannot be read or decoded, a message is shown: the avatar, oldBitmap and
            // server stay unchanged, and no overlay is shown.
            Bitmap bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
            if (bmp == null) throw new IOException("Unable to decode the selected image");
            Drawable drawable = binding.avatar.getDrawable();
            // The current image is captured before it is replaced, so a failed update can restore
            // it. A drawable that is not a BitmapDrawable is recorded as null.
            oldBitmap = (drawable instanceof BitmapDrawable) ?
                    ((BitmapDrawable) drawable).getBitmap() : null;

            // The new image is shown before the server confirms. handleUpdateAvatarResult either
            // keeps it or restores oldBitmap, and it also dismisses this overlay.
            binding.avatar.setImageBitmap(bmp);
            progressOverlay.show();
            // The name and phone are taken from the text currently displayed, so the request
            // resends the loaded profile values along with the compressed avatar.
            accountViewModel.updateInfo(this, new AccountRequest(
                    binding.textViewNameFirstValue.getText().toString(),
                    binding.textViewNameLastName.getText().toString(),
                    binding.textViewPhoneAccountValue.getText().toString(),
                    BitmapUtils.compressBitmapToBase64Under100KB(bmp),
                    null
            ));
        } catch (IOException e) {
            Single.showCustomToast(this, e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
        }
    }

    /**
     * Kiểm tra quyền truy cập vào thư viện ảnh.
     * Nếu chưa có quyền, hiển thị yêu cầu; nếu có, mở trình chọn ảnh.
     */
    private void requestImagePermission() {
        // From API 33 onward, gallery images need READ_MEDIA_IMAGES. Earlier versions use
        // READ_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;

        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissionLauncher.launch(permission);
        } else {
            openImagePicker();
        }
    }

    /**
     * Mở giao diện chọn ảnh từ bộ nhớ ngoài của thiết bị.
     */
    private void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        imagePickerLauncher.launch(intent);
    }

    /**
     * Hiển thị hộp thoại xác nhận xóa tài khoản.
     * <p>
     * Khi người dùng nhấn "Có", ViewModel sẽ xử lý gọi API xóa tài khoản.
     */
    private void confirmDeleteAccount() {

        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));

        DialogUtils.showCustomDialog(this, dialogBinding,
                getString(R.string.delete_account_confirmation_title),
                getString(R.string.delete_account_confirmation_message),
                getString(R.string.no),
                getString(R.string.yes),
                new DialogUtils.OnDialogActionListener() {
                    // Choosing "No" does nothing further here.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFeature() {
                        // The overlay is handed over, so showing and hiding it during deletion is
                        // left to the ViewModel.
                        accountViewModel.deleteMe(PersonalInformationActivity.this, progressOverlay);
                    }
                });
    }

    /**
     * Chuyển sang màn hình chỉnh sửa thông tin cá nhân.
     */
    private void openEditInfo() {
        // The values are trimmed before being passed on. The result comes back through
        // updateInfoLauncher, which reloads the profile.
        navigationManager.launchActivityForResult(this, UpdateInformationActivity.class,
                MapperUtil.editAccountBundle(
                        binding.textViewNameFirstValue.getText().toString().trim(),
                        binding.textViewNameLastName.getText().toString().trim(),
                        binding.textViewEmailValue.getText().toString().trim(),
                        binding.textViewPhoneAccountValue.getText().toString().trim()
                ), updateInfoLauncher, true);
    }

    /**
     * Quay lại màn hình trước đó sử dụng NavigationManager.
     */
    private void navigateBack() {
        navigationManager.finishOnly(this);
    }

    /**
     * Giải phóng tài nguyên khi Activity bị hủy, đảm bảo không bị leak overlay.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the overlay so it does not outlive the activity.
        progressOverlay.dismissDestroy();
    }
}
