/*
 * Sends the user to MainActivity through the owning PayCorpPaymentTask's returnToMain when the
 * error dialog's cancel button is tapped.
 */
package io.jalrivik.basic.checkout.payment;

import android.view.View;

class GoToMainClickListener implements View.OnClickListener {
    final PayCorpPaymentTask outer;

    GoToMainClickListener(PayCorpPaymentTask outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        outer.returnToMain();
    }
}
