/*
 * Opens the products screen for a card category. It reads the context and clickEnabled from the
 * card adapter at click time, so disabling clicks later also blocks listeners that are already
 * attached. Unlike openProducts in the list adapter, it sends only the id and name, with no
 * description.
 */
package io.jalrivik.basic.adapter.category;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;

class ProductOpenListener implements View.OnClickListener{

    final CardCategoryAdapter fragment;
    final CategoryCache category;

    ProductOpenListener(final CardCategoryAdapter categoryCardAdapter,
                        final CategoryCache categoryCache) {
        fragment = categoryCardAdapter;
        category = categoryCache;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(fragment.context, ProductsActivity.class);
        i.putExtra("CATEGORY_ID_INTENT", category.getId());
        i.putExtra("CATEGORY_NAME_INTENT", category.getName());
        if (fragment.clickEnabled) {
            fragment.context.startActivity(i);
        }
    }
}
