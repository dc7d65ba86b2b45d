/*
 * Shows a paged list of shops, one row each with name, formatted address, state badge and an
 * on/off toggle, and reports taps, long presses, toggle changes and the last row being bound to
 * listeners set by the owner. Toggle state is not kept on the items but in a map owned by the
 * adapter; every view holder gets a reference to that same map. Callers change a toggle through
 * updateShopToggle, which writes the map and redraws the matching row. Set the toggle listener
 * before rows are created, because each holder keeps the listener it was built with.
 */
package vn.lansaria.trustedpay.manageshop.ManagerBranchAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import vn.lansaria.trustedpay.databinding.ItemManagerBranchBinding;
import vn.lansaria.trustedpay.models.shop.ShopDetail;
import vn.lansaria.trustedpay.models.virtualaccount.BankAccountTypeResponse;
import vn.lansaria.trustedpay.utils.LanguageUtils;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;

public class ManagerBranchAdapter
        extends BasePagingAdapter<ShopDetail, ManagerBranchAdapter.ViewHolder> {

    public interface OnShopClickListener {
        void onClick(ShopDetail shopDetail);
        void onLongClick(ShopDetail shopDetail, View anchorView);
    }
    /**
     * Used both to inflate rows and, inside the holders, to format addresses and as the Activity
     * passed on for the state badge.
     */
    private Context context;
    private OnShopClickListener listener;
    private BankAccountTypeResponse metadataPrefManager;
    private ToggleListener toggleListener;
    private OnLastItemBoundListener onLastItemBoundListener;
    /**
     * Keyed by shop id; a shop with no entry is shown unchecked. Rows read this map on every bind,
     * so writing to it only shows once the row is rebound.
     */
    private final Map<String, Boolean> shopToggleState = new HashMap<>();
    /**
     * Shop id to notification id, filled and read only through the two accessors below; it plays
     * no part in binding.
     */
    private Map<String, String> shopToNotificationMap = new HashMap<>();
    public interface ToggleListener {
        void onToggleChanged(String shopId, boolean isChecked);
    }

    public interface OnLastItemBoundListener {
        void onLastItemBound();
    }

    public ManagerBranchAdapter(Context context,
            OnShopClickListener listener,
            BankAccountTypeResponse metadataPrefManager) {
        super(DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
        this.metadataPrefManager = metadataPrefManager;
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }
    /**
     * Stores the state first, then finds the row by a linear scan and rebinds only the first
     * match. If the shop is not among the loaded items the state is still kept and is applied when
     * that row is bound later. A null id is ignored.
     */
    public void updateShopToggle(String shopId, boolean isChecked) {
        if (shopId == null) return;

        shopToggleState.put(shopId, isChecked);

        for (int i = 0; i < getItemCount(); i++) {
            ShopDetail shop = getItem(i);
            if (shop != null && shopId.equals(shop.getId())) {
                notifyItemChanged(i);
                break;
            }
        }
    }
    /**
     * Null ids or values are skipped; a second call for the same shop replaces the earlier id.
     */
    public void setNotificationIdForShop(String shopId, String notificationId) {
        if (shopId != null && notificationId != null) {
            shopToNotificationMap.put(shopId, notificationId);
        }
    }

    /**
     * Returns null when nothing was stored for the shop.
     */
    public String getNotificationIdForShop(String shopId) {
        return shopToNotificationMap.get(shopId);
    }

    public void setOnLastItemBoundListener(OnLastItemBoundListener listener) {
        this.onLastItemBoundListener = listener;
    }

    /**
     * Rows are matched by id. Content compares name, address, ward, city and state with equals,
     * and phone and email with Objects.equals so either may be null. Toggle state is not part of
     * the item, so a toggle change is drawn only through updateShopToggle.
     */
    private static final DiffUtil.ItemCallback<ShopDetail> DIFF_CALLBACK = new DiffUtil.ItemCallback<ShopDetail>() {
        @Override
        public boolean areItemsTheSame(@NonNull ShopDetail oldItem, @NonNull ShopDetail newItem) {
            return oldItem.getId().equals(newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull ShopDetail oldItem, @NonNull ShopDetail newItem) {
            return oldItem.getName().equals(newItem.getName()) &&
                    oldItem.getAddress().equals(newItem.getAddress()) &&
                    oldItem.getWard().equals(newItem.getWard()) &&
                    oldItem.getCity().equals(newItem.getCity()) &&
                    oldItem.getState().equals(newItem.getState()) &&
                    Objects.equals(oldItem.getPhone(), newItem.getPhone()) &&
                    Objects.equals(oldItem.getEmail(), newItem.getEmail());
        }
    };

    @Override
    public ManagerBranchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemManagerBranchBinding binding = ItemManagerBranchBinding.inflate(LayoutInflater.from(context),
                parent, false);
        // The holder keeps the toggle listener current at this moment; a listener set later only
        // reaches holders created afterwards.
        return new ViewHolder(binding, listener, context, metadataPrefManager, toggleListener,shopToggleState);
    }

    @Override
    public void onBindViewHolder(@NonNull ManagerBranchAdapter.ViewHolder holder, int position) {
        ShopDetail item = getItem(position);
        if (item != null) {
            holder.bind(item);

            // Fires each time the last loaded position is bound, including on rebinds and
            // scrolling back, not just once per page.
            if (position == getItemCount() - 1 && onLastItemBoundListener != null) {
                onLastItemBoundListener.onLastItemBound();
            }
        }
    }

    public static class ViewHolder extends BasePagingAdapter.BaseViewHolder<ShopDetail> {
        private final ItemManagerBranchBinding binding;
        private final OnShopClickListener listener;
        private final Context context;
        private final BankAccountTypeResponse metadataPrefManager;
        private final ToggleListener toggleListener;
        private final Map<String, Boolean> shopToggleState;

        public ViewHolder(ItemManagerBranchBinding binding,
                OnShopClickListener listener,
                Context context,
                BankAccountTypeResponse metadataPrefManager,
                ToggleListener toggleListener,
                Map<String, Boolean> shopToggleState) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
            this.context = context;
            this.metadataPrefManager = metadataPrefManager;
            this.toggleListener = toggleListener;
            this.shopToggleState = shopToggleState;
        }

        /**
         * Called for every bind, so all listeners are replaced each time and capture the current
         * shop, keeping a recycled row from reporting an earlier shop.
         */
        @Override
        public void bind(ShopDetail shopDetail) {
            binding.textViewMerchent.setText(shopDetail.getName());
            // Both ward and city must be all digits to use the local lookup; for example ward "12"
            // with city "79" goes that way, while ward "12" with city "Hanoi" uses LanguageUtils.
            if (isCodeFormat(shopDetail.getWard()) && isCodeFormat(shopDetail.getCity())) {
                String formatted = Single.getFormattedAddressFromLocal(context,
                        shopDetail.getAddress(),
                        shopDetail.getWard(),
                        shopDetail.getCity());
                binding.textViewAddress.setText(formatted);
            } else {
                String formatted = LanguageUtils.formatAddress(
                        shopDetail.getAddress(),
                        shopDetail.getWard(),
                        shopDetail.getCity(),
                        context);
                binding.textViewAddress.setText(formatted);
            }

            updateShopState(shopDetail, context, metadataPrefManager);

            binding.getRoot().setOnClickListener(view -> {
                if (listener != null) {
                    listener.onClick(shopDetail);
                }
            });

            binding.getRoot().setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onLongClick(shopDetail, binding.getRoot());
                }
                // Returning true consumes the long press, so a plain click is not delivered as
                // well.
                return true;
            });

            // setChecked notifies any attached change listener, so the listener is removed first;
            // otherwise showing the stored state would report a change the user did not make.
            binding.toggleButton1.setOnCheckedChangeListener(null);

            boolean isToggleChecked = Boolean.TRUE.equals(shopToggleState.getOrDefault(shopDetail.getId(), false));

            binding.toggleButton1.setChecked(isToggleChecked);

            binding.toggleButton1.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (toggleListener != null) {
                    toggleListener.onToggleChanged(shopDetail.getId(), isChecked);
                }
            });
        }

        private boolean isCodeFormat(String input) {
            // matches needs the whole string to be one or more digits: "079" is true, "" and "7a"
            // are false.
            return input != null && input.matches("\\d+");
        }

        private void updateShopState(ShopDetail shopDetail, Context context, BankAccountTypeResponse metadataPrefManager) {
            // With no metadata or no shop state list this returns before touching the state text
            // and icon.
            if (metadataPrefManager == null || metadataPrefManager.getShopStates() == null) {
                return;
            }

            Single.updateStateUI(
                    (Activity) context,
                    metadataPrefManager.getShopStates(),
                    shopDetail.getState(),
                    binding.textViewState,
                    binding.imageViewState,
                    Single.invitationStateColors
            );
        }
    }
}
