/*
 * Screen that hosts a WorldPay card payment page in a WebView and hands off to
 * WorldPayCompleteAsyncTask once the page navigates to this business's validate path for the
 * current order. onCreate reads the window URL, order id and amount from the intent extras, shows
 * a waiting spinner and loads the page with the user's bearer token. PaymentWebViewClient toggles
 * between the spinner and the web view on page starts and finishes, and intercepts the validate
 * URL instead of loading it. Back and the up arrow both open a cancel confirmation dialog rather
 * than leaving directly.
 */
package io.jalrivik.basic.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

import io.jalrivik.basic.checkout.payment.PayCorpPaymentTask;
import io.jalrivik.basic.checkout.payment.WorldPayCompleteAsyncTask;
import io.jalrivik.basic.util.ContextHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Payments Screen
 */
@Deprecated
public class WorldPayPaymentWebViewActivity extends BaseSessionActivity {

    /**
     * Tag for the debug logs written by the web view client.
     */
    private static String LOG_TAG = WorldPayPaymentWebViewActivity.class.getCanonicalName();
    /**
     * Filled with the app id, then the order transaction id: app id A and order 42 give
     * /business/A/purchases/42/payments/creditcall/validate. It is compared only against URL
     * paths, so host and query string play no part in the match.
     */
    private static String VALIDATE_PATH_FORMAT = "/business/%s/purchases/%s/payments/creditcall/validate";
    /**
     * These package-private views and the order id are shared with the inner client, and
     * progressArea and processingText are also handed to the completion task.
     */
    WebView webView;
    LinearLayout progressArea;
    String orderTrxId;
    TextView processingText;
    /**
     * Read from ORDER_AMOUNT_INTENT and passed through unchanged to WorldPayCompleteAsyncTask.
     */
    private String orderAmount;
    /**
     * From the SAVE_CARD_ON_FILE_DUPLICATE extra, true when the extra is absent; forwarded to the
     * completion task.
     */
    private boolean saveCardOnFile;
    /**
     * Holds this activity so the inner client can build dialogs and inflate layouts against it.
     */
    private Activity activity;

