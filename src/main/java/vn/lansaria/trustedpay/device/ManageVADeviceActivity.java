/*
 * Lists the virtual accounts for one device in two tabs, assigned and available, and lets the user
 * assign an account, remove one or make one the default. Every load goes through
 * loadVirtualAccounts into a paging helper and the shared adapter. Assigning or removing is a
 * chain: handleActionAssign requests a device code, its observer opens OTP verification, the
 * result launcher calls updateVAForShop with the stored vaId and vaName, and the update observer
 * reloads. Making an account the default calls makeVaDefault, then fetches device detail, whose
 * observer refreshes vaNumber and reloads. The flags isTab1Selected, isRemove and forceReload
 * decide whether a tab click reloads.
 */
package vn.lansaria.trustedpay.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityManageVadeviceBinding;
import vn.lansaria.trustedpay.device.bottomsheet.SelectItemAssignedBottomSheet;
import vn.lansaria.trustedpay.managerbank.TransactionAdapter;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.otp.VerifyOtpActivity;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetInfoResult;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

public class ManageVADeviceActivity extends BaseActivity {


    BottomSheetInfoResult bottomSheetDetailAssigned;
    PagingDataHelper pagingDataHelper;
    ProgressOverlay progressOverlay;
    NavigationManager navigationManager;
    ActivityManageVadeviceBinding binding;
    String shopId;
    TransactionAdapter transactionAdapter;
    SelectItemAssignedBottomSheet selectItemAssignedBottomSheet;
    /**
     * vaId and vaName hold the account chosen for assignment between handleActionAssign and the
     * verification result, and a failed device-code request clears them; deviceId and deviceSn
     * come from the launching intent.
     */
    String vaId, deviceId, vaNumber, vaName, deviceSn;
    VirtualAccountViewModel virtualAccountViewModel;
    DeviceViewModel deviceViewModel;
    private ActivityResultLauncher<Intent> verifyDeviceLauncher;

    /**
     * True while the assigned tab is shown. It picks the toast text, the adapter mode, the exclude
     * flag for loads and whether loaded data updates shopIdTemp.
     */
    private boolean isTab1Selected = true;
    SearchDebounceHelper searchDebounceHelper;
    /**
     * Shop id of the first account loaded on the assigned tab, or null when that load was empty;
     * the available tab queries with it when it is set.
     */
    private String shopIdTemp;
    /**
     * Set after a successful update so that a click on the assigned tab while it is already shown
     * still reloads; only a failed update clears it.
     */
    private boolean isRemove = false;

