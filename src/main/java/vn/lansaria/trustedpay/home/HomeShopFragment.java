/*
 * Runs a shop's home screen: a banner with transaction count and revenue, a paged list of
 * successful transactions, a debounced search box, a time and virtual-account filter sheet, and a
 * notification badge. onCreateView wires the views, observers and first load in a fixed order.
 * Most reloads go through callApiWithTimeRange, which stores the account id and keywords, clears
 * the pager, requests banner statistics and starts a new paged query over the shared
 * startTime/currentTime range. The filter sheet reports back through the FilterListener methods,
 * and a refresh from swipe or the "notification_refresh" broadcast rebuilds the range from
 * currentTimeFilter. During a keyword search the banner is recomputed from the loaded list.
 */
package vn.lansaria.trustedpay.home;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.FragmentHomeShopBinding;
import vn.lansaria.trustedpay.home.adapter.TransactionPagingAdapter;
import vn.lansaria.trustedpay.models.transaction.TransactionDetailResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionStatistics;
import vn.lansaria.trustedpay.models.transaction.Transactions;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.notification.NotificationActivity;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.FilterBottomSheetDialog;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.utils.pref.BankPrefManager;
import vn.lansaria.trustedpay.utils.role.RoleUtil;
import vn.lansaria.trustedpay.viewmodel.HomeViewModel;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

/**
 * Implements the filter sheet's listener, so the sheet writes its choices back into this
 * fragment's filter fields and triggers the reload through onFilterApplied.
 */
public class HomeShopFragment extends Fragment implements FilterBottomSheetDialog.FilterListener {
    FragmentHomeShopBinding binding;
    HomeViewModel homeViewModel;
    SettingViewModel settingViewModel;
    NotificationViewModel notificationViewModel;
    TransactionPagingAdapter transactionPagingAdapter;
    PagingDataHelper pagingHelper;
    // ViewModel chung
    VirtualAccountViewModel virtualAccountViewModel;
    String textSelectVA = null;
    ProgressOverlay progressOverlay;
    /**
     * startTime and currentTime are the one query range shared by the banner request and the paged
     * transaction query; setFilterRange and initRefresh replace them, and the defaults here cover
     * the start of today up to now.
     */
    String currentTime = DateUtils.getCurrentTimeISO();
    String startTime = DateUtils.getTodayISO();
    /**
     * The custom dates are handed back into the next filter sheet, so it reopens with the last
     * chosen range.
     */
    private String selectedFromDate = "";
    private String selectedToDate = "";
    /**
     * Drives both the refresh range in initRefresh and the preselected option when the filter
     * sheet is opened again.
     */
    private FilterBottomSheetDialog.TimeFilter currentTimeFilter = FilterBottomSheetDialog.TimeFilter.TODAY;
    /**
     * Replaced in onCreateView with the filter parsed from the localized "today" string before it
     * is passed to the sheet.
     */
    private FilterBottomSheetDialog.TimeFilter defaultFilter = FilterBottomSheetDialog.TimeFilter.TODAY;
    /**
     * Stays true until the first filter is applied; after that every new sheet gets
     * resetNotTimeFlag.
     */
    private boolean isFirstShowBottom = true;
    private VirtualAccount selectedVirtualAccount = null;
    /**
     * Passed as-is to both the banner and the transaction requests; it only changes through
     * callApiWithTimeRange, so a refresh keeps the last chosen account.
     */
    String vaID = null;
    /**
     * Read once in onCreateView and used by the paged query, while the banner request reads the
     * same preference key again on every call.
     */
    String shopID = null;
    // State management
    private List<Transactions> allTransactions = new ArrayList<>();
    private BottomSheetDialog bottomSheetDialog;
    private SearchDebounceHelper searchDebounceHelper;
    private String currentKeywords = "";
    private ActivityResultLauncher<Intent> addUserNotificationLauncher;
    private OnBackPressedCallback backPressedCallback;
    /**
     * Registered in onResume and unregistered in onPause, so broadcast refreshes only happen while
     * the fragment is resumed.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initRefresh();
        }
    };

    /**
     * Registration has to happen before the fragment reaches STARTED; onCreateView runs early
     * enough for that.
     */
    private void initActivityResultLauncher() {
        addUserNotificationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // When the notification screen returns need_recreate, the first
                            // notification page is requested again, the same request
                            // observerNotificationUnread makes before it observes the unread
                            // count.
                            boolean needRecreate = data.getBooleanExtra("need_recreate", false);
                            if (needRecreate) {
                                notificationViewModel.getNotification(requireActivity(), 1, null);
                            }
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are activity-scoped instances, but initUI later replaces homeViewModel and
        // settingViewModel with fragment-scoped ones, and all observers and requests made after
        // initUI use those.
        homeViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        settingViewModel = new ViewModelProvider(getActivity()).get(SettingViewModel.class);
        notificationViewModel = new ViewModelProvider(getActivity()).get(NotificationViewModel.class);
        virtualAccountViewModel = new ViewModelProvider(getActivity()).get(VirtualAccountViewModel.class);
        // One overlay is shared by every load; callers show it, and the banner observer, detail
        // observer and paging listener dismiss it.
        progressOverlay = new ProgressOverlay(requireContext());
        // Adjust-pan keeps the layout from resizing when the keyboard opens over the search box.
        requireActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Records this screen as the current fragment, both in the Single instance and in shared
        // preferences.
        Single.getInstance(getActivity()).setFragment("HomeShopFragment");
        Single.saveToSharedPreferences(requireContext(), "CURRENT_FRAGMENT", "HomeShopFragment");
        Single.resetDeviceID(requireActivity());
        binding = FragmentHomeShopBinding.inflate(inflater, container, false);
        shopID = Single.getFromSharedPreferences(requireContext(), "x-shop-id");
        // Setup UI components
        setupUIComponents();
        // The adapter has to exist before callApiWithTimeRange, because loadTransactions passes it
        // to the pager.
        setupRecyclerView();
        setupStatusBar();
        // Initialize UI
        initUI();
        initActivityResultLauncher();
        // Setup user info
        setupUserInfo();
        // Initialize data
        callApiWithTimeRange(vaID, null);
        // Observe ViewModel data
        setupObservers();
        // Setup edit text listener
        actionEditText();
        View rootView = binding.getRoot();
        setupUI(rootView);
        setupSwipeRefresh();
        defaultFilter = Single.getTimeFilterFromString(requireActivity(), getString(R.string.today));
        // Registered last; the adapter's click callback only starts a detail request, and this
        // observer turns the answer into a popup.
        observerTransactionDetail();
        return binding.getRoot();
    }

