/*
 * Shows a list of users in a RecyclerView and narrows it by a text query. userList keeps every
 * user handed in or appended, while filteredList is what positions, counts and binding read from.
 * filter rebuilds filteredList from userList, and addUsers appends to both lists. Binding sends
 * item and action-button taps to OnUserClickListener and reports through OnLastItemBindListener
 * when the final row is bound.
 */
package vn.lansaria.trustedpay.employees;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.employee.UserResponse;
import vn.lansaria.trustedpay.utils.Single;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserViewHolder> {
    private List<UserResponse> userList;
    /**
     * Subset of userList that is currently displayed; every position the adapter receives indexes
     * into this list, not into userList.
     */
    private List<UserResponse> filteredList;

    private Context context;
    private OnUserClickListener listener;

    private OnLastItemBindListener onLastItemBindListener;

    public void setOnLastItemBindListener(OnLastItemBindListener listener) {
        this.onLastItemBindListener = listener;
    }

    public UserAdapter(Context context, List<UserResponse> userList, OnUserClickListener listener) {
        this.context = context;
        // Both lists are copies, so later changes to the caller's list don't reach the adapter;
        // only filter and addUsers change what is shown.
        this.userList = new ArrayList<>(userList);
        this.filteredList = new ArrayList<>(userList);
        this.listener = listener;
    }

    @NonNull
    @Override
    public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
        UserResponse user = filteredList.get(position);


        // Last name comes before first name here, the same order filter searches, so a query typed
        // as it appears on the row matches.
        String fullName = String.format("%s %s", Single.safeString(user.getLastName()), Single.safeString(user.getFirstName()));
        // Bind name and email
        holder.tvFullname.setText(fullName);
        holder.tvEmailValue.setText(user.getEmail());

        // Set click listener for the item view
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(user, holder.itemView);
            }
        });

        // Set click listener for the action button
        holder.imageButtonAction.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionButtonClick(user, holder.imageButtonAction);
            }
        });

        // Fires only for the final row of filteredList, so after filtering it fires at the end of
        // the narrowed list. The callback is posted rather than called directly so it runs after
        // this bind returns; a listener that calls addUsers then notifies the adapter outside
        // RecyclerView's layout pass, where RecyclerView would otherwise throw.
        if (position == getItemCount() - 1 && onLastItemBindListener != null) {
            holder.itemView.post(() -> onLastItemBindListener.onLastItemBound());
        }


    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    // Method to filter the user list based on a search query
    public void filter(String query) {
        filteredList.clear();
        // A blank or whitespace-only query restores the full list; otherwise the untrimmed query
        // is matched, so a leading space stays part of what must match.
        if (query == null || query.trim().isEmpty()) {
            filteredList.addAll(userList);
        } else {
            // Matching is a case-insensitive substring search on full name or email: query "AN"
            // becomes "an" and keeps a user whose first name is "Thanh".
            String lowerCaseQuery = query.toLowerCase();
            for (UserResponse user : userList) {
                String fullName = (Single.safeString(user.getLastName()) + " " + Single.safeString(user.getFirstName())).toLowerCase();
                String email = user.getEmail().toLowerCase();

                if (fullName.contains(lowerCaseQuery) || email.contains(lowerCaseQuery)) {
                    filteredList.add(user);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * New users are appended to filteredList without the current query being applied, so they show
     * until filter runs again.
     */
    public void addUsers(List<UserResponse> newUsers) {
        userList.addAll(newUsers);
        filteredList.addAll(newUsers);
        notifyDataSetChanged();
    }

    public interface OnUserClickListener {
        void onItemClick(UserResponse user, View itemView);

        void onActionButtonClick(UserResponse user, View actionView);
    }

    public interface OnLastItemBindListener {
        void onLastItemBound();
    }

    // ViewHolder class to represent each item
    static class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView imageUser;
        TextView tvFullname, tvEmailValue;
        ImageView imageViewState;
        TextView textViewState;
        LinearLayout linearState;
        ImageButton imageButtonAction;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            // Initialize views from item_user.xml
            imageUser = itemView.findViewById(R.id.imageUser);
            tvFullname = itemView.findViewById(R.id.tvFullname);
            tvEmailValue = itemView.findViewById(R.id.tvEmailValue);
            imageViewState = itemView.findViewById(R.id.imageViewState);
            textViewState = itemView.findViewById(R.id.textViewState);
            linearState = itemView.findViewById(R.id.linearState);
            imageButtonAction = itemView.findViewById(R.id.imageButtonAction);
        }
    }

}
