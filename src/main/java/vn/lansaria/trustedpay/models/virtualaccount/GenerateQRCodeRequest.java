package vn.lansaria.trustedpay.models.virtualaccount;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a payment QR code of a virtual account for an amount (VND) and a transfer content.
 */
public class GenerateQRCodeRequest {
    @SerializedName("amount")
    private long amount;

    @SerializedName("content")
    private String content;

    public GenerateQRCodeRequest(long amount, String content) {
        this.amount = amount;
        this.content = content;
    }

    public long getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }
}
