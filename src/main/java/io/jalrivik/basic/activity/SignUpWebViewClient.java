/*
 * WebView client that keeps link navigation inside the same WebView and swaps the loading layout
 * for the content layout once a page finishes.
 */
package io.jalrivik.basic.activity;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

class SignUpWebViewClient extends WebViewClient {
    final SignUpActivity activity;
    final LinearLayout loadingLayout;
    final LinearLayout contentLayout;

    SignUpWebViewClient(SignUpActivity activity, LinearLayout loadingLayout, LinearLayout contentLayout) {
        this.activity = activity;
        this.loadingLayout = loadingLayout;
        this.contentLayout = contentLayout;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL into this view and returning true keeps the link from being handed to
        // another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("SignUpActivity", "Finished loading URL: " + url);
        // This runs after every finished page, including later navigations, so once the content is
        // shown it stays visible.
        loadingLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
    }
}
