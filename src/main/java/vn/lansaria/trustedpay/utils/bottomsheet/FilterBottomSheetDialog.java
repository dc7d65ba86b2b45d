/*
 * Bottom-sheet fragment for choosing a transaction filter: a preset or custom time range, an
 * optional virtual account from a paged list, and optionally a shop. The result goes to a
 * FilterListener and an optional date-range listener. It keeps three copies of the filter: the
 * current "selected" fields, a "pending" copy used only while the shop layout is shown, and an
 * "initial" snapshot that closing or going back restores. onViewCreated reads the arguments, takes
 * the snapshot, wires the views, paging and radio group in a fixed order, and finally pushes state
 * into the views with applyFilterState. Account picking is a second screen inside the same sheet,
 * and a chosen account moves through three fields: radio tap, screen confirm, then main confirm.
 */
package vn.lansaria.trustedpay.utils.bottomsheet;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.LoadState;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.BottomSheetFilterTransactionBinding;
import vn.lansaria.trustedpay.models.bottomsheet.AccountItem;
import vn.lansaria.trustedpay.models.bottomsheet.HeaderItem;
import vn.lansaria.trustedpay.models.bottomsheet.VirtualAccountItem;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.network.ApiClient;
import vn.lansaria.trustedpay.network.va.ApiVirtualAccountService;
import vn.lansaria.trustedpay.paging.factory.VirtualAccountViewModelFactory;
import vn.lansaria.trustedpay.paging.repository.VirtualAccountRepository;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.bottomsheet.adapter.VirtualAccountPagingAdapter;
import vn.lansaria.trustedpay.utils.date.DatePickerHelper;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

public class FilterBottomSheetDialog extends BottomSheetDialogFragment {

    public static final String TAG = "FilterBottomSheetDialog";

    private BottomSheetFilterTransactionBinding binding;
    /**
     * Main-state time filter. onViewCreated overwrites it from the arguments, so ALL only holds
     * until the view is created.
     */
    private TimeFilter currentTimeFilter = TimeFilter.ALL;
    /**
     * Account applied by the main confirm. handleConfirm copies the screen-confirmed account into
     * it, and reset or clear sets it back to null.
     */
    private VirtualAccount selectedVirtualAccount;

    // Các tham số khởi tạo
    private String pendingAccountId;
    /**
     * Date strings in dd/MM/yyyy form. If either is null or empty when initCalendar runs, both are
     * replaced by a default seven-day range.
     */
    private String selectedFromDate = "";
    private String selectedToDate = "";
    /**
     * Set in onViewCreated and checked by the public setters that touch binding. onDestroyView
     * does not clear it, so those paths also check binding for null.
     */
    private boolean isViewCreated = false;


    /**
     * Lets applyFilterState replace currentTimeFilter with defaultFilter once, in non-shop mode.
     * handleReset turns this back on and resetNotTimeFlag turns it off.
     */
    private boolean isFirstTimeApply = true;

    private String selectedShopId = "";

    /**
     * Pending fields are written only while shouldShowShopLayout is true. They hold edits not yet
     * applied to the main fields, and hasPendingChanges says whether they are in use.
     */
    private String pendingShopId = "";
    private String pendingShopName = "";
    private TimeFilter pendingTimeFilter;
    private String pendingFromDate = "";
    private String pendingToDate = "";
    private boolean hasPendingChanges = false;

    /**
     * Set to true once a time option is handled in shop mode. After that, onDismiss skips both
     * cancelling the pending state and restoring the initial state.
     */
    private boolean isPendingState = false;

    private String selectedShopName = "";

    // Trạng thái ban đầu để hoàn nguyên
    private VirtualAccount initialVirtualAccount;
    /**
     * Snapshot written by saveInitialState when the view is created and after each main confirm.
     * restoreInitialState and cancelPendingState read it back.
     */
    private TimeFilter initialTimeFilter;
    private String initialFromDate;
    private String initialToDate;

    private String initialShopId = "";
    private String initialShopName = "";

    // Default filter khi reset
    private TimeFilter defaultFilter = TimeFilter.TODAY;

    // Arguments
    public static final String ARG_TIME_FILTER = "arg_time_filter";
    /**
     * Argument keys written by newInstance and read in onViewCreated. The account id is only
     * stored into pendingAccountId.
     */
    public static final String ARG_ACCOUNT_ID = "arg_account_id";
    public static final String ARG_FROM_DATE = "arg_from_date";
    public static final String ARG_TO_DATE = "arg_to_date";
    public static final String ARG_DEFAULT_FILTER = "arg_default_filter";

    public static final String ARG_SHOP_ID = "arg_shop_id";
    public static final String ARG_SHOP_NAME = "arg_shop_name";


    private DatePickerHelper datePickerHelper;
    private EditText fromdate, todate;
    /**
     * Set in initCalendar to the current moment shifted by seven hours inside a UTC calendar.
     */
    private Calendar todayCalendar;
    /**
     * Assigned only when initCalendar builds the default range.
     */
    private Calendar fromDateCalendar;

    // VIRTUAL ACCOUNT
    private VirtualAccountPagingAdapter virtualAccountAdapter;
    /**
     * Account confirmed on the account screen but not yet applied. handleConfirm promotes it to
     * selectedVirtualAccount.
     */
    private VirtualAccount selectedVirtualAccountSelected;
    /**
     * Last account tapped in the list, or the first account auto-selected after loading.
     * handleVirtualAccountConfirm promotes it to the field above.
     */
    private VirtualAccount selectedVirtualAccountSelectClickRadio;

    private OnDateRangeSelectedListener listener;

    /**
     * True when the stored "x-shop-id" preference is non-null. Its negation goes both to the
     * adapter and to the ViewModel query.
     */
    boolean hasShopId;

    /**
     * Read only when DatePickerHelper is built in onViewCreated. setMaxMonth therefore has an
     * effect only if it is called before the view exists.
     */
    boolean isMaxMonth = true;
    VirtualAccountViewModel virtualAccountViewModel;

    /**
     * Receives the raw text of the two date fields on confirm, whatever time filter is selected.
     */
    public interface OnDateRangeSelectedListener {
        void onDateRangeSelected(String fromDate, String todate);
    }

    private FilterListener filterListener;

    /**
     * Gates updateVirtualAccountDisplay. handleConfirm sets it, and setCurrentFilter sets it
     * whenever it is given an account.
     */
    private boolean isConfirmSelectVA = false;

