/*
 * Runnable that StarterWaitThread posts to the UI thread. It starts RegistrationIntentService
 * through the starter only when the starter's activity is in the foreground.
 */
package io.jalrivik.basic.activity;

import android.content.Intent;
import android.util.Log;

import io.jalrivik.basic.fcm.ForegroundChecker;
import io.jalrivik.basic.fcm.RegistrationIntentService;

class RegistrationStarter implements Runnable {
    final StarterWaitThread owner;

    RegistrationStarter(StarterWaitThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // When the activity is not in the foreground, no service is started and only an error is
        // logged.
        if (ForegroundChecker.isForeground(this.owner.starter.activity)) {
            Intent intent = new Intent(this.owner.starter.activity, RegistrationIntentService.class);
            this.owner.starter.startService(intent);
        } else
            Log.e("StarterActivity", "Google play Services Not Found");
    }
}
