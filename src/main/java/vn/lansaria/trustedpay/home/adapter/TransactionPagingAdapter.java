/*
 * Binds paged transactions into rows showing the party name, virtual account number, time,
 * transfer content, an amount ending in VND and a bank logo. DiffUtil matches items by id and
 * compares their contents through equals. The bank list and business flag given to the constructor
 * decide which logo and which name each row shows. A tap hands the transaction and its row view to
 * the listener.
 */
package vn.lansaria.trustedpay.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ItemTransactionBinding;
import vn.lansaria.trustedpay.models.transaction.Transactions;
import vn.lansaria.trustedpay.models.virtualaccount.BankResponse;
import vn.lansaria.trustedpay.utils.CurrencyConverter;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.date.DateUtils;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;

public class TransactionPagingAdapter extends BasePagingAdapter<Transactions, TransactionPagingAdapter.TransactionViewHolder> {

    public interface OnTransactionClickListener {
        void onTransactionClick(Transactions transaction, View itemView);
    }

    private final Context context;
    /**
     * Passed to Single.setBankLogo to choose the logo from the transaction's bank name.
     */
    private final List<BankResponse> bankList;

    /**
     * When true, rows show the shop name; when false, they show the account holder's name.
     */
    private final boolean isBusiness;
    private OnTransactionClickListener listener;

    private ZonedDateTime startDateTime, endDateTime;


    public TransactionPagingAdapter(Context context, List<BankResponse> bankList, boolean isBusiness, OnTransactionClickListener listener) {
        super(new TransactionDiffCallback());
        this.context = context;
        this.bankList = bankList;
        this.isBusiness = isBusiness;
        this.listener = listener;
    }


    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        Transactions transaction = getItem(position);
        // getItem may return null, and a null row is left exactly as it was last bound.
        if (transaction != null) {
            ZonedDateTime transactionTime = null;
            // java.time exists only from API 26 (O). On older devices transactionTime stays null,
            // so the range check below never hides a row.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && transaction.getTransactionTime() != null) {
                transactionTime = ZonedDateTime.parse(transaction.getTransactionTime(), DateTimeFormatter.ISO_DATE_TIME);
            }

            // When both bounds are set, a row whose time falls strictly before the start or after
            // the end is hidden and not bound. A time equal to a bound counts as inside: with
            // start 10:00 and end 12:00, a row at 12:00 is shown and one at 12:01 is hidden.
            if (startDateTime != null && endDateTime != null && transactionTime != null && (transactionTime.isBefore(startDateTime) || transactionTime.isAfter(endDateTime))) {
                holder.itemView.setVisibility(View.GONE);
                return;
            } else {
                // The row must be made visible again, because a recycled holder may have been
                // hidden for an earlier item.
                holder.itemView.setVisibility(View.VISIBLE);
            }
            holder.bind(transaction);
            // Compares against the current item count, so the divider is dropped only under the
            // row that is last right now.
            holder.binding.line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        }
    }

    class TransactionViewHolder extends BasePagingAdapter.BaseViewHolder<Transactions> {

        private final ItemTransactionBinding binding;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            binding = ItemTransactionBinding.bind(itemView);
        }

        @SuppressLint({"SetTextI18n", "DefaultLocale"})
        @Override
        public void bind(Transactions transaction) {
            // Without account info both text fields are cleared. Otherwise a recycled holder would
            // keep the previous transaction's name and number.
            if (transaction.getTransactionAccountInfo() != null) {
                if (isBusiness) {
                    binding.bankName.setText(transaction.getShopName());
                } else {
                    binding.bankName.setText(transaction.getTransactionAccountInfo().getAccountHolderName());
                }

                binding.vaNumber.setText(transaction.getTransactionAccountInfo().getVaNumber());
            } else {
                binding.bankName.setText("");
                binding.vaNumber.setText("");
            }

            if (transaction.getTransactionTime() != null) {
                binding.textViewTime.setVisibility(View.VISIBLE);
                binding.textViewTime.setText(DateUtils.convertISO8601ToReadable(transaction.getTransactionTime()));
            } else {
                binding.textViewTime.setVisibility(View.GONE);
            }

            String description = transaction.getTransferContent();
            if (description != null && !description.isEmpty()) {
                binding.bankDescription.setVisibility(View.VISIBLE);
                binding.bankDescription.setText(description);
            } else {
                binding.bankDescription.setVisibility(View.GONE);
            }

            // Appends " VND" only when the formatted text lacks it. For example, "1.000" becomes
            // "1.000 VND", while a string that already contains VND is shown as it is.
            String amount = CurrencyConverter.formatAmount(transaction.getAmount());
            if (!amount.contains("VND")) {
                amount += " VND";
            }
            binding.textViewMoney.setText(amount);
            // The logo is set only when account info exists, because the bank name comes from that
            // object.
            if (transaction.getTransactionAccountInfo() != null) {
                Single.setBankLogo(bankList, transaction.getTransactionAccountInfo().getBankName(), binding.bankLogo);
            }
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTransactionClick(transaction, itemView);
                }
            });
        }
    }

    // Lớp DiffUtil để so sánh các item
    public static class TransactionDiffCallback extends DiffUtil.ItemCallback<Transactions> {

        /**
         * DiffUtil pairs old and new rows by this check. getId() on the old item must not be null,
         * since equals is called on it.
         */
        @Override
        public boolean areItemsTheSame(@NonNull Transactions oldItem, @NonNull Transactions newItem) {
            // So sánh ID của các giao dịch, trả về true nếu chúng là một
            return oldItem.getId().equals(newItem.getId());
        }

        /**
         * This is only called for pairs already matched by id. If Transactions does not override
         * equals, it compares identity, so a row rebinds whenever a new object arrives.
         */
        @Override
        public boolean areContentsTheSame(@NonNull Transactions oldItem, @NonNull Transactions newItem) {
            // So sánh toàn bộ nội dung của các đối tượng
            return oldItem.equals(newItem);
        }
    }
}
