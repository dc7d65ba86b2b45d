/*
 * Builds and shows a bottom sheet that lists virtual accounts, with optional search. The entry
 * method inflates the sheet and wires a RecyclerView adapter. It then loads the first page with no
 * filter through getListVa and attaches a debounced search that reloads pages for each query. The
 * paging and search helpers live in static fields, so only the most recent sheet's helpers are
 * tracked. clearHelpers releases them at the start of each call and again on dismiss or cancel.
 * The paging listener toggles the adapter's loading state and swaps between the list and an
 * empty-state message.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.va;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.bottomsheet.decoration.LastItemDividerDecoration;
import vn.lansaria.trustedpay.adapter.bottomsheet.va.BottomSheetVirtualAccountRVAdapter;
import vn.lansaria.trustedpay.databinding.BottomSheetListBinding;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.viewmodel.VirtualAccountViewModel;

/**
 * BottomSheetVaHelper - clean implementation using PagingDataHelper + SearchDebounceHelper
 */
public class BottomSheetVaHelper {
    /**
     * Paging helper of the open sheet; it is replaced on every load and query and nulled by
     * clearHelpers.
     */
    private static PagingDataHelper currentPagingHelper;
    /**
     * Debounced search watcher of the open sheet; it is also a lifecycle observer, so it is kept
     * together with the lifecycle it was added to.
     */
    private static SearchDebounceHelper currentSearchDebounceHelper;
    /**
     * Lifecycle that currentSearchDebounceHelper was registered on, kept so clearHelpers can
     * remove the observer from that same lifecycle.
     */
    private static Lifecycle currentSearchLifecycle;

    /**
     * Opens the sheet. view is the optional trigger, and bottomSheetShopGroup, if given, is shown
     * again when this sheet closes. onDismiss and onCancel are optional hooks, and
     * isCheckSelectedItem and valueBranchId go straight to the adapter.
     */
    public static void showBottomSheetShopRVItem(Activity activity, View view, ViewModelStoreOwner viewModelStoreOwner, Lifecycle lifecycle, String titleTop, int searchHint,
                                                 boolean isHasSearch,
                                                 boolean isCheckSelectedItem,
                                                 String valueBranchId,
                                                 BottomSheetVirtualAccountRVAdapter.OnItemClickListener onItemClickListener,
                                                 BottomSheetDialog bottomSheetShopGroup,
                                                 Runnable onDismiss, Runnable onCancel) {
        if (view != null) {
            // The trigger stays disabled while the sheet is open and is re-enabled only by the
            // dismiss listener.
            view.setEnabled(false);
        }

        // Clear per-call helpers (fresh safety)
        clearHelpers();

        final BottomSheetDialog bottomSheetDialogShop = BottomSheetHelper.createBottomSheetDialog(activity);
        BottomSheetListBinding binding = BottomSheetListBinding.inflate(activity.getLayoutInflater());

        CustomUIHelper.initEditTextSearch(binding.layoutSearch, searchHint, R.string.search, activity, false);

        LinearLayout targetLayout = binding.linearLayoutListView;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) targetLayout.getLayoutParams();
        // With search shown, the list gets a top margin of the _margin_12 dimension so it sits
        // below the search field; without search the margin is 0 and the list starts right under
        // the top bar.
        if (isHasSearch) {
            Log.i("layoutSearch", "OK!");
            int marginTopSearch = activity.getResources().getDimensionPixelSize(R.dimen._margin_12);
            layoutParams.topMargin = marginTopSearch;
        } else {
            layoutParams.topMargin = 0;
        }
        // The params are set back and a layout is requested so the changed margin takes effect.
        targetLayout.setLayoutParams(layoutParams);
        targetLayout.requestLayout();

        binding.topBarPopupLayout.titleTextView.setText(titleTop);
        binding.layoutSearch.getRoot().setVisibility(!isHasSearch ? View.GONE : View.VISIBLE);

