/*
 * Shows a yes/no confirmation dialog for a device operation and, when confirmed, forwards the
 * clicked device's id to the matching DeviceViewModel call. showActionDialog takes the title and
 * message resource pair from deviceAlertMap and swaps the revoke message when the device reports a
 * getVaNumber value. It then builds a map from alert to view-model method. The dialog listener
 * looks up that same alert again, so the text shown and the operation run are keyed by one value.
 */
package vn.lansaria.trustedpay.device.handler;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.databinding.CustomAlertBinding;
import vn.lansaria.trustedpay.device.enums.DeviceAlert;
import vn.lansaria.trustedpay.models.device.Device;
import vn.lansaria.trustedpay.models.device.DeviceDetailResponse;
import vn.lansaria.trustedpay.utils.DialogUtils;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;

public class DeviceActionHandler {
    private final Context context;
    private final DeviceViewModel deviceViewModel;
    /**
     * Each entry holds the title id at index 0 and the message id at index 1. REVOKE_HAS_DEVICE
     * has no entry, so showActionDialog throws AssertionError for it.
     */
    private final Map<DeviceAlert, int[]> deviceAlertMap = Map.of(
            DeviceAlert.LOCK, new int[]{R.string.lock_device_confirmation, R.string.lock_device_message},
            DeviceAlert.UNLOCK, new int[]{R.string.unlock_device_confirmation, R.string.unlock_device_message},
            DeviceAlert.REVOKE, new int[]{R.string.revoke_device, R.string.revoke_device_description},
            DeviceAlert.SUSPEND, new int[]{R.string.suspend_device_confirmation, R.string.suspend_device_message},
            DeviceAlert.UNSUSPEND, new int[]{R.string.unsuspend_device_confirmation, R.string.unsuspend_device_message},
            DeviceAlert.DELETE, new int[]{R.string.delete_device_confirmation, R.string.device_linked_message}
    );

    /**
     * The context must be an Activity, because showActionDialog casts it before showing the
     * dialog.
     */
    public DeviceActionHandler(Context context, DeviceViewModel deviceViewModel) {
        this.context = context;
        this.deviceViewModel = deviceViewModel;
    }

    /**
     * device is read only for the REVOKE getVaNumber check, while deviceClick supplies the id sent
     * to the view model, so device may be null for any other action.
     */
    public void showActionDialog(DeviceDetailResponse device, Device deviceClick, DeviceAlert action) {
        CustomAlertBinding dialogBinding = CustomAlertBinding.inflate(LayoutInflater.from(context));

        int[] res = deviceAlertMap.get(action);
        if (res == null) throw new AssertionError();

        String title = context.getString(res[0]);
        String message;
        // A non-null getVaNumber switches only the message; the title still comes from the REVOKE
        // entry.
        if (action == DeviceAlert.REVOKE && device.getVaNumber() != null) {
            message = context.getString(R.string.revoke_device_description_has_va);
        } else {
            message = context.getString(res[1]);
        }

        // This map is built again on every call and captured by the listener below, so each dialog
        // keeps its own lookup.
        Map<DeviceAlert, Consumer<String>> actionMap = new HashMap<>();
        actionMap.put(DeviceAlert.DELETE, id -> deviceViewModel.deleteDevice(context, id));
        actionMap.put(DeviceAlert.REVOKE, id -> deviceViewModel.revokeDevice(context, id));
        actionMap.put(DeviceAlert.LOCK, id -> deviceViewModel.lockDevice(context, id));
        actionMap.put(DeviceAlert.UNLOCK, id -> deviceViewModel.unlockDevice(context, id));
        actionMap.put(DeviceAlert.SUSPEND, id -> deviceViewModel.suspendDevice(context, id));
        actionMap.put(DeviceAlert.UNSUSPEND, id -> deviceViewModel.unsuspendDevice(context, id));

        // The cast throws ClassCastException if the handler was built with a non-Activity context.
        DialogUtils.showCustomDialog(
                (Activity) context,
                dialogBinding,
                title,
                message,
                context.getString(R.string.no),
                context.getString(R.string.yes),
                new DialogUtils.OnDialogActionListener() {
                    @Override
                    public void onCancel() {
                    }

                    // This looks up the alert the dialog was opened for and passes the clicked
                    // device's id; an alert missing from actionMap does nothing. onCancel above
                    // likewise does nothing.
                    @Override
                    public void onFeature() {
                        Consumer<String> act = actionMap.get(action);
                        if (act != null) {
                            act.accept(deviceClick.getDeviceId());
                        }
                    }
                }
        );
    }
}
