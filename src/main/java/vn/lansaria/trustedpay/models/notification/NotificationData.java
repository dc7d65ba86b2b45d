/*
 * Carries notification fields for Gson; title, body and metadata have no @SerializedName, so their
 * JSON keys are the Java names, and metadata is kept as a raw string.
 */
package vn.lansaria.trustedpay.models.notification;

import com.google.gson.annotations.SerializedName;

public class NotificationData {

    @SerializedName("language")
    public String language;

    @SerializedName("voice_enabled")
    public boolean voiceEnabled;

    @SerializedName("audioURL")
    public String audioURL;

    public String title;

    public String body;

    public String metadata;
}
