/*
 * Click handler that calls incrementQuantity on the product detail activity and passes it the held
 * dialog. It does not dismiss the dialog itself.
 */
package io.jalrivik.basic.activity;

import android.app.Dialog;
import android.view.View;

class ProductDetailDialogHideListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final Dialog dialog;

    ProductDetailDialogHideListener(ProductDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.incrementQuantity(dialog);
    }
}
