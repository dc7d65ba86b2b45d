/*
 * Pages Device rows into a bottom sheet for single or multi-select, matching rows across updates
 * with DIFF_CALLBACK. In multi-select mode, devices that have a shopId are collapsed to nothing.
 * The rest show a checkbox backed by selectedIds, which row and checkbox clicks toggle. In single
 * mode with isCheck, a click sets selectedId, redraws every row so the check mark moves, and
 * notifies the listener.
 */
package vn.lansaria.trustedpay.adapter.bottomsheet.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import vn.lansaria.trustedpay.databinding.ItemDropmenuBinding;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;

public class BottomSheetDeviceRVAdapter extends BasePagingAdapter<Device, BottomSheetDeviceRVAdapter.ViewHolder> {
    /**
     * Builds a new list from snapshot().getItems(), so changes to the returned list do not reach
     * the adapter.
     */
    public List<Device> getCurrentList() {
        return new ArrayList<>(snapshot().getItems());
    }

    /**
     * Separate from the enum of the same name in BottomSheetItemRVAdapter; only these two values
     * apply here.
     */
    public enum BottomSheetMode {
        SELECT_DEVICE,
        SELECT_DEVICE_MULTIPLE
    }

    private static final DiffUtil.ItemCallback<Device> DIFF_CALLBACK = new DiffUtil.ItemCallback<Device>() {
        @Override
        public boolean areItemsTheSame(@NonNull Device oldItem, @NonNull Device newItem) {
            // Rows are matched by deviceId, which may be null. Contents are
            // compared with Device.equals.
            return Objects.equals(oldItem.getDeviceId(), newItem.getDeviceId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull Device oldItem, @NonNull Device newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final LayoutInflater inflater;
    private final boolean isCheck;
    private final BottomSheetMode mode;
    private OnItemClickListener listener;
    private final String defaultId;


    /**
     * Used by SELECT_DEVICE_MULTIPLE for checkbox state. In single mode it only holds defaultId.
     */
    private Set<String> selectedIds = new HashSet<>();
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Single-selection device id, compared in bind. It is null when defaultId is null or the
     * clicked device has no id.
     */
    private String selectedId = "";


    public BottomSheetDeviceRVAdapter(
            Context context,
            BottomSheetMode mode,
            boolean isCheck,
            OnItemClickListener listener,
            String defaultId) {
        super(DIFF_CALLBACK);
        this.inflater = LayoutInflater.from(context);
        this.isCheck = isCheck;
        this.mode = mode;
        this.listener = listener;
        this.defaultId = defaultId;
        this.selectedId = defaultId;

        initializeSelection();
    }

    /**
     * Same seeding as the item adapter: "a, ,b " in multi mode gives {"a","b"}, other modes store
     * defaultId whole, and null or empty selects nothing.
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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDropmenuBinding binding = ItemDropmenuBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    class ViewHolder extends BasePagingAdapter.BaseViewHolder<Device> {
        private final ItemDropmenuBinding binding;
        /**
         * Taken from the freshly inflated root so a holder that was collapsed for a shop-assigned
         * device can be restored later.
         */
        private final ViewGroup.LayoutParams defaultLayoutParams;

        public ViewHolder(ItemDropmenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultLayoutParams = binding.getRoot().getLayoutParams();
        }

        @Override
        public void bind(Device item) {
            binding.deviceSnTextView.setText(item.getDeviceSerialNumber());
            binding.deviceNameTextView.setText(item.getDeviceName());

            if (mode == BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                // Devices already assigned to a shop are hidden in multi-select mode
                if (item.getShopId() != null) {
                    itemView.setVisibility(View.GONE);
                    // Zero-size params keep the hidden row from taking any space in the list.
                    itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    return;
                }

                itemView.setVisibility(View.VISIBLE);
                // The holder may have been collapsed by an earlier bind, so its visibility and
                // size are restored first.
                itemView.setLayoutParams(defaultLayoutParams);
                binding.cbItem.setVisibility(View.VISIBLE);
                binding.cbItem.setChecked(selectedIds.contains(item.getDeviceId()));
            } else if (isCheck) {
                // A null deviceId never matches. The last argument to setupItemSelect is false for
                // the selected row and true for every other row.
                if (item.getDeviceId() != null && item.getDeviceId().equals(selectedId)) {
                    binding.checkImageView.setVisibility(View.VISIBLE);
                    BottomSheetUtil.setupItemSelect(itemView, binding.cbItem, false);
                } else {
                    binding.checkImageView.setVisibility(View.GONE);
                    BottomSheetUtil.setupItemSelect(itemView, binding.cbItem, true);
                }
            } else {
                binding.checkImageView.setVisibility(View.GONE);
            }

            binding.cbItem.setOnClickListener(v -> {
                if (mode == BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                    toggleSelection(item, binding);
                }
            });

            // Without multi mode or isCheck, a row click does nothing and the listener is not
            // called.
            itemView.setOnClickListener(v -> {
                if (mode == BottomSheetMode.SELECT_DEVICE_MULTIPLE) {
                    toggleSelection(item, binding);
                } else if (isCheck) {
                    selectedId = item.getDeviceId();
                    // A full redraw is needed because the previously checked row must drop its
                    // mark.
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    /**
     * Flips the device id in the set and updates only this checkbox. A null id changes nothing,
     * but listener is still called.
     */
    private void toggleSelection(Device item, ItemDropmenuBinding binding) {
        if (item.getDeviceId() != null) {
            if (selectedIds.contains(item.getDeviceId())) {
                selectedIds.remove(item.getDeviceId());
            } else {
                selectedIds.add(item.getDeviceId());
            }
            binding.cbItem.setChecked(selectedIds.contains(item.getDeviceId()));
        }

        if (listener != null) {
            listener.onItemClick(item);
        }
    }

    public Set<String> getSelectedIds() {
        return new HashSet<>(selectedIds);
    }

    /**
     * Replaces the checkbox selection, and a null set clears it. selectedId is left unchanged.
     */
    public void setSelectedIds(Set<String> ids) {
        selectedIds.clear();
        if (ids != null) {
            selectedIds.addAll(ids);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(Device item);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
