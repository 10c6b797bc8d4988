/*
 * Opens the product bundle screen for one bundle when its card is clicked. The intent comes from
 * ProductBundleActivity.createIntent using the owning adapter's context and is started from that
 * same context.
 */
package io.jalrivik.basic.category;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.productbundle.ProductBundleActivity;
import io.jalrivik.basic.rest.domain.cache.ProductBundleCache;

class BundleClickListener implements View.OnClickListener {
    final CategoryCardAdapter outer;
    final ProductBundleCache bundle;

    BundleClickListener(CategoryCardAdapter categoryCardAdapter, ProductBundleCache productBundleCache) {
        this.outer = categoryCardAdapter;
        this.bundle = productBundleCache;
    }

    @Override
    public void onClick(View view) {
        Intent intent = ProductBundleActivity.createIntent(outer.context, bundle);
        outer.context.startActivity(intent);
    }
}
