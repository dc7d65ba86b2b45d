/*
 * Builds Material bottom-sheet dialogs of three kinds: a searchable list picker with single or
 * multi-select, a read-only key/value detail sheet with optional action buttons, and a form sheet
 * whose text fields are generated from field configs. Each builder disables the view that opened
 * it and re-enables it from the dialog's dismiss listener. Each builder also runs
 * ValidationUtils.setupBottomSheetDialog before setting the content view. The list picker keeps an
 * unfiltered snapshot of its items, and a search watcher filters that snapshot into the adapter.
 * In multi-select, the chosen ids are written to the target EditText's tag as a comma-joined
 * string, and that tag is parsed again the next time the picker opens. Only
 * showBottomSheetSimpleRVItem calls show(); the other builders return the configured dialog for
 * the caller to show.
 */
package vn.lansaria.trustedpay.utils.bottomsheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.adapter.bottomsheet.BottomSheetItemRVAdapter;
import vn.lansaria.trustedpay.adapter.bottomsheet.decoration.LastItemDividerDecoration;
import vn.lansaria.trustedpay.customui.DrawableClickListener;
import vn.lansaria.trustedpay.customui.EditTextDrawableClickHandler;
import vn.lansaria.trustedpay.customui.SimpleTextWatcher;
import vn.lansaria.trustedpay.databinding.BottomSheetDetailBinding;
import vn.lansaria.trustedpay.databinding.BottomSheetEdittextsBinding;
import vn.lansaria.trustedpay.databinding.BottomSheetListBinding;
import vn.lansaria.trustedpay.databinding.CustomSelectEdittextBinding;
import vn.lansaria.trustedpay.databinding.CustomTextboxBinding;
import vn.lansaria.trustedpay.databinding.ItemBottomSheetDetailBinding;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetFieldConfig;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.utils.edittext.CustomUIHelper;
import vn.lansaria.trustedpay.utils.edittext.ValidationUtils;
import vn.lansaria.trustedpay.utils.textview.TextViewUtils;

/**
 * Holds only static helpers and no fields; all state lives in the dialogs, bindings and adapters
 * created or passed in on each call.
 */
public class BottomSheetUtil {

    // === Hàm phụ trợ ===
    public static void setupCloseButton(View buttonClose, BottomSheetDialog dialog) {
        // If either argument is null the button gets no listener, so tapping it does nothing.
        if (buttonClose != null && dialog != null) {
            buttonClose.setOnClickListener(v -> dialog.dismiss());
        }
    }

    /**
     * Puts the first entry's value in the field as text and its key in the tag. Which entry is
     * first follows the map's iteration order: insertion order for a LinkedHashMap, unspecified
     * for a HashMap. A null or empty map leaves the EditText unchanged.
     */
    public static void setFirstItemToEditText(EditText editText, Map<String, String> itemMap) {
        if (itemMap != null && !itemMap.isEmpty()) {
            Map.Entry<String, String> firstEntry = itemMap.entrySet().iterator().next();
            String firstId = firstEntry.getKey();

            String firstValue = firstEntry.getValue();
            editText.setText(firstValue);
            editText.setTag(firstId);
        }
    }

