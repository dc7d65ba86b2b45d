/*
 * Shows a merchant's home dashboard: a banner with the total transaction count and revenue, a
 * per-shop statistics list, the account name and picture, and an unread notification badge, all
 * for one chosen time range. Five filter buttons set startTime and currentTime, and
 * callApiWithTimeRange sends both dashboard requests with that range. Results come back through
 * LiveData observers on activity-scoped ViewModels, which fill the views and dismiss the progress
 * overlay. The selected button ID and the range are kept in the HomeDetailHolder singleton; they
 * are written when the detail screen opens and read back when the view is rebuilt. Data is also
 * reloaded on every resume, on pull-to-refresh, and on a local broadcast received while the
 * fragment is resumed.
 */
package vn.lansaria.trustedpay.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;
import java.util.Locale;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.FragmentHomeBinding;
import vn.lansaria.trustedpay.home.adapter.ShopStaticsAdapter;
import vn.lansaria.trustedpay.manageshop.AddShopActivity;
import vn.lansaria.trustedpay.models.holder.HomeDetailHolder;
import vn.lansaria.trustedpay.models.transaction.TransactionDashboardResponse;
import vn.lansaria.trustedpay.models.transaction.TransactionStatistics;
import vn.lansaria.trustedpay.notification.NotificationActivity;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.TransitionUtil;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.viewmodel.HomeViewModel;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;
import vn.lansaria.trustedpay.viewmodel.SettingViewModel;

public class HomeFragment extends Fragment {
    /**
     * This is the default range, from the start of today to now. It is used unless the holder has
     * a saved range or a filter button replaces it.
     */
    String currentTime = DateUtils.getCurrentTimeISO();
    String startTime = DateUtils.getTodayISO();

    /**
     * Holds the label text of the selected filter button, not a date. It is handed to the detail
     * screen through the holder.
     */
    private String filterTime = null;
    NotificationViewModel notificationViewModel;
    SettingViewModel settingViewModel;
    private HomeViewModel homeViewModel;
    FragmentHomeBinding binding;
    ProgressOverlay progressOverlay;
    TextView selectedButton;
    NavigationManager navigationManager;
    HomeDetailHolder holder;
    /**
     * Assigned in onCreateView after the notification click listener is set. The listener reads
     * this field only when clicked, so by then it is no longer null.
     */
    private ActivityResultLauncher<Intent> addUserNotificationLauncher;
    private OnBackPressedCallback backPressedCallback;

