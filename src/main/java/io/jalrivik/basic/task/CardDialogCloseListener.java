/*
 * Handles the close icon of the saved-card dialog by dismissing that dialog and making the task's
 * new-card button visible, without starting any payment.
 */
package io.jalrivik.basic.task;

import android.app.AlertDialog;
import android.view.View;

class CardDialogCloseListener implements View.OnClickListener {

    final CardOnFileTask task;
    final AlertDialog dialog;

    CardDialogCloseListener(CardOnFileTask task, AlertDialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        this.task.newCardButton.setVisibility(View.VISIBLE);
    }
}
