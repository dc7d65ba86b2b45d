/*
 * Fetches the Firebase Cloud Messaging token asynchronously and, when it arrives, passes it to the
 * caller together with the device's Android ID; a failed fetch is logged and its exception goes to
 * onError instead, so one callback method runs per request.
 */
package vn.lansaria.trustedpay.firebasenotification;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class DeviceUtils {
  public static void getDeviceToken(Context context, TokenCallback callback) {
    FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
      if (!task.isSuccessful()) {
        Exception e = task.getException();
        Log.e("FireBaseLogs", "Fetching Token Failed",e);
        callback.onError(e);
        return;
      }

      String firebaseToken = task.getResult();
      // The Android ID is read inside the completion listener, so the given context must still be
      // usable when the token task finishes.
      @SuppressLint("HardwareIds")
      String deviceCode = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); // Lấy Android ID
      callback.onTokenReceived(deviceCode,firebaseToken);
    });
  }

  public interface TokenCallback {
    void onTokenReceived(String deviceCode,String firebaseToken);
    void onError(Exception e);
  }
}
