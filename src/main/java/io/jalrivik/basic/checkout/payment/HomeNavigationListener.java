/*
 * Click handler that sends the user from a payment error dialog back to the main screen through
 * the task's returnToHome.
 */
package io.jalrivik.basic.checkout.payment;

import android.view.View;

class HomeNavigationListener implements View.OnClickListener {
    final PaymentCompleteAsyncTask task;

    HomeNavigationListener(PaymentCompleteAsyncTask paymentCompleteAsyncTask) {
            this.task = paymentCompleteAsyncTask;
        }

    @Override
    public void onClick(View view) {
            this.task.returnToHome();
        }
    }
