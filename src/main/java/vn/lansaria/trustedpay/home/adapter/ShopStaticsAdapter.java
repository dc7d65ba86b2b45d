/*
 * Shows one row per shop from a list of dashboard responses, with the shop name, transaction count
 * and total amount formatted as currency under Locale.US. Tapping a row passes that row's response
 * object to the optional click listener.
 */
package vn.lansaria.trustedpay.home.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

import vn.lansaria.trustedpay.databinding.ItemShopStaticsBinding;
import vn.lansaria.trustedpay.models.transaction.TransactionDashboardResponse;
import vn.lansaria.trustedpay.utils.Single;

public class ShopStaticsAdapter extends RecyclerView.Adapter<ShopStaticsAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(TransactionDashboardResponse transactionDashboardResponse);
    }

    /**
     * The adapter keeps this list as given, so getItemCount and every bind read whatever the list
     * holds at that moment.
     */
    private List<TransactionDashboardResponse> list;

    private OnItemClickListener listener;

    public ShopStaticsAdapter(List<TransactionDashboardResponse> list, OnItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemShopStaticsBinding binding = ItemShopStaticsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TransactionDashboardResponse items = list.get(position);
        // Locale.US fixes the grouping and decimal symbols, so the amount looks the same whatever
        // the device language is.
        String price = Single.formatCurrency(items.getTotalAmount(), Locale.US);
        holder.binding.tvShopName.setText(items.getShopName());
        holder.binding.tvTransactions.setText(String.valueOf(items.getTotalTransaction()));
        holder.binding.tvRevenue.setText(price);
        // Marks the name view as selected, which a TextView needs for marquee scrolling of long
        // names if its layout enables that.
        holder.binding.tvShopName.setSelected(true);

        // The divider is hidden only under the last row. Both branches set it because holders are
        // recycled: a holder that was last before may be bound mid-list later, and without the
        // else its line would stay hidden.
        if (position == list.size() - 1) {
            holder.binding.line.setVisibility(View.GONE);
        } else holder.binding.line.setVisibility(View.VISIBLE);


        // The lambda captures the item from this bind, so a recycled holder reports the item it
        // was last bound to. A null listener makes taps do nothing.
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null){
                listener.onClick(items);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemShopStaticsBinding binding;

        public ViewHolder(ItemShopStaticsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
