/*
 * Lists shops by name in a paged dropdown. When isCheck is true, one shop is tracked by id in
 * selectedId; its row shows the check image and receives false from
 * BottomSheetUtil.setupItemSelect, while every other row receives true. selectedId starts as
 * defaultId and changes through setSelectedId or a row tap, each of which redraws the list, and
 * getSelectedId reads it back. A tap reaches the listener whether or not isCheck is set.
 */
package vn.lansaria.trustedpay.adapter.bottomsheet.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import vn.lansaria.trustedpay.databinding.ItemDropmenuBinding;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.utils.bottomsheet.BottomSheetUtil;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;

public class BottomSheetShopRVAdapter extends BasePagingAdapter<ShopDetail, BottomSheetShopRVAdapter.ViewHolder> {

    private static final DiffUtil.ItemCallback<ShopDetail> DIFF_CALLBACK = new DiffUtil.ItemCallback<ShopDetail>() {
        @Override
        public boolean areItemsTheSame(@NonNull ShopDetail oldItem, @NonNull ShopDetail newItem) {
            // Objects.equals makes two shops whose ids are both null count as the same item.
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ShopDetail oldItem, @NonNull ShopDetail newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final LayoutInflater inflater;
    /**
     * When false, no row is checked and a tap leaves selectedId unchanged.
     */
    private final boolean isCheck;
    private final OnItemClickListener listener;
    private final Set<String> selectedIds = new HashSet<>();
    private String selectedId = "";
    private final String defaultId;

    public interface OnItemClickListener {
        void onItemClick(ShopDetail shop);
    }

    public BottomSheetShopRVAdapter(Context context, boolean isCheck, OnItemClickListener listener, String defaultId) {
        super(DIFF_CALLBACK);
        this.inflater = LayoutInflater.from(context);
        this.isCheck = isCheck;
        this.listener = listener;
        this.defaultId = defaultId;
        // Starting from defaultId means the row with that id is checked on its first bind, before
        // any tap.
        this.selectedId = defaultId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDropmenuBinding binding = ItemDropmenuBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

     public void setSelectedId(String id) {
        this.selectedId = id;
        notifyDataSetChanged();
    }

    public String getSelectedId() {
        return selectedId;
    }

    class ViewHolder extends BasePagingAdapter.BaseViewHolder<ShopDetail> {
        private final ItemDropmenuBinding binding;

        public ViewHolder(@NonNull ItemDropmenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(ShopDetail item) {

            binding.deviceSnTextView.setText(item.getName());
            // Only the shop name is shown, and the second text line is hidden.
            binding.deviceNameTextView.setVisibility(View.GONE);

            if (isCheck) {
                // A shop with a null id never matches, so it is never checked, even when
                // selectedId is null.
                if (item.getId() != null && item.getId().equals(selectedId)) {
                    binding.checkImageView.setVisibility(View.VISIBLE);
                    BottomSheetUtil.setupItemSelect(itemView, binding.cbItem, false);
                } else {
                    binding.checkImageView.setVisibility(View.GONE);
                    // Unselected rows pass true and the selected row passes false, so the flag
                    // follows the inverse of the check image.
                    BottomSheetUtil.setupItemSelect(itemView, binding.cbItem, true);
                }
            }
            else {
                binding.checkImageView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(v -> {
                if (isCheck) {
                    // Tapping a shop with a null id sets selectedId to null, and afterwards no row
                    // matches.
                    selectedId = item.getId();
                    notifyDataSetChanged();
                }

                // The selection is updated first, so getSelectedId already returns the tapped
                // shop's id inside the callback.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            });

        }
    }
}
