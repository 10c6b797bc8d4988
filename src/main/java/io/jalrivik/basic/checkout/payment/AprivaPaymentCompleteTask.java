/*
 * Completes an Apriva payment after the payment page. onPreExecute shows the progress area,
 * doInBackground sends an authorized GET to the complete endpoint for this store, transaction and
 * reqId, and onPostExecute maps each HTTP status in the result to success, failure or a
 * server-error dialog. A missing result goes to networkErrorFlowHandle, which uses retryMode.
 * INITAIL starts one automatic retry task, AUTOMATIC_RETRY shows a dialog with a retry button, and
 * USER_RETRY also saves a retry entry keyed by "APRIVA" plus trxId. Success and handled failures
 * remove that entry again through clearSavedRetryPayment.
 */
package io.jalrivik.basic.checkout.payment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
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
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryDetails;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.PaymentRetryHandler;

import java.util.List;
import java.util.Map;

/**
 * Lint is suppressed because TAG is longer than the 23 characters the LongLogTag check allows.
 */
@SuppressLint("LongLogTag")
public class AprivaPaymentCompleteTask extends AsyncTask<String, Activity, Map<Integer, String>> implements PaymentRetryHandler {


    private static String TAG = "AprivaPaymentCompleteAsyncTask";
    /**
     * These fields are package-private so that dialog listeners in this package can read them from
     * the task.
     */
    Activity activity;
    String trxId;
    String amount;
    String reqId;
    LinearLayout progressArea;
    TextView errorView;
    /**
     * Chooses the branch in networkErrorFlowHandle. Each follow-up task is built with the next
     * mode, so the escalation advances one step per failed attempt.
     */
    PayCorpPaymentTask.RetryMode retryMode;


    public AprivaPaymentCompleteTask(Activity activity, String trxId, String amount,
                                     LinearLayout progressArea, String reqId,
                                     TextView errorView, PayCorpPaymentTask.RetryMode retryMode) {
        this.activity = activity;
        this.trxId = trxId;
        this.amount = amount;
        this.reqId = reqId;
        this.progressArea = progressArea;
        this.errorView = errorView;
        this.retryMode = retryMode;
    }