    private void observerTransactionDetail() {
        // The popup is anchored to the row view saved by the click callback; the overlay is
        // dismissed even when the response is null or no anchor remains.
        homeViewModel.getTransactionDetail().observe(getViewLifecycleOwner(), transactionDetailResponse -> {
            if (transactionDetailResponse != null) {
                if (currentViewDetail != null) {
                    showPopup(transactionDetailResponse, currentViewDetail);
                }
            }
            progressOverlay.dismiss();
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupUI(View view) {
        // Thiết lập sự kiện cho tất cả các view, ngoại trừ EditText
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                }
                // Returning false leaves the touch unconsumed, so normal clicks and scrolling
                // still work.
                return false;
            });
        }

        // Nếu view là một ViewGroup, lặp qua các phần tử con và gọi đệ quy
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView);
            }
        }
    }

    /**
     * Example: onFilterApplied with account "VA1" sets vaID to "VA1", clears the keywords, shows
     * the overlay, then requests banner statistics and a new page stream over the current range.
     */
    private void callApiWithTimeRange(String vaID, String keywords) {
        // Store current keywords for consistency
        currentKeywords = keywords != null ? keywords : "";
        this.vaID = vaID;
        progressOverlay.show();
        // The old pager is cleared before loadTransactions creates a new one, so two streams never
        // feed the adapter at once.
        if (pagingHelper != null) {
            pagingHelper.clear();
        }
        homeViewModel.getBannerDashBoard(requireContext(), null, Single.getFromSharedPreferences(requireContext(), "x-shop-id"),
                startTime, currentTime, currentKeywords, vaID);
        loadTransactions(currentKeywords);
    }

    private void loadTransactions(String keywords) {
        // A new helper is built on every load, and each one is bound to the fragment's lifecycle.
        pagingHelper = new PagingDataHelper();
        // The query always asks for status "SUCCESS" with the default page size; the range and
        // account come from the fields as they are when the helper calls this lambda.
        pagingHelper.fetchPagedData(requireActivity(),
                getLifecycle(),
                context -> homeViewModel.getTransactionsPaged(
                        requireActivity(),
                        shopID,
                        startTime,
                        currentTime,
                        vaID,
                        null,
                        "SUCCESS",
                        Constants.RECORD_PAGE_DEFAULT,
                        keywords),
                transactionPagingAdapter,
                createPagingUIListener(),
                list -> {
                    // The snapshot is kept in allTransactions, and while a keyword is active it
                    // also sets the banner, because a search started from handleActionSearch sends
                    // no banner request.
                    allTransactions.clear();
                    allTransactions.addAll(list);
                    if(!TextUtils.isEmpty(currentKeywords)){
                        calculateBannerFromTransactions(list);
                    }
                }
        );
    }

    /**
     * Example: amounts 150000 and 50000 give a count of 2 and a total of 200000, formatted with
     * Locale.US.
     */
    private void calculateBannerFromTransactions(List<Transactions> transactions) {
        // A null or empty list shows zero, the same as the empty state.
        if (transactions == null || transactions.isEmpty()) {
            resetBanner();
            return;
        }

        // The count includes null entries while the sum skips them, so [100, null] shows 2
        // transactions and a total of 100.
        int totalCount = transactions.size();
        long totalAmount = 0;

        // Tính tổng số tiền từ tất cả giao dịch
        for (Transactions transaction : transactions) {
            if (transaction != null) {
                totalAmount += transaction.getAmount();
            }
        }

        // Cập nhật UI banner
        binding.bannerLayout.textViewTransactionCount.setText(String.valueOf(totalCount));

        // Format số tiền (ví dụ: 1,234,567 VND)
        String formattedAmount = Single.formatCurrency(Long.parseLong(String.valueOf(totalAmount)), Locale.US);
        binding.bannerLayout.textViewRevenueCount.setText(formattedAmount);
    }

    /**
     * Writes fixed literals rather than formatting zero through formatCurrency.
     */
    private void resetBanner() {
        binding.bannerLayout.textViewTransactionCount.setText("0");
        binding.bannerLayout.textViewRevenueCount.setText("0 VND");
    }


    /**
     * Maps the pager's events onto the UI. An empty result also zeroes the banner, and both
     * completion and error tear down the shared overlay.
     */
    private PagingDataHelper.PagingUIListener createPagingUIListener() {
        return new PagingDataHelper.PagingUIListener() {
            @Override
            public void showEmpty() {
                showEmptyState();
                resetBanner();
            }

            @Override
            public void hideEmpty() {
                hideEmptyList();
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
                progressOverlay.dismissDestroy();
                Log.i("DeliveryFragment", "Paging load complete");
            }

            @Override
            public void onError(Throwable throwable) {
                progressOverlay.dismissDestroy();
                // A paging failure shows the no-internet toast with the throwable; the list keeps
                // whatever it already shows.
                Single.showToastNoInternet(requireContext(), throwable);
                Log.e("DeliveryFragment", "Paging error", throwable);
            }
        };
    }


    private void hideEmptyList() {
        binding.emptyCustom.getRoot().setVisibility(View.GONE);
        binding.recyclerViewTransaction.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        binding.recyclerViewTransaction.setVisibility(View.GONE);
        emptyTransactions();
    }

    /**
     * Setup observers for ViewModel data
     */
    private void setupObservers() {
        // Observe banner data
        homeViewModel.getBannerData().observe(getViewLifecycleOwner(), bannerData -> {
            if (bannerData != null) {
                updateBannerData(bannerData);
                progressOverlay.dismiss();
            }
        });
    }

    /**
     * Requests the first notification page and then shows the badge with the unread text; a value
     * of exactly "0" hides it.
     */
    private void observerNotificationUnread() {
        notificationViewModel.getNotification(requireContext(), 1, null);
        // The view is the owner here, so this observer is removed when this view is destroyed.
        // A value of "0" hides the badge.
        notificationViewModel.getUnread().observe(getViewLifecycleOwner(), unread -> {
            binding.topbar.tvBadge.setVisibility(unread.equals("0") ? View.GONE : View.VISIBLE);
            binding.topbar.tvBadge.setText(unread);
        });
    }

    /**
     * Used for the server's statistics; a search uses calculateBannerFromTransactions instead.
     */
    private void updateBannerData(TransactionStatistics bannerData) {
        // Update UI with banner data
        binding.bannerLayout.textViewTransactionCount.setText(String.valueOf(bannerData.getTotalTransaction()));
        String formattedRevenue = Single.formatCurrency(bannerData.getTotalMount(), Locale.US);
        binding.bannerLayout.textViewRevenueCount.setText(formattedRevenue);
    }

    @SuppressLint("SetTextI18n")
    private void initUI() {
        filterTime = getString(R.string.today);
        binding.bannerLayout.textViewInfor.setText(R.string.shop);
        CustomUIHelper.initEditTextSearch(binding.layoutSearch, R.string.search_transaction, R.string.search, requireActivity(), false);
        // Replaces the activity-scoped ViewModels from onCreate with fragment-scoped ones for the
        // rest of this view's life.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        settingViewModel = new ViewModelProvider(this).get(SettingViewModel.class);
        // Clears any list kept from a previous view.
        allTransactions = new ArrayList<>();
        // Load data
        settingViewModel.fetchShopDetails(requireContext(), Single.getFromSharedPreferences(requireContext(), "x-shop-id"));
        // Shop details fill the top bar, the banner title and the stored merchant name.
        // merchant_business_type is stored only for shop managers and cleared for everyone else,
        // and TYPE_MERCHANT is always cleared.
        settingViewModel.getShopDetailLiveData().observe(getViewLifecycleOwner(), shopDetails -> {
            if (shopDetails != null) {
                binding.topbar.textViewNameUser.setText(shopDetails.getName());
                if (!RoleUtil.isShopManager(requireContext())) Single.saveToSharedPreferences(requireContext(), "merchant_business_type", null);
                else Single.saveToSharedPreferences(requireContext(), "merchant_business_type", shopDetails.getMerchantBusinessType());
                Single.saveToSharedPreferences(requireContext(), "TYPE_MERCHANT", null);
                shopName = shopDetails.getName();
                binding.bannerLayout.textViewBuissness.setText(shopName);
                Single.saveToSharedPreferences(requireContext(), "x-merchant-name", shopDetails.getName());

            }
        });
    }

    private void setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(this::initRefresh);
    }

    /**
     * This runs from swipe-to-refresh and from the "notification_refresh" broadcast. It keeps the
     * current time filter, account and keywords, and moves a range that ends now up to the present.
     */
    public void initRefresh() {
        // TODAY, THIS_MONTH and THIS_QUARTER restart their window and end it now; ALL moves only
        // its end; YESTERDAY and CUSTOM fall to default and keep their fixed range.
        switch (currentTimeFilter) {
            case TODAY:
                startTime = DateUtils.getTodayISO();
                currentTime = DateUtils.getCurrentTimeISO();
                break;
            case THIS_MONTH:
                startTime = DateUtils.getThisMonthISO();
                currentTime = DateUtils.getCurrentTimeISO();
                break;
            case THIS_QUARTER:
                startTime = DateUtils.getThisQuarterISO();
                currentTime = DateUtils.getCurrentTimeISO();
                break;
            case ALL:
                currentTime = DateUtils.getCurrentTimeAll();
                break;
            default:
                break;
        }
        notificationViewModel.getNotification(requireContext(), 1, null);
        // The reload keeps the stored account and keywords, so a refreshed search stays a search.
        callApiWithTimeRange(vaID, currentKeywords);
        // The swipe spinner stops right after the requests start; the progress overlay shows
        // progress instead.
        binding.swipeRefreshLayout.setRefreshing(false);

    }

    private void setupStatusBar() {
        requireActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(requireContext(), android.R.color.black));
        requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), android.R.color.white));
        // The light-status-bar flag gives dark icons against the white status bar set above.
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void setupUIComponents() {
        Log.i("SetupUI", "setupUIComponents called");
        setupSearchBar();
        setupByRevenueTextView();
        setupButtonClear();
        textSelectVA = getString(R.string.select_virtual_account);
        // The initial label matches the default today range in startTime/currentTime.
        binding.textViewByRevenue.setText(getString(R.string.today));
        binding.bannerLayout.textViewBuissness.setSelected(true);
        binding.topbar.frameLayoutNotification.setVisibility(View.VISIBLE);
        Log.d("DEBUG", "setOnClickListener called");
        binding.topbar.ivNotification.setOnClickListener(view -> {
            // Clicks are blocked for DELAY_500 so a double tap cannot launch the notification
            // screen twice.
            view.setClickable(false);
            view.postDelayed(() -> view.setClickable(true), Constants.DELAY_500);
            Intent intent = new Intent(requireActivity(), NotificationActivity.class);
            // The launcher is registered in initActivityResultLauncher, which onCreateView runs
            // before any click can happen.
            addUserNotificationLauncher.launch(intent);
            TransitionUtil.open(requireActivity());
        });
        observerNotificationUnread();
    }


    private void setupButtonClear() {
        binding.layoutSearch.buttonClear.setOnClickListener(view -> {
            setupClear();
        });
    }

    private void setupSearchBar() {
        CustomUIHelper.initEditTextSearch(
                binding.layoutSearch,
                R.string.search_transaction,
                R.string.search,
                requireActivity(),
                false
        );
        binding.layoutSearch.editText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireActivity(), R.drawable.magnifyingglass), // left drawable
                null, // top
                null, // right
                null  // bottom
        );
        int paddingPx = getResources().getDimensionPixelSize(R.dimen.padding_12);
        binding.layoutSearch.editText.setCompoundDrawablePadding(paddingPx);
    }

    /**
     * Opening the filter first clears any search, because onFilterApplied reloads with null
     * keywords and the search box would otherwise still show text that no longer applies.
     */
    private void setupByRevenueTextView() { // Set up the click listener for the revenue text view
        binding.textViewByRevenue.setOnClickListener(view -> {
            boolean hasKeyword = !TextUtils.isEmpty(currentKeywords) ||
                    !TextUtils.isEmpty(binding.layoutSearch.editText.getText().toString());
            if (hasKeyword) {
                setupClear();
            }
            showFilterDialog();
        });
    }

    /**
     * Empties the box and the stored keywords, then reloads with the current account and range,
     * which also brings back the server-side banner.
     */
    private void setupClear() {
        binding.layoutSearch.editText.setText("");
        currentKeywords = "";
        callApiWithTimeRange(vaID, null);
        binding.layoutSearch.editText.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(requireActivity(), R.drawable.magnifyingglass),
                null,
                null,
                null
        );
        CustomUIHelper.hideKeyboard(requireActivity());
    }

    /**
     * Only a focused view has a window token to close the keyboard with; with no focus nothing
     * happens.
     */
    public void hideKeyboard() {
        // Lấy View đang focus
        View view = getActivity().getCurrentFocus();

        // Kiểm tra View có focus hay không
        if (view != null) {
            // Lấy InputMethodManager để ẩn bàn phím
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Ẩn bàn phím
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Setup recycler view with adapter
     */
    private void setupRecyclerView() {
        // A row click shows the overlay, saves the clicked view as the popup anchor and requests
        // the details; observerTransactionDetail finishes the flow.
        transactionPagingAdapter = new TransactionPagingAdapter(
                requireContext(),
                BankPrefManager.getBankList(requireContext()),
                false,
                (transactions, view) -> {
                    progressOverlay.show();
                    currentViewDetail = view;
                    homeViewModel.getTransactionDetails(requireActivity(), transactions.getId());
                }
        );
        binding.recyclerViewTransaction.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerViewTransaction.setAdapter(transactionPagingAdapter);
    }

    private void setupUserInfo() {
        // The profile picture arrives as a Base64 string and is decoded into a bitmap; without one
        // a placeholder drawable is shown.
        settingViewModel.getAuthResponseLiveData().observe(getViewLifecycleOwner(), authResponse -> {
            if (authResponse != null) {
                String lastName = Single.safeString(authResponse.getAccount().getLast_name());
                String fullName = Single.safeString(authResponse.getAccount().getFirst_name());
                Single.setNameAccount(requireActivity(), lastName, fullName, binding.topbar.textViewLastFirstName);
                if (authResponse.getAccount().getProfile_picture() != null) {
                    binding.topbar.imageUser.setImageBitmap(BitmapUtils.decodeBase64ToBitmap(authResponse.getAccount().getProfile_picture()));
                } else {
                    binding.topbar.imageUser.setImageResource(R.drawable.ellipse);
                }
            }
        });
        // Gọi dữ liệu và xác thực
        settingViewModel.getMeAccount(requireContext(), null, Single.getFromSharedPreferences(requireContext(), "x-shop-id"));
    }

    /**
     * Show filter dialog
     */
    private void showFilterDialog() {
        // The button stays disabled until onDialogDismissed re-enables it, which blocks a second
        // sheet from rapid taps.
        binding.textViewByRevenue.setEnabled(false);
        // Kiểm tra xem dialog đã tồn tại chưa
        FilterBottomSheetDialog existingDialog = (FilterBottomSheetDialog) getParentFragmentManager()
                .findFragmentByTag("FilterBottomSheetDialog");
        // If a sheet with this tag is already visible, the method returns early and the button
        // stays disabled until that sheet is dismissed.
        if (existingDialog != null && existingDialog.isVisible()) {
            return; // Dialog đã hiển thị, không tạo mới
        }
        // Khởi tạo dialog mới
        FilterBottomSheetDialog bottomSheet = FilterBottomSheetDialog.newInstance(
                currentTimeFilter, selectedVirtualAccount, selectedFromDate, selectedToDate, defaultFilter
        );
        bottomSheet.setCurrentFilter(currentTimeFilter, selectedVirtualAccount);
        if (!isFirstShowBottom) {
            bottomSheet.resetNotTimeFlag();
            Log.i("isFirstShowBottom", "OK!");
        }
        bottomSheet.setFilterListener(this);
        bottomSheet.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomBottomSheetDialog);
        // Picked dates are only stored here; the range changes when onFilterApplied runs.
        bottomSheet.setOnDateRangeSelectedListener((fromDate, toDate) -> {
            // xử lý ngày
            selectedFromDate = fromDate;
            selectedToDate = toDate;
        });
        bottomSheet.show(getParentFragmentManager(), "FilterBottomSheetDialog");
    }

    @Override
    public void onDialogDismissed() {
        binding.textViewByRevenue.setEnabled(true);
    }

    @Override
    public void onVirtualAccountSelected(VirtualAccount virtualAccount) {
        selectedVirtualAccount = virtualAccount;
    }

    @Override
    public void onFilterApplied(FilterBottomSheetDialog.TimeFilter timeFilter, VirtualAccount virtualAccount, String fromDate, String toDate) {
        // Every filter field is stored before the range is set, so the next sheet and initRefresh
        // see the new choice.
        isFirstShowBottom = false;
        Log.d("ContentValues", "Time Filter: " + timeFilter + ", Virtual Account: " + virtualAccount);
        // Store current filter state
        currentTimeFilter = timeFilter;
        selectedVirtualAccount = virtualAccount;
        selectedFromDate = fromDate;
        selectedToDate = toDate;
        // Apply time filter
        switch (timeFilter) {
            case ALL:
                setFilterRange(
                        DateUtils.getStartTimeAll(), DateUtils.getCurrentTimeAll(), R.string.all);
                break;
            case TODAY:
                setFilterRange(
                        DateUtils.getTodayISO(), DateUtils.getCurrentTimeISO(), R.string.today);
                break;
            case YESTERDAY:
                setFilterRange(
                        DateUtils.getYesterdayStartISO(), DateUtils.getYesterdayEndISO(), R.string.yesterday);
                break;
            case THIS_MONTH:
                setFilterRange(
                        DateUtils.getThisMonthISO(), DateUtils.getCurrentTimeISO(), R.string.this_month);
                break;
            case THIS_QUARTER:
                setFilterRange(
                        DateUtils.getThisQuarterISO(), DateUtils.getCurrentTimeISO(), R.string.this_quarter);
                break;
            // Example: choosing CUSTOM with a from and a to date converts both into ISO strings
            // for startTime and currentTime and labels the button "custom".
            case CUSTOM:
                setFilterRange(DateUtils.convertToISO8601FromDate(fromDate),
                        DateUtils.convertToISO8601FromTo(toDate), R.string.custom);
                break;
            default:
                // Mặc định: hôm nay
                setFilterRange(
                        DateUtils.getTodayISO(), DateUtils.getCurrentTimeISO(), R.string.today);
                break;
        }
        // Apply virtual account filter
        String selectedVaId = virtualAccount != null ? virtualAccount.getVaId() : null;
        callApiWithTimeRange(selectedVaId, null);

    }

    /**
     * Sets both range ends and the button label; the reload itself is left to the caller.
     */
    private void setFilterRange(String start, String end, int time) {
        startTime = start;
        currentTime = end;
        binding.textViewByRevenue.setText(time);
    }

    @Override
    public void onFilterReset() {
        Log.d("ContentValues", "Filter reset");
    }

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    private void emptyTransactions() {
        // Shows the empty placeholder, hides the list and zeroes the banner to match the empty
        // result.
        binding.emptyCustom.main.setVisibility(View.VISIBLE);
        binding.emptyCustom.storeImage.setImageResource(R.drawable.emtytransaction);
        binding.emptyCustom.messageText.setText(R.string.the_store_has_no);
        binding.recyclerViewTransaction.setVisibility(View.GONE);
        binding.bannerLayout.textViewTransactionCount.setText("0");
        binding.bannerLayout.textViewRevenueCount.setText("0 VND");
    }

    String filterTime = null;

    String shopName = null;

    /**
     * The row view that anchors the detail popup; it is cleared in onDestroyView so it does not
     * outlive its view.
     */
    View currentViewDetail;

    private void showPopup(TransactionDetailResponse data, View parentView) {
        // The dialog is kept in a field so onDestroyView can dismiss it if it is still showing.
        bottomSheetDialog = BottomSheetUtil.showInfoBottomSheet(requireActivity(), parentView
                ,
                getString(R.string.Transaction_Details),
                BottomSheetConstants.toMapTransaction(requireActivity(), data));
        bottomSheetDialog.show();
    }

    private void actionEditText() {
        // Text changes reach handleActionSearch only after DELAY_500 without further typing.
        searchDebounceHelper = new SearchDebounceHelper(
                binding.layoutSearch.editText,
                this::handleActionSearch,
                Constants.DELAY_500
        );
        // Tied to the fragment's lifecycle rather than the view's, so cleanupResources disposes it
        // and removes it by hand.
        getLifecycle().addObserver(searchDebounceHelper);
    }


    private void handleActionSearch(String keywords) {
        // An empty query does a full reload, which also restores the server-side banner.
        if (keywords.isEmpty()) {
            callApiWithTimeRange(vaID, keywords);
            return;
        }

        // Cập nhật current keywords
        currentKeywords = keywords;
        boolean isSearch = !currentKeywords.isEmpty();
        // A search reloads only the list; the banner statistics are not requested again.
        if (pagingHelper != null) {
            pagingHelper.clear();
        }
        loadTransactions(isSearch ? currentKeywords : null);
        if (!isSearch) {
            hideEmptyList();
        } else {
            setAdapterLoading(true);
        }
    }

    private void setAdapterLoading(boolean isLoading) {
        // Guarded because the adapter only exists once onCreateView has run.
        if (transactionPagingAdapter != null) {
            transactionPagingAdapter.setLoading(isLoading);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the receiver is registered only while the
        // fragment is resumed.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, new IntentFilter("notification_refresh"));
        if (getActivity() != null) {
            // Sử dụng OnBackPressedCallback để vô hiệu hóa nút Back trên Activity
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Không làm gì, ngăn chặn hành động mặc định của nút Back
                }
            };
            // Đăng ký callback với dispatcher của Activity
            if (backPressedCallback != null) backPressedCallback.remove();
            backPressedCallback = callback;
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps registration balanced with onResume.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onDestroyView() {
        // Closes an open detail popup before the view is destroyed, so it cannot stay attached to
        // a dead view.
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
        // Drops the anchor reference so a late detail response shows no popup.
        currentViewDetail = null;
        super.onDestroyView();
        cleanupResources();
    }

    /**
     * The debounce helper is disposed and detached, the overlay torn down, and the pager cleared;
     * pagingHelper is set by the load in onCreateView before this can run.
     */
    private void cleanupResources() {
        // Cleanup search debounce helper
        if (searchDebounceHelper != null) {
            searchDebounceHelper.dispose();
            getLifecycle().removeObserver(searchDebounceHelper);
        }
        disposables.clear();
        progressOverlay.dismissDestroy();
        pagingHelper.clear();
    }


    private final CompositeDisposable disposables = new CompositeDisposable();

}
