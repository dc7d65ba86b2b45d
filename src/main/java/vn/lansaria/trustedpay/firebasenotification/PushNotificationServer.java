/*
 * Receives Firebase data messages, turns their JSON payload into a broadcast for in-app screens
 * and a system notification, and can trigger spoken feedback. onMessageReceived parses the "data"
 * entry into NotificationData and its nested metadata into Metadata, broadcasts the title and
 * vaId, then hands title, body, amount and audio settings to showNotification. That method builds
 * the amount as words in the current language, starts SpeakService when voice is enabled, and
 * posts a notification that opens NotificationActivity. Messages with no data payload are only
 * logged.
 */
package vn.lansaria.trustedpay.firebasenotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import vn.lansaria.trustedpay.R;
import vn.lansaria.trustedpay.models.metadata.Metadata;
import vn.lansaria.trustedpay.models.notification.NotificationData;
import vn.lansaria.trustedpay.network.Constants;
import vn.lansaria.trustedpay.notification.NotificationActivity;
import vn.lansaria.trustedpay.utils.CurrencyConverter;
import vn.lansaria.trustedpay.utils.LanguageUtils;

public class PushNotificationServer extends FirebaseMessagingService {

  /**
   * Shared by the channel created on Android O and later and by every notification built here.
   */
  private static final String CHANNEL_ID = "notification_channel";
  private static final String TAG = "FirebaseMsgService";


  @Override
  public void onNewToken(String token) {
    Log.d(TAG, "New FCM Token received");
  }

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.d(TAG, "Message Received: " + remoteMessage.toString());

    if (!remoteMessage.getData().isEmpty()) {
      Log.d(TAG, "Message Data: " + remoteMessage.getData().toString());

      String audioUrl = remoteMessage.getData().get("audioURL");
      String dataJsonString = remoteMessage.getData().get("data");

      // Nếu dataJsonString bị bao quanh bởi dấu nháy kép, cần loại bỏ chúng
      if (dataJsonString.startsWith("\"") && dataJsonString.endsWith("\"")) {
        dataJsonString = dataJsonString.substring(1, dataJsonString.length() - 1);

        // Thay thế các dấu nháy kép đã escape thành dấu nháy kép
        dataJsonString = dataJsonString.replace("\\\"", "\"");
      }

      // Parse chuỗi JSON trong "data" thành đối tượng NotificationData
      Gson gson = new Gson();
      NotificationData notificationData = gson.fromJson(dataJsonString, NotificationData.class);

      // Parse metadata bên trong notificationData thành đối tượng Metadata
      Metadata metadata = gson.fromJson(notificationData.metadata, Metadata.class);

      // Null title or body become empty strings, so the broadcast and the notification builder
      // never get null text.
      String title = notificationData.title != null ? notificationData.title : "";
      String body = notificationData.body != null ? notificationData.body : "";

      // LocalBroadcast để thông báo reload
      Intent intent = new Intent("notification_refresh");
      intent.putExtra("title", title);
      intent.putExtra("vaId", metadata.vaId);
      LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

      // Hiển thị notification với nội dung lấy từ notificationData
      boolean isVoice = notificationData.voiceEnabled;
      String audioURL = notificationData.audioURL;
      showNotification(title, body, metadata.amount,audioURL, isVoice);

    } else {
      Log.d(TAG, "No data payload in message.");
    }
  }


  private void showNotification(String title, String description, String amount ,String audioUrl, boolean isVoice) {
    // The wrapped context supplies strings in the app's chosen language; English picks the English
    // word converter, any other language the other one.
    Context localizedContext = LanguageUtils.wrapContext(this);
    String amountFormatted;
    if (LanguageUtils.getCurrentLanguage(this).equals(Constants.EN))
      amountFormatted = CurrencyConverter.convertToEnglishWords(localizedContext,amount);
    else
      amountFormatted = CurrencyConverter.convertAmountToWords(localizedContext,amount);
    String speechText = localizedContext.getString(R.string.transaction_success) + " "+ (amountFormatted);
    Log.i("speechText: ",speechText);
    Log.i("isVoice: ", String.valueOf(isVoice));

    // Only one extra is sent: a non-null audio URL is played as a file, otherwise the built
    // sentence is spoken by text-to-speech.
    if (isVoice) {
      Intent intent = new Intent(this, SpeakService.class);
      if (audioUrl!=null) {
        Log.i("audioURL: ","OK!");
        intent.putExtra("audioURL",audioUrl);

      } else {
        Log.i("speechText: ","OK!");
        intent.putExtra("speechText", speechText);

      }
      startService(intent);
    }

    // Casting the millisecond clock to int keeps its low 32 bits; the value is both notification
    // id and PendingIntent request code, so each post gets its own PendingIntent rather than
    // updating an earlier one.
    int notificationId = (int) System.currentTimeMillis(); // Tạo ID độc lập cho mỗi thông báo
    Intent intent = new Intent(this, NotificationActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.setPackage(getPackageName());

    Bundle bundle = new Bundle();
    bundle.putString("FIREBASE", "OK");
    intent.putExtras(bundle);

    PendingIntent pendingIntent;
    // Android 12 and later require every PendingIntent to state its mutability; older versions get
    // a one-shot, immutable intent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_MUTABLE);
    } else {
      pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
    }

    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.logo_notification)
            .setContentTitle(title)
            .setContentText(description)
            .setStyle(new NotificationCompat.BigTextStyle().bigText(description))
            .setAutoCancel(true)
            .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000})
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setContentIntent(pendingIntent);

    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    if (notificationManager != null) {
      // Creating a channel whose id already exists does not add a second one, so repeating this on
      // every post keeps a single channel.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel(
                CHANNEL_ID,
                "FCM Notifications",
                NotificationManager.IMPORTANCE_HIGH
        );
        notificationManager.createNotificationChannel(channel);
      }
      notificationManager.notify(notificationId, notificationBuilder.build());
    }
  }
}
