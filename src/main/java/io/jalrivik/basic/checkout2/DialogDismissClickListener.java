/*
 * Dismisses the custom-time dialog when its close icon is tapped, so the dialog closes without any
 * time being checked or applied.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final CustomTimeDialogListener parent;
    final AlertDialog dialog;

    DialogDismissClickListener(CustomTimeDialogListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
