/*
 * Collects notification email addresses from channel responses, either as a map from channel id to
 * emails or by appending to a list the caller owns.
 */
package vn.lansaria.trustedpay.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.lansaria.trustedpay.models.notification.NotificationChannelResponse;

public class NotificationHelper {


    /**
     * Outer keys are ignored, and only entries whose platform name is exactly "FIREBASE" are kept.
     * Each is mapped by id to its users' non-null emails, plus the login email if it is not
     * already listed. A later entry with the same id replaces the earlier one.
     */
    public static Map<String, List<String>> buildNotificationEmailMap(Map<String, List<NotificationChannelResponse>> allResponses, String emailLogin) {
        Map<String, List<String>> result = new HashMap<>();

        for (Map.Entry<String, List<NotificationChannelResponse>> entry : allResponses.entrySet()) {
            for (NotificationChannelResponse channelResp : entry.getValue()) {
                if (!"FIREBASE".equals(channelResp.getPlatformName())) continue;

                String id = channelResp.getId();
                List<String> emailList = new ArrayList<>();

                if (channelResp.getMetadata() != null && channelResp.getMetadata().getUsers() != null) {
                    for (NotificationChannelResponse.User user : channelResp.getMetadata().getUsers()) {
                        if (user.getEmail() != null) {
                            emailList.add(user.getEmail());
                        }
                    }
                }

                if (emailLogin != null && !emailLogin.isEmpty() && !emailList.contains(emailLogin)) {
                    emailList.add(emailLogin);
                }

                result.put(id, emailList);
            }
        }

        return result;
    }

    /**
     * Unlike the map builder, this trims emails, skips blank ones and removes no duplicates, so
     * the login email is added even when a user already has it. A null list makes this a no-op.
     */
    public static void addEmailsToList(List<String> emails, List<NotificationChannelResponse.User> users, String emailLogin) {
        if (emails == null) return;

        if (users != null) {
            for (NotificationChannelResponse.User channelUser : users) {
                if (channelUser.getEmail() != null && !channelUser.getEmail().trim().isEmpty()) {
                    emails.add(channelUser.getEmail().trim());
                }
            }
        }

        if (emailLogin != null && !emailLogin.trim().isEmpty()) {
            emails.add(emailLogin.trim());
        }
    }


}
