/*
 * Shows a PayCorp payment page in a WebView and completes the order once the page navigates to the
 * app's completion URL. onCreate reads the order details from the intent extras and loads the
 * page. PayCorpWebViewClient watches navigation and passes a matching URL to completePayment,
 * which fetches the payment status off the main thread and reports back through
 * PaymentCompleteObserver. On success CheckoutSuccessTask runs with the order data; on failure the
 * payment service is notified first, then the exception type decides between a retry dialog, an
 * error dialog or a resubmission. Back and the up arrow open a cancel dialog instead of leaving,
 * and Rx subscriptions are kept so onDestroy can drop pending results.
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
import android.webkit.WebSettings;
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
import io.jalrivik.basic.rest.domain.PurchaseHistory;
import io.jalrivik.basic.rest.response.PaymentCompleteResponse;
import io.jalrivik.basic.task.CheckoutSuccessTask;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.PaymentType;
import io.jalrivik.basic.util.RetryType;

@SuppressLint("LongLogTag") public class PayCorpPaymentCompleteActivity extends BaseSessionActivity {
    /**
     * Set to this in onCreate, so the dialog builders and navigation below work only after
     * onCreate has run.
     */
    Activity activity;
    WebView webView;
    TextView processingText;
    @Inject
    CheckoutService paymentService;
    private LinearLayout progressArea;
    /**
     * A set of running subscriptions.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * All of these order fields are filled from intent extras in onCreate; orderTrxId also goes
     * into the completion URL and into every call to the payment service.
     */
    private String orderTrxId;
    private String orderNumber;
    private String pickupSuccessTitle;
    private String pickupSuccessIntent;
    private String orderAmount;
    private String estimatedDeliveryTime;
    private String deliveryTrackingUrl;

    private PaymentComponent appComponent;

    private void showSslErrorDialog(final SslErrorHandler handler) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View paymentErrorDialog = activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_ssl_error_dialog, null);
        dialogBuilder.setView(paymentErrorDialog);
        final AlertDialog alertDialog = dialogBuilder.create();

        Button proceedButton = (Button) paymentErrorDialog.findViewById(R.id.proceedButton);
        Button cancelButton = (Button) paymentErrorDialog.findViewById(R.id.cancelButton);

        proceedButton.setOnClickListener(new PayCorpSslProceedListener(this, handler, alertDialog));

        cancelButton.setOnClickListener(new PayCorpSslCancelListener(this, handler, alertDialog));

        alertDialog.show();
    }

    /**
     * The code "PAY-E-1005" gets the retry dialog; any other code gets the error dialog with its
     * retry button hidden, showing the exception's display message.
     */
    private void handlePaymentError(String paymentTrxId, PaymentException e) {
        if (e.getCode().equals("PAY-E-1005")) {
            showRetryDialog();
        } else {
            showNetworkErrorDialog(false, e.getDisplayMessage(), paymentTrxId);
        }
    }

    /**
     * The status request runs on the io scheduler and its result is delivered on the main thread,
     * so the observer can touch views directly; the same URL and retry type travel with the
     * observer to the error path.
     */
    private void completePayment(String paymentUrl, RetryType retryType) {
        paymentService.fetchPaymentStatus(paymentUrl)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PaymentCompleteObserver(paymentUrl, retryType));
    }


    /**
     * Anything that is not already an AppException is wrapped with AppException.internalError
     * before reaching handleResult, so handleResult only ever sees AppException.
     */
    private void handleError(Throwable throwable) {
        AppException appException = (throwable instanceof AppException ? (AppException) throwable : AppException.internalError(throwable, getApplicationContext()));
        handleResult(appException);
    }

    /**
     * paymentTrxId here is the completion URL that PaymentCompleteObserver was built with, so any
     * retry started from this path fetches that same URL again.
     */
    private void handleCompletionError(Throwable throwable, String paymentTrxId, RetryType retryType) {
        // The failure is reported before branching, so the payment service hears of it whatever
        // dialog or retry follows.
        notifyPaymentFailed();

        if (throwable instanceof PaymentException) {
            handlePaymentError(paymentTrxId, (PaymentException) throwable);
        } else if (throwable instanceof NetworkException) {
            retryPayment((NetworkException)throwable, paymentTrxId, retryType);
        } else {
            AppException appException = (throwable instanceof AppException ? (AppException) throwable : AppException.internalError(throwable, getApplicationContext()));

            handleResult(appException);
        }
    }

    /**
     * shouldRetry controls only whether the retry button is visible; cancel always leaves for
     * MainActivity, and retry dismisses the dialog and resubmits paymentTrxId as a USER_RETRY.
     */
    private void showNetworkErrorDialog(boolean shouldRetry, String paymentFailureReason, final String paymentTrxId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View networkErrorDialog = activity.getLayoutInflater().inflate(R.layout.activity_checkout_common_network_error_dialog, null);
        dialogBuilder.setView(networkErrorDialog);
        final AlertDialog alertDialog = dialogBuilder.create();

        // A touch outside the dialog does not dismiss it.
        alertDialog.setCanceledOnTouchOutside(false);

        Button retryBtn = (Button) networkErrorDialog.findViewById(R.id.paymentRetryButton);
        Button cancelReirect = (Button) networkErrorDialog.findViewById(R.id.cancelRetry);
        TextView paymentErrorReason = (TextView) networkErrorDialog.findViewById(R.id.paymentErrorReason);
        paymentErrorReason.setText(paymentFailureReason);
        if (shouldRetry) {
            retryBtn.setVisibility(View.VISIBLE);
        } else {
            retryBtn.setVisibility(View.GONE);
        }

        cancelReirect.setOnClickListener(v -> {
            returnToMain();
        });

        retryBtn.setOnClickListener(v -> {
            alertDialog.dismiss();
            completePayment(paymentTrxId, RetryType.USER_RETRY);
        });

        alertDialog.show();
    }

    /**
     * The error text sits in a details area that PayCorpDetailsToggleListener is given together
     * with the label and arrow views.
     */
    private void showPaymentErrorDialog(String error) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View paymentErrorDialog = activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_error_dialog, null);
        dialogBuilder.setView(paymentErrorDialog);
        final AlertDialog alertDialog = dialogBuilder.create();

        Button paymentRetryBtn = paymentErrorDialog.findViewById(R.id.retryBtn);
        final TextView viewMoreDetails = paymentErrorDialog.findViewById(R.id.viewMoreDetails);
        LinearLayout moreDetailsArea = paymentErrorDialog.findViewById(R.id.moreDetailsArea);
        final ImageView arrowDown = paymentErrorDialog.findViewById(R.id.arrowDown);
        final TextView moreDetailsValue = paymentErrorDialog.findViewById(R.id.moreDetailsValue);

        moreDetailsValue.setText(error);

        moreDetailsArea.setOnClickListener(new PayCorpDetailsToggleListener(this, moreDetailsValue, viewMoreDetails, arrowDown));

        paymentRetryBtn.setOnClickListener(new PaymentErrorRetryListener(this, alertDialog));

        alertDialog.show();

    }

    private void hideProgress() {
        progressArea.setVisibility(View.GONE);
    }

    private void hideProgressIndicator() {
        progressArea.setVisibility(View.GONE);
    }

    /**
     * The processing message replaces the waiting message that onPageStarted set in
     * processingText.
     */
    private void showProcessingState() {
        processingText.setText(activity.getResources().getString(R.string.checkout_screen_checkout_payment_processing));
        progressArea.setVisibility(View.VISIBLE);
    }

    private void showProgress() {
        progressArea.setVisibility(View.VISIBLE);
    }

    private void closeScreen() {
        finish();
    }

    /**
     * Reports the PayCorp payment of this order to the service after completing it failed.
     */
    final void notifyPaymentFailed() {
        paymentService.handleCartResult(PaymentType.PAY_CORP, orderTrxId);
    }

    /**
     * Requests the purchase history of this order and closes the screen.
     */
    final void cancelPaymentAndExit() {
        // The history request is posted and the activity is finished straight after, without
        // waiting for the result.
        paymentService.fetchPurchaseHistory(orderTrxId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new PurchaseHistoryObserver());

        // Because the subscription sits in disposables, if onDestroy runs before the response
        // arrives the result is dropped and PurchaseHistoryObserver is not called.
        activity.finish();
    }

    private void showRetryDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        View paymentRetryDialog = activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_retry_dialog, null);
        dialogBuilder.setView(paymentRetryDialog);
        final AlertDialog alertDialog = dialogBuilder.create();

        Button retryBtn = (Button) paymentRetryDialog.findViewById(R.id.payCorpRetryButton);
        TextView errorMessage = (TextView) paymentRetryDialog.findViewById(R.id.errorMessage);
        errorMessage.setText(activity.getString(R.string.checkout_payment_apriva_payment_failed_message));

        retryBtn.setOnClickListener(new PayCorpRetryListener(this, alertDialog));

        alertDialog.show();
    }

    /**
     * Used by both the back button and the up arrow, so leaving the payment screen always goes
     * through this dialog.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View cancelationView = getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_cancelation_dialog, null);
        builder.setView(cancelationView);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        Button verifyProgress = (Button) cancelationView.findViewById(R.id.payCorpPaymentCancelVerification);
        Button cancelCancelation = (Button) cancelationView.findViewById(R.id.cancelPayCorpPaymentCancelFlow);

        verifyProgress.setOnClickListener(new PayCorpCancelListener(this, alertDialog));
        cancelCancelation.setOnClickListener(new DismissPayCorpDialogListener(this, alertDialog));

        alertDialog.show();
    }

    /**
     * Example: a NetworkException on a USER_RETRY attempt shows the dialog with retry visible and
     * also stores the cart details under JALRIVIK_PGW; an AUTOMATIC_RETRY only shows the dialog.
     */
    public void retryPayment(NetworkException appException, String paymentTrxId, RetryType retryType) {
        switch (retryType) {
            case AUTOMATIC_RETRY:
                showNetworkErrorDialog(true, appException.getDisplayMessage(), paymentTrxId);
                break;
            case USER_RETRY:
                showNetworkErrorDialog(true, appException.getDisplayMessage(), paymentTrxId);
                // storeCartDetails receives the completion URL as paymentTrxId, since that is what
                // the error path passes down.
                paymentService.storeCartDetails(PaymentType.JALRIVIK_PGW, orderTrxId, paymentTrxId, orderAmount);
                break;
            // An INITAIL attempt that fails with a NetworkException is resubmitted at once with
            // the same type and no dialog, so each further network failure repeats this branch.
            case INITAIL:
                completePayment(paymentTrxId, retryType);
                break;

        }
    }

    /**
     * Called when the completion request succeeds; it hands the order id, amount, pickup texts,
     * delivery time and tracking URL to CheckoutSuccessTask and executes it with one empty string
     * argument.
     */
    public void showConnectionError() {
        new CheckoutSuccessTask(orderTrxId, orderAmount, pickupSuccessTitle, pickupSuccessIntent, false, this, estimatedDeliveryTime, deliveryTrackingUrl).execute("");
    }
    /**
     * The finishing activity starts MainActivity, so this payment screen is not left on the back
     * stack.
     */
    public void returnToMain() {
        Intent returnIntent = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(returnIntent);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection happens before super.onCreate, so paymentService is already set when the base
        // class's onCreate runs.
        appComponent = ((JalrivikApp) getApplicationContext()).appComponent
                .paymentComponentBuilder()
                .build();

        appComponent.inject(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.paycorp_payment_complete_screen);
        getSupportActionBar().setTitle(getString(R.string.pay_with_credit_card_title));
        final Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The launching intent must carry extras, because getString is called on them with no null
        // check.
        Bundle extras = getIntent().getExtras();
        activity = this;
        String paymentWindowUrl = extras.getString("PAY_CORP_PAYMENT_WINDOW_URL");
        orderTrxId = extras.getString("ORDER_TRX_ID_INTENT");
        orderNumber = extras.getString("ORDER_NUMBER_INTENT");
        pickupSuccessTitle = extras.getString("PICKUP_POST_CHECKOUT_SUCCESS_TITLE");
        pickupSuccessIntent = extras.getString("PICKUP_POST_CHECKOUT_SUCCESS_INTENT");
        // Blank values are ignored: "  " trims to "" and leaves estimatedDeliveryTime null, just
        // like a missing extra.
        if (getIntent().getStringExtra("ESTIMATED_DELIVERY_TIME") != null && !getIntent().getStringExtra
                ("ESTIMATED_DELIVERY_TIME").trim().equals("")) {
            estimatedDeliveryTime = extras.getString("ESTIMATED_DELIVERY_TIME");
        }
        if (getIntent().getStringExtra("DELIVERY_TRACKING_URL") != null && !getIntent().getStringExtra
                ("DELIVERY_TRACKING_URL").trim().equals("")) {
            deliveryTrackingUrl = extras.getString("DELIVERY_TRACKING_URL");
        }
        orderAmount = extras.getString("ORDER_AMOUNT_INTENT");

        webView = (WebView) findViewById(R.id.webview);
        progressArea = (LinearLayout) findViewById(R.id.progressCircleArea);
        processingText = (TextView) findViewById(R.id.checkoutProcessingText);

        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);

        // The URL comes from the extra PAY_CORP_PAYMENT_WINDOW_URL; the client is attached right
        // after, and it is what drives the progress area and the completion redirect.
        webView.loadUrl(paymentWindowUrl);
        webView.setWebViewClient(new PayCorpWebViewClient());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                showCancelDialog();
                break;
        }
        // The home case still falls through to the superclass, whose result is returned for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    private class PayCorpWebViewClient extends WebViewClient {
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
            processingText.setText(getResources().getString(R.string.checkout_screen_checkout_waiting));
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // This overload and getDescription exist only from API 23. Below that, no error dialog
            // is shown, nor for a failed subresource of a page that loaded.
            if (Build.VERSION.SDK_INT >= 23 && request.isForMainFrame()) {
                String reason = error.getDescription().toString();
                showPaymentErrorDialog(reason);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default WebViewClient implementation cancels the load, so the page with the bad
            // certificate is not shown; the dialog then displays the SslError's string form.
            super.onReceivedSslError(view, handler, error);
            showPaymentErrorDialog(error.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("PayCorpPaymentCompleteActivity", "Redirecting to Payment Complete Request");
            Log.d("PayCorpPaymentCompleteActivity", "Redirecting to Payment Complete Request >> " + url);
            String redirectURL = String.format(AppProperties.apiUrl + getResources().getString(R.string.paycorp_complete_url_format), activity.getString(R.string.internal_app_id), orderTrxId);
            // The progress area is hidden and the page shown for every URL first; only the
            // matching branch switches back to the processing view.
            progressArea.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

            if (url.startsWith(redirectURL)) {
                // PayCorp redirected to the completion URL: complete the payment here
                processingText.setText(getResources().getString(R.string.checkout_screen_checkout_payment_processing));
                progressArea.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                completePayment(url, RetryType.INITAIL);
                // Returning true stops the WebView from loading the completion URL itself, since
                // the app fetches it through paymentService instead.
                return true;
            } else {
                // Other URLs return false, so the WebView loads them as usual.
                return false;
            }
        }
    }

    /**
     * Receives the result of the history request from cancelPaymentAndExit: success closes the
     * screen, and failure goes to handleError.
     */
    private final class PurchaseHistoryObserver implements io.reactivex.SingleObserver<PurchaseHistory> {
        @Override
        public void onSuccess(PurchaseHistory purchaseHistory) {
            hideProgressIndicator();
            closeScreen();
        }

        @Override
        public void onError(Throwable e) {
            hideProgressIndicator();
            handleError(e);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            showProgress();
            // Kept so onDestroy can dispose the request.
            disposables.add(d);
        }
    }

    /**
     * Carries the completion URL and retry type of one attempt, so a failure can be retried with
     * the same URL.
     */
    private final class PaymentCompleteObserver implements io.reactivex.SingleObserver<PaymentCompleteResponse> {
        private final String paymentURL;
        private final RetryType retryType;

        public PaymentCompleteObserver(String paymentURL, RetryType retryType) {
            this.paymentURL = paymentURL;
            this.retryType = retryType;
        }

        @Override
        public void onSuccess(PaymentCompleteResponse paymentCompleteResponse) {
            hideProgress();
            showConnectionError();
        }

        @Override
        public void onError(Throwable e) {
            Log.e("PayCorpPaymentCompleteActivity", "An error occurred while completing paycorp payment", e);
            hideProgress();
            // The stored URL and retry type decide in handleCompletionError and retryPayment
            // whether a dialog appears or the request is sent again.
            handleCompletionError(e, paymentURL, retryType);
        }

        @Override
        public void onSubscribe(io.reactivex.disposables.Disposable d) {
            showProcessingState();
            // Kept so onDestroy disposes an in-flight status request and its callbacks do not
            // reach a destroyed activity.
            disposables.add(d);
        }
    }
}
