/*
 * Runs a payment check off the UI thread and turns the status code it gets back into the next
 * screen or dialog. onPreExecute shows the progress area, doInBackground sends the authorized GET,
 * and onPostExecute hides the progress and picks success, failure or a 5xx retry dialog. A null
 * result goes to networkErrorFlowHandle, whose action depends on the retry mode fixed at
 * construction. Each follow-up task is a new instance built from this one's fields, which the
 * listeners in this package read directly.
 */
package io.jalrivik.basic.checkout.payment;

import android.annotation.SuppressLint;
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
import io.jalrivik.basic.rest.response.PaymentCompleteResponse;
import io.jalrivik.basic.task.CheckoutSuccessTask;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryDetails;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.PaymentRetryHandler;

import java.util.List;
import java.util.Map;

/**
 * Confirms an JALRIVIK_PGW payment by GETting a URL supplied by the caller. It routes status codes
 * and network failures the same way as the WorldPay task, but keeps its own retry entries.
 */
@Deprecated
@SuppressLint({"LongLogTag"})
public class PaymentCompleteAsyncTask extends AsyncTask<String, Activity, Map<Integer, String>> implements PaymentRetryHandler {
    // The fields are package-private because PayCorpRetryDismissListener and
    // PaymentRetryClickListener read them to finish the screen or build a USER_RETRY task.
    Activity activity;
    String transactionId;
    String orderAmount;
    // The tag is longer than the 23 characters lint allows for log tags, which the class's
    // LongLogTag suppression covers.
    private static String logTag = "JalrivikPgwPaymentCompleteAsyncTask";
    LinearLayout progressArea;
    TextView statusText;
    // Chooses what networkErrorFlowHandle does; INITAIL, AUTOMATIC_RETRY and USER_RETRY are the
    // stages a network failure moves through.
    PayCorpPaymentTask.RetryMode retryType;
    // Full URL for the GET; addRetryPaymentToSharedPreference also stores it as both the retry
    // item's url and its reqId.
    String url;

    public  PaymentCompleteAsyncTask(Activity activity, String transactionId, String orderAmount, LinearLayout progressArea, TextView statusText, PayCorpPaymentTask.RetryMode retryMode, String url){
        this.activity = activity;
        this.transactionId = transactionId;
        this.orderAmount = orderAmount;
        this.progressArea = progressArea;
        this.statusText = statusText;
        this.retryType = retryMode;
        this.url = url;
    }

