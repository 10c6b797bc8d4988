/*
 * On tap, asks the main screen to show its connection error, then closes the dialog.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.activity.MainActivity;

class DismissAndNavigateClickListener implements View.OnClickListener {
    final FavouriteListAdapter owner;
    final AlertDialog dialog;

    DismissAndNavigateClickListener(FavouriteListAdapter adapter, AlertDialog openDialog) {
        owner = adapter;
        dialog = openDialog;
    }

    /**
     * owner.context must be a MainActivity; any other context throws a ClassCastException before
     * the dialog is dismissed.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) owner.context).showConnectionError();
        dialog.dismiss();
    }
}
