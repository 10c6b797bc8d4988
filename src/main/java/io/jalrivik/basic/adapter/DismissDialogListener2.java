/*
 * Closes the given dialog on click; the adapter is stored in a field but onClick does not read it.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final AlertDialog dialog;

    DismissDialogListener2(FavouriteListAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