    /**
     * Switches the whole class between pending mode, where edits wait in the pending fields, and
     * direct mode, where edits go straight into the main fields. Set it before the view is
     * created, because onViewCreated seeds the pending state only when it is true.
     */
    private boolean shouldShowShopLayout = false;
    /**
     * Before the view exists, only the flag is stored and applyVisibilitySettings applies it in
     * onViewCreated. After that, the view is updated immediately.
     */
    public void setShopLayoutVisibility(boolean visible) {
        this.shouldShowShopLayout = visible;
        if (isViewCreated && binding != null) {
            binding.shopLayout.getRoot().setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setMaxMonth(boolean isMaxMonth) {
        this.isMaxMonth = isMaxMonth;
    }

    private boolean shouldShowLlSelect = true;
    /**
     * Same deferred-or-immediate pattern as setShopLayoutVisibility, for the account-select row.
     */
    public void setLlSelectVisibility(boolean visible) {
        this.shouldShowLlSelect = visible;
        if (isViewCreated && binding != null) {
            binding.linearLayoutSelect.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Copies the main state into the pending fields and marks them in use, in shop mode only. It
     * does the same copy as syncPendingStateFromCurrent, without logging.
     */
    public void savePendingState() {
        if (shouldShowShopLayout) {
            pendingShopId = selectedShopId;
            pendingShopName = selectedShopName;
            pendingTimeFilter = currentTimeFilter;
            pendingFromDate = selectedFromDate;
            pendingToDate = selectedToDate;
            hasPendingChanges = true;
        }
    }

    /**
     * Promotes the pending fields to the main ones. The flag is cleared only afterwards, because
     * syncCurrentStateFromPending does nothing unless it is still true. Once cleared,
     * shouldUsePendingState is false and updateShopDisplay reads the main fields.
     */
    public void applyPendingState() {
        if (shouldShowShopLayout && hasPendingChanges) {
            // Áp dụng pending changes vào trạng thái chính
            syncCurrentStateFromPending();
            hasPendingChanges = false;

            // Cập nhật UI nếu cần
            if (isViewCreated && binding != null) {
                applyFilterState();
            }

            Log.d("FilterBottomSheet", "✅ Applied pending state - Shop: " + selectedShopName + ", Time: " + currentTimeFilter);
        }
    }

    /**
     * Only the pending fields are reset to the initial snapshot; the main fields stay as they are.
     * A later applyFilterState in shop mode, which reads the pending time and dates, therefore
     * shows the initial values.
     */
    public void cancelPendingState() {
        if (shouldShowShopLayout) {
            hasPendingChanges = false;

            // Khôi phục UI về trạng thái ban đầu
            pendingShopId = initialShopId;
            pendingShopName = initialShopName;
            pendingTimeFilter = initialTimeFilter;
            pendingFromDate = initialFromDate;
            pendingToDate = initialToDate;
        }
    }

    private boolean shouldUsePendingState() {
        return shouldShowShopLayout && hasPendingChanges;
    }

    /**
     * Forwards with null shop values, which the full overload turns into empty strings.
     */
    public static FilterBottomSheetDialog newInstance(TimeFilter timeFilter, VirtualAccount virtualAccount,
                                                      String fromDate, String toDate, TimeFilter defaultFilter) {
        return newInstance(timeFilter, virtualAccount, fromDate, toDate, null, null, defaultFilter);
    }

    public static FilterBottomSheetDialog newInstance(TimeFilter timeFilter,VirtualAccount virtualAccount,
                                                      String fromDate,String toDate) {
        // Passes a null default filter, which becomes TODAY in the full overload.
        return newInstance(timeFilter, virtualAccount, fromDate, toDate, null, null, null);
    }
    public static FilterBottomSheetDialog newInstance(TimeFilter timeFilter, VirtualAccount virtualAccount,
                                                      String fromDate, String toDate,
                                                      String shopId, String shopName, TimeFilter defaultFilter) {
        // Values go into the argument Bundle so they survive fragment recreation. For example,
        // newInstance(null, account, null, null) stores TODAY for both time-filter keys, empty
        // shop id and name, null dates, and only the account's id.
        FilterBottomSheetDialog fragment = new FilterBottomSheetDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TIME_FILTER,
                timeFilter != null ? timeFilter.name() : TimeFilter.TODAY.name());
        args.putString(ARG_FROM_DATE, fromDate);
        args.putString(ARG_TO_DATE, toDate);
        args.putString(ARG_DEFAULT_FILTER,
                defaultFilter != null ? defaultFilter.name() : TimeFilter.TODAY.name());

        if (virtualAccount != null) {
            args.putString(ARG_ACCOUNT_ID, virtualAccount.getVaId());
        }

        args.putString(ARG_SHOP_ID, shopId != null ? shopId : "");
        args.putString(ARG_SHOP_NAME, shopName != null ? shopName : "");

        fragment.setArguments(args);
        return fragment;
    }


    public void setFilterListener(FilterListener listener) {
        this.filterListener = listener;
    }

    // LƯU TRẠNG THÁI BAN ĐẦU
    private void saveInitialState() {
        initialVirtualAccount = selectedVirtualAccount;
        initialTimeFilter = currentTimeFilter != null ? currentTimeFilter : TimeFilter.TODAY;
        initialFromDate = selectedFromDate;
        initialToDate = selectedToDate;

        initialShopId = selectedShopId;
        initialShopName = selectedShopName;
    }

    // HOÀN NGUYÊN KHI ĐÓNG BOTTOMSHEET
    private void restoreInitialState() {
        // Reverts only the main fields. In shop mode, applyFilterState displays the pending
        // values, so this revert is visible there only together with cancelPendingState.
        selectedVirtualAccount = initialVirtualAccount;
        currentTimeFilter = initialTimeFilter != null ? initialTimeFilter : TimeFilter.TODAY;
        selectedFromDate = initialFromDate;
        selectedToDate = initialToDate;

        selectedShopId = initialShopId;
        selectedShopName = initialShopName;

        // Cập nhật UI với trạng thái đã hoàn nguyên
        if (isViewCreated && binding != null) {
            applyFilterState();
        }
    }

    public void setOnDateRangeSelectedListener(OnDateRangeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Order matters. In shop mode with no radio change, the pending state is first rolled
        // back. Then, if the account screen was open, the sheet returns to the filter screen
        // without restoring. Otherwise the initial state is restored unless a radio change set
        // isPendingState. The listener is notified last.
        super.onDismiss(dialog);
        if (!isPendingState && shouldShowShopLayout && hasPendingChanges) {
            cancelPendingState();
            // Cập nhật UI về trạng thái ban đầu
            if (isViewCreated && binding != null) {
                applyFilterState();
            }
        }

        if(binding.whenselect.getVisibility() == View.VISIBLE) {
            showFilter();
        } else {
            if (!isPendingState) {
                restoreInitialState();
            }
        }

        if (filterListener != null) {
            filterListener.onDialogDismissed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetFilterTransactionBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dims the background to 0.2 and makes the window background transparent. The rest of the
        // sheet setup is left to ValidationUtils.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(true);
        dialog.getWindow().setDimAmount(0.2f);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ValidationUtils.setupBottomSheetDialog(dialog, requireActivity());
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isViewCreated = true;

        if (getArguments() != null) {
            String timeFilterName = getArguments().getString(ARG_TIME_FILTER, TimeFilter.TODAY.name());
            // valueOf throws IllegalArgumentException for a name outside the enum. newInstance
            // always stores a valid name.
            currentTimeFilter = TimeFilter.valueOf(timeFilterName);
            pendingAccountId = getArguments().getString(ARG_ACCOUNT_ID);
            selectedFromDate = getArguments().getString(ARG_FROM_DATE);
            selectedToDate = getArguments().getString(ARG_TO_DATE);

            // Pending fields are seeded from the arguments only if nothing is pending yet. Values
            // pushed in earlier through setPendingFilterState or syncWithActivityState therefore
            // win over the arguments.
            if (shouldShowShopLayout && !hasPendingChanges) {
                pendingTimeFilter = currentTimeFilter;
                pendingFromDate = selectedFromDate != null ? selectedFromDate : "";
                pendingToDate = selectedToDate != null ? selectedToDate : "";
                pendingShopId = getArguments().getString(ARG_SHOP_ID, "");
                pendingShopName = getArguments().getString(ARG_SHOP_NAME, "");
                hasPendingChanges = true;
                Log.d("FilterBottomSheet", "🎯 Initialized pending state from arguments - Time: " + pendingTimeFilter +
                        ", From: " + pendingFromDate + ", To: " + pendingToDate);
            }

            // Main shop fields always come from the arguments, in both modes.
            selectedShopId = getArguments().getString(ARG_SHOP_ID, "");
            selectedShopName = getArguments().getString(ARG_SHOP_NAME, "");

            String defaultFilterName = getArguments().getString(ARG_DEFAULT_FILTER, TimeFilter.TODAY.name());
            defaultFilter = TimeFilter.valueOf(defaultFilterName);
        }

        // The snapshot is taken before initCalendar may fill default dates, so it keeps the
        // argument dates. applyFilterState runs after setupRadioGroup, so checking a button there
        // also goes through handleTimeFilterSelection.
        saveInitialState();
        setupViews();
        applyVisibilitySettings();
        setupClickListeners();
        setupRecyclerView();
        setupRadioGroup();
        initCalendar();
        initTextViewPopup();
        applyFilterState();
        setIconCalendarBank(binding.fromdateLayout.editText, binding.todayLayout.editText);
        handleActionBack();
    }

    /**
     * Runs after setupViews, which hides the shop layout unconditionally, so the stored flags
     * decide the final visibility.
     */
    private void applyVisibilitySettings() {
        if (binding != null) {
            binding.shopLayout.getRoot().setVisibility(shouldShowShopLayout ? View.VISIBLE : View.GONE);
            binding.linearLayoutSelect.setVisibility(shouldShowLlSelect ? View.VISIBLE : View.GONE);
        }
    }

    private void handleActionBack() {
        // On the account screen the close button acts as back to the filter screen. On the filter
        // screen it rolls back to the snapshot before dismissing.
        binding.topBarPopupLayout.buttonClose.setOnClickListener(v -> {
            if (binding.whenselect.getVisibility() == View.VISIBLE) {
                // Nếu đang ở màn hình chọn tài khoản ảo, quay lại màn hình filter
                showFilter();
            } else {
                // Nếu ở màn hình filter chính, đóng bottomsheet
                restoreInitialState(); // Hoàn nguyên trạng thái
                dismiss();
            }
        });
    }

    /**
     * The adapter receives initialVirtualAccount, which is the snapshot taken at view creation. A
     * click only records the tapped account; confirming it is a separate step.
     */
    private void setupRecyclerView() {
        String shopId = Single.getFromSharedPreferences(requireActivity(),"x-shop-id");
        // Khởi tạo adapter
        hasShopId = (shopId != null);
        virtualAccountAdapter = new VirtualAccountPagingAdapter(
                new VirtualAccountPagingAdapter.OnAccountClickListener() {
                    @Override
                    public void onAccountClick(AccountItem accountItem) {
                        selectedVirtualAccountSelectClickRadio = accountItem.getOriginalAccount();
                    }
                }, initialVirtualAccount, !hasShopId
        );

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(virtualAccountAdapter);

        // Thiết lập paging với ViewModel
        setupVirtualAccountPaging();
    }

    private void setupVirtualAccountPaging() {
        // Any exception thrown while building the service, repository or ViewModel is logged, and
        // the empty state is shown instead of the list.
        try {
            // Tạo API service
            ApiVirtualAccountService apiService = ApiClient.getClient(requireContext()).create(ApiVirtualAccountService.class);

            // The repository gets the stored role (lower-cased), the merchant id and the shop id
            // from shared preferences.
            VirtualAccountRepository repository = new VirtualAccountRepository(
                    apiService,
                    Single.getFromSharedPreferences(requireContext(), "role").toLowerCase(),
                    Single.getFromSharedPreferences(requireContext(), "x-merchant-id"),
                    Single.getFromSharedPreferences(requireContext(), "x-shop-id"),
                    null
            );

            VirtualAccountViewModelFactory factory = new VirtualAccountViewModelFactory(repository);
            // The ViewModel is scoped to this fragment, so it lives as long as the fragment does.
            virtualAccountViewModel = new ViewModelProvider(this, factory).get(VirtualAccountViewModel.class);

            // Thêm load state listener để theo dõi trạng thái
            virtualAccountAdapter.addLoadStateListener(loadStates -> {
                // When a refresh finishes, the empty state is updated and then the selection is
                // restored. The initial account wins. Otherwise the first account is
                // auto-selected, but only if the user has not tapped one. A refresh error only
                // updates the empty state.
                if (loadStates.getRefresh() instanceof LoadState.NotLoading) {
                    // Dữ liệu đã load xong
                    updateEmptyState();
                    if (initialVirtualAccount != null) {
                        virtualAccountAdapter.setSelectedVirtualAccount(initialVirtualAccount);
                    } else if (selectedVirtualAccountSelectClickRadio == null) {
                        // Set tài khoản đầu tiên khi dữ liệu ready
                        setDefaultSelectionWhenDataReady();
                    }
                } else if (loadStates.getRefresh() instanceof LoadState.Error) {
                    // Có lỗi khi load
                    updateEmptyState();
                }
                // The listener is a Kotlin function type, so the Java lambda returns null for its
                // Unit result.
                return null;
            });

            // Load dữ liệu từ ViewModel
            disposables.add(
                    virtualAccountViewModel.getVirtualAccounts(null, !hasShopId, false)
                            .subscribeOn(Schedulers.io())
                            .subscribe(
                                    pagingData -> {
                                        // submitData is tied to the fragment lifecycle. The
                                        // subscription is held in disposables, which onDestroyView
                                        // clears.
                                        virtualAccountAdapter.submitData(getLifecycle(), pagingData);
                                    },
                                    throwable -> {
                                        Log.e("FilterBottomSheet", "Error loading virtual accounts", throwable);
                                        updateEmptyState();
                                    }
                            )
            );

        } catch (Exception e) {
            Log.e("FilterBottomSheet", "Error setting up virtual account paging", e);
            updateEmptyState();
        }
    }

    /**
     * The list mixes header and account items. For [Header, Account, Account] the loop stops at i
     * = 1, records that account and ticks position 1. An empty list, or one with no accounts,
     * leaves the selection unchanged.
     */
    private void setDefaultSelectionWhenDataReady() {
        // Lấy snapshot của danh sách hiện tại
        List<VirtualAccountItem> currentList = virtualAccountAdapter.getCurrentList();

        // Tìm tài khoản đầu tiên trong danh sách
        for (int i = 0; i < currentList.size(); i++) {
            VirtualAccountItem item = currentList.get(i);
            if (item instanceof AccountItem) {
                AccountItem firstAccount = (AccountItem) item;
                selectedVirtualAccountSelectClickRadio = firstAccount.getOriginalAccount();

                // Set adapter để tick vào tài khoản đầu tiên
                virtualAccountAdapter.setSelectedPosition(i);

                Log.d("FilterBottomSheet", "First account set: " +
                        (selectedVirtualAccountSelectClickRadio != null ? selectedVirtualAccountSelectClickRadio.getVaNumber() : "null"));
                break;
            }
        }
    }

    private void updateEmptyState() {
        // The count includes header items, so a list with one header and no accounts counts 1 and
        // is not shown as empty.
        List<VirtualAccountItem> currentList = virtualAccountAdapter.snapshot().getItems();
        int itemCount = currentList.size();

        Log.d("FilterBottomSheet", "Adapter item count: " + itemCount);
        Log.d("FilterBottomSheet", "Adapter item count: " + virtualAccountAdapter.getItemCount());

        // Điều chỉnh chiều cao RecyclerView dựa trên số lượng item
        adjustRecyclerViewHeight(itemCount);

        // With nothing to show, the list and its confirm button are hidden and the empty message
        // is shown.
        if (itemCount == 0) {
            binding.emptyBank.setVisibility(View.VISIBLE);
            binding.messageEmpty.setText(R.string.no_linked_bank_accounts);
            binding.confirmButtonSelect.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
        } else {
            binding.emptyBank.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.confirmButtonSelect.setVisibility(View.VISIBLE);

            Log.d("FilterBottomSheet", "Showing " + itemCount + " virtual accounts");
        }

        // Logs every item by type. It has no effect on the UI.
        for (int i = 0; i < currentList.size(); i++) {
            VirtualAccountItem item = currentList.get(i);
            if (item instanceof AccountItem) {
                AccountItem acc = (AccountItem) item;
                Log.d("FilterBottomSheet", "Item " + i + ": " + acc.getAccountNumber() + " - " + acc.getBankName());
            } else if (item instanceof HeaderItem) {
                HeaderItem header = (HeaderItem) item;
                Log.d("FilterBottomSheet", "Header " + i + ": " + header.getShopName());
            }
        }
    }
    /**
     * Up to 8 items wrap their content. More items get a fixed 320dp height so the list scrolls.
     * For example, 9 items at density 2.0 give 640 px. The count includes headers.
     */
    private void adjustRecyclerViewHeight(int itemCount) {
        ViewGroup.LayoutParams params = binding.recyclerView.getLayoutParams();

        // Ước tính chiều cao múc item là 40dp
        // Nếu có nhiều hơn 8 item, set chiều cao cố định và cho phép scroll
        if (itemCount <= 8) {
            // Số lượng item ít, sử dụng chiều cao wrap_content
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            // Số lượng item nhiều, set chiều cao cố định để có thể scroll
            float density = getResources().getDisplayMetrics().density;
            int heightInPx = (int) (320 * density); // 320dp
            params.height = heightInPx;
        }

        binding.recyclerView.setLayoutParams(params);
        binding.recyclerView.requestLayout();
    }

    private void initCalendar() {
        // The zone is UTC and seven hours are added before formatting in that same zone. The
        // result is the calendar day at UTC+7; for example, at 20:00 UTC the formatted day is
        // already the next day.
        TimeZone vietnamTimeZone = TimeZone.getTimeZone("UTC");

        Calendar calendarUTC = Calendar.getInstance(vietnamTimeZone);
        calendarUTC.add(Calendar.HOUR_OF_DAY, 7);

        todayCalendar = (Calendar) calendarUTC.clone();

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        sdf.setTimeZone(vietnamTimeZone);

        // The default is applied only when either date is missing: "to" becomes that day and
        // "from" is seven days earlier. Both dates are replaced, even if only one was missing.
        if (selectedToDate == null || selectedToDate.isEmpty() ||
                selectedFromDate == null || selectedFromDate.isEmpty()) {

            selectedToDate = sdf.format(todayCalendar.getTime());

            fromDateCalendar = (Calendar) todayCalendar.clone();
            fromDateCalendar.add(Calendar.DAY_OF_MONTH, -7);
            selectedFromDate = sdf.format(fromDateCalendar.getTime());
        }

    }

    /**
     * Puts the main dates into the fields and builds the picker helper with the isMaxMonth value
     * it has now. The same picker is reachable from three controls for each field.
     */
    private void initTextViewPopup() {
        Log.i("Selected calendar:", "OK");

        fromdate = binding.fromdateLayout.editText;
        todate = binding.todayLayout.editText;

        // The argument order is swapped compared with the later calls. Both fields get the same
        // icon, so the order has no effect.
        setIconCalendarBank(todate, fromdate);

        fromdate.setText(selectedFromDate);
        todate.setText(selectedToDate);

        datePickerHelper = new DatePickerHelper(
                requireContext(),
                fromdate,
                todate,
                new DatePickerHelper.DateSelectionListener() {
                    @Override
                    public void onDateSelected(String fromDate, String toDate) {
                        // The current field text is read rather than the callback's parameters. In
                        // shop mode it goes into the pending dates; otherwise it goes into the
                        // main dates.
                        String currentFrom = binding.fromdateLayout.editText.getText().toString();
                        String currentTo = binding.todayLayout.editText.getText().toString();

                        if (shouldShowShopLayout) {
                            // Nếu có shop layout, chỉ lưu vào pending state
                            pendingFromDate = currentFrom;
                            pendingToDate = currentTo;
                        } else {
                            // Nếu không có shop layout, cập nhật trạng thái chính ngay
                            selectedFromDate = currentFrom;
                            selectedToDate = currentTo;
                        }

                        setIconCalendarBank(binding.fromdateLayout.editText, binding.todayLayout.editText);
                    }
                }, isMaxMonth);

        fromdate.setOnClickListener(v -> {
            datePickerHelper.showDatePickerDialog(fromdate);
        });

        todate.setOnClickListener(v -> {
            datePickerHelper.showDatePickerDialog(todate);
        });

        CustomUIHelper.actionClickEditText(fromdate, binding.fromdateLayout.hintEditText, R.string.from_date);
        CustomUIHelper.actionClickEditText(todate, binding.todayLayout.hintEditText, R.string.to_date);

        binding.fromdateLayout.toggleButton.setOnClickListener(v -> {
            datePickerHelper.showDatePickerDialog(fromdate);
        });

        binding.todayLayout.toggleButton.setOnClickListener(v -> {
            datePickerHelper.showDatePickerDialog(todate);
        });


        setIconCalendarBank(binding.fromdateLayout.editText, binding.todayLayout.editText);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setIconCalendarBank(EditText editTextTo, EditText editTextFrom){
        editTextTo.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(requireContext(), R.drawable.calendarblank), null);

        editTextFrom.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(requireContext(), R.drawable.calendarblank), null);
    }

    private void setupViews() {
        // All three sections start hidden. applyVisibilitySettings and applyTimeFilterState later
        // show what applies.
        binding.linearCustom.setVisibility(View.GONE);
        binding.shopLayout.getRoot().setVisibility(View.GONE);
        binding.whenselect.setVisibility(View.GONE);

        CustomUIHelper.initClickEditText(binding.shopLayout, R.string.store_name_not_requried, R.string.select_shop);

        // Cập nhật thông tin shop nếu có
        if (!selectedShopId.isEmpty() && !selectedShopName.isEmpty()) {
            binding.shopLayout.editText.setTag(selectedShopId);
            binding.shopLayout.editText.setText(selectedShopName);
        }

        // Font or size failures are only logged, so a missing font does not stop setup.
        try {
            binding.shopLayout.hintEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f);
            binding.shopLayout.hintEditText.setTypeface(ResourcesCompat.getFont(requireContext(), R.font.inter_semibold));
        } catch (Exception e) {
            Log.e("FilterBottomSheetDialog", "Error setting shop hint font: " + e.getMessage());
        }

        updateResetButtonState();
    }

    private void setupClickListeners() {
        binding.resetButton.setOnClickListener(v -> handleReset());
        binding.confirmButtonFilterTransaction.setOnClickListener(v -> handleConfirm());
        binding.confirmButtonSelect.setOnClickListener(v -> handleVirtualAccountConfirm());
        binding.textViewSelect.setOnClickListener(v -> showVirtualAccountSelection());
        binding.ivClear.setOnClickListener(v -> clearVirtualAccountSelection());
        binding.shopLayout.editText.setOnClickListener(view -> handleActionSelectShop());

    }

    /**
     * Does nothing without a listener. In shop mode the main state is copied into the pending
     * fields first, so a later setPendingFilterState merges into up-to-date values.
     */
    private void handleActionSelectShop() {
        if(filterListener != null) {
            // Đồng bộ state trước khi mở shop selection
            if (shouldShowShopLayout) {
                syncPendingStateFromCurrent();
            }
            filterListener.onShopSelectionRequested(selectedShopId);
        }
    }

    /**
     * Used before shop selection and by syncWithActivityState. It overwrites every pending field
     * and marks the pending state as in use.
     */
    private void syncPendingStateFromCurrent() {
        if (shouldShowShopLayout) {
            pendingTimeFilter = currentTimeFilter;
            pendingFromDate = selectedFromDate;
            pendingToDate = selectedToDate;
            pendingShopId = selectedShopId;
            pendingShopName = selectedShopName;
            hasPendingChanges = true;
            Log.d("FilterBottomSheet", "🔄 Synced pending state from current");
        }
    }

    /**
     * Needs both flags and does not clear hasPendingChanges. Callers clear it when they need to.
     */
    private void syncCurrentStateFromPending() {
        if (shouldShowShopLayout && hasPendingChanges) {
            currentTimeFilter = pendingTimeFilter;
            selectedFromDate = pendingFromDate;
            selectedToDate = pendingToDate;
            selectedShopId = pendingShopId;
            selectedShopName = pendingShopName;
            Log.d("FilterBottomSheet", "🔄 Synced current state from pending");
        }
    }

    /**
     * Merge rule: a null or empty argument keeps the existing pending value. A null time filter
     * falls back to the previous pending filter, then to ALL. For example, (null, "", "", "s1",
     * "Shop A") replaces only the shop, then copies everything into the main fields and refreshes
     * the view if it exists.
     */
    public void setPendingFilterState(TimeFilter timeFilter, String fromDate, String toDate, String shopId, String shopName) {
        if (shouldShowShopLayout) {
            // Đảm bảo time filter luôn được lưu đúng
            this.pendingTimeFilter = timeFilter != null ? timeFilter :
                    (pendingTimeFilter != null ? pendingTimeFilter : TimeFilter.ALL);
            this.pendingFromDate = fromDate != null && !fromDate.isEmpty() ? fromDate : pendingFromDate;
            this.pendingToDate = toDate != null && !toDate.isEmpty() ? toDate : pendingToDate;
            this.pendingShopId = shopId != null && !shopId.isEmpty() ? shopId : pendingShopId;
            this.pendingShopName = shopName != null && !shopName.isEmpty() ? shopName : pendingShopName;
            this.hasPendingChanges = true;

            // Cập nhật selected state ngay lập tức
            syncCurrentStateFromPending();

            // Cập nhật UI nếu đang hiển thị
            if (isViewCreated && binding != null) {
                applyFilterState();
            }
        }
    }

    /**
     * Overwrites the main fields from the host; a null filter becomes ALL and null shop values
     * become empty strings. Dates are taken as given, nulls included. The pending fields are then
     * mirrored from these values, and no view refresh happens here.
     */
    public void syncWithActivityState(TimeFilter timeFilter, String fromDate, String toDate, String shopId, String shopName) {
        if (shouldShowShopLayout) {
            // Đồng bộ trạng thái từ Activity về Dialog
            this.currentTimeFilter = timeFilter != null ? timeFilter : TimeFilter.ALL;
            this.selectedFromDate = fromDate;
            this.selectedToDate = toDate;
            this.selectedShopId = shopId != null ? shopId : "";
            this.selectedShopName = shopName != null ? shopName : "";

            // Đồng bộ pending state nếu cần
            syncPendingStateFromCurrent();
            Log.d("FilterBottomSheet", "🔄 Synced with activity state - Time: " + currentTimeFilter);
        }
    }

    private void updateShopDisplay() {
        // Sử dụng shouldUsePendingState() để quyết định dùng dữ liệu pending hay current
        String displayShopId = shouldUsePendingState() ? pendingShopId : selectedShopId;
        String displayShopName = shouldUsePendingState() ? pendingShopName : selectedShopName;

        if (!displayShopId.isEmpty() && !displayShopName.isEmpty()) {
            binding.shopLayout.editText.setTag(displayShopId);
            binding.shopLayout.editText.setText(displayShopName);
        } else {
            binding.shopLayout.editText.setTag("");
            binding.shopLayout.editText.setText("");
        }
    }

    private void setupRadioGroup(){
        // RadioGroup calls this both for user taps and for programmatic setChecked calls, as in
        // applyTimeFilterState and handleReset.
        binding.filterDetailHome.setOnCheckedChangeListener((group, checkedId) -> {
            handleTimeFilterSelection(checkedId);
        });
    }

    private void handleTimeFilterSelection(int checkedId) {
        binding.linearCustom.setVisibility(View.GONE);
        // Starts from the main values, so preset options carry the previous dates along. Only
        // CUSTOM reads the dates from the fields. An unknown id leaves all three values unchanged.
        TimeFilter newTimeFilter = currentTimeFilter;
        String newFromDate = selectedFromDate;
        String newToDate = selectedToDate;


        if (checkedId == binding.all.getId()) {
            newTimeFilter = TimeFilter.ALL;

        } else if (checkedId == binding.today.getId()) {
            newTimeFilter = TimeFilter.TODAY;

        } else if (checkedId == binding.yesterday.getId()) {
            newTimeFilter = TimeFilter.YESTERDAY;

        } else if (checkedId == binding.thismonth.getId()) {
            newTimeFilter = TimeFilter.THIS_MONTH;

        } else if (checkedId == binding.thisquarter.getId()) {
            newTimeFilter = TimeFilter.THIS_QUARTER; // Sử dụng thisquarter thay vì this_quarter

        } else if (checkedId == binding.custom.getId()) {
            newTimeFilter = TimeFilter.CUSTOM;
            binding.linearCustom.setVisibility(View.VISIBLE);
            newFromDate = binding.fromdateLayout.editText.getText().toString();
            newToDate = binding.todayLayout.editText.getText().toString();

        }

        // In shop mode the choice waits in the pending fields, isPendingState is set, and the host
        // is told through onCheckRadio. Otherwise it goes straight into the main fields.
        if (shouldShowShopLayout) {
            // Lưu vào pending state
            this.pendingTimeFilter = newTimeFilter;
            this.pendingFromDate = newFromDate;
            this.pendingToDate = newToDate;
            this.hasPendingChanges = true;
            this.isPendingState = true;
            filterListener.onCheckRadio(pendingTimeFilter, pendingFromDate, pendingToDate);
            Log.d("FilterBottomSheet", "💾 Saved to PENDING state - Time: " + pendingTimeFilter +
                    ", From: " + pendingFromDate + ", To: " + pendingToDate +
                    ", hasPendingChanges: " + hasPendingChanges);
        } else {
            // Lưu vào state chính
            this.currentTimeFilter = newTimeFilter;
            this.selectedFromDate = newFromDate;
            this.selectedToDate = newToDate;
        }

        // Cập nhật giao diện radio buttons
        updateRadioButtonIcons(checkedId);
        updateResetButtonState();
    }

    private void updateRadioButtonIcons(int checkedId) {

        // Update tất cả radio buttons trong RadioGroup
        for (int i = 0; i < binding.filterDetailHome.getChildCount(); i++) {
            View child = binding.filterDetailHome.getChildAt(i);
            if (child instanceof RadioButton) {
                RadioButton rb = (RadioButton) child;
                if (rb.getId() == checkedId) {
                    rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button, 0);

                } else {
                    rb.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.radio_button_no, 0);
                }
            }
        }

    }

