/*
 * Shows email addresses with checkboxes, lets the caller narrow them with a text filter, and
 * reports whether anything is selected. The constructor keeps an unfiltered snapshot and a
 * separate visible list that filter rebuilds. Each bind links the checkbox and the whole-row tap
 * to the item's selected flag, then tells the listener whether any visible item is selected.
 * getSelectedEmails collects the checked addresses when the caller needs them.
 */
package vn.lansaria.trustedpay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.employee.EmailSelectableModel;

public class EmailSelectableAdapter extends RecyclerView.Adapter<EmailSelectableAdapter.EmailViewHolder> {

    private List<EmailSelectableModel> emails;
    /**
     * Unfiltered snapshot that filter always rebuilds from. Both lists hold the same model
     * objects, so a selection survives being filtered out and back in.
     */
    private List<EmailSelectableModel> originalEmails;

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    private OnSelectionChangedListener selectionChangedListener;
    public interface OnSelectionChangedListener {
        void onSelectionChanged(boolean hasSelection);
    }

    public EmailSelectableAdapter(List<EmailSelectableModel> emails) {
        this.originalEmails = new ArrayList<>(emails);
        // Copied, so clearing and refilling it in filter never touches the caller's list.
        this.emails = new ArrayList<>(emails);
    }

    @NonNull
    @Override
    public EmailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_email_selectable, parent,
                false);
        return new EmailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EmailViewHolder holder, int position) {
        EmailSelectableModel item = emails.get(position);
        holder.tvEmail.setText(item.getEmail());

        // Tránh bind lặp event
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(item.isSelected());

        holder.checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setSelected(isChecked);
            notifySelectionChanged();
        });

        holder.itemView.setOnClickListener(v -> {
            boolean isChecked = !item.isSelected();
            item.setSelected(isChecked);
            // The model is updated first, so the checkbox listener that setChecked triggers writes
            // the same value again.
            holder.checkbox.setChecked(isChecked);
            notifySelectionChanged();
        });

    }

    /**
     * Scans only the filtered list and stops at the first selected item. An empty list reports
     * false.
     */
    private void notifySelectionChanged() {
        if (selectionChangedListener != null) {
            boolean hasSelection = false;
            for (EmailSelectableModel email : emails) {
                if (email.isSelected()) {
                    hasSelection = true;
                    break;
                }
            }
            selectionChangedListener.onSelectionChanged(hasSelection);
        }
    }

    @Override
    public int getItemCount() {
        return emails.size();
    }

    static class EmailViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkbox;
        TextView tvEmail;

        EmailViewHolder(@NonNull View itemView) {
            super(itemView);
            checkbox = itemView.findViewById(R.id.checkbox);
            tvEmail = itemView.findViewById(R.id.tvEmail);
        }
    }

    /**
     * Returns the selected addresses in display order, drawn only from the items the current
     * filter shows.
     */
    public List<String> getSelectedEmails() {
        List<String> selectedEmails = new ArrayList<>();
        for (EmailSelectableModel email : emails) {
            if (email.isSelected()) {
                selectedEmails.add(email.getEmail());
            }
        }
        return selectedEmails;
    }

    public void filter(String query) {
        emails.clear();
        if (query == null || query.trim().isEmpty()) {
            emails.addAll(originalEmails);
        } else {
            String lowerQuery = query.toLowerCase();
            for (EmailSelectableModel email : originalEmails) {
                if (email.getEmail().toLowerCase().contains(lowerQuery)) {
                    emails.add(email);
                }
            }
        }
        // The whole visible list may have changed, so every row is rebound.
        notifyDataSetChanged();
    }
}
