/*
 * Checks a card payment for one transaction against the server and moves the user on according to
 * the status code. onPreExecute shows progress, doInBackground builds the validate URL from the
 * preferred store and transaction id and sends an authorized GET, and onPostExecute routes 2xx to
 * onPaymentSuccess, 5xx to the retry helper's dialog and other codes to onPaymentFailure. A null
 * result goes to networkErrorFlowHandle. Retry entries go through CheckoutRetryHelper under
 * PaymentType.CREDIT_CALL.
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
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.WorldPayCompleteResponse;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.CheckoutRetryHelper;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.PaymentRetryHandler;

import java.util.Map;

public class WorldPayCompleteAsyncTask extends AsyncTask<String,Activity,Map<Integer,String>> implements PaymentRetryHandler {
    Activity activity;
    String transactionId;
    private String orderAmount;
    private static String logTag=WorldPayCompleteAsyncTask.class.getSimpleName();
    private LinearLayout progressArea;
    private TextView statusText;
    private PayCorpPaymentTask.RetryMode retryType;
    /**
     * Handles saving, removing and showing retries for this task; each task builds its own helper.
     */
    CheckoutRetryHelper retryHelper;
    /**
     * Set only in doInBackground when a token exists, and read later by
     * addRetryPaymentToSharedPreference; without a token it stays null.
     */
    private String requestUrl;
    /**
     * Sent to the success screen as SAVE_CARD_ON_FILE_DUPLICATE and copied into any user retry
     * task.
     */
    private boolean saveCardOnFile;

    public WorldPayCompleteAsyncTask(Activity activity, String transactionId, String orderAmount, LinearLayout progressArea, TextView statusText, PayCorpPaymentTask.RetryMode retryMode, boolean saveCardOnFile){
        this.activity = activity;
        this.transactionId = transactionId;
        this.orderAmount = orderAmount;
        this.progressArea = progressArea;
        this.statusText = statusText;
        this.retryType = retryMode;
        this.retryHelper = new CheckoutRetryHelper();
        this.saveCardOnFile = saveCardOnFile;
    }

    /**
     * Copies every constructor input except the mode, which becomes USER_RETRY; the new task
     * rebuilds requestUrl in its own doInBackground.
     */
    final WorldPayCompleteAsyncTask createUserRetryTask() {
        return new WorldPayCompleteAsyncTask(activity, transactionId, orderAmount, progressArea, statusText, PayCorpPaymentTask.RetryMode.USER_RETRY,this.saveCardOnFile);
    }

    /**
     * Same layout and retry-button rules as the PGW task's dialog, but back first dismisses this
     * dialog and then delegates to RetryOnClickListener, and retry goes to
     * RetryDialogClickListener along with the dialog.
     */
    private void showErrorDialog(boolean showRetry,String message){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
        View dialogLayout = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_common_network_error_dialog, null);
        dialogBuilder.setView(dialogLayout);
        // Final so the anonymous back listener below can capture it.
        final AlertDialog alertDialog = dialogBuilder.create();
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
        final View.OnClickListener backListener = new RetryOnClickListener(this);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                backListener.onClick(v);
            }
        });
        retryButton.setOnClickListener(new RetryDialogClickListener(this,alertDialog));
        alertDialog.show();
    }
    /**
     * Returns null when the token is missing or the request throws; onPostExecute treats both as a
     * network error.
     */
    @Override
    protected Map<Integer, String> doInBackground(String... strings) {
        try {
            String authorization = ContextHelper.getUserToken(this.activity);
            if (authorization != null) {
                // With a preferred store of 12 and transaction T1 this gives apiUrl followed by
                // /business/12/purchases/T1/payments/creditcall/validate.
                this.requestUrl = AppProperties.apiUrl + String.format("/business/%s/purchases/%s/payments/creditcall/validate", ContextHelper.getBusinessPreferredStore(this.activity), this.transactionId);
                RestClient restClient = new RestClient(this.activity);
                Map<Integer, String> jsonObject = restClient.getRequestPaymentWithAuthorization(this.requestUrl, authorization);
                return jsonObject;
            }
        } catch (Exception e) {
            Log.e(logTag, "Failed to do transaction : " + e.getMessage());
            return null;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Map<Integer,String> integerStringMap) {
        super.onPostExecute(integerStringMap);
        progressArea.setVisibility(View.GONE);
        if(integerStringMap != null) {
            // Every entry is routed on its own; ranges are inclusive, so 204 is success, 422 is
            // failure, 502 goes to the retry helper, and 302 is parsed as an error.
            for (Integer key : integerStringMap.keySet()) {
                String response = integerStringMap.get(key);
                if (key >= 200 && key <= 299) {
                    Log.d(logTag, "Payment Complete Success");
                    WorldPayCompleteResponse paymentCompleteResponse = new Gson().fromJson(response, WorldPayCompleteResponse.class);
                    onPaymentSuccess(paymentCompleteResponse);
                } else if (key >= 400 && key <= 499) {
                    Log.d(logTag, "Payment Complete Failed");
                    ErrorResponse errorResponse = new Gson().fromJson(response, ErrorResponse.class);
                    onPaymentFailure(errorResponse);
                } else if (key >= 500 && key <= 599) {
                    // The retry dialog for 5xx comes from the helper under CREDIT_CALL, not from a
                    // dialog built in this class.
                    retryHelper.showRetryDialog(this.activity, this.transactionId, PaymentType.CREDIT_CALL);
                } else {
                    ErrorResponse errorResponse = new Gson().fromJson(response, ErrorResponse.class);
                    onPaymentFailure(errorResponse);
                }
            }
        }
        else{
            // Covers both a missing token and a thrown exception.
            networkErrorFlowHandle(this.activity.getString(R.string.payment_common_internet_connection_issue));
        }
    }

    @Override
    public void addRetryPaymentToSharedPreference(PaymentType apprizerPgw) {
        // Passes the URL built in doInBackground; apprizerPgw sets the payment type the entry is
        // saved under.
        this.retryHelper.saveFailedPayment(this.activity,apprizerPgw,this.transactionId,this.orderAmount,this.requestUrl);
    }

    @Override
    public void networkErrorFlowHandle(String errorMessage) {
        // INITAIL skips the automatic stage: its failure starts a USER_RETRY copy at once, and if
        // that copy fails it shows the dialog with retry and saves a CREDIT_CALL entry.
        // AUTOMATIC_RETRY only shows the dialog.
        switch(this.retryType){
            case AUTOMATIC_RETRY:
                showErrorDialog(true,errorMessage);
                break;
            case USER_RETRY:
                showErrorDialog(true,errorMessage);
                addRetryPaymentToSharedPreference(PaymentType.CREDIT_CALL);
                break;
            case INITAIL:
                WorldPayCompleteAsyncTask task = createUserRetryTask();
                task.execute("");
                break;
        }
    }

    @Override
    public void onPaymentFailure(Object response) {
        ErrorResponse errorResponse = (ErrorResponse) response;
        // Removed before the message is chosen, so a definitive failure leaves nothing to retry.
        this.retryHelper.removeRetryItem(this.activity,this.transactionId,PaymentType.CREDIT_CALL);
        String errorMesage="";
        // Same code-to-message mapping as the PGW task; a null response, for example from an empty
        // body, falls to internal_error, and the dialog has no retry button.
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
        return;
    }

    @Override
    public void onPaymentSuccess(Object response) {
            WorldPayCompleteResponse paymentResponse = (WorldPayCompleteResponse) response;
            // A null parse result, such as from an empty body, skips navigation and the retry
            // cleanup.
            if (paymentResponse != null) {
                Intent i = new Intent(this.activity, CheckoutSuccessActivity.class);
                i.putExtra("ORDER_TRX_ID_INTENT", this.transactionId);
                i.putExtra("ORDER_AMOUNT_INTENT", this.orderAmount);
                i.putExtra("ORDER_AMOUNT_INTENT", this.orderAmount);
                // The flow flag is always true here; only the duplicate flag follows
                // saveCardOnFile.
                i.putExtra("SAVE_CARD_ONFILE_FLOW_ENALED", true);
                i.putExtra("SAVE_CARD_ON_FILE_DUPLICATE", this.saveCardOnFile);
                // The retry entry is removed before this screen closes and the success screen
                // opens.
                this.retryHelper.removeRetryItem(this.activity,this.transactionId,PaymentType.CREDIT_CALL);
                this.activity.finish();
                this.activity.startActivity(i);
            }
    }

    @Override
    protected void onPreExecute() {
            super.onPreExecute();
            this.progressArea.setVisibility(View.VISIBLE);
    }
}
