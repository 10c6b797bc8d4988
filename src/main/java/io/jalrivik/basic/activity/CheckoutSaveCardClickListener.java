/*
 * Starts saving the payment card from the save-card dialog. The click disables the pay button and
 * shows the progress bar, then passes a new empty SaveCardOnFIleRequest to the activity's
 * startSaveCard. It also passes the dialog with its card, address, message, summary and footer
 * views, and startSaveCard takes over from that point.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import io.jalrivik.basic.rest.request.SaveCardOnFIleRequest;

class CheckoutSaveCardClickListener implements View.OnClickListener {
    final CheckoutSuccessActivity activity;
    final Button payButton;
    final ProgressBar progressBar;
    final AlertDialog dialog;
    final LinearLayout cardLayout;
    final LinearLayout addressLayout;
    final TextView messageView;
    final LinearLayout summaryLayout;
    final LinearLayout footerLayout;

    CheckoutSaveCardClickListener(CheckoutSuccessActivity activity, Button payButton, ProgressBar progressBar, AlertDialog dialog, LinearLayout cardLayout, LinearLayout addressLayout, TextView messageView, LinearLayout summaryLayout, LinearLayout footerLayout) {
        this.activity = activity;
        this.payButton = payButton;
        this.progressBar = progressBar;
        this.dialog = dialog;
        this.cardLayout = cardLayout;
        this.addressLayout = addressLayout;
        this.messageView = messageView;
        this.summaryLayout = summaryLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    public void onClick(View v) {
        // The button is made unclickable before the save starts, so repeated taps cannot start a
        // second save. This listener never makes it clickable again, so whatever runs after
        // startSaveCard has to restore it if a retry is wanted.
        payButton.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        SaveCardOnFIleRequest saveCardOnFIleRequest = new SaveCardOnFIleRequest();
        activity.startSaveCard(progressBar, dialog, saveCardOnFIleRequest, cardLayout, addressLayout, messageView, summaryLayout, footerLayout);
    }
}