    /**
     * Shows the filter screen again; the account screen hides.
     */
    private void showFilter() {
        binding.topBarPopupLayout.titleTextView.setText(R.string.filter);
        binding.linearLayoutTransaction.setVisibility(View.VISIBLE);
        binding.whenselect.setVisibility(View.GONE);
    }

    /**
     * Swaps the filter screen out for the account list, titled for account selection.
     */
    private void showVirtualAccountSelection() {
        binding.topBarPopupLayout.titleTextView.setText(R.string.select_virtual_account_title);
        binding.linearLayoutTransaction.setVisibility(View.GONE);
        binding.whenselect.setVisibility(View.VISIBLE);
    }

    /**
     * Until some confirm has happened, the account text is left as it is, so text set on the
     * account screen stays visible. Only the reset button is refreshed.
     */
    private void updateVirtualAccountDisplay() {
        // CHỈ UPDATE UI FILTER KHI ĐÃ CONFIRM TỪ MÀN HÌNH CHỌN VA
        if (!isConfirmSelectVA) {
            Log.d("FilterBottomSheet", "Skip updateVirtualAccountDisplay - not confirmed yet");
            updateResetButtonState();
            return;
        }

        if (selectedVirtualAccount != null) {
            String selectBankNameVA = selectedVirtualAccount.getBankName() + " - " + selectedVirtualAccount.getVaNumber();
            binding.textViewSelect.setText(selectBankNameVA);
            Log.d("FilterBottomSheet", "TextView UPDATED after confirm: " + selectedVirtualAccount.getVaNumber());
            binding.ivClear.setVisibility(View.VISIBLE);
        } else {
            binding.textViewSelect.setText(R.string.select_virtual_account);
            binding.ivClear.setVisibility(View.INVISIBLE);
            Log.d("FilterBottomSheet", "TextView reset to default after confirm");
        }

        updateResetButtonState();
    }

