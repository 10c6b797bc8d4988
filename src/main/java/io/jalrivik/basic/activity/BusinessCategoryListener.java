/*
 * Realm change listener that rebuilds the activity's categoryCaches list from the cached category
 * rows and then refreshes the categories view using the first category's parent id.
 */
package io.jalrivik.basic.activity;

import io.jalrivik.basic.rest.domain.cache.BusinessCategoryCache;
import io.realm.RealmChangeListener;

class BusinessCategoryListener implements RealmChangeListener<io.realm.RealmResults<BusinessCategoryCache>> {
    final ProductsActivity activity;

    BusinessCategoryListener(ProductsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(io.realm.RealmResults<BusinessCategoryCache> businessCategoryCaches) {
        activity.categoryCaches.clear();
        // On empty results the list stays cleared and the view is not refreshed, so get(0) is
        // reached only after at least one category was added.
        if (!businessCategoryCaches.isEmpty()) {
            for (final BusinessCategoryCache businessCategoryCache : businessCategoryCaches) {
                activity.categoryCaches.add(businessCategoryCache.getCategory());
            }
            activity.updateCategoriesView(activity.categoryCaches.get(0).getParentCategoryId());
        }
    }
}
