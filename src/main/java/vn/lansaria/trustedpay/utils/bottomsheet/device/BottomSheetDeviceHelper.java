/*
 * Shows a Material bottom sheet that lists a shop's devices through paging, with a debounced
 * search box, a barcode scan hook and an optional multi-select mode that writes the chosen devices
 * back into an EditText. The public entry builds the dialog and adapter, runs an unfiltered first
 * fetch, then registers search, which refetches on each debounced query through the same paging
 * routine. Paging helper, search helper, the lifecycle it observes and the filtered device list
 * are static fields, so only one sheet's helpers live at a time. Opening a new sheet, dismissing,
 * cancelling or calling clear() tears them down before anything else is built.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.device;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.bottomsheet.decoration.LastItemDividerDecoration;
import vn.lansaria.trustedpay.adapter.bottomsheet.device.BottomSheetDeviceRVAdapter;
import vn.lansaria.trustedpay.databinding.BottomSheetListBinding;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;

// ====================== Helper class to encapsulate bottom sheet display logic ======================
public class BottomSheetDeviceHelper {
    
    /**
     * Replaced on every fetch, so at most one pager delivers into the adapter at any time; null
     * when no sheet is active.
     */
    private static PagingDataHelper currentPagingHelper;
    /**
     * The lifecycle is stored alongside the debounce helper because clearHelpers needs it to
     * unregister the observer added in initSearch.
     */
    private static SearchDebounceHelper currentSearchDebounceHelper;
    private static Lifecycle currentSearchLifecycle;
    /**
     * In SELECT_DEVICE_MULTIPLE mode holds only the devices from the latest page delivery whose
     * shop id is null; the UI listener reads it to decide the empty state. Static, so it is
     * emptied when each sheet opens.
     */
    private static List<Device> deviceList = new ArrayList<>();

    /**
     * Displays a bottom sheet with a list of items.
     * In SELECT_DEVICE_MULTIPLE mode, items are picked with the confirm button instead of closing on click.
     */
    public static void showBottomSheetDeviceRVItem(
            String shopId,
            Activity activity,
            @Nullable View targetView,
            ViewModelStoreOwner ownerViewModel,
            Lifecycle ownerLifecycle,
            String titleTopBarPopup,
            int hintSearch,
            boolean showSearchBar,
            boolean isCheckSelect,
            String idSelected,
            BottomSheetDeviceRVAdapter.BottomSheetMode mode,
            @Nullable BottomSheetDeviceRVAdapter.OnItemClickListener deviceRVItemClickListener,
            @Nullable Consumer<EditText> onScanBarCodeClicked,
            BottomSheetDialog bottomSheetParent,
            Runnable onDismissCallback,
            Runnable onCancelCallback,
            String currentShopId) {
        // The trigger view stays disabled while the sheet is open, which blocks a second sheet
        // from being opened; the dismiss listener re-enables it.
        if (targetView != null)
            targetView.setEnabled(false);

        // Clear previous resources
        clearHelpers();
        // Helpers and the filtered list left by an earlier sheet are dropped first, otherwise
        // their callbacks could still write into views of the dialog that has been closed.
        deviceList.clear();

        BottomSheetDialog bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(activity);
        BottomSheetListBinding bindingBottom = BottomSheetListBinding.inflate(activity.getLayoutInflater());
        bindingBottom.layoutSearch.editText.setHint(hintSearch);

        // Barcode
        BottomSheetUtil.setupSelectScanBarCODE(activity, bindingBottom.layoutSearch.editText, onScanBarCodeClicked);

        // Control layout parameters
        LinearLayout marginLinearLayoutListView = bindingBottom.linearLayoutListView;
        // The cast requires the list container's parent to supply margin-capable layout params.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) marginLinearLayoutListView.getLayoutParams();

        // With the search bar shown the list is pushed down by the _margin_12 dimension; when
        // hidden the gap is removed so the list sits right under the title bar.
        if (showSearchBar) {
            Log.i("layoutSearch", "OK!");
            layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen._margin_12);
        } else {
            layoutParams.topMargin = 0;
        }

        marginLinearLayoutListView.setLayoutParams(layoutParams);
        marginLinearLayoutListView.requestLayout();

        bindingBottom.topBarPopupLayout.titleTextView.setText(titleTopBarPopup);
        bindingBottom.layoutSearch.getRoot().setVisibility(showSearchBar ? View.VISIBLE : View.GONE);

        // Closing dismisses this sheet and reopens the parent sheet, if any, which lets a nested
        // picker return to the sheet it was opened from.
        bindingBottom.topBarPopupLayout.buttonClose.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (bottomSheetParent!=null)
                bottomSheetParent.show();
        });

        // Initialize Adapter
        BottomSheetDeviceRVAdapter adapter = new BottomSheetDeviceRVAdapter(
                activity, mode, isCheckSelect,
                item -> {
                    Log.d("Item: ", item.toString());
                    if (deviceRVItemClickListener != null)
                        deviceRVItemClickListener.onItemClick(item);

                    // Only close if not multi-select mode.
                    if (isCheckSelect && mode != BottomSheetDeviceRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                        // Only single-pick sheets with isCheckSelect set close on tap; with
                        // isCheckSelect false the sheet stays open in every mode, and multi-select
                        // closes only through the confirm button.
                        bottomSheetDialog.dismiss();
                    }
                },
                idSelected
        );

        Drawable divider = ContextCompat.getDrawable(bindingBottom.rvItem.getContext(), R.drawable.divider);
        // The decoration receives the divider drawable resolved against the list's own context so
        // theme attributes match the sheet.
        bindingBottom.rvItem.addItemDecoration(new LastItemDividerDecoration(bindingBottom.rvItem.getContext(), divider));
        bindingBottom.rvItem.setLayoutManager(new LinearLayoutManager(activity));
        bindingBottom.rvItem.setAdapter(adapter);

        // Setup based on mode
        if (mode == BottomSheetDeviceRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE) setupMultiSelect(activity, bindingBottom, adapter, bottomSheetDialog, targetView);

        // Set up ViewModel and fetch data
        DeviceViewModel deviceViewModel = new ViewModelProvider(ownerViewModel).get(DeviceViewModel.class);
        // First load passes a null search query, so the list opens unfiltered before the user
        // types anything.
        getDeviceShop(shopId , activity, null, deviceViewModel, ownerLifecycle, adapter, bindingBottom, mode, currentShopId);

        // Search setup
        initSearch(shopId, activity, bindingBottom.layoutSearch.editText, deviceViewModel, ownerLifecycle, adapter, bindingBottom, mode, currentShopId);

        // Setup dismiss listeners
        ValidationUtils.setupBottomSheetDialog(bottomSheetDialog, activity);
        // Runs for every dismissal path, close button, item tap or confirm, so helper cleanup,
        // re-enabling the trigger view and reopening the parent all happen in one place.
        bottomSheetDialog.setOnDismissListener(v -> {
            clearHelpers();
            if (targetView != null)
                targetView.setEnabled(true);
            if (bottomSheetParent!=null)
                bottomSheetParent.show();
            if (onDismissCallback != null)
                onDismissCallback.run();
        });

        // Cancel also clears helpers; because clearHelpers nulls each field after use, running it
        // again from the dismiss listener does nothing more.
        bottomSheetDialog.setOnCancelListener(v -> {
            clearHelpers();
            if (onCancelCallback != null)
                onCancelCallback.run();
        });

        // Content must be set before show() so the sheet measures the inflated layout.
        bottomSheetDialog.setContentView(bindingBottom.getRoot());
        bottomSheetDialog.show();
    }

    /**
     * Khởi tạo xử lý tìm kiếm cho bottom sheet.
     * Sử dụng SearchDebounceHelper để lấy dữ liệu tìm kiếm.
     */
    private static void initSearch(
            String shopId,
            Activity activity,
            EditText searchEditText,
            DeviceViewModel deviceViewModel,
            Lifecycle lifecycle,
            BottomSheetDeviceRVAdapter adapter,
            BottomSheetListBinding binding,
            BottomSheetDeviceRVAdapter.BottomSheetMode mode,
            String currentShopId) {

        // Khởi tạo SearchDebounceHelper mới.
        currentSearchDebounceHelper = new SearchDebounceHelper(
                searchEditText,
                query -> {
                    // The debounced query is expected to be non-null; an empty string counts as
                    // not searching but still triggers a refetch, which reloads the full list.
                    boolean isSearching = !query.isEmpty();
                    adapter.setLoading(true);
                    getDeviceShop(shopId, activity, query, deviceViewModel, lifecycle, adapter, binding, mode, currentShopId);
                    // When the query is cleared, the list view is made visible again in case an
                    // earlier search with no results had swapped in the empty-state view.
                    if (!isSearching) {
                        hideEmptyList(activity, binding);
                    }
                },
                Constants.DELAY_500
        );

        // Đăng ký lifecycle observer cho SearchDebounceHelper
        lifecycle.addObserver(currentSearchDebounceHelper);
        // Remembered so the observer can be removed from the same lifecycle later.
        currentSearchLifecycle = lifecycle;
    }

    /**
     * Starts a fresh paged load into the adapter; with no currentShopId it loads by shopId plus
     * the query, otherwise it loads devices filtered by currentShopId.
     */
    private static void getDeviceShop(String shopId, Activity activity, String searchQuery, DeviceViewModel deviceViewModel, Lifecycle lifecycle, BottomSheetDeviceRVAdapter adapter, BottomSheetListBinding binding, BottomSheetDeviceRVAdapter.BottomSheetMode mode, String currentShopId) {
        // Use PagingDataHelper to load paginated device list
        if (currentPagingHelper != null) {
            // The previous pager is cleared before a new one is created so results of an older
            // query cannot arrive after those of the newer one.
            currentPagingHelper.clear();
        }
        currentPagingHelper = new PagingDataHelper();
        if(currentShopId == null){
            Log.i("getDeviceShop", "Mode: No shop filter");
            // The per-delivery callback here is the only place deviceList is refilled.
            currentPagingHelper.fetchPagedData(
                    activity,
                    lifecycle,
                    (android.content.Context context) -> deviceViewModel.getDevicePagingData(
                            context,
                            shopId,
                            searchQuery,
                            null,
                            null,
                            null,
                            null
                    ),
                    adapter,
                    createPagingUIListener(activity, adapter, binding, mode),
                    (List<Device> devices) -> {
                        Log.d("Devices", "Received " + devices.size() + " devices");
                        if (mode == BottomSheetDeviceRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                            // Each delivery rebuilds the list from scratch; e.g. devices A (shop
                            // null) and B (shop "s1") leave deviceList holding only A, so the
                            // confirm button is shown and the list stays visible.
                            deviceList.clear();

                            // Keep only devices not yet assigned to a shop
                            for (Device device : devices) {
                                if(device.getShopId() == null){
                                    deviceList.add(device);
                                }
                            }

                            boolean hasDevices = !deviceList.isEmpty();
                            Log.d("Devices", "Filtered to " + deviceList.size() + " eligible devices");

                            // The confirm button is hidden whenever no unassigned device remains,
                            // so an empty selection cannot be confirmed from an empty list.
                            binding.confirmButton.setVisibility(hasDevices ? View.VISIBLE : View.GONE);

                            if(deviceList.isEmpty()){
                                showEmptyList(activity, binding);
                            }else{
                                hideEmptyList(activity, binding);
                            }
                        }
                    }
            );
        }else{
            // This path passes no delivery callback, so deviceList keeps whatever it held before
            // and the confirm button's visibility is not changed here.
            currentPagingHelper.fetchPagedData(
                    activity,
                    lifecycle,
                    (android.content.Context context) -> deviceViewModel.getDevicePagingDataFilterShop(context, currentShopId, searchQuery),
                    adapter,
                    createPagingUIListener(activity, adapter, binding, mode),
                    null
            );
        }
    }

    /**
     * Maps paging events onto the sheet: empty-state swapping, the adapter's loading flag and
     * error toasts.
     */
    private static PagingDataHelper.PagingUIListener createPagingUIListener(Activity activity, BottomSheetDeviceRVAdapter bottomSheetShopRVAdapter, BottomSheetListBinding binding, BottomSheetDeviceRVAdapter.BottomSheetMode mode) {
        return new PagingDataHelper.PagingUIListener() {
            @Override
            public void showEmpty() {
                showEmptyList(activity, binding);
            }

            @Override
            public void hideEmpty() {
                // In multi-select the pager may report data while every device was filtered out
                // for having a shop, so the decision uses deviceList instead of the pager's own
                // result.
                if(mode == BottomSheetDeviceRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE){
                    if(deviceList.isEmpty()){
                        showEmptyList(activity, binding);
                    }else{
                        hideEmptyList(activity, binding);
                    }
                }else{
                    hideEmptyList(activity, binding);
                }

            }

            @Override
            public void showLoading() {
                setAdapterLoading(true, bottomSheetShopRVAdapter);
            }

            @Override
            public void hideLoading() {
                setAdapterLoading(false, bottomSheetShopRVAdapter);
            }

            @Override
            public void onLoadComplete() {
                // If the filtered list is empty, make sure the empty state is shown
                if(mode == BottomSheetDeviceRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE && deviceList.isEmpty()){
                    showEmptyList(activity, binding);
                }
                // Completion repeats the multi-select empty check because deviceList may have been
                // emptied by the last delivery after hideEmpty already ran; loading is then
                // switched off in both modes.
                setAdapterLoading(false, bottomSheetShopRVAdapter);
            }

            @Override
            public void onError(Throwable error) {
                // Load failures go to the shared toast helper with the throwable; the list and
                // empty-state views are left as they were.
                Single.showToastNoInternet(activity, error);
            }
        };
    }

    /**
     * Swaps the list for the empty-state view and sets its message from the no_devices string
     * resource.
     */
    private static void showEmptyList(Activity activity, BottomSheetListBinding binding){
        binding.rvItem.setVisibility(View.GONE);
        binding.emptyDevice.setVisibility(View.VISIBLE);
        String message = activity.getString(R.string.no_devices);
        binding.messageEmpty.setText(message);
    }

    /**
     * Reverses showEmptyList by showing the list and hiding the empty-state view.
     */
    private static void hideEmptyList(Activity activity, BottomSheetListBinding binding){
        binding.rvItem.setVisibility(View.VISIBLE);
        binding.emptyDevice.setVisibility(View.GONE);
    }

    /**
     * Sets the loading state on the adapter.
     * This method calls the setLoading(boolean) method of your BottomSheetDeviceRVAdapter.
     *
     * @param isLoading True to set the loading state; false to clear it.
     */
    private static void setAdapterLoading(boolean isLoading, BottomSheetDeviceRVAdapter bottomSheetDeviceRVAdapter) {
        // A null adapter is tolerated so listener callbacks never throw on it.
        if (bottomSheetDeviceRVAdapter != null) {
            bottomSheetDeviceRVAdapter.setLoading(isLoading);
        }
    }

     /**
      * The observer is removed from the lifecycle before dispose() so the lifecycle stops calling
      * into a helper being torn down; each field is nulled, making repeated calls no-ops.
      */
     private static void clearHelpers() {
        // Dọn dẹp PagingDataHelper
        if (currentPagingHelper != null) {
            currentPagingHelper.clear();
            currentPagingHelper = null;
        }

        // Clean up SearchDebounceHelper
        if (currentSearchDebounceHelper != null) {
            if (currentSearchLifecycle != null) {
                currentSearchLifecycle.removeObserver(currentSearchDebounceHelper);
                currentSearchLifecycle = null;
            }
            currentSearchDebounceHelper.dispose();
            currentSearchDebounceHelper = null;
        }
    }

    /**
     * Cleans up the current paging and search helpers.
     */
    public static void clear() {
        // Public entry so callers can release the static helpers, for example when their own
        // screen goes away while a sheet is open.
        clearHelpers();
    }

    private static void setupMultiSelect(Activity activity, BottomSheetListBinding bindingBottom,
                                         BottomSheetDeviceRVAdapter adapter, BottomSheetDialog bottomSheetDialog,
                                         View targetView) {
        // Earlier picks are read from the target EditText's tag as comma-separated ids; e.g. a tag
        // "d1,,d2" yields {d1, d2}, as empty pieces are skipped. Any other view type starts with
        // nothing selected.
        Set<String> initialIds = new HashSet<>();
        if (targetView instanceof EditText) {
            Object tag = targetView.getTag();
            if (tag != null) {
                String[] ids = tag.toString().split(",");
                for (String id : ids) {
                    if (!id.isEmpty()) {
                        initialIds.add(id);
                    }
                }
            }
        }
        adapter.setSelectedIds(initialIds);
        // Confirm starts disabled when nothing is preselected.
        bindingBottom.confirmButton.setEnabled(!adapter.getSelectedIds().isEmpty());

        // After each tap the adapter's selection set is re-read, keeping the confirm button
        // enabled exactly when at least one id is selected.
        adapter.setOnItemClickListener(item -> {
            bindingBottom.confirmButton.setEnabled(!adapter.getSelectedIds().isEmpty());
        });

        bindingBottom.confirmButton.setOnClickListener(v -> {
            Set<String> selectedIds = adapter.getSelectedIds();
            Log.i("BottomSheetUtil", "Selected IDs: " + selectedIds);
            // Ids are joined in the selection set's iteration order, so the stored tag is in the
            // format parsed above when the sheet is opened again.
            String shopIdsString = String.join(",", selectedIds);

            StringBuilder shopNames = new StringBuilder();
            List<Device> currentList = adapter.getCurrentList();

            // Names are collected only from devices in the adapter's current list, so a selected
            // id whose device is not loaded adds nothing to the text, though it is still kept in
            // the tag.
            for (Device device : currentList) {
                if (selectedIds.contains(device.getDeviceId())) {
                    if (shopNames.length() > 0) shopNames.append(", ");
                    shopNames.append(device.getDeviceName());
                }
            }

            // Only an EditText target receives the names as text, the ids as tag and a down-arrow
            // end drawable.
            if (targetView instanceof EditText) {
                ((EditText) targetView).setText(shopNames.toString());
                ((EditText) targetView).setTag(shopIdsString);
                ((EditText) targetView).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.down), null);
            }
            // Dismissing runs the dismiss listener, which clears helpers and re-enables the target
            // view.
            bottomSheetDialog.dismiss();
        });
    }
}
