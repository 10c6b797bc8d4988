/*
 * Records, shows and clears failed payments so they can be retried. saveFailedPayment builds a
 * retry item keyed by payment type name plus transaction id and stores it through ContextHelper.
 * removeRetryItem later deletes the stored entries that match that same key. showRetryDialog shows
 * a failure dialog whose button hands the ids to DismissAndFinishClickListener.
 */
package io.jalrivik.basic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.util.helper.CommonHelper;

public class CheckoutRetryHelper {
    /**
     * Finishes the calling activity before starting MainActivity, so the caller is removed from
     * the back stack.
     */
    public void navigateToMain(Activity activity) {
        final Intent intent = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * The key is joined without a separator, so PAY_CORP with transaction 42 gives PAY_CORP42;
     * reqId is stored both as the item's url and in the details.
     */
    public void saveFailedPayment(Activity activity, PaymentType paymentType, String transactionId, String amount, String reqId) {

        PaymentRetryItem item = new PaymentRetryItem();
        item.setPaymentType(paymentType.name() + transactionId);
        item.setUrl(reqId);

        PaymentRetryDetails details = new PaymentRetryDetails();
        details.setAmount(amount);
        details.setTransactionId(transactionId);
        details.setDate(CommonHelper.getCurrentTime());
        details.setReqId(reqId);

        item.setAdditionalDetails(details);
        // Stored retry payments are cleared before the new one is added, so each call replaces the
        // earlier entry instead of adding to it.
        ContextHelper.clearRetryPayments(activity);
        ContextHelper.addRetryPayment(activity, item);
    }

    public void showRetryDialog(final Activity activity, final String transactionId, final PaymentType paymentType) {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.activity_checkout_paycorp_retry_dialog, null);
        dialogBuilder.setView(dialogView);
        AlertDialog alertDialog = dialogBuilder.create();
        Button retryButton = (Button) dialogView.findViewById(R.id.payCorpRetryButton);
        TextView errorMessageView = (TextView) dialogView.findViewById(R.id.errorMessage);
        errorMessageView.setText(activity.getString(R.string.checkout_payment_apriva_payment_failed_message));
        // The message text is fixed and does not vary with paymentType; the listener receives this
        // helper, the dialog, the activity and both ids.
        retryButton.setOnClickListener(new DismissAndFinishClickListener(this, alertDialog, activity, transactionId, paymentType));
        alertDialog.show();
    }

    /**
     * Matches on the same type-name-plus-id key that saveFailedPayment builds.
     */
    public void removeRetryItem(Activity activity, String transactionId, PaymentType paymentType) {
        List<PaymentRetryItem> paymentRetryItems = ContextHelper.getRetryPayments(activity);
        for (PaymentRetryItem paymentRetryItem : paymentRetryItems) {
            if (paymentRetryItem.getPaymentType().equals(paymentType.name() + transactionId)) {
                ContextHelper.removeRetryPayment(activity, paymentRetryItem);
            }
        }
    }
}
