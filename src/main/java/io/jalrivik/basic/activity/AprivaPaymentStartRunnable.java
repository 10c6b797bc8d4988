/*
 * Starts completion of an Apriva payment. When run, it hides the activity's web view, shows its
 * progress area and runs the given completion task with an empty argument.
 */
package io.jalrivik.basic.activity;

import android.view.View;

import io.jalrivik.basic.checkout.payment.AprivaPaymentCompleteTask;

class AprivaPaymentStartRunnable implements Runnable {

    final AprivaPaymentWebViewActivity activity;
    final AprivaPaymentCompleteTask task;

    AprivaPaymentStartRunnable(AprivaPaymentWebViewActivity activity, AprivaPaymentCompleteTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void run() {
        activity.webView.setVisibility(View.GONE);
        activity.progressArea.setVisibility(View.VISIBLE);
        task.execute("");
    }
}
