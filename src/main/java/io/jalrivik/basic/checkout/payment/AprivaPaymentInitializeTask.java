/*
 * Starts an Apriva payment from the checkout screen. The constructor keeps the activity as a
 * CheckoutActivity2, and onPreExecute looks up its confirm button and progress area.
 * doInBackground reads the user token and builds the init path for the preferred store and
 * transaction. onPostExecute always restores the confirm button and hides progress. It then opens
 * AprivaPaymentWebViewActivity with the returned payment URL, or it reports an error through a
 * toast or ContextHelper.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.AprivaPaymentWebViewActivity;
import io.jalrivik.basic.activity.CheckoutActivity2;
import io.jalrivik.basic.rest.request.AprivaPaymentInitRequest;
import io.jalrivik.basic.rest.response.AprivaInitResponse;
import io.jalrivik.basic.rest.response.PayCorpPaymentInitializeResponse;
import io.jalrivik.basic.util.ContextHelper;

/**
 * The constructor casts the activity to CheckoutActivity2, so passing any other Activity fails with
 * a ClassCastException at construction.
 */
public class AprivaPaymentInitializeTask extends AsyncTask<String, Activity, Object> {


    private static String TAG = "AprivaPaymentIntializeAsyncTask";
    private Activity activity;
    private String trxId;
    private String amount;
    /**
     * This is the same object as activity, kept with its concrete type so onPreExecute can find
     * the checkout views.
     */
    private CheckoutActivity2 checkoutActivity;
    /**
     * confirmButton and progressArea stay null until onPreExecute finds them. showConfirmButton
     * therefore relies on the task being started through execute, which runs onPreExecute first.
     */
    private Button confirmButton;
    private LinearLayout progressArea;
    private AprivaPaymentInitRequest request;

    public AprivaPaymentInitializeTask(Activity activity, String trxId, String amount, AprivaPaymentInitRequest request) {
        this.activity = activity;
        this.trxId = trxId;
        this.amount = amount;
        this.request = request;
        checkoutActivity = (CheckoutActivity2) activity;
    }

    /**
     * Runs on every result, so the user can press confirm again whatever happened.
     */
    private void showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);
        progressArea.setVisibility(View.GONE);
    }


    @Override
    protected Object doInBackground(String... strings) {
        Object payCorpInitializeResponse = null;
        try {
            String token = ContextHelper.getUserToken(activity);
            String apiUrl = String.format("/business/%s/purchases/%s/payments/apriva/init",
                    ContextHelper.getBusinessPreferredStore(activity), trxId);

        } catch (Exception e) {
            // Exceptions are logged with their message and not rethrown, and the method returns
            // whatever the result variable holds.
            Log.e(TAG, "Error Occurred while getting apriva initialize Response : " + e.getMessage());
        }
        return payCorpInitializeResponse;
    }


    @Override
    protected void onPostExecute(Object responseObject) {
        super.onPostExecute(responseObject);
        showConfirmButton();
        // Only an AprivaInitResponse is accepted; the assignment below requires it to be a
        // PayCorpPaymentInitializeResponse subtype. A null result or any other type shows the
        // common error message.
        if (responseObject != null && responseObject instanceof AprivaInitResponse) {
            PayCorpPaymentInitializeResponse payCorpPaymentInitializeResponse = (AprivaInitResponse) responseObject;

            // A response without a payment URL produces a short failure toast instead of opening
            // the web view.
            if (payCorpPaymentInitializeResponse.getPaymentUrl() != null) {
                // The web view receives the transaction id, the amount and the payment URL as
                // extras.
                Intent intent = new Intent(activity, AprivaPaymentWebViewActivity.class);
                intent.putExtra("ORDER_TRX_ID_INTENT", trxId);
                intent.putExtra("ORDER_AMOUNT_INTENT", amount);
                intent.putExtra("PAY_CORP_PAYMENT_WINDOW_URL", payCorpPaymentInitializeResponse.getPaymentUrl());
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, activity.getString(R.string.failed_to_do_transaction), Toast.LENGTH_SHORT).show();
            }
        } else {
            ContextHelper.showErrorMessage(activity);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        confirmButton = checkoutActivity.findViewById(R.id.confirmCheckoutButton);
        progressArea = checkoutActivity.findViewById(R.id.progressCircleArea);
    }
}
