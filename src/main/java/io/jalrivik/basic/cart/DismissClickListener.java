/*
 * Click listener that only dismisses the alert dialog it was built with; its owner reference is
 * stored but never read.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final AppSettingsFragment owner;
    final AlertDialog dialog;

    DismissClickListener(AppSettingsFragment owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
