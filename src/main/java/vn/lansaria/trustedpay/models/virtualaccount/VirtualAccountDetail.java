package vn.lansaria.trustedpay.models.virtualaccount;

/**
 * A virtual account as get/virtual-account/detail returns it: the same fields as VirtualAccount.
 */
public class VirtualAccountDetail extends VirtualAccount {

    public boolean getCanSetQrToDevice() {
        return isCanSetQrToDevice();
    }
}
