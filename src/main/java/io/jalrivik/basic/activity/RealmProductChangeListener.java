package io.jalrivik.basic.activity;

import io.jalrivik.basic.rest.domain.cache.ProductCache;
import io.realm.RealmChangeListener;

/**
 * Reloads the shown product when its cached copy changes, for example after a catalogue update.
 */
class RealmProductChangeListener implements RealmChangeListener<ProductCache> {
    final ProductDetailActivity activity;

    RealmProductChangeListener(ProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(ProductCache product) {
        if (product.isValid()) {
            activity.loadProduct(activity.productId);
        }
    }
}
