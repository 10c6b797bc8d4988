/*
 * A WebViewClient that, when a page finishes loading, hides the loading view and shows the web
 * view. The owner fragment is stored but not read here.
 */
package io.jalrivik.basic.cart;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class MerchantWebViewClient extends WebViewClient {

    final MerchantViewFragment owner;
    final LinearLayout loadingView;
    final WebView webView;

    MerchantWebViewClient(MerchantViewFragment owner, LinearLayout loadingView, WebView webView) {
        this.owner = owner;
        this.loadingView = loadingView;
        this.webView = webView;
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs on every finished page, including later navigations; repeating these visibility
        // changes has no further effect.
        loadingView.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }
}