    private void clearVirtualAccountSelection() {
        // Clears both the applied and the screen-confirmed account, but not the last tapped one.
        // Confirming the account screen again without tapping re-selects that account.
        selectedVirtualAccount = null;
        selectedVirtualAccountSelected = null;
        binding.textViewSelect.setText(R.string.select_virtual_account);
        binding.ivClear.setVisibility(View.INVISIBLE);
        updateVirtualAccountDisplay();
    }

    private void handleReset() {
        // Checking TODAY fires the radio listener first, which writes that option's values. The
        // block below then overwrites them with defaultFilter and empty dates. applyFilterState
        // afterwards checks the button that matches defaultFilter.
        binding.today.setChecked(true);

        if (shouldShowShopLayout) {
            pendingTimeFilter = defaultFilter;
            pendingFromDate = "";
            pendingToDate = "";
            pendingShopId = "";
            pendingShopName = "";
            hasPendingChanges = true;
        } else {
            currentTimeFilter = defaultFilter;
            selectedFromDate = "";
            selectedToDate = "";
            selectedShopId = "";
            selectedShopName = "";
        }

        isFirstTimeApply = true;
        selectedVirtualAccount = null;
        selectedVirtualAccountSelected = null;

        binding.shopLayout.editText.setText("");
        binding.shopLayout.editText.setTag("");
        // Clears the main shop id in both modes. In shop mode the main shop name is left as it is.
        selectedShopId = "";

        binding.textViewSelect.setText(R.string.select_virtual_account);
        binding.ivClear.setVisibility(View.INVISIBLE);

        updateVirtualAccountDisplay();
        applyFilterState();

        binding.linearCustom.setVisibility(View.GONE);
        // Forces the button off, overriding what applyFilterState just computed through
        // updateResetButtonState.
        binding.resetButton.setEnabled(false);

        if (filterListener != null) {
            filterListener.onFilterReset();
        }
    }

