/*
 * Shows a paged list of linked bank accounts, one row per LinkedBankResponse, diffed by VA prefix.
 * On each bind the adapter first pushes its current shop id and click listener into the row
 * holder, then lets the base adapter bind the item. The row's click handlers then call whichever
 * listener the adapter held at that bind. When the final position is bound, the adapter notifies
 * an optional listener, which callers can use to notice that the end of the loaded list has been
 * reached.
 */
package vn.lansaria.trustedpay.managerbank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import vn.lansaria.trustedpay.databinding.ItemLinkedBankBinding;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;
import vn.lansaria.trustedpay.utils.pref.BankPrefManager;

public class LinkedBankAdapter extends BasePagingAdapter<LinkedBankResponse, LinkedBankAdapter.LinkedBankView> {
    private OnLinkedBankClickListener listener;
    private OnLastItemBindListener onLastItemBindListener;
    private String shopId;

    public void setOnLastItemBindListener(OnLastItemBindListener listener) {
        this.onLastItemBindListener = listener;
    }

    public interface OnLastItemBindListener {
        void onLastItemBound();
    }

    public void setOnLinkedBankClickListener(OnLinkedBankClickListener listener) {
        this.listener = listener;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public LinkedBankAdapter() {
        // Rows are matched across list updates by their VA prefix, and a matched row is redrawn
        // only when equals reports a change, so two accounts with the same prefix are treated as
        // one row.
        super(new DiffUtil.ItemCallback<LinkedBankResponse>() {
            @Override
            public boolean areItemsTheSame(@NonNull LinkedBankResponse oldItem, @NonNull LinkedBankResponse newItem) {
                return oldItem.getPrefixVa().equals(newItem.getPrefixVa());
            }

            @Override
            public boolean areContentsTheSame(@NonNull LinkedBankResponse oldItem, @NonNull LinkedBankResponse newItem) {
                return oldItem.equals(newItem);
            }
        });
    }

    @NonNull
    @Override
    public LinkedBankView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemLinkedBankBinding binding = ItemLinkedBankBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new LinkedBankView(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull LinkedBankView holder, int position) {
        // The holder keeps its own copies of these values, so they are refreshed on every bind; a
        // row already on screen sees a new listener only after it is rebound.
        holder.setShopId(shopId);
        holder.setListener(listener);
        super.onBindViewHolder(holder, position);
        // Fires each time the last position is bound, not just once: with 20 items it fires
        // whenever position 19 is bound, including rebinds after scrolling back.
        if (position == getItemCount() - 1 && onLastItemBindListener != null) {
            onLastItemBindListener.onLastItemBound();
        }
    }

    static class LinkedBankView extends BaseViewHolder<LinkedBankResponse> {
        private final ItemLinkedBankBinding binding;
        private OnLinkedBankClickListener listener;
        private String shopId;

        public LinkedBankView(ItemLinkedBankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setListener(OnLinkedBankClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void bind(LinkedBankResponse va) {


            Single.setBankLogo(BankPrefManager.getBankList(binding.getRoot().getContext()), va.getBankName(),
                    binding.imageBank);

            binding.textViewMerchent.setText(va.getBankName() + " - " + va.getBankAccountName());
            binding.textViewVAPrefixValue.setText(va.getPrefixVa());

            binding.textViewBankAccountNumberValue.setText(va.getBankAccountNumber());
            binding.textViewAccountOverNumberValue.setText(va.getBankAccountName());
            // A missing alias is shown as an empty string, which also clears any alias left from
            // the item this recycled view showed before.
            binding.textViewAliasNameValue.setText(va.getAliasName() != null ? va.getAliasName() : "");

            // Both handlers read the listener field when clicked rather than when bound, and do
            // nothing while it is null; a tap on the whole row goes to onTransactionClick and a
            // tap on the action button to onActionClick.
            binding.getRoot().setOnClickListener(view -> {
                if (listener != null) {
                    listener.onTransactionClick(va, binding.getRoot());
                }
            });
            binding.imageButtonAction.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onActionClick(va, binding.getRoot());
                }
            });
        }
    }

    public interface OnLinkedBankClickListener {
        void onTransactionClick(LinkedBankResponse va, View view);

        void onActionClick(LinkedBankResponse va, View view);
    }
}