    private void initActivityResultLauncher() {
        addUserNotificationLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only an OK result that carries data is checked. A missing need_recreate
                    // extra counts as false, so nothing is reloaded.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        boolean needRecreate = result.getData().getBooleanExtra("need_recreate", false);
                        if (needRecreate) {
                            // Refetches page 1 of notifications with no extra filter, the same
                            // request made when the view is created.
                            notificationViewModel.getNotification(requireActivity(), 1, null);
                        }
                    }
                }
        );
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The ViewModels are scoped to the host activity, so their LiveData values outlive this
        // fragment's view. initializeHolderState relies on this to skip fetches when a value is
        // already cached.
        super.onCreate(savedInstanceState);
        // Khởi tạo HomeViewModel
        homeViewModel = new ViewModelProvider(getActivity()).get(HomeViewModel.class);
        settingViewModel = new ViewModelProvider(getActivity()).get(SettingViewModel.class);
        notificationViewModel = new ViewModelProvider(getActivity()).get(NotificationViewModel.class);
        navigationManager = new NavigationManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Records this screen as the current fragment, both in the Single instance and in shared
        // preferences under CURRENT_FRAGMENT.
        Single.getInstance(getActivity()).setFragment("HomeFragment");
        Single.saveToSharedPreferences(requireContext(), "CURRENT_FRAGMENT", "HomeFragment");

        // The order below matters. The binding must exist before initializeHolderState reads the
        // buttons, and initializeHolderState creates progressOverlay before observe and
        // setupUserInfo register observers that dismiss it.
        binding = FragmentHomeBinding.inflate(inflater, container, false);
        Single.resetDeviceID(requireActivity());
        holder = HomeDetailHolder.getInstance();
        initializeHolderState();
        observe();
        initActivityResultLauncher();
        // Thiết lập các thành phần UI
        setupSwipeRefresh();
        observeMerchantDetails();
        setupUserInfo();
        setupStatusBar();
        setupBannerClick();
        observerNotificationUnread();
        return binding.getRoot();

    }

    private void setupBannerClick(){
        // The banner passes whatever its two text views currently show, so the detail screen gets
        // the totals from the last banner update. It opens as an overview with a null shop ID.
        binding.bannerLayout.getRoot().setOnClickListener(v ->
                navigateToHomeDetail(
                        getString(R.string.store),
                        getString(R.string.all),
                        binding.bannerLayout.textViewTransactionCount.getText().toString(),
                        binding.bannerLayout.textViewRevenueCount.getText().toString(),
                        true, null
                )
        );
    }


    private void observeMerchantDetails() {
        homeViewModel.getMerchantDetails()
                .observe(getViewLifecycleOwner(), merchantResponse -> {
                    // A null response leaves the topbar name and the stored x-merchant-name and
                    // TYPE_MERCHANT values unchanged.
                    if (merchantResponse != null) {
                        binding.topbar.textViewNameUser.setText(merchantResponse.getName());
                        Single.saveToSharedPreferences(requireContext(), "x-merchant-name", merchantResponse.getName());
                        Single.saveToSharedPreferences(requireContext(), "TYPE_MERCHANT", merchantResponse.getBusinessType());

                    }
                });
    }

    private void setupUserInfo() {
        // The name is built from the account's last and first names, with safeString applied to
        // each. A profile picture is decoded from Base64, and the default drawable is used when it
        // is null.
        settingViewModel.getAuthResponseLiveData().observe(getViewLifecycleOwner(), authResponseAccountProfile -> {
            if (authResponseAccountProfile != null) {
                // Sử dụng hàm setNameAccount đã tách biệt
                Single.setNameAccount(requireActivity(),
                        Single.safeString(authResponseAccountProfile.getAccount().getLast_name()),
                        Single.safeString(authResponseAccountProfile.getAccount().getFirst_name()),
                        binding.topbar.textViewLastFirstName);

                // Kiểm tra và xử lý ảnh đại diện
                if (authResponseAccountProfile.getAccount().getProfile_picture() != null) {
                    binding.topbar.imageUser.setImageBitmap(BitmapUtils.decodeBase64ToBitmap(authResponseAccountProfile.getAccount().getProfile_picture()));
                } else {
                    // Nếu không có ảnh, hiển thị ảnh mặc định
                    binding.topbar.imageUser.setImageResource(R.drawable.ellipse);
                }
            }
            // Runs whether or not the profile arrived, so a null response still hides the overlay.
            progressOverlay.dismiss();
        });
        // The observer is registered before the request is made, so the response is delivered to
        // it.
        settingViewModel.getMeAccount(requireContext(), Single.getFromSharedPreferences(requireContext(), "x-merchant-id"), null);
        // Both ViewModels' loading LiveData are wired to the same overlay, so either request can
        // show or hide it.
        Single.observeLoading(getViewLifecycleOwner(), homeViewModel.getIsLoading(), progressOverlay);
        Single.observeLoading(getViewLifecycleOwner(), settingViewModel.getIsLoading(), progressOverlay);
    }


    /**
     * Restores the filter selection and range, or defaults to Today. It then sends the first
     * requests and wires the filter and notification buttons.
     */
    private void initializeHolderState() {
        String merchantId = Single.getFromSharedPreferences(getActivity(), "x-merchant-id");
        // Non-null holder times mean navigateToHomeDetail ran earlier, so the range the user last
        // viewed is restored.
        if (holder.startTime != null && holder.currentTime != null) {
            startTime = holder.startTime;
            currentTime = holder.currentTime;
            Intent intent = getActivity().getIntent();
            String featureName = intent.getStringExtra("featureName");
            // A featureName extra on the host activity's intent resets the highlighted button to
            // Today. The restored startTime and currentTime are kept.
            if (featureName != null) {
                holder.selectedIDButton = binding.btnToday.getId();
                Log.i("feature: ", "Ok!");
            }
            // The stored ID is searched within this view's hierarchy. An ID that is not found
            // there gives null, which is handled by the fallback below.
            selectedButton = binding.getRoot().findViewById(holder.selectedIDButton);
            Log.i("holder.selectedIDButton", String.valueOf(holder.selectedIDButton));
            if (selectedButton != null) {
                filterTime = selectedButton.getText().toString();
            }
        } else {
            holder.selectedIDButton = binding.btnToday.getId();
            selectedButton = binding.getRoot().findViewById(holder.selectedIDButton);
            filterTime = selectedButton.getText().toString();
        }
        // All five buttons are reset to the inactive style first, so exactly one ends up
        // highlighted.
        resetBackgrounds();
        if (selectedButton != null) {
            selectedButton.setBackgroundResource(R.drawable.bg_background);
            selectedButton.setTextColor(getResources().getColor(R.color.text_color_button_FCFCFC));
        } else {
            // Fallback when no button matched. Today is highlighted and used as filterTime, but
            // startTime and currentTime keep their values.
            selectedButton = binding.btnToday;
            filterTime = selectedButton.getText().toString();
            selectedButton.setBackgroundResource(R.drawable.bg_background);
            selectedButton.setTextColor(getResources().getColor(R.color.text_color_button_FCFCFC));
            Log.e("Error", "selectedButton is null with ID: " + holder.selectedIDButton);
        }


        // Created here rather than in onCreate, so each new view gets its own overlay.
        // onDestroyView releases it.
        progressOverlay = new ProgressOverlay(getActivity());
        progressOverlay.dismiss();
        if (merchantId != null) {
            // Each fetch runs only if the activity-scoped LiveData has no value yet. This avoids
            // refetching when the view is rebuilt; onResume still requests fresh data.
            if (homeViewModel.getBannerData().getValue() == null) {
                homeViewModel.getBannerDashBoard(getActivity(), merchantId, null,
                        startTime,
                        currentTime,
                        null, null);
            }
            if (homeViewModel.getTransactionList().getValue() == null) {
                homeViewModel.fetchTransactionDashboard(merchantId,
                        startTime,
                        currentTime,
                        getActivity());
            }
            if (homeViewModel.getMerchantDetails().getValue() == null) {
                homeViewModel.getMerchantDetails(getActivity(), merchantId);
            }

            // Filter buttons get listeners only when a merchant ID is stored. Without one they
            // keep their styling but do nothing when tapped.
            setupButtonActions(merchantId);
        }
        binding.topbar.frameLayoutNotification.setVisibility(View.VISIBLE);
        binding.topbar.ivNotification.setOnClickListener(view -> {
            navigationManager.launchActivityForResult(requireActivity(), NotificationActivity.class, null, addUserNotificationLauncher, true);
        });

    }
    private void observerNotificationUnread() {
        notificationViewModel.getNotification(requireContext(), 1, null);
        notificationViewModel.getUnread().observe(getViewLifecycleOwner(), unread -> {
            // The badge is hidden only when the unread string equals "0". Any other value is shown
            // as the badge text.
            binding.topbar.tvBadge.setVisibility(unread.equals("0") ? View.GONE : View.VISIBLE);
            binding.topbar.tvBadge.setText(unread);
        });
    }


    private void setupStatusBar() {
        // Sets a white status bar with a black navigation bar. LIGHT_STATUS_BAR makes the status
        // icons dark so they stay visible on white; setSystemUiVisibility replaces all earlier
        // flags with this one.
        requireActivity().getWindow().setStatusBarColor(ContextCompat.getColor(requireContext(), android.R.color.white));
        requireActivity().getWindow().setNavigationBarColor(ContextCompat.getColor(requireContext(), android.R.color.black));
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        );
    }


    /**
     * Registered in onResume and unregistered in onPause, so broadcasts trigger a reload only
     * while the fragment is resumed.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FCM", "Refresh triggered by push");
            initRefresh(); // load lại dữ liệu
        }
    };

    private void setupSwipeRefresh() {
        binding.swipeRefreshLayout.setOnRefreshListener(this::initRefresh);
    }

    /**
     * The end of the range moves to the end of the current day, and a Today range also moves its
     * start to the current day. The spinner stops as soon as the requests are sent, not when data
     * arrives.
     */
    private void initRefresh() {
        notificationViewModel.getNotification(requireContext(), 1, null);
        // Other filters keep their start, so Yesterday still ends at yesterday's end time while
        // the request is resent.
        if (holder.selectedIDButton == R.id.btnToday) startTime = DateUtils.getTodayISO();
        currentTime = DateUtils.getCurrentTimeISO();
        // The merchant ID is read again from preferences on every refresh, not cached in a field.
        String merchantId = Single.getFromSharedPreferences(requireContext(), "x-merchant-id");
        callApiWithTimeRange(merchantId);
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private void observe() {
        // Both observers dismiss the overlay shown by a filter tap. A null banner value leaves the
        // previous totals on screen.
        homeViewModel.getBannerData().observe(getViewLifecycleOwner(), data -> {
            progressOverlay.dismiss();
            if (data != null) {
                updateBannerData(data);
            }
        });

        homeViewModel.getTransactionList().observe(getViewLifecycleOwner(), data -> {
            progressOverlay.dismiss();
            // A null list and an empty list are handled the same way. Both hide the list and show
            // the create-store empty state.
            if (data != null && !data.isEmpty()) {
                binding.emptyCustom.main.setVisibility(View.GONE);
                displayShopList(data);
            } else {
                binding.rvStore.setVisibility(View.GONE);
                showEmpty();
            }
        });

    }

    /**
     * Builds a new adapter and layout manager on every emission, replacing the previous list.
     */
    private void displayShopList(List<TransactionDashboardResponse> data) {
        if (data != null && !data.isEmpty()) {
            binding.emptyCustom.getRoot().setVisibility(View.GONE);
            binding.rvStore.setVisibility(View.VISIBLE);

            ShopStaticsAdapter adapter = new ShopStaticsAdapter(data, shop -> {
                // A shop tap opens the detail screen for that shop only. It passes the shop's own
                // count and its revenue formatted with Locale.US, with isOverView false.
                String formattedRevenue = Single.formatCurrency(shop.getTotalAmount(), Locale.US);
                // Xử lý khi click vào shop item
                navigateToHomeDetail(
                        getString(R.string.store),
                        shop.getShopName(),
                        String.valueOf(shop.getTotalTransaction()),
                        formattedRevenue,
                        false, shop.getShopId()
                );
            });

            binding.rvStore.setLayoutManager(new LinearLayoutManager(requireContext()));
            binding.rvStore.setAdapter(adapter);
        } else {
            binding.emptyCustom.getRoot().setVisibility(View.VISIBLE);
            binding.rvStore.setVisibility(View.GONE);
        }
    }

    private void updateBannerData(TransactionStatistics data) {
        // Cập nhật UI với dữ liệu mới
        binding.bannerLayout.textViewTransactionCount.setText(String.valueOf(data.getTotalTransaction()));
        // Revenue uses the same Locale.US currency formatting as the shop rows, so banner and list
        // amounts read alike.
        String amount = Single.formatCurrency(data.getTotalMount(), Locale.US);
        binding.bannerLayout.textViewRevenueCount.setText(amount);
    }


    private void setupButtonActions(String merchantId) {
        // The overlay is shown here and hidden by the data observers when the responses arrive.
        // The tapped ID is stored in the holder before branching, so the choice survives view
        // recreation.
        View.OnClickListener onClickListener = v -> {
            progressOverlay.show();
            resetBackgrounds();
            holder.selectedIDButton = v.getId();
            if (v.getId() == R.id.btnAll) {
                // All uses the DateUtils All helpers for both ends. Today, This month and the
                // quarter button end at the current time, and Yesterday ends at yesterday's end.
                handleFilterButton(binding.btnAll, DateUtils.getStartTimeAll(), DateUtils.getCurrentTimeAll());
                Log.i("holder.selectedIDButton", String.valueOf(R.id.btnAll));
            } else if (v.getId() == R.id.btnToday) {
                handleFilterButton(binding.btnToday, DateUtils.getTodayISO(), DateUtils.getCurrentTimeISO());
            } else if (v.getId() == R.id.btnYesterday) {
                handleFilterButton(binding.btnYesterday, DateUtils.getYesterdayStartISO(), DateUtils.getYesterdayEndISO());
            } else if (v.getId() == R.id.btnThismonth) {
                handleFilterButton(binding.btnThismonth, DateUtils.getThisMonthISO(), DateUtils.getCurrentTimeISO());
            } else if (v.getId() == R.id.btnThiswater) {
                handleFilterButton(binding.btnThiswater, DateUtils.getThisQuarterISO(), DateUtils.getCurrentTimeISO());
            }

            // Runs for every tap, even an ID matching no branch, in which case the previous range
            // is sent again.
            callApiWithTimeRange(merchantId);
        };

        for (TextView button : new TextView[]{binding.btnAll, binding.btnToday, binding.btnYesterday, binding.btnThismonth, binding.btnThiswater}) {
            button.setOnClickListener(onClickListener);
        }
    }

    /**
     * Highlights the chosen button and stores its range and label. The caller must already have
     * reset the other buttons.
     */
    private void handleFilterButton(TextView button, String startTimeISO, String currentTimeISO) {
        button.setBackgroundResource(R.drawable.bg_background);
        button.setTextColor(getResources().getColor(R.color.text_color_button_FCFCFC));
        startTime = startTimeISO;
        currentTime = currentTimeISO;
        filterTime = button.getText().toString();
    }

    /**
     * Uses the fragment fields, so callers set startTime and currentTime first. It sends the
     * banner and per-shop requests one after the other, and their results reach the observers
     * registered in observe.
     */
    private void callApiWithTimeRange(String merchantId) {
        Log.i("StartTime: ", startTime);
        Log.i("CurrentTime: ", currentTime);
        homeViewModel.getBannerDashBoard(getActivity(), merchantId, null,
                startTime,
                currentTime,
                null, null);
        homeViewModel.fetchTransactionDashboard(merchantId,
                startTime,
                currentTime,
                getActivity());
    }

    /**
     * Gives all five filter buttons the inactive background and text color. Callers then highlight
     * the selected one.
     */
    private void resetBackgrounds() {
        binding.btnAll.setBackgroundResource(R.drawable.edittext_background);
        binding.btnToday.setBackgroundResource(R.drawable.edittext_background);
        binding.btnYesterday.setBackgroundResource(R.drawable.edittext_background);
        binding.btnThismonth.setBackgroundResource(R.drawable.edittext_background);
        binding.btnThiswater.setBackgroundResource(R.drawable.edittext_background);

        int inactiveColor = getResources().getColor(R.color.inactive);
        binding.btnAll.setTextColor(inactiveColor);
        binding.btnToday.setTextColor(inactiveColor);
        binding.btnYesterday.setTextColor(inactiveColor);
        binding.btnThismonth.setTextColor(inactiveColor);
        binding.btnThiswater.setTextColor(inactiveColor);
    }

    /**
     * Only featureName travels as an intent extra. Everything else goes through the shared holder,
     * and setting startTime and currentTime there makes the next initializeHolderState restore
     * this range.
     */
    private void navigateToHomeDetail(String store, String business, String transactions, String revenue, boolean isOverView, String shopID) {
        Intent intent = new Intent(getActivity(), HomeDetailActivity.class);
        intent.putExtra("featureName", business);
        holder.store = store;
        holder.isOverView = isOverView;
        holder.business = business;
        holder.transactions = transactions;
        holder.revenue = revenue;
        holder.filterTime = filterTime;
        holder.startTime = startTime;
        holder.currentTime = currentTime;
        holder.shopID = shopID;
        startActivity(intent);
        TransitionUtil.open(requireActivity());
    }

    private void showEmpty() {
        binding.emptyCustom.main.setVisibility(View.VISIBLE); // Hiển thị giao diện Empty
        binding.emptyCustom.storeImage.setImageResource(R.drawable.emystore); // Ảnh minh họa
        binding.emptyCustom.messageText.setText(R.string.no_store_created_yet); // Nội dung thông báo
        binding.emptyCustom.createStoreButton.setVisibility(View.VISIBLE); // Hiển thị nút tạo cửa hàng
        // Opens the add-shop screen with an intent tagged HomeFragment.
        binding.emptyCustom.createStoreButton.setOnClickListener(v -> {
            navigationManager.navigate(AddShopActivity.class, MapperUtil.tagIntent("HomeFragment"), false);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String merchantId = Single.getFromSharedPreferences(getActivity(), "x-merchant-id");
        // Registered on each resume and paired with the unregister call in onPause, so the
        // receiver is never registered twice.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(refreshReceiver, new IntentFilter("notification_refresh"));
        // Gọi API và cập nhật dữ liệu khi HomeFragment được quay lại
        Log.i("onResume", "Gọi lại API với merchantId: " + merchantId);
        callApiWithTimeRange(merchantId);
        if (getActivity() != null) {
            // An enabled callback with an empty body consumes every back press while this view
            // exists. It is tied to the view lifecycle, so it is removed when the view is
            // destroyed. The one added on the previous resume is removed first.
            if (backPressedCallback != null) backPressedCallback.remove();
            getActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Không làm gì để vô hiệu hóa nút back
                }
            });
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the overlay built for this view; a new one is created with the next view.
        progressOverlay.dismissDestroy();
    }

}
