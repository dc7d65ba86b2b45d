/*
 * Feeds paged virtual-account rows into a RecyclerView, turning each VirtualAccountItem into
 * either a header row with a shop name or an account row with bank name, account number and a
 * radio-style check icon. getItemViewType picks the layout that onCreateViewHolder inflates, and
 * onBindViewHolder fills it, treating null items as rows not loaded yet. One selectedPosition is
 * shared by the row click handler, setSelectedPosition, setSelectedVirtualAccount and
 * getSelectedAccount. Each selection change re-binds the old and new rows, so only one row shows
 * the checked icon. A click on an account row updates the selection first and then reports the
 * AccountItem to the OnAccountClickListener.
 */
package vn.lansaria.trustedpay.utils.bottomsheet.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ItemAccountBottomSheetFilterBinding;
import vn.lansaria.trustedpay.databinding.ItemHeaderBottomSheetFilterBinding;
import vn.lansaria.trustedpay.models.bottomsheet.AccountItem;
import vn.lansaria.trustedpay.models.bottomsheet.HeaderItem;
import vn.lansaria.trustedpay.models.bottomsheet.VirtualAccountItem;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;

public class VirtualAccountPagingAdapter extends PagingDataAdapter<VirtualAccountItem, RecyclerView.ViewHolder> {
    private TextView textView;
    private boolean showHeader = true;
    /**
     * Adapter index of the checked account row, or NO_POSITION when nothing is checked; because it
     * is an index and not an id, it refers to whatever item sits at that index until
     * setSelectedVirtualAccount or a click sets it again.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;
    private OnAccountClickListener listener;
    private VirtualAccount virtualAccount;
    /**
     * Two accounts are the same row when their ids match, and two headers when their shop names
     * match; content equality is left to the items' own equals.
     */
    private static final DiffUtil.ItemCallback<VirtualAccountItem> DIFF_CALLBACK =
            new DiffUtil.ItemCallback<VirtualAccountItem>() {
                @Override
                public boolean areItemsTheSame(@NonNull VirtualAccountItem oldItem, @NonNull VirtualAccountItem newItem) {
                    if (oldItem instanceof AccountItem && newItem instanceof AccountItem) {
                        return Objects.equals(((AccountItem) oldItem).getId(), ((AccountItem) newItem).getId());
                    }
                    if (oldItem instanceof HeaderItem && newItem instanceof HeaderItem) {
                        return Objects.equals(((HeaderItem) oldItem).getShopName(), ((HeaderItem) newItem).getShopName());
                    }
                    // Mixed types never count as the same item, so DiffUtil sees a
                    // header-to-account change at a position as a removal plus an insertion.
                    return false;
                }

                @Override
                public boolean areContentsTheSame(@NonNull VirtualAccountItem oldItem, @NonNull VirtualAccountItem newItem) {
                    return oldItem.equals(newItem);
                }
            };

    public interface OnAccountClickListener {
        void onAccountClick(AccountItem account);
    }

