/*
 * Click handler whose only action is to call showConnectionError on the success activity it was
 * given.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class CheckoutSuccessClickListener implements View.OnClickListener {

    final CheckoutSuccessActivity activity;

    CheckoutSuccessClickListener(final CheckoutSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConnectionError();
    }
}
