/*
 * Realm change listener that clears the activity's productSummaryCaches and, when the results hold
 * at least one row, loads products for the first category using its full product details; empty
 * results leave the list empty.
 */
package io.jalrivik.basic.activity;

import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.realm.RealmChangeListener;

class ProductsCategoryListener implements RealmChangeListener<io.realm.RealmResults<BusinessCategoryCache>> {
    final ProductsActivity activity;

    ProductsCategoryListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(io.realm.RealmResults<BusinessCategoryCache> businessCategoryCaches) {
        activity.productSummaryCaches.clear();
        if (businessCategoryCaches.size() > 0)
            activity.loadProductsForCategory(businessCategoryCaches.get(0).getCategory(), businessCategoryCaches.get(0).getProductsFullDetails());
    }
}
