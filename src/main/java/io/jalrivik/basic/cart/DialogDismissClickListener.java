/*
 * Click handler that only closes the dialog it was built with, leaving the cart, the fragment and
 * the activity untouched.
 */
package io.jalrivik.basic.cart;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

    final CartFragment fragment;

    final AlertDialog dialog;

    DialogDismissClickListener(final CartFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        dialog.dismiss();
    }

}
