/*
 * Click listener that runs an optional wrapped listener first and then dismisses the dialog.
 */
package io.jalrivik.basic.util;

import android.app.Dialog;
import android.view.View;

final class DismissAfterClickListener implements View.OnClickListener {
    final View.OnClickListener listener;
    final Dialog dialog;

    DismissAfterClickListener(final View.OnClickListener listener, final Dialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        // A null listener is allowed; in that case the click only dismisses the dialog.
        if (this.listener != null) {
            this.listener.onClick(v);
        }

        this.dialog.dismiss();
    }
}
