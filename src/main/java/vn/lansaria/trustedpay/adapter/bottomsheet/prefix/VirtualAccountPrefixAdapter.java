/*
 * Shows a paged list of linked bank entries as dropdown rows, each with its virtual-account prefix
 * and, depending on numberOfItemsToShow, the bank account number and account name. One selected
 * entry is kept in selectedItem. It is changed either from outside through setSelectedItem or by
 * tapping a row, and both paths redraw every row so that only the entry equal to it shows the
 * check image. Rows are matched across list updates by prefix and compared for content with
 * equals.
 */
package vn.lansaria.trustedpay.adapter.bottomsheet.prefix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.virtualaccount.LinkedBankResponse;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;

public class VirtualAccountPrefixAdapter extends BasePagingAdapter<LinkedBankResponse, VirtualAccountPrefixAdapter.PrefixViewHolder> {

    private Context context;
    private OnPrefixClickListener listener;
    private LinkedBankResponse selectedItem;
    /**
     * The default of 2 is always replaced by the constructor argument, which sets how many text
     * lines each row shows.
     */
    private int numberOfItemsToShow = 2;

    public VirtualAccountPrefixAdapter(Context context, int numberOfItemsToShow, OnPrefixClickListener listener) {
        super(new DiffUtil.ItemCallback<LinkedBankResponse>() {
            @Override
            public boolean areItemsTheSame(@NonNull LinkedBankResponse oldItem, @NonNull LinkedBankResponse newItem) {
                // Two entries with the same prefix count as the same row, so a changed entry is
                // rebound in place rather than removed and inserted.
                return oldItem.getPrefixVa().equals(newItem.getPrefixVa());
            }

            @Override
            public boolean areContentsTheSame(@NonNull LinkedBankResponse oldItem, @NonNull LinkedBankResponse newItem) {
                return oldItem.equals(newItem);
            }
        });
        this.context = context;
        this.numberOfItemsToShow = numberOfItemsToShow;
        this.listener = listener;
    }

    @Override
    public PrefixViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dropmenu, parent, false);
        return new PrefixViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PrefixViewHolder holder, int position) {
        LinkedBankResponse item = getItem(position);
        // Positions with no item are not bound, so their holder keeps whatever it last displayed.
        if (item != null) {
            holder.bind(item);
        }
    }

    public void setSelectedItem(LinkedBankResponse selectedItem) {
        this.selectedItem = selectedItem;
        // The whole list is redrawn because the positions of the previously and newly checked rows
        // are not tracked.
        notifyDataSetChanged();
    }

    class PrefixViewHolder extends BaseViewHolder<LinkedBankResponse> {
        private final TextView textPrefix;
        private final ImageView imageCheck;
        private final TextView textDescription;
        private final TextView textExtra;

        public PrefixViewHolder(View itemView) {
            super(itemView);
            textPrefix = itemView.findViewById(R.id.deviceSnTextView);
            imageCheck = itemView.findViewById(R.id.checkImageView);
            textDescription = itemView.findViewById(R.id.deviceNameTextView);
            textExtra = itemView.findViewById(R.id.textView3);
        }

        @Override
        public void bind(LinkedBankResponse item) {
            textPrefix.setText(item.getPrefixVa());
            textDescription.setText(item.getBankAccountNumber());
            textExtra.setText(item.getBankAccountName());
            // A value of 2 shows the account number and hides the name, 3 or more shows both, and
            // 1 or less shows only the prefix.
            textDescription.setVisibility(numberOfItemsToShow >= 2 ? View.VISIBLE : View.GONE);
            textExtra.setVisibility(numberOfItemsToShow >= 3 ? View.VISIBLE : View.GONE);

            // Cập nhật trạng thái hiển thị CheckImageView
            if (item.equals(selectedItem)) {
                imageCheck.setVisibility(View.VISIBLE);
            } else {
                imageCheck.setVisibility(View.GONE);
            }

            // Thiết lập sự kiện click cả item
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener runs before selectedItem is updated, so during the callback the
                    // adapter still holds the previous selection.
                    listener.onPrefixClick(item);
                }
                // Cập nhật trạng thái đã chọn
                selectedItem = item;
                notifyDataSetChanged(); // Cập nhật lại adapter để hiển thị CheckImageView
            });
        }
    }

    /**
     * Receives the entry of the tapped row.
     */
    public interface OnPrefixClickListener {
        void onPrefixClick(LinkedBankResponse item);
    }
}
