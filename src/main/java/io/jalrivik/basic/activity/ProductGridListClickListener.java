/*
 * Opens the owning product grid activity's cart on any click, whichever view was tapped.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class ProductGridListClickListener implements View.OnClickListener {

    final ProductGridListActivity activity;

    ProductGridListClickListener(ProductGridListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCart();
    }
}
