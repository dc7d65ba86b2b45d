package vn.lansaria.trustedpay.report;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ActivityStatisticsBinding;
import vn.lansaria.trustedpay.databinding.CustomPopupBottomBinding;
import vn.lansaria.trustedpay.databinding.ItemReportBinding;
import vn.lansaria.trustedpay.models.transaction.TransactionDashboardResponse;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.utils.CurrencyConverter;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.FilterBottomSheetDialog;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.viewmodel.HomeViewModel;

public class StatisticsActivity extends BaseActivity {
    ActivityStatisticsBinding binding;
    CustomPopupBottomBinding customPopupBottomBinding;
    NavigationManager navigationManager;
    HomeViewModel homeViewModel;
    String merchantId;
    /**
     * The initial range runs from the start of the year to now. This is the same range the ALL
     * filter later recomputes.
     */
    String currentTime = DateUtils.getCurrentTimeISO();
    String startTime = DateUtils.getYearStartISO();
    private String pendingFromDate;
    private String pendingToDate;
    private FilterBottomSheetDialog.TimeFilter pendingFilterTime;
    private String pendingShopId;
    private String pendingName;
    private String selectedFromDate = "", selectedToDate = "";
    private String selectedShop = "";
    private String selectedID = "";
    private FilterBottomSheetDialog filterDialog;
    private FilterBottomSheetDialog.TimeFilter currentTimeFilter = FilterBottomSheetDialog.TimeFilter.ALL;
    private FilterBottomSheetDialog.TimeFilter defaultFilter = FilterBottomSheetDialog.TimeFilter.ALL;
    private Calendar todayCalendar;
    private boolean isFilterDefaultTime = true;
    private List<TransactionDashboardResponse> allTransactions = new ArrayList<>();
    private List<TransactionDashboardResponse> filteredTransactions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Khởi tạo binding
        binding = ActivityStatisticsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Khởi tạo navigation manager
        navigationManager = new NavigationManager(this);

        // Hiển thị loading khi bắt đầu tải dữ liệu
        binding.loading.getRoot().setVisibility(View.VISIBLE);

        // Cấu hình giao diện
        binding.topBar.topBarTitle.setText(R.string.statics);
        binding.bannerLayout.textViewInfor.setText(R.string.total_revenue);
        binding.bannerLayout.textViewTransaction.setText(R.string.total_transactions);
        binding.bannerLayout.textViewRevenue.setText(R.string.total_received);

        // Cấu hình popup bottom
        customPopupBottomBinding = CustomPopupBottomBinding.inflate(LayoutInflater.from(this));
        binding.topBar.backButton.setOnClickListener(view -> handleBackAction());

        // System back goes through the same path as the toolbar back button.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });

        // Thiết lập bộ lọc mặc định
        binding.textViewByRevenue.setText(R.string.all);
        // defaultFilter is resolved from the localized "all" label, so it must match what Single
        // maps that text to.
        defaultFilter = Single.getTimeFilterFromString(this, getString(R.string.all));

        // Sự kiện click cho filter
        binding.textViewByRevenue.setOnClickListener(view -> {
            // The button stays disabled while the sheet is open so repeated taps cannot stack
            // dialogs. onDialogDismissed enables it again.
            binding.textViewByRevenue.setEnabled(false);
            showFilterDialog();
        });

