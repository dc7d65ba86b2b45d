package vn.lansaria.trustedpay.models.wapper;

import vn.lansaria.trustedpay.models.notification.NotificationResponse;

/**
 * A fetched notification together with the id it was fetched by.
 */
public class NotificationDetailWrapper {
    public final String notificationId;
    public final NotificationResponse response;

    public NotificationDetailWrapper(String notificationId, NotificationResponse response) {
        this.notificationId = notificationId;
        this.response = response;
    }
}
