/*
 * Broadcast receiver for StarterActivity that checks the sentTokenToServer preference when it
 * receives a broadcast. If the flag is set, store data is loaded; otherwise loading stops and the
 * retry button appears with an error text.
 */
package io.jalrivik.basic.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class SentTokenReceiver extends BroadcastReceiver {
    final StarterActivity starterActivity;

    SentTokenReceiver(StarterActivity starterActivity) {
        this.starterActivity = starterActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when the key has never been written, which leads to the retry path.
        boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
        if (sentToken) {
            starterActivity.loadStoreData();
        } else {
            // Hides the progress circle and shows retry, so the user can start loading again after
            // the failure message.
            starterActivity.progressCircle.setVisibility(View.GONE);
            starterActivity.retryButton.setVisibility(View.VISIBLE);
            starterActivity.loadingTextView.setText(starterActivity.getString(R.string.business_info_E2001));

        }
    }
}
