/*
 * Static entry points that turn OTP-screen input into request objects and hand them to view
 * models: a device verification code, a virtual-account deletion confirmation and a linked-bank
 * confirmation. The first two log the request type and forward it without checks. handleLinkedBank
 * forwards only when a confirm ID is present and the OTP has the length expected for its delivery
 * channel.
 */
package vn.lansaria.trustedpay.otp.helper;

import android.content.Context;
import android.util.Log;

import vn.lansaria.trustedpay.models.virtualaccount.AuthCodeRequest;
import vn.lansaria.trustedpay.models.virtualaccount.ConfirmVirtualAccountRequest;
import vn.lansaria.trustedpay.viewmodel.BankViewModel;
import vn.lansaria.trustedpay.viewmodel.DeviceViewModel;
import vn.lansaria.trustedpay.viewmodel.LinkBankedViewModel;

public class OtpActionHandler {

    public static void verifyDevice(Context context, DeviceViewModel deviceViewModel, String deviceId, String code) {
        AuthCodeRequest request = new AuthCodeRequest(code);
        logRequest("Verify Device", request);
        deviceViewModel.verifyDeviceCode(context, deviceId, request);
    }

    public static void deleteVa(Context context, BankViewModel bankViewModel, String confirmId, String bankCode, String otp) {
        ConfirmVirtualAccountRequest request = new ConfirmVirtualAccountRequest(bankCode, otp);
        logRequest("Delete VA", request);
        bankViewModel.confirmDeleteVA(confirmId, request, context);
    }

    /**
     * Writes the scenario and request type to the debug log.
     */
    private static void logRequest(String scenario, Object request) {
        Log.d("API Request", scenario + " -> " + request.getClass().getSimpleName());
    }

    /**
     * When confirmID is null, nothing is sent. The required length is 7 when typeReceive is "sms"
     * and 6 otherwise, so a 6-digit code with "sms" is only logged as invalid and is not
     * forwarded. isResendAction only suppresses the first log line.
     */
    public static void handleLinkedBank(Context context ,LinkBankedViewModel linkBankedViewModel, String confirmID, String bankEnum, String typeReceive, boolean isResendAction,String otp) {

        if(!isResendAction)
            Log.i("confirmID",String.valueOf(confirmID));
        if (confirmID != null) {
            Log.i("confirmID:","OK!");
            int otpLength = "sms".equals(typeReceive) ? 7 : 6;
            if (otp.length() == otpLength) {
                // Gọi ViewModel xử lý
                ConfirmVirtualAccountRequest request = new ConfirmVirtualAccountRequest(bankEnum, otp);
                linkBankedViewModel.confirmLinkedBankPrefix(context,confirmID, request);

                Log.d("handleLinkedBank", "Request sent for confirmId=" + confirmID);
            } else {
                Log.w("OTP", "Invalid OTP length: " + otp.length());
            }
        }
    }
}
