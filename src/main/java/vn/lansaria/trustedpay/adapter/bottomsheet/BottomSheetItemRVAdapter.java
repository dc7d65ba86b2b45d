/*
 * Shows BottomSheetItem rows in a dropdown-style list and tracks which row or rows are selected,
 * depending on the BottomSheetMode given at construction. The constructor seeds the selection from
 * defaultId. Each bind fills the row's texts, visibility, mode-specific controls and icons, then
 * sets its click handlers. Single selection lives in selectedId, and a click that changes it
 * redraws every row. SELECT_DEVICE_MULTIPLE instead keeps a set of ids that row or checkbox clicks
 * toggle, and callers read it back through getSelectedIds.
 */
package vn.lansaria.trustedpay.adapter.bottomsheet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ItemDropmenuBinding;
import vn.lansaria.trustedpay.models.bottomsheet.BottomSheetItem;
import vn.lansaria.trustedpay.utils.LanguageUtils;

public class BottomSheetItemRVAdapter extends RecyclerView.Adapter<BottomSheetItemRVAdapter.ViewHolder> {
    private final LayoutInflater inflater;
    private final List<BottomSheetItem> items;
    /**
     * When true, the default modes show a check mark on the row whose id equals selectedId, and a
     * row click moves that mark. When false, those modes never show the mark.
     */
    private final boolean isCheck;
    private final BottomSheetMode mode;
    private OnItemClickListener listener;
    private final String defaultId;
    OnItemClickBindingListener bindingListener;
    /**
     * Drives the checkboxes in SELECT_DEVICE_MULTIPLE. In other modes it only holds defaultId for
     * getSelectedIds, and the check mark reads selectedId instead.
     */
    private Set<String> selectedIds = new HashSet<>();
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Current single-selection id, compared by setupCheckMark. It starts as defaultId, so it is
     * null when defaultId is null.
     */
    private String selectedId = "";
    public enum BottomSheetMode {
        SELECT_DEVICE,
        SELECT_VA,
        SELECT_DEVICE_MULTIPLE,
        SELECT_ACCOUNT,
        SELECT_CATEGORY,
        SELECT_LANGUAGE,
        SELECT_DEVICE_CLICK_ITEM,
        SELECT_CONTACT_SUPPORT,
        SELECT_SHOP,
        DEFAULT,
        SELECT_NOTIFICATION_SETTINGS,
        VIEW_ONLY,
        SELECT_LINK_ADD_VA

    }

    /**
     * The list is stored as given, not copied, and updateList clears and refills that same list
     * object.
     */
    public BottomSheetItemRVAdapter(Context context,
                               List<BottomSheetItem> items,
                               BottomSheetMode mode,
                               boolean isCheck,
                               OnItemClickListener listener, String defaultId
            , OnItemClickBindingListener bindingListener
    ) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.isCheck = isCheck;
        this.mode = mode;
        this.listener = listener;
        this.defaultId = defaultId;
        this.selectedId = defaultId;
        this.bindingListener = bindingListener;

