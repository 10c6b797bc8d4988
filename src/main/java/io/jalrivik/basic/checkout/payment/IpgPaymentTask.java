/*
 * Fetches the result of an IPG payment request on a background thread, then sends the user to the
 * success screen, an error dialog or a retry. doInBackground reads the stored user token and calls
 * the REST client, which gives a map from HTTP status code to body. The map is null when no token
 * is stored or the call throws. onPostExecute sorts each status into success, error-response
 * failure or a server-error dialog, and sends a null map to the network-error path, which chains
 * retries by RetryType. Pending retries are kept through ContextHelper under the payment type name
 * plus the transaction id. They are written when a USER_RETRY task hits a network error, and
 * removed on success or on an error response.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.IpgPaymentResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryDetails;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.RetryType;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.PaymentRetryHandler;

import java.util.Map;
import java.util.List;

public class IpgPaymentTask extends AsyncTask<String, Activity, Map<Integer, String>> implements PaymentRetryHandler {

    /**
     * Tag for the exception message logged when the background request fails.
     */
    private static String logTag = "io.jalrivik.basic.b.a.c.u";

    /**
     * Package-private, so other classes in this package can read the order and UI state; retry
     * copies all of them into a new task.
     */
    String orderAmount;
    String orderTrxId;
    String paymentRequestId;
    Activity activity;
    LinearLayout progressLayout;
    TextView statusText;
    /**
     * Decides in networkErrorFlowHandle whether a network error leads to one automatic retry, a
     * dialog, or a dialog plus a stored retry entry.
     */
    private RetryType retryType;

    /**
     * Holds the views so that onPreExecute and onPostExecute, which run on the UI thread, can show
     * and hide progress.
     */
    public IpgPaymentTask(String orderAmount,
                          String orderTrxId,
                          String paymentRequestId,
                          Activity activity,
                          LinearLayout progressLayout,
                          TextView statusText,
                          RetryType retryType) {

        this.orderAmount = orderAmount;
        this.orderTrxId = orderTrxId;
        this.paymentRequestId = paymentRequestId;
        this.activity = activity;
        this.progressLayout = progressLayout;
        this.statusText = statusText;
        this.retryType = retryType;
    }


    /**
     * Shows the shared error dialog with the given reason. Touches outside it do not close it, so
     * the user must press cancel or, when showRetry is true, retry. Failures from an error
     * response pass false, which leaves only cancel.
     */
    private void showErrorDialog(boolean showRetry, String reason) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_common_network_error_dialog, null);
        builder.setView(dialogView);
        final AlertDialog networkErrorAlertDialog = builder.create();
        networkErrorAlertDialog.setCanceledOnTouchOutside(false);
        final Button retryBtn = (Button) dialogView.findViewById(R.id.paymentRetryButton);
        final Button cancelBtn = (Button) dialogView.findViewById(R.id.cancelRetry);
        final TextView reasonText = (TextView) dialogView.findViewById(R.id.paymentErrorReason);
        reasonText.setText(reason);
        if (showRetry) {
            retryBtn.setVisibility(View.VISIBLE);
        } else {
            retryBtn.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(new AlternateGoHomeListener(this, networkErrorAlertDialog));
        networkErrorAlertDialog.show();
        retryBtn.setOnClickListener(new AlternateRetryClickListener(this, networkErrorAlertDialog));

    }

    /**
     * Shown for 5xx responses with the generic payment-failed message; its one button is handled
     * by AlternateRetryDismissListener with this task and the dialog. Unlike the failure path, no
     * pending retry is cleared here, and the dialog keeps the default cancel behaviour.
     */
    private void showPayCorpRetryDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View dialogView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_retry_dialog, null);
        builder.setView(dialogView);
        final AlertDialog payCorpRetryDialog = builder.create();
        final Button payCorpRetryOkButton = (Button) dialogView.findViewById(R.id.payCorpRetryButton);
        final TextView errorMessage = (TextView) dialogView.findViewById(R.id.errorMessage);
        errorMessage.setText(activity.getString(R.string.checkout_payment_apriva_payment_failed_message));
        payCorpRetryOkButton.setOnClickListener(new AlternateRetryDismissListener(this, payCorpRetryDialog));
        payCorpRetryDialog.show();
    }

    /*Removes the pending retry entry of this order; called after the payment succeeded or failed with an error response*/
    final void clearPendingRetry(){
        // Matches the key written in addRetryPaymentToSharedPreference. For orderTrxId 1001 the
        // key is IPG1001, so entries of other orders or other payment types stay.
        List<PaymentRetryItem>  paymentRetryItems = ContextHelper.getRetryPayments(activity);
        for(PaymentRetryItem paymentRetryItem: paymentRetryItems){
            if(paymentRetryItem.getPaymentType().equals(PaymentType.IPG.name() + orderTrxId))
                ContextHelper.removeRetryPayment(activity,paymentRetryItem);
        }
    }

    /**
     * Starts a fresh task for the same request marked AUTOMATIC_RETRY, so a second network error
     * shows the dialog instead of retrying again; an AsyncTask can run only once, hence the new
     * instance.
     */
    private void retry() {
        IpgPaymentTask newPaymentTask = new IpgPaymentTask(orderAmount,
                orderTrxId,
                paymentRequestId,
                activity,
                progressLayout,
                statusText,
                RetryType.AUTOMATIC_RETRY);
        // The argument is not read by doInBackground.
        newPaymentTask.execute("");
    }

    @Override
    protected Map<Integer, String> doInBackground(String... data) {
        // Stays null when no token is stored or the call throws; onPostExecute treats null as a
        // connection problem.
        Map<Integer, String> responses = null;
        try {
            String authToken = ContextHelper.getUserToken(activity);
            if (authToken != null) {
                RestClient restClient = new RestClient(activity);
                responses = restClient.getRequestPaymentWithAuthorization(paymentRequestId, authToken);
            }
        } catch (Exception e) {
            // Exceptions are only logged; the null result carries the failure to the UI thread.
            Log.e(logTag, "Failed to do transaction : " + e.getMessage());
        }
        return responses;
    }


    public void returnToHome() {
        // Finishing before starting MainActivity removes this screen, so back navigation does not
        // return to it.
        Intent goHome = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(goHome);
    }

    @Override
    protected void onPostExecute(Map<Integer, String> response) {
        super.onPostExecute(response);
        // The spinner is hidden before any branch, so every outcome clears it, even an
        // unrecognised one.
        progressLayout.setVisibility(View.GONE);
        String resultString;
        if (response != null) {
            Gson gson;
            // Each entry is handled in its turn. An empty map passes through with no action beyond
            // hiding the spinner.
            for (Integer key : response.keySet()) {
                resultString = response.get(key);
                // Status ranges: 201 means success, 404 means failure, and 503 shows the
                // server-error dialog. Anything else, such as 302, is also parsed as an error
                // body.
                if (key >= 200 && key <= 299) {
                    // Gson returns null for an empty body, and onPaymentSuccess then does nothing.
                    IpgPaymentResponse ipgPaymentResponse = new Gson().fromJson(resultString, IpgPaymentResponse.class);
                    onPaymentSuccess(ipgPaymentResponse);
                } else if (key >= 400 && key <= 499) {
                    gson = new Gson();
                    ErrorResponse errorResponse = gson.fromJson(resultString, ErrorResponse.class);
                    onPaymentFailure(errorResponse);
                } else if (key >= 500 && key <= 599) {
                    // For server errors the body is not parsed.
                    showPayCorpRetryDialog();
                } else {
                    gson = new Gson();
                    ErrorResponse errorResponse = gson.fromJson(resultString, ErrorResponse.class);
                    onPaymentFailure(errorResponse);
                }
            }
        } else {
            String reason = activity.getString(R.string.payment_common_internet_connection_issue);
            networkErrorFlowHandle(reason);
        }
    }

    @Override
    public void addRetryPaymentToSharedPreference(PaymentType paymentType) {
        // Builds the entry that clearPendingRetry later matches, storing the request id both as
        // the URL and in the details. Existing entries are cleared before this one is added.
        PaymentRetryItem paymentRetryItem = new PaymentRetryItem();
        paymentRetryItem.setPaymentType(paymentType.name() + orderTrxId);
        paymentRetryItem.setUrl(paymentRequestId);
        PaymentRetryDetails paymentRetryDetails = new PaymentRetryDetails();
        paymentRetryDetails.setAmount(orderAmount);
        paymentRetryDetails.setTransactionId(orderTrxId);
        paymentRetryDetails.setDate(CommonHelper.getCurrentTime());
        paymentRetryDetails.setReqId(paymentRequestId);
        paymentRetryItem.setAdditionalDetails(paymentRetryDetails);
        ContextHelper.clearRetryPayments(activity);
        ContextHelper.addRetryPayment(activity, paymentRetryItem);

    }

    @Override
    public void networkErrorFlowHandle(String reason) {
        // The chain runs in this order: INITAIL retries once without a dialog; that
        // AUTOMATIC_RETRY task shows a dialog with retry if it fails again; a USER_RETRY task
        // shows the dialog and also records the entry in preferences.
        switch (retryType) {
            case AUTOMATIC_RETRY:
                showErrorDialog(true, reason);
                break;
            case USER_RETRY:
                showErrorDialog(true, reason);
                addRetryPaymentToSharedPreference(PaymentType.IPG);
                break;
            case INITAIL:
                retry();
                break;
        }
    }


    @Override
    public void onPaymentFailure(Object errorResponse) {
        String reason;
        // The cast expects an ErrorResponse; a null from Gson for an empty body falls through to
        // internal_error below.
        ErrorResponse error = (ErrorResponse) errorResponse;
        // An error response ends the attempt, so its pending entry is removed whatever the code
        // is.
        clearPendingRetry();
        // Only two codes get their own text. The first formats the additional error details into
        // its string, and any other or missing code falls back to internal_error.
        if (error != null && "EDTP2101".equals(error.getCode())) {
            reason = String.format(this.activity.getString(R.string.checkout_payment_ipg_payment_error), error.getAdditionalErrorDetails());
        } else if (error != null && "EDTP2102".equals(error.getCode())) {
            reason = this.activity.getString(R.string.checkout_payment_ipg_nbl_error);
        } else {
            reason = this.activity.getString(R.string.internal_error);
        }
        // No retry button is shown for these failures.
        showErrorDialog(false, reason);
    }

    @Override
    public void onPaymentSuccess(Object successResponse) {
        IpgPaymentResponse ipgPaymentResponse = (IpgPaymentResponse) successResponse;
        // A null response leaves the screen as it is, with the spinner already hidden.
        if (ipgPaymentResponse != null) {
            Intent checkoutSuccessActivity = new Intent(this.activity, CheckoutSuccessActivity.class);
            checkoutSuccessActivity.putExtra("ORDER_TRX_ID_INTENT", this.orderTrxId);
            checkoutSuccessActivity.putExtra("ORDER_AMOUNT_INTENT", this.orderAmount);
            // The entry is cleared before the finish, so back navigation from the success screen
            // does not return to checkout.
            clearPendingRetry();
            this.activity.finish();
            this.activity.startActivity(checkoutSuccessActivity);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the request; statusText is left unchanged here.
        this.progressLayout.setVisibility(View.VISIBLE);

    }

}
