/*
 * Shows one shop's transactions, or every shop's when no shop id is present, for a chosen time
 * range, above a banner with the transaction count and revenue. The starting state comes from the
 * shared HomeDetailHolder and, for push-notification launches, from intent extras. Filter choices,
 * search text, pull-to-refresh and refresh broadcasts all end in callApiWithTimeRange or
 * loadTransactions. These replace the paging helper and reload the list through HomeViewModel. The
 * banner is reloaded from the server, except during a search, when it is recomputed from the
 * loaded rows. Tapping a row fetches its details and opens them in a bottom sheet.
 */
package vn.lansaria.trustedpay.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityDetailTransactionBinding;
import vn.lansaria.trustedpay.databinding.CustomPopupBottomBinding;
import vn.lansaria.trustedpay.home.adapter.TransactionPagingAdapter;
import vn.lansaria.trustedpay.manageshop.ManagerBranchDetailStoreActivity;
import vn.lansaria.trustedpay.manageshop.MangerBranchActivity;
import vn.lansaria.trustedpay.models.holder.HomeDetailHolder;
import vn.lansaria.trustedpay.models.transaction.TransactionDetailResponse;
import vn.lansaria.trustedpay.models.transaction.Transactions;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.FilterBottomSheetDialog;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.utils.pref.BankPrefManager;
import vn.lansaria.trustedpay.viewmodel.HomeViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

public class HomeDetailActivity extends BaseActivity implements FilterBottomSheetDialog.FilterListener {

    /**
     * View binding for the screen; every UI update below goes through it, so it must be inflated
     * before any other setup step runs.
     */
    ActivityDetailTransactionBinding binding;
    /**
     * Shared state passed in by the caller. It is read in initializeDependencies and init, and
     * written back when the range is replaced in handleShopIdLogic or initTransactionPushNotify.
     */
    HomeDetailHolder holder;
    SettingViewModel settingViewModel;
    HomeViewModel homeViewModel;
    VirtualAccountViewModel virtualAccountViewModel;
    TransactionPagingAdapter transactionPagingAdapter;
    BottomSheetDialog bottomSheetDialog;
    /**
     * Row view that was tapped last; the transaction detail observer anchors its popup to it and
     * skips the popup while it is null.
     */
    View currentViewDetail;
    CustomPopupBottomBinding customPopupBottomBinding;
    ProgressOverlay progressOverlay;
    NavigationManager navigationManager;
    /**
     * Read from shared preferences under "x-merchant-id" and sent with every banner request.
     */
    String merchantId;

    //paging
    PagingDataHelper pagingHelper;
    //Search
    private SearchDebounceHelper searchDebounceHelper;

    /**
     * Lets only the first virtual-account emission in getVAForShop trigger a list load; later
     * emissions just update isVA.
     */
    private boolean isFirstLoad = true;
    /**
     * Stays true until onFilterApplied runs. initRefresh uses it to choose between defaultFilter
     * and currentTimeFilter, and showFilterDialog uses it to decide on resetNotTimeFlag.
     */
    private boolean isFilterDefaultTime = true;
    //variable text
    String textSelectVA = null, featureName = null;
    /**
     * Page size passed to getTransactionsPaged.
     */
    Integer records = Constants.RECORD_PAGE_DEFAULT;
    String filterTime = null;
    /**
     * These defaults are overwritten by the holder values in initializeDependencies before any
     * request is made.
     */
    String currentTime = DateUtils.getCurrentTimeISO();
    String startTime = DateUtils.getThisQuarterISO();
    String textViewByRevenue = "All";
    /**
     * Passed to the adapter when it is built in setupRecyclerView, so the adapter keeps the value
     * that holds at that moment.
     */
    boolean isOwerView = false;
    private String selectedFromDate = "";
    private String selectedToDate = "";
    FilterBottomSheetDialog filterDialog;
    /**
     * Virtual-account id used by every reload; callApiWithTimeRange overwrites it, and a refresh
     * or search then reuses it.
     */
    String vaID = null;
    /**
     * Chooses the empty-state variant: true shows "no transactions", false shows the prompt to add
     * a bank account.
     */
    boolean isVA = false;
    String shopID = null;
    //Origin value
    String originalTransactionCount;
    /**
     * Last server-side banner values, stored by the banner observer.
     */
    String originalTotalAmount;
    //All list transaction origin
    private List<Transactions> allTransactions = new ArrayList<>();

