/*
 * Realm change listener for a category query: on each change it refreshes the activity's pager
 * adapter, collects the product summaries of the first category in the results, and passes them
 * with the category name to the activity.
 */
package io.jalrivik.basic.activity;

import android.util.Log;

import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.jalrivik.basic.rest.domain.cache.ProductFullDetailsCache;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

// Shows the products of the first matching category once the query results arrive.
class ProductGridCategoryLoader implements RealmChangeListener<RealmResults<BusinessCategoryCache>> {

    final ProductGridListActivity activity;
    final String categoryName;

    ProductGridCategoryLoader(ProductGridListActivity activity, String categoryName) {
        this.activity = activity;
        this.categoryName = categoryName;

    }

    @Override
    public void onChange(RealmResults<BusinessCategoryCache> element) {
        ArrayList productMinDetailsCacheList = new ArrayList<>();
        activity.pagerAdapter.notifyDataSetChanged();
        // With empty results the loop runs over a fresh empty list, so showProductAdapter below is
        // still called, with an empty list. Otherwise only the first category's products are used;
        // later matches are ignored.
        for (ProductFullDetailsCache detailsCache : element.isEmpty() ? new ArrayList<ProductFullDetailsCache>() : element.get(0).getProductsFullDetails()) {
            Log.d("ProductGridListActivity", detailsCache.getProductSummary().getName());
            productMinDetailsCacheList.add(detailsCache.getProductSummary());
        }
        activity.showProductAdapter(productMinDetailsCacheList, categoryName);
    }
}
