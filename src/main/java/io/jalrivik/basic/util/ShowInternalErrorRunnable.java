/*
 * Runnable that shows the activity's internal_error string as a short toast; like the other toast
 * runnables, it must run on a thread with a Looper.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.widget.Toast;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

final class ShowInternalErrorRunnable implements Runnable {
    ShowInternalErrorRunnable(final Activity activity) {
        this.activity = activity;
    }

    final Activity activity;

    @Override
    public void run() {
        Toast.makeText(this.activity, this.activity.getString(R.string.internal_error), Toast.LENGTH_SHORT).show();
    }
}
