/*
 * Click listener that puts the complete categoryCaches list back into the categories adapter,
 * redraws it and hides the categories view-all link.
 */
package io.jalrivik.basic.activity;

import android.view.View;

class ProductsListResetListener implements View.OnClickListener {
    final ProductsActivity activity;

    ProductsListResetListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.categoriesAdapter.setCategories(activity.categoryCaches);
        activity.categoriesAdapter.notifyDataSetChanged();
        activity.categoryViewAllLink.setVisibility(View.GONE);
    }
}
