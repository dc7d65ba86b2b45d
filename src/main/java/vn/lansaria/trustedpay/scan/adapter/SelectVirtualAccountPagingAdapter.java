/*
 * Pages virtual accounts into a RecyclerView, binding each account to a merchant card with a
 * single radio button labeled "bank name - VA number". The selection is kept in the adapter, not
 * in the holders. A click goes through handleRadioButtonSelection, which updates every known
 * button, stores the account's values for the getters, and then notifies the listener if one is
 * set. Rebinding a recycled holder swaps its old button out of the shared list and checks the new
 * one again when its vaId equals the stored selection. Cards start expanded only for the shop
 * named in the activity's launch intent.
 */
package vn.lansaria.trustedpay.scan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomMerchentAccountBankBinding;
import vn.lansaria.trustedpay.models.virtualaccount.VirtualAccount;
import vn.lansaria.trustedpay.scan.SelectAccountBankActivity;

public class SelectVirtualAccountPagingAdapter extends PagingDataAdapter<VirtualAccount, SelectVirtualAccountPagingAdapter.VirtualAccountViewHolder> {

    /**
     * Serves as the Context for new buttons and resource lookups, and its intent supplies the
     * shopName extra used for expansion.
     */
    private final SelectAccountBankActivity activity;
    /**
     * Optional; clicks still record the selection when no listener is set.
     */
    private OnVirtualAccountSelectedListener listener;
    /**
     * Shared across all holders. Every bind replaces the holder's previous button in this list
     * with a newly created one.
     */
    private final List<RadioButton> allRadioButtons = new ArrayList<>();
    /**
     * All five are set together by handleRadioButtonSelection and stay empty until the first
     * click; bind compares selectedVaId to restore the checked state after recycling.
     */
    private String selectedVaId = "";
    private String selectedDeviceId = "";
    private String selectedNameAccountBank = "";
    private String selectedNumberBank = "";
    private String selectedShopName = "";

    public SelectVirtualAccountPagingAdapter(SelectAccountBankActivity activity) {
        super(new VirtualAccountDiffCallback());
        this.activity = activity;
    }


    // Listener callback để trả về virtualAccount được chọn
    public interface OnVirtualAccountSelectedListener {
        void onVirtualAccountSelected(VirtualAccount virtualAccount);
    }

    // Phương thức để gán listener từ Activity
    public void setOnVirtualAccountSelectedListener(OnVirtualAccountSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VirtualAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the item view itself.
        CustomMerchentAccountBankBinding binding = CustomMerchentAccountBankBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new VirtualAccountViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull VirtualAccountViewHolder holder, int position) {
        VirtualAccount virtualAccount = getItem(position);
        // getItem can return null for positions paging has not loaded yet, and such positions are
        // left unbound.
        if (virtualAccount != null) {
            holder.bind(virtualAccount);
        }
    }

    public class VirtualAccountViewHolder extends RecyclerView.ViewHolder {
        private final CustomMerchentAccountBankBinding binding;

        public VirtualAccountViewHolder(@NonNull CustomMerchentAccountBankBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        //Hàm gắn dữ liệu
        public void bind(@NonNull VirtualAccount virtualAccount) {
            // Hiển thị tên của shop
            binding.textViewMerchent.setText(virtualAccount.getShopName());
            binding.textViewMerchent.setSelected(true);
            // Must run before removeAllViews: it reads this holder's previous button from the
            // group to drop it from the shared list, and after removal the group would have no
            // children to read.
            for (int i = 0; i < binding.radioGroup.getChildCount(); i++) {
                allRadioButtons.remove(binding.radioGroup.getChildAt(i));
            }
            binding.radioGroup.removeAllViews(); // Xóa radio buttons cũ

            //Tạo nút radio băng cách gọi hàm createRadioButton
            RadioButton radioButton = createRadioButton(virtualAccount);
            binding.radioGroup.addView(radioButton);
            allRadioButtons.add(radioButton); // Thêm vào danh sách
            // Restores the checked look for the account selected before this holder was recycled
            // or the data refreshed; every other new button starts with radio_state, unchecked.
            if (virtualAccount.getVaId().equals(selectedVaId)) {
                radioButton.setChecked(true);
                radioButton.setButtonDrawable(R.drawable.radio_button);
            }
            setupToggleVisibility();
            // Expansion is reset from the intent on every bind, so a card the user toggled returns
            // to its default once the holder is rebound.
            updateRadioGroupVisibility(virtualAccount);
            binding.linearRadio.setOnClickListener(view -> {
                toggleRadioGroupVisibility();
            });
        }
//        Tạo một Radio button để người dùng có thể chọn tài khoản ngân hàng

        private RadioButton createRadioButton(@NonNull VirtualAccount virtualAccount) {
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setText(virtualAccount.getBankName() + " - " + virtualAccount.getVaNumber());
            radioButton.setTextAppearance(activity, R.style.BaseTextViewPrimary);
            radioButton.setButtonDrawable(R.drawable.radio_state);
            radioButton.setCompoundDrawablePadding(12);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            radioButton.setPadding((int) activity.getResources().getDimension(R.dimen.padding_8), 0, 0, 0);
            params.setMargins(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.margin_8));
            radioButton.setLayoutParams(params);

            // The selection is stored before the listener runs, so the listener can already read
            // the new values through the getters.
            radioButton.setOnClickListener(v -> {
                handleRadioButtonSelection(radioButton, virtualAccount);
                if (listener != null) {
                    listener.onVirtualAccountSelected(virtualAccount);
                }
            });

            return radioButton;
        }

