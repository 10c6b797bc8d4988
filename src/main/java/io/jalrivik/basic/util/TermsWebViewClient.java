/*
 * WebView client that loads every requested URL in the same view and marks the navigation as
 * handled.
 */
package io.jalrivik.basic.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TermsWebViewClient extends WebViewClient {
    TermsWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