    // Builds the shared network-error dialog from a layout; showRetry only toggles the retry
    // button, while the back button always leads home. GONE rather than INVISIBLE means the hidden
    // button takes no space.
    private void showErrorDialog(boolean showRetry,String message){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        View dialogLayout = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_common_network_error_dialog, null);
        dialogBuilder.setView(dialogLayout);
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        Button retryButton = (Button) dialogLayout.findViewById(R.id.paymentRetryButton);
        Button backButton = (Button) dialogLayout.findViewById(R.id.cancelRetry);
        TextView messageText = (TextView) dialogLayout.findViewById(R.id.paymentErrorReason);
        messageText.setText(message);
        if(showRetry){
            retryButton.setVisibility(View.VISIBLE);
        }
        else{
            retryButton.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new HomeNavigationListener(this));
        // The retry listener gets the dialog as well so it can dismiss it before starting a
        // USER_RETRY task.
        retryButton.setOnClickListener(new PaymentRetryClickListener(this,alertDialog));
        alertDialog.show();
    }

    // Used only for 5xx replies; the single button ends the screen instead of retrying, after
    // clearing this transaction's retry entry.
    private void showPayCorpRetryDialog(){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        View dialogLayout = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_retry_dialog, null);
        dialogBuilder.setView(dialogLayout);
        AlertDialog alertDialog = dialogBuilder.create();
        Button retryButton = (Button) dialogLayout.findViewById(R.id.payCorpRetryButton);
        TextView errorMessage = (TextView) dialogLayout.findViewById(R.id.errorMessage);
        errorMessage.setText(this.activity.getString(R.string.checkout_payment_apriva_payment_failed_message));
        retryButton.setOnClickListener(new PayCorpRetryDismissListener(this,alertDialog));
        alertDialog.show();
    }

    // Entries are matched on payment type "JALRIVIK_PGW" plus the transaction id, for example
    // "JALRIVIK_PGWT1" for "T1". This is the key addRetryPaymentToSharedPreference writes, so both
    // must change together.
    final void clearPendingPayments() {
        //Clear pending payment
        List<PaymentRetryItem> retryItemList = ContextHelper.getRetryPayments(this.activity);
        for (PaymentRetryItem item : retryItemList) {
            if (item.getPaymentType().equals(PaymentType.JALRIVIK_PGW.name() + this.transactionId)) {
                ContextHelper.removeRetryPayment(this.activity, item);
            }
        }
    }

    // Starts one fresh task with the same inputs in AUTOMATIC_RETRY mode; if that fails too, it
    // shows the error dialog instead of retrying again, so this automatic stage runs at most once.
    private void retryAutomatically(){
        PaymentCompleteAsyncTask pgwTask = new PaymentCompleteAsyncTask(this.activity,this.transactionId,this.orderAmount,this.progressArea,this.statusText,
                PayCorpPaymentTask.RetryMode.AUTOMATIC_RETRY,this.url);
        pgwTask.execute("");
    }

    // Returns the client's map, whose keys onPostExecute reads as HTTP status codes and values as
    // JSON bodies, or null when the token is missing or the request throws. The string arguments
    // are ignored.
    @Override
    protected Map<Integer, String> doInBackground(String... strings) {
        try {
            String authorization = ContextHelper.getUserToken(this.activity);
            if (authorization != null) {
                RestClient restClient = new RestClient(this.activity);
                Map<Integer, String> jsonObject = restClient.getRequestPaymentWithAuthorization(this.url, authorization);
                return jsonObject;
            }
        } catch (Exception e) {
            Log.e(logTag, "Failed to do transaction : " + e.getMessage());
            return null;
        }
        return null;
    }

    // Closes the current activity and opens MainActivity; HomeNavigationListener calls this from
    // the error dialog's back button.
    public void returnToHome() {
        Intent i = new Intent(this.activity, MainActivity.class);
        this.activity.finish();
        this.activity.startActivity(i);
    }

    @Override
    protected void onPostExecute(Map<Integer,String> integerStringMap) {
        super.onPostExecute(integerStringMap);
        // Hidden before any branch, so every outcome, a null result included, removes the progress
        // view.
        progressArea.setVisibility(View.GONE);
        if(integerStringMap != null) {
            // Every entry is routed on its own; with a single entry exactly one branch runs.
            for (Integer key : integerStringMap.keySet()) {
                String response = integerStringMap.get(key);
                // Ranges are inclusive: 201 is success, 404 is failure, 503 opens the retry
                // dialog, and anything else, such as 302, is parsed as an ErrorResponse.
                if (key >= 200 && key <= 299) {
                    // For an empty body Gson returns null, and onPaymentSuccess then does nothing.
                    PaymentCompleteResponse paymentCompleteResponse = new Gson().fromJson(response, PaymentCompleteResponse.class);
                    onPaymentSuccess(paymentCompleteResponse);
                } else if (key >= 400 && key <= 499) {
                    ErrorResponse errorResponse = new Gson().fromJson(response, ErrorResponse.class);
                    onPaymentFailure(errorResponse);
                } else if (key >= 500 && key <= 599) {
                    showPayCorpRetryDialog();
                } else {
                    ErrorResponse errorResponse = new Gson().fromJson(response, ErrorResponse.class);
                    onPaymentFailure(errorResponse);
                }
            }
        }
        else{
            // A missing token and a thrown exception both end here, so both read to the user as a
            // connection problem.
            networkErrorFlowHandle(this.activity.getString(R.string.payment_common_internet_connection_issue));
        }
    }

    @Override
    public void addRetryPaymentToSharedPreference(PaymentType apprizerPgw) {
        PaymentRetryItem retryItem = new PaymentRetryItem();
        retryItem.setPaymentType(apprizerPgw.name() + this.transactionId);
        retryItem.setUrl(this.url);
        PaymentRetryDetails details = new PaymentRetryDetails();
        details.setAmount(this.orderAmount);
        details.setTransactionId(this.transactionId);
        details.setDate(CommonHelper.getCurrentTime());
        details.setReqId(this.url);
        retryItem.setAdditionalDetails(details);
        ContextHelper.clearRetryPayments(this.activity);
        ContextHelper.addRetryPayment(this.activity, retryItem);
    }

    @Override
    public void networkErrorFlowHandle(String errorMessage) {
        // Trace: an INITAIL failure starts an automatic task; its failure shows the dialog with
        // retry; a retry tap starts a USER_RETRY task; its failure shows the dialog again and
        // saves a retry entry.
        switch(this.retryType){
            case AUTOMATIC_RETRY:
                showErrorDialog(true,errorMessage);
                break;
            case USER_RETRY:
                showErrorDialog(true,errorMessage);
                addRetryPaymentToSharedPreference(PaymentType.JALRIVIK_PGW);
                break;
            case INITAIL:
                retryAutomatically();
                break;
        }
    }

    @Override
    public void onPaymentFailure(Object response) {
        ErrorResponse errorResponse = (ErrorResponse) response;
        // Cleared first, so a definitive failure leaves no stored retry entry for this
        // transaction.
        clearPendingPayments();
        String errorMesage="";
        // E6021 gives the not-supported text, E6022 or E6023 the validation text, and anything
        // else, including a null response from an empty body, the internal error text; the retry
        // button stays hidden.
        if(errorResponse != null && "E6021".equals(errorResponse.getCode())){
            errorMesage = this.activity.getString(R.string.checkout_payment_apriva_not_supported);
        }
        else if(errorResponse != null && ("E6022".equals(errorResponse.getCode()) || "E6023".equals(errorResponse.getCode()))){
            errorMesage = this.activity.getString(R.string.checkout_payment_apriva_validation_error);
        }
        else{
            errorMesage = this.activity.getString(R.string.internal_error);
        }
        showErrorDialog(false,errorMesage);
    }

    @Override
    public void onPaymentSuccess(Object response) {
            PaymentCompleteResponse paymentResponse = (PaymentCompleteResponse) response;
            // A null parse result skips the whole success path, including clearing the retry
            // entry.
            if (paymentResponse != null) {
                // The order's number, order and payment types are loaded by the retried order's
                // transaction id; the save-card flow stays off, and the task finishes this screen.
                this.clearPendingPayments();
                new CheckoutSuccessTask(this.transactionId, this.orderAmount, null, null, false, this.activity, null, null).execute("");
            }
    }

    @Override
    protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground; onPostExecute hides the same view.
            this.progressArea.setVisibility(View.VISIBLE);
    }
}
