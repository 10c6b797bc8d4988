/*
 * Shows the gateway's card payment page in a WebView and catches the gateway's redirect to the
 * app's own completion endpoint, so the app completes the payment itself instead of loading that
 * URL. The intercepted URL is sent to CheckoutService.fetchPaymentStatus on an io thread and
 * observed on the main thread through PaymentCompleteCallback, whose subscription is kept in a
 * CompositeDisposable that is disposed in onDestroy. A successful status starts
 * CheckoutSuccessTask, and a failure is sorted by exception type into an error dialog, an
 * automatic retry, a user retry or the generic result handler. The pending cart record is cleared
 * on both paths, and back or up navigation asks for cancel confirmation.
 */
package io.jalrivik.basic.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.JalrivikApp;
import io.jalrivik.basic.api.CheckoutService;
import io.jalrivik.basic.error.AppException;
import io.jalrivik.basic.error.NetworkException;
import io.jalrivik.basic.error.PaymentException;
import io.jalrivik.basic.injection.PaymentComponent;
import io.jalrivik.basic.rest.response.PaymentCompleteResponse;
import io.jalrivik.basic.task.CheckoutSuccessTask;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.RetryType;

@SuppressLint("LongLogTag")
public class JalrivikPgwPaymentCompleteActivity extends BaseSessionActivity {

    /**
     * Shared between the WebViewClient callbacks and the progress helpers; the progress area and
     * the page are shown in turn.
     */
    WebView webView;
    private LinearLayout progressArea;
    TextView processingText;
    Activity activity;
    private String orderTrxId;
    /**
     * These intent values are stored only to be handed on to CheckoutSuccessTask after a
     * successful payment.
     */
    private String pickupSuccessTitle;
    private String pickupSuccessIntent;
    private String orderNumber;
    private String orderAmount;
    /**
     * Stay null unless the intent carries a non-blank value, and are passed to CheckoutSuccessTask
     * either way.
     */
    private String deliveryTrackingUrl;
    private String estimatedDeliveryTime;

