/*
 * Keys for the device confirmation dialogs and the operations they trigger.
 */
package vn.lansaria.trustedpay.device.enums;

public enum DeviceAlert {
    DELETE,
    REVOKE,
    REVOKE_HAS_DEVICE,
    LOCK,
    UNLOCK,
    SUSPEND,
    UNSUSPEND,
}