    private void handleConfirm() {
        // Pending edits are applied first so the values reported below include them. The new
        // snapshot is taken after the account is promoted, so a later dismiss restores to these
        // confirmed values.
        if (shouldShowShopLayout) {
            applyPendingState();
        }

        // COPY NGUYÊN BẢN selectedVirtualAccountSelected THÀNH selectedVirtualAccount
        if (selectedVirtualAccountSelected != null) {
            selectedVirtualAccount = selectedVirtualAccountSelected;
        }

        saveInitialState();

        // ĐÁNH DẤU ĐÃ CONFIRM VIRTUAL ACCOUNT
        isConfirmSelectVA = true;

        if (listener != null){
            listener.onDateRangeSelected(binding.fromdateLayout.editText.getText().toString(), binding.todayLayout.editText.getText().toString());
        }

        if (filterListener != null) {

            String fromDate = null;
            String toDate = null;

            // 🎯 SỬ DỤNG selectedVirtualAccount THAY VÌ selectedVirtualAccountSelected
            filterListener.onVirtualAccountSelected(selectedVirtualAccount);

            // Explicit dates are sent only for CUSTOM; every preset sends null dates.
            if (currentTimeFilter == TimeFilter.CUSTOM) {
                fromDate = binding.fromdateLayout.editText.getText().toString();
                toDate = binding.todayLayout.editText.getText().toString();
            }

            // A listener that keeps the default onFilterAppliedWithShop receives onFilterApplied
            // twice per confirm.
            filterListener.onFilterAppliedWithShop(currentTimeFilter, selectedVirtualAccount, fromDate, toDate, selectedShopId, selectedShopName);
            filterListener.onFilterApplied(currentTimeFilter, selectedVirtualAccount, fromDate, toDate);
        }
        dismiss();
    }

