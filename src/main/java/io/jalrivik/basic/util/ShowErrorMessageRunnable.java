/*
 * Runnable that shows a short toast of the given message followed by the internal error string;
 * Toast needs a Looper thread, so run it on the UI thread.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.widget.Toast;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

final class ShowErrorMessageRunnable implements Runnable {
    ShowErrorMessageRunnable(final Activity activity, final String message) {
        this.activity = activity;
        this.message = message;
    }

    final Activity activity;
    final String message;

    @Override
    public void run() {
        // For the message "Save failed", the toast reads "Save failed: " followed by the
        // internal_error string.
        Toast.makeText(this.activity, this.message + ": " + this.activity.getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
    }
}
