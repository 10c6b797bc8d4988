/*
 * Opens ProductsActivity for one category and passes the category's id, name and description as
 * intent extras.
 */
package io.jalrivik.basic.adapter;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.ProductsActivity;
import io.jalrivik.basic.rest.domain.cache.CategoryCache;

class CategoryClickListener implements View.OnClickListener {

    final CategoryListAdapter adapter;
    final CategoryCache cache;

    CategoryClickListener(CategoryListAdapter adapter, CategoryCache cache) {
        this.adapter = adapter;
        this.cache = cache;
    }

    @Override
    public void onClick(View v) {
        Intent goToProductIntent = new Intent(adapter.context, ProductsActivity.class);
        goToProductIntent.putExtra("CATEGORY_ID_INTENT", cache.getId());
        goToProductIntent.putExtra("CATEGORY_NAME_INTENT", cache.getName());
        goToProductIntent.putExtra("CATEGORY_DESCRIPTION_INTENT", cache.getDescription());
        // Needed when adapter.context is not an Activity, because starting an activity from any
        // other context requires a new task.
        goToProductIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(goToProductIntent);
    }
}
