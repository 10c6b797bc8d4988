/*
 * Click handler for a retry dialog's home button. It dismisses the dialog first and then hands
 * control to the IPG payment task through returnToHome.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.AlertDialog;
import android.view.View;

class AlternateGoHomeListener implements View.OnClickListener {

        AlertDialog dialog;
        final IpgPaymentTask task;

        AlternateGoHomeListener(final IpgPaymentTask task, AlertDialog dialog) {
            this.task = task;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
            task.returnToHome();
        }
    }
