/*
 * Binds paged Device items into cards that show the device name, a state badge, the model, the
 * serial number and, when no value is stored under "x-shop-id", the assigned shop name. The paging
 * base receives DIFF_CALLBACK. Each ViewHolder created here inflates one card, and bind hands the
 * item to bindData. bindData rebuilds the card's rows and wires a tap on the card to the adapter's
 * OnDeviceClickListener, passing both the device and the card binding.
 */
package vn.lansaria.trustedpay.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.customui.ViewCreator;
import vn.lansaria.trustedpay.databinding.ItemManagerBankAccountBinding;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.utils.Single;
import vn.lansaria.trustedpay.utils.page.adapter.BasePagingAdapter;
import vn.lansaria.trustedpay.utils.pref.MetadataPrefManager;

public class ItemDeviceAdapter extends BasePagingAdapter<Device, ItemDeviceAdapter.ItemDeviceViewHolder> {
    // DiffCallback để so sánh các mục
    private static final DiffUtil.ItemCallback<Device> DIFF_CALLBACK = new DiffUtil.ItemCallback<Device>() {
        // Identity rests on Device.equals, so DiffUtil treats a device whose fields changed as a
        // removal plus an insertion rather than an in-place update.
        @Override
        public boolean areItemsTheSame(Device oldItem, Device newItem) {
            // So sánh các mục bằng equals
            return oldItem.equals(newItem);
        }

        // Because it uses the same equals test, this is only reached for equal items, and those
        // always count as having unchanged content.
        @Override
        public boolean areContentsTheSame(Device oldItem, Device newItem) {
            // So sánh nội dung của các mục
            return oldItem.equals(newItem);
        }
    };

    private Context context;

    // Interface để lắng nghe sự kiện nhấn vào mục
    public interface OnDeviceClickListener {
        /**
         * Receives the card binding along with the device, so the caller can act on that card's
         * views.
         */
        void onDeviceClick(Device item, ItemManagerBankAccountBinding binding);
    }

    private OnDeviceClickListener listener;

    // Constructor của Adapter với PagingAdapter
    public ItemDeviceAdapter(Context context ,OnDeviceClickListener listener) {

        super(DIFF_CALLBACK);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ItemDeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Sử dụng ViewBinding để tạo ViewHolder
        ItemManagerBankAccountBinding binding = ItemManagerBankAccountBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
        );
        return new ItemDeviceViewHolder(binding); // Trả về ViewHolder với binding
    }

    // ViewHolder class
    class ItemDeviceViewHolder extends BasePagingAdapter.BaseViewHolder<Device> {
        private final ItemManagerBankAccountBinding binding;
        /**
         * Updated on every bind. The click lambda reads this field when the tap happens.
         */
        private Device currentDevice; // Khai báo biến currentDevice

        public ItemDeviceViewHolder(ItemManagerBankAccountBinding binding) {
            super(binding.getRoot()); // Gọi super với root view của binding
            this.binding = binding;
        }
        @Override
        public void bind(Device item) {
            currentDevice = item; // Lưu trữ item hiện tại
            // Passes the adapter's listener field; inside bindData, the parameter of the same name
            // shadows that field.
            bindData(item, listener);
        }

        public void bindData(Device device, OnDeviceClickListener listener) {

            binding.textViewMerchent.setText(device.getDeviceName());
            // Gán ảnh thiết bị
            binding.imageBank.setImageResource(R.drawable.devices);
            binding.linearState.setVisibility(View.VISIBLE);
            // Looks up the label and colour for the device state in the stored metadata's device
            // state list. requireNonNull throws if no metadata is stored, and the cast requires
            // the adapter's context to be an Activity.
            Single.updateStateUI((Activity) binding.getRoot().getContext(), Objects.requireNonNull(MetadataPrefManager.getMetadata(binding.getRoot().getContext())).getDeviceStates(),device.getDeviceState(),binding.textViewState,binding.imageViewState, Single.invitationStateColors);
            // Clearing first keeps a recycled card from gaining another model row and serial row
            // each time it is bound again.
            binding.lineaerAccountNumber.removeAllViews();
            LinearLayout layoutOne = ViewCreator.createVirtualAccountLayout(binding.getRoot().getContext(),binding.getRoot().getContext().getString(R.string.model), device.getDeviceModel());
            LinearLayout layoutTwo = ViewCreator.createVirtualAccountLayout(binding.getRoot().getContext(),binding.getRoot().getContext().getString(R.string.sn), device.getDeviceSerialNumber());

            binding.lineaerAccountNumber.addView(layoutOne);
            binding.lineaerAccountNumber.addView(layoutTwo);

            // The assigned-shop row is added only when nothing is stored under the "x-shop-id"
            // preference.
            if (Single.getFromSharedPreferences(context,"x-shop-id")==null){
                LinearLayout layoutThree = ViewCreator.createVirtualAccountLayout(binding.getRoot().getContext(), binding.getRoot().getContext().getString(R.string.assigned), device.getShopName());
                binding.lineaerAccountNumber.addView(layoutThree);
            }

            // Thiết lập sự kiện nhấn vào mục
            binding.getRoot().setOnClickListener(v -> {
                // With no listener, or before any bind, a tap does nothing.
                if (listener != null && currentDevice != null) {
                    listener.onDeviceClick(currentDevice, binding); // Gọi phương thức nhấn vào với binding
                }
            });
        }
    }
}
