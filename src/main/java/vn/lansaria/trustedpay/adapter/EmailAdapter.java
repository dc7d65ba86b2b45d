/*
 * Shows a list of email addresses, each with a delete icon and a divider line. Rows are built from
 * the caller's list as given. A tap on the delete icon reports the row's current position to the
 * listener, which owns any removal and the notify call that must follow it. The isShow flag is
 * read on every bind to decide whether the delete icon appears.
 */
package vn.lansaria.trustedpay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.employee.EmailModel;

public class EmailAdapter extends RecyclerView.Adapter<EmailAdapter.EmailViewHolder> {

    /**
     * Held by reference, not copied, so the caller's changes show up only on the next bind or
     * notify call.
     */
    private List<EmailModel> emails;
    /**
     * May be null, in which case delete taps do nothing.
     */
    private OnDeleteClickListener listener;
    boolean isShow = false;

    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    public EmailAdapter(List<EmailModel> emails, OnDeleteClickListener listener, boolean isShow) {
        this.emails = emails;
        this.listener = listener;
        this.isShow = isShow;
    }

    @NonNull
    @Override
    public EmailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_email, parent, false);
        return new EmailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmailViewHolder holder, int position) {
        holder.tvEmail.setText(emails.get(position).getEmail());
        
        // A new lambda replaces the one left by any earlier bind of this recycled holder.
        holder.imgDelete.setOnClickListener(v -> {
            if (listener != null) {
                // Passes the holder's current adapter position. Removing the item is left to the
                // listener.
                int currentPosition = holder.getAdapterPosition();
                // NO_POSITION means the holder no longer maps to an item, for example after its
                // removal, so the tap is dropped.
                if (currentPosition != RecyclerView.NO_POSITION) {
                    listener.onDeleteClick(currentPosition);
                }
            }
        });

        holder.imgDelete.setVisibility(isShow ? View.VISIBLE : View.GONE);

        // Ẩn line nếu là item cuối cùng
        if (position == emails.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            // Needed because holders are recycled: a holder last used for the final row would
            // otherwise keep its hidden line. With 3 emails, rows 0 and 1 show the line and row 2
            // hides it.
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return emails.size();
    }

    static class EmailViewHolder extends RecyclerView.ViewHolder {
        TextView tvEmail;
        ImageView imgDelete;
        View line;

        EmailViewHolder(@NonNull View itemView) {
            super(itemView);
            tvEmail = itemView.findViewById(R.id.tvEmail);
            imgDelete = itemView.findViewById(R.id.imgDelete);
            line = itemView.findViewById(R.id.opacityfilter);
        }
    }
}
