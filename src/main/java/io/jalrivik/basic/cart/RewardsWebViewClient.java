/*
 * Web view client for RewardsFragment2 that keeps navigation inside the web view and reveals the
 * content once a page finishes loading.
 */
package io.jalrivik.basic.cart;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class RewardsWebViewClient extends WebViewClient {

    final RewardsFragment2 owner;
    final LinearLayout progressView;
    final LinearLayout contentView;

    RewardsWebViewClient(RewardsFragment2 owner, LinearLayout progressView, LinearLayout contentView) {
        this.owner = owner;
        this.progressView = progressView;
        this.contentView = contentView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("RewardsV2Fragment", "Finished loading URL: " + url);
        // Swaps the progress layout for the content after each finished page load, including pages
        // reached by later link taps.
        progressView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads every requested URL in this same view; returning true tells the WebView the host
        // handled the navigation itself.
        view.loadUrl(url);
        return true;
    }
}
