/*
 * Lists services as rows with an icon and a name, and reports the tapped service to a listener.
 * Each bind reads the service at that position from the caller's list, which is held without
 * copying. It then sets the icon resource and name, and wires a click on the inner layout that
 * hands over the bound model. A divider line is hidden on the last row only.
 */
package vn.lansaria.trustedpay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.ServiceModel;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    
    private List<ServiceModel> services;
    /**
     * May be null, in which case taps are ignored.
     */
    private OnServiceClickListener listener;
    
    public interface OnServiceClickListener {
        void onServiceClick(ServiceModel service);
    }
    
    public ServiceAdapter(List<ServiceModel> services, OnServiceClickListener listener) {
        this.services = services;
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_service, parent, false);
        return new ServiceViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        ServiceModel service = services.get(position);
        
        // getIconRes must return a drawable resource id, since it goes straight to
        // setImageResource.
        holder.imgIcon.setImageResource(service.getIconRes());
        holder.tvName.setText(service.getName());
        
        // Set up click listener on the clickable layout only
        holder.clickableLayout.setOnClickListener(v -> {
            if (listener != null) {
                // Passes the model captured at this bind. Every bind replaces the lambda, so it
                // matches what the row currently shows.
                listener.onServiceClick(service);
            }
        });
        
        // Hide line for last item
        if (position == services.size() - 1) {
            holder.line.setVisibility(View.GONE);
        } else {
            // Set explicitly because a recycled holder may still carry the hidden state from an
            // earlier last row.
            holder.line.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public int getItemCount() {
        return services.size();
    }
    
    static class ServiceViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        ImageView imgArrow;
        TextView tvName;
        LinearLayout clickableLayout;
        View line;
        
        ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            imgArrow = itemView.findViewById(R.id.imgArrow);
            tvName = itemView.findViewById(R.id.tvName);
            clickableLayout = itemView.findViewById(R.id.linearLayoutClickable);
            line = itemView.findViewById(R.id.opacityfilter);
        }
    }
}
