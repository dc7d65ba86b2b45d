/*
 * Shows a QR code tied to a bank virtual account and lets the user set an amount and a note, save
 * the screen as an image, or push the QR to a device. On view creation it records itself as the
 * current screen and reads vaId, deviceID and shopName from the host activity's intent. It then
 * starts a virtual-account fetch scoped by role and shop id, and observes the view models. A
 * non-empty account list leads to a detail fetch whose result fills the bank labels and logo and a
 * locally drawn QR; an empty list leads to a blocking dialog or a skeleton layout. Confirming an
 * amount asks the server for a new QR, which may be forwarded to the device, and a local broadcast
 * received while resumed resets the amount display.
 */
package vn.lansaria.trustedpay.scan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.EditTextDrawableClickHandler;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.CustomAlertNoVaBinding;
import vn.lansaria.trustedpay.databinding.CustomTextboxBinding;
import vn.lansaria.trustedpay.databinding.FragmentScanQrBinding;
import vn.lansaria.trustedpay.managerbank.ManagerBankAccountActivity;
import vn.lansaria.trustedpay.manageshop.AddShopActivity;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.manageshop.MangerBranchActivity;
import vn.lansaria.trustedpay.models.holder.HomeDetailHolder;
import vn.lansaria.trustedpay.models.virtualaccount.BankResponse;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateQRCodeRequest;
import vn.lansaria.trustedpay.models.virtualaccount.GenerateQRCodeVa;
import vn.lansaria.trustedpay.models.virtualaccount.QRRequest;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountDetail;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.ApiConstants;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.network.device.ApiDeviceService;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.utils.CurrencyConverter;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.pref.BankPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

/**
 * State below is filled in stages: intent extras first, then view-model results, then bottom-sheet
 * input and QR generation responses, so most fields start null, empty or zero until those steps
 * run.
 */
public class ScanQrFragment extends Fragment {
    FragmentScanQrBinding binding;
    AlertDialog dialog;
    CustomAlertNoVaBinding dialogBinding;
    VirtualAccountViewModel virtualAccountViewModel;
    ProgressOverlay progressOverlay;
    BottomSheetResult bottomSheetEnterAmountResult;
    SettingViewModel settingViewModel;
    NavigationManager navigationManager;
    /**
     * Integer value last parsed by the amount watcher, clamped to 999999999 and reset to 0 on
     * empty or unparsable input; it is the amount sent both when generating a QR and when pushing
     * one to a device.
     */
    int amount = 0;
    /**
     * Raw texts from the last confirmed bottom sheet, written back into its fields when the sheet
     * is reopened.
     */
    String amountString = "";
    String contentString = "";
    /**
     * Target of the device push; comes from the intent, or from the first listed account when no
     * vaId was passed.
     */
    String deviceID = null;
    /**
     * Holds the x-bank-transaction-id header of the last successful QR generation.
     */
    String idBankTransaction = null;
    /**
     * Raw QR payload from the last successful generation response, sent to the device; it stays
     * null until such a response arrives, because the detail handler uses a local variable of the
     * same name instead.
     */
    String qr = null;
    String receivedShopName = "";
    /**
     * Account whose detail and QR are shown; an intent value wins over the first entry of the
     * fetched list.
     */
    String vaID = null;
    /**
     * Set from the detail's getCanSetQrToDevice; it decides whether a generated QR is pushed
     * automatically and whether the send button is enabled after confirming an amount.
     */
    boolean isEnableConnectDevice = false;
    /**
     * True when opened from "AccountFragment"; the capture helpers use it to hide and restore the
     * top bar, which is only visible in that case.
     */
    boolean isAccountFragment;
    /**
     * Kept so onResume can remove the previous callback before adding a new one, which stops
     * callbacks from piling up on every resume.
     */
    OnBackPressedCallback backPressedCallback;

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the fragment.
     */
    public ScanQrFragment() {

    }
    /**
     * Records "ScanQrFragment" both on the Single instance and under the CURRENT_FRAGMENT
     * preference key, and clears HomeDetailHolder, so later screens see this one as current.
     */
    private void setupFragmentState() {
        Single.getInstance(requireActivity()).setFragment("ScanQrFragment");
        Single.saveToSharedPreferences(requireActivity(),"CURRENT_FRAGMENT", "ScanQrFragment");
        HomeDetailHolder.getInstance().clear();
    }

