/*
 * Store menu button of the products screen; each click calls the activity's openStores.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class StoreMenuClickListener implements View.OnClickListener {
    final ProductsActivity activity;

    StoreMenuClickListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openStores();
    }
}
