/*
 * Click listener that dismisses the dialog given at construction, whatever view was clicked.
 */
package io.jalrivik.basic.util;

import android.app.Dialog;
import android.view.View;

final class CloseDialogOnClickListener implements View.OnClickListener {
    CloseDialogOnClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    final Dialog dialog;

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