    /**
     * White status bar with the light-status-bar flag, so the system icons are drawn dark and stay
     * visible on the white background.
     */
    private void setupWindowAppearance() {
        Window window = requireActivity().getWindow();
        window.setStatusBarColor(ContextCompat.getColor(requireContext(), android.R.color.white));
        window.setNavigationBarColor(ContextCompat.getColor(requireContext(), android.R.color.black));
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The top bar and its back button appear only when Single's qr-fragment marker is
     * "AccountFragment"; otherwise the bar keeps its layout visibility and no back button listener
     * is set.
     */
    private void setupTopBarIfNeeded() {
        if (Single.getInstance(requireActivity()).getQrFragment().equals("AccountFragment")) {
            binding.topbarLayout.getRoot().setVisibility(View.VISIBLE);
            binding.topbarLayout.topBarTitle.setText("QR Code");
            binding.topbarLayout.backButton.setOnClickListener(view -> handleBackAction());
        }
    }

    /**
     * Both view models are scoped to this fragment. The dialog binding is inflated once and reused
     * by every showNoVAInfo call. The SHOP role filters the fetch by the stored x-shop-id, and
     * other roles pass null for both filters. Results reach the observers attached later in
     * observeViewModels, and LiveData hands its latest value to an observer when it is attached.
     */
    private void initViewModels() {
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);
        dialogBinding = CustomAlertNoVaBinding.inflate(LayoutInflater.from(requireContext()), null, false);
        String role = Single.getFromSharedPreferences(requireContext(),"role");
        if ("SHOP".equals(role) ){
            virtualAccountViewModel.fetchVirtualAccounts(requireContext(), null, Single.getFromSharedPreferences(requireContext(),"x-shop-id"));
        }
        else{
            virtualAccountViewModel.fetchVirtualAccounts(requireContext(), null, null);
        }

    }

    /**
     * Must run before observeViewModels, because the loading observers and the list and detail
     * handlers call show or dismiss on the overlay.
     */
    private void initProgressOverlay() {
        progressOverlay = new ProgressOverlay(requireContext());
    }

    /**
     * Any of the three extras may be null; a non-null vaID makes handleTransactionList load that
     * account instead of the first listed one.
     */
    private void handleIntentData() {
        Intent intent = requireActivity().getIntent();
        vaID = intent.getStringExtra("vaId");
        deviceID = intent.getStringExtra("deviceID");
        receivedShopName = intent.getStringExtra("shopName");
        if(vaID!=null){
            Log.i("vaid", vaID);
        }
    }
    /**
     * The shop list observer is fed by loadShopCount, which handleEmptyVirtualAccounts calls for
     * non-SHOP roles. Existing shops with no account produce the "no virtual account" dialog, and
     * no shops produce the "no shop" dialog.
     */
    private void observeViewModels() {
        settingViewModel.getShopList().observe(getViewLifecycleOwner(), shopDetails -> {

            if (!shopDetails.isEmpty()) {
                        showNoVAInfo(R.string.no_virtual_account_found, R.string.no_linked_bank_account);
            } else {
                showNoVAInfo(R.string.no_shop_found, R.string.shop_not_created);
            }

        });

        // Both loading flags drive the one overlay, so whichever reports false schedules a dismiss
        // even if the other request is still running.
        observeLoading(settingViewModel.getIsLoading());
        observeLoading(virtualAccountViewModel.getIsLoadingListVA());

        virtualAccountViewModel.getVirtualAccountLiveData().observe(getViewLifecycleOwner(), this::handleTransactionList);
        virtualAccountViewModel.getVaDetails().observe(getViewLifecycleOwner(), this::updateUIWithVirtualAccount);
    }

    /**
     * Boolean.TRUE.equals treats null like false, so a null loading value schedules a delayed
     * dismiss rather than showing the overlay.
     */
    private void observeLoading(LiveData<Boolean> loadingState) {
        loadingState.observe(getViewLifecycleOwner(), loading -> {
            if (Boolean.TRUE.equals(loading)) {
                progressOverlay.show();
            } else {
                Single.runWithDelayRecreate(progressOverlay::dismiss);
            }
        });
    }

    /**
     * The QR image starts as a placeholder drawable until a detail or generation response replaces
     * it.
     */
    private void setupClickListeners() {
        binding.imageViewQR.setImageResource(R.drawable.bg_empty_linear);
        binding.linearLayoutEnterAmount.setOnClickListener(v -> showBottomSheetEnterAmount(binding.linearLayoutEnterAmount));
        binding.textViewNumberBank.setOnClickListener(view -> openSelectAccountBankActivity());
        binding.buttonSaveQr.setOnClickListener(view -> saveScreenToGallery());
        binding.buttonSendToDevice.setOnClickListener(view -> sendVaToDevice());
    }

