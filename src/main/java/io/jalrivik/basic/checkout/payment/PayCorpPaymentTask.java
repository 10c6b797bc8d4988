/*
 * Completes a payment by sending the request at requestUrl with the user's token off the UI
 * thread, then turns the outcome into navigation or dialogs. onPreExecute shows the progress area,
 * doInBackground yields a map from status code to response body or null, and onPostExecute hides
 * progress and handles each entry by status range. A null result climbs a retry chain, INITAIL to
 * AUTOMATIC_RETRY to USER_RETRY, where each step runs a fresh task copied from this one's fields.
 * Retry entries stored through ContextHelper in USER_RETRY mode are removed on success, on failure
 * and from the finish dialog.
 */
package io.jalrivik.basic.checkout.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.rest.response.PayCorpPaymentCompleteResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentRetryDetails;
import io.jalrivik.basic.util.PaymentRetryItem;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.PaymentRetryHandler;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Deprecated
public class PayCorpPaymentTask extends AsyncTask<String, Activity, Map<Integer, String>> implements PaymentRetryHandler {


    private static String LOG_TAG = "PayCorpPaymentCompleteAsyncTask";
    /**
     * These fields are package-private because RetryClickListener copies them into a new
     * USER_RETRY task and FinishClickListener finishes this activity, so a rename or visibility
     * change affects both listeners.
     */
    Activity activity;
    String requestUrl;
    String orderTrxId;
    String orderAmount;
    LinearLayout progressArea;
    TextView statusText;

    PayCorpPaymentTask.RetryMode retryMode;

    public PayCorpPaymentTask(Activity activity, String requestUrl, String orderTrxId, String orderAmount, LinearLayout progressArea, TextView statusText, PayCorpPaymentTask.RetryMode retryMode) {
        this.activity = activity;
        this.requestUrl = requestUrl;
        this.orderTrxId = orderTrxId;
        this.orderAmount = orderAmount;
        this.progressArea = progressArea;
        this.statusText = statusText;
        this.retryMode = retryMode;
    }

