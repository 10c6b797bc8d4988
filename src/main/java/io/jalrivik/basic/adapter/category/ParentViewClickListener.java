/*
 * Click handler for the parent view of a V2 category row. It forwards the captured category to
 * openProducts, the same path the image tap takes.
 */
package io.jalrivik.basic.adapter.category;

import android.view.View;

import io.jalrivik.basic.rest.domain.cache.CategoryCache;

class ParentViewClickListener implements View.OnClickListener {

    final CategoryListAdapter adapter;
    final CategoryCache category;

    ParentViewClickListener(final CategoryListAdapter categoryListAdapter,
                            final CategoryCache categoryCache) {
        adapter = categoryListAdapter;
        category = categoryCache;
    }

    @Override
    public void onClick(View view) {

        adapter.openProducts(category);

    }
}
