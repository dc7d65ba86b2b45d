/*
 * Shows the user's notifications as a paged list grouped under date headers, with a detail sheet
 * per row, single delete, mark-all-read and clear-all. Three view-model streams drive it: the list
 * stream fills allNotifications and regroups it into adapter rows, the detail stream either opens
 * a sheet or counts bulk-read responses, and the delete stream reloads page one. loadFirstPage and
 * the scroll listener request pages, and a local broadcast requests page one again so new items
 * can be merged in. Paging flags, the bulk-read counter and viewCurrent are shared between these
 * callbacks, so each observer must reset the flags it reads.
 */
package vn.lansaria.trustedpay.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.stream.Collectors;

import vn.lansaria.trustedpay.MainActivity;
import vn.lansaria.trustedpay.MyApp;
import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.NotificationAdapter;
import vn.lansaria.trustedpay.adapter.bottomsheet.BottomSheetItemRVAdapter;
import vn.lansaria.trustedpay.databinding.ActivityNotificationBinding;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.notification.NotificationResponse;
import vn.lansaria.trustedpay.models.wapper.NotificationDetailWrapper;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.utils.ProgressOverlay;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.activity.BaseActivity;
import vn.lansaria.trustedpay.utils.activity.NavigationManager;
import vn.lansaria.trustedpay.utils.activity.mapper.MapperUtil;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetActionConfig;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetConstants;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetInfoActionBuilder;
import vn.lansaria.trustedpay.utils.bottomsheet.builder.BottomSheetListBuilder;
import vn.lansaria.trustedpay.viewmodel.NotificationViewModel;

public class NotificationActivity extends BaseActivity {

    ActivityNotificationBinding binding;
    NotificationViewModel notificationViewModel;
    NotificationAdapter adapter;
    ProgressOverlay progressOverlay;
    BottomSheetDialog bottomSheetDialog;
    NavigationManager navigationManager;
    View viewCurrent;
    /**
     * True while mark-all-read is waiting for its detail responses; it switches the detail
     * observer from opening a sheet to counting, and blocks row taps.
     */
    private boolean isReadingAll = false;
    private List<NotificationResponse> allNotifications = new ArrayList<>();
    /**
     * IDs sent during a mark-all-read run; its size is the number of detail responses to wait for.
     */
    private List<String> stringIDNotification = new ArrayList<>();
    /**
     * Set by the push receiver so the next list response is merged by ID instead of replacing or
     * appending.
     */
    private boolean isPushTriggered = false;
    private int currentPage = 1;
    /**
     * Also the short-page threshold: a response with fewer rows than this marks the last page.
     */
    private final int PAGE_SIZE = 20;
    /**
     * Set when a next page is requested and cleared only when a non-empty page arrives, so
     * scrolling cannot queue duplicate requests.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    boolean isDeleting = false;
    /**
     * These are constant variables, which lets them serve as switch case labels when matched
     * against the settings item IDs.
     */
    final String markAllAsRead = "mark_all_as_read";
    final String clearAll = "clear_all";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityNotificationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // init must run first because initViewModel shows progressOverlay, which init creates.
        init();

        // Must be set before the scroll listener, which casts the layout manager to
        // LinearLayoutManager.
        binding.rvNotifications.setLayoutManager(new LinearLayoutManager(this));

        initViewModel();

        observerDetail();

        loadFirstPage();

        setupInfiniteScroll();

        observerDeleteAll();

