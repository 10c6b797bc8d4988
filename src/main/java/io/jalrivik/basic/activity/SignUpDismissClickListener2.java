/*
 * Dismisses the alert dialog given at construction whenever the attached view is clicked, with no
 * other effect on the sign-up activity.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class SignUpDismissClickListener2 implements View.OnClickListener {
    final SignUpActivity activity;
    final AlertDialog dialog;

    SignUpDismissClickListener2(SignUpActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
