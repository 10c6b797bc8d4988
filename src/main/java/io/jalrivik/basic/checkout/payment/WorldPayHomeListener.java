/*
 * Click handler that hands each tap to the AprivaPaymentCompleteTask it holds by calling that
 * task's goToMainActivity method.
 */
package io.jalrivik.basic.checkout.payment;

import android.view.View;

class WorldPayHomeListener implements View.OnClickListener {
    final AprivaPaymentCompleteTask task;

    WorldPayHomeListener(AprivaPaymentCompleteTask aprivaPaymentCompleteTask) {
        this.task = aprivaPaymentCompleteTask;
    }

    @Override
    public void onClick(View view) {
        this.task.goToMainActivity();
    }
}