        handleActionReadAll();
    }

    private void observerDeleteAll() {

        // A successful delete reloads from page one, which also refreshes the grouping and the
        // empty state. A failure only hides the overlay.
        notificationViewModel.getDeleteSuccess().observe(this, deleted -> {
            if (deleted) {
                progressOverlay.dismiss();
                Single.showCustomToastSuccess(this, getString(R.string.delete_success));
                loadFirstPage();
            } else {
                progressOverlay.dismiss();
            }
        });
    }

    private void init() {
        notificationViewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
        progressOverlay = new ProgressOverlay(this);
        navigationManager = new NavigationManager(this);

        binding.customTopBar.topBarTitle.setText(R.string.notification);
        binding.customTopBar.rightButtonImage.setVisibility(View.VISIBLE);
        // The toolbar back button and the system back gesture share one path, so a cold start
        // always goes to the main screen.
        binding.customTopBar.backButton.setOnClickListener(v -> {
            handleBackAction();
        });

        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleBackAction();
            }
        });
    }

    private void observerDetail() {

        // A detail response means one of two things. With viewCurrent set by a row tap, it opens a
        // sheet. During mark-all-read, it is counted as one finished request.
        notificationViewModel.getNotificationDetail().observe(this, notificationDetailResponse -> {
            if (notificationDetailResponse != null) {
                if (!isReadingAll && viewCurrent != null) {
                    // The tapped row stays disabled while its sheet is open, so it cannot start a
                    // second request. The dismiss listener restores it and clears viewCurrent.
                    viewCurrent.setEnabled(false);
                    showDetailNotification(notificationDetailResponse);

                    // The listener can only be attached after showDetailNotification has assigned
                    // a new bottomSheetDialog.
                    bottomSheetDialog.setOnDismissListener(v -> {
                        if (viewCurrent != null) {
                            viewCurrent.setEnabled(true);
                            viewCurrent = null;
                        }
                    });

                    bottomSheetDialog.show();
                } else if (isReadingAll) {
                    // For example, three unread IDs send three requests. The third response makes
                    // completedCount equal 3, which resets the run and reloads page one.
                    completedCount++;

                    if (completedCount == stringIDNotification.size()) {
                        isReadingAll = false;
                        stringIDNotification.clear();
                        completedCount = 0;
                        loadFirstPage();
                    }
                }
            }
            // Runs on every emission, including null, so the overlay shown by a row tap or by
            // onCreate is hidden.
            progressOverlay.dismiss();
        });
    }

    private void showDetailNotification(NotificationDetailWrapper notificationDetailResponse) {

        BottomSheetActionConfig config = new BottomSheetActionConfig();
        config.showDelete = true;
        // The sheet closes before the confirmation appears. Cancelling leaves it closed, and
        // confirming deletes only this notification's ID; the result arrives through
        // observerDeleteAll.
        config.deleteAction = (v) -> {
            bottomSheetDialog.dismiss();
            CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
            DialogUtils.showCustomDialog(
                    this,
                    dialogBinding,
                    getString(R.string.clear_notifications_confirm),
                    getString(R.string.delete_one_notifications_warning),
                    getString(R.string.cancel),
                    getString(R.string.Delete),
                    new DialogUtils.OnDialogActionListener() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onFeature() {
                            notificationViewModel.deleteNotifications(NotificationActivity.this, notificationDetailResponse.notificationId);
                            bottomSheetDialog.dismiss();
                        }
                    });
        };
        bottomSheetDialog = new BottomSheetInfoActionBuilder(this, viewCurrent)
                .setTitle(getString(R.string.Transaction_Details))
                .setTitleDelete(getString(R.string.Delete))
                .setData(BottomSheetConstants.toMapNotificationDetail(this, notificationDetailResponse))
                .setConfig(config)
                .show();
    }

    /**
     * Resets paging so the list observer treats the response as page one. Clearing
     * allNotifications now means that an empty response leads to the empty state.
     */
    private void loadFirstPage() {
        currentPage = 1;
        isLastPage = false;
        isLoading = false;
        allNotifications.clear();

        notificationViewModel.getNotification(this, currentPage, PAGE_SIZE);
    }

    private void setupInfiniteScroll() {
        binding.rvNotifications.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPage) {
                    // Fetches the next page once the last row is on screen. For example, with 20
                    // rows and 8 visible starting at position 12, 8 + 12 >= 20 requests page 2.
                    // The firstVisibleItemPosition check skips an empty layout, and the PAGE_SIZE
                    // check stops a short first page from paging.
                    if (visibleItemCount + firstVisibleItemPosition >= totalItemCount
                            && firstVisibleItemPosition >= 0
                            && totalItemCount >= PAGE_SIZE) {

                        isLoading = true;
                        // The page is advanced before the request. The list observer reads
                        // currentPage to decide that this response is appended.
                        currentPage++;
                        notificationViewModel.getNotification(NotificationActivity.this, currentPage, PAGE_SIZE);
                    }
                }
            }
        });
    }

    private void initViewModel() {

        // Covers the first load. The list observer hides the overlay after each non-null response.
        progressOverlay.show();
        notificationViewModel.getListNotification().observe(this, notificationResponses -> {
            if (notificationResponses == null) return;

            if (!notificationResponses.isEmpty()) {
                isLoading = false;
                // A page with fewer rows than PAGE_SIZE, for example 13, is treated as the last,
                // so scrolling stops requesting.
                isLastPage = notificationResponses.size() < PAGE_SIZE;

                // Push mode fetched page one again. Only IDs not already listed are added to the
                // top, so rows loaded from later pages are kept.
                if (isPushTriggered) {
                    isPushTriggered = false;
                    // A push refresh only prepends items that are not already listed
                    Set<String> existingIds = allNotifications.stream()
                            .map(NotificationResponse::getId)
                            .collect(Collectors.toSet());

                    List<NotificationResponse> uniqueNewItems = new ArrayList<>();
                    for (NotificationResponse item : notificationResponses) {
                        assert existingIds != null;
                        if (!existingIds.contains(item.getId())) {
                            uniqueNewItems.add(item);
                        }
                    }

                    // The push flag is only set when an adapter exists, so adapter is non-null
                    // here.
                    if (!uniqueNewItems.isEmpty()) {
                        allNotifications.addAll(0, uniqueNewItems);
                        List<Object> items = groupNotificationsByDate(allNotifications);
                        adapter.updateData(items);
                    }
                } else {
                    if (currentPage == 1) {
                        allNotifications.clear();
                        allNotifications.addAll(notificationResponses);
                        List<Object> items = groupNotificationsByDate(allNotifications);
                        // The adapter is created on the first non-empty page one. A row tap shows
                        // the overlay before requesting the detail.
                        if (adapter == null) {
                            adapter = new NotificationAdapter(items, (notification, itemView) -> {
                                progressOverlay.show();
                                selectDetailNotification(notification, itemView);
                            });
                            binding.rvNotifications.setAdapter(adapter);
                        } else {
                            adapter.updateData(items);
                        }
                    } else {
                        // Later pages are only requested after the adapter exists, because paging
                        // needs at least PAGE_SIZE rows.
                        allNotifications.addAll(notificationResponses);
                        List<Object> updatedItems = groupNotificationsByDate(allNotifications);
                        adapter.updateData(updatedItems);
                    }
                }
            } else {
                // An empty response ends paging but keeps existing rows. isLoading stays set, and
                // currentPage keeps its advanced value.
                isLastPage = true;
            }

            // Visibility follows allNotifications rather than the response, so after loadFirstPage
            // an empty page one hides the list.
            if (allNotifications.isEmpty()) {
                binding.empty.getRoot().setVisibility(View.VISIBLE);
                binding.rvNotifications.setVisibility(View.GONE);
                binding.empty.storeImage.setImageResource(R.drawable.empty_notification);
                binding.empty.messageText.setText(R.string.no_notifications);
            } else {
                binding.empty.getRoot().setVisibility(View.GONE);
                binding.rvNotifications.setVisibility(View.VISIBLE);
            }

            progressOverlay.dismiss();
        });
    }

    /**
     * Returns a flat row list in which each date header string is followed by that date's
     * notifications. The LinkedHashMap keeps dates in the order they first appear, and it merges
     * rows of the same date even when they are not adjacent in the input.
     */
    public List<Object> groupNotificationsByDate(List<NotificationResponse> notifications) {
        List<Object> result = new ArrayList<>();
        Map<String, List<NotificationResponse>> map = new LinkedHashMap<>();

        // The trailing Z is quoted, so it is matched as a literal. The format's time zone is
        // therefore set to UTC explicitly.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The output uses the device time zone. A timestamp at 23:30 UTC can therefore show under
        // the next day's header in a zone more than 30 minutes ahead of UTC.
        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        String todayStr = outputFormat.format(new Date());

        for (NotificationResponse n : notifications) {
            // A timestamp that fails to parse groups the notification under this literal header.
            String dateStr = "Unknown";
            try {
                Date date = inputFormat.parse(n.getSentAt());
                dateStr = outputFormat.format(date);
            } catch (ParseException ignored) {
            }

            if (!map.containsKey(dateStr)) {
                map.put(dateStr, new ArrayList<>());
            }
            map.get(dateStr).add(n);
        }

        for (String date : map.keySet()) {
            // Today's date is replaced by the localized "today" label, while other dates stay in
            // dd/MM/yyyy form.
            if (date.equals(todayStr)) {
                result.add(getString(R.string.today));
            } else {
                result.add(date);
            }
            result.addAll(map.get(date));
        }

        return result;
    }

    private void selectDetailNotification(NotificationResponse notificationResponse, View view) {

        // While a previous detail is pending or its sheet is open, further taps are ignored.
        if (viewCurrent != null) {
            return;
        }
        if (isReadingAll) {
            progressOverlay.dismiss();
            return;
        }
        // The row is marked read locally and regrouped right away, so the unread style clears
        // before the detail arrives.
        if (!notificationResponse.isRead()) {
            notificationResponse.setRead(true);
            List<Object> items = groupNotificationsByDate(allNotifications);
            adapter.updateData(items);
        }
        // Setting viewCurrent before the request tells the detail observer to open a sheet for
        // this response.
        viewCurrent = view;

        notificationViewModel.getNotificationDetail(this, notificationResponse.getId());
    }

    private void handleActionReadAll() {

        binding.customTopBar.rightButtonImage.setOnClickListener(view -> {
            showBottomSheetConfig(binding.customTopBar.rightButtonImage);
        });
    }

    private void showBottomSheetConfig(ImageButton imageButton) {

        List<BottomSheetItem> notificationSettings = BottomSheetConstants.getNotificationSettings(this);

        // Mark-all-read is enabled only when rows exist and at least one is unread. Clear-all
        // needs only rows. The hasData check matters because allNotificationsAreRead returns true
        // for an empty list.
        boolean hasData = !allNotifications.isEmpty();
        boolean allRead = allNotificationsAreRead(allNotifications);
        for (BottomSheetItem item : notificationSettings) {
            switch (item.getId()) {
                case markAllAsRead:
                    item.setEnabled(hasData && !allRead);
                    break;

                case clearAll:
                    item.setEnabled(hasData);
                    break;
            }
        }

        new BottomSheetListBuilder(this, imageButton).setItemList(notificationSettings)
                .setTitle(getString(R.string.notification_settings))
                .setEmptyMessage(getString(R.string.none))
                .setEmptySearchHint(R.string.search)
                .setShowSearch(false)
                .setCheckSelect(true)
                .setMode(BottomSheetItemRVAdapter.BottomSheetMode.SELECT_NOTIFICATION_SETTINGS)
                .setListener(selected -> {
                    if (selected == null) return;

                    switch (selected.getId()) {
                        case markAllAsRead:
                            stringIDNotification.clear();
                            for (NotificationResponse notification : allNotifications) {
                                if (!notification.isRead()) {
                                    stringIDNotification.add(notification.getId());
                                }
                            }
                            if (stringIDNotification.isEmpty()) {
                                isReadingAll = true;
                                return;
                            }
                            // Bulk read requests the detail of each unread ID in turn.
                            // observerDetail counts the responses and reloads page one once all
                            // have arrived.
                            isReadingAll = true;
                            completedCount = 0;

                            for (String id : stringIDNotification) {
                                // Each ID is marked read locally before its request, and the list
                                // is regrouped once after the loop.
                                for (NotificationResponse notification : allNotifications) {
                                    if (notification.getId().equals(id)) {
                                        notification.setRead(true);
                                        break;
                                    }
                                }
                                notificationViewModel.getNotificationDetail(this, id);
                            }
                            List<Object> items = groupNotificationsByDate(allNotifications);
                            adapter.updateData(items);
                            break;
                        case clearAll:
                            showAlertClearAll();
                            break;
                        default:
                            break;
                    }
                })
                .show();
    }

    /**
     * Returns true for an empty list, since no unread row is found.
     */
    private boolean allNotificationsAreRead(List<NotificationResponse> notifications) {
        for (NotificationResponse notification : notifications) {
            if (!notification.isRead()) {
                return false;
            }
        }
        return true;
    }

    private void showAlertClearAll() {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(this));
        DialogUtils.showCustomDialog(
                this,
                dialogBinding,
                getString(R.string.clear_all_notifications_confirm),
                getString(R.string.delete_notifications_warning),
                getString(R.string.no),
                getString(R.string.yes),
                new DialogUtils.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling returns the user to the settings sheet instead of closing
                        // everything.
                        showBottomSheetConfig(binding.customTopBar.rightButtonImage);
                    }

                    @Override
                    public void onFeature() {
                        progressOverlay.show();
                        // Clear-all passes null where the single delete passes a notification ID.
                        // observerDeleteAll hides the overlay and reloads.
                        notificationViewModel.deleteNotifications(NotificationActivity.this, null);
                    }
                });
    }

    private void handleBackAction() {
        // On a cold start, the home fragment is chosen from the stored role and saved as the
        // current fragment before MainActivity is opened. Otherwise the activity goes back with
        // the needCreate result.
        if (MyApp.isColdStart) {
            String role = Single.getFromSharedPreferences(this, "role");
            if ("SHOP".equals(role)) {
                Single.getInstance(NotificationActivity.this).setFragment("HomeShopFragment");
                Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeShopFragment");
            } else {
                Single.getInstance(NotificationActivity.this).setFragment("HomeFragment");
                Single.saveToSharedPreferences(this, "CURRENT_FRAGMENT", "HomeFragment");
            }
            navigationManager.navigateOpenFinish(MainActivity.class, null);
        } else {
            navigationManager.backActivityForResult(this, MapperUtil.needCreate());
        }
    }

    /**
     * Counts detail responses during a mark-all-read run. It is reset when a run starts and when
     * it completes.
     */
    int completedCount = 0;

    /**
     * A push broadcast cancels any mark-all-read counting and fetches page 1, in push mode once rows
     * are listed, so new items are merged rather than replacing the list.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FCM", "Refresh triggered by push");
            isReadingAll = false;
            // With no adapter there are no rows to merge into, so the response is handled as an
            // ordinary page one.
            isPushTriggered = adapter != null;
            notificationViewModel.getNotification(NotificationActivity.this, 1, PAGE_SIZE);
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registering here and unregistering in onPause means push refreshes arrive only while the
        // screen is in the foreground, with at most one registration at a time.
        LocalBroadcastManager.getInstance(this).registerReceiver((refreshReceiver),
                new IntentFilter("notification_refresh"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshReceiver);
    }
}