    /**
     * Returns early when detached. It passes the current label texts, vaID, the optional
     * featureName argument and the received shop name, so the selection screen can show the
     * current account.
     */
    private void openSelectAccountBankActivity() {
        if(getActivity()==null)
            return;
        String featureName = getArguments()!=null?getArguments().getString("featureName"):null;
        Bundle extras = MapperUtil.buildDeviceBankBundle(binding.textViewNumberBank.getText().toString(), binding.textViewAccountName.getText().toString(), vaID, featureName, receivedShopName,binding.textViewNameCompany.getText().toString());
        navigationManager.navigate(SelectAccountBankActivity.class, extras, false);
    }


    /**
     * When the intent supplied vaID, that account's detail is loaded whatever the list holds.
     * Otherwise the first entry is chosen: with a list [A, B] and no vaId extra, vaID becomes A's
     * id and deviceID is overwritten with A's device id. Either way, the detail arrives through
     * getVaDetails and updateUIWithVirtualAccount.
     */
    private void handleTransactionList(List<VirtualAccount> virtualAccounts) {
        if (virtualAccounts.isEmpty()) {
            handleEmptyVirtualAccounts();
            return;
        }
        if (vaID != null) {
            virtualAccountViewModel.getVADetail(requireContext(), vaID, null);
        } else {
            VirtualAccount firstVA = virtualAccounts.get(0);
            vaID = firstVA.getVaId();
            deviceID = firstVA.getDeviceId();
            virtualAccountViewModel.getVADetail(requireContext(), vaID, null);
        }

        Single.runWithDelayRecreate(progressOverlay::dismiss);
    }
    /**
     * Non-SHOP roles defer the decision to the shop list observer through loadShopCount. Within
     * the SHOP role, a shop manager gets the "no virtual account" dialog and any other shop user
     * only gets the skeleton layout.
     */
    private void handleEmptyVirtualAccounts() {
        String role = Single.getFromSharedPreferences(requireContext(),"role");

        if (!"SHOP".equals(role)){
            settingViewModel.loadShopCount(requireContext());
        }
        else{
            if(isAdded() && RoleUtil.isShopManager(requireContext())){
                showNoVAInfo(R.string.no_virtual_account_found, R.string.no_linked_bank_account);

            }else{
                setupWhenNoVA();
            }
        }


        progressOverlay.dismiss();
    }

    /**
     * The title resource id given here is also passed on, because emptyListVA compares it to
     * choose where "Add now" navigates.
     */
    private void showNoVAInfo(int titleRes, int descRes) {

        dialogBinding.title.setText(titleRes);
        dialogBinding.description.setText(descRes);
        emptyListVA(titleRes);
    }


    /**
     * Clears the stored device id and the qr-fragment marker, so afterwards the back-press
     * callback no longer matches "AccountFragment". It records SettingFragment for MERCHANT and
     * SettingShopFragment for every other role. It returns to ManagerBankAccountActivity only when
     * the feature name is exactly that string; otherwise it opens the branch detail screen with
     * the stored shop id.
     */
    private void handleBackAction() {
        Single.resetDeviceID(requireContext());
        Single.getInstance(getActivity()).setQrFragment("");
        Log.i("feature: ", Single.getInstance(getActivity()).getFeatureName());
        if ("MERCHANT".equals(Single.getFromSharedPreferences(requireActivity(), "role"))) {
            Single.getInstance(getActivity()).setFragment("SettingFragment");
            Single.saveToSharedPreferences(requireActivity(),"CURRENT_FRAGMENT", "SettingFragment");
        } else {
            Single.getInstance(getActivity()).setFragment("SettingShopFragment");
            Single.saveToSharedPreferences(requireActivity(),"CURRENT_FRAGMENT", "SettingShopFragment");
        }
        if (Single.getInstance(getActivity()).getFeatureName().equals("ManagerBankAccountActivity")) {
            navigationManager.navigate(ManagerBankAccountActivity.class, null, true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Constants.shopId, Single.getFromSharedPreferences(requireActivity(), "x-shop-id"));
            navigationManager.navigate(ManagerBranchDetailStoreActivity.class, bundle, true);
        }
    }


    /**
     * Sends the current amount and the raw QR payload to the device identified by deviceID. The
     * response callback does nothing once the fragment has lost its activity, and an
     * IllegalStateException from requireActivity or getString during the success toast is caught
     * and logged.
     */
    private void sendVaToDevice() {
        ApiDeviceService apiService = ApiClient.getClient(requireContext()).create(ApiDeviceService.class);
        QRRequest qrRequest = new QRRequest(amount, qr);
        Call<Void> call = apiService.setQRToDevice(deviceID, qrRequest);
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful())
                    try {
                        Single.showCustomToastSuccess(requireActivity(), getString(R.string.toast_send_qr_success));
                        binding.buttonSendToDevice.setVisibility(View.VISIBLE);
                    } catch (IllegalStateException e) {
                        Log.i("Error: ", e.getMessage());
                    }

