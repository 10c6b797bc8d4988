/*
 * Posts a PayPal payment record for the current purchase and reacts on the UI thread. A response
 * that carries a transaction id moves on to checkout success and updates the stored PayPal
 * username. Any other outcome reports an error and brings back the confirm button.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.request.RecordPayPalPaymentRequest;
import io.jalrivik.basic.rest.response.RecordPayPalPaymentResponse;
import io.jalrivik.basic.util.ContextHelper;

/**
 * Records a PayPal payment against the current purchase. The activity must be a CheckoutActivity2,
 * or the constructor throws ClassCastException.
 */
public class PayPalRecordPaymentTask extends AsyncTask<String, Activity, Object> {

    CheckoutActivity2 activity;
    RecordPayPalPaymentRequest request;

    public PayPalRecordPaymentTask(Activity activity, RecordPayPalPaymentRequest request) {
        this.activity = (CheckoutActivity2) activity;
        this.request = request;
    }

    /**
     * Restores the checkout screen after an unsuccessful attempt by showing the confirm button
     * again and hiding the progress circle.
     */
    private void showConfirmButton() {
        Button confirmButton = (Button)activity.findViewById(R.id.confirmCheckoutButton);
        LinearLayout progressCircle = (LinearLayout)activity.findViewById(R.id.progressCircleArea);
        confirmButton.setVisibility(View.VISIBLE);
        progressCircle.setVisibility(View.GONE);
    }

    @Override
    protected Object doInBackground(String... params) {
        Object object = null;
        try {
            // Path segments are the preferred store and the purchase's transaction id.
            // getCheckoutResponse() is read on the background thread.
            object = new RestClient(this.activity).postObjectWithAuthorization(String.format("/business/%s/purchases/%s/payments/paypal/record", ContextHelper.getBusinessPreferredStore(activity), activity.getCheckoutResponse().getTransactionId()), ContextHelper.getUserToken(activity), this.request, RecordPayPalPaymentResponse.class);
        } catch (Exception exp) {
            Log.d("RecordPayPalPaymentAsyncTask", exp.getMessage(), exp.fillInStackTrace());
        }
        Log.d("RecordPayPalPaymentAsyncTask", "JSON object recieved in Async Task  \n >> " + object);
        return object;
    }

    @Override
    protected void onPostExecute(Object object) {
        super.onPostExecute(object);
        if (object != null && object instanceof RecordPayPalPaymentResponse) {
            RecordPayPalPaymentResponse response = (RecordPayPalPaymentResponse) object;
            if (response.getTransactionId() != null) {
                activity.startCheckoutSuccess();
                ContextHelper.clearPaypalUsername(activity);
                if (response.getPayment() != null) {
                    ContextHelper.setPaypalUsername(activity,response.getPayment().getPayerId());
                }
                return;
            }
            ContextHelper.sendBroadcastAction(activity, response.getCode());
        } else {
            ContextHelper.showErrorMessage(activity);
        }
        showConfirmButton();
    }


    @Override
    protected void onPreExecute() {
        TextView statusText = (TextView)activity.findViewById(R.id.checkoutProcessingText);
        statusText.setText(activity.getString(R.string.checkout_screen_checkout_paypal_processing));
    }
}
