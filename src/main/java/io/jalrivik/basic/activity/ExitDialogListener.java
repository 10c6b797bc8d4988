/*
 * Click listener for a StarterActivity dialog that either closes the dialog or quits the app,
 * depending on the visibility of a given button.
 */
package io.jalrivik.basic.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

class ExitDialogListener implements View.OnClickListener {
    final StarterActivity activity;
    final Button button;
    final Dialog dialog;

    ExitDialogListener(StarterActivity activity, Button button, Dialog dialog) {
        this.activity = activity;
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // When the button is visible, the dialog is only dismissed. Otherwise the activity is also
        // finished and System.exit(0) ends the process.
        if (this.button.getVisibility() == View.VISIBLE) {
            this.dialog.dismiss();
        } else {
            this.dialog.dismiss();
            this.activity.finish();
            System.exit(0);
        }
    }
}
