// Stand-in for Firebase's com.google.firebase.messaging.FirebaseMessagingService: deliver() hands a message to the service the manifest registers for ACTION.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import java.util.Map;

public class FirebaseMessagingService extends Service {
    public static final String ACTION = "com.google.firebase.MESSAGING_EVENT";

    /** Sends a message from the given sender, with its data, to this app's messaging service. */
    public static void deliver(Context context, String from, Map<String, String> data) {
        Intent intent = new Intent(ACTION).setPackage(context.getPackageName()).putExtra(RemoteMessage.FROM, from);
        for (Map.Entry<String, String> entry : data.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION.equals(intent.getAction()) && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