    private FilterBottomSheetDialog.TimeFilter currentTimeFilter = FilterBottomSheetDialog.TimeFilter.TODAY;
    /**
     * Seeded from holder.filterTime in onCreate; stays the active filter for refreshes until the
     * user applies one.
     */
    private FilterBottomSheetDialog.TimeFilter defaultFilter = FilterBottomSheetDialog.TimeFilter.TODAY;

    private VirtualAccount selectedVirtualAccount = null; // Lưu trữ virtual account được chọn
    private String currentKeywords = ""; // Lưu trữ từ khóa tìm kiếm hiện tại

    // Broadcast receiver cho việc nhận lệnh refresh từ push notification
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FCM", "Refresh triggered by push");
            initRefresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. Dependencies must exist before the adapter is built,
        // and init fills the banner with the holder's values before handleShopIdLogic starts the
        // requests that replace them. defaultFilter is set only after those first requests,
        // because it only affects later refreshes.
        super.onCreate(savedInstanceState);
        binding = ActivityDetailTransactionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navigationManager = new NavigationManager(this);
        initializeDependencies();
        setupRecyclerView();
        setupUIComponents();
        init();
        handleShopIdLogic();
        actionEditText();
        setupObservers();
        clickReturnSystem();
        if(holder.filterTime != null) {
            defaultFilter = Single.getTimeFilterFromString(this,holder.filterTime);
        }
        setupSwipeRefresh();
        observerTransactionDetail();
    }

    private void clickReturnSystem() {
        // Back presses go to MainActivity through returnToMainActivity instead of simply finishing
        // this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                returnToMainActivity();
            }
        });
    }

    // Setup SwipeRefresh
    private void setupSwipeRefresh() {
        binding.refreshLayout.setOnRefreshListener(this::initRefresh);
    }

    private void initRefresh() {
        // The swipe spinner is stopped at once; callApiWithTimeRange shows the progress overlay in
        // its place.
        binding.refreshLayout.setRefreshing(false);
        // A Today range moves to the current day before reloading.
        if ((isFilterDefaultTime ? defaultFilter : currentTimeFilter) == FilterBottomSheetDialog.TimeFilter.TODAY
                && !TextUtils.isEmpty(startTime)) {
            startTime = DateUtils.getTodayISO();
            currentTime = DateUtils.getCurrentTimeISO();
        }
        callApiWithTimeRange(vaID,currentKeywords);
    }

    private void handleShopIdLogic() {
        //Handle push notification intent
        initTransactionPushNotify();
        getVAForShop(shopID);

        // With a shop id, only the banner is requested here; the list loads when getVAForShop
        // first receives its virtual-account list.
        if (shopID != null) {
            Log.i("Shop ID",shopID);
            Log.i("HomeDetailActivity", shopID);
            homeViewModel.getBannerDashBoard(this, merchantId, shopID, startTime, currentTime, null,vaID);
        } else {
            // Without a shop id and without a featureName extra, the screen switches to the
            // all-time range. It writes that range back to the holder so it is used again on later
            // visits.
            if(getIntent().getStringExtra("featureName") == null) {
                // Use start and current time All
                 startTime = DateUtils.getStartTimeAll();
                 currentTime = DateUtils.getCurrentTimeAll();
                 binding.bannerLayout.textViewInfor.setText(R.string.store);
                 binding.bannerLayout.textViewBuissness.setText(R.string.all);
                 binding.textViewByRevenue.setText(R.string.all);
                 holder.startTime = startTime;
                 holder.currentTime = currentTime;
                 Log.i("HomeDetailActivity","OK");
            }
            Log.i("HomeDetailActivity","OK");
            // Without a shop the "no transactions" empty state is always used; getVAForShop also
            // sets isVA to true because its shop id is null.
            isVA = true;
            callApiWithTimeRange(vaID,null);
        }
    }

    private void setupObservers() {
        homeViewModel.getBannerData().observe(this, bannerData -> {
            // Null emissions are ignored, so the overlay stays until the paging callbacks dismiss
            // it.
            if (bannerData != null) {
                binding.bannerLayout.textViewTransactionCount.setText(String.valueOf(bannerData.getTotalTransaction()));
                // getTotalMount is formatted with Locale.US by Single.formatCurrency; the same
                // formatted string is stored as the original total.
                String amountFormatted = Single.formatCurrency(bannerData.getTotalMount(), Locale.US);
                binding.bannerLayout.textViewRevenueCount.setText(amountFormatted);

                // Lưu số lượng giao dịch gốc
                originalTransactionCount = String.valueOf(bannerData.getTotalTransaction());

                // Lưu tổng doanh thu gốc (đã được format)
                originalTotalAmount = amountFormatted;

                progressOverlay.dismiss();
            }
        });
    }

    private void setupUIComponents() {
        setupSearchBar();
        setupReturnButton();
        setupByRevenueTextView();
        setupButtonClear();
        // Label for selecting a virtual account; it is only stored here.
        textSelectVA = getString(R.string.select_virtual_account);
        binding.textViewByRevenue.setText(textViewByRevenue);
        binding.bannerLayout.textViewBuissness.setSelected(true);
        // Inflated once and kept for the activity's lifetime.
        customPopupBottomBinding = CustomPopupBottomBinding.inflate(LayoutInflater.from(this));
    }

    private void setupButtonClear() {
        binding.layoutSearch.buttonClear.setOnClickListener(v -> {
            clearSearchIfNeeded();
        });
    }

    private void setupByRevenueTextView() {
        binding.textViewByRevenue.setOnClickListener(v -> {
            // Real-time check - không cache value
            boolean hasActiveSearch = !TextUtils.isEmpty(currentKeywords) ||
                    !TextUtils.isEmpty(binding.layoutSearch.editText.getText().toString());
            if (hasActiveSearch) {
                clearSearchIfNeeded();
            }
            binding.layoutSearch.editText.clearFocus();
            showFilterDialog();
        });
    }

    private void clearSearchIfNeeded() {
        // Easily reset search UI
        binding.layoutSearch.editText.setText("");
        currentKeywords = "";
        binding.layoutSearch.editText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.magnifyingglass),
                null, null, null);

        // Load initial data for current time range
         callApiWithTimeRange(vaID,null);

        CustomUIHelper.hideKeyboard(this);
    }
    private void showFilterDialog() {
        // Disabled so that repeated taps cannot stack dialogs; onDialogDismissed enables it again.
        binding.textViewByRevenue.setEnabled(false);
        FilterBottomSheetDialog existingDialog = (FilterBottomSheetDialog) getSupportFragmentManager()
                .findFragmentByTag("FilterBottomSheetDialog");

        if (existingDialog != null && existingDialog.isVisible()) {
            return;
        }

        // Pass the VA and date range to the dialog
        filterDialog = FilterBottomSheetDialog.newInstance(currentTimeFilter, selectedVirtualAccount, selectedFromDate, selectedToDate, defaultFilter);
       // resetNotTimeFlag is called only after the user has applied a filter at least once.
       if(!isFilterDefaultTime){
           filterDialog.resetNotTimeFlag();
       }
        filterDialog.setCurrentFilter(currentTimeFilter, selectedVirtualAccount);
        filterDialog.setFilterListener(this);
        filterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomBottomSheetDialog); // Apply the style here

        // Set date range listener
        filterDialog.setOnDateRangeSelectedListener((from, to) -> {
            selectedFromDate = from;
            selectedToDate = to;
        });

        filterDialog.show(getSupportFragmentManager(), "FilterBottomSheetDialog");
    }

    @Override
    public void onDialogDismissed() {
        binding.textViewByRevenue.setEnabled(true);
    }

    // Update the VirtualAccount selection
    @Override
    public void onVirtualAccountSelected(VirtualAccount selectedVirtualAccount) {
        // Only stores the choice; nothing reloads until onFilterApplied.
        this.selectedVirtualAccount = selectedVirtualAccount; // Store the selected VA
    }

    @Override
    public void onFilterApplied(FilterBottomSheetDialog.TimeFilter timeFilter, VirtualAccount selectedVirtualAccount, String fromDate, String toDate) {
        Log.d("ContentValues", "Time Filter: " + timeFilter + ", Virtual Account: " + selectedVirtualAccount);
        // From now on refreshes follow currentTimeFilter instead of defaultFilter.
        isFilterDefaultTime = false;
        currentTimeFilter = timeFilter;
        this.selectedVirtualAccount = selectedVirtualAccount; // Store the selected VA
        this.selectedFromDate = fromDate;
        this.selectedToDate = toDate;

        // Update start/end times based on the selected filter
        switch (timeFilter) {
            case ALL:
                setFilterRange(DateUtils.getStartTimeAll(), DateUtils.getCurrentTimeAll(), R.string.all);
                break;
            case TODAY:
                setFilterRange(DateUtils.getTodayISO(), DateUtils.getCurrentTimeISO(), R.string.today);
                break;
            case YESTERDAY:
                setFilterRange(DateUtils.getYesterdayStartISO(), DateUtils.getYesterdayEndISO(), R.string.yesterday);
                break;
            case THIS_MONTH:
                setFilterRange(DateUtils.getThisMonthISO(), DateUtils.getCurrentTimeISO(), R.string.this_month);
                break;
            case THIS_QUARTER:
                setFilterRange(DateUtils.getThisQuarterISO(), DateUtils.getCurrentTimeISO(), R.string.this_quarter);
                break;
            case CUSTOM:
                // Handle custom date range
                setFilterRange(DateUtils.convertToISO8601FromDate(fromDate), DateUtils.convertToISO8601FromTo(toDate), R.string.custom);
                break;
            default:
                setFilterRange(DateUtils.getTodayISO(), DateUtils.getCurrentTimeISO(), R.string.today);
                break;
        }

        // Call the method to fetch data with the new time range and selected VA
        callApiWithTimeRange(selectedVirtualAccount != null ? selectedVirtualAccount.getVaId() : null, null); // Pass the vaId
    }
    //Init data via time range
    private void callApiWithTimeRange(String vaid, String keywords) {
        // A null keyword becomes an empty string, so later calls can check currentKeywords with
        // isEmpty.
        currentKeywords = keywords != null ? keywords : "";
        vaID = vaid;
        progressOverlay.show();

        // The previous helper is cleared before loadTransactions replaces it.
        if (pagingHelper != null) {
            pagingHelper.clear();
        }

        // Call with current keywords (empty when not searching)
        loadTransactions(currentKeywords);
        // Banner and list are requested with the same range, keyword and VA id, so the totals and
        // the rows match.
        homeViewModel.getBannerDashBoard(this, merchantId, shopID, startTime, currentTime, currentKeywords, vaid);
    }

    private void loadTransactions(String searchKeyword) {
        // The supplier below reads startTime, currentTime and vaID when it is invoked, so it
        // follows any later change to those fields. Only transactions with status "SUCCESS" are
        // requested, in pages of records rows.
        pagingHelper = new PagingDataHelper();
        pagingHelper.fetchPagedData(
                this,
                getLifecycle(),
                context -> homeViewModel.getTransactionsPaged(this, shopID, startTime, currentTime, vaID, null, "SUCCESS", records, searchKeyword),
                transactionPagingAdapter,
                createPagingUIListener(),
                this::updateFullList
        );
    }

    private void updateFullList(List<Transactions> data) {
        // The list is cleared and refilled in place rather than replaced.
        allTransactions.clear();
        allTransactions.addAll(data);
        // While searching, the banner shows totals of the loaded search rows, overriding the
        // server banner.
        if (!TextUtils.isEmpty(currentKeywords)) {
            calculateBannerFromTransactions(data);
        }
    }


    //region Paging UI

    private PagingDataHelper.PagingUIListener createPagingUIListener() {
        return new PagingDataHelper.PagingUIListener() {
            @Override
            public void showEmpty() {
                // Nếu danh sách giao dịch trống, hiển thị trạng thái trống
                showEmptyState();
                // An empty result also sets the banner to zero, so totals from an earlier range
                // are not left on screen.
                resetBanner();
            }

            @Override
            public void hideEmpty() {
                // Ẩn trạng thái trống khi có dữ liệu
                hideEmptyList();
            }

            @Override
            public void showLoading() {
                // Hiển thị loading indicator ở cuối danh sách đã có
                setAdapterLoading(true);
            }

            @Override
            public void hideLoading() {
                // Ẩn loading indicator
                setAdapterLoading(false);
            }

            @Override
            public void onLoadComplete() {
                // Hoàn tất tải dữ liệu
                progressOverlay.dismissDestroy();
                setAdapterLoading(false);
                Log.i("DeliveryFragment","Paging load complete");
            }

            @Override
            public void onError(Throwable error) {
                progressOverlay.dismissDestroy();
                Single.showToastNoInternet(HomeDetailActivity.this,error);
                Log.e("HomeDetailActivity", "Paging error", error);
            }

        };
    }


    private void setAdapterLoading(boolean isLoading) {
        if (transactionPagingAdapter != null) {
            transactionPagingAdapter.setLoading(isLoading);
        }
    }

    private void resetBanner() {
        // Fixed literal values, not passed through Single.formatCurrency.
        binding.bannerLayout.textViewTransactionCount.setText("0");
        binding.bannerLayout.textViewRevenueCount.setText("0 VND");
    }

    private void calculateBannerFromTransactions(List<Transactions> transactions) {
        // A null or empty list gives the zero banner.
        if (transactions == null || transactions.isEmpty()) {
            resetBanner();
            return;
        }

        // The count is the list size, so null entries are counted but add nothing to the amount.
        // Example: amounts 100000, 50000 and 25000 give a count of 3 and a total of 175000,
        // formatted with Locale.US.
        int totalTransactions = transactions.size();
        long totalAmount = 0; // Tổng doanh thu

        // Tính tổng amount
        for (Transactions transaction : transactions) {
            if (transaction != null) {
                totalAmount += transaction.getAmount();
            }
        }


        // Cập nhật UI
        binding.bannerLayout.textViewTransactionCount.setText(String.valueOf(totalTransactions));

        String formattedAmount = Single.formatCurrency(Long.parseLong(String.valueOf(totalAmount)), Locale.US);
        binding.bannerLayout.textViewRevenueCount.setText(formattedAmount);
    }

    //endregion

    private void hideEmptyList() {
        binding.emptyCustom.getRoot().setVisibility(View.GONE);
        binding.recyclerViewTransaction.setVisibility(View.VISIBLE);
    }

    private void setFilterRange(String start, String end, int resId) {
        // Only the fields and the label change; callers start the reload themselves.
        startTime = start;
        currentTime = end;
        binding.textViewByRevenue.setText(resId);
    }

    @Override
    public void onFilterReset() {
        // Only logs; the range, VA and keywords stay as they were.
        Log.d("ContentValues", "Filter reset");
    }

    private void setupReturnButton() {
        binding.buttonReturn.setOnClickListener(v -> returnToMainActivity());
    }

    private void returnToMainActivity() {
        // Marks HomeFragment as current and clears the stored shop id before navigating.
        // featureName is "notification" when the screen was opened from a push, otherwise it is
        // null, and it is mapped by MapperUtil.
        Single.getInstance(this).setFragment("HomeFragment");
        Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeFragment");
        Single.saveToSharedPreferences(this, "x-shop-id", null);
        navigationManager.navigate(MainActivity.class, MapperUtil.featureName(featureName), true);
    }

    private void setupSearchBar() {
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search_transaction, R.string.search, this, false);
        binding.layoutSearch.editText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(this, R.drawable.magnifyingglass), null, null, null);
        // Adds padding_12 between the magnifier icon and the text.
        int paddingPixels = getResources().getDimensionPixelSize(R.dimen.padding_12);
        binding.layoutSearch.editText.setCompoundDrawablePadding(paddingPixels);
    }

    private void initializeDependencies() {
        // Must run before setupRecyclerView, which reads isOwerView, and before init, which reads
        // other holder fields.
        holder = HomeDetailHolder.getInstance();
        merchantId = Single.getFromSharedPreferences(this, "x-merchant-id");
        shopID = holder.shopID;
        startTime = holder.startTime;
        currentTime = holder.currentTime;
        textViewByRevenue = holder.filterTime;
        isOwerView = holder.isOverView;
        // Stores the holder's shop id in preferences; returnToMainActivity stores null under the
        // same key.
        Single.saveToSharedPreferences(this,"x-shop-id",shopID);

        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        virtualAccountViewModel = new ViewModelProvider(this).get(VirtualAccountViewModel.class);
        progressOverlay = new ProgressOverlay(this);
        allTransactions = new ArrayList<>();
    }



    private void initTransactionPushNotify() {
        Intent intent = getIntent();

        // Runs only when the intent has a Constants.shopId extra. The shop id, the overview flag,
        // the time range and the store label then come from the extras, and the range is written
        // back to the holder.
        if(intent != null && intent.getStringExtra(Constants.shopId) != null){
            settingViewModel.fetchShopDetails(this, intent.getStringExtra(Constants.shopId));
            // The business name is filled in when the shop details arrive.
            settingViewModel.getShopDetailLiveData().observe(this, shopDetail -> {
                binding.bannerLayout.textViewBuissness.setText(shopDetail.getName());
            });
            shopID = intent.getStringExtra(Constants.shopId);
            binding.textViewByRevenue.setText(getString(R.string.today));
            //get is over view notify
            isOwerView = getIntent().getBooleanExtra("isOverView",false);
            startTime = getIntent().getStringExtra("startTime");
            currentTime = getIntent().getStringExtra("currentTime");
            holder.startTime = startTime;
            holder.currentTime = currentTime;
            // Later passed to MainActivity through MapperUtil.featureName when leaving.
            featureName = "notification";
            binding.bannerLayout.textViewInfor.setText(getIntent().getStringExtra("store"));
        }
    }

    private void observerTransactionDetail() {
        homeViewModel.getTransactionDetail().observe(this, transactionDetailResponse -> {
            if (transactionDetailResponse != null) {
                // No popup is shown without an anchor view, but the overlay is dismissed for every
                // emission, including null ones.
                if (currentViewDetail != null) {
                    showPopup(transactionDetailResponse, currentViewDetail);
                }
            }
            progressOverlay.dismiss();
        });
    }

    private void setupRecyclerView() {
        // A row tap shows the overlay, remembers the row view as the anchor and requests the
        // details by id; the response is handled in observerTransactionDetail.
        transactionPagingAdapter = new TransactionPagingAdapter(this, BankPrefManager.getBankList(this), isOwerView, (transaction, view) -> {
            progressOverlay.show();
            currentViewDetail = view;
            homeViewModel.getTransactionDetails(this, transaction.getId());
        });

        binding.recyclerViewTransaction.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewTransaction.setAdapter(transactionPagingAdapter);
    }

    private void showEmptyState() {
        // In the bank-account variant the button opens the shop's detail screen when a shop id
        // exists, and the branch list otherwise. It marks AccountFragment as the current
        // management tab before opening either one.
        if(isVA) {
            emptyTransactions();
        }else {
            binding.emptyCustom.main.setVisibility(View.VISIBLE);
            binding.emptyCustom.storeImage.setImageResource(R.drawable.manage_bank_empty);
            binding.emptyCustom.messageText.setText(R.string.bank_account_not_added);
            binding.emptyCustom.createStoreButton.setVisibility(View.VISIBLE);
            binding.emptyCustom.createStoreButton.setText(R.string.add_now);

            binding.emptyCustom.createStoreButton.setOnClickListener(v -> {
                Single.saveToSharedPreferences(this,
                        "CURRENT_FRAGMENT_MANAGE_SHOP",
                        "AccountFragment");
                Intent intent;
                if(shopID != null){
                    intent = new Intent(this,
                            ManagerBranchDetailStoreActivity.class);
                    intent.putExtra(Constants.shopId, shopID);
                    Single.saveToSharedPreferences(this,"x-shop-id",shopID);
                }else {
                    intent = new Intent(this,
                            MangerBranchActivity.class);
                }
                intent.putExtra("TAG", "HomeDetailActivity");
                startActivity(intent);
                TransitionUtil.open(this);
            });
        }
    }

    private void getVAForShop(String shopID) {
        // The shop id parameter shadows the field. The first emission clears any paging helper and
        // loads the list without a keyword. Example: a shop with an empty VA list gets isVA false
        // and so the add-bank-account empty state; with no shop id, isVA is always true.
        virtualAccountViewModel.fetchVirtualAccounts(this,null,shopID);
        virtualAccountViewModel.getVirtualAccountLiveData().observe(this, vaList -> {
            Log.i("getVAForShop","OK");
            isVA = shopID == null || !vaList.isEmpty();
            if(isFirstLoad) {
                if (pagingHelper != null) {
                    pagingHelper.clear();
                }
                loadTransactions(null);
                isFirstLoad = false;
            }
        });
    }

    private void init() {
        // The holder's text values are shown at once and stay until the server banner arrives. The
        // comparison label is hidden on this screen.
        filterTime = holder.filterTime;
        String textInfor = holder.store;
        String textBuissness = holder.business;
        String transactionCount = holder.transactions;
        String textRevenue = holder.revenue;
        // Set value
        binding.bannerLayout.textViewCompare.setVisibility(View.GONE);
        binding.bannerLayout.textViewInfor.setText(textInfor);
        binding.bannerLayout.textViewBuissness.setText(textBuissness);
        binding.bannerLayout.textViewTransactionCount.setText(transactionCount);
        binding.bannerLayout.textViewRevenueCount.setText(textRevenue);
    }

    private void emptyTransactions() {
        // The overlay is dismissed here because an empty result may not reach the other dismissal
        // paths.
        progressOverlay.dismiss();
        binding.emptyCustom.main.setVisibility(View.VISIBLE);
        binding.emptyCustom.storeImage.setImageResource(R.drawable.emtytransaction);
        binding.recyclerViewTransaction.setVisibility(View.GONE);
        binding.emptyCustom.messageText.setText(R.string.the_store_has_no);
    }

    private void showPopup(TransactionDetailResponse transactionDetailResponse, View anchorView) {
        // The detail fields come from BottomSheetConstants.toMapTransaction; the dialog is kept in
        // bottomSheetDialog.
        bottomSheetDialog = BottomSheetUtil.showInfoBottomSheet(
                this,
                anchorView,
                getString(R.string.Transaction_Details),
                BottomSheetConstants.toMapTransaction(this, transactionDetailResponse)
        );
        bottomSheetDialog.show();
    }


    private void actionEditText() {
        // Searches run only after typing pauses for Constants.DELAY_500. The helper is added as a
        // lifecycle observer and disposed in cleanupResources.
        searchDebounceHelper = new SearchDebounceHelper(binding.layoutSearch.editText,
                this::handleActionSearch, Constants.DELAY_500);
        getLifecycle().addObserver(searchDebounceHelper);
    }

    private void handleActionSearch(String value) {
        // An empty value goes back to the normal flow: the keyword is cleared and the list and
        // server banner reload for the current range and VA.
        if (value.isEmpty()) {
            // Reset to normal flow
            callApiWithTimeRange(vaID,value);
            return;
        }
        // A non-empty keyword reloads only the list; the banner is then recomputed from the result
        // rows by updateFullList instead of being requested again.
        currentKeywords = value;
        boolean hasSearchKeyword = !currentKeywords.isEmpty();
        // Call API once with keyword or null
        if (pagingHelper != null) {
            pagingHelper.clear();
        }
        loadTransactions(hasSearchKeyword ? currentKeywords : null);

        if(!hasSearchKeyword) {
            hideEmptyList();
        }else {
            setAdapterLoading(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are always passed on to super after the keyboard check, so normal touch handling
        // continues.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }

    //region Broadcast lifecycle

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the local "notification_refresh" action, which runs initRefresh.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshReceiver, new IntentFilter("notification_refresh"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the debounce helper, the overlay and the paging stream so nothing keeps updating
        // views after destruction.
        cleanupResources();
    }

    private void cleanupResources() {
        if (searchDebounceHelper != null) {
            searchDebounceHelper.dispose();
        }
        progressOverlay.dismissDestroy();
        if (pagingHelper != null) {
            pagingHelper.clear();
        }
    }

    //endregion
}
