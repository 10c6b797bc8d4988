/*
 * Closes the given dialog and then finishes CofRemovalActivity, so the dialog's button leaves the
 * whole screen.
 */
package io.jalrivik.basic.activity.settings;

import android.app.AlertDialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {

    final CofRemovalActivity activity;
    final AlertDialog dialog;

    DismissAndFinishListener(CofRemovalActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