    /**
     * Holds every status request subscription so onDestroy can cancel it and no callback reaches a
     * destroyed screen.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Inject
    CheckoutService paymentService;

    private PaymentComponent activityComponent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The payment component is built and injected before super.onCreate, so paymentService is
        // set before the base class and the rest of onCreate run.
        activityComponent = ((JalrivikApp) getApplicationContext())
                .appComponent
                .paymentComponentBuilder()
                .build();

        activityComponent.inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.paycorp_payment_complete_screen);

        getSupportActionBar().setTitle(getString(R.string.pay_with_credit_card_title));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter((getResources().getColor(R.color.app_bar_text_color)),
                PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();

        activity = this;
        String paymentWindowUrl = extras.getString("JALRIVIK_PGW_PAYMENT_WINDOW_URL");
        orderTrxId = extras.getString("ORDER_TRX_ID_INTENT");
        pickupSuccessTitle = extras.getString("PICKUP_POST_CHECKOUT_SUCCESS_TITLE");
        pickupSuccessIntent = extras.getString("PICKUP_POST_CHECKOUT_SUCCESS_INTENT");
        orderNumber = extras.getString("ORDER_NUMBER_INTENT");
        orderAmount = extras.getString("ORDER_AMOUNT_INTENT");
        // Whitespace-only values count as absent; for example "  " leaves estimatedDeliveryTime
        // null.
        if (null != getIntent().getStringExtra("ESTIMATED_DELIVERY_TIME") && !getIntent().getStringExtra("ESTIMATED_DELIVERY_TIME").trim().equals("")) {
            estimatedDeliveryTime = extras.getString("ESTIMATED_DELIVERY_TIME");
        }

        if (null != getIntent().getStringExtra("DELIVERY_TRACKING_URL") && !getIntent().getStringExtra("DELIVERY_TRACKING_URL").trim().equals("")) {
            deliveryTrackingUrl = extras.getString("DELIVERY_TRACKING_URL");
        }

        webView = findViewById(R.id.webview);
        progressArea = findViewById(R.id.progressCircleArea);
        processingText = findViewById(R.id.checkoutProcessingText);

        // DOM storage is enabled along with JavaScript for the gateway page.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.loadUrl(paymentWindowUrl);
        // The client is attached right after the load is started; its shouldOverrideUrlLoading is
        // what watches for the completion redirect.
        webView.setWebViewClient(new PaymentWebViewClient());
    }

    private void showSslErrorDialog(SslErrorHandler handler) {
        // Certificate errors stop here until the user chooses, and the handler goes to both button
        // listeners with the dialog they belong to.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        View cancelRetryDialog = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_ssl_error_dialog, null);
        alertDialogBuilder.setView(cancelRetryDialog);
        AlertDialog dialog = alertDialogBuilder.create();
        Button confirmCancelRetryButton = cancelRetryDialog.findViewById(R.id.proceedButton);
        Button abortRetryButton = cancelRetryDialog.findViewById(R.id.cancelButton);
        confirmCancelRetryButton.setOnClickListener(new SslProceedClickListener(this, handler, dialog));
        abortRetryButton.setOnClickListener(new SslErrorCancelListener(this, handler, dialog));
        dialog.show();
    }

    /**
     * Shows progress, then subscribes a new callback carrying the same url and retry stage, so
     * each retry below reuses the URL that was intercepted first.
     */
    private void completePayment(String url, RetryType retryType) {
        showProgress();
        paymentService.fetchPaymentStatus(url)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PaymentCompleteCallback(url, retryType));
    }

    private void requestPaymentCompletion() {
        // The empty string is only the task's argument; the order details travel through the
        // constructor.
        new CheckoutSuccessTask(orderTrxId, orderAmount, pickupSuccessTitle, pickupSuccessIntent, false, this, estimatedDeliveryTime, deliveryTrackingUrl).execute("");
        // The pending cart record is cleared once the success task has been started.
        clearPendingPayment();
    }

    /**
     * The pending cart record is cleared before any branch, so even a network failure that is
     * retried later starts with it cleared.
     */
    private void handlePaymentError(Throwable throwable, String url, RetryType retryType) {
        clearPendingPayment();

        if (throwable instanceof PaymentException) {
            handleCompletionError(url, (PaymentException) throwable);
        } else if (throwable instanceof NetworkException) {
            retryAfterFailure((NetworkException) throwable, url, retryType);
        } else {
            // Anything that is not already an AppException is wrapped as an internal error before
            // going to handleResult.
            AppException error = (throwable instanceof AppException) ? (AppException) throwable : AppException.internalError(throwable, this.getApplicationContext());
            handleResult(error);
        }
    }

    public void retryAfterFailure(NetworkException networkException, String url, RetryType retryMode) {
        // Network failures go up one step each time: the first (INITAIL) retries silently as
        // AUTOMATIC_RETRY; a second shows a dialog whose retry button calls again as USER_RETRY; a
        // failure after that shows the dialog again and also stores the cart details under
        // JALRIVIK_PGW. A RetryType not listed here does nothing.
        switch (retryMode) {
            case INITAIL: {
                completePayment(url, RetryType.AUTOMATIC_RETRY);
                break;
            }
            case AUTOMATIC_RETRY: {
                showPaymentErrorDialog(true, networkException.getDisplayMessage(), url);
                break;
            }
            case USER_RETRY: {
                showPaymentErrorDialog(true, networkException.getDisplayMessage(), url);
                paymentService.storeCartDetails(PaymentType.JALRIVIK_PGW, orderTrxId, url, orderAmount);
                break;
            }
        }
    }

    /**
     * Same layout as showPaymentErrorDialog, but with its own heading; used for the E2000x order
     * errors.
     */
    private void showOrderErrorDialog(boolean showRetry, String errorReason, String url) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View paymentErrorDialog = this.getLayoutInflater()
                .inflate(R.layout.activity_checkout_common_network_error_dialog, null);
        alertDialogBuilder.setView(paymentErrorDialog);
        AlertDialog dialog = alertDialogBuilder.create();
        // Tapping outside does not dismiss it, so the user must either cancel to MainActivity or
        // retry.
        dialog.setCanceledOnTouchOutside(false);

        Button paymentRetryButton = paymentErrorDialog.findViewById(R.id.paymentRetryButton);
        Button genericErrorCancelButton = paymentErrorDialog.findViewById(R.id.cancelRetry);
        TextView errorHeading = paymentErrorDialog.findViewById(R.id.errorHeading);
        TextView paymentErrorReason = paymentErrorDialog.findViewById(R.id.paymentErrorReason);

        errorHeading.setText("Oops! Error Placing Your Order");
        paymentErrorReason.setText(errorReason);
        if (showRetry) {
            paymentRetryButton.setVisibility(View.VISIBLE);
        } else {
            paymentRetryButton.setVisibility(View.GONE);
        }
        genericErrorCancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            returnToMain();
        });
        paymentRetryButton.setOnClickListener(v -> {
            dialog.dismiss();
            // A user retry runs as USER_RETRY, so a further network failure also stores the cart
            // details.
            completePayment(url, RetryType.USER_RETRY);
        });
        dialog.show();
    }

    /**
     * Shared by the network-failure path (retry shown) and by payment errors with no special code
     * (retry hidden).
     */
    private void showPaymentErrorDialog(boolean showRetry, String errorReason, String url) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        View paymentErrorDialog = this.getLayoutInflater()
                .inflate(R.layout.activity_checkout_common_network_error_dialog, null);
        alertDialogBuilder.setView(paymentErrorDialog);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.setCanceledOnTouchOutside(false);

        Button paymentRetryButton = paymentErrorDialog.findViewById(R.id.paymentRetryButton);
        Button genericErrorCancelButton = paymentErrorDialog.findViewById(R.id.cancelRetry);
        TextView paymentErrorReason = paymentErrorDialog.findViewById(R.id.paymentErrorReason);

        paymentErrorReason.setText(errorReason);
        if (showRetry) {
            paymentRetryButton.setVisibility(View.VISIBLE);
        } else {
            paymentRetryButton.setVisibility(View.GONE);
        }
        genericErrorCancelButton.setOnClickListener(v -> {
            dialog.dismiss();
            returnToMain();
        });
        paymentRetryButton.setOnClickListener(v -> {
            dialog.dismiss();
            completePayment(url, RetryType.USER_RETRY);
        });
        dialog.show();
    }

    /**
     * "PAY-E-1005" is matched exactly and leads to the retry dialog; E20001, E20002 and E20003 are
     * matched ignoring case and lead to the order error dialog; any other code gets the plain
     * payment error dialog. Both error dialogs are shown without a retry button.
     */
    public void handleCompletionError(String url, PaymentException paymentException) {
        if (paymentException.getCode().equals("PAY-E-1005")) {
            showPayCorpRetryDialog();
        } else if (paymentException.getCode().equalsIgnoreCase("E20002") || paymentException.getCode().equalsIgnoreCase("E20001") ||
                paymentException.getCode().equalsIgnoreCase("E20003")) {
            showOrderErrorDialog(false, paymentException.getLocalizedMessage(), url);
        } else {
            showPaymentErrorDialog(false, paymentException.getLocalizedMessage(), url);
        }
    }

    /**
     * Used for main-frame load errors; the WebView's error description goes into a collapsible
     * details area handled by the toggle listener.
     */
    private void showPaymentErrorDetails(String errorMessage) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        View paymentErrorDialog = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_error_dialog, null);
        alertDialogBuilder.setView(paymentErrorDialog);
        AlertDialog dialog = alertDialogBuilder.create();

        Button retryPaymentButton = paymentErrorDialog.findViewById(R.id.retryBtn);
        TextView viewMoreDetails = paymentErrorDialog.findViewById(R.id.viewMoreDetails);
        LinearLayout moreDetailsArea = paymentErrorDialog.findViewById(R.id.moreDetailsArea);
        ImageView arrowDown = paymentErrorDialog.findViewById(R.id.arrowDown);
        TextView moreDetailsValue = paymentErrorDialog.findViewById(R.id.moreDetailsValue);

        moreDetailsValue.setText(errorMessage);
        moreDetailsArea.setOnClickListener(new VisibilityToggleListener(this,
                moreDetailsValue, viewMoreDetails, arrowDown));

        retryPaymentButton.setOnClickListener(new CloseDialogClickListener(this, dialog));

        dialog.show();
    }

    /**
     * Its only button clears the pending cart record and finishes this screen, leaving to whatever
     * screen sits below it instead of opening MainActivity.
     */
    private void showPayCorpRetryDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        View retryDialog = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_retry_dialog, null);
        alertDialogBuilder.setView(retryDialog);
        AlertDialog dialog = alertDialogBuilder.create();
        Button retryPayCorpPurchaseButton = retryDialog.findViewById(R.id.payCorpRetryButton);
        TextView callSupport = retryDialog.findViewById(R.id.errorMessage);
        callSupport.setText(activity.getString(R.string.checkout_payment_apriva_payment_failed_message));
        retryPayCorpPurchaseButton.setOnClickListener(v -> {
            dialog.dismiss();
            paymentService.handleCartResult(PaymentType.JALRIVIK_PGW, orderTrxId);
            activity.finish();
        });

        dialog.show();
    }

    /**
     * These helpers only switch the progress area; the page's visibility is left to the
     * WebViewClient callbacks.
     */
    private void hideProgress() {
        progressArea.setVisibility(View.GONE);
    }

    private void showProgress() {
        progressArea.setVisibility(View.VISIBLE);
    }

    /**
     * Called on success and on every error, so the cart record for this order is cleared whichever
     * way the status request ends.
     */
    private void clearPendingPayment() {
        paymentService.handleCartResult(PaymentType.JALRIVIK_PGW, orderTrxId);
    }

    private void showCancelDialog() {
        // Back and up navigation both lead here; the confirm and abort buttons are handled by the
        // Pgw cancel listeners.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        View cancelRetryDialog = this.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_cancelation_dialog, null);
        alertDialogBuilder.setView(cancelRetryDialog);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        Button confirmCancelRetryButton = cancelRetryDialog.findViewById(R.id.payCorpPaymentCancelVerification);
        Button abortRetryButton = cancelRetryDialog.findViewById(R.id.cancelPayCorpPaymentCancelFlow);
        confirmCancelRetryButton.setOnClickListener(new PgwCancelConfirmListener(this, dialog));
        abortRetryButton.setOnClickListener(new PgwCancelAbortListener(this, dialog));
        dialog.show();
    }

    public void returnToMain() {
        // Finishing before starting MainActivity removes this screen from the back stack.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancels any status request still running so its callback cannot touch views after
        // destruction.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            showCancelDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Single-value observer for the status request; it carries the URL and retry stage so that an
     * error can repeat the same call one stage higher.
     */
    private final class PaymentCompleteCallback implements io.reactivex.SingleObserver<PaymentCompleteResponse> {
        /**
         * Receives the intercepted completion URL from completePayment, not an order transaction
         * id, and that URL is what error handling uses for retries.
         */
        private final String orderId;
        private final RetryType retryType;

        private PaymentCompleteCallback(String orderId, RetryType retryType) {
            this.orderId = orderId;
            this.retryType = retryType;
        }

        @Override
        public void onSuccess(PaymentCompleteResponse paymentCompleteResponse) {
            // The response body is not read; a successful emission alone counts as a completed
            // payment.
            hideProgress();
            requestPaymentCompletion();
        }

        @Override
        public void onError(Throwable throwable) {
            Log.e("JalrivikPgwPaymentCompleteActivity", "An error occurred while completing payment", throwable);
            hideProgress();
            handlePaymentError(throwable, orderId, retryType);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable disposable) {
            // Called before the request starts, so the subscription is registered in time for
            // onDestroy to cancel it.
            disposables.add(disposable);
        }
    }

    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressArea.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            webView.setVisibility(View.GONE);
            progressArea.setVisibility(View.VISIBLE);
            // Each new page shows the waiting text, whereas the interception of the completion URL
            // switches to the processing text.
            processingText.setText(getResources().getString(R.string.checkout_screen_checkout_waiting));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only top-level load errors from API 23 up are reported; sub-resource failures and
            // older devices get no dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                String errorMessage = error.getDescription().toString();
                showPaymentErrorDetails(errorMessage);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load waits on the user's choice in the dialog.
            showSslErrorDialog(handler);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("JalrivikPgwPaymentCompleteActivity", "Redirecting to Payment Complete Request  " + url);

            // The completion endpoint is rebuilt for each navigation from the API base URL, the
            // preferred store and this order; for store B1 and order T9 the prefix ends in
            // "/business/B1/purchases/T9/payments/jalrivik-pgw/complete", so a redirect with query
            // parameters after it still matches.
            final String urlToCheck = String.format(AppProperties.apiUrl + "/business/%s/purchases/%s/payments/jalrivik-pgw/complete",
                    ContextHelper.getBusinessPreferredStore(activity), orderTrxId);
            Log.d("JalrivikPgwPaymentCompleteActivity", "url to check  " + urlToCheck);

            // Any navigation shows the page again; only a completion match switches back to the
            // progress state below.
            progressArea.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The gateway redirects to the completion endpoint; complete the payment from the app instead
            if (url.startsWith(urlToCheck)) {
                processingText.setText(getResources().getString(R.string.checkout_screen_checkout_payment_processing));
                progressArea.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                completePayment(url, RetryType.INITAIL);
                // Returning true keeps the WebView from loading the completion URL itself, and the
                // app's own status request completes the payment instead.
                return true;
            }
            // Returning false lets the WebView load every other URL as usual.
            return false;
        }
    }

}
