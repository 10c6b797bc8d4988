/*
 * Dismisses the dialog passed in at construction when the attached view is tapped, doing nothing
 * else.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener2 implements View.OnClickListener {
    final FavouriteListAdapter owner;
    final AlertDialog dialog;

    DialogDismissClickListener2(FavouriteListAdapter adapter, AlertDialog openDialog) {
        owner = adapter;
        dialog = openDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