        private void setupToggleVisibility() {
            binding.linearRadio.setOnClickListener(view -> {
                toggleRadioGroupVisibility();
            });
        }


        /**
         * Flips the radio group and divider visibility and the arrow icon; the bottom padding
         * becomes margin_16 in both branches.
         */
        private void toggleRadioGroupVisibility() {
            if (binding.radioGroup.getVisibility() == View.VISIBLE) {
                binding.radioGroup.setVisibility(View.GONE);
                binding.line.setVisibility(View.GONE);
                binding.textViewMerchent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                binding.main.setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.margin_16));
            } else {
                binding.radioGroup.setVisibility(View.VISIBLE);
                binding.line.setVisibility(View.VISIBLE);
                binding.textViewMerchent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                binding.main.setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.margin_16));
            }
        }
//        Mở rộng nhóm radio nếu shopName của virtual account trùng với shopName được truyền vào Activity, ngược lại thu gọn.

        private void updateRadioGroupVisibility(VirtualAccount virtualAccount) {
            // If the intent has no shopName the extra is null, equals returns false and the card
            // collapses.
            String transactionShopName = activity.getIntent().getStringExtra("shopName");
            if (virtualAccount.getShopName().equals(transactionShopName)) {
                binding.radioGroup.setVisibility(View.VISIBLE);
                binding.line.setVisibility(View.VISIBLE);
                binding.textViewMerchent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.down, 0);
            } else {
                binding.radioGroup.setVisibility(View.GONE);
                binding.line.setVisibility(View.GONE);
                binding.textViewMerchent.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.up, 0);
            }
        }
    }

//    Đánh dấu nút radio được chọn, bỏ chọn các nút khác và lưu thông tin tài khoản tương ứng.

    private void handleRadioButtonSelection(RadioButton selectedRadioButton, VirtualAccount virtualAccount) {
        // Covers the buttons of every holder bound so far, minus those replaced on rebinding, so
        // at most one of them stays checked across cards.
        for (RadioButton rb : allRadioButtons) {
            if (rb == selectedRadioButton) {
                rb.setChecked(true);
                rb.setButtonDrawable(R.drawable.radio_button);
                // Example: clicking the button for vaId V of shop S sets selectedVaId to V,
                // selectedShopName to S and selectedNumberBank to that button's "bank - number"
                // label.
                selectedVaId = virtualAccount.getVaId();
                selectedDeviceId = virtualAccount.getDeviceId();
                selectedNameAccountBank = virtualAccount.getBankAccountName();
                selectedShopName = virtualAccount.getShopName();
                selectedNumberBank = selectedRadioButton.getText().toString();
            } else {
                rb.setChecked(false);
                rb.setButtonDrawable(R.drawable.radio_button_no);
            }
        }
    }

    /**
     * Each getter returns an empty string until some button has been clicked.
     */
    public String getSelectedVaId() {
        return selectedVaId;
    }

    public String getSelectedDeviceId() {
        return selectedDeviceId;
    }

    public String getSelectedNameAccountBank() {
        return selectedNameAccountBank;
    }

    public String getSelectedNumberBank() {
        return selectedNumberBank;
    }

    public String getSelectedShopName() {
        return selectedShopName;
    }

    //Để kiểm tra và tối ưu hóa hiệu suất khi tải lại danh sách dữ liệu, bằng cách chỉ cập nhật
//    những item thực sự thay đổi thay vì cập nhật toàn bộ danh sách.
    private static class VirtualAccountDiffCallback extends DiffUtil.ItemCallback<VirtualAccount> {
        @Override
        public boolean areItemsTheSame(@NonNull VirtualAccount oldItem, @NonNull VirtualAccount newItem) {
            // Items are matched by vaId; equals is called on the old item's id, so that id has to
            // be non-null.
            return oldItem.getVaId().equals(newItem.getVaId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull VirtualAccount oldItem, @NonNull VirtualAccount newItem) {
            // Content equality relies on VirtualAccount.equals; without an override this is
            // reference identity, and every newly loaded object counts as changed.
            return oldItem.equals(newItem);
        }
    }
}
