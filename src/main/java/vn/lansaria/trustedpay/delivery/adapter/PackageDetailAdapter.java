/*
 * Plain RecyclerView adapter that lists the items of one delivery order. Each item is drawn in the
 * shared bank-account row layout with its name, quantity, weight and a device-list button. The
 * caller's list is kept by reference and can be swapped through updateList, which diffs it against
 * the current list. A button tap goes to OnDeviceClickListener with the row's displayed name and
 * the button itself; PackageDetailActivity uses the name to filter its device entries.
 */
package vn.lansaria.trustedpay.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.ViewCreator;
import vn.lansaria.trustedpay.databinding.ItemManagerBankAccountBinding;
import vn.lansaria.trustedpay.models.delivery.OrderDetailResponse;
import vn.lansaria.trustedpay.utils.FormatHelper;

public class PackageDetailAdapter extends RecyclerView.Adapter<PackageDetailAdapter.PackageDetailViewHolder> {

    private Context context;
    private List<OrderDetailResponse.OrderItem> orderDetailResponsesList;
    private OnDeviceClickListener listener;
    public PackageDetailAdapter(Context context, List<OrderDetailResponse.OrderItem> orderDetailResponsesList,OnDeviceClickListener listener) {
        this.context = context;
        this.orderDetailResponsesList = orderDetailResponsesList;
        this.listener = listener;
    }

    public void updateList(List<OrderDetailResponse.OrderItem> newList) {
        // The diff is computed while orderDetailResponsesList still holds the old list, which must
        // be non-null because the callbacks read it as the old side. The field is swapped only
        // afterwards, and then the updates are dispatched. Items match by non-null id and count as
        // unchanged when OrderItem.equals says so.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return orderDetailResponsesList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return orderDetailResponsesList.get(oldItemPosition).getId().equals(newList.get(newItemPosition).getId());
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return orderDetailResponsesList.get(oldItemPosition).equals(newList.get(newItemPosition));
            }
        });
        this.orderDetailResponsesList = newList;
        diffResult.dispatchUpdatesTo(this);
    }
    @Override
    public PackageDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        ItemManagerBankAccountBinding binding = ItemManagerBankAccountBinding.inflate(
                LayoutInflater.from(context), parent, false);

        return new PackageDetailViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(PackageDetailViewHolder holder, int position) {
        OrderDetailResponse.OrderItem orderDetailResponse = orderDetailResponsesList.get(position);
        holder.bind(orderDetailResponse,listener);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return orderDetailResponsesList != null ? orderDetailResponsesList.size() : 0;
    }

    public static class PackageDetailViewHolder extends RecyclerView.ViewHolder {
        private final ItemManagerBankAccountBinding binding;

        public PackageDetailViewHolder(ItemManagerBankAccountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(OrderDetailResponse.OrderItem orderDetailResponse,OnDeviceClickListener listener) {
            // This text, the item name or "N/A", is read back on tap and passed as the model
            // argument, so the activity's device filter matches against this exact string.
            binding.textViewMerchent.setText(orderDetailResponse.getName() != null ? orderDetailResponse.getName() : "N/A");
            binding.imageBank.setImageResource(R.drawable.devices);
            // Recycled holders keep the rows from earlier binds, so the container is emptied
            // before the quantity and weight rows are added.
            binding.lineaerAccountNumber.removeAllViews();
            // --- Create and add new views ---
            LinearLayout recipientNameLayout = ViewCreator.createVirtualAccountLayout(
                    binding.getRoot().getContext(),
                    binding.getRoot().getContext().getString(R.string.quantity_delivery),
                    String.valueOf(orderDetailResponse.getQuantity())
            );

            // Weight goes through FormatHelper.formatValue with the gram unit, the same helper the
            // activity uses for the total weight.
            LinearLayout collectionLayout = ViewCreator.createVirtualAccountLayout(
                    binding.getRoot().getContext(),
                    binding.getRoot().getContext().getString(R.string.weight),
                    FormatHelper.formatValue(orderDetailResponse.getWeight(),"gram")
            );
            // Add views to container
            binding.lineaerAccountNumber.addView(recipientNameLayout);
            binding.lineaerAccountNumber.addView(collectionLayout);

            // Reassigned on each bind, so the lambda holds this position's item. The button is
            // passed along so the receiver can disable it while its sheet is open.
            binding.btnListDeviceDelivery.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeviceClick(orderDetailResponse,binding.textViewMerchent.getText().toString(),binding.btnListDeviceDelivery);
                }
            });
            // The button is made visible on every bind. DeliveryAdapter uses the same layout and
            // never changes this button.
            binding.btnListDeviceDelivery.setVisibility(View.VISIBLE);

        }
    }
    public interface OnDeviceClickListener {
        /**
         * doc is the row's item, model is its displayed name, and button is the tapped list
         * button.
         */
        void onDeviceClick(OrderDetailResponse.OrderItem doc, String model,Button button);
    }
}
