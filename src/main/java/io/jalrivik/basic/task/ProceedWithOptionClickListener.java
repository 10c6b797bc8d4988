/*
 * Moves from the current dialog to the pick-up options dialog. It passes the eat-in flag and
 * business info through to CheckoutTask.showPickUpOptionsDialog. The new dialog is requested
 * before the current one is dismissed.
 */
package io.jalrivik.basic.task;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.util.helper.dao.BusinessInfo;

class ProceedWithOptionClickListener implements View.OnClickListener {
    final CheckoutTask screen;
    final boolean eatInEnabled;
    final BusinessInfo info;

    final AlertDialog dialog;

    ProceedWithOptionClickListener(CheckoutTask screen, boolean eatInEnabled, BusinessInfo info, AlertDialog dialog) {
        this.screen = screen;
        this.eatInEnabled = eatInEnabled;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        screen.showPickUpOptionsDialog(eatInEnabled, info);
        dialog.dismiss();
    }
}
