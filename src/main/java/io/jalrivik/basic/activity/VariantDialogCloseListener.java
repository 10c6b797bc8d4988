/*
 * Dismisses the variant-type dialog without changing the current selection; the parent listener is
 * held alongside the dialog.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

@SuppressWarnings("Convert2Lambda")
class VariantDialogCloseListener implements View.OnClickListener {
    final ProductVariantClickListener parent;
    final AlertDialog dialog;

    VariantDialogCloseListener(ProductVariantClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