        // Close dismisses this sheet and brings back the parent sheet if there is one.
        binding.topBarPopupLayout.buttonClose.setOnClickListener(v -> {
            bottomSheetDialogShop.dismiss();
            if (bottomSheetShopGroup != null) {
                bottomSheetShopGroup.show();
            }
        });

        // Picking an item forwards it to the caller's listener, then dismisses, which runs the
        // dismiss listener and its cleanup.
        BottomSheetVirtualAccountRVAdapter shopRVAdapter = new BottomSheetVirtualAccountRVAdapter(activity, isCheckSelectedItem, item -> {
            Log.d("Item: ", item.toString());
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
            bottomSheetDialogShop.dismiss();
        }, valueBranchId);

        Drawable dividerDrawable = ContextCompat.getDrawable(binding.rvItem.getContext(), R.drawable.divider);
        binding.rvItem.addItemDecoration(new LastItemDividerDecoration(binding.rvItem.getContext(), dividerDrawable));
        binding.rvItem.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvItem.setAdapter(shopRVAdapter);

        // ✅ Use ViewModelProvider
        VirtualAccountViewModel viewModel = new ViewModelProvider(viewModelStoreOwner).get(VirtualAccountViewModel.class);
        // The first load passes a null VA number, so the list starts unfiltered; the search set up
        // next reloads with whatever text is typed.
        getListVa(activity, null, viewModel, lifecycle, shopRVAdapter, binding);
        initSearch(activity, binding.layoutSearch.editText, viewModel, lifecycle, shopRVAdapter, binding);

        ValidationUtils.setupBottomSheetDialog(bottomSheetDialogShop, activity);

        // Dismiss releases the helpers, re-enables the trigger, reshows the parent sheet and runs
        // onDismiss.
        bottomSheetDialogShop.setOnDismissListener(dialog -> {
            clearHelpers();
            if (view != null) view.setEnabled(true);
            if (bottomSheetShopGroup != null) bottomSheetShopGroup.show();
            if (onDismiss != null) onDismiss.run();
        });

        // A cancel from back press or an outside touch also ends in a dismiss, so clearHelpers
        // runs twice; the second run finds the fields null and does nothing.
        bottomSheetDialogShop.setOnCancelListener(dialog -> {
            clearHelpers();
            if (onCancel != null) onCancel.run();
        });

