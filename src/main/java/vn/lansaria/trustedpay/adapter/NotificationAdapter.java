package vn.lansaria.trustedpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.notification.NotificationResponse;
import vn.lansaria.trustedpay.utils.CurrencyConverter;
import vn.lansaria.trustedpay.utils.date.DateUtils;

/**
 * Shows one flat list. Each String is a date header, and every other item is a
 * NotificationResponse. The items between two headers form one rounded group.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Object> items;
    private OnNotificationClickListener listener;
    private static final int TYPE_DATE = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Ids clicked during this adapter's life. A clicked row keeps its read colours when it is
     * rebound, even though notification.isRead() stays false.
     */
    private final Set<String> readNotificationIds = new HashSet<>();

    public interface OnNotificationClickListener {
        void onNotificationClick(NotificationResponse notification, View view);
    }

    public NotificationAdapter(List<Object> items, OnNotificationClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Any String counts as a header. Everything else is cast to NotificationResponse in
        // onBindViewHolder.
        return items.get(position) instanceof String ? TYPE_DATE : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_DATE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification_date, parent, false);
            return new DateViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_notification, parent, false);
            // Sets a default background. onBindViewHolder replaces it per position through
            // setNotificationBackground.
            view.setBackgroundResource(R.drawable.bg_shop_linear);
            return new NotificationViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateViewHolder) {
            String date = (String) items.get(position);
            DateViewHolder dateHolder = (DateViewHolder) holder;
            dateHolder.tvDateTitle.setText(date);

            // Adjust top padding based on position
            int paddingTop = position > 0 ? holder.itemView.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.padding_16) : 0;
            // The first header gets no top gap. Later headers get padding_16 to set them apart
            // from the previous group. The left, right and bottom padding come from the layout.
            holder.itemView.setPadding(
                    holder.itemView.getPaddingLeft(),
                    paddingTop,
                    holder.itemView.getPaddingRight(),
                    holder.itemView.getPaddingBottom()
            );
        } else if (holder instanceof NotificationViewHolder) {
            NotificationResponse notification = (NotificationResponse) items.get(position);
            NotificationViewHolder itemHolder = (NotificationViewHolder) holder;

            // Parse metadata
            String vaAccountType = holder.itemView.getContext().getString(R.string.va_balance_change);
            // These defaults stay in place if the metadata is not valid JSON.
            String title = holder.itemView.getContext().getString(R.string.you_just_received);
            String amount = "";
            try {
                // The metadata is a JSON string. optString turns a missing "amount" or "va_number"
                // into an empty string. The title becomes the balance-change label plus the VA
                // number, and the description becomes the received label plus the formatted amount
                // and " VND".
                JSONObject metadata = new JSONObject(notification.getMetadata());
                amount = metadata.optString("amount", "");
                String vaNumber = metadata.optString("va_number", "");
                vaAccountType = vaAccountType + " " + vaNumber;
                
                title = title + " " + CurrencyConverter.formatAmount(
                        Double.parseDouble(amount)) + " VND";
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            
            // Bind data
            itemHolder.tvTitle.setText(vaAccountType);
            itemHolder.tvDescription.setText(title);
            try {
                amount = "+ " + CurrencyConverter.formatAmount(Double.parseDouble(amount)) + " VND";
            } catch (NumberFormatException e) {
                amount = "";
            }
            itemHolder.tvAmount.setText(amount);
            itemHolder.tvTime.setText(DateUtils.formatDateTime(notification.getSentAt()));

            // Set line visibility
            boolean isLastInGroup = position == items.size() - 1;
            // A row is last in its group when it is the final item or the next item is a header.
            // Its divider is hidden in that case.
            if (!isLastInGroup) {
                isLastInGroup = getItemViewType(position + 1) == TYPE_DATE;
            }
            itemHolder.line.setVisibility(isLastInGroup ? View.GONE : View.VISIBLE);
            setNotificationBackground(holder, position);
            // A row counts as read if the server marks it read or if it was clicked in this
            // adapter.
            boolean isRead = notification.isRead() || readNotificationIds.contains(notification.getId());
            if (isRead) {
                // The read palette greys out every text and uses the lighter green for the amount.
                setNotificationTextColors(itemHolder, R.color.hint_color_98A2B3, R.color.hint_color_98A2B3, R.color.color_65CC9E, R.color.hint_color_98A2B3);
            } else {
                setNotificationTextColors(itemHolder, R.color.text_color, R.color.tertiary, R.color.success, R.color.tertiary);
            }
            
            // Set click listener
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onNotificationClick(notification, holder.itemView);
                }
                // Stores the id so later rebinds keep the read colours. This holder is recoloured
                // directly and no notify call is made.
                readNotificationIds.add(notification.getId());
                setNotificationTextColors(itemHolder, R.color.hint_color_98A2B3, R.color.hint_color_98A2B3, R.color.color_65CC9E, R.color.hint_color_98A2B3);
            });
        }
    }

    /**
     * Sets the background for notification items based on their position within a group.
     * <p>
     * The background design follows this pattern:
     * <pre>
     *    ┌─────────┐  &lt;- First item (top rounded)
     *    │  Item 1 │
     *    ├─────────┤
     *    │  Item 2 │  &lt;- Middle item (non-rounded)
     *    ├─────────┤
     *    │  Item 3 │  &lt;- Last item (bottom rounded)
     *    └─────────┘
     * </pre>
     * <p>
     * Special cases:
     * - Single item in group: Fully rounded corners
     * - First item: Top rounded corners
     * - Middle items: No rounded corners
     * - Last item: Bottom rounded corners
     * <p>
     * Group boundaries are determined by date headers (TYPE_DATE items).
     *
     * @param holder   The ViewHolder for the notification item
     * @param position The position of the item in the adapter
     */
    private void setNotificationBackground(RecyclerView.ViewHolder holder, int position) {
        // Example: for [header, A, B, header, C], A gets the first background, B gets the last,
        // and C is both, so it is fully rounded.
        boolean isFirstInGroup = position == 0 || getItemViewType(position - 1) == TYPE_DATE;
        boolean isLastInGroup = position == items.size() - 1 || getItemViewType(position + 1) == TYPE_DATE;

        if (isFirstInGroup && isLastInGroup) {
            holder.itemView.setBackgroundResource(R.drawable.bg_shop_linear);
        } else if (isFirstInGroup) {
            holder.itemView.setBackgroundResource(R.drawable.bg_shop_linear_first);
        } else if (isLastInGroup) {
            holder.itemView.setBackgroundResource(R.drawable.bg_shop_linear_last);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_shop_linear_middle);
        }
    }

    private void setNotificationTextColors(NotificationViewHolder holder, int titleColorRes, int descriptionColorRes, int amountColorRes, int timeColorRes) {
        Context context = holder.itemView.getContext();
        holder.tvTitle.setTextColor(ContextCompat.getColor(context, titleColorRes));
        holder.tvDescription.setTextColor(ContextCompat.getColor(context, descriptionColorRes));
        holder.tvAmount.setTextColor(ContextCompat.getColor(context, amountColorRes));
        holder.tvTime.setTextColor(ContextCompat.getColor(context, timeColorRes));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class DateViewHolder extends RecyclerView.ViewHolder {
        TextView tvDateTitle;
        DateViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateTitle = itemView.findViewById(R.id.tvDateTitle);
        }
    }

    static class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvDescription, tvAmount, tvTime;
        View overlayBlur;
        View line;

        NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvTime = itemView.findViewById(R.id.tvTime);
            overlayBlur = itemView.findViewById(R.id.overlayBlur);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Object> getItems() {
        return items;
    }

    /**
     * Replaces the contents in place, so the list given to the constructor changes as well.
     */
    public void updateData(List<Object> newItems) {
        this.items.clear();
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Only the inserted range is notified. Rows before startPosition are not rebound, and the
     * appended items should keep the header-then-items order.
     */
    public void appendData(List<Object> moreItems) {
        int startPosition = this.items.size();
        this.items.addAll(moreItems);
        notifyItemRangeInserted(startPosition, moreItems.size());
    }
}