    private void handleVirtualAccountConfirm() {
        // CHỈ LƯU DATA, KHÔNG UPDATE UI FILTER
        selectedVirtualAccountSelected = selectedVirtualAccountSelectClickRadio;

        // ⚠️ CHỈ update TextView (màn hình đang mở), KHÔNG update TextView ngoài filter
        if (selectedVirtualAccountSelected != null) {
            String nameVASelected = selectedVirtualAccountSelected.getBankName() + " - " + selectedVirtualAccountSelected.getVaNumber();
            binding.textViewSelect.setText(nameVASelected);
            binding.ivClear.setVisibility(View.VISIBLE);
        }

        binding.whenselect.setVisibility(View.GONE);
        binding.linearLayoutTransaction.setVisibility(View.VISIBLE);

        updateResetButtonState();
    }

    private void updateResetButtonState() {
        // Enabled if any condition holds: the time filter differs from defaultFilter, either
        // account field is set, or both shop id and name are non-empty. In shop mode the time
        // filter comes from the pending fields even when hasPendingChanges is false. For example,
        // default TODAY with pending YESTERDAY and nothing else gives enabled.
        TimeFilter displayTimeFilter = shouldShowShopLayout ? pendingTimeFilter : currentTimeFilter;
        String displayShopId = shouldUsePendingState() ? pendingShopId : selectedShopId;
        String displayShopName = shouldUsePendingState() ? pendingShopName : selectedShopName;

        boolean condTimeFilter = displayTimeFilter != defaultFilter;
        boolean condVASelected = selectedVirtualAccountSelected != null;
        boolean condVA = selectedVirtualAccount != null;
        boolean condShop = !displayShopId.isEmpty() && !displayShopName.isEmpty();

        boolean isFilterApplied = condTimeFilter || condVASelected || condVA || condShop;
        binding.resetButton.setEnabled(isFilterApplied);
    }


