/*
 * Holds every option for a searchable list bottom sheet and passes them, in one fixed order, to
 * BottomSheetUtil. show() calls showBottomSheetSimpleRVItem and returns nothing. create() passes
 * the same sixteen values to createBottomSheetSimpleRVItem and returns the BottomSheetDialog.
 * Setters only record values and return the builder for chaining, so nothing happens until show()
 * or create() is called. The defaults are an empty item list, search on, check-select off, DEFAULT
 * mode and the R.string.search hint.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.builder;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.bottomsheet.BottomSheetItemRVAdapter;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;

public class BottomSheetListBuilder {
    private Activity activity;
    private View targetView;
    private List<BottomSheetItem> itemList = new ArrayList<>();
    private String title;
    private String emptyMessage;
    /**
     * A string resource id, not text; it is passed on as an int.
     */
    private int emptySearchHint = R.string.search;
    private boolean showSearch = true;
    private boolean isCheckSelect = false;
    /**
     * Passed along with isCheckSelect; stays null unless setDefaultId is called.
     */
    private String defaultId;
    private BottomSheetItemRVAdapter.OnItemClickListener listener;
    private BottomSheetItemRVAdapter.OnItemClickBindingListener bindingListener;
    /**
     * Null unless setParentDialog is called; it is passed to BottomSheetUtil as given.
     */
    private BottomSheetDialog bottomSheetDialogParent;
    private BottomSheetItemRVAdapter.BottomSheetMode mode = BottomSheetItemRVAdapter.BottomSheetMode.DEFAULT;
    private Runnable onDismiss;
    private Runnable onCancel;
    /**
     * Receives an EditText when it is invoked; stays null unless setScanClick is called.
     */
    private Consumer<EditText> scanClick;

    public BottomSheetListBuilder(Activity activity, View targetView) {
        this.activity = activity;
        this.targetView = targetView;
    }


    /**
     * A null list is ignored, so itemList is never null. A non-null list is stored as given and
     * not copied, so changes the caller makes before show() or create() are passed on.
     */
    public BottomSheetListBuilder setItemList(List<BottomSheetItem> itemList) {
        if (itemList != null) {
            this.itemList = itemList;
        }
        return this;
    }

    public BottomSheetListBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetListBuilder setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
        return this;
    }

    public BottomSheetListBuilder setEmptySearchHint(int emptySearchHint) {
        this.emptySearchHint = emptySearchHint;
        return this;
    }

    public BottomSheetListBuilder setShowSearch(boolean showSearch) {
        this.showSearch = showSearch;
        return this;
    }

    public BottomSheetListBuilder setCheckSelect(boolean isCheckSelect) {
        this.isCheckSelect = isCheckSelect;
        return this;
    }

    public BottomSheetListBuilder setDefaultId(String defaultId) {
        this.defaultId = defaultId;
        return this;
    }

    public BottomSheetListBuilder setListener(BottomSheetItemRVAdapter.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public BottomSheetListBuilder setParentDialog(BottomSheetDialog parentDialog) {
        this.bottomSheetDialogParent = parentDialog;
        return this;
    }

    /**
     * Unlike setItemList, this has no null check, so a null mode is passed on as given.
     */
    public BottomSheetListBuilder setMode(BottomSheetItemRVAdapter.BottomSheetMode mode) {
        this.mode = mode;
        return this;
    }

    public BottomSheetListBuilder setOnDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    public BottomSheetListBuilder setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
        return this;
    }

    public BottomSheetListBuilder setScanClick(Consumer<EditText> scanClick) {
        this.scanClick = scanClick;
        return this;
    }

    public BottomSheetListBuilder setBindingListener(BottomSheetItemRVAdapter.OnItemClickBindingListener bindingListener) {
        this.bindingListener = bindingListener;
        return this;
    }

    // Build method - create and show the bottom sheet
    public void show() {
        // show() and create() pass the same arguments in the same order, so a new option must be
        // added to both calls for the two paths to behave alike.
        BottomSheetUtil.showBottomSheetSimpleRVItem(
                activity,
                targetView,
                itemList,
                title,
                emptyMessage,
                emptySearchHint,
                showSearch,
                isCheckSelect,
                defaultId,
                listener,
                bindingListener,
                bottomSheetDialogParent,
                mode,
                onDismiss,
                onCancel,
                scanClick
        );
    }

    // Alternative method if you want to get the dialog reference
    public BottomSheetDialog create() {
        // Returns the dialog so the caller can keep a reference to it, for example to pass to
        // another builder's setParentDialog.
        return BottomSheetUtil.createBottomSheetSimpleRVItem(
                activity,
                targetView,
                itemList,
                title,
                emptyMessage,
                emptySearchHint,
                showSearch,
                isCheckSelect,
                defaultId,
                listener,
                bindingListener,
                bottomSheetDialogParent,
                mode,
                onDismiss,
                onCancel,
                scanClick
        );
    }
}
