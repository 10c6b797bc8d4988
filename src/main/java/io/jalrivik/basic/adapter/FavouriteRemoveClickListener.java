/*
 * When clicked, shows the progress view and starts deleting the favourite at a fixed position;
 * FavouriteRemovalCallback later hides the progress, removes the row and closes the dialog.
 */
package io.jalrivik.basic.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import io.jalrivik.basic.favourite.task.FavouriteProductDeleteTask;

class FavouriteRemoveClickListener implements View.OnClickListener {
    final FavouriteListAdapter adapter;
    final LinearLayout progressLayout;
    final int position;
    final AlertDialog dialog;

    FavouriteRemoveClickListener(FavouriteListAdapter adapter, LinearLayout progressLayout, int position, AlertDialog dialog) {
        this.adapter = adapter;
        this.progressLayout = progressLayout;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        progressLayout.setVisibility(View.VISIBLE);
        // The position was captured when this listener was built, so the favourites list must not
        // change before the click.
        new FavouriteProductDeleteTask(adapter.favourites.get(position), adapter.context, new FavouriteRemovalCallback(this)).execute("");
    }
}
