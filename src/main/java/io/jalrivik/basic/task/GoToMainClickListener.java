/*
 * Calls back into the payment task's returnToMain, which finishes its activity and opens
 * MainActivity.
 */
package io.jalrivik.basic.task;

import android.view.View;

class GoToMainClickListener implements View.OnClickListener {
    final CardOnFilePaymentTask task;

    GoToMainClickListener(CardOnFilePaymentTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.returnToMain();
    }
}
