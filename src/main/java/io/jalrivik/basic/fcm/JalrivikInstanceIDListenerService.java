/*
 * On each token refresh, starts RegistrationIntentService to fetch the new token and subscribe to
 * topics.
 */
package io.jalrivik.basic.fcm;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class JalrivikInstanceIDListenerService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
