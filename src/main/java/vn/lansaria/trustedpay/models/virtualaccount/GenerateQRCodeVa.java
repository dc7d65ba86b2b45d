/*
 * Holds a generated QR code string, its amount and an image form, as Gson reads them from qr_code,
 * amount and qr_code_image; the setters store values unchanged.
 */
package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

public class GenerateQRCodeVa {
    @SerializedName("qr_code")
    private String qrCode;

    /**
     * An int, so Gson rejects a JSON amount with a fraction or beyond the int range, and a missing
     * amount reads as 0.
     */
    @SerializedName("amount")
    private int amount;
    @SerializedName("qr_code_image")
    private String qrCodeImage;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getQrCodeImage() {
        return qrCodeImage;
    }

    public void setQrCodeImage(String qrCodeImage) {
        this.qrCodeImage = qrCodeImage;
    }

    @Override
    public String toString() {
        return "GenerateQRCodeVa{" +
                "qrCode='" + qrCode + '\'' +
                ", amount=" + amount +
                ", qrCodeImage='" + qrCodeImage + '\'' +
                '}';
    }
}
