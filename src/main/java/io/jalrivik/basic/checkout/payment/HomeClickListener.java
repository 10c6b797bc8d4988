/*
 * Click handler that sends the user home by calling returnToHome on the NMI payment task it holds.
 */
package io.jalrivik.basic.checkout.payment;

import android.view.View;

class HomeClickListener implements View.OnClickListener{

    final NmiPaymentCompleteTask parentTask;
    HomeClickListener(NmiPaymentCompleteTask parentTask){
        this.parentTask = parentTask;
    }
    @Override
    public void onClick(View view) {
        parentTask.returnToHome();

    }
}
