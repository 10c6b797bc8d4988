/*
 * Mirrors Realm product summary query results into the owner's productSearchResults list. A
 * non-empty result replaces the list's contents in result order; an empty result leaves the
 * previous entries in place.
 */
package io.jalrivik.basic.cart;

import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;

class ProductSummaryCacheListener implements io.realm.RealmChangeListener<io.realm.RealmResults<ProductSummaryCache>> {
    final CategoryListFragment owner;

    ProductSummaryCacheListener(CategoryListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(io.realm.RealmResults<ProductSummaryCache> result) {
        if (result.size() > 0) {
            owner.productSearchResults.clear();

            for (ProductSummaryCache productSummaryCache : result) {
                owner.productSearchResults.add(productSummaryCache);
            }
        }
    }
}
