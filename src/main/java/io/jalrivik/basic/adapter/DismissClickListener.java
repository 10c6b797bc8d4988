/*
 * Closes the given alert dialog when a view is clicked; the stored adapter reference plays no part
 * in the click.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FavouriteListAdapter outer;
    final AlertDialog dialog;

    DismissClickListener(FavouriteListAdapter listAdapter, AlertDialog alertDialog){
        outer = listAdapter;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