    /**
     * A null filter becomes TODAY. The initial snapshot is written here only if none exists yet,
     * and then any pending state is pushed to the view.
     */
    public void setCurrentFilter(TimeFilter currentFilter, VirtualAccount selectedAccount) {
        this.currentTimeFilter = currentFilter != null ? currentFilter : TimeFilter.TODAY;
        this.selectedVirtualAccount = selectedAccount;
        this.isConfirmSelectVA = (selectedAccount != null);

        if (initialTimeFilter == null) {
            initialTimeFilter = this.currentTimeFilter;
            initialVirtualAccount = this.selectedVirtualAccount;
        }

        applyPendingStateToUI();
    }

    private void applyPendingStateToUI() {
        // hasPendingChanges is set only in shop mode, so this acts only there. It writes to
        // binding without checking, so the view must already exist.
        if (hasPendingChanges && pendingTimeFilter != null) {
            Log.d("FilterBottom","🎨 Applying pending state to UI");

            applyTimeFilterState(pendingTimeFilter, pendingFromDate, pendingToDate);

            // Cập nhật shop display
            applyShopState(pendingShopId, pendingShopName);

            currentTimeFilter = pendingTimeFilter;
            selectedFromDate = pendingFromDate;
            selectedToDate = pendingToDate;

            updateResetButtonState();
        }
    }

