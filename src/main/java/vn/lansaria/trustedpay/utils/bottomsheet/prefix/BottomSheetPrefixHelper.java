/*
 * Shows a bottom sheet that lists linked-bank virtual-account prefixes for a shop and bank, and
 * writes the picked prefix into the caller's EditText. showBottomSheetDialogThreeItem builds the
 * dialog and adapter. It starts an unfiltered paged fetch through getListLinkedBank, then wires a
 * debounced search through initSearch, which fetches again with each typed keyword. The paging
 * helper, the search debounce helper and the lifecycle it observes live in static fields shared by
 * every call, so only the latest sheet's helpers are tracked. clearHelpers releases them at the
 * start of each show and through clear(); dismissing the sheet does not.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.prefix;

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
import vn.lansaria.trustedpay.adapter.bottomsheet.prefix.VirtualAccountPrefixAdapter;
import vn.lansaria.trustedpay.databinding.BottomSheetListBinding;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetHelper;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.page.PagingDataHelper;
import vn.lansaria.trustedpay.utils.page.SearchDebounceHelper;
import vn.lansaria.trustedpay.viewmodel.LinkBankedViewModel;

public class BottomSheetPrefixHelper {

    /**
     * Paging run for the most recent query; getListLinkedBank replaces it on every fetch, clearing
     * the old one first.
     */
    private static PagingDataHelper currentPagingHelper;
    /**
     * Debounce helper registered as an observer on currentSearchLifecycle; both are stored so
     * clearHelpers can dispose it and remove it from the same lifecycle.
     */
    private static SearchDebounceHelper currentSearchDebounceHelper;
    private static Lifecycle currentSearchLifecycle;

    /**
     * Opens the prefix picker; strTitle is a string resource id, and isSearch shows or hides the
     * search box and sets the list's top margin. selectedItem may be null. When it is not null,
     * tapping the item with the same id only closes the sheet and leaves the field and callback
     * untouched. The field stays disabled until the dialog is dismissed.
     */
    public static void showBottomSheetDialogThreeItem(
            Activity activity,
            ViewModelStoreOwner viewModelStoreOwner,
            Lifecycle lifecycle,
            String shopId,
            String bankName,
            EditText vaPrefixEditText,
            final LinkedBankResponse selectedItem,
            final int strTitle,
            boolean isSearch,
            final BottomSheetUtil.OnItemSelectedVaPrefixCallback callback
    ) {
        // Releases helpers left by an earlier sheet before the static fields are overwritten, so
        // its paging and observer are not left running unreferenced.
        clearHelpers();
        // Blocks taps on the prefix field while the sheet is open; the dismiss listener turns it
        // back on.
        vaPrefixEditText.setEnabled(false);
        // Initialize the bottom sheet dialog
        final BottomSheetDialog bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog( activity);
        BottomSheetListBinding bindingBottom = BottomSheetListBinding.inflate(activity.getLayoutInflater());
        ValidationUtils.setupBottomSheetDialog(bottomSheetDialog, activity);
        // Set up the close button
        BottomSheetUtil.setupCloseButton(bindingBottom.topBarPopupLayout.buttonClose, bottomSheetDialog);

        // Set the title based on the provided value
        bindingBottom.topBarPopupLayout.titleTextView.setText(strTitle);

        // hide or show layoutSearch
        bindingBottom.layoutSearch.getRoot().setVisibility(isSearch ? View.VISIBLE : View.GONE);
        // The search field is initialised even when isSearch is false and its layout is hidden.
        CustomUIHelper.initEditTextSearch(
                bindingBottom.layoutSearch,
                R.string.search, R.string.search,
                activity,
                false
        );

        // Obtain a reference to the linear layout in your view hierarchy
        LinearLayout linearLayout = bindingBottom.linearLayoutListView;

        // Get the layout params of the linear layout as a ViewGroup.MarginLayoutParams
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();

        // Set the pixel value as the new top margin
        if (isSearch)
            layoutParams.topMargin = activity.getResources().getDimensionPixelSize(R.dimen._margin_12);
        else
            layoutParams.topMargin = 0;

        // Apply the updated layout params to the linear layout
        linearLayout.setLayoutParams(layoutParams);

        // Request a layout pass to reflect the changes
        linearLayout.requestLayout();

        // Set up the item click listener for the full-screen items
        VirtualAccountPrefixAdapter adapter = new VirtualAccountPrefixAdapter(activity, 3, new VirtualAccountPrefixAdapter.OnPrefixClickListener() {
            @Override
            public void onPrefixClick(LinkedBankResponse prefix) {
                // the already selected item was picked again: just close
                if (selectedItem != null && selectedItem.getId().equals(prefix.getId())) {
                    // Closing here still runs the dismiss listener, so the prefix field is
                    // re-enabled.
                    bottomSheetDialog.dismiss();
                    return;
                }


                // about set right icon
                vaPrefixEditText.setText(prefix.getPrefixVa());
                // The relative variant places the arrow at the end side, so it follows
                // right-to-left layouts.
                Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.down);
                vaPrefixEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);


                // call the callback
                if (callback != null) {
                    // The callback runs before the dismiss, while the sheet is still showing.
                    callback.onItemSelected(prefix);
                }

                // dismiss the bottom sheet dialog
                if (bottomSheetDialog.isShowing()) {
                    // The isShowing guard avoids dismissing a dialog that has already closed.
                    bottomSheetDialog.dismiss();
                }
            }
        });
        // Hands the current selection to the adapter; null is passed through when nothing is
        // selected yet.
        adapter.setSelectedItem(selectedItem);
        // Divider drawable for the list items
        Drawable lastItemDivider = ContextCompat.getDrawable(bindingBottom.rvItem.getContext(), R.drawable.divider);
        // Add the custom item decoration to the RecyclerView
        bindingBottom.rvItem.addItemDecoration(
                new LastItemDividerDecoration(bindingBottom.rvItem.getContext(), lastItemDivider)
        );

        bindingBottom.rvItem.setLayoutManager(new LinearLayoutManager(activity));
        bindingBottom.rvItem.setAdapter(adapter);
        // The ViewModel is scoped to viewModelStoreOwner, so repeated sheets opened from the same
        // owner share one instance.
        LinkBankedViewModel linkBankedViewModel = new ViewModelProvider(viewModelStoreOwner).get(LinkBankedViewModel.class);
        // A null query loads the unfiltered list; the search box then drives later fetches.
        getListLinkedBank(activity, null, shopId, bankName, linkBankedViewModel, lifecycle, adapter, bindingBottom);
        initSearch(activity, shopId, bankName, bindingBottom.layoutSearch.editText, linkBankedViewModel, lifecycle, adapter, bindingBottom);

        bottomSheetDialog.setOnDismissListener(dialogInterface -> {
            vaPrefixEditText.setEnabled(true);
        });

        // Set the content view of the bottom sheet dialog
        bottomSheetDialog.setContentView(bindingBottom.getRoot());
        // Replaces the listener set above with the same behaviour: any dismissal re-enables the
        // field. Helpers are not released here; they stay until the next show or an explicit
        // clear().
        bottomSheetDialog.setOnDismissListener(dialogInterface -> {
            vaPrefixEditText.setEnabled(true);
        });
        bottomSheetDialog.show();
    }


    /**
     * Debounces typing in the search field by Constants.DELAY_500 and then refetches the list for
     * the keyword. An empty keyword still triggers a fetch, with query set to the empty string
     * rather than null, and also forces the list back into view.
     */
    private static void initSearch(Activity activity,String shopId,String bankName, EditText searchEditText, LinkBankedViewModel viewModel, Lifecycle lifecycle, VirtualAccountPrefixAdapter adapter, BottomSheetListBinding bindingBottom) {
        currentSearchDebounceHelper = new SearchDebounceHelper(
                searchEditText,
                keyword -> {
                    boolean isQuery = !keyword.isEmpty();

                    // Puts the adapter into its loading state straight away, before the new paging
                    // run reports showLoading.
                    adapter.setLoading(true);
                    getListLinkedBank(activity, keyword, shopId, bankName, viewModel, lifecycle, adapter, bindingBottom);

                    // hide the empty view when the search is cleared
                    if (!isQuery) {
                        // A cleared search could otherwise keep showing the "no prefix" view left
                        // by a query that found nothing.
                        hideEmptyList(activity, bindingBottom);
                    }
                },
                Constants.DELAY_500
        );
        // Tied to the lifecycle as an observer; clearHelpers disposes it and removes it.
        lifecycle.addObserver(currentSearchDebounceHelper);
        // Remembered so removeObserver in clearHelpers targets the lifecycle the helper was added
        // to.
        currentSearchLifecycle = lifecycle;
    }


    /**
     * Restarts paging for one query. The supplier lambda asks the ViewModel for linked banks
     * filtered by shopId, bankName and query, with a mapper that turns each LinkedBankResponse
     * into a one-element list of its prefixVa. Results go into the adapter, state changes go to
     * the listener from createPagingUIListener, and each loaded batch is logged.
     */
    private static void getListLinkedBank(
            Activity activity,String query,String shopId,String bankName,
            LinkBankedViewModel linkBankedViewModel,
            Lifecycle lifecycle,
            VirtualAccountPrefixAdapter adapter,
            BottomSheetListBinding bindingBottom
    ) {
        // Stop paging and cancel previous query
        if (currentPagingHelper != null) {
            currentPagingHelper.clear();
        }
        // A fresh helper for every query, so the earlier one is never reused after clear().
        currentPagingHelper = new PagingDataHelper();
        currentPagingHelper.fetchPagedData(
                activity,
                lifecycle,
                context -> linkBankedViewModel.fetchListLinkedBank(
                        context, shopId , bankName, query, linkedBankResponse -> List.of(linkedBankResponse.getPrefixVa())
                ),
                adapter,
                createPagingUIListener(activity, adapter, bindingBottom),
                linkedBankResponses -> Log.i("linked: ", linkedBankResponses.toString())
        );
    }

    /**
     * Maps paging states onto the sheet. showEmpty and hideEmpty swap rvItem with the empty view.
     * showLoading sets the adapter's loading flag, while hideLoading and onLoadComplete both clear
     * it. onError shows the no-internet toast for the throwable.
     */
    private static PagingDataHelper.PagingUIListener createPagingUIListener(
            Activity activity,
            VirtualAccountPrefixAdapter virtualAccountPrefixAdapter,
            BottomSheetListBinding binding
    ) {
        return new PagingDataHelper.PagingUIListener() {
            @Override
            public void showEmpty() {
                showEmptyList( activity, binding);
            }

            @Override
            public void hideEmpty() {
                hideEmptyList(activity, binding);
            }

            @Override
            public void showLoading() {
                setAdapterLoading(true, virtualAccountPrefixAdapter);
            }

            @Override
            public void hideLoading() {
                setAdapterLoading(false, virtualAccountPrefixAdapter);
            }

            @Override
            public void onLoadComplete() {
                setAdapterLoading(false, virtualAccountPrefixAdapter);
            }

            @Override
            public void onError(Throwable throwable) {
                Single.showToastNoInternet(activity, throwable);
            }
        };
    }


    /**
     * Hides the list and shows the empty container with the no_va_prefix message.
     */
    private static void showEmptyList(Activity activity, BottomSheetListBinding binding) {
        binding.rvItem.setVisibility(View.GONE);
        binding.emptyDevice.setVisibility(View.VISIBLE);
        binding.messageEmpty.setText(R.string.no_va_prefix);
    }

    /**
     * Shows the list again; the empty message text is left as it was.
     */
    private static void hideEmptyList(Activity activity, BottomSheetListBinding binding) {
        Log.d("HideEmpty: ", "OK!");
        binding.rvItem.setVisibility(View.VISIBLE);
        binding.emptyDevice.setVisibility(View.GONE);
    }

    private static void setAdapterLoading(boolean isLoading, VirtualAccountPrefixAdapter adapter) {
        // Tolerates a null adapter, so a listener built without one does nothing.
        if (adapter != null) adapter.setLoading(isLoading);
    }

    /**
     * Clears paging first, then disposes the debounce helper and unregisters it from its
     * lifecycle. Nulling each field makes a second call a no-op.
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
     * Public entry for releasing the shared helpers outside a show, since dismissing the sheet
     * does not release them.
     */
    public static void clear() {
        clearHelpers();
    }
}
