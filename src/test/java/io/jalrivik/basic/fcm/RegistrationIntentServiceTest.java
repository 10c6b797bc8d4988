/*
 * Checks that a Firebase instance-id event makes the app store the current token and mark it as
 * sent. The app must also subscribe to a topic named after its internal app id and send a local
 * "registrationComplete" broadcast. The receiver is registered before the service starts so the
 * completion signal cannot be missed. The test then compares the stored token, the
 * shared-preferences flag and the FirebaseMessaging log.
 */
package io.jalrivik.basic.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;
import io.jalrivik.basic.util.ContextHelper;

import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class RegistrationIntentServiceTest extends AppTest {

    @Test
    public void tokenRefreshSavesTheTokenSubscribesTheAppTopicAndReportsCompletion() {
        AtomicBoolean complete = new AtomicBoolean();
        // Registered before the service starts, so a broadcast sent quickly is still caught.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                complete.set(true);
            }
        }, new IntentFilter("registrationComplete"));

        // Setting the package limits the implicit service intent to this app's own handler.
        app().startService(new Intent("com.google.firebase.INSTANCE_ID_EVENT").setPackage(app().getPackageName()));

        assertTrue(settleUntil(complete::get, 5000));
        assertEquals(FirebaseInstanceId.getInstance().getToken(), ContextHelper.getGcmToken(app()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("sentTokenToServer", false));
        // The topic subscription is confirmed through the FirebaseMessaging log line, whose topic
        // is the internal_app_id string.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .anyMatch(log -> log.msg.equals("Subscribed to /topics/" + app().getString(R.string.internal_app_id))));
    }
}