    private void applyShopState(String shopId, String shopName) {
        // The fields are stored even when empty. The text field is written only for a non-empty
        // name, so an empty name leaves the previous text showing.
        selectedShopId = shopId;
        selectedShopName = shopName;

        if (shopName != null && !shopName.isEmpty()) {
            binding.shopLayout.editText.setText(shopName);
        }
    }

    private void applyFilterState() {
        // Pushes state into the views and rebuilds the account text and reset button.
        if (binding == null) return;

        // Khi shopLayout được hiển thị, ưu tiên dùng pending data
        if (shouldShowShopLayout) {
            Log.d("FilterBottomSheet", "🔄 applyFilterState WITH PENDING - Time: " + pendingTimeFilter);
            applyTimeFilterState(pendingTimeFilter, pendingFromDate, pendingToDate);
            updateShopDisplay(); // shopDisplay đã xử lý pending trong shouldUsePendingState()
        } else {
            // Logic cho trường hợp không hiển thị shopLayout
            Log.d("FilterBottomSheet", "🔄 applyFilterState NORMAL - Time: " + currentTimeFilter);

            // On the first call in direct mode, the argument time filter is replaced by
            // defaultFilter. For example, arguments CUSTOM with default TODAY show TODAY, unless
            // resetNotTimeFlag was called first. hasPendingChanges is always false in direct mode.
            if (isFirstTimeApply && defaultFilter != null && !hasPendingChanges) {
                currentTimeFilter = defaultFilter;
                isFirstTimeApply = false;
                Log.d("FilterBottomSheet", "🎯 Applying default filter: " + defaultFilter);
            }

            applyTimeFilterState(currentTimeFilter, selectedFromDate, selectedToDate);

            // This path only sets the shop field and never clears it.
            if (!selectedShopId.isEmpty() && !selectedShopName.isEmpty()) {
                binding.shopLayout.editText.setTag(selectedShopId);
                binding.shopLayout.editText.setText(selectedShopName);
            }
        }

        updateVirtualAccountDisplay();
        updateResetButtonState();
    }

    private void applyTimeFilterState(TimeFilter timeFilter, String fromDate, String toDate) {
        // Each setChecked call also triggers handleTimeFilterSelection through the group listener.
        // Only CUSTOM writes the dates into the fields, and only non-null ones.
        switch (timeFilter) {
            case ALL:
                binding.all.setChecked(true);
                updateRadioButtonIcons(binding.all.getId());
                break;
            case TODAY:
                binding.today.setChecked(true);
                updateRadioButtonIcons(binding.today.getId());
                break;
            case YESTERDAY:
                binding.yesterday.setChecked(true);
                updateRadioButtonIcons(binding.yesterday.getId());
                break;
            case THIS_MONTH:
                binding.thismonth.setChecked(true);
                updateRadioButtonIcons(binding.thismonth.getId());
                break;
            case THIS_QUARTER:
                binding.thisquarter.setChecked(true);
                updateRadioButtonIcons(binding.thisquarter.getId());
                break;
            case CUSTOM:
                binding.custom.setChecked(true);
                binding.linearCustom.setVisibility(View.VISIBLE);
                updateRadioButtonIcons(binding.custom.getId());

                // Update custom dates
                if (fromDate != null) {
                    binding.fromdateLayout.editText.setText(fromDate);
                }
                if (toDate != null) {
                    binding.todayLayout.editText.setText(toDate);
                }
                break;
        }

        // Every option other than CUSTOM hides the custom date row.
        if (timeFilter != TimeFilter.CUSTOM) {
            binding.linearCustom.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing cancels the paging subscription but leaves the container reusable.
        // isViewCreated stays true after this.
        if (disposables != null) {
            disposables.clear();
        }
        binding = null;
    }

    /**
     * Callbacks to the host. The last three have default bodies, so implementers need to provide
     * only the first four.
     */
    public interface FilterListener {
        void onFilterApplied(TimeFilter timeFilter, VirtualAccount virtualAccount, String fromDate, String toDate);

        void onVirtualAccountSelected(VirtualAccount virtualAccount);

        void onFilterReset();

        void onDialogDismissed();

        /**
         * The default forwards to onFilterApplied and drops the shop values.
         */
        default void onFilterAppliedWithShop(TimeFilter timeFilter,
                                            VirtualAccount selectedVirtualAccount,
                                            String fromDate,
                                            String toDate,
                                            String shopId,
                                            String shopName) {
            onFilterApplied(timeFilter, selectedVirtualAccount, fromDate, toDate);
        }

        default void onShopSelectionRequested(String currentShopId) {
            // Mặc định không làm gì
        }

        default void onCheckRadio(TimeFilter selectedTimeFilter, String fromDate, String toDate) {

        }
    }

    // TimeFilter enum
    public enum TimeFilter {
        /**
         * Values are stored by name() and read with valueOf, so renaming a constant breaks saved
         * arguments, while reordering does not.
         */
        ALL, TODAY, YESTERDAY, THIS_MONTH, THIS_QUARTER, CUSTOM
    }

    /**
     * Initialised when the fragment is constructed, so it exists before setupVirtualAccountPaging
     * adds to it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Stops the next applyFilterState from applying defaultFilter. Call it before the view is
     * created to keep the argument time filter on first display.
     */
    public void resetNotTimeFlag() {
        isFirstTimeApply = false;
        Log.d("FilterDebug", "🔄 resetFirstTimeFlag called");
    }
}
