package io.jalrivik.basic.checkout.payment;

import android.view.View;

/**
 * Hands retry handling to the outer task's retryHelper, passing its activity.
 */
class RetryOnClickListener implements View.OnClickListener {
    final WorldPayCompleteAsyncTask outer;

    RetryOnClickListener(WorldPayCompleteAsyncTask outer) {

        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.retryHelper.handleRetry(outer.activity);
    }
}
