package vn.lansaria.trustedpay.models.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * Body of configure/notification: the action ("CONFIG_CHANNEL"), the platform of the channel and
 * the full list of emails the channel notifies afterwards.
 */
public class ConfigureNotificationRequest {
    @SerializedName("type")
    private String type;

    @SerializedName("platform_name")
    private String platformName;

    @SerializedName("emails")
    private List<String> emails;

    public ConfigureNotificationRequest(String type, String platformName, List<String> emails) {
        this.type = StringUtils.safeTrim(type);
        this.platformName = StringUtils.safeTrim(platformName);
        this.emails = emails;
    }

    public String getType() {
        return type;
    }

    public String getPlatformName() {
        return platformName;
    }

    public List<String> getEmails() {
        return emails;
    }
}
