/*
 * Click listener that only calls openCart on the products activity, whatever view was clicked.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class ProductsRefreshListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductsRefreshListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCart();
    }
}
