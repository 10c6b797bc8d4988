/*
 * Shows the ids of a placed order and its delivery tracking page once checkout is over. onCreate
 * first clears the cart and the stored order data. It then reads the order id, transaction id,
 * delivery time, amount and tracking URL from the Intent and loads that URL in a WebView.
 * TrackingWebViewClient switches between a progress area with a waiting message and the page
 * itself on every load, and the up arrow finishes the screen.
 */
package io.jalrivik.basic.activity;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderTrackingActivity
    extends BaseSessionActivity {

    private String orderTrxId;
    private String transactionTrxId;
    private String estimatedDelivery;
    private String orderAmount;
    private WebView webView;
    private String trackingUrl;
    private LinearLayout progressArea;
    private TextView processingText;
    private BusinessInfo businessInfo;

    /**
     * Converts text in the form year-month-dayThour:minute:second into hour:minute with AM or PM,
     * then the day, the full month name and the year. Both formats use the device's default locale
     * and time zone.
     */
    private String formatEstimatedDelivery(
        String deliveryDate,
        String timeZone) {

        SimpleDateFormat sdf =
            new SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss");

        DateFormat outputFormatter =
            new SimpleDateFormat(
                "hh:mm a dd MMMM yyyy");

        String estimatedDelivery =
            deliveryDate;

        // A ParseException leaves estimatedDelivery holding the raw input, so the caller always
        // gets some text back.
        try {
            Date date =
                sdf.parse(deliveryDate);

            estimatedDelivery =
                outputFormatter.format(date);
        }
        catch(ParseException e) {
            // keeps the unformatted value
        }

        return estimatedDelivery;
    }

    @Override
    protected void onCreate(
        Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(
            R.layout.track_order_activity);

        // Loaded first because its timezone is passed to formatEstimatedDelivery further down.
        businessInfo =
            BusinessHelper
                .getBusinessInfo(this);

        getSupportActionBar().setTitle(
            getString(
                R.string.track_order_screen_title));

        Drawable upArrow =
            getResources()
                .getDrawable(
                    io.applova.clermont.pkgVEPF0RA1K1991
                        .R.drawable
                        .abc_ic_ab_back_material);
        upArrow.setColorFilter(
            getResources()
                .getColor(
                    R.color.app_bar_text_color),
            PorterDuff.Mode.SRC_ATOP);

        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        TextView orderIdView =
            (TextView)
                findViewById(
                    R.id.orderId);
        TextView receiptNumberView =
            (TextView)
                findViewById(
                    R.id.orderNumber);

        // Cart and stored order data are cleared on entry, so reaching this screen ends the
        // checkout even if the tracking page never loads.
        CartHelper.resetCart(this);
        ContextHelper.clearOrderData(this);

        this.orderTrxId =
            getIntent().getStringExtra(
                "ORDER_TRX_ID_INTENT");
        this.transactionTrxId =
            getIntent().getStringExtra(
                "TRANSACTION_TRX_ID_INTENT");
        this.estimatedDelivery =
            getIntent().getStringExtra(
                "ESTIMATED_DELIVERY_TIME");
        this.orderAmount =
            getIntent().getStringExtra(
                "ORDER_AMOUNT_INTENT");
        // Replaces the raw extra with its formatted form.
        this.estimatedDelivery =
            formatEstimatedDelivery(
                estimatedDelivery,
                businessInfo.getTimezone());

        this.trackingUrl =
            getIntent().getStringExtra(
                "DELIVERY_TRACKING_URL");

        // The order id goes into the orderId view and the transaction id into the orderNumber
        // view.
        orderIdView.setText(this.orderTrxId);
        receiptNumberView.setText(
            this.transactionTrxId);

        webView =
            (WebView) findViewById(R.id.webview);
        progressArea =
            (LinearLayout) findViewById(
                R.id.progressCircleArea);
        processingText =
            (TextView) findViewById(
                R.id.checkoutProcessingText);


        // Images and JavaScript are enabled and the client attached before loadUrl, so the first
        // page already uses these settings.
        webView.getSettings()
            .setLoadsImagesAutomatically(true);
        webView.getSettings()
            .setJavaScriptEnabled(true);
        webView.setWebViewClient(
            new TrackingWebViewClient());
        webView.loadUrl(trackingUrl);


        BusinessHelper.getBusinessInfo(this);

        ImageView orderQRCodeView =
            (ImageView)
                findViewById(
                    R.id.orderQRCode);

        TextView receiptIdText =
            (TextView)
                findViewById(R.id.receiptIdText);

        TextView totalAmountText =
            (TextView)
                findViewById(
                    R.id.totalAmountText);

    }

    @Override
    public boolean onOptionsItemSelected(
        MenuItem item) {

        // Up finishes this screen and returns true, so the superclass does not handle the item as
        // well.
        if(item.getItemId() ==
            android.R.id.home) {

            finish();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps no state between loads: each page start shows the waiting spinner and each page finish
     * reveals the page.
     */
    private class TrackingWebViewClient
        extends WebViewClient {

        @Override
        public void onPageFinished(
            WebView view,
            String url) {

            super.onPageFinished(view, url);

            progressArea.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageStarted(
            WebView view,
            String url,
            Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

            webView.setVisibility(View.GONE);
            progressArea.setVisibility(View.VISIBLE);
            processingText.setText(
                getResources().getString(
                    R.string.checkout_screen_checkout_waiting));

        }
    }
}