        initializeSelection();
    }
    /**
     * In multi-select mode defaultId is a comma-separated list, trimmed and with blanks skipped:
     * "a, ,b " gives {"a","b"}. Other modes add the whole string as one id, commas included. A
     * null or empty defaultId selects nothing.
     */
    private void initializeSelection() {
        if (defaultId != null && !defaultId.isEmpty()) {
            if (mode == BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                String[] ids = defaultId.split(",");
                for (String id : ids) {
                    if (!id.trim().isEmpty()) {
                        selectedIds.add(id.trim());
                    }
                }
            } else {
                selectedIds.add(defaultId);
            }
        }
    }
    @NonNull
    @Override
    public BottomSheetItemRVAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDropmenuBinding binding = ItemDropmenuBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BottomSheetItemRVAdapter.ViewHolder holder, int position) {
        BottomSheetItem item = items.get(position);
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the contents in place and redraws every row. selectedId and selectedIds stay as
     * they are, even when their ids are gone from the new list.
     */
    public void updateList(List<BottomSheetItem> newList) {
        items.clear();
        items.addAll(newList);
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemDropmenuBinding binding;

        ViewHolder(ItemDropmenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Holders are recycled, so every call resets all views and rebinds both click handlers.
         * The handlers capture this item and the position at bind time.
         */
        void bind(BottomSheetItem item, int position) {
            setupTexts(item);
            setupVisibility(item);
            setupModeUI(item, position);
            setupIcons(item);

            // Xử lý click event
            itemView.setOnClickListener(v -> handleItemClick(item, position));

            // The checkbox takes its own clicks, so the toggle is wired here as well as on the
            // row. In other modes a checkbox click does nothing.
            binding.cbItem.setOnClickListener(v -> {
                if (mode == BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                    toggleSelection(item, binding);
                }
            });
        }

        private void setupTexts(BottomSheetItem item) {
            binding.deviceNameTextView.setText(item.getDescription());
            binding.deviceSnTextView.setText(item.getName());
        }

        private void setupVisibility(BottomSheetItem item) {
            binding.deviceSnTextView.setVisibility(item.getName() != null ? View.VISIBLE : View.GONE);
            binding.deviceNameTextView.setVisibility(item.getDescription() != null ? View.VISIBLE : View.GONE);
        }

        /**
         * With a null mode, every mode-specific view keeps whatever state the layout or an earlier
         * bind left it in.
         */
        private void setupModeUI(BottomSheetItem item, int position) {
            if (mode == null) {
                // Default handling
                Log.e("BottomSheetAdapter", "Mode is null, using default handling");
                return;
            }

            switch (mode) {
                case SELECT_LANGUAGE:
                    // The check mark follows the app's current language from LanguageUtils, not
                    // selectedId or isCheck.
                    AtomicBoolean isSelect = new AtomicBoolean(false);
                    if (item.getId() != null && item.getId().equals(LanguageUtils.getCurrentLanguage(itemView.getContext()))) {
                        isSelect.set(true);
                    }
                    binding.checkImageView.setVisibility(isSelect.get() ? View.VISIBLE : View.GONE);
                    break;

                case SELECT_DEVICE_CLICK_ITEM:
                    binding.checkImageView.setVisibility(View.GONE);
                    int color;
                    Context context = itemView.getContext();
                    // The row whose id equals the delete_device string is drawn in color_red.
                    // Every other row is drawn in text_color, which also clears red from a
                    // recycled holder.
                    if (item.getId().equals(context.getString(R.string.delete_device))) {
                        color = R.color.color_red;
                    } else {
                        color = R.color.text_color;

                    }
                    binding.deviceSnTextView.setTextColor(ContextCompat.getColor(context, color));
                    break;

                case SELECT_DEVICE_MULTIPLE:
                    binding.cbItem.setVisibility(View.VISIBLE);
                    // The checkbox reads selectedIds, so setSelectedIds and toggles show up here.
                    binding.cbItem.setChecked(selectedIds.contains(item.getId()));
                    break;

                case SELECT_NOTIFICATION_SETTINGS:
                    // Only the row and its serial text take the item's enabled flag. The check
                    // mark is left untouched.
                    itemView.setEnabled(item.isEnabled());
                    binding.deviceSnTextView.setEnabled(item.isEnabled());
                    break;
                default:
                    // Covers every remaining mode, including DEFAULT, VIEW_ONLY, SELECT_VA and
                    // SELECT_DEVICE.
                    setupCheckMark(item, position);
                    break;
            }
        }

        private void setupCheckMark(BottomSheetItem item, int position) {
            if (!isCheck) {
                binding.checkImageView.setVisibility(View.GONE);
                return;
            }

            // A row with a null id is never marked. A non-null id never equals a null selectedId.
            if (item.getId() != null && item.getId().equals(selectedId)) {
                binding.checkImageView.setVisibility(View.VISIBLE);
                selectedPosition = position;
            } else {
                binding.checkImageView.setVisibility(View.GONE);
            }
        }

        private void setupIcons(BottomSheetItem item) {
            // In SELECT_VA the left image stays visible even without an icon, so it keeps whatever
            // image the view already holds.
            binding.imageView.setVisibility((item.getIconLeft() != null||mode==BottomSheetMode.SELECT_VA) ? View.VISIBLE : View.GONE);
            if (item.getIconLeft() != null) {
                binding.imageView.setImageResource(item.getIconLeft());
            }

            binding.ivRight.setVisibility(item.getIconRight() != null ? View.VISIBLE : View.GONE);
            if (item.getIconRight() != null) {
                binding.ivRight.setImageResource(item.getIconRight());
            }
        }

        /**
         * In multi-select mode the click only toggles and returns, so bindingListener is never
         * called there. Otherwise listener is called, then bindingListener, whether or not isCheck
         * moved the selection.
         */
        private void handleItemClick(BottomSheetItem item, int position) {
            if (mode == BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                toggleSelection(item, binding);
                return;
            }

            // Handle single selection
            if (isCheck) {
                selectedPosition = position;
                selectedId = item.getId();
                // Every row must redraw so the old check mark clears and the new one appears.
                notifyDataSetChanged();
            }

            if (listener != null) {
                listener.onItemClick(item);
            }
            if(bindingListener != null){
                bindingListener.onItemClick(item, binding);
            }
        }
    }

    /**
     * Flips the item's id in the set and updates only this row's checkbox, with no full redraw. A
     * null id changes nothing, but listener is still called.
     */
    private void toggleSelection(BottomSheetItem item, ItemDropmenuBinding binding) {
        if (item.getId()!=null){
        if (selectedIds.contains(item.getId())) {
            selectedIds.remove(item.getId());
        } else {
            selectedIds.add(item.getId());
        }
        binding.cbItem.setChecked(selectedIds.contains(item.getId()));
        }
        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public Set<String> getSelectedIds() {
        // A copy, so callers cannot change the adapter's set through it.
        return new HashSet<>(selectedIds);
    }

    // Restores the selection state programmatically
    public void setSelectedIds(Set<String> ids) {
        // Only checkboxes read this set. The single-selection mark uses selectedId, which this
        // method does not change.
        selectedIds.clear();
        if (ids != null) {
            selectedIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    // Returns a copy of the items
    public List<BottomSheetItem> getItems() {
        // A shallow copy: the list is new, but the item objects are shared.
        return new ArrayList<>(items);
    }

    public interface OnItemClickListener {
        void onItemClick(BottomSheetItem item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Like OnItemClickListener, but it also receives the clicked row's binding. It fires only on
     * clicks in modes other than SELECT_DEVICE_MULTIPLE.
     */
    public interface OnItemClickBindingListener {
        void onItemClick(BottomSheetItem item, ItemDropmenuBinding binding);
    }
}
