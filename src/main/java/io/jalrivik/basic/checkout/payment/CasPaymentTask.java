/*
 * Runs a CAS payment. The progress area is shown, an empty Request is POSTed to paymentUrl with
 * the user's token off the UI thread, and each HTTP status in the result maps to success, failure
 * or a server-error dialog. A missing result goes to networkErrorFlowHandle, which uses retryType.
 * INITAIL starts one automatic retry, AUTOMATIC_RETRY shows a dialog whose retry button starts a
 * USER_RETRY task through CasRetryClickListener, and USER_RETRY also saves a retry entry keyed by
 * "CAS" plus trxId. Success and handled failures remove that entry.
 */
package io.jalrivik.basic.checkout.payment;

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
import io.jalrivik.basic.rest.request.Request;
import io.jalrivik.basic.rest.response.CasPaymentResponse;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryDetails;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.RetryType;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.PaymentRetryHandler;

import java.util.List;
import java.util.Map;

public class CasPaymentTask extends AsyncTask<String, Activity, Map<Integer, String>> implements PaymentRetryHandler {


    private static String TAG = "io.jalrivik.basic.b.a.c.p";
    /**
     * These fields are package-private so that CasRetryClickListener and CasRetryDismissListener
     * can rebuild or close the task from them.
     */
    String amount;
    String trxId;
    String paymentUrl;
    Activity activity;
    LinearLayout progressArea;
    TextView errorView;
    /**
     * Chooses the network-error branch; each follow-up task is constructed with the next value.
     */
    private RetryType retryType;

    public CasPaymentTask(String amount, String trxId, String paymentUrl, Activity activity, LinearLayout progressArea, TextView errorView, RetryType retryType) {
        this.amount = amount;
        this.trxId = trxId;
        this.paymentUrl = paymentUrl;
        this.activity = activity;
        this.progressArea = progressArea;
        this.errorView = errorView;
        this.retryType = retryType;
    }

    /**
     * Touches outside the dialog do not cancel it. The home button routes through
     * CasGoHomeListener to goToMainActivity, and the retry button routes through
     * CasRetryClickListener. When showRetry is false the retry button is only hidden, not unwired.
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
        returnToHome.setOnClickListener(new CasGoHomeListener(this));
        paymentRetryButton.setOnClickListener(new CasRetryClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Shown for 5xx responses. Its only button uses CasRetryDismissListener, which dismisses the
     * dialog, clears the saved entry and finishes the activity, without starting another task.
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

        paymentRetryButton.setOnClickListener(new CasRetryDismissListener(this, dialog));

        dialog.show();
    }

    /**
     * Removes each saved item whose type equals "CAS" plus trxId, the key
     * addRetryPaymentToSharedPreference writes. For example, trxId "7" matches "CAS7".
     */
    final void clearSavedRetryPayment() {
        List<PaymentRetryItem> paymentRetryItems = ContextHelper.getRetryPayments(activity);

        for (PaymentRetryItem paymentRetryItem : paymentRetryItems) {

            if (paymentRetryItem.getPaymentType().equals(PaymentType.CAS.name() + trxId)) {
                ContextHelper.removeRetryPayment(activity, paymentRetryItem);
            }
        }
    }

    /**
     * Starts a new instance in AUTOMATIC_RETRY mode because this instance has already executed.
     */
    private void retryPaymentAutomatically() {
        CasPaymentTask autoTask = new CasPaymentTask(amount, trxId, paymentUrl, activity,
                progressArea, errorView, RetryType.AUTOMATIC_RETRY);
        autoTask.execute("");
    }

    @Override
    protected Map<Integer, String> doInBackground(String... strings) {

        // Stays null without a token or when the call throws, which sends onPostExecute into
        // networkErrorFlowHandle.
        Map<Integer, String> responseMap = null;

        try {

            String token = ContextHelper.getUserToken(activity);
            if (token != null) {

                RestClient restClient = new RestClient(activity);
                // An empty Request is posted as the body, and the whole endpoint comes from
                // paymentUrl.
                Request request = new Request();
                responseMap = restClient.postRequestPaymentWithAuthorization(paymentUrl, token, request);

            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to do transaction : " + e.getMessage());
        }
        return responseMap;
    }

    public void goToMainActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    protected void onPostExecute(Map<Integer, String> responseMap) {
        super.onPostExecute(responseMap);
        progressArea.setVisibility(View.GONE);
        if (responseMap != null) {
            for (Integer integer : responseMap.keySet()) {
                String responseValue = responseMap.get(integer);
                if (integer >= 200 && integer <= 299) {
                    onPaymentSuccess(new Gson().fromJson(responseValue, CasPaymentResponse.class));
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
        paymentRetryItem.setUrl(paymentUrl);

        PaymentRetryDetails paymentRetryDetails = new PaymentRetryDetails();
        paymentRetryDetails.setAmount(amount);
        paymentRetryDetails.setTransactionId(trxId);
        paymentRetryDetails.setDate(CommonHelper.getCurrentTime());
        paymentRetryDetails.setReqId(paymentUrl);
        paymentRetryItem.setAdditionalDetails(paymentRetryDetails);

        ContextHelper.clearRetryPayments(activity);
        ContextHelper.addRetryPayment(activity, paymentRetryItem);

    }

    @Override
    public void networkErrorFlowHandle(String message) {
        // Trace: INITAIL with no response retries once without a dialog. AUTOMATIC_RETRY failure
        // shows the dialog with retry enabled. USER_RETRY failure also saves the payment. Any
        // other value does nothing.
        switch (retryType) {

            case AUTOMATIC_RETRY:
                showErrorDialog(true, message);
                break;
            case USER_RETRY:
                showErrorDialog(true, message);
                addRetryPaymentToSharedPreference(PaymentType.CAS);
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

        if (errorResponse != null && "ET2001".equals(errorResponse.getCode())) {
            errorMessage = activity.getString(R.string.checkout_payment_apriva_not_supported);
        } else {
            errorMessage = activity.getString(R.string.internal_error);
        }
        showErrorDialog(false, errorMessage);

    }

    @Override
    public void onPaymentSuccess(Object response) {
        CasPaymentResponse paymentCompleteResponse = (CasPaymentResponse) response;
        if (paymentCompleteResponse != null) {
            Intent intent = new Intent(activity, CheckoutSuccessActivity.class);
            intent.putExtra("ORDER_TRX_ID_INTENT", trxId);
            intent.putExtra("ORDER_AMOUNT_INTENT", amount);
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
