/*
 * Click handler on the sign-up screen that only dismisses its AlertDialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class SignUpDismissClickListener implements View.OnClickListener {

    final SignUpActivity activity;
    final AlertDialog dialog;

    SignUpDismissClickListener(SignUpActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
