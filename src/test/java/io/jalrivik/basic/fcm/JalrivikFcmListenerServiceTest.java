/*
 * Checks how the push listener turns an incoming message into a notification. A payload whose
 * "message" field holds JSON with an id, text and event is delivered on the store's topic. It
 * should post a notification under that id, with that text, on the app-name channel. Tapping it
 * opens MainActivity with the id as a long extra, which shows the notifications screen. A payload
 * without a "message" field must post nothing.
 */
package io.jalrivik.basic.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.SignedIn;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.cart.NotificationsFragment;

import java.util.Collections;

import org.junit.Test;

public class JalrivikFcmListenerServiceTest extends AppTest {

    @Test
    public void pushMessageShowsANotificationWhoseTapOpensTheMessages() {
        SignedIn.loadStore();
        FirebaseMessagingService.deliver(app(), "/topics/1001", Collections.singletonMap("message",
                "{\"messageId\":42,\"message\":\"Your order is ready\",\"event\":\"SALES_ORDER_READY\"}"));

        NotificationManager manager = app().getSystemService(NotificationManager.class);
        // The notification is posted asynchronously, so the test polls for the id taken from
        // messageId.
        assertTrue(settleUntil(() -> shadowOf(manager).getNotification(42) != null, 5000));
        Notification notification = shadowOf(manager).getNotification(42);
        assertEquals("Your order is ready", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel id is the app's name string, so the notification goes to one app-wide
        // channel.
        assertEquals(app().getString(R.string.app_name), notification.getChannelId());

        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The id arrives as a long extra; -1 is only the default used when the extra is missing.
        assertEquals(42L, tap.getLongExtra("GCM_MESSAGE_ID", -1));
        MainActivity main = launch(MainActivity.class, tap);
        // Launching with the tap intent must open the notifications fragment, not the default
        // screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_layout) instanceof NotificationsFragment);
    }

    @Test
    public void pushWithoutAMessageShowsNoNotification() {
        SignedIn.loadStore();
        FirebaseMessagingService.deliver(app(), "/topics/1001", Collections.singletonMap("event", "SALES_ORDER_READY"));

        // The fixed wait gives any posting time to happen before the test checks that nothing was
        // posted.
        settle(500);
        assertTrue(shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }
}
