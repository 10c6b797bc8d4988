/*
 * Notifies the add-on adapter that its data changed, so the bound list redraws, then dismisses the
 * dialog. The refresh comes first, so the list is current when the dialog closes.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.adapter.AddOnTypeAdapter;

class DialogDismissListener implements View.OnClickListener {

    final ProductDetailActivity activity;
    final AddOnTypeAdapter adapter;
    final AlertDialog dialog;

    DialogDismissListener(ProductDetailActivity activity, AddOnTypeAdapter adapter, AlertDialog dialog) {
        this.activity = activity;
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
