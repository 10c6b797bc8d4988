/*
 * Shows a merchant page in a WebView. onCreateView reads the URL and title from the arguments,
 * loads the URL and installs a MerchantWebViewClient that swaps the loading view for the page when
 * loading finishes. onResume puts the title on the activity.
 */
package io.jalrivik.basic.cart;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

public class MerchantViewFragment extends Fragment {

    String url, title;

    /**
     * Both fields default to empty strings for when the fragment has no arguments.
     */
    public MerchantViewFragment() {
        url = "";
        title = "";
    }

    public static MerchantViewFragment newInstance() {
        return new MerchantViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_main_merchant_view, container, false);

        if (getArguments() != null) {
            // Bundle.getString returns null for a missing key, so arguments without these keys
            // replace the empty defaults with null.
            url = getArguments().getString("MERCHANT_SETTING_URL");
            title = getArguments().getString("MERCHANT_SETTING_TITLE");
        }

        WebView merchantWebView = (WebView) rootView.findViewById(R.id.merchatView);
        LinearLayout loadingView = (LinearLayout) rootView.findViewById(R.id.loadingView);
        merchantWebView.loadUrl(url);
        merchantWebView.setWebViewClient(new MerchantWebViewClient(this, loadingView, merchantWebView));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on each resume, so returning to this screen restores it over other
        // screens' titles.
        getActivity().setTitle(title);
    }
}
