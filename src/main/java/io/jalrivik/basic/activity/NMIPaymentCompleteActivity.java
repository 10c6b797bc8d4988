/*
 * Hosts a card payment page in a WebView and completes the order when the page redirects to the
 * expected completion URL. onCreate reads the window URL, order id and amount from the extras and
 * loads the page, and PaymentWebViewClient switches between the page and the progress area as
 * pages load. Every redirect is intercepted; one that starts with the completion URL is handed to
 * NmiPaymentCompleteTask and sets pageFinishEnabled to false. Back and the up arrow open a cancel
 * dialog, and a failed main page deletes the purchase and closes the screen.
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
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.task.DeletePurchaseTask;
import io.jalrivik.basic.checkout.payment.NmiPaymentCompleteTask;
import io.jalrivik.basic.checkout.payment.PayCorpPaymentTask.RetryMode;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;

import java.util.HashMap;
import java.util.Map;

@Deprecated
@SuppressLint("LongLogTag")
public class NMIPaymentCompleteActivity extends BaseSessionActivity {

    private static String TAG =
        "NMIPaymentCompleteActivity";
    private String orderAmount;
    private String orderTrxId;
    private Activity activity;
    WebView webView;
    TextView processingText;
    private LinearLayout progressArea;
    /**
     * Starts as true and becomes false once the completion redirect is handed to
     * NmiPaymentCompleteTask, so a later onPageFinished no longer hides the progress area that was
     * passed to that task.
     */
    private boolean pageFinishEnabled = true;

    private void closeWithFailure() {

        // Passes false where CancelPurchaseClickListener passes true; what this flag selects is
        // decided inside DeletePurchaseTask, which also receives the progress views.
        DeletePurchaseTask deletePurchaseTask =
            new DeletePurchaseTask(this.activity,
                this.orderTrxId,
                this.progressArea,
                false,
                this.processingText);

        deletePurchaseTask.execute("");
        // execute returns at once, so the screen finishes without waiting for the delete to
        // complete.
        this.activity.finish();
    }

    private void showCancelDialog() {

        AlertDialog.Builder alert =
            new AlertDialog.Builder(
                NMIPaymentCompleteActivity.this);

        LayoutInflater inflater =
            getLayoutInflater();

        View dialogLayout = inflater.inflate(
            R.layout.activity_checkout_paycorp_cancelation_dialog,
            null);

        alert.setView(dialogLayout);
        AlertDialog dialog = alert.create();

        dialog.show();

        // Both buttons are looked up in the inflated dialogLayout, since they belong to the
        // dialog's view rather than to the activity layout.
        Button verifyButton =
            (Button)
                dialogLayout.findViewById(
                    R.id.payCorpPaymentCancelVerification);

        Button cancelPayCorpPaymentCancelFlow =
            (Button)
                dialogLayout.findViewById(
                    R.id.cancelPayCorpPaymentCancelFlow);

        // The confirm button gets NmiCancelConfirmListener and the other button
        // NmiCancelAbortListener; each holds this activity and the dialog.
        verifyButton.setOnClickListener(
            new NmiCancelConfirmListener(
                this,
                dialog));

        cancelPayCorpPaymentCancelFlow.setOnClickListener(
            new NmiCancelAbortListener(
                NMIPaymentCompleteActivity.this,
                dialog));

        dialog.show();
    }

    public void goToMain() {

        // Uses the activity field, which onCreate sets to this, so goToMain depends on onCreate
        // having run first.
        Intent mainActivityIntent = new Intent(
            activity,
            MainActivity.class);

        activity.finish();
        activity.startActivity(mainActivityIntent);

    }

    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it always opens the cancel confirmation.
        showCancelDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(
            R.layout.paycorp_payment_complete_screen);

        // Assumes the theme provides an action bar, because getSupportActionBar returns null when
        // there is none.
        getSupportActionBar().setTitle(
            this.
                getString(
                    R.string.pay_with_credit_card_title));

        // The back arrow is tinted with the app bar text colour using SRC_ATOP, so it takes the
        // same colour as the title.
        Drawable upArrow =
            getResources()
                .getDrawable(
                    R.drawable.
                        abc_ic_ab_back_material);
        upArrow.setColorFilter(
            getResources()
                .getColor(
                    R.color.app_bar_text_color),
            PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras =
            getIntent().getExtras();

        activity = this;

        String paymentWindowUrl =
            extras.getString(
                "NMI_PAYMENT_WINDOW_URL");
        Log.d(TAG, paymentWindowUrl);

        this.orderTrxId =
            extras.getString("ORDER_TRX_ID_INTENT");
        this.orderAmount =
            extras.getString("ORDER_AMOUNT_INTENT");

        webView =
            (WebView) findViewById(R.id.webview);
        progressArea =
            (LinearLayout) findViewById(
                R.id.progressCircleArea);
        processingText =
            (TextView) findViewById(
                R.id.checkoutProcessingText);

        webView.getSettings().setJavaScriptEnabled(true);

        // Only this first loadUrl sends the Accept-Language header of en-GB at weight 0.8.
        Map<String, String> headerMap =
            new HashMap<String, String>();
        headerMap.put(
            "Accept-Language",
            "en-GB;q=0.8"
        );

        webView.loadUrl(
            paymentWindowUrl,
            headerMap);

        webView.setWebViewClient(
            new PaymentWebViewClient());


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow opens the cancel dialog and then falls through, returning whatever the
        // superclass returns.
        if (item.getItemId() == android.R.id.home) {
            showCancelDialog();
        }

        return super.onOptionsItemSelected(item);
    }

    class PaymentWebViewClient
        extends WebViewClient {

        private PaymentWebViewClient() {}

        @Override
        public void onPageFinished(
            WebView view,
            String url) {

            Log.d(TAG, "onPageFinished");
            super.onPageFinished(view, url);

            // Once the completion redirect has been taken, finished loads leave the page hidden
            // and the processing message visible.
            if (pageFinishEnabled) {

                progressArea.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public void onPageStarted(
            WebView view,
            String url,
            Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            // Each new page hides the web view and shows the waiting text until onPageFinished
            // reveals it again.
            webView.setVisibility(View.GONE);
            progressArea.setVisibility(View.VISIBLE);
            processingText.setText(
                getResources().getString(
                    R.string.checkout_screen_checkout_waiting));

        }

        @Override
        public void onReceivedError(
            WebView view,
            WebResourceRequest request,
            WebResourceError error) {

            // Only a failed main page deletes the purchase and closes the screen; this callback
            // also fires for failed subresources.
            if (!request.isForMainFrame()) {
                return;
            }
            Toast.makeText(
                getApplicationContext(),
                activity.getString(
                    R.string.nmi_payemnet_on_error_message),
                Toast.LENGTH_SHORT).show();

            closeWithFailure();
        }

        @Override
        public void onReceivedSslError(
            WebView view,
            SslErrorHandler handler,
            SslError error) {

            Log.e(TAG, "SSL error while loading payment page: " + error);

            // The SSL error is only logged here; the outcome is left to the base WebViewClient.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(
            WebView view,
            String url) {

            Log.d(
                TAG,
                "Redirecting to Payment Complete Request");

            // Expected completion URL: apiUrl plus the format resource filled with the business
            // id and orderTrxId. startsWith lets the redirect carry extra path or query text after
            // that prefix.
            String paycorpPaymentCompleteUrl =
                String.format(
                    AppProperties.apiUrl +
                        getResources()
                            .getString(R.string
                                .nmi_complete_url_format),
                    ContextHelper.getBusinessPreferredStore(activity),
                    orderTrxId);

            // Every intercepted URL hides the page and shows the processing text, including URLs
            // that do not match the completion prefix.
            webView.setVisibility(View.GONE);
            processingText.setText(
                getResources().getString(
                    R.string.checkout_screen_checkout_payment_processing));

            if(url.startsWith(
                paycorpPaymentCompleteUrl)) {

                NmiPaymentCompleteTask nmiPaymentCompleteTask =
                    new NmiPaymentCompleteTask(
                        activity,
                        url,
                        orderTrxId,
                        orderAmount,
                        progressArea,
                        processingText,
                        RetryMode.INITAIL);

                // The flag is cleared before execute, so no onPageFinished that arrives afterwards
                // can bring the web view back.
                pageFinishEnabled = false;
                nmiPaymentCompleteTask
                    .execute("");
            }

            // Returning true for every URL stops the WebView from navigating anywhere after the
            // first page; only a URL with the completion prefix leads to further work.
            return true;
        }
    }
}
