/*
 * Click handler for the error dialog's home button. It calls the CAS task's goToMainActivity and
 * does not dismiss the dialog itself.
 */
package io.jalrivik.basic.checkout.payment;

import android.view.View;

class CasGoHomeListener implements View.OnClickListener {

        final CasPaymentTask task;

        CasGoHomeListener(final CasPaymentTask task) {
            this.task = task;
        }

        @Override
        public void onClick(View view) {
            task.goToMainActivity();
        }
    }
