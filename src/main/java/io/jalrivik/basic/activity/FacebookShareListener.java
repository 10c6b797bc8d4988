/*
 * Click handler that holds the share dialog and the product screen.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the share dialog and shares the product through Facebook.
 */
class FacebookShareListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final AlertDialog dialog;

    FacebookShareListener(ProductDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before shareProduct runs, so it is already gone when sharing
        // starts.
        dialog.dismiss();
        activity.shareProduct();
    }
}
