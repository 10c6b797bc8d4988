/*
 * Fetches the current Firebase token on the IntentService worker thread, stores it through
 * ContextHelper and subscribes to the app's topic. It then records in shared preferences whether
 * all of this succeeded. A local "registrationComplete" broadcast is sent after every attempt,
 * whether it failed or not.
 */
package io.jalrivik.basic.fcm;

import android.support.v4.content.LocalBroadcastManager;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;

public class RegistrationIntentService extends IntentService {
    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // Locks on the constant TAG string, so token handling inside this process runs one
            // call at a time.
            synchronized (TAG) {
                String token = FirebaseInstanceId.getInstance().getToken();
                Log.i(TAG, "GCM Registration Token obtained");
                ContextHelper.setGcmToken(getApplicationContext(), token);
                sendRegistrationToServer(token);
                subscribeTopics(token);
                // The flag becomes true only when every step above has finished without throwing.
                sharedPreferences.edit().putBoolean("sentTokenToServer", true).apply();
            }
        } catch (Exception e) {
            Log.d(TAG, "Failed to complete token refresh", e);
            // Any exception, including one from getToken or the topic subscription, leaves the
            // flag false.
            sharedPreferences.edit().putBoolean("sentTokenToServer", false).apply();
        }
        // Broadcast locally that registration is complete.
        Intent registrationComplete = new Intent("registrationComplete");
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void sendRegistrationToServer(String token) {
    }

    private void subscribeTopics(String token) {
        // The array holds only the internal app id from resources, so exactly one topic is
        // subscribed.
        String[] TOPICS = {getString(R.string.internal_app_id)};

        for (String topic : TOPICS) {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().subscribeToTopic("/topics/" + topic);
        }
    }
}
