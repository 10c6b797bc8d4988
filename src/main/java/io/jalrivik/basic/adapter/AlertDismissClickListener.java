/*
 * Click handler holding a CartReOrderAdapter and a framework AlertDialog; any click on the view it
 * is attached to dismisses that dialog.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class AlertDismissClickListener implements View.OnClickListener {
    final CartReOrderAdapter adapter;
    final AlertDialog dialog;

    AlertDismissClickListener(CartReOrderAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
