/*
 * Lists virtual accounts in paged dropdown rows showing the VA number, the bank account name and a
 * bank logo found by bank name in the stored bank list. With isCheck on, one account is tracked by
 * vaId, starting from defaultId; a tap moves the check to that row, redraws the list and then
 * notifies the listener. With isCheck off, no row shows the check and taps have no effect.
 */
package vn.lansaria.trustedpay.adapter.bottomsheet.va;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Objects;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import vn.lansaria.trustedpay.databinding.ItemDropmenuBinding;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;
import vn.lansaria.trustedpay.utils.pref.BankPrefManager;

public class BottomSheetVirtualAccountRVAdapter extends BasePagingAdapter<VirtualAccount, BottomSheetVirtualAccountRVAdapter.ViewHolder> {

    private static final DiffUtil.ItemCallback<VirtualAccount> DIFF_CALLBACK = new DiffUtil.ItemCallback<VirtualAccount>() {
        @Override
        public boolean areItemsTheSame(@NonNull VirtualAccount oldItem, @NonNull VirtualAccount newItem) {
            // Rows are matched by vaId, and two null ids count as the same item.
            return Objects.equals(oldItem.getVaId(), newItem.getVaId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull VirtualAccount oldItem, @NonNull VirtualAccount newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final LayoutInflater inflater;
    private final String defaultId;
    private final boolean isCheck;
    /**
     * Only reached from a tap when isCheck is true.
     */
    private OnItemClickListener listener;
    private String selectedId = "";

    public interface OnItemClickListener {
        void onItemClick(VirtualAccount virtualAccount);
    }

    public BottomSheetVirtualAccountRVAdapter(Context context, boolean isCheck, OnItemClickListener listener, String defaultId) {
        super(DIFF_CALLBACK);
        this.inflater = LayoutInflater.from(context);
        this.isCheck = isCheck;
        this.listener = listener;
        this.defaultId = defaultId;
        this.selectedId = defaultId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDropmenuBinding binding = ItemDropmenuBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    class ViewHolder extends BasePagingAdapter.BaseViewHolder<VirtualAccount> {
        private final ItemDropmenuBinding binding;

        public ViewHolder(@NonNull ItemDropmenuBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(VirtualAccount item) {
            binding.deviceSnTextView.setText(item.getVaNumber());
            binding.deviceNameTextView.setText(item.getBankAccountName());

            if (isCheck) {
                // An account with a null vaId is never checked.
                if (item.getVaId() != null && item.getVaId().equals(selectedId)) {
                    binding.checkImageView.setVisibility(View.VISIBLE);
                }
                else {
                    binding.checkImageView.setVisibility(View.GONE);
                }
            }
            else {
                binding.checkImageView.setVisibility(View.GONE);
            }

            // The logo view is made visible on every bind before the logo is loaded into it.
            binding.imageView.setVisibility(View.VISIBLE);

            // The bank list is read from BankPrefManager on each bind and matched against the
            // item's bank name inside setBankLogo.
            Single.setBankLogo(BankPrefManager.getBankList(itemView.getContext()), item.getBankName(), binding.imageView);

            itemView.setOnClickListener(v -> {
                if (isCheck) {
                    // selectedId is set and the redraw requested before the listener runs, so the
                    // callback sees the new selection.
                    selectedId = item.getVaId();
                    notifyDataSetChanged();

                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }

            });
        }
    }
}
