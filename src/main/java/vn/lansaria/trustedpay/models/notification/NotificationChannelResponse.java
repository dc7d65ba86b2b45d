/*
 * Reads a shop's notification channel through Gson. The channel id and platform sit at the top
 * level, and the emails it notifies sit two levels down, under metadata and then users.
 */
package vn.lansaria.trustedpay.models.notification;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A notification channel of a shop: its platform ("FIREBASE"...) and the users it notifies.
 */
public class NotificationChannelResponse {
    @SerializedName("id")
    private String id;

    @SerializedName("platform_name")
    private String platformName;

    /**
     * Either metadata or its user list may be absent from the JSON and stay null, so code
     * collecting emails has to check getMetadata() and then getUsers() before iterating.
     */
    @SerializedName("metadata")
    private Metadata metadata;

    public String getId() {
        return id;
    }

    public String getPlatformName() {
        return platformName;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        @SerializedName("users")
        private List<User> users;

        public List<User> getUsers() {
            return users;
        }
    }

    public static class User {
        @SerializedName("email")
        private String email;

        public String getEmail() {
            return email;
        }
    }
}
