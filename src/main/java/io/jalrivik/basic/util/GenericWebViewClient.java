/*
 * WebView client that keeps link navigation inside the same WebView by loading each URL itself and
 * reporting the navigation as handled.
 */
package io.jalrivik.basic.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class GenericWebViewClient extends WebViewClient {
    GenericWebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
