/*
 * Click handler for the compatibility dialog's proceed button; it holds the helper, the dialog and
 * the arguments that it passes on to runProceed unchanged.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProceedClickListener implements View.OnClickListener {
    final DeviceCompatibilityHelper outer;
    final AlertDialog dialog;
    final Activity activity;
    final String input;
    final LinearLayout layout;
    final TextView statusView;

    ProceedClickListener(DeviceCompatibilityHelper outer, AlertDialog dialog, Activity activity, String input, LinearLayout layout, TextView statusView) {
        this.outer = outer;
        this.dialog = dialog;
        this.activity = activity;
        this.input = input;
        this.layout = layout;
        this.statusView = statusView;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first closes the dialog before runProceed finishes the activity that owns it.
        dialog.dismiss();
        outer.runProceed(activity, input, layout, statusView);
    }
}
