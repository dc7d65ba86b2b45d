/*
 * Lists the actions offered for a device, each paired with the string resource id of its label,
 * which callers read through the public resId field.
 */
package vn.lansaria.trustedpay.device.enums;

import vn.lansaria.trustedpay.R;

public enum DeviceAction {
    DETAILS(R.string.details),
    EDIT(R.string.edit_device),
    MANAGE_VA(R.string.manage_bank_account_container),
    ASSIGN(R.string.assign),
    SWITCH(R.string.switch_device),
    REVOKE(R.string.revoke_device),
    UNLOCK(R.string.unlock),
    LOCK(R.string.lock),
    UNSUSPEND(R.string.unsupspended),
    SUSPEND(R.string.supspended),
    DELETE(R.string.delete_device);

    public final int resId;
    DeviceAction(int resId) {
        this.resId = resId;
    }

}
