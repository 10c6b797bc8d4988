/*
 * Click handler that dismisses its AlertDialog on the product detail screen and does nothing
 * further.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

class ProductDetailDismissListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final AlertDialog dialog;

    ProductDetailDismissListener(ProductDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