    /**
     * With showHeader false, header items get the account layout and are bound as empty,
     * unselected rows (see getItemViewType and onBindViewHolder).
     */
    public VirtualAccountPagingAdapter(OnAccountClickListener listener,VirtualAccount virtualAccount, boolean showHeader) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.virtualAccount = virtualAccount;
        this.showHeader = showHeader;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 is the only value that gets the header layout; any other value, including the 1
        // returned for placeholders and hidden headers, gets the account layout.
        if (viewType == 0) {
            ItemHeaderBottomSheetFilterBinding binding = ItemHeaderBottomSheetFilterBinding.inflate(inflater, parent, false);
            return new HeaderViewHolder(binding);
        } else {
            ItemAccountBottomSheetFilterBinding binding = ItemAccountBottomSheetFilterBinding.inflate(inflater, parent, false);
            return new AccountViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // On a PagingDataAdapter, getItem also tells the paging library which position is being
        // read, and that is what triggers loading of further pages.
        VirtualAccountItem item = getItem(position);
        // LOG TEST
        if (item != null) {
            Log.d("PagingItem", "position " + position + " -> " + item.toString());
        }

        // A null item is a paging placeholder for a row that is not loaded yet. An account holder
        // is cleared so it does not keep whatever it showed before.
        if (item == null) {
            if (holder instanceof AccountViewHolder) {
                ((AccountViewHolder) holder).clear();
            }
            return;
        }

        // Holder type and item type are checked separately because they can differ: with
        // showHeader false a HeaderItem arrives in an AccountViewHolder, fails the AccountItem
        // test and falls to the last branch, which clears the row.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).bind((HeaderItem) item);
        } else if (holder instanceof AccountViewHolder && item instanceof AccountItem) {
            ((AccountViewHolder) holder).bind((AccountItem) item, position == selectedPosition);
        } else if (holder instanceof AccountViewHolder) {
            ((AccountViewHolder) holder).clear();
        }
    }

    @Override
    public int getItemViewType(int position) {
        VirtualAccountItem item = getItem(position);

        // Placeholders use the account layout so that onBindViewHolder can clear them.
        if (item == null) {
            return 1;
        }

        // Example: with showHeader false, an item whose getType() is 0 yields 1, and any other
        // type passes through unchanged.
        if (!showHeader && item.getType() == 0) {
            return 1;
        }
        return item.getType();
    }

    /**
     * Returns a new list copied from the loaded items of snapshot(), so changes to the returned
     * list do not reach the adapter.
     */
    public List<VirtualAccountItem> getCurrentList() {
        return new ArrayList<>(snapshot().getItems());
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final ItemHeaderBottomSheetFilterBinding binding;

        public HeaderViewHolder(ItemHeaderBottomSheetFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(HeaderItem header) {
            binding.tvShopName.setText(header.getShopName());
        }
    }

    /**
     * Not static, so the click handler can reach the adapter's listener, getItem and
     * setSelectedPosition.
     */
    class AccountViewHolder extends RecyclerView.ViewHolder {
        private final ItemAccountBottomSheetFilterBinding binding;

        public AccountViewHolder(ItemAccountBottomSheetFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.getRoot().setOnClickListener(v -> {
                // The position is read when the click happens, not captured at bind time, because
                // recycled holders show different rows; it is NO_POSITION while the row is being
                // removed or a layout is pending.
                int position = getBindingAdapterPosition();
                // Without a listener the click is ignored completely, so the row is not even
                // marked as selected.
                if (position == RecyclerView.NO_POSITION || listener == null) return;

                VirtualAccountItem item = getItem(position);
                // Placeholders and headers shown in this holder are not selectable.
                if (item instanceof AccountItem) {
                    // The selection is updated before the listener runs, so a listener that calls
                    // getSelectedAccount already gets the clicked item.
                    setSelectedPosition(position);
                    listener.onAccountClick((AccountItem) item);

                    Log.d("Item: ", ((AccountItem) item).getAccountNumber());
                }
            });
        }

        /**
         * Sets the row to empty and unselected; recycled holders would otherwise keep the previous
         * row's bank, number and check state.
         */
        private void clear() {
            binding.tvBankName.setText("");
            binding.tvAccountNumber.setText("");
            binding.ivCheck.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.radio_button_no));
        }

        public void bind(AccountItem account, boolean isSelected) {
            binding.tvBankName.setText(account.getBankName() + " - ");
            binding.tvAccountNumber.setText(account.getAccountNumber());

            if (isSelected) {
                binding.ivCheck.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.radio_button));
            } else {
                binding.ivCheck.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), R.drawable.radio_button_no));
            }
        }
    }

    /**
     * The old and new rows are both notified, so one loses its check icon and the other gains it.
     * Example: moving from 3 to 5 re-binds rows 3 and 5, and passing NO_POSITION clears the
     * selection while re-binding only the old row.
     */
    public void setSelectedPosition(int position) {
        int previousPosition = selectedPosition;
        selectedPosition = position;

        if (previousPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousPosition);
        }

        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition);
        }
        Log.d("VirtualAccountPagingAdapter", "Selected position: " + position);
    }

    /**
     * Selects the first loaded AccountItem whose id equals va.getVaId() or whose account number
     * equals va.getVaNumber(), and clears the selection if none matches. va must not be null.
     * Placeholders return null from getItem and never match. The click listener is not called.
     */
    public void setSelectedVirtualAccount(VirtualAccount va) {
        int previousPosition = selectedPosition;
        this.virtualAccount = va;

        selectedPosition = RecyclerView.NO_POSITION;

        for (int i = 0; i < getItemCount(); i++) {
            VirtualAccountItem item = getItem(i);
            if (item instanceof AccountItem) {
                AccountItem accountItem = (AccountItem) item;
                // Objects.equals treats two nulls as equal, so an item with a null id matches a va
                // whose id is also null.
                if (Objects.equals(accountItem.getId(), va.getVaId()) ||
                        Objects.equals(accountItem.getAccountNumber(), va.getVaNumber())) {

                    selectedPosition = i;
                    break;
                }
            }
        }

        if (previousPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(previousPosition);
        }
        if (selectedPosition != RecyclerView.NO_POSITION) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * The bounds check covers an index left over after the list shrank; an index out of range, a
     * placeholder or a header at that index returns null.
     */
    public AccountItem getSelectedAccount() {
        if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition < getItemCount()) {
            VirtualAccountItem item = getItem(selectedPosition);
            if (item instanceof AccountItem) {
                return (AccountItem) item;
            }
        }
        return null;
    }



}
