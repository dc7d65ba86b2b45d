package vn.lansaria.trustedpay.models.notification;

import com.google.gson.annotations.SerializedName;

/**
 * A notification of the signed-in user. metadata is a JSON object carried as a string (shop_name,
 * va_number, amount...).
 */
public class NotificationResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("metadata")
    private String metadata;

    /**
     * ISO-8601 instant.
     */
    @SerializedName("sent_at")
    private String sentAt;

    @SerializedName("is_read")
    private boolean read;

    public String getId() {
        return id;
    }

    public String getMetadata() {
        return metadata;
    }

    public String getSentAt() {
        return sentAt;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
