/*
 * Runs a card-on-file payment for one purchase order off the UI thread and sends the user on
 * according to the result. onPreExecute shows the loading view, doInBackground posts the request
 * to the store's card-on-file endpoint, and onPostExecute hides the loading view. It then opens
 * the checkout success screen, starts a gateway-specific partial payment flow for error E6205, or
 * shows an error dialog. The activity, views and order values given to the constructor are shared
 * by all three stages and by the dialog's cancel listener, which calls returnToMain.
 */
package io.jalrivik.basic.task;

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

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.CheckoutSuccessActivity;
import io.jalrivik.basic.activity.MainActivity;
import io.jalrivik.basic.rest.RestClient;
import io.jalrivik.basic.rest.domain.PartialPaymentWebFlow;
import io.jalrivik.basic.rest.domain.PurchaseOrderItem;
import io.jalrivik.basic.rest.request.CardOnFileRequest;
import io.jalrivik.basic.rest.response.ErrorResponse;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentGateway;
import io.jalrivik.basic.util.error.UtilException;
import io.jalrivik.basic.util.helper.payment.AprivaCartOnFilePartialPaymentHandler;
import io.jalrivik.basic.util.helper.payment.DefaultCardOnFilePartialPaymentHandler;
import io.jalrivik.basic.util.helper.payment.WorldPayCardOnFilePartialPaymentHandler;

@Deprecated
public class CardOnFilePaymentTask extends AsyncTask<String, Activity, Object> {
    private static String logTag = "io.jalrivik.basic.b.a.M";
    private Activity activity;
    private CardOnFileRequest request;
    private String purchaseOrderId;
    /**
     * Kept as a String and passed unchanged to the success screen and to the partial payment flow.
     */
    private String amount;
    private LinearLayout loadingView;
    private TextView statusText;
    /**
     * Gateway id that PaymentGateway.fromId resolves only when the server asks for a partial
     * payment.
     */
    private String paymentType;


    public CardOnFilePaymentTask(Activity activity,
                                 CardOnFileRequest request,
                                 String purchaseOrderId,
                                 String amount,
                                 LinearLayout loadingView,
                                 TextView statusText,
                                 String paymentType) {
        this.activity = activity;
        this.request = request;
        this.purchaseOrderId = purchaseOrderId;
        this.amount = amount;
        this.loadingView = loadingView;
        this.statusText = statusText;
        this.paymentType = paymentType;
    }

    /**
     * Method to create web flow for partial payment
     */
    private PartialPaymentWebFlow createPaymentFlow(String paymentType, String orderTransactionId,
                                                    String orderAmount,
                                                    String additionPaymentDetails) throws UtilException {

        PartialPaymentWebFlow webFlow;
        // Two gateways get their own handler, and every other value of the enum falls to the
        // default handler. A UtilException raised here is caught in onPostExecute and shown as the
        // internal error message.
        PaymentGateway paymentGateway = PaymentGateway.fromId(paymentType);
        switch (paymentGateway) {
            case CREDIT_CALL:
                WorldPayCardOnFilePartialPaymentHandler handler = new WorldPayCardOnFilePartialPaymentHandler();
                webFlow = handler.paymentFlowHandle(orderTransactionId, orderAmount, additionPaymentDetails);
                break;
            case APRIVA:
                AprivaCartOnFilePartialPaymentHandler aprivaHandler = new AprivaCartOnFilePartialPaymentHandler();
                webFlow = aprivaHandler.paymentFlowHandle(orderTransactionId, orderAmount, additionPaymentDetails);
                break;
            default:
                DefaultCardOnFilePartialPaymentHandler defaultHandler = new DefaultCardOnFilePartialPaymentHandler();
                webFlow = defaultHandler.paymentFlowHandle(orderTransactionId, orderAmount, additionPaymentDetails);
                break;
        }

        return webFlow;
    }

    /**
     * Move to next activity
     */
    private void startPaymentFlow(PartialPaymentWebFlow partialPaymentWebFlow) {

        // The flow supplies both the activity to open and the extra key for its URL, so that key
        // can differ from flow to flow while the id and amount keys stay fixed.
        Class<?> webTerminalClass = partialPaymentWebFlow.getRedirectionClass();
        Intent intent = new Intent(activity, webTerminalClass);
        intent.putExtra("ORDER_TRX_ID_INTENT", partialPaymentWebFlow.getTransactionId());
        intent.putExtra("ORDER_AMOUNT_INTENT", partialPaymentWebFlow.getAmount());
        intent.putExtra(partialPaymentWebFlow.getRedirectUrlId(), partialPaymentWebFlow.getUrl());
        // Set to false for every flow started from this task.
        intent.putExtra("SAVE_CARD_ON_FILE_DUPLICATE", false);

        // The current activity is left running here, unlike on the success path in onPostExecute.
        activity.startActivity(intent);

    }