                else {
                    ApiConstants.handleApiError(getActivity(), response);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                ApiConstants.handleNetworkFailure(getActivity(), t);
            }
        });

    }

    /**
     * The bank label joins the bank name and the VA number, for example "BankX" and "0123" give
     * "BankX - 0123". The logo is set by Single.setBankLogo and then again by observeViewModel, so
     * the second call's result is what shows. The QR bitmap is drawn locally at 500 by 500 and
     * then cropped of white padding, but only for a non-blank qrCode, so a blank one leaves the
     * previous image in place.
     */
    private void updateUIWithVirtualAccount(VirtualAccountDetail virtualAccount) {
        String bankNameAndVA = virtualAccount.getBankName() + " - " + virtualAccount.getVaNumber();
        binding.textViewNameCompany.setText(virtualAccount.getShopName());
        binding.textViewAccountName.setText(virtualAccount.getBankAccountName());
        binding.textViewNumberBank.setText(bankNameAndVA);
        Single.setBankLogo(BankPrefManager.getBankList(requireActivity()), virtualAccount.getBankName(),binding.imageViewLogo);
        observeViewModel(virtualAccount.getBankName().toLowerCase());
        isEnableConnectDevice = virtualAccount.getCanSetQrToDevice();
        String qr = virtualAccount.getQrCode();
        if (qr != null && !qr.trim().isEmpty()) {
            Bitmap qrBitmap = generateQRCode(virtualAccount.getQrCode(), 500, 500);
            Bitmap cropQRCode = BitmapUtils.cropWhitePadding(qrBitmap);
            binding.imageViewQR.setImageBitmap(cropQRCode);
        }
        Log.i("virtualAccount: ", String.valueOf(vaID));
        progressOverlay.dismiss();
    }

    /**
     * Encodes the text as a QR bit matrix with ZXing and renders it to a bitmap; on
     * WriterException it prints the trace and returns null.
     */
    private Bitmap generateQRCode(String data, int width, int height) {
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix bitMatrix = writer.encode(data, BarcodeFormat.QR_CODE, width, height);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            return barcodeEncoder.createBitmap(bitMatrix);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The caller passes an already lowercased name, so lowercasing each entry makes the match
     * case-insensitive. Every non-matching entry before the match writes the generic logo, a match
     * writes the decoded logo or the fallback and stops, and an empty list leaves the image
     * untouched. For example, with entries [X, Y] and the name "y", X writes the generic logo and
     * then Y's decoded logo replaces it.
     */
    private void observeViewModel(String nameBank) {
        // Load the saved bank list
        List<BankResponse> bankList = BankPrefManager.getBankList(requireActivity());

        // Explicitly iterate through the bank list
        for (BankResponse bank : bankList) {
            // Try to match bank name (case-insensitive)
            if (bank.getBankName().toLowerCase().equals(nameBank)) {
                Bitmap logoBitmap = BitmapUtils.decodeBase64ToBitmap(bank.getLogo());

                if (logoBitmap != null) {
                    binding.imageViewLogo.setImageBitmap(logoBitmap);
                } else {
                    // Fallback to default logo
                    binding.imageViewLogo.setImageResource(R.drawable.acb_bank);
                }
                break;
            } else {
                binding.imageViewLogo.setImageResource(R.drawable.logo_notification);
            }
        }
    }

    /**
     * Target of the dialog's "Add now" button when the title is the "no shop" string.
     */
    private void createStoreApi() {
        navigationManager.navigate(AddShopActivity.class,null,false);
    }

    /**
     * Builds a new dialog around the shared dialog binding on each call. Because of the cancel
     * flags, only the buttons and the close icon can leave it. The title id picks the action: "no
     * shop" opens shop creation, and "no virtual account" opens bank accounts for shop managers or
     * branches otherwise. The close icon records a home screen by role, with no change for other
     * roles, and then opens MainActivity. setupWhenNoVA runs last, so the skeleton layout sits
     * behind the dialog.
     */
    private void emptyListVA(int title) {

        dialog = new AlertDialog.Builder(getContext(), R.style.CustomDialogTheme)
                .setView(dialogBinding.getRoot())
                .create();
        dialog.setCancelable(false); // Không thoát bằng nút back
        dialog.setCanceledOnTouchOutside(false);

        // Nền trong suốt mới thấy bố cục
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Hiển thị dialog
        if (!dialog.isShowing()) {
            dialog.show();
        }
        dialogBinding.buttonCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Xử lý sự kiện Nạp ngay
        dialogBinding.buttonAddnow.setOnClickListener(view -> {
            //điều hướng đến thêm mới shop hoặc ngân hàng
            if(title == R.string.no_shop_found){
                createStoreApi();
            } else if (title == R.string.no_virtual_account_found) {
                navigationManager.navigate(RoleUtil.isShopManager(requireContext()) ? ManagerBankAccountActivity.class: MangerBranchActivity.class,null,false);
            }


        });
        dialogBinding.ivClose.setOnClickListener(dialogInterface -> {
            if(Single.getFromSharedPreferences(requireContext(),"role").equals("MERCHANT")){
                Single.getInstance(requireContext()).setFragment("HomeFragment");
                Single.saveToSharedPreferences(requireActivity(),"CURRENT_FRAGMENT", "HomeFragment");
            }else if(RoleUtil.isShopManager(requireContext())){
                Single.getInstance(requireContext()).setFragment("HomeShopFragment");
                Single.saveToSharedPreferences(requireActivity(),"CURRENT_FRAGMENT", "HomeShopFragment");
            }

            navigationManager.navigate(MainActivity.class, null, true);
        });

        setupWhenNoVA();
    }

    /**
     * Clears text and compound drawables so a skeleton TextView shows only the placeholder
     * background, and gives ImageViews the same placeholder image.
     */
    private void applySkeleton(View view) {
        view.setBackgroundResource(R.drawable.skeleton_lo);
        if (view instanceof TextView) {
            ((TextView) view).setText("");
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.skeleton_lo);
        }
    }

    /**
     * Turns the six detail views into skeletons, blanks and disables the save button, and hides
     * the warning row. The send-to-device button is left as it is.
     */
    private void setupWhenNoVA() {
        List<View> skeletonViews = Arrays.asList(
                binding.textViewNameCompany,
                binding.textViewAccountName,
                binding.textViewNumberBank,
                binding.textViewEnterAmount,
                binding.textViewReload,
                binding.imageViewQR
        );
        for (View view : skeletonViews) {
            applySkeleton(view);
        }
        binding.buttonSaveQr.setBackgroundResource(R.drawable.skeleton_lo);
        binding.buttonSaveQr.setText("");
        binding.buttonSaveQr.setEnabled(false);
        binding.buttonSaveQr.setBackgroundTintList(ContextCompat.getColorStateList(requireContext(), R.color.ske));

        binding.llWarning.setVisibility(View.GONE);

        binding.linearLayoutEnterAmount.setBackgroundResource(R.drawable.skeleton_lo);
        binding.imageDollar.setImageTintList(ContextCompat.getColorStateList(requireContext(), R.color.ske));

    }

    /**
     * Shows the spinner and lets an intent vaId override the field before the request. On success
     * it stores the raw payload and the transaction header. An empty image string returns early,
     * so no device push happens. A non-empty string is decoded from Base64, cropped and shown, and
     * the device push follows whenever it is enabled, even if decoding gave null. An error
     * response or a network failure hides the spinner and puts back the "enter amount" label.
     */
    private void setQrImage(long amount, String content) {
        binding.progressBarLoading.setVisibility(View.VISIBLE);
        if (getActivity().getIntent() != null && getActivity().getIntent().getStringExtra("vaId") != null) {                           // Lấy dữ liệu từ Intent
            vaID = getActivity().getIntent().getStringExtra("vaId");
            Log.i("vaid: ", vaID);
        }
        ApiVirtualAccountService apiService = ApiClient.getClient(requireContext()).create(ApiVirtualAccountService.class);
        GenerateQRCodeRequest request = new GenerateQRCodeRequest(amount, content);
        Log.d("API Request", "Request Body: " + new Gson().toJson(request));
        Call<GenerateQRCodeVa> call = apiService.generateQRCode(vaID, null, request);
        call.enqueue(new Callback<GenerateQRCodeVa>() {
            @Override
            public void onResponse(Call<GenerateQRCodeVa> call, Response<GenerateQRCodeVa> response) {
                if (getActivity() == null) return;

                if (response.isSuccessful() && response.body() != null) {
                    binding.progressBarLoading.setVisibility(View.GONE);
                    String qrCodeUrl = response.body().getQrCodeImage();
                    qr = response.body().getQrCode();
                    String bankTransactionId = response.headers().get("x-bank-transaction-id");
                    idBankTransaction = bankTransactionId;
                    Log.i("BankTransactionID", "Transaction ID: " + bankTransactionId);
                    if (qrCodeUrl == null || qrCodeUrl.isEmpty()) {
                        return;
                    } else {
                        Bitmap bitmap = BitmapUtils.decodeBase64ToBitmap(qrCodeUrl);
                        if (bitmap != null) {
                            getActivity().runOnUiThread(() -> {
                                Bitmap cropQRCode = BitmapUtils.cropWhitePadding(bitmap);
                                binding.imageViewQR.setImageBitmap(cropQRCode);
                            });
                        }
                        if (isEnableConnectDevice) {
                            sendVaToDevice();
                        }
                    }
                } else {
                    binding.progressBarLoading.setVisibility(View.GONE);
                    ApiConstants.handleApiError(getActivity(), response);
                    resetWhenTransactionSuccess();
                }
            }

            @Override
            public void onFailure(Call<GenerateQRCodeVa> call, Throwable t) {
                t.printStackTrace();
                binding.progressBarLoading.setVisibility(View.GONE);
                Log.i("Error", String.valueOf(t.getMessage()));
                resetWhenTransactionSuccess();
                ApiConstants.handleNetworkFailure(getActivity(), t);
            }
        });
    }

    /**
     * Restores only the label and edit icon; amount, amountString and contentString keep their
     * values, so the next bottom sheet opens pre-filled.
     */
    private void resetWhenTransactionSuccess() {
        binding.edit.setVisibility(View.GONE);
        binding.textViewEnterAmount.setText(R.string.enter_amount);
    }


    /**
     * Posting waits for layout, the scroll to the top makes the capture start at the top of the
     * layout, and the 80 ms delay lets the scroll settle. The label still showing the placeholder
     * means no amount was confirmed; that flag chooses which views to hide and must be computed
     * before hiding so that the restore step mirrors it.
     */
    private void saveScreenToGallery() {
        // Đảm bảo view đã được layout trước khi dùng
        binding.svMain.post(() -> {
            // Cuộn ScrollView về vị trí trên cùng
            binding.svMain.scrollTo(0, 0);

            // Thêm độ trễ để chờ UI cập nhật sau khi cuộn
            binding.svMain.postDelayed(() -> {
                // 1. Ẩn các thành phần không muốn chụp
                boolean isEnterAmountCase = getString(R.string.enter_amount).equals(binding.textViewEnterAmount.getText().toString());
                hideViewsBeforeCapture(isEnterAmountCase);

                // 2. Chụp ảnh toàn bộ "main" layout
                Bitmap bitmap = BitmapUtils.captureViewToBitmap(binding.main);

                // 3. Lưu ảnh đã chụp vào thư viện
                boolean success = BitmapUtils.saveBitmapToGallery(requireContext(), bitmap, "Screenshots");

                // 4. Hiển thị thông báo kết quả
                if (success) {
                    Single.showCustomToastSuccess(getActivity(), getString(R.string.save_success));
                } else {
                    Single.showCustomToast(getActivity(), getString(R.string.save_error));
                }

                // 5. Khôi phục lại trạng thái cũ của các thành phần
                showViewsAfterCapture(isEnterAmountCase);

            }, 80);
        });
    }

    /**
     * Restores everything hiding removed: warning row, save button and amount row. The edit icon
     * comes back only when an amount was shown, and the top bar only in the AccountFragment case.
     */
    private void showViewsAfterCapture(boolean isEnterAmountCase) {
        binding.llWarning.setVisibility(View.VISIBLE);
        binding.buttonSaveQr.setVisibility(View.VISIBLE);
        binding.linearLayoutEnterAmount.setVisibility(View.VISIBLE);

        binding.edit.setVisibility(isEnterAmountCase ? View.GONE : View.VISIBLE);
        if(isAccountFragment)
            binding.topbarLayout.getRoot().setVisibility(View.VISIBLE);
    }

    /**
     * With no amount confirmed, the whole amount row is left out of the image; otherwise only the
     * edit icon is hidden, so the entered amount stays in the picture.
     */
    private void hideViewsBeforeCapture(boolean isEnterAmountCase) {
        if(isAccountFragment)
            binding.topbarLayout.getRoot().setVisibility(View.GONE);
        binding.llWarning.setVisibility(View.GONE);
        binding.buttonSaveQr.setVisibility(View.GONE);

        if (isEnterAmountCase) {
            binding.linearLayoutEnterAmount.setVisibility(View.GONE);
        } else {
            binding.edit.setVisibility(View.GONE);
        }
    }

    /**
     * The sheet is rebuilt on every open. Its text fields are looked up by the localized Amount
     * and content labels, so those keys must match the labels produced by getEnterAmountFields.
     * The note is limited to 25 characters and to the unaccented filter.
     */
    private void showBottomSheetEnterAmount(LinearLayout linearLayout) {
        bottomSheetEnterAmountResult = new BottomSheetDynamicBuilder(requireActivity(), linearLayout)
                .setTitle(getString(R.string.enter_amount_title))
                .setConfirmTitle(getString(R.string.confrim))
                .setFields(BottomSheetConstants.getEnterAmountFields(requireActivity()))
                .showResetButton(false)
                .build();

        EditText editTextEnterAmount = bottomSheetEnterAmountResult.editTexts.get(getString(R.string.Amount));
        CustomTextboxBinding customTextboxBinding = (CustomTextboxBinding) bottomSheetEnterAmountResult.fields.get(getString(R.string.Amount));
        EditText editTextContent = bottomSheetEnterAmountResult.editTexts.get(getString(R.string.content));

        editTextEnterAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        editTextContent.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        editTextContent.setFilters(new InputFilter[]{
                ValidationUtils.getNoAccentFilter(),

                new InputFilter.LengthFilter(25)
        });
        // Attached before the saved texts are written back, so refilling the field goes through
        // the same formatting and validation as typing.
        setupAmountEditText(customTextboxBinding, bottomSheetEnterAmountResult.confirmButton);

        editTextEnterAmount.setText(amountString != null ? amountString : "");
        editTextContent.setText(contentString != null ? contentString : "");

        BottomSheetUtil.reapplyTwoIconSetup(requireActivity(), editTextEnterAmount, R.drawable.eye_pass, EditTextDrawableClickHandler.Mode.ENTER);


        // The label shows the formatted text plus " VND", for example "150,000 VND", and
        // amountString keeps "150,000" for the next refill. The value sent to setQrImage is the
        // integer field amount (150000), set by the watcher, not this text. The send button is
        // enabled only when the device flag allows it.
        bottomSheetEnterAmountResult.confirmButton.setOnClickListener(view -> {
            CustomUIHelper.hideKeyboard(getActivity());
            String amountString = editTextEnterAmount.getText().toString();
            String amountCurrency = amountString + " VND";
            this.amountString = amountString;
            contentString = editTextContent.getText().toString();
            setQrImage(amount, editTextContent.getText().toString());
            binding.textViewEnterAmount.setText(amountCurrency);
            binding.buttonSendToDevice.setEnabled(isEnableConnectDevice);
            binding.edit.setVisibility(View.VISIBLE);
            binding.imageDollar.setVisibility(View.GONE);
            bottomSheetEnterAmountResult.dialog.dismiss();

        });
        bottomSheetEnterAmountResult.dialog.show();
    }

    /**
     * US symbols with the "#,###" pattern give comma grouping, for example 1500 becomes "1,500".
     * The 11-character limit fits the largest allowed value, "999,999,999".
     */
    private void setupAmountEditText(CustomTextboxBinding customTextboxBinding, Button confirmButton) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setGroupingSeparator(',');
        symbols.setDecimalSeparator('.');
        DecimalFormat decimalFormat = new DecimalFormat("#,###", symbols);
        decimalFormat.setGroupingUsed(true);
        customTextboxBinding.editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });


        TextWatcher amountTextWatcher = new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables the button as soon as any text exists; afterTextChanged runs later for
                // the same edit and sets the final state.
                confirmButton.setEnabled(customTextboxBinding.editText.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before calling setText and adds itself back at the
                // end; without this, its own reformatting would trigger it again without end.
                customTextboxBinding.editText.removeTextChangedListener(this);

                try {
                    // Strips commas and any other non-digits before parsing. Ten digits such as
                    // "1234567890" are clamped to 999999999. Eleven digits beyond the int range
                    // throw NumberFormatException, which clears the field.
                    String originalString = s.toString().replaceAll("[^\\d]", "");

                    if (!originalString.isEmpty()) {
                        int value = Integer.parseInt(originalString);
                        // Kiểm tra giá trị tối đa trước khi format
                        if (value > 999999999) {
                            value = 999999999; // Giới hạn tối đa
                        }
                        // Text is replaced only when the formatting changes it, with the cursor
                        // moved to the end. For example, typing "1500" yields "1,500", amount
                        // 1500, an enabled button and the amount in words; typing "500" keeps the
                        // button disabled and shows the minimum-amount message.
                        String formattedString = decimalFormat.format(value);
                        // Chỉ set text nếu nó thực sự khác với text hiện tại
                        if (!s.toString().equals(formattedString)) {
                            customTextboxBinding.editText.setText(formattedString);
                            customTextboxBinding.editText.setSelection(formattedString.length());
                        }
                        // Giới hạn giá trị tối thiểu
                        confirmButton.setEnabled(value > 0); // Enable button nếu > 0
                        //xử lý số tiền
                        if (value >= 1000) {
                            // The converter is initialized on each call, and the words follow the
                            // app language: the Vietnamese converter for Constants.VI, the English
                            // one for anything else.
                            CurrencyConverter.initialize(getActivity());
                            String amountInWords;
                            if (LanguageUtils.getCurrentLanguage(requireContext()).equals(Constants.VI)) {
                                amountInWords = CurrencyConverter.convertAmountToWords(getActivity(), String.valueOf(value));
                            }
                            else{
                                amountInWords = CurrencyConverter.convertToEnglishWords(getActivity(), String.valueOf(value));
                            }
                            customTextboxBinding.bottomTextView.setText(amountInWords);
                        } else {
                            // Nếu giá trị < 1000, chỉ hiển thị tương ứng
                            confirmButton.setEnabled(false);
                            customTextboxBinding.bottomTextView.setText(R.string.min_amount_message);
                        }
                        customTextboxBinding.bottomTextView.setVisibility(View.VISIBLE);
                        amount = value;
                    } else {
                        // Nếu chuỗi sau khi lọc rỗng (người dùng xóa hết)
                        customTextboxBinding.bottomTextView.setText(R.string.min_amount_message);
                        // The watcher is detached at this point, so clearing the field does not
                        // re-enter this method.
                        customTextboxBinding.editText.setText(""); // Xóa text cũ
                        amount = 0;
                        confirmButton.setEnabled(false); // Disable button
                    }
                } catch (NumberFormatException e) {
                    customTextboxBinding.editText.setText("");
                    // Nếu parse lỗi
                    amount = 0;
                    confirmButton.setEnabled(false); // Disable button
                }

                customTextboxBinding.editText.addTextChangedListener(this);

            }
        };


        customTextboxBinding.editText.addTextChangedListener(amountTextWatcher);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Order matters: the binding, isAccountFragment and the navigation manager must exist before
     * any helper uses them, the overlay before the observers, and the view models before
     * observeViewModels. handleIntentData runs before the observers are attached, so the first
     * list delivered already sees the intent vaID.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 1. Khởi tạo View Binding — tự render layout XML thành đối tượng Java
        binding = FragmentScanQrBinding.inflate(inflater, container, false);
        isAccountFragment = Single.getInstance(requireActivity()).getQrFragment().equals("AccountFragment");
        navigationManager = new NavigationManager(requireActivity());
        setupFragmentState();
        setupWindowAppearance();
        setupTopBarIfNeeded();
        initProgressOverlay();
        initViewModels();
        handleIntentData();
        observeViewModels();
        setupClickListeners();
        
        return binding.getRoot();
    }

    /**
     * Reacts to the "notification_refresh" local broadcast by showing its title extra as a success
     * toast and putting back the "enter amount" label.
     */
    private final BroadcastReceiver receiverTransactionSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FCM", "Refresh triggered by push");
            String title = intent.getStringExtra("title");
            intent.getStringExtra("vaId");

            Single.showCustomToastSuccess(requireContext(), title);
            resetWhenTransactionSuccess();

        }
    };
    /**
     * Paired with the registration in onResume, so the receiver is active only while the fragment
     * is resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(receiverTransactionSuccess);

    }

    /**
     * Registers the broadcast receiver and replaces any earlier back callback with one bound to
     * the view lifecycle. Because the callback is enabled, the dispatcher hands it the back press.
     * Only in the AccountFragment case does that lead anywhere, through handleBackAction; in any
     * other case the press has no effect here.
     */
    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(receiverTransactionSuccess, new IntentFilter("notification_refresh"));

        // Xử lý logic khi nhấn nút back của điện thoại
        if (getActivity() != null) {
            if (backPressedCallback != null) backPressedCallback.remove();
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                        // Nếu ở AccountFragment, dùng logic quay về của màn đó
                    if(Single.getInstance(getActivity()).getQrFragment().equals("AccountFragment")) {
                        handleBackAction();
                    }

                }

            });
        }
    }
    /**
     * Dismisses the no-account dialog if it is still showing, since it was built with this
     * fragment's context.
     */
    @Override
    public void onDestroy() {
        // Tắt dialog nếu đang được hiển thị để tránh lỗi
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Gọi method gốc ở lớp cha
        super.onDestroy();
    }

}
