/*
 * Shows a bottom sheet listing shops with paged loading and an optional debounced search, and
 * reports the tapped shop through an OnItemClickListener. showBottomSheetShopRVItem builds the
 * dialog and fetches the unfiltered list via getListShop. initSearch then restarts paging with a
 * new PagingDataHelper for each debounced keyword. Helpers live in static fields shared by all
 * calls. clearHelpers releases them at the start of each show, on dismiss, on cancel and through
 * clear(). The sheet can sit on top of a parent sheet, which is shown again whenever this one is
 * dismissed.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.shop;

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
import vn.lansaria.trustedpay.adapter.bottomsheet.shop.BottomSheetShopRVAdapter;
import vn.lansaria.trustedpay.databinding.BottomSheetListBinding;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.viewmodel.ShopViewModel;

public class BottomSheetShopHelper {
    /**
     * Paging run for the latest query; replaced, after clear(), on every getListShop call.
     */
    private static PagingDataHelper currentPagingHelper;
    /**
     * Debounce helper observing currentSearchLifecycle; stored together so clearHelpers can
     * dispose it and unregister it.
     */
    private static SearchDebounceHelper currentSearchDebounceHelper;
    private static Lifecycle currentSearchLifecycle;

    /**
     * Opens the shop picker. strQueryHint is the search hint's string resource; isReset and
     * defaultShopId go to the adapter unchanged. inputView, parentBottomSheetDialog,
     * itemClickListener, callback and onCancel may each be null. callback runs after every
     * dismissal; onCancel runs only when the dialog is cancelled.
     */
    public static void showBottomSheetShopRVItem(
            Activity activity,
            View inputView,
            ViewModelStoreOwner viewModelStoreOwner,
            Lifecycle lifecycle,
            String strTitle,
            int strQueryHint,
            boolean isSearch,
            boolean isReset,
            String defaultShopId,
            final BottomSheetShopRVAdapter.OnItemClickListener itemClickListener,
            BottomSheetDialog parentBottomSheetDialog,
            Runnable callback,
            Runnable onCancel
    ) {

        // Disabled so the same input cannot open a second sheet; the dismiss listener re-enables
        // it.
        if (inputView != null)
            inputView.setEnabled(false);

        // Stops the previous sheet's paging and search before the static fields are reused.
        clearHelpers();

        // Initialize the bottom sheet dialog
        BottomSheetDialog bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(activity);
        BottomSheetListBinding bindingBottom = BottomSheetListBinding.inflate(activity.getLayoutInflater());
        // The hint is applied even when the search layout is hidden by isSearch.
        CustomUIHelper.initEditTextSearch(bindingBottom.layoutSearch,
                strQueryHint, R.string.search, activity, false);

        // Obtain a reference to the linear layout in your view hierarchy
        LinearLayout linearLayout = bindingBottom.linearLayoutListView;

        // Get the layout params of the linear layout as a ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();

        // Set the pixel value as the new top margin
        if (isSearch) {
            Log.i("layoutSearch", "OK!");
            layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen._margin_12);
        } else
            layoutParams.topMargin = 0;

        // Apply the updated layout params to the linear layout
        linearLayout.setLayoutParams(layoutParams);

        // Request a layout pass to reflect the changes
        linearLayout.requestLayout();

        bindingBottom.topBarPopupLayout.titleTextView.setText(strTitle);
        bindingBottom.layoutSearch.getRoot().setVisibility(isSearch ? View.VISIBLE : View.GONE);
        // Set up the close button
        bindingBottom.topBarPopupLayout.buttonClose.setOnClickListener(view -> {
            // dismiss() also runs the dismiss listener below, which shows the parent too.
            bottomSheetDialog.dismiss();
            if (parentBottomSheetDialog != null) {
                parentBottomSheetDialog.show();
            }
        });
        // Initialize the adapter with a lambda for item clicks
        BottomSheetShopRVAdapter adapter = new BottomSheetShopRVAdapter(activity, isReset, item -> {
            // Listener first, then dismiss. The dismiss then re-enables inputView, shows the
            // parent and runs callback.
            Log.d("Item: ", item.toString());
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
            bottomSheetDialog.dismiss();
        }, defaultShopId);
        // Divider drawable for the list items
        Drawable lastItemDivider = ContextCompat.getDrawable(bindingBottom.rvItem.getContext(), R.drawable.divider);
        // Add the custom item decoration to the RecyclerView
        bindingBottom.rvItem.addItemDecoration(
                new LastItemDividerDecoration(bindingBottom.rvItem.getContext(), lastItemDivider)
        );

        bindingBottom.rvItem.setLayoutManager(new LinearLayoutManager(activity));
        bindingBottom.rvItem.setAdapter(adapter);
        // Scoped to viewModelStoreOwner, so sheets opened from the same owner share one
        // ShopViewModel.
        ShopViewModel shopViewModel = new ViewModelProvider(viewModelStoreOwner).get(ShopViewModel.class);

        // A null query fetches the full shop list before any search text exists.
        getListShop(activity, null, shopViewModel, lifecycle, adapter, bindingBottom);

        // when search
        initSearch(activity, bindingBottom.layoutSearch.editText, shopViewModel, lifecycle, adapter, bindingBottom);


        // Runs before the listeners below are attached.
        ValidationUtils.setupBottomSheetDialog(bottomSheetDialog, activity);
        bottomSheetDialog.setOnDismissListener(dialog -> {
            // Releasing here keeps the search observer and paging from outliving the sheet.
            clearHelpers();
            if (inputView != null)
                inputView.setEnabled(true);
            if (parentBottomSheetDialog != null) {
                parentBottomSheetDialog.show();
            }
            // Gọi callback nếu cần
            if (callback != null) {
                callback.run();
            }
        });

        // Dialog.cancel() fires this listener and then dismisses. A back press or outside tap
        // therefore runs onCancel first, then the dismiss listener with its callback. clearHelpers
        // runs twice, and the second call does nothing.
        bottomSheetDialog.setOnCancelListener(v -> {
            clearHelpers();
            if (onCancel != null)
                onCancel.run();
        });

        // Set the content view of the bottom sheet dialog
        bottomSheetDialog.setContentView(bindingBottom.getRoot());
        bottomSheetDialog.show();

    }

    /**
     * After Constants.DELAY_500 without typing, refetches shops for the keyword. An empty keyword
     * still fetches, with query set to the empty string, and forces the list visible.
     */
    private static void initSearch(Activity activity, EditText searchEditText, ShopViewModel viewModel, Lifecycle lifecycle, BottomSheetShopRVAdapter adapter, BottomSheetListBinding binding) {
        currentSearchDebounceHelper = new SearchDebounceHelper(
                searchEditText,
                keyword -> {
                    boolean isQuery = !keyword.isEmpty();

                    // Shows loading at once, ahead of the paging listener's showLoading.
                    adapter.setLoading(true);
                    getListShop(activity, keyword, viewModel, lifecycle, adapter, binding);

                    // hide the empty view when the search is cleared
                    if (!isQuery) {
                        // Stops a previous "no shop" view from lingering after the search is
                        // cleared.
                        hideEmptyList(activity, binding);
                    }
                },
                Constants.DELAY_500
        );
        lifecycle.addObserver(currentSearchDebounceHelper);
        // Kept so clearHelpers removes the observer from the same lifecycle it was added to.
        currentSearchLifecycle = lifecycle;
    }


    /**
     * Restarts paging for one query. The supplier asks the ViewModel for shop pages filtered by
     * query, mapping each shop to a one-element list of its name. Results fill the adapter, and
     * the listener updates the empty and loading views.
     */
    private static void getListShop(
            Activity activity,
            String query,
            ShopViewModel shopViewModel,
            Lifecycle lifecycle,
            BottomSheetShopRVAdapter adapter,
            BottomSheetListBinding binding
    ) {

        // Stop paging and cancel previous query
        if (currentPagingHelper != null) {
            currentPagingHelper.clear();
        }
        // A new helper per query; null is passed for the loaded-items callback, so nothing extra
        // runs per batch.
        currentPagingHelper = new PagingDataHelper();
        currentPagingHelper.fetchPagedData(
                activity,
                lifecycle,
                context -> shopViewModel.getShopPagingData(context, query, shop -> List.of(shop.getName())),
                adapter,
                createPagingUIListener(activity, adapter, binding),
                null
        );
    }

    /**
     * showEmpty and hideEmpty swap the list with the empty view. showLoading sets the adapter's
     * loading flag; hideLoading and onLoadComplete both clear it. onError shows the no-internet
     * toast.
     */
    private static PagingDataHelper.PagingUIListener createPagingUIListener(
            Activity activity,
            BottomSheetShopRVAdapter adapter,
            BottomSheetListBinding binding
    ) {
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
                setAdapterLoading(true, adapter);
            }

            @Override
            public void hideLoading() {
                setAdapterLoading(false, adapter);
            }

            @Override
            public void onLoadComplete() {
                setAdapterLoading(false, adapter);
            }

            @Override
            public void onError(Throwable throwable) {
                Single.showToastNoInternet(activity, throwable);
            }
        };
    }


    /**
     * Hides the list and shows the empty container with the no_shop_available text.
     */
    private static void showEmptyList(Activity activity, BottomSheetListBinding binding) {
        binding.rvItem.setVisibility(View.GONE);
        binding.emptyDevice.setVisibility(View.VISIBLE);
        binding.messageEmpty.setText(activity.getString(R.string.no_shop_available));
    }

    /**
     * Restores the list; the empty message text is left in place.
     */
    private static void hideEmptyList(Activity activity, BottomSheetListBinding binding) {
        binding.rvItem.setVisibility(View.VISIBLE);
        binding.emptyDevice.setVisibility(View.GONE);
    }


    private static void setAdapterLoading(boolean isLoading, BottomSheetShopRVAdapter adapter) {
        // Skips a null adapter.
        if (adapter != null) adapter.setLoading(isLoading);
    }

    /**
     * Clears paging, then disposes the debounce helper and unregisters it. Nulling the fields
     * makes repeat calls, such as cancel followed by dismiss, no-ops.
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
     * Lets callers release the shared helpers when no sheet is being shown or dismissed.
     */
    public static void clear() {
        clearHelpers();
    }
}
