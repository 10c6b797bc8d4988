/*
 * Click handler for a whole row in the older category layout. It hands its category to the
 * adapter's openProducts, which respects the adapter's clickEnabled flag.
 */
package io.jalrivik.basic.adapter.category;

import android.view.View;

import io.jalrivik.basic.rest.domain.cache.CategoryCache;

class ItemClickListener implements View.OnClickListener{

    final CategoryListAdapter adapter;
    final CategoryCache category;

    ItemClickListener(final CategoryListAdapter categoryListAdapter,
                      final CategoryCache categoryCache){
        adapter = categoryListAdapter;
        category = categoryCache;
    }

    @Override
    public void onClick(View view) {
        adapter.openProducts(category);

    }
}