    private void showErrorDialog(boolean showRetry,String errorReason) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_checkout_common_network_error_dialog, null);
        builder.setView(dialogView);

        AlertDialog paymentErrorDialog = builder.create();
        // Taps outside the dialog do not close it, so the user has to choose a button or press
        // back.
        paymentErrorDialog.setCanceledOnTouchOutside(false);
        Button retryPaymentButton = (Button) dialogView.findViewById(R.id.paymentRetryButton);
        Button cancelOrderButton = (Button) dialogView.findViewById(R.id.cancelRetry);

        TextView errorReasonText = (TextView) dialogView.findViewById(R.id.paymentErrorReason);
        errorReasonText.setText(errorReason);

        // onPostExecute always passes false, so every dialog this class shows hides the retry
        // button.
        if (showRetry) {
            retryPaymentButton.setVisibility(View.VISIBLE);
        } else {
            retryPaymentButton.setVisibility(View.GONE);
        }


        // Cancel calls returnToMain through GoToMainClickListener, which replaces this activity
        // with MainActivity.
        cancelOrderButton.setOnClickListener(new GoToMainClickListener(this));

        paymentErrorDialog.show();

    }


    @Override
    protected Object doInBackground(String... params) {


        Object response;
        try {

            String userToken = ContextHelper.getUserToken(activity);
            String selectedStore = ContextHelper.getBusinessPreferredStore(activity);
            // For example, store "s1" and order "p9" give
            // "/business/s1/purchases/p9/payments/card-on-file/pay".
            String url = String.format("/business/%s/purchases/%s/payments/card-on-file/pay", selectedStore, purchaseOrderId);
            RestClient restClient = new RestClient(activity);
            // The result stays typed as Object because onPostExecute treats a PurchaseOrderItem as
            // success and any other non-null value as an ErrorResponse.
            response = restClient.postObjectWithAuthorization(url, userToken, request, PurchaseOrderItem.class);


        } catch (Exception e) {
            // Any exception becomes a null result, which onPostExecute shows as the internal error
            // message.
            Log.e(logTag, "Error Occurred while using card on file : " + e.getMessage());
            response = null;
        }
        return response;
    }


    /**
     * Reached from the error dialog's cancel button. The activity is finished and MainActivity is
     * opened from it.
     */
    public void returnToMain() {

        Intent mainActivity = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(mainActivity);

    }

    @Override
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);

        // Hidden first on every path, before the result is inspected.
        loadingView.setVisibility(View.GONE);

        // Default message, which is also the one shown for a null response.
        int messageId = R.string.internal_error;

        if (response != null) {

            if (response instanceof PurchaseOrderItem) {

                // On success the current activity is finished and CheckoutSuccessActivity gets the
                // same order id and amount this task was built with.
                Intent checkoutSuccessActivity = new Intent(activity, CheckoutSuccessActivity.class);
                checkoutSuccessActivity.putExtra("ORDER_TRX_ID_INTENT", purchaseOrderId);
                checkoutSuccessActivity.putExtra("ORDER_AMOUNT_INTENT", amount);
                this.activity.finish();
                this.activity.startActivity(checkoutSuccessActivity);
                return;

            } else {

                // Any non-null result that is not a PurchaseOrderItem is cast to ErrorResponse;
                // a missing code falls to the internal error.
                ErrorResponse errorResponse = (ErrorResponse) response;
                messageId = R.string.internal_error;

                if ("E6204".equals(errorResponse.getCode())) {
                    //Duplicate card found
                    messageId = R.string.card_on_file_saved_error_message;
                } else if ("E6205".equals(errorResponse.getCode())) {
                    //Partial Payment is required
                    Log.d(logTag,"Partial Payment");
                    // The error's additional details become the input to the gateway handler. For
                    // example, a paymentType that resolves to neither named gateway sends them to
                    // DefaultCardOnFilePartialPaymentHandler.
                    String additionalPaymentDetails = errorResponse.getAdditionalErrorDetails();
                    Log.d(logTag, "Error URL :" + additionalPaymentDetails);
                    try {

                        PartialPaymentWebFlow partialPaymentWebFlow = createPaymentFlow(paymentType, purchaseOrderId, amount, additionalPaymentDetails);
                        startPaymentFlow(partialPaymentWebFlow);
                        // Returning here skips the error dialog, because the partial payment
                        // screen takes over.
                        return;

                    } catch (UtilException e) {
                        messageId = R.string.internal_error;
                    }

                } else {
                    messageId = R.string.internal_error;
                }
            }
        }
        // Reached for a null response, E6204, unknown codes, and a flow that fails to build; the
        // resource id picks the text shown.
        showErrorDialog(false, activity.getString(messageId));
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        loadingView.setVisibility(View.VISIBLE);
        // Runs on the UI thread before doInBackground, so the processing status is visible during
        // the request.
        statusText.setText(activity.getString(R.string.checkout_screen_checkout_payment_processing));
    }


}
