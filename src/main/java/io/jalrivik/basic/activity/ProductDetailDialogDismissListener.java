/*
 * Click handler that dismisses the plain Dialog it holds and takes no other action on the product
 * detail screen.
 */
package io.jalrivik.basic.activity;

import android.app.Dialog;
import android.view.View;

class ProductDetailDialogDismissListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final Dialog dialog;

    ProductDetailDialogDismissListener(ProductDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