    /**
     * Set by every default-account result so the next handleTabClick reloads even without a tab
     * change; handleTabClick resets it.
     */
    private boolean forceReload = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityManageVadeviceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        init();
    }


    /**
     * Order matters here: setupAdapterVA reads vaNumber from the intent before
     * initSelectItemAssignedBottomSheet hands vaNumber to the sheet, and the adapter must exist
     * before the first load passes it to the paging helper.
     */
    private void init() {
        initShopId();
        initSearch();
        pagingDataHelper = new PagingDataHelper();
        progressOverlay = new ProgressOverlay(this);// ✅ Khởi tạo
        navigationManager = new NavigationManager(this);
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);
        deviceViewModel = new ViewModelProvider(this).get(DeviceViewModel.class);
        binding.topbar.topBarTitle.setText(R.string.manage_bank_account);
        binding.topbar.backButton.setOnClickListener(view -> handleActionBack());
        getOnBackPressedDispatcher().addCallback(
                this,
                new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        handleActionBack();
                    }
                }
        );
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search_va, R.string.search_va, this, false);
        initTab();
        setupAdapterVA();
        // The first load happens only when the intent carries a serial number. It fills the
        // assigned tab, with the exclude flag false, using the shop id from initShopId.
        deviceSn = getIntent().getStringExtra("deviceSn");
        deviceId = getIntent().getStringExtra("deviceID");
        if (getIntent() != null) {
            if (deviceSn != null) {
                loadVirtualAccounts(null, shopId, deviceSn, false);
            }

        }
        observerDeviceCode();
        initResultVerifyCodeDevice();
        observerUpdateVA();
        initSelectItemAssignedBottomSheet();
        observerSetDefaultVA();
        observerDeviceDetail();
    }

    /**
     * Prefers the shop id from the intent and otherwise reads the stored x-shop-id preference;
     * handleTabClick calls this again to restore the id after the available tab replaced it.
     */
    private void initShopId() {
        if (getIntent() != null && getIntent().getStringExtra("shopId") != null) {
            shopId = getIntent().getStringExtra("shopId");
            Log.i("SHOP_ID_INTENT: ", shopId);
        } else {
            shopId = Single.getFromSharedPreferences(this, "x-shop-id");
        }
    }

    /**
     * The sheet gets the assign handler and a make-default callback; that callback does nothing
     * without a deviceId, and its result arrives in observerSetDefaultVA.
     */
    private void initSelectItemAssignedBottomSheet() {
        selectItemAssignedBottomSheet = new SelectItemAssignedBottomSheet(
                bottomSheetDetailAssigned,
                this,
                this::handleActionAssign,
                virtualAccount -> {
                    if (deviceId != null) {
                        progressOverlay.show();
                        deviceViewModel.makeVaDefault(this, virtualAccount.getVaId(), deviceId);
                    }
                    Log.i("Đã Click", "OK!");
                },
                virtualAccountViewModel,
                vaNumber, progressOverlay
        );
    }

    private void observerSetDefaultVA() {
        deviceViewModel.getMakeVaDefaultSuccess().observe(this, isSuccess -> {
            // On success the overlay stays up while device detail is fetched, so
            // observerDeviceDetail dismisses it; on failure it is dismissed here.
            if (isSuccess) {
                progressOverlay.show();
                deviceViewModel.fetchDeviceDetail(this, deviceId);
            } else {
                progressOverlay.dismissDestroy();
            }
            // Set for both outcomes, so the handleTabClick(true) in observerDeviceDetail reloads
            // the assigned tab even though it is already selected.
            forceReload = true;
        });
    }

    private void observerDeviceDetail() {
        deviceViewModel.getDeviceDetailLiveData().observe(this, deviceDetailResponse -> {
            if (deviceDetailResponse != null) {
                // The new default number goes to both the adapter and the sheet, so rows and sheet
                // reflect the current default.
                vaNumber = deviceDetailResponse.getVaNumber();
                if (transactionAdapter != null) {
                    transactionAdapter.setVaNumber(vaNumber);
                }
                if (selectItemAssignedBottomSheet != null) {
                    selectItemAssignedBottomSheet.setVaNumber(vaNumber);
                }
                Log.i(vaNumber, vaNumber.toString());
                handleTabClick(true);
            }
            // Runs for a null response too, ending the overlay shown by observerSetDefaultVA.
            progressOverlay.dismissDestroyDelay();
        });
    }


    private void initResultVerifyCodeDevice() {
        // The update runs only for RESULT_OK with verify_success true and both ids set; the same
        // call serves assigning and removing, and observerUpdateVA handles the outcome.
        verifyDeviceLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            boolean isSuccess = data.getBooleanExtra("verify_success", false);
                            //Get result of success verify in here
                            if (isSuccess) {
                                if (vaId != null && deviceId != null) {
                                    progressOverlay.show();
                                    virtualAccountViewModel.updateVAForShop(this, vaId, deviceId, vaName);
                                }
                            }
                        }
                        Log.i("Success", "Success");
                    }
                }
        );

    }

    private void observerUpdateVA() {
        virtualAccountViewModel.getUpdateVASuccess().observe(this, isSuccess -> {
            if (isSuccess) {
                this.isRemove = true;
                // The toast follows the current tab: on the available tab the update was an
                // assignment, on the assigned tab a removal.
                Single.showCustomToastSuccess(
                        this,
                        !isTab1Selected
                                ? getString(R.string.toast_assign_device_va_success)
                                : getString(R.string.toast_remove_device_va_success));
                // From the available tab this switches back and reloads the assigned tab; on the
                // assigned tab the isRemove flag just set forces the reload.
                handleTabClick(true);
            } else {
                this.isRemove = false;
            }
            progressOverlay.dismissDestroyDelay();
        });
    }

    private void observerDeviceCode() {
        deviceViewModel.getNotifyDeviceSuccess().observe(this, isSuccess -> {
            // Success opens VerifyOtpActivity through verifyDeviceLauncher, whose result continues
            // the update; failure drops the pending account so a later verification cannot use it.
            if (isSuccess) {
                navigationManager.launchActivityForResult(this, VerifyOtpActivity.class, MapperUtil.notificationDeviceManageVA(), verifyDeviceLauncher, true);
            } else {
                vaId = null;
                vaName = null;
            }
            progressOverlay.dismissDestroy();
        });
    }

    private void setupAdapterVA() {
        // vaNumber from the intent goes to the adapter until device detail replaces it.
        if (getIntent() != null && getIntent().getStringExtra("vaNumber") != null) {
            vaNumber = getIntent().getStringExtra("vaNumber");
        }
        transactionAdapter = new TransactionAdapter(TransactionAdapter.FEATURE.MANAGE_DEVICE_VA);
        transactionAdapter.setShopId(shopId);
        transactionAdapter.setVaNumber(vaNumber);
        transactionAdapter.setSelected(isTab1Selected);
        // Dismissing when the last row binds ends the overlay once the list is drawn, alongside
        // the paging listener's own dismissal.
        transactionAdapter.setOnLastItemBindListener(() -> {
            progressOverlay.dismissDestroy();
        });
        transactionAdapter.setOnTransactionClickListener(new TransactionAdapter.OnTransactionClickListener() {
            // Row taps and action taps open the same bottom sheet, passing the current tab flag.
            @Override
            public void onTransactionClick(VirtualAccount va, View itemView) {
                selectItemAssignedBottomSheet.selectItemAssigned(va, itemView, isTab1Selected);
            }

            @Override
            public void onActionClick(VirtualAccount va, View itemView) {
                selectItemAssignedBottomSheet.selectItemAssigned(va, itemView, isTab1Selected);
            }
        });
        binding.recyclerViewVa.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewVa.setAdapter(transactionAdapter);
    }

    private void handleActionBack() {
        // Clears the device id stored by handleActionAssign before returning with no result data.
        Single.getInstance(this).setDeviceIDSelected(null);
        navigationManager.backActivityForResult(this, null);
    }

    private void initTab() {
        binding.segmentGroup.tab1.setText(R.string.assigned);
        binding.segmentGroup.tab2.setText(R.string.available);

        // Only marks tab 1 as selected; no load happens here, because init makes the first load.
        selectTab(true); // default tab đầu

        binding.segmentGroup.tab1.setOnClickListener(v -> handleTabClick(true));
        binding.segmentGroup.tab2.setOnClickListener(v -> handleTabClick(false));
    }

    private void handleTabClick(boolean isTab1) {
        // Reloads unless the click repeats the shown tab: on the assigned tab with isRemove false,
        // clicking it again does nothing, and clicking the available tab while on it does nothing;
        // forceReload overrides both. Example: on tab 1, a tab 2 click makes both inner clauses
        // false, so it reloads with the exclude flag true.
        if (forceReload ||
                !((!isRemove && isTab1 && isTab1Selected) ||
                (!isTab1 && !isTab1Selected))) {

            this.forceReload = false;
            // Cập nhật UI
            binding.layoutSearch.editText.setText(null);
            selectTab(isTab1);
            // The available tab queries with shopIdTemp taken from the assigned list and falls
            // back to the initial shop id; the assigned tab always restores the id through
            // initShopId.
            if (!isTab1) {
                // Đổi shopId khi sang tab thứ hai
                if (shopIdTemp != null) {
                    shopId = shopIdTemp;
                } else {
                    initShopId();
                }
            } else {
                // Khôi phục lại shopId gốc
                initShopId();
            }
            // The adapter's selected flag and the exclude flag, which is true only for the
            // available tab, both follow the clicked tab.
            if (transactionAdapter != null) {
                transactionAdapter.setSelected(isTab1);
            }
            // Load dữ liệu mới
            loadVirtualAccounts(null, shopId, deviceSn, !isTab1);
        }
    }

    private void selectTab(boolean isTab1) {
        // Stores the flag first, then gives the two tabs opposite selected states.
        isTab1Selected = isTab1;
        // Tab 1
        binding.segmentGroup.tab1.setSelected(isTab1Selected);
        // Tab 2
        binding.segmentGroup.tab2.setSelected(!isTab1Selected);
    }

    /**
     * Each call clears earlier pages and shows the overlay, which the paging listener, the
     * last-row callback or an error later dismisses. A null keyword loads without a search term.
     */
    private void loadVirtualAccounts(String keyword, String shopId, String sn, boolean isExcludeSn) {
        progressOverlay.show();
        pagingDataHelper.clear();
        // The mapper given to the view model turns each account into its number, name, bank
        // account name and bank account number.
        pagingDataHelper.fetchPagedData(
                this,
                getLifecycle(),
                ctx -> virtualAccountViewModel.getVirtualAccountsPaged(
                        this,
                        keyword,
                        shopId,
                        sn,
                        isExcludeSn,
                        va -> List.of(
                                va.getVaNumber(),
                                va.getVaName(),
                                va.getBankAccountName(),
                                va.getBankAccountNumber()
                        )
                ),
                transactionAdapter,
                createPagingUIListener(R.string.no_linked_bank_accounts),
                data -> {
                    // Only assigned-tab results set shopIdTemp: the first account's shop id, or
                    // null when data is empty.
                    if (isTab1Selected) {
                        if (!data.isEmpty()) { // Không rỗng
                            shopIdTemp = data.get(0).getShopId();
                        } else {
                            shopIdTemp = null;
                        }
                    }
                }
        );
    }

    /**
     * Loading states only toggle the adapter; completion dismisses the overlay with a delay, while
     * an error dismisses it at once and shows the no-internet toast with the throwable.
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
                setAdapterLoading(true);  // chỉ đổi trạng thái adapter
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
            public void onError(Throwable t) {
                progressOverlay.dismissDestroy();
                Single.showToastNoInternet(ManageVADeviceActivity.this, t);
            }
        };

    }

    private void setAdapterLoading(boolean loading) {
        if (transactionAdapter != null) {
            transactionAdapter.setLoading(loading);
        }
    }

    private void initSearch() {
        // Typing in the search box calls handleSearch after the Constants.DELAY_500 debounce, and
        // the helper is registered as an observer of this activity's lifecycle.
        searchDebounceHelper = new SearchDebounceHelper(
                binding.layoutSearch.editText,
                this::handleSearch,
                Constants.DELAY_500
        );
        getLifecycle().addObserver(searchDebounceHelper);
    }

    private void showEmptyMessage(String desciption) {
        // Hides the list and shows the empty view with its image and text; hideEmptyMessage
        // reverses only the visibility.
        binding.recyclerViewVa.setVisibility(View.GONE);
        binding.emptyCustom.getRoot().setVisibility(View.VISIBLE);
        binding.emptyCustom.storeImage.setImageResource(R.drawable.manage_bank_empty);
        binding.emptyCustom.messageText.setText(desciption);
    }

    private void hideEmptyMessage() {
        binding.recyclerViewVa.setVisibility(View.VISIBLE);
        binding.emptyCustom.getRoot().setVisibility(View.GONE);
    }

    private void handleSearch(String keyword) {
        // An empty keyword reloads the full list and hides the empty view, otherwise the keyword
        // is passed on; both keep the current tab's shop id and exclude flag.
        boolean isSearching = !keyword.isEmpty();
        this.transactionAdapter.setLoading(true);
        if (!isSearching) {
            loadVirtualAccounts(null, shopId, deviceSn, !isTab1Selected);
            hideEmptyMessage();
        } else {
            loadVirtualAccounts(keyword, shopId, deviceSn, !isTab1Selected);
        }
    }

    private void handleActionAssign(VirtualAccount va) {
        // Stores the device id globally and requests a device code, then keeps the account's id
        // and name for the verification result; observerDeviceCode clears them if the request
        // fails.
        Single.getInstance(this).setDeviceIDSelected(deviceId);
        deviceViewModel.notifyDeviceCode(this, deviceId);
        vaId = va.getVaId();
        vaName = va.getVaName();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Lets the helper hide the keyboard for touches outside, then dispatches every event
        // normally.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }
}
