/*
 * Click handler for the category image in the V2 layout. It passes its category to the adapter's
 * openProducts, which starts the products screen only while clicks are enabled.
 */
package io.jalrivik.basic.adapter.category;

import android.view.View;

import io.jalrivik.basic.rest.domain.cache.CategoryCache;

class CategoryImageClickListener implements View.OnClickListener{

    final CategoryListAdapter adapter;
    final CategoryCache category;

    CategoryImageClickListener(final CategoryListAdapter categoryListAdapter,
                               final CategoryCache categoryCache){
        adapter = categoryListAdapter;
        category = categoryCache;
    }


    @Override
    public void onClick(View v) {
        adapter.openProducts(category);

    }
}
