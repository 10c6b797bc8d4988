/*
 * Closes the dialog and then finishes the Activity stored in JalrivikPgwPaymentCompleteActivity's
 * activity field, so one tap dismisses the prompt and ends that screen.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

final class CloseDialogClickListener
    implements View.OnClickListener {

    final AlertDialog dialog;
    final JalrivikPgwPaymentCompleteActivity activity;

    CloseDialogClickListener(
        JalrivikPgwPaymentCompleteActivity activity,
        AlertDialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.activity.finish();
    }
}
