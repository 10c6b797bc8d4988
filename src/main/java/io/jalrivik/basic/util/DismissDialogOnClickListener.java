/*
 * Click listener that dismisses the dialog given at construction on any click and ignores the
 * clicked view.
 */
package io.jalrivik.basic.util;

import android.app.Dialog;
import android.view.View;

final class DismissDialogOnClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissDialogOnClickListener(final Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        this.dialog.dismiss();
    }
}
