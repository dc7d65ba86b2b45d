/*
 * Adapter for the role list that keeps two lists: originalUserRoles holds every loaded role and
 * userRoles holds the rows currently shown. setData replaces both lists, addData appends a page to
 * both, and filter rebuilds userRoles from originalUserRoles by a case-insensitive substring match
 * on context name or role name. A tap on a row goes to the one registered OnRoleClickListener with
 * that role and the row view.
 */
package vn.lansaria.trustedpay.employees;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.employee.RoleResponse;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;

public class RoleAdapter extends RecyclerView.Adapter<RoleAdapter.RoleViewHolder> {
    private OnRoleClickListener listener;

    public interface OnRoleClickListener {
        void onRoleClick(RoleResponse.UserRole userRole, View view);
    }

    public void setOnRoleClickListener(OnRoleClickListener listener) {
        this.listener = listener;
    }

    private List<RoleResponse.UserRole> userRoles;
    private List<RoleResponse.UserRole> originalUserRoles;

    public RoleAdapter(List<RoleResponse.UserRole> userRoles) {
        // Both lists are separate copies, so clearing userRoles in filter never empties the full
        // list.
        this.originalUserRoles = new ArrayList<>(userRoles);
        this.userRoles = new ArrayList<>(userRoles);
    }

    @NonNull
    @Override
    public RoleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false);
        return new RoleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RoleViewHolder holder, int position) {
        RoleResponse.UserRole userRole = userRoles.get(position);
        // The listener is read at tap time, so one set after binding still receives clicks.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRoleClick(userRole, holder.itemView);
            }
        });
        if (userRole.getContext() != null) {
            holder.tvFullname.setText(userRole.getContext().getName());
        } else {
            holder.tvFullname.setText("");
        }

        // Labels are looked up in stored metadata on every bind; requireNonNull throws if the
        // metadata is missing, and the row's context must be an Activity for the cast.
        Single.updateStateUI((Activity) holder.itemView.getContext(), Objects.requireNonNull(MetadataPrefManager.getMetadata(holder.itemView.getContext())).getUserStates(), userRole.getState(), holder.textViewState, holder.imageViewState, Single.invitationStateColors);
        Single.updateStateUI((Activity) holder.itemView.getContext(), Objects.requireNonNull(MetadataPrefManager.getMetadata(holder.itemView.getContext())).getRoles(), userRole.getRoleName(), holder.tvRoleValue, holder.imageViewState, Single.invitationStateColors);
    }

    public void setData(List<RoleResponse.UserRole> list) {
        originalUserRoles.clear();
        originalUserRoles.addAll(list);
        userRoles.clear();
        userRoles.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * New rows join the shown list unfiltered; a search text that is already active applies to
     * them only at the next filter call.
     */
    public void addData(List<RoleResponse.UserRole> list) {
        originalUserRoles.addAll(list);
        userRoles.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return userRoles != null ? userRoles.size() : 0;
    }


    /**
     * A null or blank query restores every loaded row. Otherwise the query is lowercased and
     * trimmed, so " Shop " becomes "shop" and matches the role name SHOP_MANAGER. Null names count
     * as empty strings and never match a non-empty query.
     */
    public void filter(String query) {
        userRoles.clear();
        if (query == null || query.trim().isEmpty()) {
            userRoles.addAll(originalUserRoles);
        } else {
            String lowerQuery = query.toLowerCase().trim();
            for (RoleResponse.UserRole userRole : originalUserRoles) {
                String contextName = userRole.getContext() != null && userRole.getContext().getName() != null ? userRole.getContext().getName() : "";
                String roleName = userRole.getRoleName() != null ? userRole.getRoleName() : "";
                if (contextName.toLowerCase().contains(lowerQuery) || roleName.toLowerCase().contains(lowerQuery)) {
                    userRoles.add(userRole);
                }
            }
        }
        notifyDataSetChanged();
    }

    public static class RoleViewHolder extends RecyclerView.ViewHolder {
        TextView tvFullname, textViewState, tvRoleValue;
        ImageView imageViewState;
        LinearLayout linearState;

        public RoleViewHolder(View itemView) {
            super(itemView);
            tvFullname = itemView.findViewById(R.id.tvFullname);
            textViewState = itemView.findViewById(R.id.textViewState);
            tvRoleValue = itemView.findViewById(R.id.tvRoleValue); // TextView cho role
            imageViewState = itemView.findViewById(R.id.imageViewState); // Nếu cần hình ảnh trạng thái
            linearState = itemView.findViewById(R.id.linearState); // Nếu cần điều chỉnh layout trạng thái
        }
    }

}