    /**
     * Builds the shared network-error dialog, which a tap outside does not dismiss.
     * hasAutomaticRetry decides whether the retry button is shown: networkErrorFlowHandle passes
     * true and onPaymentFailure passes false. Cancel goes to MainActivity; retry dismisses the
     * dialog and starts a USER_RETRY task.
     */
    private void showErrorDialog(boolean hasAutomaticRetry, String errorMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_common_network_error_dialog, (ViewGroup) null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        Button paymentRetryButton = (Button) dialogView.findViewById(R.id.paymentRetryButton);
        Button cancelRetryButton = (Button) dialogView.findViewById(R.id.cancelRetry);
        TextView retryMessage = (TextView) dialogView.findViewById(R.id.paymentErrorReason);
        retryMessage.setText(errorMessage);
        if(hasAutomaticRetry) {
            paymentRetryButton.setVisibility(View.VISIBLE);
        } else {
            paymentRetryButton.setVisibility(View.GONE);
        }

        cancelRetryButton.setOnClickListener(new GoToMainClickListener(this));
        paymentRetryButton.setOnClickListener(new RetryClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Shown for 5xx responses. Its button, through FinishClickListener, drops the stored retry
     * entries for this transaction and finishes the activity instead of opening MainActivity.
     */
    private void showRetryDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        View dialogView = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_retry_dialog, (ViewGroup) null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        Button okBtn = (Button) dialogView.findViewById(R.id.payCorpRetryButton);
        TextView errorMsg = (TextView) dialogView.findViewById(R.id.errorMessage);
        errorMsg.setText(this.activity.getString(R.string.checkout_payment_apriva_payment_failed_message));
        okBtn.setOnClickListener(new FinishClickListener(this, dialog));
        dialog.show();
    }

    // Stored retry entries are keyed by payment type name followed by the transaction id
    final void removeRetryPayments() {
        // Entries for other payment types or other transactions are left in place. Removal goes
        // through ContextHelper item by item, not through the iterator.
        List paymentRetryItems = ContextHelper.getRetryPayments(this.activity);
        Iterator iterator = paymentRetryItems.iterator();
        while(iterator.hasNext()) {
             PaymentRetryItem paymentRetryItem = (PaymentRetryItem) iterator.next();
            if(paymentRetryItem.getPaymentType().equals(PaymentType.PAY_CORP.name() + this.orderTrxId)) {
                ContextHelper.removeRetryPayment(this.activity, paymentRetryItem);
            }
        }

    }

    /**
     * Starts a second attempt with identical fields in AUTOMATIC_RETRY mode. A null result from
     * that attempt opens the error dialog instead of retrying again, so at most one automatic
     * retry happens. doInBackground ignores the empty-string argument.
     */
    private void retryAutomatically() {
        PayCorpPaymentTask payCorpPaymentCompleteAsyncTask = new PayCorpPaymentTask(this.activity, this.requestUrl, this.orderTrxId, this.orderAmount, this.progressArea, this.statusText, PayCorpPaymentTask.RetryMode.AUTOMATIC_RETRY);
        payCorpPaymentCompleteAsyncTask.execute(new String[]{""});
    }

    /**
     * Returns null when no user token is stored or when the request throws, and onPostExecute
     * treats null as a connection failure. The params are not read.
     */
    @Override
    protected Map<Integer, String> doInBackground(String... params) {
        Map<Integer, String> paymentCompleteResponse = null;

        try {
            String e = ContextHelper.getUserToken(this.activity);
            if (e != null) {
                RestClient client = new RestClient(this.activity);
                paymentCompleteResponse = client.getRequestPaymentWithAuthorization(this.requestUrl, e);
            }
        } catch (Exception exp) {
            Log.e(LOG_TAG, "Failed to do transaction : " + exp.getMessage());
        }
        return paymentCompleteResponse;
    }
    /**
     * Finishes the current activity before starting MainActivity from it, which takes the checkout
     * screen off the back stack.
     */
    public void returnToMain() {
            Intent intent = new Intent(this.activity, MainActivity.class);
            this.activity.finish();
            this.activity.startActivity(intent);
}

    /**
     * Example: a map {503 -> body} shows the 5xx dialog, while {302 -> body} falls to the last
     * branch and is parsed as an ErrorResponse. If Gson reads a body as null, a 2xx entry does
     * nothing and a failure entry shows the internal error message. An empty map only hides the
     * progress area.
     */
    @Override
    protected void onPostExecute(Map<Integer, String> paymentCompleteResponse) {
        super.onPostExecute(paymentCompleteResponse);
        this.progressArea.setVisibility(View.GONE);
        if(paymentCompleteResponse != null) {
            Iterator iter = paymentCompleteResponse.keySet().iterator();

            // Every entry is handled in turn, so a map with several codes triggers one dialog or
            // navigation per entry.
            while(iter.hasNext()) {
                Integer key = (Integer)iter.next();
                String value = paymentCompleteResponse.get(key);

                if(key >= 200 && key <= 299) {
                    Gson paymentResult = new Gson();
                    PayCorpPaymentCompleteResponse completeResponse = paymentResult.fromJson(value, PayCorpPaymentCompleteResponse.class);
                    this.onPaymentSuccess(completeResponse);
                } else if(key >= 400 && key <= 499) {
                    Gson paymentResult = new Gson();
                    ErrorResponse errorResponse = paymentResult.fromJson(value, ErrorResponse.class);
                    this.onPaymentFailure(errorResponse);
                } else if(key >= 500 && key <= 599) {
                    this.showRetryDialog();
                } else {
                    Gson paymentResult = new Gson();
                    ErrorResponse errorResponse = paymentResult.fromJson(value, ErrorResponse.class);
                    this.onPaymentFailure(errorResponse);
                }
            }
        } else {
            // A null result means no response at all, so the connection message is passed into the
            // retry chain.
            this.networkErrorFlowHandle(this.activity.getString(R.string.payment_common_internet_connection_issue));
        }

    }

    /**
     * The stored type is the type name joined to orderTrxId. For example, PAY_CORP with
     * transaction 42 gives "PAY_CORP42", which removeRetryPayments matches. The request URL,
     * amount, transaction id and current time are stored with it.
     */
    @Override
    public void addRetryPaymentToSharedPreference(PaymentType paymentType) {
        PaymentRetryItem paymentRetryItem = new PaymentRetryItem();
        paymentRetryItem.setPaymentType(paymentType.name() + this.orderTrxId);
        paymentRetryItem.setUrl(this.requestUrl);
        PaymentRetryDetails details = new PaymentRetryDetails();
        details.setAmount(this.orderAmount);
        details.setTransactionId(this.orderTrxId);
        details.setDate(CommonHelper.getCurrentTime());
        paymentRetryItem.setAdditionalDetails(details);
        ContextHelper.addRetryPayment(this.activity, paymentRetryItem);
    }

    @Override
    public void networkErrorFlowHandle(String errorMessage) {
        switch(this.retryMode) {
            case AUTOMATIC_RETRY: this.showErrorDialog(true, errorMessage); break;
            case USER_RETRY:
            this.showErrorDialog(true, errorMessage);
            this.addRetryPaymentToSharedPreference(PaymentType.PAY_CORP);
            break;
            case INITAIL:
                this.retryAutomatically();
        }
    }

    @Override
    public void onPaymentFailure(Object object) {
        ErrorResponse errorResponse = (ErrorResponse) object;
        this.removeRetryPayments();
        String message;
        // E6012 maps to the not-supported message, E6011 and E6013 to the validation message, and
        // any other code, a missing code or a missing body to the internal error.
        if(errorResponse != null && "E6012".equals(errorResponse.getCode())) {
            message = this.activity.getString(R.string.checkout_payment_apriva_not_supported);
        } else if(errorResponse == null || (!"E6011".equals(errorResponse.getCode()) && !"E6013".equals(errorResponse.getCode()))) {
            message = this.activity.getString(R.string.internal_error);
        } else {
            message = this.activity.getString(R.string.checkout_payment_apriva_validation_error);
        }

        this.showErrorDialog(false, message);
    }

    @Override
    public void onPaymentSuccess(Object object) {
        PayCorpPaymentCompleteResponse paymentCompleteResponse = (PayCorpPaymentCompleteResponse) object;
        if(paymentCompleteResponse != null) {
            Intent orderCompleteIntent = new Intent(this.activity, CheckoutSuccessActivity.class);
            orderCompleteIntent.putExtra("ORDER_TRX_ID_INTENT", this.orderTrxId);
            orderCompleteIntent.putExtra("ORDER_AMOUNT_INTENT", this.orderAmount);
            this.removeRetryPayments();
            this.activity.finish();
            this.activity.startActivity(orderCompleteIntent);
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.statusText.setText(this.activity.getResources().getString(R.string.checkout_screen_checkout_payment_processing));
        this.progressArea.setVisibility(View.VISIBLE);
    }

    /**
     * INITAIL is the first attempt, AUTOMATIC_RETRY is the attempt started by retryAutomatically,
     * and USER_RETRY is the attempt started from the dialog's retry button.
     */
    public static enum RetryMode {
        INITAIL,
        AUTOMATIC_RETRY,
        USER_RETRY,
        PAYMENT_RETRY
    }
}