    /**
     * Builds the common network-error dialog. Touches outside it do not cancel it, so the user
     * must press a button. When showRetry is false the retry button is hidden, but its listener is
     * still attached.
     */
    private void showErrorDialog(boolean showRetry, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final View promptsView = activity.getLayoutInflater().inflate(R.layout.activity_checkout_common_network_error_dialog, null);
        builder.setView(promptsView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        Button paymentRetryButton = promptsView.findViewById(R.id.paymentRetryButton);
        Button returnToHome = promptsView.findViewById(R.id.cancelRetry);

        TextView errorMessage = promptsView.findViewById(R.id.paymentErrorReason);
        errorMessage.setText(message);

        if (showRetry) {
            paymentRetryButton.setVisibility(View.VISIBLE);
        } else {
            paymentRetryButton.setVisibility(View.GONE);
        }
        returnToHome.setOnClickListener(new WorldPayHomeListener(this));
        paymentRetryButton.setOnClickListener(new WorldPayRetryClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Shown for 5xx responses. Its only button is wired to WorldPayRetryDismissListener with this
     * task and dialog.
     */
    private void showPaymentRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View promptsView = inflater.inflate(R.layout.activity_checkout_paycorp_retry_dialog, null);

        builder.setView(promptsView);
        AlertDialog dialog = builder.create();

        Button paymentRetryButton = promptsView.findViewById(R.id.payCorpRetryButton);
        TextView errorMessage = promptsView.findViewById(R.id.errorMessage);
        errorMessage.setText(activity.getString(R.string.checkout_payment_apriva_payment_failed_message));

        paymentRetryButton.setOnClickListener(new WorldPayRetryDismissListener(this, dialog));

        dialog.show();
    }

    /**
     * Removes every saved retry item whose type string equals "APRIVA" plus trxId. This is the
     * same key addRetryPaymentToSharedPreference writes; for example, trxId "42" gives "APRIVA42".
     */
    final void clearSavedRetryPayment() {
        List<PaymentRetryItem> paymentRetryItems = ContextHelper.getRetryPayments(activity);

        for (PaymentRetryItem paymentRetryItem : paymentRetryItems) {

            if (paymentRetryItem.getPaymentType().equals(PaymentType.APRIVA.name() + trxId)) {
                ContextHelper.removeRetryPayment(activity, paymentRetryItem);
            }
        }
    }


    /**
     * Starts a second task with the same order data in AUTOMATIC_RETRY mode. A new instance is
     * needed because this task has already executed.
     */
    private void retryPaymentAutomatically() {
        AprivaPaymentCompleteTask autoTask = new AprivaPaymentCompleteTask(activity, trxId,
                amount, progressArea, reqId, errorView, PayCorpPaymentTask.RetryMode.AUTOMATIC_RETRY);

        autoTask.execute("");
    }


    @Override
    protected Map<Integer, String> doInBackground(String... strings) {

        // Stays null when there is no user token or the call throws. onPostExecute treats null as
        // a connection problem.
        Map<Integer, String> responseMap = null;

        try {

            String token = ContextHelper.getUserToken(activity);
            if (token != null) {

                // The URL is the configured API base plus the preferred store and trxId in the
                // path, with reqId as the reqid query parameter.
                String apiUrl = AppProperties.apiUrl + String.format("/business/%s/purchases/%s/payments/apriva/complete?reqid=%s",
                        ContextHelper.getBusinessPreferredStore(activity), trxId, reqId);

                RestClient restClient = new RestClient(activity);
                responseMap = restClient.getRequestPaymentWithAuthorization(apiUrl, token);

            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to do transaction : " + e.getMessage());
        }
        return responseMap;
    }

    /**
     * Replaces the current screen with MainActivity. The Intent is created from the activity
     * before finish is called.
     */
    public void goToMainActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    protected void onPostExecute(Map<Integer, String> responseMap) {
        super.onPostExecute(responseMap);
        // The progress area is hidden before any branch runs, so no outcome leaves it showing.
        progressArea.setVisibility(View.GONE);
        if (responseMap != null) {
            // Every entry is dispatched in turn, so each status in the map gets its own handling.
            for (Integer integer : responseMap.keySet()) {
                String responseValue = responseMap.get(integer);
                if (integer >= 200 && integer <= 299) {
                    onPaymentSuccess(new Gson().fromJson(responseValue, PaymentCompleteResponse.class));
                } else if (integer >= 400 && integer <= 499) {
                    onPaymentFailure(new Gson().fromJson(responseValue, ErrorResponse.class));
                } else if (integer >= 500 && integer <= 599) {
                    showPaymentRetryDialog();
                } else {
                    onPaymentFailure(new Gson().fromJson(responseValue, ErrorResponse.class));
                }
            }

        } else {
            networkErrorFlowHandle(activity.getString(R.string.payment_common_internet_connection_issue));
        }

    }

    @Override
    public void addRetryPaymentToSharedPreference(PaymentType paymentType) {
        PaymentRetryItem paymentRetryItem = new PaymentRetryItem();
        paymentRetryItem.setPaymentType(paymentType.name() + trxId);
        paymentRetryItem.setUrl(reqId);

        PaymentRetryDetails paymentRetryDetails = new PaymentRetryDetails();
        paymentRetryDetails.setAmount(amount);
        paymentRetryDetails.setTransactionId(trxId);
        paymentRetryDetails.setDate(CommonHelper.getCurrentTime());
        paymentRetryDetails.setReqId(reqId);
        paymentRetryItem.setAdditionalDetails(paymentRetryDetails);

        ContextHelper.clearRetryPayments(activity);
        ContextHelper.addRetryPayment(activity, paymentRetryItem);

    }

    @Override
    public void networkErrorFlowHandle(String message) {
        // Trace: a first attempt with no response (INITAIL) silently starts an AUTOMATIC_RETRY
        // task. If that task also fails, it shows the dialog with retry enabled. A USER_RETRY
        // failure shows the dialog and also saves the payment. Any other mode does nothing.
        switch (retryMode) {

            case AUTOMATIC_RETRY:
                showErrorDialog(true, message);
                break;
            case USER_RETRY:
                showErrorDialog(true, message);
                addRetryPaymentToSharedPreference(PaymentType.APRIVA);
                break;
            case INITAIL:
                retryPaymentAutomatically();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPaymentFailure(Object response) {
        ErrorResponse errorResponse = (ErrorResponse) response;
        clearSavedRetryPayment();

        String errorMessage = "";

        if (errorResponse != null && "E6021".equals(errorResponse.getCode())) {
            errorMessage = activity.getString(R.string.checkout_payment_apriva_not_supported);
        } else if (errorResponse != null && ("E6022".equals(errorResponse.getCode()) || "E6023".equals(errorResponse.getCode()))) {
            errorMessage = activity.getString(R.string.checkout_payment_apriva_validation_error);
        } else {
            errorMessage = activity.getString(R.string.internal_error);
        }
        showErrorDialog(false, errorMessage);

    }

    @Override
    public void onPaymentSuccess(Object response) {
        PaymentCompleteResponse paymentCompleteResponse = (PaymentCompleteResponse) response;
        if (paymentCompleteResponse != null) {
            Intent intent = new Intent(activity, CheckoutSuccessActivity.class);
            intent.putExtra("ORDER_TRX_ID_INTENT", trxId);
            intent.putExtra("ORDER_AMOUNT_INTENT", amount);
            intent.putExtra("ORDER_AMOUNT_INTENT", amount);
            intent.putExtra("SAVE_CARD_ONFILE_FLOW_ENALED", true);

            clearSavedRetryPayment();
            activity.finish();
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressArea.setVisibility(View.VISIBLE);
    }

}
