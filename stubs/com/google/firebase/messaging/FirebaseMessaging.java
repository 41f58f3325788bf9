/*
 * Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), whose token call
 * needs Google's servers, which can't be had here: only the members the app calls. The device's
 * push token is made on the device, once per run, and handed over as a play-services Task.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final String token = UUID.randomUUID().toString();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        // The task is always already successful, whereas Firebase's token task can fail, for
        // example with no network.
        return Tasks.forResult(token);
    }
}
