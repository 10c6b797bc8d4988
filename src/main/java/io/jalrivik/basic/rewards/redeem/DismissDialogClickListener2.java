/*
 * Closes the variant selection dialog that ProductAdapter opens, without choosing a variant or
 * changing any selection.
 */
package io.jalrivik.basic.rewards.redeem;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener2 implements View.OnClickListener {

    final ProductAdapter adapter;

    final Dialog dialog;

    DismissDialogClickListener2(ProductAdapter adapter, Dialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
