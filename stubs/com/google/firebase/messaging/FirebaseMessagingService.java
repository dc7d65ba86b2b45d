// A plain stand-in for Firebase Cloud Messaging's FirebaseMessagingService, since messages only
// arrive from Google's servers, which this machine cannot reach. Starting the service with an
// intent delivers one message: its string extras become the RemoteMessage data, handed to
// onMessageReceived on a worker thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class FirebaseMessagingService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RemoteMessage message = new RemoteMessage(intent != null ? intent.getExtras() : null);
        new Thread(() -> {
            onMessageReceived(message);
            new Handler(Looper.getMainLooper()).post(() -> stopSelf(startId));
        }, "FirebaseMessagingService").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
