package io.jalrivik.basic.activity;

import android.view.View;

class ProductsShowFilterListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductsShowFilterListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the stores screen. No filter is applied by this click.
        activity.openStores();
    }
}
