package io.jalrivik.basic.activity;

import android.webkit.WebChromeClient;

/**
 * Lets the WorldPay page's script dialogs (alert, confirm) show; page loading is followed by the
 * activity's PaymentWebViewClient.
 */
class WorldPayChromeClient extends WebChromeClient {
    final WorldPayPaymentWebViewActivity activity;

    WorldPayChromeClient(WorldPayPaymentWebViewActivity activity) {
        this.activity = activity;
    }
}
