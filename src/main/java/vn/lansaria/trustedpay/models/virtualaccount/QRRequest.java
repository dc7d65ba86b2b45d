package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

/**
 * A QR code and its amount (VND), sent to a device to show.
 */
public class QRRequest {
    @SerializedName("amount")
    private long amount;

    @SerializedName("qr_code")
    private String qrCode;

    public QRRequest(long amount, String qrCode) {
        this.amount = amount;
        this.qrCode = qrCode;
    }

    public long getAmount() {
        return amount;
    }

    public String getQrCode() {
        return qrCode;
    }
}