    /**
     * Builds the list-picker sheet without showing it. The caller-supplied callbacks are invoked
     * from the adapter's item click, the dismiss listener and the cancel listener, and
     * multi-select mode adds a confirm button through setupMultiSelect.
     */
    public static BottomSheetDialog createBottomSheetSimpleRVItem(Activity activity, View targetView,
                                                                  List<BottomSheetItem> itemList,
                                                                  String title, String emptyMessage,
                                                                  int emptySearchHint,
                                                                  boolean showSearch,
                                                                  boolean isCheckSelect,
                                                                  String defaultId,
                                                                  BottomSheetItemRVAdapter.OnItemClickListener listener,
                                                                  BottomSheetItemRVAdapter.OnItemClickBindingListener bindingListener,
                                                                  BottomSheetDialog bottomSheetDialogParent,
                                                                  BottomSheetItemRVAdapter.BottomSheetMode mode,
                                                                  Runnable onDismiss,
                                                                  Runnable onCancel,
                                                                  Consumer<EditText> onScanClicked) { // Callback cho scan barcode
        // While the target is disabled, taps on it are ignored, so a second sheet cannot be opened
        // on top of this one; the dismiss listener enables it again.
        if (targetView != null) targetView.setEnabled(false);

        // Takes a snapshot of the caller's list, with null treated as empty. Every search filters
        // from this snapshot, so later edits to the caller's list do not reach the sheet.
        List<BottomSheetItem> originalItemList = itemList == null ? new ArrayList<>() :new ArrayList<>( itemList);

        BottomSheetDialog bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(activity);
        BottomSheetListBinding bindingBottom = BottomSheetListBinding.inflate(activity.getLayoutInflater());
        // Both device modes get a search field with clear and barcode-scan icons. Every other mode
        // gets the plain search field.
        if (mode == BottomSheetItemRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE ||
                mode == BottomSheetItemRVAdapter.BottomSheetMode.SELECT_DEVICE) {
            bindingBottom.layoutSearch.editText.setHint(emptySearchHint);
            setupSelectScanBarCODE(activity, bindingBottom.layoutSearch.editText, onScanClicked); // Sử dụng hàm có scan barcode


        } else {
            // Khởi tạo CustomUI


            CustomUIHelper.initEditTextSearch(bindingBottom.layoutSearch,
                    emptySearchHint, R.string.search, activity, false);
        }
        LinearLayout listWrapper = bindingBottom.linearLayoutListView;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listWrapper.getLayoutParams();


        // The gap above the list is only added when the search box is shown; otherwise the list
        // sits directly under the top bar.
        if (showSearch) {
            Log.i("layoutSearch", "OK!");
            params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen._margin_12);
        } else {
            params.topMargin = 0;
        }
        listWrapper.setLayoutParams(params);
        listWrapper.requestLayout();

        bindingBottom.topBarPopupLayout.titleTextView.setText(title);


        // A title longer than 38 characters gets a margin_32 end margin on its row: 39 characters
        // triggers it, 38 does not. The title must be non-null because its length is read here.
        if (title.length() > 38) {
            int marginEnd = activity.getResources().getDimensionPixelSize(R.dimen.margin_32);
            ViewGroup.MarginLayoutParams paramsTitle = (ViewGroup.MarginLayoutParams) bindingBottom.topBarPopupLayout.linearLayout.getLayoutParams();
            paramsTitle.setMarginEnd(marginEnd);
            bindingBottom.topBarPopupLayout.linearLayout.setLayoutParams(paramsTitle);
        }

        bindingBottom.layoutSearch.getRoot().setVisibility(showSearch ? View.VISIBLE : View.GONE);

