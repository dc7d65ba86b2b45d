/*
 * Shows the merchant's accounts in one RecyclerView with two tabs. The first tab lists virtual
 * accounts through transactionAdapter, and the second lists linked bank prefixes through
 * linkedBankAdapter. The type field, mirrored into the TYPE_BANK preference, decides which tab's
 * load, search and add-button rules apply. onCreateView builds everything in a fixed order: view
 * models, tab type, adapters, UI and first loads, bottom-sheet helpers, then LiveData observers
 * whose results close sheets and reload the list. Device and account choices made in sheets are
 * kept in the Single instance, so handleDeviceSelection can resume them when the view is created
 * again.
 */
package vn.lansaria.trustedpay.tabbars;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.bottomsheet.device.BottomSheetDeviceRVAdapter;
import vn.lansaria.trustedpay.databinding.BottomSheetDetailBankBinding;
import vn.lansaria.trustedpay.databinding.CustomSelectEdittextBinding;
import vn.lansaria.trustedpay.databinding.FragmentAccountBinding;
import vn.lansaria.trustedpay.managerbank.LinkedBankAdapter;
import vn.lansaria.trustedpay.managerbank.TransactionAdapter;
import vn.lansaria.trustedpay.models.merchant.MerchantRequest;
import vn.lansaria.trustedpay.models.merchant.MerchantResponse;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccountDetail;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.register.LinkBankAccountActivity;
import vn.lansaria.trustedpay.tabbars.account.AccountHelper;
import vn.lansaria.trustedpay.tabbars.account.AccountScanHandler;
import vn.lansaria.trustedpay.tabbars.account.MerchantTypeHelper;
import vn.lansaria.trustedpay.tabbars.account.bottomsheet.AccountBottomSheetHelper;
import vn.lansaria.trustedpay.tabbars.account.bottomsheet.AccountBottomSheetPreDetailHelper;
import vn.lansaria.trustedpay.tabbars.account.bottomsheet.LinkVABottomSheetHelper;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetResult;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetDynamicBuilder;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.AddressViewModel;
import vn.lansaria.trustedpay.viewmodel.BankViewModel;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;
import vn.lansaria.trustedpay.viewmodel.HomeViewModel;
import vn.lansaria.trustedpay.viewmodel.LinkBankedViewModel;
import vn.lansaria.trustedpay.viewmodel.MerchantViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

public class AccountFragment extends Fragment {
    private FragmentAccountBinding binding;

    /**
     * Id of the virtual account last tapped in the list; it is sent as the vaId extra when
     * observeVANotification opens the OTP screen.
     */
    String vaID;

    AccountScanHandler scanHandler;
    AccountBottomSheetHelper accountBottomSheetHelper;

    AccountBottomSheetPreDetailHelper accountBottomSheetPreDetailHelper;

    LinkVABottomSheetHelper linkVABottomSheetHelper;

    EditText editTextSearchSelectDevice;
    BottomSheetDetailBankBinding bottomSheetDetailBankBinding;

    PagingDataHelper pagingDataHelper;
    SearchDebounceHelper searchDebounceHelper;
    BottomSheetDialog bottomSheetDialogDetail;
    /**
     * Update-account sheet handed over by the detail helper; observeNotify and selectListDevice
     * check it and its dialog for null before use, and onDestroyView dismisses it.
     */
    BottomSheetResult bottomSheetUpdateVA;
    /**
     * Sheet for linking an account to a shop, created in selectLinkVAToShop; it stays null until
     * the add button first opens it.
     */
    BottomSheetResult bottomSheetSelectShopLinkVA;
    BottomSheetResult bottomSheetHandleActionUpdateTaxcode;
    /**
     * Non-null while the no-configured-accounts dialog is up, so handleEmptyPrefix returns early;
     * both dialog callbacks reset it to null so the next check can show it again.
     */
    AlertDialog dialogPrefix;
    /**
     * Warning dialog asking for a tax code; the tax-code sheet's close and cancel callbacks show
     * it again, and a successful merchant update dismisses it.
     */
    AlertDialog dialogUpdateTaxCode;
    ProgressOverlay progressOverlay;

    //ViewModel
    BankViewModel bankViewModel;
    private SettingViewModel settingViewModel;
    AddressViewModel addressViewModel;
    private DeviceViewModel deviceViewModel;
    LinkBankedViewModel linkBankedViewModel;
    HomeViewModel homeViewModel;
    private VirtualAccountViewModel virtualAccountViewModel;
    MerchantViewModel merchantViewModel;

    ActivityResultLauncher<Intent> launcher;
    String typeMerchant;

    /**
     * Id of the shop picked in the shop filter, also written to the x-shop-id preference.
     */
    String shopIdMap = null;
    /**
     * Shop chosen while linking, set only when the feature name equals TAG_MANAGER_BANK;
     * selectListDevice uses it as the device shop for users who are not shop managers.
     */
    String currentShopIdLinkVA = null;
    String shopId;
    String bankName = null;
    /**
     * Compared with Single's feature name: when they match and the user is not a shop manager,
     * virtual accounts load with a null shop id and the add button resets the shop selection.
     */
    String TAG_MANAGER_BANK = "ManagerBankAccountActivity";

    /**
     * Current tab, either BANK_ACCOUNTS (virtual accounts) or LINKED_BANKS (bank prefixes);
     * setupTypeMerchant and selectTab are the two places that assign it.
     */
    String type = "BANK_ACCOUNTS";
    TransactionAdapter transactionAdapter;
    LinkedBankAdapter linkedBankAdapter;
    private EditText editTextShopName;
    private EditText editTextDeviceSelectShop;
    private CustomSelectEdittextBinding customSelectShopNameBinding;

    private CustomSelectEdittextBinding customDeviceSelectShopBinding;
    private EditText editTextDevice;
    /**
     * Linked bank names rebuilt by handleLoadedLinkedBank outside the LINKED_BANKS tab. The same
     * list object goes to linkVABottomSheetHelper, and an empty list makes handleActionFab stop
     * with an alert or a tax-code check for business roles.
     */
    ArrayList<String> bankNames = new ArrayList<>();
    // Biến trạng thái
    private Button buttonConfirm;
    /**
     * Which sheet is active, SELECT_DETAIL_ACCOUNT or SELECT_SHOP; it is passed to helpers that
     * dismiss sheets or set up the device field.
     */
    String currentDialog = null;
    private CustomSelectEdittextBinding customSelectEdittextBinding;

    /**
     * Boolean extra read from the link-bank screen's result; only a true value triggers a reload.
     */
    String NEED_REFRESH_BANK_LIST = "NEED_REFRESH_BANK_LIST";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The call order matters: view models must exist before any observer or load, and type must be
     * resolved before initUI calls selectTab. Both adapters must exist before selectTab attaches
     * one, and initUI must create progressOverlay before setupManagers and the loading observers
     * receive it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentAccountBinding.inflate(inflater, container, false);

