/*
 * Builds two checkout dialogs, one to confirm cancelling a purchase and one shown on an SSL error,
 * and wires their buttons to small listener classes that call back into this object. Both cancel
 * paths leave the screen: the purchase-cancel path restarts MainActivity, while the SSL cancel
 * path runs a DeletePurchaseTask and finishes the activity. The instance holds no state of its
 * own; listeners keep a reference to it only to reach restartMainActivity and runPaymentTask.
 */
package io.jalrivik.basic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.task.DeletePurchaseTask;

public class CheckoutDialogs {

    /**
     * Starts a DeletePurchaseTask for the given payment and, unless isCancel is true, finishes the
     * activity at once rather than waiting for the task. The empty string is the only argument
     * handed to execute.
     */
    private void runPaymentTask(Activity activity, String paymentInfo, LinearLayout layout,
                                TextView messageView, boolean isCancel){
        DeletePurchaseTask deletePurchaseTask = new DeletePurchaseTask(activity,
                paymentInfo,
                layout,
                isCancel,
                messageView);
        deletePurchaseTask.execute("");

        if(!isCancel) {
            activity.finish();
        }
    }

    /**
     * Static bridge so listener classes in this package can reach the private runPaymentTask of a
     * given owner.
     */
    static void startPaymentTask(CheckoutDialogs owner, Activity activity, String paymentInfo, LinearLayout layout,
                                 TextView messageView, boolean isCancel) {
        owner.runPaymentTask(activity, paymentInfo, layout, messageView, isCancel);
    }

    /**
     * Finishes the current activity and launches a fresh MainActivity from it; startActivity can
     * still be called on an activity that is finishing.
     */
    public void restartMainActivity(Activity activity){
        Intent intent = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }

    /**
     * Inflates the cancel-confirmation layout, shows it, and then attaches the confirm and go-back
     * handlers. webView, statusText and activity go to the confirm listener; paymentInfo and
     * layout are not passed on here.
     */
    public void showCancelPurchaseDialog(Activity activity, WebView webView, TextView statusText,
                                         String paymentInfo, LinearLayout layout) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.activity_checkout_paycorp_cancelation_dialog, null);
        dialogBuilder.setView(dialogView);

        AlertDialog alertDialog = dialogBuilder.create();

        alertDialog.show();

        Button cancelPurchase = (Button) dialogView.findViewById(R.id.payCorpPaymentCancelVerification);
        Button goBackCancelDialog = (Button) dialogView.findViewById(R.id.cancelPayCorpPaymentCancelFlow);

        // Confirming hides the web view, sets the cancel message and restarts MainActivity.
        cancelPurchase.setOnClickListener(new CancelPurchaseClickListener(this, webView, statusText, activity, alertDialog));

        // Going back only dismisses the dialog and leaves the checkout screen as it was.
        goBackCancelDialog.setOnClickListener(new DismissClickListener(this, alertDialog));

        alertDialog.show();
    }

    /**
     * Each button answers the SslErrorHandler: proceed lets loading continue, while cancel stops
     * it and starts deleting the pending purchase.
     */
    @Deprecated
    public void showSslErrorDialog(SslErrorHandler handler, Activity activity, TextView messageView,
                                 String paymentInfo, LinearLayout layout) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.activity_checkout_paycorp_ssl_error_dialog, null);
        dialogBuilder.setView(dialogView);

        AlertDialog alertDialog = dialogBuilder.create();

        Button proceedToPayment = (Button) dialogView.findViewById(R.id.proceedButton);
        Button cancel = (Button) dialogView.findViewById(R.id.cancelButton);

        proceedToPayment.setOnClickListener(new ProceedClickListener2(this, handler, alertDialog));

        cancel.setOnClickListener(new CancelSslClickListener(this, handler, activity, paymentInfo,
                layout, messageView, alertDialog));

        // This dialog is shown only after both listeners are attached.
        alertDialog.show();
    }
}
