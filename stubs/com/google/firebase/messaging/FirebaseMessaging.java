// A plain stand-in for Firebase Cloud Messaging's FirebaseMessaging, since a registration token
// only comes back from Google's servers, which this machine cannot reach. It hands out one random
// token per process through the served play-services-tasks Task, so sign-in and switch/role can
// send one.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString().replace("-", "");

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Already complete; listeners added to it run on the main thread.
     */
    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}