        // Closing this sheet also reshows the parent sheet, which lets a nested picker step back
        // to the sheet that opened it.
        bindingBottom.topBarPopupLayout.buttonClose.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (bottomSheetDialogParent != null) {
                bottomSheetDialogParent.show();
            }
        });

        // The adapter receives its own copy of the list, so updateList during filtering never
        // alters originalItemList.
        BottomSheetItemRVAdapter adapter = new BottomSheetItemRVAdapter(
                activity,
                new ArrayList<>(originalItemList),
                mode,
                isCheckSelect,
                item -> {
                    if (item != null) {
                        Log.i("BottomSheetUtil", "Pass item: id=" + item.getId() + ", name=" + item.getName());
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                        // After a pick, the sheet closes only when isCheckSelect is true and the
                        // mode is neither multi-select nor SELECT_LINK_ADD_VA. In those two modes
                        // the sheet stays open, and multi-select closes through its confirm button
                        // instead.
                        if (isCheckSelect && mode != BottomSheetItemRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE && mode != BottomSheetItemRVAdapter.BottomSheetMode.SELECT_LINK_ADD_VA) {
                            bottomSheetDialog.dismiss();
                        }
                    } else {
                        Log.w("BottomSheetUtil", "onItemClick nhận item = null");
                    }
                },
                defaultId,
                (item, binding) -> {
                    if (bindingListener != null) {
                        bindingListener.onItemClick(item, binding);
                    }
                });

        Drawable dividerDrawable = ContextCompat.getDrawable(bindingBottom.rvItem.getContext(), R.drawable.divider);
        bindingBottom.rvItem.addItemDecoration(new LastItemDividerDecoration(bindingBottom.rvItem.getContext(), dividerDrawable));
        bindingBottom.rvItem.setLayoutManager(new LinearLayoutManager(activity));
        bindingBottom.rvItem.setAdapter(adapter);

        // In multi-select the confirm button is hidden when there are no items at all, because
        // there would be nothing to confirm.
        if (mode == BottomSheetItemRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
            bindingBottom.confirmButton.setVisibility(originalItemList.isEmpty() ? View.GONE : View.VISIBLE);
            setupMultiSelect(activity, bindingBottom, adapter, bottomSheetDialog, targetView);
        }

        // A null emptyMessage falls back to the R.string.none text.
        bindingBottom.messageEmpty.setText(emptyMessage != null ? emptyMessage : activity.getString(R.string.none));


        // Hiển thị thông báo khi danh sách trống
        bindingBottom.emptyDevice.setVisibility(originalItemList.isEmpty() ? View.VISIBLE : View.GONE);

        ValidationUtils.setupBottomSheetDialog(bottomSheetDialog, activity);

        bindingBottom.layoutSearch.editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The query is trimmed and lower-cased, then matched as a substring of each item's
                // lower-cased name or description. For example, "  Pos " becomes "pos", which
                // matches a name of "POS Terminal" or a description of "mpos unit". Items whose
                // name and description are both null never match a non-empty query.
                String query = s.toString().trim().toLowerCase();
                List<BottomSheetItem> filtered = new ArrayList<>();

                // An empty query, including one made only of spaces, restores the full list.
                if (query.isEmpty()) {
                    filtered.addAll(originalItemList);
                } else {
                    for (BottomSheetItem item : originalItemList) {
                        if ((item.getName() != null && item.getName().toLowerCase().contains(query)) ||
                                (item.getDescription() != null && item.getDescription().toLowerCase().contains(query))) {
                            filtered.add(item);
                        }
                    }
                }

                // Each keystroke replaces the adapter's list and recalculates the empty-state
                // view. In multi-select it also hides the confirm button when no items match.
                adapter.updateList(filtered);
                bindingBottom.emptyDevice.setVisibility(filtered.isEmpty() ? View.VISIBLE : View.GONE);
                if (mode == BottomSheetItemRVAdapter.BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                    bindingBottom.confirmButton.setVisibility(filtered.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        });

        // Runs on every way this dialog closes: the close button, auto-dismiss after a pick, the
        // multi-select confirm, and a cancel. The order is: re-enable the target, reshow the
        // parent, then call onDismiss.
        bottomSheetDialog.setOnDismissListener(dialog -> {
            if (targetView != null) targetView.setEnabled(true);
            if (bottomSheetDialogParent != null) {
                bottomSheetDialogParent.show();
            }
            if (onDismiss != null) {
                onDismiss.run();
            }
        });

        // Xử lý sự kiện onCancel
        bottomSheetDialog.setOnCancelListener(dialog -> {
            if (onCancel != null) {
                onCancel.run();
            }
        });
        bottomSheetDialog.setContentView(bindingBottom.getRoot());
        return bottomSheetDialog;
    }
    /**
     * Takes the same arguments as createBottomSheetSimpleRVItem and shows the resulting sheet
     * immediately. Use the create method instead when the caller needs the dialog before it
     * appears.
     */
    public static void showBottomSheetSimpleRVItem(Activity activity, View targetView,
                                                   List<BottomSheetItem> itemList,
                                                   String title, String emptyMessage,
                                                   int emptySearchHint,
                                                   boolean showSearch,
                                                   boolean isCheckSelect,
                                                   String defaultId,
                                                   BottomSheetItemRVAdapter.OnItemClickListener listener,
                                                   BottomSheetItemRVAdapter.OnItemClickBindingListener bindingListener,
                                                   BottomSheetDialog bottomSheetDialogParent,
                                                   BottomSheetItemRVAdapter.BottomSheetMode mode,
                                                   Runnable onDismiss,
                                                   Runnable onCancel,
                                                   Consumer<EditText> onScanClicked
    ) {
        BottomSheetDialog bottomSheetDialog = createBottomSheetSimpleRVItem(
                activity, targetView, itemList, title, emptyMessage, emptySearchHint, showSearch,
                isCheckSelect, defaultId, listener, bindingListener, bottomSheetDialogParent,
                mode, onDismiss, onCancel, onScanClicked);
        bottomSheetDialog.show();
    }
    /**
     * Seeds the adapter's selection from the target's tag, enables the confirm button only while
     * something is selected, and on confirm writes the names and ids back to the target EditText.
     */
    public static void setupMultiSelect(Activity activity, BottomSheetListBinding bindingBottom,
                                         BottomSheetItemRVAdapter adapter,
                                         BottomSheetDialog bottomSheetDialog, View targetView) {
        // Khởi tạo selectedIds dựa trên tag của targetView (EditText)
        Set<String> initialSelectedIds = new HashSet<>();
        if (targetView instanceof EditText) {
            Object tag = targetView.getTag();
            if (tag != null) {
                // The tag is read as comma-separated ids and empty segments are skipped. For
                // example, "a,,b," gives {a, b}. A target that is not an EditText, or has no tag,
                // starts with nothing selected.
                for (String id : tag.toString().split(",")) {
                    if (!id.isEmpty()) {
                        initialSelectedIds.add(id);
                    }
                }
            }
        }
        adapter.setSelectedIds(initialSelectedIds);

        // Evaluated once for the seeded ids and again after every item click, so confirm stays
        // disabled while the selection is empty.
        bindingBottom.confirmButton.setEnabled(!adapter.getSelectedIds().isEmpty());
        adapter.setOnItemClickListener(item -> {
            bindingBottom.confirmButton.setEnabled(!adapter.getSelectedIds().isEmpty());
        });

        bindingBottom.confirmButton.setOnClickListener(v -> {
            Set<String> selectedIds = adapter.getSelectedIds();
            Log.i("BottomSheetUtil", "Selected IDs: " + selectedIds);
            // The ids are joined with "," in the set's iteration order. This is the same format
            // that the tag parsing above reads on the next open.
            String joinedIds = String.join(",", selectedIds);

            StringBuilder sb = new StringBuilder();
            // The visible text lists the names in the order of adapter.getItems(), separated by ",
            // ". For example, selecting {c, a} over items a, b, c with names A, B, C gives "A, C".
            for (BottomSheetItem item : adapter.getItems()) {
                if (selectedIds.contains(item.getId())) {
                    if (sb.length() > 0) sb.append(", ");
                    sb.append(item.getName());
                }
            }
            // Only an EditText target is written to. It receives the display text, the id tag, and
            // the down-arrow icon as its end drawable.
            if (targetView instanceof EditText) {
                ((EditText) targetView).setText(sb.toString());
                ((EditText) targetView).setTag(joinedIds);
                ((EditText) targetView).setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        ContextCompat.getDrawable(activity, R.drawable.down),
                        null
                );
            }
            bottomSheetDialog.dismiss(); // Tự đóng modal
        });
    }

    /**
     * Sets up the search field with two icons. The left status_hover icon clears the text, and the
     * right barcode icon passes this EditText to onScanClicked, using SELECT click handling.
     */
    public static void setupSelectScanBarCODE(Activity activity, EditText editText, Consumer<EditText> onScanClicked) {
        int left_icon = R.drawable.status_hover;
        int icon_right_res = R.drawable.barcode;

        // Xử lý khi nhấn clear
        DrawableClickListener clearListener = position -> {
            Log.d("HandleClick", "Clear clicked with position: " + position);
            editText.setText("");
            // Không liên quan đến onScanClicked, giữ độc lập
        };

        // Xử lý khi nhấn scan
        DrawableClickListener scanListener = position -> {
            Log.d("HandleClick", "Scan clicked with position: " + position);
            // With no callback supplied, tapping the scan icon has no effect.
            if (onScanClicked != null) {
                onScanClicked.accept(editText); // Gọi callback đã được truyền vào
            }
        };

        // Cấu hình hai icon
        ValidationUtils.setupSearchWithTwoActions(
                editText,
                activity,
                left_icon,
                icon_right_res,
                clearListener,
                scanListener,
                EditTextDrawableClickHandler.Mode.SELECT
        );
    }
    /**
     * Builds a read-only sheet with one label/value row per map entry and returns it without
     * showing it. The rows follow the map's iteration order. view and data must be non-null, and
     * view is re-enabled when the sheet is dismissed.
     */
    public static BottomSheetDialog showInfoBottomSheet(Activity activity, View view, String title, Map<String, String> data) {
        view.setEnabled(false);

        BottomSheetDialog bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(activity);
        BottomSheetDetailBinding binding = BottomSheetDetailBinding.inflate(LayoutInflater.from(activity));

        binding.topBarPopupLayout.titleTextView.setText(title);
        setupCloseButton(binding.topBarPopupLayout.buttonClose, bottomSheetDialog);

        // Clears any rows already in the container, so that only the map's entries appear.
        binding.containerItems.removeAllViews();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            ItemBottomSheetDetailBinding itemBinding = ItemBottomSheetDetailBinding.inflate(
                    LayoutInflater.from(activity), binding.containerItems, false);

            itemBinding.tvItem.setText(entry.getKey());
            itemBinding.tvItemValue.setText(entry.getValue());

            binding.containerItems.addView(itemBinding.getRoot());
        }
        bottomSheetDialog.setOnDismissListener(dialog -> view.setEnabled(true));
        ValidationUtils.setupBottomSheetDialog(bottomSheetDialog, activity);
        bottomSheetDialog.setContentView(binding.getRoot());
        return bottomSheetDialog;
    }

    /**
     * Builds the same sheet as showSheetInfoResultView but returns only the dialog. Use that
     * method when the caller needs the binding to update views later.
     */
    public static BottomSheetDialog showInfoBottomSheetAction(
            Activity activity,
            View view,
            String title,
            String titleDelete,
            String updateButtonCTA,
            Map<String, String> data,
            BottomSheetActionConfig config,
            Runnable dismiss
    ) {
        BottomSheetInfoResult infoResult = showSheetInfoResultView(
                activity,
                view,
                title,
                titleDelete,
                updateButtonCTA,
                data,
                config,
                dismiss
        );
        return infoResult.dialog;
    }


    /**
     * Builds a detail sheet with action buttons and returns both the dialog and its binding, so
     * the caller can change views after creation. config must be non-null.
     */
    public static BottomSheetInfoResult showSheetInfoResultView(
            Activity activity,
            View view,
            String title,
            String titleDelete,
            String updateButtonCTA,
            Map<String, String> data,
            BottomSheetActionConfig config,
            Runnable dismiss
    ) {
        view.setEnabled(false);

        BottomSheetDialog bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(activity);
        BottomSheetDetailBinding binding = BottomSheetDetailBinding.inflate(LayoutInflater.from(activity));

        binding.topBarPopupLayout.titleTextView.setText(title);
        binding.buttonDeleteAction.setText(titleDelete);
        // A null update label falls back to R.string.update, while titleDelete is used exactly as
        // given.
        binding.buttonUpdateAction.setText(updateButtonCTA != null ? updateButtonCTA : activity.getString(R.string.update));
        setupCloseButton(binding.topBarPopupLayout.buttonClose, bottomSheetDialog);

        binding.containerItems.removeAllViews();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            ItemBottomSheetDetailBinding itemBinding = ItemBottomSheetDetailBinding.inflate(
                    LayoutInflater.from(activity), binding.containerItems, false);
            itemBinding.tvItem.setText(entry.getKey());
            itemBinding.tvItemValue.setText(entry.getValue());
            binding.containerItems.addView(itemBinding.getRoot());
        }

        // Visibility must be settled before the margins are adjusted, because the margin pass only
        // looks at children that are already VISIBLE.
        setupActionButtons(config, binding);
        adjustActionButtonMargins(binding);

        // The set-default row is enabled and drawn as selected from the same flag, whether or not
        // showSetDefault made the row visible.
        binding.linearLayoutSetDefault.setEnabled(config.isEnableSetDefault);
        binding.ivSetDefault.setSelected(config.isEnableSetDefault);
        binding.tvSetDefault.setSelected(config.isEnableSetDefault);

        // Unlike the list picker, this sheet runs its dismiss callback on every close, after the
        // opening view has been re-enabled.
        bottomSheetDialog.setOnDismissListener(dialog -> {
            view.setEnabled(true);
            if (dismiss != null) {
                dismiss.run();
            }
        });

        ValidationUtils.setupBottomSheetDialog(bottomSheetDialog, activity);
        bottomSheetDialog.setContentView(binding.getRoot());

        return new BottomSheetInfoResult(bottomSheetDialog, binding);
    }

    /**
     * Sets up the three llAction buttons first and then the share and set-default rows. The final
     * visibility call overrides whatever VISIBLE state setupActionButton gave llAction.
     */
    private static void setupActionButtons(BottomSheetActionConfig config, BottomSheetDetailBinding binding) {
        setupActionButton(config.showDelete, binding.buttonDeleteAction, config.deleteAction, binding);
        setupActionButton(config.showQrCode, binding.buttonQrcodeAction, config.qrCodeAction, binding);
        setupActionButton(config.showUpdate, binding.buttonUpdateAction, config.updateAction, binding);

        setupSimpleAction(config.showShare, binding.linearLayoutShareIncoming, config.shareAction);
        setupSimpleAction(config.showSetDefault, binding.linearLayoutSetDefault, config.setDefaultAction);

        updateMainActionContainerVisibility(config, binding);
    }

    /**
     * Showing a button also makes llAction visible, while hiding a button leaves llAction as it
     * is. A null listener still shows the button, just without any click action.
     */
    private static void setupActionButton(boolean shouldShow, View button, View.OnClickListener clickListener, BottomSheetDetailBinding binding) {
        if (shouldShow) {
            binding.llAction.setVisibility(View.VISIBLE);
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(clickListener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the first visible child of llAction no start margin and each later visible child a
     * margin_8 start margin. For example, with delete hidden and QR and update shown, QR gets 0
     * and update gets margin_8. getDimension is truncated to int, and each child is assumed to
     * have LinearLayout params.
     */
    private static void adjustActionButtonMargins(BottomSheetDetailBinding binding) {
        boolean firstVisibleFound = false;
        for (int i = 0; i < binding.llAction.getChildCount(); i++) {
            View child = binding.llAction.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                if (firstVisibleFound) {
                    params.setMarginStart((int) child.getResources().getDimension(R.dimen.margin_8));
                } else {
                    params.setMarginStart(0);
                    firstVisibleFound = true;
                }
                child.setLayoutParams(params);
            }
        }
    }

    /**
     * Handles rows that stand outside llAction: each row is shown with its listener, or removed
     * from layout with GONE.
     */
    private static void setupSimpleAction(boolean shouldShow, View layout, View.OnClickListener clickListener) {
        if (shouldShow) {
            layout.setVisibility(View.VISIBLE);
            layout.setOnClickListener(clickListener);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the delete, QR and update flags count. With all three false, llAction is hidden even if
     * share or set-default rows are shown.
     */
    private static void updateMainActionContainerVisibility(BottomSheetActionConfig config, BottomSheetDetailBinding binding) {
        boolean hasVisibleActions = config.showDelete || config.showQrCode || config.showUpdate;
        binding.llAction.setVisibility(hasVisibleActions ? View.VISIBLE : View.GONE);
    }

    /**
     * Callback that receives the LinkedBankResponse chosen from a list.
     */
    public interface OnItemSelectedVaPrefixCallback {

        void onItemSelected(LinkedBankResponse billingProfile);
    }

    // Phương thức tạo BottomSheet mới
    public static BottomSheetResult showDynamicBottomSheet(
            Activity activity,
            View anchorView,
            String title,
            String titleConfirm,
            String info,
            List<BottomSheetFieldConfig> field,
            boolean isShowResetButton,
            Runnable dismiss,
            Runnable cancel
    ) {
        // The anchor is re-enabled from the dismiss listener below, so it stays disabled while the
        // form is open.
        anchorView.setEnabled(false);

        BottomSheetDialog bottomSheetDialog = BottomSheetHelper.createBottomSheetDialog(activity);
        BottomSheetEdittextsBinding binding = BottomSheetEdittextsBinding.inflate(LayoutInflater.from(activity));

        binding.topBarPopupLayout.titleTextView.setText(title);
        // The dismiss callback runs only from this close button. Back press or a touch outside
        // runs the cancel callback instead.
        binding.topBarPopupLayout.buttonClose.setOnClickListener(v -> {
            bottomSheetDialog.dismiss();
            if (dismiss != null) {
                dismiss.run();
            }
        });

        // A null info leaves tvInfo exactly as it was inflated.
        if (info != null) {
            TextViewUtils.setBoldPlaceholderText(binding.tvInfo, info);
        }

        // Both cancel paths are enabled so that the cancel listener below can be reached.
        bottomSheetDialog.setCancelable(true);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
        binding.resetButton.setVisibility(isShowResetButton ? View.VISIBLE : View.GONE);

        binding.containerItems.removeAllViews();
        // Both maps are keyed by field label. If two configs share a label, both views are added,
        // but the later one replaces the earlier one in the maps.
        Map<String, EditText> editTextMap = new HashMap<>();
        Map<String, ViewBinding> fieldViewMap = new HashMap<>(); // Lưu ViewBinding

        for (BottomSheetFieldConfig config : field) {
            EditText editText = null;
            View rootView = null;
            ViewBinding viewBinding = null;

            // SELECT and DISABLE_SELECT fields use the select layout, while ENTER and DISABLE
            // fields use the textbox layout. Any other type is skipped by continue, so it adds no
            // view and no map entry.
            switch (config.getType()) {
                case SELECT:
                    CustomSelectEdittextBinding selectBinding = CustomSelectEdittextBinding.inflate(
                            LayoutInflater.from(activity), binding.containerItems, false);
                    editText = selectBinding.editText;
                    rootView = selectBinding.getRoot();
                    viewBinding = selectBinding;
                    // The select helpers take the label before the hint, while the textbox helpers
                    // below take the hint before the label.
                    CustomUIHelper.initClickEditText(selectBinding, config.getLabelInt(), config.getHintInt());
                    break;

                case DISABLE_SELECT:
                    CustomSelectEdittextBinding disableSelectBinding = CustomSelectEdittextBinding.inflate(
                            LayoutInflater.from(activity), binding.containerItems, false);
                    editText = disableSelectBinding.editText;
                    rootView = disableSelectBinding.getRoot();
                    viewBinding = disableSelectBinding;
                    CustomUIHelper.disableInitEditText(disableSelectBinding,
                            config.getLabelInt(), config.getHintInt(), activity);
                    break;

                case ENTER:
                case DISABLE:
                    CustomTextboxBinding textboxBinding = CustomTextboxBinding.inflate(
                            LayoutInflater.from(activity), binding.containerItems, false);
                    editText = textboxBinding.editText;
                    rootView = textboxBinding.getRoot();
                    viewBinding = textboxBinding;
                    if (config.getType() == BottomSheetFieldConfig.FieldType.DISABLE) {
                        CustomUIHelper.disableInitEditTextEnter(textboxBinding,
                                config.getHintInt(), config.getLabelInt(), activity);
                    } else {

                        CustomUIHelper.initEditText(textboxBinding,
                                config.getHintInt(), config.getLabelInt(), activity, false);
                        // The clear-plus-right-icon setup is applied only to editable ENTER fields
                        // that ask for multiple icons and use CUSTOM mode.
                        if (config.isShowMultipleIcon() && config.getMode() == BottomSheetFieldConfig.FieldMode.CUSTOM) {
                                handleEdittextTwoIcon(activity, editText, config.getIconRightRes(), config.getEditTextMode());
                            }
                    }
                    break;

                default:
                    continue;
            }

            // Each field gets new params with a 16-unit top margin so the generated fields are
            // spaced evenly.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.topMargin = activity.getResources().getDimensionPixelSize(R.dimen.margin_edittext_16);
            binding.containerItems.addView(rootView, params);
            if (editText != null) {

                editTextMap.put(config.getLabel(), editText);

            }
            fieldViewMap.put(config.getLabel(), viewBinding);
        }

        binding.confirmButton.setText(titleConfirm);
        // Runs only on back press or a touch outside, and not for the close button.
        bottomSheetDialog.setOnCancelListener(dialog -> {
            Log.d("Cancel Dymic: ", "ok1");
            if (cancel != null) {
                cancel.run();
            }
        });
        // Re-enables the anchor on every dismissal, whether it comes from the close button, a
        // cancel, or a direct dismiss() call.
        bottomSheetDialog.setOnDismissListener(dialog -> anchorView.setEnabled(true));
        // On ACTION_DOWN, if the touch point lies outside the focused EditText's visible bounds,
        // focus is cleared and the keyboard is hidden. Returning false leaves the event
        // unconsumed, so normal touch handling continues.
        binding.getRoot().setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("Touch!", "Root touched");

                View focusedView = bottomSheetDialog.getCurrentFocus();
                if (focusedView instanceof EditText) {
                    Rect rect = new Rect();
                    focusedView.getGlobalVisibleRect(rect);
                    if (!rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                        Log.d("Touch!", "Touch outside EditText - clearing focus");
                        clearFocusAndHideKeyboard(bottomSheetDialog);
                    }
                }
                // Calls performClick so the custom touch handling still reports a click, as
                // Android expects for views with touch listeners.
                v.performClick();
            }
            return false;
        });
        ValidationUtils.setupBottomSheetDialog(bottomSheetDialog, activity);
        bottomSheetDialog.setContentView(binding.getRoot());

        return new BottomSheetResult(bottomSheetDialog, editTextMap, binding.confirmButton, binding.resetButton, fieldViewMap);
    }

    /**
     * Does nothing unless the focused view is an EditText. Its window token is read after
     * clearFocus, which does not remove the view from the window.
     */
    private static void clearFocusAndHideKeyboard(BottomSheetDialog dialog) {

        View currentFocus = dialog.getCurrentFocus();

        if (currentFocus instanceof EditText) {

            currentFocus.clearFocus();

            InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
        }
    }
    /**
     * Public entry that runs the same two-icon setup again, for example after a field's drawables
     * have been replaced.
     */
    public static void reapplyTwoIconSetup(Activity activity, EditText editText, int iconRightRes, EditTextDrawableClickHandler.Mode mode) {
        handleEdittextTwoIcon(activity, editText,iconRightRes, mode);
    }
    /**
     * The left status_hover icon clears the text, and the right icon is drawn but its click does
     * nothing. The caller's mode is passed on to ValidationUtils.
     */
    private static void handleEdittextTwoIcon(Activity activity, EditText editText,int iconRightRes, EditTextDrawableClickHandler.Mode mode) {
        int icon_left = R.drawable.status_hover;
        int icon_right = iconRightRes;

        // Xử lý khi nhấn clear
        DrawableClickListener clearListener = position -> {
            Log.d("HandleClick", "Clear clicked with position: " + position);
            handleClear(editText);
        };

        // Icon phải không có hành động
        DrawableClickListener scanListener = position -> {

        };

        // Cấu hình hai icon
        ValidationUtils.setupWithTwoActions(
                editText,
                activity,
                icon_left,
                icon_right,
                clearListener,
                scanListener,
                mode
        );

    }
    private static void handleClear(EditText editText) {
        editText.setText(""); // Xóa nội dung
    }

    /**
     * Sets the row and its checkbox clickable and enabled together, so they cannot disagree about
     * whether the item can be chosen.
     */
    public static void setupItemSelect(View itemC, CheckBox check, boolean isAction) {
        itemC.setClickable(isAction);
        itemC.setEnabled(isAction);
        check.setClickable(isAction);
        check.setEnabled(isAction);


    }
}
