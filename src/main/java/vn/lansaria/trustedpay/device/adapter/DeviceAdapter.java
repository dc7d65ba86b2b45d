/*
 * Feeds a dropdown list of devices shown inside a bottom sheet dialog, rendering each row's name
 * and serial number and a check mark on the chosen row. A row is chosen in one of two ways:
 * setSelectedDeviceId marks it by device id from outside, or a tap marks it by position. A tap
 * writes the choice into the caller's EditText and into the shared Single instance, tells the
 * listener, closes the dialog and redraws the list.
 */
package vn.lansaria.trustedpay.device.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.ItemDropmenuBinding;
import vn.lansaria.trustedpay.device.OnDeviceClickListener;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.utils.Single;

public class DeviceAdapter extends ArrayAdapter<Device> {
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected; it is set by a tap, or during getView when a row's device id
     * matches selectedDeviceId.
     */
    private int selectedPosition = -1;
    /**
     * Set through setSelectedDeviceId and compared against each row's device id while binding.
     */
    private String selectedDeviceId = "";
    private EditText editText;
    private BottomSheetDialog dialogFragment;
    private Context context;
    private OnDeviceClickListener listener;

    public DeviceAdapter(Context context, List<Device> devices, BottomSheetDialog dialogFragment, EditText editTextDevice, OnDeviceClickListener listener) {
        super(context, 0, devices);
        this.inflater = LayoutInflater.from(context);
        this.dialogFragment = dialogFragment;
        this.editText = editTextDevice;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemDropmenuBinding binding;

        // Rows are recycled: a new row stores its binding as the view tag, so a reused convertView
        // can recover it from the tag without finding its views again.
        if (convertView == null) {
            // Inflate the layout using View Binding
            binding = ItemDropmenuBinding.inflate(inflater, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemDropmenuBinding) convertView.getTag();
        }

        final Device device = getItem(position);

        if (device != null) {
            binding.deviceNameTextView.setText(device.getDeviceName());
            binding.deviceSnTextView.setText(device.getDeviceSerialNumber());
        }

        // A null item stops here with AssertionError, so the id comparison below always has a
        // device.
        if (device == null) throw new AssertionError();
            // A matching id records this position as selected. For example, if the device at
            // position 3 has the selected id, selectedPosition becomes 3 and row 3 shows the
            // check.
            if (device.getDeviceId().equals(selectedDeviceId)) {
                // Show the check for the selected device
                binding.checkImageView.setVisibility(View.VISIBLE);
                selectedPosition =position;
            } else {
                // Hide the check for other devices
                binding.checkImageView.setVisibility(View.GONE);
            }
        // The final visibility depends on position alone, so a row chosen by an earlier tap keeps
        // its check even when its id differs from selectedDeviceId.
        if (position == selectedPosition) {
            // Show the check for the selected item
            binding.checkImageView.setVisibility(View.VISIBLE);
        } else {
            // Hide the check for other items
            binding.checkImageView.setVisibility(View.GONE);
        }

        final ItemDropmenuBinding finalBinding = binding;
        // The lambda captures this call's position and device, so the listener is set again on
        // every bind of a recycled row.
        convertView.setOnClickListener(v -> {
            // Toggle the selected state
            if (selectedPosition == position) {
                selectedPosition = -1; // Deselect if already selected
            } else {
                selectedPosition = position; // Select the clicked item
            }

            Drawable endDrawable = ContextCompat.getDrawable(context, R.drawable.down);
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, endDrawable, null);
            editText.setTextColor(ContextCompat.getColor(context, R.color.text_color));

            // The text is read back from the row's own views, giving "serial - name".
            editText.setText(finalBinding.deviceSnTextView.getText() + " - " + finalBinding.deviceNameTextView.getText());
            Log.i("DeviceID: ", device.getDeviceId());

            // Stores the device id, VA number and name in the shared Single instance so other code
            // can read the current choice.
            Single.getInstance(context).setDeviceIDSelected(device.getDeviceId());
            Single.getInstance(context).setVaNumberSelected(device.getVaNumber());
            Single.getInstance(context).setDeviceNameSelected(device.getDeviceName());
            if (listener != null) {
                listener.onDeviceClick(device);
            }

            if (dialogFragment != null) {
                dialogFragment.dismiss();
            }
            // Redraws every row so the check follows the new selectedPosition.
            notifyDataSetChanged();
        });

        return convertView;
    }

    // Method to set the selected device ID
    public void setSelectedDeviceId(String deviceId) {
        // The redraw makes getView compare each row's id with this value and mark the row that
        // matches.
        this.selectedDeviceId = deviceId;
        notifyDataSetChanged(); // Notify the adapter to refresh the views
    }

}
