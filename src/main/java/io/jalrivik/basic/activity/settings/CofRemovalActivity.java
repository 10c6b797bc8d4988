/*
 * Shows a page for removing saved cards inside a WebView. onCreate posts a form body to the
 * payment gateway's login-token path. The body is built from the session token, the preferred
 * store, the redirect URL, the channel and the theme colour. The inner client switches between a
 * progress area and the page as loads start and finish. A main-frame load error opens a dialog
 * with collapsible detail text, and its button closes the screen.
 */
package io.jalrivik.basic.activity.settings;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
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

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.BaseSessionActivity;
import io.jalrivik.basic.util.AppProperties;
import io.jalrivik.basic.util.ContextHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CofRemovalActivity extends BaseSessionActivity {

    /**
     * Progress circle shown while a page loads and hidden when the load finishes.
     */
    LinearLayout progressArea;
    TextView processingText;
    private WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cof_removal_screen);

        getSupportActionBar().setTitle(getString(R.string.mangage_payments_title));

        Drawable backButton = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        backButton.setColorFilter(getResources().getColor(R.color.app_bar_text_color), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(backButton);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both URLs come from the starting intent under these keys, so the extras bundle must be
        // present.
        Bundle extras = getIntent().getExtras();
        String cofRemovalUrl = extras.getString("COF_REMOVAL_URL");
        String pgwBaseUrl = extras.getString("PGW_BASE_URL");

        webView = findViewById(R.id.cofRemovalWebView);
        progressArea = findViewById(R.id.progressCircleArea);
        processingText = findViewById(R.id.processingText);

        // These settings are applied before the first load, so the gateway page can run scripts
        // and use DOM storage.
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);

        // postUrl sends an HTTP POST with the URL-encoded body as bytes, so the token travels in
        // the request body and not in the URL.
        webView.postUrl(pgwBaseUrl + AppProperties.loginTokenPath,
                buildPaymentBody(cofRemovalUrl).getBytes());

        webView.setWebViewClient(new CofRemovalActivity.CofWebViewClient());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the progress area and the page in turn, and turns main-frame load errors into a
     * dialog.
     */
    private class CofWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressArea.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // Each load that starts hides the page behind the progress area until onPageFinished
            // shows it again.
            webView.setVisibility(View.GONE);
            progressArea.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false makes the WebView load every link and redirect itself, inside this
            // screen.
            return false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

            // Only API 23 and later deliver this overload. The error's description becomes the
            // detail text of the failure dialog. A failed subresource shows no dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && request.isForMainFrame()) {
                String errormsg = error.getDescription().toString();
                showErrorDialog(errormsg);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Leaves the SSL error to the base WebViewClient, whose default response cancels the
            // load.
            super.onReceivedSslError(view, handler, error);
        }
    }

    /**
     * Builds a prompt for an SSL error whose proceed and cancel buttons each answer the handler
     * and then dismiss the dialog.
     */
    private void showSslErrorDialog(SslErrorHandler handler) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View promptView = getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_ssl_error_dialog, null);

        dialogBuilder.setView(promptView);

        AlertDialog alertDialog = dialogBuilder.create();
        Button proceedButton = (Button) promptView.findViewById(R.id.proceedButton);
        Button cancelButton = (Button) promptView.findViewById(R.id.cancelButton);

        proceedButton.setOnClickListener(new SslProceedListener(this, handler, alertDialog));
        cancelButton.setOnClickListener(new SslCancelListener(this, handler, alertDialog));
        alertDialog.show();
    }

    /**
     * Builds a form body of key=value pairs joined by ampersands, with each value URL-encoded as
     * UTF-8. For example, the value "a b&c" becomes "a+b%26c", so spaces or separators inside the
     * redirect URL cannot split the body.
     */
    private String buildPaymentBody(String redirectUrl) {
        String userToken = ContextHelper.getUserToken(getApplicationContext());
        String businessId = ContextHelper.getBusinessPreferredStore(getApplicationContext());
        String themeColorHex = getApplicationContext().getResources().getString(R.color.theme_main_color);
        // Always the constant name RETAIL_APP here.
        String channel = Channel.RETAIL_APP.name();

        // If encoding throws, the stack trace is printed and this empty body is returned.
        String result = "";
        try {
            result = "token=" + URLEncoder.encode(userToken, "UTF-8") +
                    "&businessId=" + URLEncoder.encode(businessId, "UTF-8") +
                    "&redirectUrl=" + URLEncoder.encode(redirectUrl, "UTF-8") +
                    "&channel=" + URLEncoder.encode(channel, "UTF-8") +
                    "&themeColorHex=" + URLEncoder.encode(themeColorHex, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Shows the load-failure dialog, with the error description hidden behind a details toggle.
     * Its button dismisses the dialog and finishes the activity.
     */
    private void showErrorDialog(String error) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View promptView = getLayoutInflater().inflate(R.layout.activity_checkout_paycorp_error_dialog, null);

        dialogBuilder.setView(promptView);

        AlertDialog alertDialog = dialogBuilder.create();
        Button retryButton = (Button) promptView.findViewById(R.id.retryBtn);
        TextView transactionFailedTextView = (TextView) promptView.findViewById(R.id.transaction_failed_header_text);
        TextView viewMoreDetailsTextview = (TextView) promptView.findViewById(R.id.viewMoreDetails);
        LinearLayout moreDetailsArea = (LinearLayout) promptView.findViewById(R.id.moreDetailsArea);
        ImageView arrowDownImage = (ImageView) promptView.findViewById(R.id.arrowDown);
        TextView moreDetailsText = (TextView) promptView.findViewById(R.id.moreDetailsValue);
        transactionFailedTextView.setText(getApplicationContext().getResources().getString
                (R.string.payment_methods_loading_failed));

        moreDetailsText.setText(error);

        // The detail text, the label and the arrow are shared with the toggle listener, which
        // flips the visibility and swaps the label and the arrow.
        moreDetailsArea.setOnClickListener(new ToggleDetailsListener(this, moreDetailsText, viewMoreDetailsTextview, arrowDownImage));

        retryButton.setOnClickListener(new DismissAndFinishListener(this, alertDialog));
        alertDialog.show();
    }

    /**
     * Only RETAIL_APP's name is used here, as the channel form value.
     */
    public enum Channel {
        RETAIL_APP, WEB_STORE
    }
}
