/*
 * Paged list adapter for delivery orders. BasePagingAdapter receives DIFF_CALLBACK to compare
 * items between updates. Each DeliveryViewHolder fills a reused bank-account row layout with the
 * order code, a state badge and four label-value rows. A tap on a row is forwarded, together with
 * that row's binding, to the OnDeliveryClickListener given at construction.
 */
package vn.lansaria.trustedpay.delivery.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.ViewCreator;
import vn.lansaria.trustedpay.databinding.ItemManagerBankAccountBinding;
import vn.lansaria.trustedpay.models.delivery.DeliveryResponse;
import vn.lansaria.trustedpay.utils.CurrencyConverter;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;

public class DeliveryAdapter extends BasePagingAdapter<DeliveryResponse, DeliveryAdapter.DeliveryViewHolder> {

        /**
         * Two items are the same order when their ids match, and the old item's id must be
         * non-null. Content equality is left to DeliveryResponse.equals through Objects.equals, so
         * without an override two distinct objects always count as changed.
         */
        private static final DiffUtil.ItemCallback<DeliveryResponse> DIFF_CALLBACK =
                new DiffUtil.ItemCallback<DeliveryResponse>() {
                    @Override
                    public boolean areItemsTheSame(@NonNull DeliveryResponse oldItem, @NonNull DeliveryResponse newItem) {
                        return oldItem.getId().equals(newItem.getId());
                    }

                    @Override
                    public boolean areContentsTheSame(@NonNull DeliveryResponse oldItem, @NonNull DeliveryResponse newItem) {
                        return Objects.equals(oldItem,newItem);
                    }
                };


    /**
     * May be null; the row click handler checks it before each call.
     */
    private final OnDeliveryClickListener listener;

    public DeliveryAdapter(OnDeliveryClickListener listener) {
            super(DIFF_CALLBACK);
            this.listener = listener;
        }


        @NonNull
        @Override
        public DeliveryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemManagerBankAccountBinding binding = ItemManagerBankAccountBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false);
            return new DeliveryViewHolder(binding);
        }

        class DeliveryViewHolder extends BaseViewHolder<DeliveryResponse> {
            private final ItemManagerBankAccountBinding binding;

            public DeliveryViewHolder(ItemManagerBankAccountBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            @Override
            public void bind(@NonNull DeliveryResponse delivery) {
                // Shows the literal "N/A" when the order has no code.
                binding.textViewMerchent.setText(delivery.getOrderCode() != null ? delivery.getOrderCode() : "N/A");
                binding.linearState.setVisibility(View.VISIBLE);
                // The row must be inflated from an Activity context, since the context is cast to
                // Activity. Metadata must already be stored in MetadataPrefManager, or
                // requireNonNull throws. The order's state is looked up among the stored delivery
                // order states to set the state text and icon, using invitationStateColors.
                Single.updateStateUI((Activity) binding.getRoot().getContext(),
                        (Objects.requireNonNull(MetadataPrefManager.getMetadata(binding.getRoot().getContext()))).getDeliveryOrderStates(),
                        delivery.getState(), binding.textViewState, binding.imageViewState,
                        Single.invitationStateColors);
                Log.i("DeliveryAdapter", "bind: "+delivery.getState());
                binding.imageBank.setImageResource(R.drawable.truck_fast_item);
                // Holders are recycled, so the previous order's rows are removed before the four
                // new ones are added. Without this, each rebind would append four more rows to the
                // container.
                binding.lineaerAccountNumber.removeAllViews();
                // --- Create and add new views ---
                LinearLayout recipientNameLayout = ViewCreator.createVirtualAccountLayout(
                        binding.getRoot().getContext(),
                        binding.getRoot().getContext().getString(R.string.recipient_name),
                        delivery.getToContactName()
                );

                // The cash-on-delivery amount is formatted by CurrencyConverter.formatWithComma
                // before display.
                LinearLayout collectionLayout = ViewCreator.createVirtualAccountLayout(
                        binding.getRoot().getContext(),
                        binding.getRoot().getContext().getString(R.string.collection),
                        CurrencyConverter.formatWithComma(delivery.getCodAmount())
                );

                // Weight is shown raw with a literal " gram" suffix, so 550 becomes "550 gram".
                // PackageDetailAdapter formats its weights through FormatHelper instead.
                LinearLayout weightLayout = ViewCreator.createVirtualAccountLayout(
                        binding.getRoot().getContext(),
                        binding.getRoot().getContext().getString(R.string.weight_g),
                        delivery.getTotalWeight() + " gram"
                );
                LinearLayout timeLayout = ViewCreator.createVirtualAccountLayout(
                        binding.getRoot().getContext(),
                        binding.getRoot().getContext().getString(R.string.times),
                        DateUtils.convertExpirationDate(delivery.getCreateAt())
                );


                // Add views to container
                binding.lineaerAccountNumber.addView(recipientNameLayout);
                binding.lineaerAccountNumber.addView(collectionLayout);
                binding.lineaerAccountNumber.addView(weightLayout);
                binding.lineaerAccountNumber.addView(timeLayout);



                // Set on every bind, so the lambda captures the order now shown in this recycled
                // holder and not the one bound before.
                binding.getRoot().setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onDeliveryClick(delivery, binding);
                    }
                });
            }
        }

        /**
         * Receives the bound order and the tapped row's binding, which lets the caller change that
         * row's views directly.
         */
        public interface OnDeliveryClickListener {
            void onDeliveryClick(DeliveryResponse doc, ItemManagerBankAccountBinding binding);
        }
}