        // Các hàm khởi tạo
        typeMerchant = Single.getFromSharedPreferences(requireContext(), "TYPE_MERCHANT");
        // Records this fragment under CURRENT_FRAGMENT_MANAGE_SHOP for any code that reads that
        // preference.
        Single.saveToSharedPreferences(requireActivity(), "CURRENT_FRAGMENT_MANAGE_SHOP", "AccountFragment");
        shopId = Single.getFromSharedPreferences(requireContext(), "x-shop-id");
        initViewModel();
        setupTypeMerchant();
        setupAdapterTransaction();
        setupAdapterLinkedBanks();
        initUI();
        setupManagers();
        // The bank view model's loading state drives the overlay; the virtual-account detail
        // loading state is wired the same way just before returning.
        Single.observeLoading(this, bankViewModel.getIsLoading(), progressOverlay);
        observeShopDetails();
        observeNotify();
        observeVANotification();
        observerUpdateLinkedBank();
        handleDeviceSelection();
        observerDeleteLinkedBank();
        observeMerchantDetail();
        observerMakeSetVaDefault();
        // Registers the launcher that handleEmptyPrefix uses; it must be set before that dialog's
        // confirm button is tapped.
        returnFromLinkBankAccount();
        Single.observeLoading(this, virtualAccountViewModel.getIsLoadingDetail(), progressOverlay);
        return binding.getRoot();
    }

    /**
     * Creates the helpers that build account sheets. They receive the progressOverlay,
     * currentDialog and currentShopIdLinkVA values held at this moment, plus initList as the
     * reload callback, so this must run after initViewModel and initUI.
     */
    private void setupManagers() {
        scanHandler = new AccountScanHandler(this);
        accountBottomSheetHelper = new AccountBottomSheetHelper(requireActivity(), shopId, progressOverlay, currentDialog, this::initList);
        accountBottomSheetHelper.setViewModels(bankViewModel, deviceViewModel);
        accountBottomSheetPreDetailHelper = new AccountBottomSheetPreDetailHelper(requireActivity(), linkBankedViewModel, progressOverlay);
        linkVABottomSheetHelper = new LinkVABottomSheetHelper(requireActivity(), deviceViewModel, bankNames);
        linkVABottomSheetHelper.setUI(customSelectShopNameBinding, customDeviceSelectShopBinding, editTextShopName, editTextDeviceSelectShop, buttonConfirm, currentShopIdLinkVA);
    }

    /**
     * Both outcomes of setting a default account clear the selected device id and hide the
     * overlay; only success reloads the list so the new default appears.
     */
    private void observerMakeSetVaDefault() {
        deviceViewModel.getMakeVaDefaultSuccess().observe(getViewLifecycleOwner(), success -> {
            if (success) {
                Single.resetDeviceID(requireContext());
                progressOverlay.dismiss();
                Log.d("AccountFragment", "Set default success");
                initList();
            } else {
                Log.d("AccountFragment", "Set default failed");
                Single.resetDeviceID(requireContext());
                progressOverlay.dismiss();
            }
        });
    }

    /**
     * Boolean.TRUE.equals ignores both null and false. On success it closes the detail sheet and
     * the tax-code warning, shows a toast and refetches the merchant by x-merchant-id, which
     * reruns the tax-code observer in handleEmptyTaxCode if one is registered.
     */
    public void observeMerchantDetail() {
        merchantViewModel.getUpdateSuccess().observe(getViewLifecycleOwner(), success -> {
            if (Boolean.TRUE.equals(success)) {
                // Dismiss BottomSheet khi cập nhật thành công
                if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                    bottomSheetDialogDetail.dismiss();
                }
                if (dialogUpdateTaxCode != null && dialogUpdateTaxCode.isShowing()) {
                    dialogUpdateTaxCode.dismiss();
                }

                //Show Toast
                Single.showCustomToastSuccess(requireContext(), getString(R.string.update_success_message));
                Log.i("observeMerchantDetail", "OK!");
                // Lấy chi tiết merchant bằng ID
                String merchantId = Single.getFromSharedPreferences(getActivity(), "x-merchant-id");
                homeViewModel.getMerchantDetails(requireActivity(), merchantId);
            }
        });
    }

    private void initViewModel() {
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // Scoped to the activity, so other fragments of the same activity share this instance and
        // its loading state; the other view models are scoped to this fragment.
        bankViewModel = new ViewModelProvider(requireActivity()).get(BankViewModel.class);
        addressViewModel = new ViewModelProvider(this).get(AddressViewModel.class);
        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        linkBankedViewModel = new ViewModelProvider(this).get(LinkBankedViewModel.class);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        merchantViewModel = new ViewModelProvider(this).get(MerchantViewModel.class);
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);
    }

    /**
     * Wires the tax-code lookup: CustomUIHelper validates the tax field, and each valid number
     * shows the overlay and asks the merchant view model for business info; the observer below
     * writes the result into the owner-name field.
     */
    private void getTaxCode(EditText taxcode, EditText owerName) {
        CustomUIHelper.getName(requireContext(), taxcode, owerName, R.string.tax_id_hint, new CustomUIHelper.OnValidAccountListener() {
            @Override
            public void onValidAccount(String accountNumber) {
                progressOverlay.show();

                // Gọi API lấy thông tin khi tài khoản hợp lệ
                merchantViewModel.fetchTaxCodeInfo(requireContext(), taxcode.getText().toString());
            }
        });

        // Theo dõi kết quả từ ViewModel
        merchantViewModel.getTaxInfoLiveData().removeObservers(this);
        // Earlier observers are removed first, so opening the sheet repeatedly leaves one observer
        // that writes into the newest fields; its owner is the fragment, not the view lifecycle.
        merchantViewModel.getTaxInfoLiveData().observe(this, businessInfo -> {
            progressOverlay.dismiss();

            // A null result only hides the overlay and leaves the owner-name field as the user
            // typed it.
            if (businessInfo != null) {
                // Kiểm tra nếu representativeName khác null thì hiển thị representativeName, nếu không thì hiển thị companyName
                String displayName = businessInfo.getRepresentativeName() != null
                        ? businessInfo.getRepresentativeName()
                        : businessInfo.getCompanyName();

                owerName.setText(displayName);
            }
        });
    }

    /**
     * Opens the tax-code update sheet. Its fields come from BottomSheetConstants, closing or
     * cancelling brings back the warning dialog after a short delay, and confirm sends both values
     * through handleConfirmUpdate.
     */
    private void handleActionUpdateTaxcode(MerchantResponse merchantResponse, TextView button) {
        // Chuẩn bị BottomSheet để hiển thị dữ liệu
        bottomSheetHandleActionUpdateTaxcode = new BottomSheetDynamicBuilder(requireActivity(), button)
                .setTitle(getString(R.string.update))
                .setFields(BottomSheetConstants.getListFieldsUpdateTaxCode(requireActivity()))
                .setConfirmTitle(getString(R.string.update))
                .setCloseListener(() ->
                        showDialogWithDelay(dialogUpdateTaxCode)
                )
                .setCancelListener(() ->
                        showDialogWithDelay(dialogUpdateTaxCode)
                )
                .build();

        // Fields are looked up by their localized label text, so these resource strings must match
        // the keys in the sheet's editTexts map.
        EditText taxcodeEditText = getEditText(R.string.tax_code_required);
        EditText ownerNameEditText = getEditText(R.string.owner_name_required);

        // Set filter cho owner name
        setupOwnerNameField(ownerNameEditText);
        // Set InputType cho taxcode
        setupTaxCodeField(taxcodeEditText);

        getTaxCode(taxcodeEditText, ownerNameEditText);

        // Lưu giá trị ban đầu
        String[] originalValues = {
                merchantResponse.getTaxCode(), // Tax Code
                merchantResponse.getOwnerName() // Owner Name
        };

        // The array order pairs each field with its baseline in originalValues: index 0 is the tax
        // code and index 1 is the owner name.
        EditText[] editTexts = {taxcodeEditText, ownerNameEditText};

        // Set click listener cho confirmButton
        bottomSheetHandleActionUpdateTaxcode.confirmButton.setOnClickListener(v -> handleConfirmUpdate(ownerNameEditText, taxcodeEditText));

        // Thêm TextWatcher cho các EditText để kiểm tra giá trị
        ValidationUtils.setupMultipleEditTextWatcher(editTexts, originalValues, bottomSheetHandleActionUpdateTaxcode.confirmButton);

        // Hiển thị BottomSheet
        bottomSheetHandleActionUpdateTaxcode.dialog.show();
    }

    // LẤY EDITTEXT THEO RESOURCE ID
    private EditText getEditText(int stringResId) {
        // Returns the sheet field keyed by the given label string.
        return bottomSheetHandleActionUpdateTaxcode.editTexts.get(getString(stringResId));
    }

    // THIẾT LẬP EDITTEXT CHO OWNER NAME
    private void setupOwnerNameField(EditText ownerNameEditText) {
        // Names pass ValidationUtils' name filter and are capped at 255 characters; setFilters
        // replaces any filters the builder set earlier.
        ownerNameEditText.setFilters(new InputFilter[]{
                ValidationUtils.getNameFilter(),
                new InputFilter.LengthFilter(255)
        });
        // Starts the owner name empty even though the merchant already has one; the lookup wired
        // in getTaxCode fills it.
        ownerNameEditText.setText(null);
    }

    // THIẾT LẬP EDITTEXT CHO TAXCODE
    private void setupTaxCodeField(EditText taxcodeEditText) {
        // The phone input class brings up a dial-pad keyboard for the tax code.
        taxcodeEditText.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Sends trimmed values, so leading or trailing spaces never reach the request; the outcome
     * arrives in observeMerchantDetail, which closes the sheet on success.
     */
    private void handleConfirmUpdate(EditText ownerNameEditText, EditText taxcodeEditText) {
        progressOverlay.show();

        MerchantRequest merchantRequest = new MerchantRequest();
        merchantRequest.setOwnerName(ownerNameEditText.getText().toString().trim());
        merchantRequest.setTaxCode(taxcodeEditText.getText().toString().trim());

        // Records LINKED_BANKS as the stored tab before the update is sent.
        Single.saveToSharedPreferences(requireContext(), "TYPE_BANK", "LINKED_BANKS");

        // Gọi updateMerchant với các dữ liệu đã nhập từ BottomSheet
        merchantViewModel.updateMerchant(requireContext(), merchantRequest);
    }

    /**
     * Posts to the main looper, so the dialog shows 200 ms after the sheet's callback returns, not
     * inside it.
     */
    private void showDialogWithDelay(AlertDialog dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(dialog::show, 200);
    }

    /**
     * Checks whether the merchant has a tax code. It requests merchant details, then replaces this
     * view's observer; because LiveData hands its current value to a new observer, the callback
     * can run once with an earlier result and again when the new one arrives.
     */
    private void handleEmptyTaxCode() {
        String merchantId = Single.getFromSharedPreferences(getActivity(), "x-merchant-id");
        homeViewModel.getMerchantDetails(getActivity(), merchantId);
        // removeObservers drops only the observers tied to this view lifecycle.
        if (homeViewModel.getMerchantDetails().hasObservers()) {
            homeViewModel.getMerchantDetails().removeObservers(getViewLifecycleOwner());
        }
        homeViewModel.getMerchantDetails().observe(getViewLifecycleOwner(), merchantResponse -> {
            progressOverlay.dismiss();
            // Kiểm tra xem taxCode có null hoặc trống không
            if (merchantResponse.getTaxCode() == null || merchantResponse.getTaxCode().isEmpty() || merchantResponse.getTaxCode().isBlank()) {
                // A warning already on screen is left alone, so repeated loads do not stack
                // dialogs.
                if (dialogUpdateTaxCode != null && dialogUpdateTaxCode.isShowing()) {
                    return;
                }
                // Cancelable warning: confirm opens the tax-code sheet with this merchant's
                // values, and dismissing switches to the virtual-account tab.
                dialogUpdateTaxCode = DialogUtils.showCommonDialog(requireContext(), true,
                        getString(R.string.warning),
                        getString(R.string.complete_profile_before_bank_config),
                        getString(R.string.update_now), new DialogUtils.OnDialogCommentActionListener() {
                            @Override
                            public void onConfirm(TextView button) {
                                handleActionUpdateTaxcode(merchantResponse, button);
                            }

                            @Override
                            public void onDismiss() {
                                // selectTab(true) starts a virtual-account load itself, and
                                // fetchTransactionsByTAG below starts another one.
                                progressOverlay.show();
                                selectTab(true);
                                fetchTransactionsByTAG();
                            }
                        });
            } else {
                // Xử lý tiếp theo nếu taxCode không null hoặc trống
                Log.i("type: ", type);
                // With a tax code present, the add-bank prompt is shown only when the tab is
                // BANK_ACCOUNTS, as on the add-button path; loads of the LINKED_BANKS tab skip it.
                if ("BANK_ACCOUNTS".equals(type)) {
                    handleEmptyPrefix();
                }
            }
        });
    }

    /**
     * Non-cancelable prompt to add a bank account; it returns at once if one is already showing.
     */
    private void handleEmptyPrefix() {
        if (dialogPrefix != null && dialogPrefix.isShowing()) {
            return;
        }
        dialogPrefix = DialogUtils.showCommonDialog(requireContext(), false,
                getString(R.string.no_config_accounts),
                getString(R.string.no_config_description),
                getString(R.string.add_now), new DialogUtils.OnDialogCommentActionListener() {
                    @Override
                    public void onConfirm(TextView button) {
                        // Marks the link flow as BANK_ACCOUNTS in both the preference and the
                        // intent extra, and stores LINKED_BANKS under TYPE_BANK; launching through
                        // launcher sends the result to returnFromLinkBankAccount.
                        Single.saveToSharedPreferences(requireContext(), "type_bank_intent", "BANK_ACCOUNTS");
                        Single.saveToSharedPreferences(requireContext(), "TYPE_BANK", "LINKED_BANKS");
                        Intent intent = new Intent(requireContext(), LinkBankAccountActivity.class);
                        intent.putExtra("type_bank_intent", "BANK_ACCOUNTS");
                        launcher.launch(intent);
                        if (requireContext() instanceof Activity) {
                            ((Activity) requireContext()).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        }
                        dialogPrefix = null;

                    }

                    @Override
                    public void onDismiss() {
                        // Dismissing clears the link-flow marker and stores BANK_ACCOUNTS as the
                        // tab.
                        Single.saveToSharedPreferences(requireContext(), "type_bank_intent", null);
                        Single.saveToSharedPreferences(requireContext(), "TYPE_BANK", "BANK_ACCOUNTS");
                        dialogPrefix = null;
                    }
                });
    }

    /**
     * Handles the link-bank screen's result. Only RESULT_OK with NEED_REFRESH_BANK_LIST set to
     * true reloads; a cancelled result, missing data or a false extra changes nothing.
     */
    private void returnFromLinkBankAccount() {
        launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            boolean needRefreshBankList = data.getBooleanExtra(NEED_REFRESH_BANK_LIST, false);
                            if (needRefreshBankList) {
                                Log.i("returnFromLinkBankAccount", "OK!");

                                // Lấy data đã thêm
                                setupTypeMerchant();
                                // initUI builds a new progressOverlay and pagingDataHelper,
                                // reloads the list and replaces the search debouncer; helpers made
                                // in setupManagers keep the overlay they were given.
                                initUI();
                            }
                        }
                    }
                }

        );
    }

    /**
     * A successful linked-bank update closes the detail sheet and reloads through initList; either
     * result hides the overlay.
     */
    private void observerUpdateLinkedBank() {
        linkBankedViewModel.getUpdateResult().observe(getViewLifecycleOwner(), success -> {
            if (success) {
                if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                    bottomSheetDialogDetail.dismiss();
                }
                progressOverlay.dismiss();
                Log.i("observerUpdateLinkedBank", "OK!");
                // Gọi reload list bank khi cập nhật link bank
                initList(); // Gọi lại hàm reload list bank
            } else {
                progressOverlay.dismiss();
            }
        });
    }


    /**
     * Same flow for unlinking a prefix, plus a success toast.
     */
    private void observerDeleteLinkedBank() {
        linkBankedViewModel.getDeleteResult().observe(getViewLifecycleOwner(), success -> {
            if (success) {
                Single.showCustomToastSuccess(requireContext(), getString(R.string.unlink_prefix_va_success));
                if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                    bottomSheetDialogDetail.dismiss();
                }
                progressOverlay.dismiss();
                initList();
            } else {
                progressOverlay.dismiss();
            }
        });
    }

    /**
     * The search hint follows the stored TYPE_BANK, not the type field. initList starts the loads
     * for the merchant type, then selectTab attaches the adapter for type and starts that tab's
     * load as well, so start-up can fetch a list more than once.
     */
    private void initUI() {
        progressOverlay = new ProgressOverlay(requireContext());
        String savedType = Single.getFromSharedPreferences(requireContext(), "TYPE_BANK");
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, "LINKED_BANKS".equals(savedType) ? R.string.search_va_prefix : R.string.search_va, R.string.search, requireActivity(), false);
        setupFabClickListener();
        pagingDataHelper = new PagingDataHelper();
        initList();
        initSearch();
        selectTab(type.equals("BANK_ACCOUNTS"));
        Log.i("Type: ", Single.getFromSharedPreferences(requireContext(), "TYPE_BANK"));
    }

    /**
     * Picks what to load by role. A BUSINESS merchant always loads linked banks with all filters
     * null, which fills bankNames outside the LINKED_BANKS tab, and adds virtual accounts unless
     * that tab is open. A shop manager loads its shop's linked banks only for a BUSINESS merchant,
     * then virtual accounts for x-context-id. Anyone else goes through fetchTransactionsByTAG.
     */
    private void initList() {
        progressOverlay.show();
        if ("BUSINESS".equals(typeMerchant)) {
            Log.i("Constants.BUSINESS: ", " OK");
            showEmptyMessage(getString(R.string.no_linked_bank_accounts));

            if (type.equals("LINKED_BANKS")) {
                loadListLinkedBank(null, null, null);
                Log.i("AccountFragment", type);
            } else {
                Log.i("NOT LINKED BANK: ", "OK!");
                loadListLinkedBank(null, null, null);
                fetchTransactionsByTAG();
            }
        } else if (RoleUtil.isShopManager(requireContext())) {
            Log.i("AccountFragment", Single.getFromSharedPreferences(requireContext(), "merchant_business_type"));
            if ("BUSINESS".equals(Single.getFromSharedPreferences(requireContext(), "merchant_business_type"))) {
                loadListLinkedBank(null, shopId, null);
            }
            loadVirtualAccounts(null, Single.getFromSharedPreferences(requireContext(), "x-context-id"));

        } else {
            Log.i("Constants.Personal: ", "OK!");
            fetchTransactionsByTAG();
        }
    }

    /**
     * Pages linked banks into linkedBankAdapter through pagingDataHelper, bound to the fragment
     * lifecycle; keyword, shopId and bankName may each be null, as initList passes all three null.
     * Each item's prefix VA is the string list handed to the view model, and each loaded list goes
     * to handleLoadedLinkedBank.
     */
    private void loadListLinkedBank(String keyword, String shopId, String bankName) {
        pagingDataHelper.fetchPagedData(
                requireContext(),
                getLifecycle(),
                ctx -> linkBankedViewModel.fetchListLinkedBank(requireContext(), shopId, bankName, keyword, linkBanked -> List.of(linkBanked.getPrefixVa())),
                linkedBankAdapter,
                createPagingUIListener(R.string.no_config_accounts),
                this::handleLoadedLinkedBank
        );
    }

    /**
     * On the LINKED_BANKS tab it reruns the tax-code check and toggles the empty state. On the
     * other tab it only rebuilds bankNames: banks named A and B give [A, B], and an empty result
     * leaves the list empty.
     */
    private void handleLoadedLinkedBank(List<LinkedBankResponse> listLinkedBanks) {
        if ("LINKED_BANKS".equals(type)) {
            handleEmptyTaxCode();

            // Chỉnh sửa trạng thái hiển thị
            if (listLinkedBanks != null && !listLinkedBanks.isEmpty()) {
                binding.recyclerViewTransaction.setVisibility(View.VISIBLE);
                binding.emptyCustom.getRoot().setVisibility(View.GONE);
                hideEmptyMessage();
            } else {
                showEmptyMessage(getString(R.string.no_config_accounts));
            }
        } else {
            if (listLinkedBanks.isEmpty()) {
                bankNames.clear();
            } else {
                bankNames.clear();
                // setBankNames is called with the same list after each add, so the helper always
                // ends up with the full list.
                for (LinkedBankResponse linkedBankResponse : listLinkedBanks) {
                    bankNames.add(linkedBankResponse.getBankName());
                    //set setBankNames for linkVABottomSheetHelper
                    linkVABottomSheetHelper.setBankNames(bankNames);
                    Log.i("Banknames: ", bankNames.toString());
                }
            }
        }
    }

    /**
     * Pages virtual accounts into transactionAdapter, bound to the view lifecycle. The number,
     * name, bank account name and bank account number of each item are the strings handed to the
     * view model. shopId may be null, as fetchTransactionsByTAG passes it for bank managers.
     */
    private void loadVirtualAccounts(String keyword, String shopId) {
        pagingDataHelper.fetchPagedData(
                requireContext(),
                getViewLifecycleOwner().getLifecycle(),
                ctx -> virtualAccountViewModel.getVirtualAccountsPaged(requireContext(), keyword, shopId, null, false, virtualAccount -> List.of(virtualAccount.getVaNumber(), virtualAccount.getVaName(), virtualAccount.getBankAccountName(), virtualAccount.getBankAccountNumber())),
                transactionAdapter,
                createPagingUIListener(R.string.no_linked_bank_accounts),
                virtualAccounts -> {
                    // Không cần xử lý riêng cho Virtual Accounts
                }
        );
    }

    /**
     * Builds the paging callbacks; only the empty-message text differs between lists. Loading
     * flags go to both adapters, a finished load hides the overlay after a delay, and an error
     * hides it at once and shows the no-internet toast.
     */
    private PagingDataHelper.PagingUIListener createPagingUIListener(int empty) {
        return new PagingDataHelper.PagingUIListener() {
            @Override
            public void showEmpty() {
                showEmptyMessage(getString(empty));
            }

            @Override
            public void hideEmpty() {
                hideEmptyMessage();
            }

            @Override
            public void showLoading() {
                setAdapterLoading(true);
            }

            @Override
            public void hideLoading() {
                setAdapterLoading(false);
            }

            @Override
            public void onLoadComplete() {
                setAdapterLoading(false);
                progressOverlay.dismissDestroyDelay();
            }

            @Override
            public void onError(Throwable throwable) {
                // Xử lý lỗi chung
                progressOverlay.dismissDestroy();
                Single.showToastNoInternet(requireContext(), throwable);
            }
        };
    }

    // PRIVATE HELPER METHODS
    private void setAdapterLoading(boolean loading) {
        // Both adapters get the flag, whichever one is attached to the RecyclerView.
        if (transactionAdapter != null) transactionAdapter.setLoading(loading);
        if (linkedBankAdapter != null) linkedBankAdapter.setLoading(loading);
    }

    /**
     * Replaces the debouncer on the search field. The old one is disposed and unregistered first,
     * so a second initUI call leaves only one running; the new one is given Constants.DELAY_500 as
     * its delay.
     */
    private void initSearch() {
        if (searchDebounceHelper != null) {
            getLifecycle().removeObserver(searchDebounceHelper);
            searchDebounceHelper.dispose();
        }
        searchDebounceHelper = new SearchDebounceHelper(
                binding.layoutSearch.editText,
                this::handleSearch,
                Constants.DELAY_500
        );
        getLifecycle().addObserver(searchDebounceHelper);
    }

    /**
     * Routes the search by tab; an empty keyword means the box was cleared, which reloads the full
     * list and hides the empty message.
     */
    private void handleSearch(String keyword) {
        boolean isSearching = !keyword.isEmpty();

        if (type.equals("LINKED_BANKS")) {
            handleLinkedBankSearch(keyword, isSearching);
        } else {
            handleTransactionSearch(keyword, isSearching);
        }
    }

    /**
     * Searches filter by shopId, while initList for a BUSINESS merchant loads linked banks with a
     * null shop.
     */
    private void handleLinkedBankSearch(String keyword, boolean isSearching) {
        linkedBankAdapter.setLoading(true);

        if (!isSearching) {
            loadListLinkedBank(null, shopId, null);
            hideEmptyMessage();
        } else {
            loadListLinkedBank(keyword, shopId, null);
        }
    }

    private void handleTransactionSearch(String keyword, boolean isSearching) {
        transactionAdapter.setLoading(true);

        if (!isSearching) {
            loadVirtualAccounts(null, shopId);
            hideEmptyMessage();
        } else {
            loadVirtualAccounts(keyword, shopId);
        }
    }

    /**
     * The bank-manager feature, used by someone who is not a shop manager, loads with a null shop
     * id; every other case, including shop managers in that feature, loads for shopId.
     */
    private void fetchTransactionsByTAG() {
        if (Single.getInstance(getActivity()).getFeatureName().equals(TAG_MANAGER_BANK) && !RoleUtil.isShopManager(requireContext())) {
            loadVirtualAccounts(null, null);
        } else {
            loadVirtualAccounts(null, shopId);
        }
    }

    /**
     * When sharing a VA notification returns a confirm id, this waits for the auth type, then
     * opens the OTP screen with the confirm id, the lowercased auth type, vaID, and bankName if
     * set. The inner observer removes all of this view's auth-type observers after opening the
     * screen.
     */
    private void observeVANotification() {
        bankViewModel.getShareVANotificationSuccess().observe(getViewLifecycleOwner(),
                confirmId -> {
                    if (confirmId != null) {
                        //Quan sat Loai Auth OTP/PIN
                        bankViewModel.getAuthType().observe(getViewLifecycleOwner(), authType -> {
                            //hien thi man hinh nhap otp
                            Intent intent = new Intent(requireContext(), VerifyOtpActivity.class);
                            intent.putExtra("featureName", "verifyNotification");
                            intent.putExtra("shareVaNotification", "OK");
                            if (bankName != null) {
                                intent.putExtra("bankName", bankName);
                            }
                            intent.putExtra("confirmId", confirmId);
                            intent.putExtra("type", authType.toLowerCase());
                            intent.putExtra("vaId", vaID);
                            getActivity().startActivity(intent);
                            TransitionUtil.open(requireActivity());
                            // Xóa bỏ quan sát để tránh gọi lại không cần thiết
                            bankViewModel.getAuthType().removeObservers(getViewLifecycleOwner());
                        });

                    }
                });
    }

    /**
     * Runs on each view creation to resume a device choice kept in Single. Without update mode it
     * reopens the add-account sheet with no parent; in update mode it continues the update with
     * the saved VA id, name and device. With no device selected, nothing happens.
     */
    private void handleDeviceSelection() {
        if (Single.getInstance(requireContext()).getDeviceIDSelected() != null && !Single.getInstance(requireContext()).isUpdateVa()) {
            showBottomAddVA(null, null);
        } else if (Single.getInstance(requireContext()).getDeviceIDSelected() != null && Single.getInstance(requireContext()).isUpdateVa()) {
            String vaId = Single.getInstance(requireContext()).getVaIDSelected();
            String vaName = Single.getInstance(requireContext()).getVaNameSelected();
            String deviceId = Single.getInstance(requireContext()).getDeviceIDSelected();
            if (accountBottomSheetHelper != null) {
                accountBottomSheetHelper.updateVirtualAccount(null, requireContext(), vaId, vaName, deviceId);
            }
            Log.i("handleDeviceSelection", "OK!");
        }
    }

    /**
     * Resolves the tab from stored state, writes it back for the merchant type, shows or hides the
     * segment bar for the feature, and wires the two tabs; tab1 is the virtual-account tab.
     */
    private void setupTypeMerchant() {
        //Lấy type_bank của lần lưu sau cùng
        type = MerchantTypeHelper.resolveTypeBank(requireContext());

        //Gọi lại lưu để đồng bộ type_bank
        MerchantTypeHelper.updateTypeBank(requireContext(), typeMerchant, type);

        //Ẩn hiện linearLayout segment
        MerchantTypeHelper.handleSegmentVisibility(requireContext(), binding.linearLayoutSegment, Single.getInstance(requireContext()).getFeatureName(), TAG_MANAGER_BANK);

        // Gán sự kiện click cho từng tab
        binding.segmentGroup.tab1.setOnClickListener(v -> handleTabClick(true));
        binding.segmentGroup.tab2.setOnClickListener(v -> handleTabClick(false));
    }

    /**
     * Clicking the tab that is already selected does nothing, so no reload happens. Otherwise it
     * resets the search box's hint and label and clears its text before switching.
     */
    private void handleTabClick(boolean isBankAccountTab) {
        View tabView = isBankAccountTab ? binding.segmentGroup.tab1 : binding.segmentGroup.tab2;
        if (tabView.isSelected()) return;

        int searchHintRes = isBankAccountTab ? R.string.search_va : R.string.search_va_prefix;
        int searchLabelRes = isBankAccountTab ? R.string.search : R.string.search_va_prefix;
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, searchHintRes, searchLabelRes, requireActivity(), false);
        binding.layoutSearch.editText.setText(null);

        progressOverlay.show();
        selectTab(isBankAccountTab);
    }

    /**
     * The one place that switches tabs: it sets selection, type and the TYPE_BANK preference,
     * attaches the matching adapter and starts its load. For example, selectTab(false) sets type
     * to LINKED_BANKS and loads linked banks for shopId.
     */
    private void selectTab(boolean isTab1Selected) {
        binding.segmentGroup.tab1.setSelected(isTab1Selected);
        binding.segmentGroup.tab2.setSelected(!isTab1Selected);

        // Thay đổi giá trị `type` dựa trên tab đã chọn
        type = isTab1Selected ? "BANK_ACCOUNTS" : "LINKED_BANKS";


        // Lưu type vào SharedPreferences
        Single.saveToSharedPreferences(requireContext(), "TYPE_BANK", type);

        // Thay đổi Adapter của RecyclerView
        if (isTab1Selected) {
            binding.recyclerViewTransaction.setAdapter(transactionAdapter);
            Log.d("TabSelect", "Switched to TRANSACTION adapter");
            progressOverlay.show();
            fetchTransactionsByTAG();
        } else {
            binding.recyclerViewTransaction.setAdapter(linkedBankAdapter);
            Log.d("TabSelect", "Switched to LINKED_BANK adapter");
            progressOverlay.show();
            loadListLinkedBank(null, shopId, null);
        }
        Log.i("Type Bank: ", type);
    }

    /**
     * Stores the fetched shop's name and address in preferences. All-digit ward and city values,
     * such as ward 123 and city 45, go to Single.getFormattedAddressFromLocal as codes; anything
     * else is formatted as text by LanguageUtils.
     */
    private void observeShopDetails() {
        settingViewModel.getShopDetailLiveData().observe(getViewLifecycleOwner(), shopDetail -> {
            String shopName = shopDetail.getName();
            Single.saveToSharedPreferences(requireActivity(), "x-shop-name", shopName);
            if (isCodeFormat(shopDetail.getWard()) && isCodeFormat(shopDetail.getCity())) {
                Single.saveToSharedPreferences(requireContext(), "x-shop-address", Single.getFormattedAddressFromLocal(requireActivity(), shopDetail.getAddress(), shopDetail.getWard(), shopDetail.getCity()));
            } else {
                String formattedAddress = LanguageUtils.formatAddress(shopDetail.getAddress(), shopDetail.getWard(), shopDetail.getCity(), requireContext());
                Single.saveToSharedPreferences(requireContext(), "x-shop-address", formattedAddress);
            }
        });
    }

    // SỰ KIỆN SCAN VÀ CHỌN THIẾT BỊ
    // Lắng nghe sự kiện và xử lý dữ liệu từ ViewModel
    private void observeNotify() {
        // This observer belongs to the view lifecycle. getActivity() is still checked for null.
        deviceViewModel.getNotifyDeviceSuccess().observe(getViewLifecycleOwner(), isSuccess -> {
            // Success opens OTP device verification only while a device is selected and the
            // fragment is attached. Failure resets the device field in whichever sheet is open:
            // the link sheet's confirm button gets the continue_without_device text, and the
            // update sheet's device field gets its prompt back.
            if (isSuccess) {
                FragmentActivity activity = getActivity();
                if (activity != null && Single.getInstance(requireActivity()).getDeviceIDSelected() != null) {
                    Intent intent = new Intent(activity, VerifyOtpActivity.class);
                    intent.putExtra("featureName", "verifyDeviceCode");
                    this.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            } else {
                if (bottomSheetSelectShopLinkVA != null && bottomSheetSelectShopLinkVA.dialog.isShowing()) {
                    buttonConfirm.setText(R.string.continue_without_device);
                    linkVABottomSheetHelper.resetDeviceField();
                }
                if (bottomSheetUpdateVA != null && bottomSheetUpdateVA.dialog != null && bottomSheetUpdateVA.dialog.isShowing() && editTextDevice != null) {
                    CustomUIHelper.initClickEditText(customSelectEdittextBinding, R.string.device, R.string.select_device_hint);
                }
            }
        });
    }

    /**
     * The add button's action depends on merchant type and tab. For a BUSINESS merchant, the
     * virtual-account tab, or a shop manager of a BUSINESS merchant, goes to handleActionFab;
     * otherwise the linked-bank tab opens the link-bank screen. Every other merchant type goes to
     * handleActionFab.
     */
    private void setupFabClickListener() {
        binding.fab.setOnClickListener(view -> {
            Log.i("type_bank: ", type);
            if ("BUSINESS".equals(typeMerchant)) {
                if ("BANK_ACCOUNTS".equals(type) || (RoleUtil.isShopManager(requireContext()) && "BUSINESS".equals(Single.getFromSharedPreferences(requireContext(), "merchant_business_type")))) {
                    handleActionFab();
                } else if ("LINKED_BANKS".equals(type)) {
                    Single.saveToSharedPreferences(requireContext(), "type_bank_intent", null);
                    AccountHelper.toIntentLinkBankAccount(requireActivity());
                }
            } else {
                handleActionFab();
            }
        });
    }

    /**
     * Starts adding a virtual account. Update mode is switched off first, and the bank-manager
     * feature resets the shop for users who are not shop managers. Users who are neither business
     * shop nor business merchant go straight to the link sheet. Business roles need at least one
     * entry in bankNames; otherwise a shop sees an alert and a merchant gets the tax-code check,
     * which can lead on to the add-bank prompt.
     */
    private void handleActionFab() {

        Single.getInstance(requireContext()).setUpdateVa(false);
        if (Single.getInstance(getActivity()).getFeatureName().equals(TAG_MANAGER_BANK) && !RoleUtil.isShopManager(requireContext())) {
            Single.resetShop(requireContext());
        }

        boolean isShop = RoleUtil.isBusinessShop(requireContext());
        boolean isMerchant = RoleUtil.isBusinessMerchant(requireContext());

        if (!isShop && !isMerchant) {
            selectLinkVAToShop(binding.fab);
        } else {
            if (bankNames.isEmpty()) {
                if (isShop) {
                    Single.showCustomToastAlert(requireContext(), getString(R.string.no_config_alert));
                } else {
                    handleEmptyTaxCode();
                }
            } else {
                Log.i("BankNames: ", bankNames.toString());
                selectLinkVAToShop(binding.fab);
            }
        }
    }

    /**
     * Sets up the virtual-account adapter; binding the last row hides the overlay. Both tap
     * targets do the same thing: clear the selected device, remember vaID, close any open detail
     * sheet, and request the detail twice, first without a callback and then with one that opens
     * the new detail sheet.
     */
    private void setupAdapterTransaction() {
        transactionAdapter = new TransactionAdapter();
        transactionAdapter.setShopId(shopId);
        transactionAdapter.setOnLastItemBindListener(this::dismiss);


        transactionAdapter.setOnTransactionClickListener(new TransactionAdapter.OnTransactionClickListener() {
            @Override
            public void onTransactionClick(VirtualAccount va, View itemView) {
                Single.resetDeviceID(requireActivity());
                virtualAccountViewModel.getVADetail(requireActivity(), va.getVaId(), null);
                vaID = va.getVaId();
                if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                    bottomSheetDialogDetail.dismiss();
                }
                virtualAccountViewModel.getVADetail(requireActivity(), va.getVaId(), virtualAccount -> {
                    showBottomSheetDetail(itemView, va.getVaState(), va.getVaId(), va.getDeviceId(), virtualAccount);
                });

            }

            @Override
            public void onActionClick(VirtualAccount va, View itemView) {
                Single.resetDeviceID(requireActivity());
                virtualAccountViewModel.getVADetail(requireActivity(), va.getVaId(), null);
                vaID = va.getVaId();
                if (bottomSheetDialogDetail != null && bottomSheetDialogDetail.isShowing()) {
                    bottomSheetDialogDetail.dismiss();
                }
                virtualAccountViewModel.getVADetail(requireActivity(), va.getVaId(), virtualAccount -> {
                    showBottomSheetDetail(itemView, va.getVaState(), va.getVaId(), va.getDeviceId(), virtualAccount);
                });
            }
        });

        // This layout manager is replaced by the one set in setupAdapterLinkedBanks, which runs
        // next.
        binding.recyclerViewTransaction.setLayoutManager(new LinearLayoutManager(getActivity()));
    }


    /**
     * Sets up the linked-bank adapter; the overlay is hidden when the last row binds or when
     * observeAdapterLoaded reports the list drawn. Row taps and action taps both open the prefix
     * detail.
     */
    private void setupAdapterLinkedBanks() {
        linkedBankAdapter = new LinkedBankAdapter();
        linkedBankAdapter.setShopId(shopId);
        linkedBankAdapter.setOnLastItemBindListener(new LinkedBankAdapter.OnLastItemBindListener() {
            @Override
            public void onLastItemBound() {
                dismiss();
            }
        });
        // Sử dụng hàm chung để theo dõi dữ liệu
        Single.observeAdapterLoaded(binding.recyclerViewTransaction, linkedBankAdapter, () -> {
            dismiss();
            Log.i("Adapter", "Dữ liệu đã hiển thị xong");
        });

        linkedBankAdapter.setOnLinkedBankClickListener(new LinkedBankAdapter.OnLinkedBankClickListener() {
            @Override
            public void onTransactionClick(LinkedBankResponse va, View itemView) {
                selectDetailLinkedBank(itemView, va);
            }

            @Override
            public void onActionClick(LinkedBankResponse va, View itemView) {
                selectDetailLinkedBank(itemView, va);
            }
        });

        binding.recyclerViewTransaction.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Hides and destroys the overlay; both adapters' load callbacks use it.
     */
    private void dismiss() {
        progressOverlay.dismissDestroy();
    }


    /**
     * Swaps the list for the empty view with the bank image and the given text; hideEmptyMessage
     * reverses it.
     */
    private void showEmptyMessage(String desciption) {
        binding.recyclerViewTransaction.setVisibility(View.GONE);
        binding.emptyCustom.getRoot().setVisibility(View.VISIBLE);
        binding.emptyCustom.storeImage.setImageResource(R.drawable.manage_bank_empty);
        binding.emptyCustom.messageText.setText(desciption);
    }

    private void hideEmptyMessage() {
        binding.recyclerViewTransaction.setVisibility(View.VISIBLE);
        binding.emptyCustom.getRoot().setVisibility(View.GONE);
    }

    /**
     * Opens the shop filter over the link sheet, passing the field's tag, or an empty string
     * without one. Picking a shop resets the device prompt if the device field is empty, stores
     * the shop id in shopIdMap and x-shop-id, and fetches details for observeShopDetails. In the
     * bank-manager feature it also records currentShopIdLinkVA and enables the button.
     */
    private void showBottomSheetDialog(EditText editText, CustomSelectEdittextBinding customSelectEdittextBinding, Button button, BottomSheetDialog bottomSheetDialogParent) {
        // Lấy tag từ editText
        String tagValue = "";
        if (editText.getTag() != null) {
            tagValue = editText.getTag().toString();
        }
        BottomSheetHelper.selectShopFilter(requireActivity(), this, getLifecycle(), getString(R.string.select_shop), tagValue, editText, bottomSheetDialogParent, selectedItem -> {
            //Gán giá trị trên giao diện kêt quả search
            if (customSelectEdittextBinding.editText.getText().length() < 1) {
                CustomUIHelper.initClickEditText(customSelectEdittextBinding, R.string.device, R.string.select_device_hint);
            }
            shopIdMap = selectedItem.getId();
            Single.saveToSharedPreferences(requireActivity(), "x-shop-id", shopIdMap);
            getDetailsShop();
            if (Single.getInstance(getActivity()).getFeatureName().equals(TAG_MANAGER_BANK)) {
                currentShopIdLinkVA = selectedItem.getId();
                button.setEnabled(true);
            }
        }, null, null);
    }

    private void getDetailsShop() {
        settingViewModel.fetchShopDetails(getActivity(), Single.getFromSharedPreferences(requireActivity(), "x-shop-id"));
    }

    /**
     * True only for a non-null string of one or more digits: "0123" passes, while null and "12a"
     * fail.
     */
    private boolean isCodeFormat(String value) {
        return value != null && value.matches("\\d+"); // Kiểm tra nếu toàn bộ là số
    }

    /**
     * Tapping the shop field disables it against repeat taps, closes the link sheet and opens the
     * shop filter with that sheet as parent. If the link sheet was never created, it throws
     * AssertionError instead.
     */
    private void actionLayout(CustomSelectEdittextBinding customEdittext, CustomSelectEdittextBinding customEdittextDeivce, Button button) {
        customEdittext.editText.setOnClickListener(v -> {
            customEdittext.editText.setEnabled(false);
            if (bottomSheetSelectShopLinkVA != null) {
                bottomSheetSelectShopLinkVA.dialog.dismiss();
            }
            if (bottomSheetSelectShopLinkVA == null) {
                throw new AssertionError();
            }
            showBottomSheetDialog(customEdittext.editText, customEdittextDeivce, button, bottomSheetSelectShopLinkVA.dialog);
        });
    }

    /**
     * Opens the device picker. buttonConfirm is the link sheet's button and button is the update
     * sheet's button; either may be null depending on the caller.
     */
    private void selectListDevice(CustomSelectEdittextBinding customSelectEdittextBinding, Button buttonConfirm, EditText editTextVA, Button button) {
        String featureName = Single.getInstance(getActivity()).getFeatureName();
        // This local shopId shadows the field: it is currentShopIdLinkVA for the bank-manager
        // feature when the user is not a shop manager, else the x-shop-id preference.
        String shopId = (featureName.equals(TAG_MANAGER_BANK) && !RoleUtil.isShopManager(requireContext())) ? currentShopIdLinkVA : Single.getFromSharedPreferences(requireContext(), "x-shop-id");

        BottomSheetHelper.selectDevice(shopId, requireActivity(), this, getLifecycle(), customSelectEdittextBinding.editText.getTag() != null ? customSelectEdittextBinding.editText.getTag().toString() : "", customSelectEdittextBinding.editText, selectedItem -> {
            customSelectEdittextBinding.editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color));
            // A pick shows serial and name joined by " - ", so serial S1 and name Door give "S1 -
            // Door", and the device id is kept in the tag.
            String nameAndDes = selectedItem.getDeviceSerialNumber() + " - " + selectedItem.getDeviceName();
            customSelectEdittextBinding.editText.setText(nameAndDes);
            customSelectEdittextBinding.editText.setTag(selectedItem.getDeviceId());
            AccountHelper.setupDevice(requireActivity(), currentDialog, buttonConfirm, customSelectEdittextBinding);

            //update logic khi LinkBank
            if (buttonConfirm != null) {
                buttonConfirm.setText(R.string.continu);
                buttonConfirm.setEnabled(true);
            }

            //update logic khi updateVa
            if (bottomSheetUpdateVA != null && bottomSheetUpdateVA.dialog != null) {
                if (button != null) {
                    button.setEnabled(true);
                }
                if (editTextVA != null) {
                    editTextVA.clearFocus();
                }
            }

            // The choice is kept in Single so handleDeviceSelection and showBottomAddVA can read
            // it later.
            Single.getInstance(requireContext()).setDeviceIDSelected(selectedItem.getDeviceId());
            Single.getInstance(requireContext()).setVaNumberSelected(selectedItem.getVaNumber());
            Single.getInstance(requireContext()).setDeviceNameSelected(selectedItem.getDeviceName());
            Log.i("selectItem: ", selectedItem.getDeviceId());

        }, null, () -> {
            // Both close callbacks hand cleanup to AccountHelper with the current sheet state.
            AccountHelper.dismissSelectListDevice(currentDialog, bottomSheetSelectShopLinkVA, bottomSheetUpdateVA);
        }, () -> {
            AccountHelper.dismissSelectListDevice(currentDialog, bottomSheetSelectShopLinkVA, bottomSheetUpdateVA);
        }, editText -> {
            // Keeps the picker's search field in editTextSearchSelectDevice before starting the
            // scan.
            editTextSearchSelectDevice = editText;
            scanHandler.startScan(editText);
        }, BottomSheetDeviceRVAdapter.BottomSheetMode.SELECT_DEVICE, currentShopIdLinkVA);
    }

    // LIFE CYCLE
    @Override
    public void onDestroyView() {
        // binding is cleared before cleanup; cleanupResources and the dismiss calls below do not
        // use binding.
        super.onDestroyView();
        binding = null;
        cleanupResources();
        // Each sheet created during this view's life is dismissed here.
        if (bottomSheetDialogDetail != null) bottomSheetDialogDetail.dismiss();
        if (bottomSheetUpdateVA != null) bottomSheetUpdateVA.dialog.dismiss();
        if (bottomSheetSelectShopLinkVA != null)
            bottomSheetSelectShopLinkVA.dialog.dismiss();
        if (bottomSheetHandleActionUpdateTaxcode != null)
            bottomSheetHandleActionUpdateTaxcode.dialog.dismiss();
    }

    // SHOW BOTTOMSHEET DETAIL BANK
    private void selectDetailLinkedBank(View item, LinkedBankResponse linkedBankResponse) {
        // Fetches the prefix detail, then shows a sheet for each new non-null result.
        Object previousDetail = linkBankedViewModel.getBankPrefixDetailLiveData().getValue();
        // previousDetail is read before the fetch. LiveData replays its current value to the new
        // observer, and the identity check below drops that replay, so only a newly posted
        // response opens a sheet.
        linkBankedViewModel.fetchBankAccountPrefixDetail(requireContext(), linkedBankResponse.getId());
        // Removing earlier observers keeps one tap from also opening sheets for items tapped
        // before.
        linkBankedViewModel.getBankPrefixDetailLiveData().removeObservers(getViewLifecycleOwner());
        linkBankedViewModel.getBankPrefixDetailLiveData().observe(getViewLifecycleOwner(), bankAccountPrefixDetailResponse -> {
            if (bankAccountPrefixDetailResponse != null && bankAccountPrefixDetailResponse != previousDetail) {
                accountBottomSheetPreDetailHelper.createBottomSheetPreDetail(item, bankAccountPrefixDetailResponse, linkedBankResponse).show();
            }
        });
    }


    // SHOW BOTTOMSHEET DETAIL VA
    private void showBottomSheetDetail(View item, String type, String id, String deviceId, VirtualAccountDetail virtualAccount) {
        // Detail sheet for one virtual account; the type parameter is the VA state and shadows the
        // tab field. Its device picker routes to selectListDevice with no link button, and when it
        // creates an update sheet, that sheet and its device field are kept for observeNotify and
        // selectListDevice.
        currentDialog = Constants.SELECT_DETAIL_ACCOUNT;
        // Khởi tạo BottomSheet từ helper
        bottomSheetDialogDetail = accountBottomSheetHelper.createBottomSheetDetail(item, type, id, deviceId, virtualAccount);
        // Lắng nghe sự kiện chọn thiết bị
        accountBottomSheetHelper.setOnSelectDeviceListener((binding, editTextVA, confirmButton) -> {
            customSelectEdittextBinding = binding;
            selectListDevice(customSelectEdittextBinding, null, editTextVA, confirmButton);
        });

        accountBottomSheetHelper.setOnUpdateVACreatedListener((bottomSheetUpdate, editextDevice) -> {
            bottomSheetUpdateVA = bottomSheetUpdate;
            editTextDevice = editextDevice;
        });
    }

    /**
     * Callbacks are registered before the sheet is built, so its shop field, device picker and add
     * action reach actionLayout, selectListDevice and showBottomAddVA; the sheet is shown only if
     * the helper returned one.
     */
    private void selectLinkVAToShop(FloatingActionButton fab) {
        currentDialog = Constants.SELECT_SHOP;
        linkVABottomSheetHelper.setOnActionLayoutListener(this::actionLayout);

        linkVABottomSheetHelper.setOnSelectListDeviceListener((deviceBinding, buttonConfirm) -> {
            this.buttonConfirm = buttonConfirm;
            selectListDevice(deviceBinding, buttonConfirm, null, null);
        });

        linkVABottomSheetHelper.setOnShowBottomAddVAListener(this::showBottomAddVA);
        bottomSheetSelectShopLinkVA = linkVABottomSheetHelper.createBottomSheetLinkVAToShop(fab);

        if (bottomSheetSelectShopLinkVA != null) {
            bottomSheetSelectShopLinkVA.dialog.show();
        }
    }

    /**
     * Shows the add-account picker; choosing an item opens the add screen with its name. The first
     * callback clears a device chosen for adding. The second reopens the parent sheet when one is
     * given and, in the same add case, also clears the device and the shop field.
     */
    private void showBottomAddVA(Button button, BottomSheetDialog bottomSheetDialog) {
        BottomSheetHelper.showAddVA(requireActivity(), button, getString(R.string.new_bank_account), selectedItem -> AccountHelper.toAddVA(requireActivity(), selectedItem.getName()), bottomSheetDialog, () -> {
            if (Single.getInstance(requireContext()).getDeviceIDSelected() != null && !Single.getInstance(requireContext()).isUpdateVa()) {
                Single.resetDeviceID(requireContext());
            }
        }, () -> {
            if (bottomSheetDialog != null) {
                bottomSheetDialog.show();
            }
            if (Single.getInstance(requireContext()).getDeviceIDSelected() != null && !Single.getInstance(requireContext()).isUpdateVa()) {
                Single.resetDeviceID(requireActivity());
                AccountHelper.clearCancelDialog(requireActivity(), customSelectShopNameBinding);
            }
        });
    }

    // CLEANUP RESOURCES
    private void cleanupResources() {
        // Only disposes the debouncer; it stays registered with the fragment lifecycle until
        // initSearch replaces it.
        if (searchDebounceHelper != null) {
            searchDebounceHelper.dispose();
        }
        // Expects progressOverlay and pagingDataHelper to exist; initUI creates both during
        // onCreateView.
        progressOverlay.dismissDestroy();
        pagingDataHelper.clear();
    }
}
