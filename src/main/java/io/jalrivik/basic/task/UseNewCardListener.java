/*
 * Handles the card dialog's new-card option by dispatching the task's preselected payment method,
 * without dismissing the dialog.
 */
package io.jalrivik.basic.task;

import android.view.View;

class UseNewCardListener implements View.OnClickListener {

    final CardOnFileTask task;

    UseNewCardListener(CardOnFileTask task) {
        this.task = task;
    }

    public void onClick(View view) {
        this.task.dispatchPayment(this.task.selectedMethod);
    }
}
