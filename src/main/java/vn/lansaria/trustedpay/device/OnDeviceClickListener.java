/*
 * Declares a callback that receives the Device a user selected.
 */
package vn.lansaria.trustedpay.device;

import vn.lansaria.trustedpay.models.device.Device;

public interface OnDeviceClickListener {
    void onDeviceClick(Device device);
}
