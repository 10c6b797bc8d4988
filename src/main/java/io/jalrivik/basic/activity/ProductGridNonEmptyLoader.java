/*
 * Realm change listener for a category query: on each change it refreshes the activity's pager
 * adapter and, only when a category matched, passes the first category's product summaries and the
 * category name to the activity.
 */
package io.jalrivik.basic.activity;

import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

// Shows the products of the first matching category, if the query found one.
class ProductGridNonEmptyLoader implements RealmChangeListener<RealmResults<BusinessCategoryCache>> {

    final ProductGridListActivity activity;
    final String categoryName;

    ProductGridNonEmptyLoader(ProductGridListActivity activity, String categoryName) {
        this.activity = activity;
        this.categoryName = categoryName;
    }

    @Override
    public void onChange(RealmResults<BusinessCategoryCache> element) {
        activity.pagerAdapter.notifyDataSetChanged();

        ArrayList productMinDetailsCacheList = new ArrayList<>();
        // With empty results showProductAdapter is not called, so the activity keeps what it
        // already shows. The pager adapter was still notified above.
        if (element.size() > 0) {
            for (ProductFullDetailsCache detailsCache : element.get(0).getProductsFullDetails()) {
                productMinDetailsCacheList.add(detailsCache.getProductSummary());
            }
            activity.showProductAdapter(productMinDetailsCacheList, categoryName);
        }
    }
}