        bottomSheetDialogShop.setContentView(binding.getRoot());
        bottomSheetDialogShop.show();
    }

    /**
     * Registers a debounced watcher on the search field. After the Constants.DELAY_500 pause, each
     * query restarts paging with the typed text as the VA number filter.
     */
    private static void initSearch(Activity activity, EditText editText, VirtualAccountViewModel viewModel, Lifecycle lifecycle, BottomSheetVirtualAccountRVAdapter shopRVAdapter, BottomSheetListBinding binding) {
        currentSearchDebounceHelper = new SearchDebounceHelper(editText, query -> {
            boolean isSearching = !query.isEmpty();
            // Loading is shown on the adapter at once, before the new paging helper reports its
            // own state.
            shopRVAdapter.setLoading(true);
            getListVa(activity, query, viewModel, lifecycle, shopRVAdapter, binding);
            // An empty query means search was cleared, so the list is made visible again in case
            // an earlier search had shown the empty message.
            if (!isSearching) hideEmptyList(activity, binding);
        }, Constants.DELAY_500);
        // The helper is added as an observer so it follows the host's lifecycle, and that
        // lifecycle is recorded for removal later.
        lifecycle.addObserver(currentSearchDebounceHelper);
        currentSearchLifecycle = lifecycle;
    }

    /**
     * Starts a fresh paged load of virtual accounts, filtered by vaNumber when it is not null.
     * Each call replaces the static paging helper, so a later query supersedes the earlier load.
     */
    private static void getListVa(Activity activity,
                                  String vaNumber,
                                  VirtualAccountViewModel viewModel,
                                  Lifecycle lifecycle,
                                  BottomSheetVirtualAccountRVAdapter shopRVAdapter,
                                  BottomSheetListBinding binding) {

        // clear any previous paging helper before reset if needed
        if (currentPagingHelper != null) {
            currentPagingHelper.clear();
        }

        currentPagingHelper = new PagingDataHelper();

        // fetchPagedData gets a function that asks the view model for a page through the given
        // apiCaller, plus a mapper that exposes each account's VA number and bank account name.
        // Results go to the adapter and UI events go to the listener built below.
        currentPagingHelper.fetchPagedData(
                activity,
                lifecycle,
                apiCaller -> viewModel.getVirtualAccountsPaged(
                        apiCaller,
                        vaNumber,
                        null,
                        null,
                        false,
                        va -> List.of(
                                va.getVaNumber(),
                                va.getBankAccountName()
                        )
                ),
                shopRVAdapter,
                createPagingUIListener(activity, shopRVAdapter, binding),
                null
        );
    }

    private static PagingDataHelper.PagingUIListener createPagingUIListener(
            Activity activity,
            BottomSheetVirtualAccountRVAdapter bottomSheetVirtualAccountRVAdapter,
            BottomSheetListBinding binding
    ) {
        // Maps paging events to the UI: showEmpty and hideEmpty swap the list for the
        // no_virtual_account message and back, the loading events toggle the adapter, and
        // hideLoading and onLoadComplete both clear loading.
        return new PagingDataHelper.PagingUIListener() {
            @Override
            public void showEmpty() {
                showEmptyList(activity, binding);
            }

            @Override
            public void hideEmpty() {
                hideEmptyList(activity, binding);
            }

            @Override
            public void showLoading() {
                setAdapterLoading(true, bottomSheetVirtualAccountRVAdapter);
            }

            @Override
            public void hideLoading() {
                setAdapterLoading(false, bottomSheetVirtualAccountRVAdapter);
            }

            @Override
            public void onLoadComplete() {
                setAdapterLoading(false, bottomSheetVirtualAccountRVAdapter);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors only raise a toast through Single.showToastNoInternet; the list is left
                // as it is.
                Single.showToastNoInternet(activity, throwable);
            }
        };
    }

    /**
     * Hides the list and shows the empty view with the no_virtual_account text.
     */
    private static void showEmptyList(Activity activity, BottomSheetListBinding binding) {
        binding.rvItem.setVisibility(View.GONE);
        binding.emptyDevice.setVisibility(View.VISIBLE);
        binding.messageEmpty.setText(activity.getString(R.string.no_virtual_account));
    }

    /**
     * Shows the list again and hides the empty view; the message text is left unchanged.
     */
    private static void hideEmptyList(Activity activity, BottomSheetListBinding binding) {
        binding.rvItem.setVisibility(View.VISIBLE);
        binding.emptyDevice.setVisibility(View.GONE);
    }

    private static void setAdapterLoading(boolean isLoading, BottomSheetVirtualAccountRVAdapter bottomSheetVirtualAccountRVAdapter) {
        if (bottomSheetVirtualAccountRVAdapter != null) {
            bottomSheetVirtualAccountRVAdapter.setLoading(isLoading);
        }
    }

    /**
     * Releases the paging helper and the search watcher, removes the watcher from the lifecycle it
     * was added to, then nulls all three fields. A second call right after finds nothing to do.
     */
    private static void clearHelpers() {
        if (currentPagingHelper != null) {
            currentPagingHelper.clear();
            currentPagingHelper = null;
        }
        if (currentSearchDebounceHelper != null) {
            currentSearchDebounceHelper.dispose();
            if (currentSearchLifecycle != null) {
                currentSearchLifecycle.removeObserver(currentSearchDebounceHelper);
                currentSearchLifecycle = null;
            }
            currentSearchDebounceHelper = null;
        }
    }

    /**
     * Public way to release the open sheet's helpers from outside; it does the same cleanup as
     * dismiss.
     */
    public static void clear() {
        clearHelpers();
    }
}
