/*
 * Part of the back-end replacement (see Backend): notifications and notification channels (ApiNotificationService).
 */
package backend;

public class NotificationApi {
    private final Backend backend;

    NotificationApi(Backend backend) {
        this.backend = backend;
    }

    void register() {
    }
}
