/*
 * Holds which actions a bottom sheet shows and the click listener behind each one. Every show flag
 * starts false and every listener starts null, so a caller turns on only the flag and listener
 * pairs it needs.
 */
package vn.lansaria.trustedpay.utils.bottomsheet;

import android.view.View;

public class BottomSheetActionConfig {
    public boolean showDelete = false;
    public boolean showQrCode = false;
    public View.OnClickListener deleteAction;
    public View.OnClickListener qrCodeAction;

    public boolean showUpdate = false;
    public View.OnClickListener updateAction;

    public boolean showShare = false;
    public View.OnClickListener shareAction;

    public boolean showSetDefault = false;
    public boolean isEnableSetDefault = false;
    public View.OnClickListener setDefaultAction;

    public boolean showHandleActionConfirm = false;
    public View.OnClickListener handleActionConfirm;

    public boolean showhandleActionReset = false;
    public View.OnClickListener handleActionReset;
}