    /**
     * Inflates the cancel-confirmation layout into a dialog and wires its confirm button to
     * CancelPurchaseClickListener and its dismiss button to DismissDialogClickListener; the
     * buttons are found on the inflated view, so the lookup does not depend on the dialog being
     * shown.
     */
    private void showCancelDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.activity_checkout_paycorp_cancelation_dialog, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.show();
        Button cancelPurchaseBtn = (Button) dialogView.findViewById(R.id.payCorpPaymentCancelVerification);
        Button dismissCancelBtn = (Button) dialogView.findViewById(R.id.cancelPayCorpPaymentCancelFlow);
        cancelPurchaseBtn.setOnClickListener(new CancelPurchaseClickListener(this, dialog));
        dismissCancelBtn.setOnClickListener(new DismissDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Back never leaves directly; the user has to go through the cancel dialog.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * Requires intent extras: if getExtras returns null, the b.getString calls throw before any
     * view is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.world_pay_activity);
        getSupportActionBar().setTitle(getString(R.string.pay_with_credit_card_title));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        // Tints the back arrow with the app bar text colour so it matches the title.
        upArrow.setColorFilter(getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Bundle b = getIntent().getExtras();
        String windowURL = b.getString("WORLD_PAY_PAYMENT_WINDOW_URL");
        orderTrxId = b.getString("ORDER_TRX_ID_INTENT");
        orderAmount = b.getString("ORDER_AMOUNT_INTENT");
        progressArea = (LinearLayout) findViewById(R.id.progressCircleArea);
        webView = (WebView) findViewById(R.id.webview);
        processingText = (TextView) findViewById(R.id.checkoutProcessingText);
        saveCardOnFile = getIntent().getBooleanExtra("SAVE_CARD_ON_FILE_DUPLICATE", true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        activity = this;
        // Starts with the spinner and waiting text shown and the web view hidden; onPageFinished
        // swaps them once a page has loaded.
        progressArea.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        processingText.setText(getResources().getString(R.string.checkout_screen_checkout_waiting));
        // KitKat and newer render the WebView on a hardware layer; older versions fall back to a
        // software layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        Map<String, String> headerMap = new HashMap<>();
        // The stored user token is sent as a Bearer Authorization header attached to this initial
        // load request.
        headerMap.put("Authorization", "Bearer " + ContextHelper.getUserToken(this));
        // LOAD_NO_CACHE makes loads go to the network, so the payment page is fetched fresh rather
        // than from cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new WorldPayChromeClient(this));
        webView.loadUrl(windowURL, headerMap);
        webView.setWebViewClient(new PaymentWebViewClient());
    }


    /**
     * Maps the toolbar up arrow to the same cancel dialog as Back; the super call still runs
     * afterward for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            showCancelDialog();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Tracks the payment page and sends the WorldPay complete request once the validation path is reached.
     */
    class PaymentWebViewClient extends WebViewClient {
        /**
         * Private constructor, so the client is created only from inside this activity.
         */
        private PaymentWebViewClient() {
        }

        /**
         * Starts the completion task with RetryMode.INITAIL, the order id, amount and card-on-file
         * flag, and hands it progressArea and processingText.
         */
        private void sendCompleteRequest() {
            Log.d(LOG_TAG, "Sending WorldPay Complete Request ");
            new WorldPayCompleteAsyncTask(WorldPayPaymentWebViewActivity.this, orderTrxId, orderAmount, progressArea, processingText, PayCorpPaymentTask.RetryMode.INITAIL, saveCardOnFile).execute("");
        }

        private void showSslErrorDialog(SslErrorHandler handler) {

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.activity_checkout_paycorp_ssl_error_dialog, null);
            builder.setView(dialogView);
            AlertDialog dialog = builder.create();
            Button proceedBtn = (Button) dialogView.findViewById(R.id.proceedButton);
            Button cancelBtn = (Button) dialogView.findViewById(R.id.cancelButton);
            proceedBtn.setOnClickListener(new SslProceedClickListener2(this, handler, dialog));
            cancelBtn.setOnClickListener(new WorldPayPaymentSslErrorListener(this, handler, dialog));
            dialog.show();
        }

        /**
         * Every finished page hides the spinner and reveals the web view, undoing the hide done in
         * onPageStarted.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            progressArea.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        /**
         * Every page start hides the web view behind the spinner; the text reads
         * payment-processing when the path matches the validate path and waiting otherwise. A URL
         * that cannot be parsed leaves the views unchanged.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            String validatePath = String.format(VALIDATE_PATH_FORMAT, getString(R.string.internal_app_id), orderTrxId);
            URL validationURL = null;
            try {
                validationURL = new URL(url);
                if (validationURL.getPath().equals(validatePath)) {
                    progressArea.setVisibility(View.VISIBLE);
                    processingText.setText(getResources().getString(R.string.checkout_screen_checkout_payment_processing));

                    webView.setVisibility(View.GONE);

                } else {
                    webView.setVisibility(View.GONE);
                    progressArea.setVisibility(View.VISIBLE);
                    processingText.setText(getResources().getString(R.string.checkout_screen_checkout_waiting));

                }
            } catch (MalformedURLException e) {

            }
        }

        /**
         * Defers to the default WebViewClient, which cancels the client certificate request.
         */
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }

        /**
         * Only logs the current page URL; the spinner and web view stay as they are.
         */
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            Log.d(LOG_TAG, "On ERROR URL " + view.getUrl());


        }

        /**
         * Uses the default WebViewClient behaviour, which cancels the load on any SSL error, so no
         * dialog is raised here.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Rebuilds the validate path on each call from the app id and order id. When a
         * navigation's path matches, returning true blocks the load, the spinner shows processing,
         * and sendCompleteRequest starts the completion task; every other URL returns false so the
         * WebView loads it. With order 42, .../purchases/42/payments/creditcall/validate?x=1 still
         * matches, because only getPath is compared.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String validatePath = String.format(VALIDATE_PATH_FORMAT, getString(R.string.internal_app_id), orderTrxId);
            URL validationURL = null;
            try {
                validationURL = new URL(url);
                if (validationURL.getPath().equals(validatePath)) {
                    processingText.setText(getResources().getString(R.string.checkout_screen_checkout_payment_processing));
                    progressArea.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    sendCompleteRequest();

                    return true;

                } else {
                    return false;
                }

            } catch (MalformedURLException e) {

            }
            // Reached only when the URL is malformed; returning false lets the WebView try to load
            // it itself.
            return false;
        }


    }

}
