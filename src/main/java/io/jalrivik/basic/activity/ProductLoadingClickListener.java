/*
 * Click listener that shows the product loading view and asks the product activity to load its
 * product again.
 */
package io.jalrivik.basic.activity;

import android.view.View;
import android.widget.LinearLayout;

import io.applova.clermont.pkgVEPF0RA1K1991.R;

class ProductLoadingClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;

    ProductLoadingClickListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((LinearLayout) this.activity.findViewById(R.id.productLoadingView)).setVisibility(View.VISIBLE);
        // productId is read from the activity at click time, so the current value is the one
        // loaded.
        this.activity.loadProduct(this.activity.productId);
    }
}
