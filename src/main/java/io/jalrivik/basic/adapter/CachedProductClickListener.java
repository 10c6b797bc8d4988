/*
 * Opens the product detail screen when a row of the cached category list is tapped. The listener
 * holds the adapter, which supplies the context and category name. It also holds the row's cached
 * product and the price text built when that row was bound, and copies all of them into intent
 * extras.
 */
package io.jalrivik.basic.adapter;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.rest.domain.cache.ProductSummaryCache;

class CachedProductClickListener implements View.OnClickListener {
    final CategoryProductAdapter adapter;
    final ProductSummaryCache product;
    final String priceSummary;
    CachedProductClickListener(CategoryProductAdapter adapter, ProductSummaryCache product, String priceSummary) {
        this.adapter = adapter;
        this.product = product;
        this.priceSummary = priceSummary;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, ProductDetailActivity.class);
        intent.putExtra("PRODUCT_ID_INTENT", this.product.getProductId());
        intent.putExtra("PRODUCT_NAME_INTENT", this.product.getName());
        intent.putExtra("PRODUCT_THUMBNAIL_INTENT", this.product.getThumbImage());
        intent.putExtra("CATEGORY_NAME_INTENT", this.adapter.categoryName);
        intent.putExtra("PRICE_SUMMARY_INTENT", this.priceSummary);
        // The raw lowest and highest prices go along as numbers, apart from the formatted summary
        // text.
        intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", product.getPrice().getLowest());
        intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", product.getPrice().getHighest());
        // The adapter's context need not be an Activity, and starting an activity from a
        // non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.adapter.context.startActivity(intent);
    }
}
