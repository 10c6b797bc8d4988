/*
 * Shows the business's terms and conditions in a dialog built from the signup terms layout, with a
 * WebView for the page and an image that closes the dialog. The static method reads the URL from
 * the business's term-condition details and opens the dialog even when there is no URL. The
 * instance method uses a different URL getter on BusinessInfo and shows nothing when that URL is
 * null. Neither method keeps any state between calls.
 */
package io.jalrivik.basic.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.dao.BusinessInfo;

public class TermsDialogHelper {
    public static void showTermsAndConditions(final Activity activity) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        String termAndCondition;
        LayoutInflater inflater = activity.getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.activity_signup_term_condions_dialog, null);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        final ImageView closeButton = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);
        final BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);

        if (businessInfo != null) {
            // getBusinessTermConditionDetails is dereferenced directly, so it must be non-null
            // whenever business info exists; without business info, the URL stays empty and the
            // WebView stays blank.
            termAndCondition = businessInfo.getBusinessTermConditionDetails().getTermAndConditionsUrl();
        } else {
            termAndCondition = "";
        }


        WebView webView = (WebView) dialogView.findViewById(R.id.urlWebView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        if (termAndCondition != null && !termAndCondition.isEmpty()) {
            webView.loadUrl(termAndCondition);
            // The client is attached only when a URL is loaded, and it keeps later link taps
            // inside this WebView.
            webView.setWebViewClient(new TermsWebViewClient());
        }

        // Closing uses a lambda here, while showTermsFromView uses DismissAlertOnClickListener;
        // both only dismiss the dialog.
        closeButton.setOnClickListener(view -> alertDialog.dismiss());

        alertDialog.show();
    }

    public void showTermsFromView(final View view, final Activity activity) {
        final BusinessInfo businessInfo = BusinessHelper.getBusinessInfo(activity);
        // Both checks must pass or no dialog appears; an empty but non-null URL still opens it.
        if (businessInfo != null && businessInfo.getTermsAndConditionsUrl() != null) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.activity_signup_term_condions_dialog, null);
            dialogBuilder.setView(dialogView);
            AlertDialog alertDialog = dialogBuilder.create();
            WebView wb = (WebView) dialogView.findViewById(R.id.urlWebView);
            ImageView closeButton = (ImageView) dialogView.findViewById(R.id.dialogCloseBtn);
            closeButton.setOnClickListener(new DismissAlertOnClickListener(this, alertDialog));
            wb.loadUrl(businessInfo.getTermsAndConditionsUrl());
            // Setting the view again with zero spacing removes the dialog's default padding; no
            // WebViewClient is set here, so link taps follow the WebView's default handling.
            alertDialog.setView(dialogView, 0, 0, 0, 0);
            alertDialog.show();
        }
    }
}
