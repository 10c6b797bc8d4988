/*
 * On tap, asks the favourites adapter to show its remove dialog for the row index captured at
 * construction.
 */
package io.jalrivik.basic.adapter;

import android.view.View;

class PositionClickListener implements View.OnClickListener {
    final FavouriteListAdapter owner;
    final int position;

    PositionClickListener(FavouriteListAdapter adapter, int index) {
        owner = adapter;
        position = index;
    }

    @Override
    public void onClick(View v) {
        owner.showRemoveDialog(position);
    }
}