        // Khởi tạo HomeViewModel
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);

        // Quan sát dữ liệu giao dịch
        homeViewModel.getTransactionList().observe(this, transactions -> {
            binding.loading.getRoot().setVisibility(View.GONE);
            Log.i("Size: ", String.valueOf(transactions.size()));

            // Lưu trữ dữ liệu gốc (không cần clone)
            allTransactions.clear();
            // Each emission replaces both lists completely. The rows are then rebuilt from scratch
            // in updateTransactionUI.
            allTransactions.addAll(transactions); // Lưu reference đến các transaction gốc

            // Cập nhật filteredTransactions
            filteredTransactions.clear();
            filteredTransactions.addAll(allTransactions);

            // Cập nhật giao diện
            updateTransactionUI(filteredTransactions);
        });

        // Quan sát dữ liệu banner
        homeViewModel.getBannerData().observe(this, data -> {
            // This observer and updateTransactionUI both write the same three banner views.
            // Whichever runs last decides what is shown.
            if (data != null) {
                binding.bannerLayout.textViewTransactionCount.setText(String.valueOf(data.getTotalTransaction()));
                String amount = Single.formatCurrency(data.getTotalMount(), Locale.US);
                binding.bannerLayout.textViewRevenueCount.setText(amount);
                binding.bannerLayout.textViewBuissness.setText(amount);

                // Kiểm tra nếu không có giao dịch để hiển thị trạng thái trống
                if (data.getTotalTransaction() == 0) {
                    emptyTransactions();
                }
            }
        });

        // Lấy merchantId và tải dữ liệu
        merchantId = Single.getFromSharedPreferences(this, "x-merchant-id");
        // The first load sends no shop id, matching the empty selectedID.
        homeViewModel.fetchTransactionDashboard(merchantId, startTime, currentTime, this);
        homeViewModel.getBannerDashBoard(this, merchantId, null, startTime, currentTime, null, null);
    }

    /**
     * Xử lý nút Back
     */
    private void handleBackAction() {
        navigationManager.finishOnly(this);
    }

    /**
     * Cập nhật giao diện danh sách giao dịch
     */
    private void updateTransactionUI(List<TransactionDashboardResponse> transactions) {
        LinearLayout linearLayoutTransaction = binding.linearLayoutTransaction;

        // Kiểm tra nếu danh sách rỗng
        if (transactions == null || transactions.isEmpty()) {
            emptyTransactions();
            return;
        }

        // Hiển thị layout giao dịch và ẩn trạng thái trống
        binding.emptyCustom.main.setVisibility(View.GONE);
        binding.linearLayoutTransaction.setVisibility(View.VISIBLE);
        // Old rows are removed so repeated emissions do not pile up duplicates.
        binding.linearLayoutTransaction.removeAllViews();

        // Lọc giao dịch dựa trên cửa hàng đã chọn
        List<TransactionDashboardResponse> newFilterTransactions = new ArrayList<>();
        // An empty selectedID means all shops. Otherwise shop ids are matched without regard to
        // case.
        if (selectedID.isEmpty()) {
            newFilterTransactions.addAll(transactions);
        } else {
            for (TransactionDashboardResponse transaction : transactions) {
                if (transaction.getShopId().equalsIgnoreCase(selectedID)) {
                    newFilterTransactions.add(transaction);
                }
            }
        }

        // Kiểm tra nếu danh sách lọc rỗng
        if (newFilterTransactions.isEmpty()) {
            emptyTransactions();
            return;
        }
        
        Log.d("DEBUG", "Số lượng giao dịch sau khi lọc: " + newFilterTransactions.size());
        int totalMount = 0;
        double totalAmount = 0.0;
        for (int i = 0; i < newFilterTransactions.size(); i++) {
            TransactionDashboardResponse transactionStore = newFilterTransactions.get(i);

            // Chỉ hiển thị nếu cả totalTransaction và totalAmount khác 0
            if (transactionStore.getTotalTransaction() != 0 && transactionStore.getTotalAmount() != 0) {

                ItemReportBinding itemTransactionBinding = ItemReportBinding.inflate(getLayoutInflater());
                // Thiết lập dữ liệu
                itemTransactionBinding.tvShopName.setText(transactionStore.getShopName());
                itemTransactionBinding.tvTransactions.setText(String.valueOf(transactionStore.getTotalTransaction()));

                //Hiển thị số tiền theo đơn vị tiền tệ
                double amount = transactionStore.getTotalAmount();
                String formattedAmount = CurrencyConverter.formatAmount(amount);

                // Đảm bảo luôn có 'VND' ở cuối
                if (!formattedAmount.contains("VND")) {
                    // " VND" is appended only when the formatter's output does not already contain
                    // it, so it never appears twice.
                    formattedAmount += " VND";
                }

                itemTransactionBinding.tvRevenue.setText(formattedAmount);

                // Hiển thị dòng phân cách
                itemTransactionBinding.line.setVisibility(View.VISIBLE);
                // Thêm vào layout
                linearLayoutTransaction.addView(itemTransactionBinding.getRoot());
                totalMount += transactionStore.getTotalTransaction();
                totalAmount += transactionStore.getTotalAmount();
            } else {
                Log.i("transaction: ", transactionStore.toString());
            }
        }

        // Ẩn đường phân cách của item cuối cùng
        int childCount = linearLayoutTransaction.getChildCount();
        // childCount can be 0 here when every row was skipped by the zero check above.
        if (childCount > 0) {
            View lastChild = linearLayoutTransaction.getChildAt(childCount - 1);
            lastChild.findViewById(R.id.line).setVisibility(View.GONE);
        }

        // Cập nhật banner
        binding.bannerLayout.textViewTransactionCount.setText(String.valueOf(totalMount));
        // The summed amount is cast to long, so any fraction is dropped. For example, 1500.75
        // becomes 1500.
        String formattedAmount = Single.formatCurrency((long) totalAmount, Locale.US);
        binding.bannerLayout.textViewRevenueCount.setText(formattedAmount);
        binding.bannerLayout.textViewBuissness.setText(formattedAmount);
        // Hiển thị trạng thái trống nếu không có giao dịch
        if (binding.bannerLayout.textViewTransactionCount.getText().equals("0")) {
            emptyTransactions();
        }
    }

    /**
     * Hiển thị dialog lọc
     */
    private void showFilterDialog() {
        // Tránh hiển thị lại nếu dialog đã tồn tại
        if (filterDialog != null && filterDialog.isAdded()) {
            return;
        }
        customBottomSheetFilter(selectedID, selectedShop);
    }


    private void customBottomSheetFilter(String shopId, String shopName) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment existingFragment = fragmentManager.findFragmentByTag("FilterBottomSheetDialog");

        // Nếu fragment đã tồn tại → remove trước khi tạo mới
        if (existingFragment != null && existingFragment.isAdded()) {
            Log.d("FilterDebug", "📞 Removing existing filter dialog");
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.remove(existingFragment);
            ft.commitNowAllowingStateLoss();
        }

        // Tạo dialog mới từ state hiện tại
        filterDialog = FilterBottomSheetDialog.newInstance(
                currentTimeFilter,
                null,
                selectedFromDate,
                selectedToDate,
                shopId,
                shopName,
                defaultFilter
        );


        // Đánh dấu dialog đã được mở lần đầu
        if(!isFilterDefaultTime) filterDialog.resetNotTimeFlag();

        // Cấu hình theme
        filterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomBottomSheetDialog);
        filterDialog.setShopLayoutVisibility(true);
        filterDialog.setLlSelectVisibility(false);
        filterDialog.setMaxMonth(false);
        // Đồng bộ trạng thái filter hiện tại
        filterDialog.syncWithActivityState(currentTimeFilter, selectedFromDate, selectedToDate, shopId, shopName);

        // Gán callback xử lý
        filterDialog.setFilterListener(createFilterListener());

        // Hiển thị dialog
        filterDialog.show(getSupportFragmentManager(), "FilterBottomSheetDialog");
    }

    /**
     * Tạo FilterListener
     */
    private FilterBottomSheetDialog.FilterListener createFilterListener() {
        return new FilterBottomSheetDialog.FilterListener() {
            @Override
            public void onFilterApplied(FilterBottomSheetDialog.TimeFilter timeFilter, VirtualAccount virtualAccount, String fromDate, String toDate) {
                // Không dùng trong StatisticsActivity
            }

            @Override
            public void onFilterAppliedWithShop(FilterBottomSheetDialog.TimeFilter timeFilter, VirtualAccount virtualAccount, String fromDate, String toDate, String shopId, String shopName) {
                handleFilterApplied(timeFilter, fromDate, toDate, shopId, shopName);
            }

            @Override
            public void onCheckRadio(FilterBottomSheetDialog.TimeFilter timeFilter, String fromDate, String toDate) {
                // These pending values are not applied to the activity. They are only used to
                // rebuild the sheet after the shop picker closes.
                pendingFilterTime = timeFilter;
                pendingFromDate = fromDate;
                pendingToDate = toDate;

                Log.d("StatisticsFilter", "✅ onCheckRadio - Shop: " + selectedShop + ", Time: " + pendingFilterTime.name() + ", From: " + pendingFromDate + ", To: " + pendingToDate);
            }

            @Override
            public void onShopSelectionRequested(String currentShopId) {
                handleShopSelectionRequested(currentShopId);
            }

            @Override
            public void onFilterReset() {
                // Only the pending shop is cleared. The pending time values and the applied
                // selection are kept.
                pendingShopId = null;
                pendingName = null;
            }

            @Override
            public void onVirtualAccountSelected(VirtualAccount virtualAccount) {
                // Không dùng trong StatisticsActivity
            }

            @Override
            public void onDialogDismissed() {
                binding.textViewByRevenue.setEnabled(true);
            }
        };
    }

    /**
     * Xử lý khi áp dụng bộ lọc
     */
    private void handleFilterApplied(FilterBottomSheetDialog.TimeFilter timeFilter, String fromDate, String toDate, String selectedShopId, String selectedName) {
        isFilterDefaultTime = false;
        // Lưu thông tin bộ lọc
        currentTimeFilter = timeFilter;
        selectedFromDate = fromDate;
        selectedToDate = toDate;
        // A null shop is stored as "" because later code tests selectedID with isEmpty() to mean
        // "all shops".
        selectedID = selectedShopId != null ? selectedShopId : "";
        selectedShop = selectedName != null ? selectedName : "";

        // Cập nhật giao diện
        updateFilterDisplayText(timeFilter);

        // Tính toán startTime và currentTime dựa trên filter
        calculateTimeRange(timeFilter, fromDate, toDate);

        // Tải lại dữ liệu với bộ lọc mới
        loadDataWithCurrentFilter();

        Log.d("StatisticsFilter", "✅ Filter APPLIED - Shop: " + selectedShop + ", Time: " + timeFilter.name() + ", From: " + startTime + ", To: " + currentTime);
    }

    /**
     * Xử lý khi yêu cầu chọn cửa hàng
     */
    private void handleShopSelectionRequested(String currentShopId) {
        if (filterDialog != null && filterDialog.isAdded()) {
            // BƯỚC 1: Lưu trạng thái hiện tại trước khi dismiss
            filterDialog.savePendingState();

            // BƯỚC 2: Dismiss dialog tạm thời
            filterDialog.dismiss();

            // BƯỚC 3: Mở dialog chọn shop sau một khoảng trễ ngắn
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                showShopSelectionDialog(currentShopId);
            }, 150);
        }
    }

    /**
     * Tải lại dữ liệu với bộ lọc hiện tại
     */
    private void loadDataWithCurrentFilter() {
        // Tải lại giao dịch và banner
        homeViewModel.fetchTransactionDashboard(merchantId, startTime, currentTime, this);
        if (selectedID.isEmpty()) {
            homeViewModel.getBannerDashBoard(this, merchantId, null, startTime, currentTime, null, null);
        } else {
            homeViewModel.getBannerDashBoard(this, merchantId, selectedID, startTime, currentTime, null, null);
        }
    }

    /**
     * Hiển thị dialog chọn cửa hàng
     */
    private void showShopSelectionDialog(String currentShopId) {
        Log.d("FilterDebug", "🎯 showShopSelectionDialog() - currentShopId: " + currentShopId);

        BottomSheetHelper.selectShopFilter(
                this,
                this,
                getLifecycle(),
                getString(R.string.select_shop),
                currentShopId,
                null,
                null,
                item -> {
                    // BƯỚC 4: Chỉ lưu shop được chọn, KHÔNG mở lại dialog ngay
                    pendingShopId = item.getId();
                    pendingName = item.getName();
                },
                () -> {
                    // BƯỚC 5: Khi hủy, mới mở lại dialog với shop đã chọn (nếu có)
                    Log.d("FilterDebug", "❌ Shop selection cancelled");
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        reopenFilterDialogWithPendingShop(pendingShopId, pendingName);
                    }, 100);
                },
                null
        );
    }

    /**
     * Mở lại dialog filter với shop vừa chọn
     */
    private void reopenFilterDialogWithPendingShop(String shopId, String shopName) {
        Log.d("FilterDialog", "🔁 reopenFilterDialogWithPendingShop() {\n" + "  pendingFilterTime=" + pendingFilterTime + "\n" + "  pendingFromDate=" + pendingFromDate + "\n" + "  pendingToDate=" + pendingToDate + "\n" + "  shopId=" + shopId + "\n" + "  shopName=" + shopName + "\n" + "}");

        // Tạo dialog mới từ pending state
        filterDialog = FilterBottomSheetDialog.newInstance(             // truyền lại từ pending
                pendingFilterTime,
                null,
                pendingFromDate,
                pendingToDate,
                shopId,             // shopId vừa chọn
                shopName,           // shopName vừa chọn
                defaultFilter
        );
        filterDialog.setFilterListener(createFilterListener());
        // Đảm bảo rằng dialog này có theme phù hợp
        filterDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.CustomBottomSheetDialog);
        // Hiện phần chọn shop
        filterDialog.setShopLayoutVisibility(true);
        // Ẩn NumberSelect nếu cần
        filterDialog.setLlSelectVisibility(false);
        // Đánh dấu dialog đã được mở lần đầu
        filterDialog.resetNotTimeFlag(); // ✅ Đây là bước quan trọng


        // The pending state is passed twice, once through newInstance and once here. Both carry
        // the values collected since the sheet was first opened.
        filterDialog.setPendingFilterState(
                pendingFilterTime,
                pendingFromDate,
                pendingToDate,
                shopId,
                shopName
        );
        // Hiển thị dialog
        filterDialog.show(getSupportFragmentManager(), "FilterBottomSheetDialog");
    }

    /**
     * Cập nhật văn bản hiển thị bộ lọc
     */
    private void updateFilterDisplayText(FilterBottomSheetDialog.TimeFilter filter) {
        String text;
        // Unknown filters fall back to the "all" label.
        switch (filter) {
            case ALL:
                text = getString(R.string.all);
                break;
            case TODAY:
                text = getString(R.string.today);
                break;
            case YESTERDAY:
                text = getString(R.string.yesterday);
                break;
            case THIS_MONTH:
                text = getString(R.string.this_month);
                break;
            case THIS_QUARTER:
                text = getString(R.string.this_quarter);
                break;
            case CUSTOM:
                text = getString(R.string.custom);
                break;
            default:
                text = getString(R.string.all);
                break;
        }
        binding.textViewByRevenue.setText(text);
    }

    /**
     * Tính toán startTime và currentTime dựa trên filter
     */
    private void calculateTimeRange(FilterBottomSheetDialog.TimeFilter filter, String fromDate, String toDate) {
        switch (filter) {
            case ALL:
                currentTime = DateUtils.getCurrentTimeISO();
                startTime = DateUtils.getYearStartISO();
                break;
            case TODAY:
                currentTime = DateUtils.getCurrentTimeISO();
                startTime = DateUtils.getTodayISO();
                break;
            case YESTERDAY:
                // Yesterday is the only range whose end is not the current time.
                currentTime = DateUtils.getYesterdayEndISO();
                startTime = DateUtils.getYesterdayStartISO();
                break;
            case THIS_MONTH:
                currentTime = DateUtils.getCurrentTimeISO();
                startTime = DateUtils.getThisMonthISO();
                break;
            case THIS_QUARTER:
                currentTime = DateUtils.getCurrentTimeISO();
                startTime = DateUtils.getThisQuarterISO();
                break;
            // A null or empty custom date leaves that bound at its previous value instead of
            // clearing it.
            case CUSTOM:
                if (toDate != null && !toDate.isEmpty()) {
                    currentTime = DateUtils.convertToISO8601Local(toDate);
                }
                if (fromDate != null && !fromDate.isEmpty()) {
                    startTime = DateUtils.convertToISO8601FromDate(fromDate);
                }
                break;
        }
    }

    /**
     * Hiển thị trạng thái không có giao dịch
     */
    private void emptyTransactions() {
        binding.emptyCustom.main.setVisibility(View.VISIBLE);
        binding.linearLayoutTransaction.setVisibility(View.GONE);
        binding.emptyCustom.storeImage.setImageResource(R.drawable.emtytransaction);
        binding.emptyCustom.messageText.setText(R.string.the_store_has_no);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is hidden before normal dispatch, so the touch still reaches its view.
        CustomUIHelper.hideKeyboardWhenTouchOutside(ev, binding.getRoot(), this);
        return super.dispatchTouchEvent(ev);
    }
}
