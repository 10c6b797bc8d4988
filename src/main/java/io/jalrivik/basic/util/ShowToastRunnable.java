/*
 * Runnable that shows a toast with the given message and duration on whichever thread runs it,
 * which must have a Looper.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    ShowToastRunnable(final Activity activity, final String message, final int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
    }

    final Activity activity;
    final String message;
    /**
     * Passed to Toast unchanged; Toast.LENGTH_SHORT or Toast.LENGTH_LONG are the values it
     * expects.
     */
    final int duration;

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, this.duration).show();
    }
}
