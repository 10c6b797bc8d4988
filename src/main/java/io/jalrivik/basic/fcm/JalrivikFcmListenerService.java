/*
 * Turns incoming Firebase data messages into system notifications that open MainActivity.
 * onMessageReceived parses the "message" entry of the data map as JSON. Each non-null result goes
 * to sendNotification, which builds the notification and, on Android O and later, first registers
 * a channel named after the app. The message id serves as both the pending-intent request code and
 * the notification id.
 */
package io.jalrivik.basic.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;

import java.util.Map;

public class JalrivikFcmListenerService extends FirebaseMessagingService {

    private void sendNotification(NotificationRequest messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("GCM_MESSAGE_ID", messageBody.getMessageId());
        String message = messageBody.getMessage();
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The message id, cast to int, is the request code, so messages with different ids get
        // separate pending intents. A long id beyond int range wraps, e.g. 4294967297 becomes 1.
        // FLAG_ONE_SHOT lets each pending intent fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, (int) messageBody.getMessageId(), intent,
                PendingIntent.FLAG_ONE_SHOT);
        // The app name is used as the channel id here and as the channel's label below.
        String channelId = getString(R.string.app_name);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setContentTitle(getString(R.string.app_name));
        notificationBuilder.setContentText(message);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.
                NOTIFICATION_SERVICE);

        // Notification channels exist only from Android O on. The channel must be created before
        // notify is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription(message);
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(channelId);
        }
        // Posting again with the same id replaces the earlier notification instead of adding a new
        // one.
        notificationManager.notify((int) messageBody.getMessageId(), notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(com.google.firebase.messaging.RemoteMessage remoteMessage) {
        remoteMessage.getFrom();
        Map<String, String> map = remoteMessage.getData();

        Gson gson = new Gson();
        // Gson returns null for a missing "message" key, so such messages show nothing.
        NotificationRequest message = gson.fromJson(map.get("message"), NotificationRequest.class);

        if (message != null) {
            sendNotification(message);
        }
    }
}
