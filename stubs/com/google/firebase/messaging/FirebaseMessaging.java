// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessaging: topic subscriptions are logged locally.
package com.google.firebase.messaging;

import android.util.Log;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        Log.i("FirebaseMessaging", "Subscribed to " + topic);
    }
}
