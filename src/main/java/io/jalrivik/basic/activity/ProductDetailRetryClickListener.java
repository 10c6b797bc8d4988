/*
 * Retry handler: it closes its dialog first, then calls loadAndShowProduct on the product detail
 * activity to load the product again.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class ProductDetailRetryClickListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final AlertDialog dialog;

    ProductDetailRetryClickListener(ProductDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.loadAndShowProduct();
    }
}
