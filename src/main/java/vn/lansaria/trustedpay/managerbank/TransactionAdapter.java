/*
 * Lists virtual accounts in a paged list, diffed by VA number, and draws each as a card with a
 * bank logo, account details and an optional status icon. Before each bind the adapter copies its
 * shop id, listener, feature, highlighted VA number and selection flag into the holder. Bind then
 * reads these to decide which rows and icons to show. Binding the last position notifies an
 * optional listener. A null item is not bound, so the holder keeps its previous content.
 */
package vn.lansaria.trustedpay.managerbank;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ItemManagerBrandDetailBinding;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;
import vn.lansaria.trustedpay.utils.pref.BankPrefManager;

public class TransactionAdapter extends BasePagingAdapter<VirtualAccount, TransactionAdapter.TransactionViewHolder> {
    private OnTransactionClickListener listener;
    private OnLastItemBindListener onLastItemBindListener;
    private String shopId;
    private String vaNumber;
    private boolean isSelected = false;
    private FEATURE feature;

    public void setOnLastItemBindListener(OnLastItemBindListener listener) {
        this.onLastItemBindListener = listener;
    }

    public interface OnLastItemBindListener {
        void onLastItemBound();
    }

    public TransactionAdapter() {
        // Rows are matched by VA number and redrawn only when equals reports different contents.
        super(new DiffUtil.ItemCallback<VirtualAccount>() {
            @Override
            public boolean areItemsTheSame(@NonNull VirtualAccount oldItem, @NonNull VirtualAccount newItem) {
                return oldItem.getVaNumber().equals(newItem.getVaNumber());
            }

            @Override
            public boolean areContentsTheSame(@NonNull VirtualAccount oldItem, @NonNull VirtualAccount newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    public void setOnTransactionClickListener(OnTransactionClickListener listener) {
        this.listener = listener;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * The VA number and the selection flag together pick which row shows the star icon; like the
     * other settings here, they reach a row only when it is next bound.
     */
    public void setVaNumber(String vaNumber) {
        this.vaNumber = vaNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * With the no-argument constructor the feature stays null, so the registration-date layout in
     * bind is never used.
     */
    public TransactionAdapter(FEATURE feature) {
        this();
        this.feature = feature;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemManagerBrandDetailBinding binding = ItemManagerBrandDetailBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new TransactionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        holder.setShopId(shopId);
        holder.setListener(listener);
        holder.setFeature(feature);
        holder.setVaNumber(vaNumber);
        holder.isSelected(isSelected);
        VirtualAccount item = getItem(position);
        if (item != null) {
            holder.bind(item);
        }
        // Runs on every bind of the final position, so it can fire many times for one list.
        if (position == getItemCount() - 1 && onLastItemBindListener != null) {
            onLastItemBindListener.onLastItemBound();
        }
    }

    static class TransactionViewHolder extends BaseViewHolder<VirtualAccount> {
        private final ItemManagerBrandDetailBinding binding;
        private final Drawable shareDrawable;
        private OnTransactionClickListener listener;
        private String shopId;
        private FEATURE feature;
        private String vaNumber;
        private boolean isSelected = false;

        public TransactionViewHolder(ItemManagerBrandDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The layout's original share icon is kept because bind may replace it with the star;
            // keeping it lets a recycled row show the share icon again.
            this.shareDrawable = binding.imageViewShare.getDrawable();
        }

        public void setVaNumber(String vaNumber) {
            this.vaNumber = vaNumber;
        }

        public void isSelected(boolean selected) {
            isSelected = selected;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setListener(OnTransactionClickListener listener) {
            this.listener = listener;
        }

        public void setFeature(FEATURE feature) {
            this.feature = feature;
        }

        @Override
        public void bind(VirtualAccount va) {
            binding.textViewMerchent.setText(va.getVaName());
            // The shop row is shown only when the adapter has no shop id; the registration-date
            // feature below overrides this.
            if (shopId == null) {
                binding.linearShop.setVisibility(View.VISIBLE);
            } else {
                binding.linearShop.setVisibility(View.GONE);
            }
            binding.textViewShopValue.setText(va.getShopName());
            binding.textViewVirtualAccountNumberValue.setText(va.getVaNumber());
            binding.textViewAccountOverNumberValue.setText(va.getBankAccountName());
            binding.textViewBankAccountNumberValue.setText(va.getBankAccountNumber());
            // The device row is always hidden, so the device name set below is not visible in this
            // layout.
            binding.linearDevice.setVisibility(View.GONE);
            if (va.getDeviceName() != null) {
                binding.textViewDeviceValue.setText(va.getDeviceName());
            }
            binding.getRoot().setOnClickListener(view -> {
                if (listener != null) {
                    listener.onTransactionClick(va, binding.getRoot());
                }
            });
            // Icons are chosen in priority order. An account in state SHARE_NOT_YET shows the
            // share icon. Otherwise, when selection is on and the trimmed VA numbers match
            // ignoring case, the row shows a star; otherwise it shows no icon. For example, with
            // isSelected true and vaNumber " va01 ", an item with VA number "VA01" gets the star
            // unless it is SHARE_NOT_YET.
            if (va.getVaState().equalsIgnoreCase("SHARE_NOT_YET")) {
                binding.imageViewShare.setVisibility(View.VISIBLE);
                binding.imageViewShare.setImageDrawable(shareDrawable);
            } else if (isSelected && vaNumber != null && vaNumber.trim().equalsIgnoreCase(va.getVaNumber().trim())) {
                binding.imageViewShare.setVisibility(View.VISIBLE);
                binding.imageViewShare.setImageResource(R.drawable.star);
            } else {
                binding.imageViewShare.setVisibility(View.GONE);
            }
            binding.imageButtonAction.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onActionClick(va, binding.getRoot());
                }
            });
            Single.setBankLogo(BankPrefManager.getBankList(binding.getRoot().getContext()), va.getBankName(),
                    binding.imageBank);

            // For MANAGE_DEVICE_VA the shop row is forced visible and reused for the registration
            // date: its label becomes the registration-date string and its value the ISO date
            // reformatted by DateUtils as day, month and year.
            if (feature == FEATURE.MANAGE_DEVICE_VA) {
                binding.linearShop.setVisibility(View.VISIBLE);
                binding.textViewShopValue.setText(DateUtils.formatIsoDateToDayMonthYear(va.getRegistrationDate()));
                binding.textViewShop.setText(R.string.registration_date);
            }
        }
    }

    public enum FEATURE {
        MANAGE_DEVICE_VA
    }

    public interface OnTransactionClickListener {
        void onTransactionClick(VirtualAccount va, View view);

        void onActionClick(VirtualAccount va, View view);
    }
}
