/*
 * Hosts a card-payment web page in a WebView and hands the page's own transaction result back to
 * the app. During a page load a progress area replaces the page, and each finished page is sent a
 * script that passes the text of a result element to the JavaScript bridge. The bridge parses that
 * text with Gson and starts a completion task on the UI thread, using the transaction id and
 * amount taken from the launching intent. A main-frame load error deletes the purchase and closes
 * the screen, and back or up navigation opens a cancel confirmation dialog.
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
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.response.AprivaTransactionResponse;
import io.jalrivik.basic.task.DeletePurchaseTask;
import io.jalrivik.basic.checkout.payment.AprivaPaymentCompleteTask;
import io.jalrivik.basic.checkout.payment.PayCorpPaymentTask;
import io.jalrivik.basic.util.ContextHelper;

@Deprecated
@SuppressLint("LongLogTag")
public class AprivaPaymentWebViewActivity extends BaseSessionActivity {

    /**
     * Looked up in onCreate and switched by the WebViewClient callbacks, which show either the
     * progress area or the page, never both at once.
     */
    WebView webView;
    LinearLayout progressArea;
    TextView processingText;
    private String businessId;
    /**
     * Read from the launching intent; the id and amount go to the completion task, and the id
     * alone goes to the purchase deletion on failure.
     */
    private String orderTrxId;
    private String orderAmount;
    private Activity activity;

    private static String TAG = "AprivaPaymentWebViewActivity";

    /**
     * The WebView pauses the load until the SslErrorHandler is told to proceed or cancel, so the
     * handler and the dialog are passed to both button listeners rather than being resolved here.
     */
    private void showSslErrorDialog(SslErrorHandler handler) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

        View cancelRetryDialog = this.activity.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_ssl_error_dialog, null);
        alertDialogBuilder.setView(cancelRetryDialog);
        AlertDialog dialog = alertDialogBuilder.create();
        Button confirmCancelRetryButton = cancelRetryDialog.findViewById(R.id.proceedButton);
        Button abortRetryButton = cancelRetryDialog.findViewById(R.id.cancelButton);
        confirmCancelRetryButton.setOnClickListener(new SslProceedDialogListener(this, handler, dialog));
        abortRetryButton.setOnClickListener(new SslCancelDialogListener(this, handler, dialog));
        dialog.show();
    }

    /**
     * Registered under the name INTERFACE in onCreate, which is the name the script injected in
     * onPageFinished calls.
     */
    class AprivaResultBridge {

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void processContent(String completeResponse) {
            Gson gson = new Gson();
            try {
                // The result element's text is expected to be JSON for AprivaTransactionResponse;
                // if parsing fails or the transaction request data is null, the exception is
                // caught and no completion request is made.
                AprivaTransactionResponse aprivaTransactionResponse = gson.fromJson(completeResponse, AprivaTransactionResponse.class);
                sendCompleteRequest(aprivaTransactionResponse.getTransactionRequestData().getUniqueIdentifier());
            } catch (Exception ex) {
            }
        }
    }

    private class AprivaWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(TAG, "Finished Url :" + url);
            // Pass the transaction response shown on the page to the JavaScript bridge
            view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementById('divManualCreditSaleResponse').innerHTML);");
            // Undoes the state set in onPageStarted, so the spinner covers each page from start to
            // finish.
            progressArea.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "Started Url :" + url);
            // Runs again for every new page, including redirects, so the progress area and
            // processing text return each time.
            progressArea.setVisibility(View.VISIBLE);
            processingText.setText(getResources().getString(R.string.checkout_screen_checkout_payment_processing));
            webView.setVisibility(View.GONE);
        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a failure of the top-level document aborts the payment; failed images, scripts
            // or sub-frames leave the page running.
            if (!request.isForMainFrame()) {
                return;
            }
            Log.d(TAG, "Error Loading  :");
            Toast.makeText(getApplicationContext(), "Payment Provider failed to load.Please try again later", Toast.LENGTH_SHORT).show();
            // Deleting the purchase before finishing keeps a failed load from leaving the pending
            // order behind.
            finishWithPaymentFailure();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.d(TAG, "SSL Error :");
            // Every certificate error, whatever its type, goes to the user's choice in the dialog.
            showSslErrorDialog(handler);
        }

    }

    /**
     * Builds the completion task with the stored order id and amount plus the identifier from the
     * page, starting in the INITAIL retry mode.
     */
    private void sendCompleteRequest(String identifier) {
        Log.d(TAG, "Sending Apriva Complete Request " + identifier);
        AprivaPaymentCompleteTask complete = new AprivaPaymentCompleteTask(this, orderTrxId, orderAmount, progressArea, identifier, processingText, PayCorpPaymentTask.RetryMode.INITAIL);
        // Posting to the UI thread is required because this is reached from the bridge's
        // background thread and the task touches views.
        runOnUiThread(new AprivaPaymentStartRunnable(this, complete));
    }

    final void finishWithPaymentFailure() {
        // The empty string is only the task's argument; the order id, progress area and processing
        // text are supplied through the constructor.
        new DeletePurchaseTask(activity, orderTrxId, progressArea, false, processingText).execute("");
        activity.finish();
    }

    private void showCancelDialog() {
        // Back and up navigation both end here, so the payment page is never left without the
        // confirmation dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        View cancelRetryDialog = this.getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_cancelation_dialog, null);
        alertDialogBuilder.setView(cancelRetryDialog);
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        Button confirmCancelRetryButton = cancelRetryDialog.findViewById(R.id.payCorpPaymentCancelVerification);
        Button abortRetryButton = cancelRetryDialog.findViewById(R.id.cancelPayCorpPaymentCancelFlow);
        confirmCancelRetryButton.setOnClickListener(new AprivaCancelClickListener(this, dialog));
        abortRetryButton.setOnClickListener(new DismissDialogClickListener2(this, dialog));
        dialog.show();
    }

    public void returnToMain() {
        // The current screen is finished before MainActivity is started, so back from MainActivity
        // does not return to the payment page.
        Intent intent = new Intent(activity, MainActivity.class);
        activity.finish();
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            showCancelDialog();
        }

        // The home item still reaches the superclass after the dialog is shown.
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called in this order: layout and action bar, intent extras, view lookup, WebView
        // settings, then load the payment URL and attach the bridge and the client.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.apriva_payment_complete_screen);

        getSupportActionBar().setTitle(getString(R.string.pay_with_credit_card_title));
        // Tints the stock back arrow with the app bar text colour so the up button matches the
        // bar.
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter((getResources().getColor(R.color.app_bar_text_color)),
                PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();

        activity = this;
        // The payment URL is read under the PAY_CORP key even though this screen loads the Apriva
        // page.
        String paymentWindowUrl = extras.getString("PAY_CORP_PAYMENT_WINDOW_URL");
        orderTrxId = extras.getString("ORDER_TRX_ID_INTENT");
        orderAmount = extras.getString("ORDER_AMOUNT_INTENT");

        webView = findViewById(R.id.webview);
        progressArea = findViewById(R.id.progressCircleArea);
        processingText = findViewById(R.id.checkoutProcessingText);

        businessId = ContextHelper.getBusinessPreferredStore(activity);

        // The progress area with the waiting text stays up until the first onPageFinished reveals
        // the page.
        progressArea.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        processingText.setText(activity.getResources().getString(R.string.checkout_screen_checkout_waiting));

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // Hardware layer from KitKat on, software layer below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        if (Build.VERSION.SDK_INT >= 21) {
            // Third-party cookie acceptance is per WebView and only exists from API 21, hence the
            // version guard.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        webView.loadUrl(paymentWindowUrl);
        webView.addJavascriptInterface(new AprivaResultBridge(), "INTERFACE");
        webView.setWebViewClient(new AprivaWebViewClient());
    }
}
