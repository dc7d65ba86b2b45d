/*
 * Shows a list of banks in a RecyclerView, with an icon decoded from a Base64 string, a short name
 * and a full name for each row. Tapping a row hands that row's BankResponse to the listener given
 * to the constructor. updateData swaps the whole list and redraws every row.
 */
package vn.lansaria.trustedpay.register.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.virtualaccount.BankResponse;
import vn.lansaria.trustedpay.utils.bitmap.BitmapUtils;

public class BankAdapter extends RecyclerView.Adapter<BankAdapter.BankViewHolder> {

    private final Context context;
    /**
     * Not final because updateData replaces it; the adapter keeps the caller's list reference
     * rather than a copy.
     */
    private List<BankResponse> bankList;
    private final OnBankClickListener listener;

    public interface OnBankClickListener {
        void onBankClick(BankResponse bank);
    }

    public BankAdapter(Context context, List<BankResponse> bankList, OnBankClickListener listener) {
        this.context = context;
        this.bankList = bankList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public BankViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bank, parent, false);
        return new BankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BankViewHolder holder, int position) {
        BankResponse bank = bankList.get(position);

        // Icon ngân hàng được giải mã từ chuỗi Base64
        if (bank.getIcon() != null){
            holder.imgBank.setImageBitmap(BitmapUtils.decodeBase64ToBitmap(bank.getIcon()));
        } else {
            holder.imgBank.setImageDrawable(null);
        }

        holder.txtShortName.setText(bank.getShortName());
        holder.txtFullName.setText(bank.getFullName());

        // The lambda captures this row's bank object, so a tap reports that bank even after the
        // holder is reused.
        holder.itemView.setOnClickListener(v -> listener.onBankClick(bank));
    }

    @Override
    public int getItemCount() {
        return bankList.size();
    }

    public void updateData(List<BankResponse> newList) {
        this.bankList = newList;
        // notifyDataSetChanged rebinds every row, because the new list may differ from the old one
        // anywhere.
        notifyDataSetChanged();
    }

    public static class BankViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBank;
        TextView txtShortName, txtFullName;

        public BankViewHolder(@NonNull View itemView) {
            super(itemView);
            imgBank = itemView.findViewById(R.id.imgBank);
            txtShortName = itemView.findViewById(R.id.txtShortName);
            txtFullName = itemView.findViewById(R.id.txtFullName);
        }
    }
}
