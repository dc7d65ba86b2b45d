package vn.lansaria.trustedpay.models.notification;

import com.google.gson.annotations.SerializedName;

import vn.lansaria.trustedpay.utils.StringUtils;

/**
 * The user's settings: whether payments are announced by voice, and the app language. Read from
 * get/user/config and sent to update/user/config.
 */
public class UpdateUserConfig {
    @SerializedName("voice_enabled")
    private boolean voiceEnabled;

    @SerializedName("language")
    private String language;

    public UpdateUserConfig(boolean voiceEnabled, String language) {
        this.voiceEnabled = voiceEnabled;
        this.language = StringUtils.safeTrim(language);
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public String getLanguage() {
        return language;
    }
}
