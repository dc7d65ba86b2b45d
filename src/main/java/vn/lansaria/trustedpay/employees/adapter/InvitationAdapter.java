/*
 * Renders employee invitations in a RecyclerView by reusing the brand-detail item layout, filling
 * its rows with email, state, shop name and role. As a ListAdapter it keeps no list of its own:
 * callers submit lists and DIFF_CALLBACK decides which rows changed, matching items by invitation
 * id and comparing only the fields the row shows. Each bind reads state and role labels from the
 * metadata kept by MetadataPrefManager, and taps are forwarded with the row's binding to
 * OnInvitationClick.
 */
package vn.lansaria.trustedpay.employees.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ItemManagerBrandDetailBinding;
import vn.lansaria.trustedpay.models.employee.EmployeeInvitation;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;

public class InvitationAdapter extends ListAdapter<EmployeeInvitation, InvitationAdapter.InvitationViewHolder> {

    private final OnInvitationClick onInvitationClick;

    public InvitationAdapter(OnInvitationClick onInvitationClick) {
        super(DIFF_CALLBACK);
        this.onInvitationClick = onInvitationClick;
    }

    public interface OnInvitationClick {
        void onClick(EmployeeInvitation user, ItemManagerBrandDetailBinding itemView);
    }

    @NonNull
    @Override
    public InvitationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemManagerBrandDetailBinding binding = ItemManagerBrandDetailBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false
        );
        return new InvitationViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull InvitationViewHolder holder, int position) {
        EmployeeInvitation user = getItem(position);
        holder.bind(user);
    }

    class InvitationViewHolder extends RecyclerView.ViewHolder {

        private final ItemManagerBrandDetailBinding binding;

        InvitationViewHolder(ItemManagerBrandDetailBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Every view whose text or visibility depends on the item is set on each bind, because
         * holders are recycled and would otherwise keep values from an earlier invitation.
         */
        void bind(EmployeeInvitation employee) {
            // Basic avatar icon
            binding.imageBank.setImageResource(R.drawable.user_icon);

            // Email
            if (employee.getEmail() != null) {
                binding.textViewMerchent.setText(employee.getEmail());
                binding.textViewMerchent.setVisibility(View.VISIBLE);
            } else {
                binding.textViewMerchent.setVisibility(View.GONE);
            }

            binding.linearState.setVisibility(View.VISIBLE);
            binding.imageButtonAction.setVisibility(View.GONE);
            // This field is filled with the shop name passed through Single.formatRole.
            binding.textViewAccountOverNumberValue.setText(
                    Single.formatRole(employee.getContext().getName())
            );
            // The state is trimmed before lookup, so a value sent with surrounding spaces still
            // matches its metadata entry. The casts below require the item view's context to be an
            // Activity, and metadata must already be stored, since requireNonNull throws
            // NullPointerException when getMetadata returns null.
            String stateTrim = employee.getState().trim();
            // State
            Single.updateStateUI(
                    (Activity) binding.getRoot().getContext(),
                    Objects.requireNonNull(MetadataPrefManager.getMetadata(binding.getRoot().getContext())).getUserInvitationStates(),
                    stateTrim,
                    binding.textViewState,
                    binding.imageViewState,
                    Single.invitationStateColors
            );

            // Shop name
            binding.textViewVirtualAccountNumber.setText(R.string.shop);
            binding.textViewVirtualAccountNumberValue.setText(
                    employee.getContext().getName()
            );

            // Role
            binding.textViewBankAccountNumber.setText(R.string.role);
            binding.linearAccountOwner.setVisibility(View.GONE);
            binding.linearDevice.setVisibility(View.GONE);

            // The role row reuses updateStateUI with the role list, employee.getRole(),
            // textViewBankAccountNumberValue as the text target, no image view and an empty color
            // map.
            Single.updateStateUI(
                    (Activity) binding.getRoot().getContext(),
                    Objects.requireNonNull(MetadataPrefManager.getMetadata(binding.getRoot().getContext())).getRoles(),
                    employee.getRole(),
                    binding.textViewBankAccountNumberValue,
                    null,
                    new HashMap<>()
            );

            // Click
            binding.getRoot().setOnClickListener(v -> {
                // The lambda captures this bind's employee, so a recycled row reports the
                // invitation it currently shows; the binding is passed so the listener can reach
                // the row's views.
                if (onInvitationClick != null)
                    onInvitationClick.onClick(employee, binding);
            });
        }
    }

    public static final DiffUtil.ItemCallback<EmployeeInvitation> DIFF_CALLBACK = new DiffUtil.ItemCallback<EmployeeInvitation>() {
        @Override
        public boolean areItemsTheSame(@NonNull EmployeeInvitation oldItem, @NonNull EmployeeInvitation newItem) {
            // Identity is the invitation id alone; two items whose ids are both null also count as
            // the same row, since Objects.equals treats two nulls as equal.
            return Objects.equals(oldItem.getInvitationId(), newItem.getInvitationId());
        }

        // Called only for items already judged the same; it compares exactly the four values the
        // row displays, so a change in any other field does not rebind the row.
        @Override
        public boolean areContentsTheSame(@NonNull EmployeeInvitation oldItem, @NonNull EmployeeInvitation newItem) {
            // Compare fields you show in UI
            return Objects.equals(oldItem.getEmail(), newItem.getEmail()) &&
                    Objects.equals(oldItem.getState(), newItem.getState()) &&
                    Objects.equals(oldItem.getRole(), newItem.getRole()) &&
                    Objects.equals(oldItem.getContext().getName(), newItem.getContext().getName());
        }
    };
}
