/*
 * Follows a delivered order from checkout to the tracking screen. The test places a
 * courier-delivered cash order at store 1004 by filling in the delivery address, picking the first
 * quotation and confirming. It then opens the purchase history, taps the order's row and its track
 * action, and checks the tracking intent's estimated time and URL. Finally it launches the
 * tracking screen, confirms its web view loaded that URL, and fetches the page over the network to
 * check that it names the order and a confirmed status.
 */
package io.jalrivik.basic.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.AppTest;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OrderTrackingActivityTest extends AppTest {

    @Test
    public void courierOrderIsTrackedFromThePurchaseHistory() throws Exception {
        // Lakeside delivers by courier: the shipping method is a quotation the store's courier gives.
        Shopper.atStore("1004");
        Shopper.signUp();
        Shopper.addToCart("p-fries", "Fries", "Portion", "Regular", "fries-regular", 3.0, 4);
        CheckoutActivity2 checkout = launch(CheckoutActivity2.class,
                new Intent(app(), CheckoutActivity2.class).putExtra("ORDER_COLLECTION_METHOD_INTENT", "DELIVER"));
        // settle(100) lets the checkout screen finish starting before the address dialog is
        // opened.
        settle(100);
        checkout.findViewById(R.id.deliveryLocation).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.line1Value)).setText("4 Lake Street");
        ((EditText) address.findViewById(R.id.zipCodeValue)).setText("53703");
        address.findViewById(R.id.setDeliveryLocationReady).performClick();
        settle(100);
        checkout.findViewById(R.id.shippingView).performClick();
        // Quotations arrive asynchronously, so the test polls until the latest dialog holds the
        // list before picking its first row.
        assertTrue("quotations offered", settleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.deliveryQuotationList) != null, 10000));
        ListView quotations = ShadowDialog.getLatestDialog().findViewById(R.id.deliveryQuotationList);
        quotations.performItemClick(null, 0, 0);
        checkout.continueCheckout(checkout.findViewById(R.id.continueCheckoutButton));
        TextView charge = checkout.findViewById(R.id.deliveryQuotationAmountText);
        // After continuing, the chosen quotation's charge is expected to read + $4.50.
        assertTrue(settleUntil(() -> charge.getText().toString().equals("+ $4.50"), 10000));
        checkout.onCheckoutSubmit(checkout.findViewById(R.id.confirmCheckoutButton));
        // Cash on collect is picked in the payment dialog, so no card page is involved.
        ShadowDialog.getLatestDialog().findViewById(R.id.cashOnCollectBtn).performClick();
        Intent success = nextScreen(10000);
        assertEquals(CheckoutSuccessActivity.class.getName(), success.getComponent().getClassName());
        String trx = success.getStringExtra("ORDER_TRX_ID_INTENT");

        // The order's details in the purchase history offer tracking; tapping it syncs the order and opens the tracking screen.
        MainActivity main = launch(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("MAIN_ACTIVITY_FRAG_INTENT", "PURCHASE_HISTORY"));
        assertTrue("order listed", settleUntil(() -> findText(main, "#" + trx) != null, 10000));
        View row = findText(main, "#" + trx);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        // Tapping the row opens a details dialog whose track layout must be visible for this
        // courier order.
        View track = ShadowDialog.getLatestDialog().findViewById(R.id.trackOrderLayout);
        assertEquals(View.VISIBLE, track.getVisibility());
        track.performClick();
        Intent tracking = nextScreen(10000);
        assertNotNull(tracking);
        assertEquals(OrderTrackingActivity.class.getName(), tracking.getComponent().getClassName());
        // The courier is due within the area's 45 minutes.
        LocalDateTime due = LocalDateTime.parse(tracking.getStringExtra("ESTIMATED_DELIVERY_TIME"));
        // The estimate must fall within two minutes either way of now plus 45 minutes; at 12:00,
        // for example, an estimate from about 12:43 to 12:47 passes.
        assertTrue(Math.abs(Duration.between(LocalDateTime.now().plusMinutes(45), due).toMinutes()) <= 2);

        OrderTrackingActivity screen = launch(OrderTrackingActivity.class, tracking);
        assertEquals(success.getStringExtra("ORDER_NUMBER_INTENT"), ((TextView) screen.findViewById(R.id.orderNumber)).getText().toString());
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(tracking.getStringExtra("DELIVERY_TRACKING_URL"), url);
        String page;
        // try-with-resources closes the stream, and readAllBytes takes the whole page, which is
        // then decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("Order " + success.getStringExtra("ORDER_NUMBER_INTENT")) && page.contains("Delivery status: CONFIRMED"));
    }
}
