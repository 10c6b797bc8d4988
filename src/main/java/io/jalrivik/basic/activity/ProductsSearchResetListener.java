/*
 * Click listener that puts the activity's productSummaries back into the products adapter,
 * refreshes the list and hides the products view-all link.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class ProductsSearchResetListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductsSearchResetListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.productsAdapter.setProducts(activity.productSummaries);
        activity.productsAdapter.notifyDataSetChanged();
        activity.productsViewAllLink.setVisibility(View.GONE);
    }
}
