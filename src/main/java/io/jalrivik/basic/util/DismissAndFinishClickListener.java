/*
 * Click handler that closes a dialog, asks its CheckoutRetryHelper owner to drop the stored retry
 * entry identified by retryItemId and the payment type, and then finishes the activity.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

class DismissAndFinishClickListener implements View.OnClickListener {

    final CheckoutRetryHelper owner;
    final AlertDialog dialog;
    final Activity activity;
    final String retryItemId;
    final PaymentType request;

    DismissAndFinishClickListener(CheckoutRetryHelper owner, AlertDialog dialog, Activity activity, String retryItemId, PaymentType request) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.retryItemId = retryItemId;
        this.request = request;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Removal runs before finish, so the activity passed in is not yet finishing when it is
        // used.
        owner.removeRetryItem(activity, retryItemId, request);
        activity.finish();
    }
}
