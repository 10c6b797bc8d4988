/*
 * Opens the product detail screen for a tapped grid row. Taps do nothing while the adapter's
 * clickable flag is false, and a null summary sends the user back to the main activity instead.
 * The detail intent carries the product's id, name, thumbnail and raw price range. It also carries
 * the adapter's category name, category description and stored price summary.
 */
package io.jalrivik.basic.adapter;

import android.content.Intent;
import android.view.View;

import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.rest.domain.ProductSummary;

class ProductItemClickListener implements View.OnClickListener {
    final ProductGridAdapter adapter;
    final ProductSummary summary;
    ProductItemClickListener(ProductGridAdapter adapter, ProductSummary summary) {
        this.adapter = adapter;
        this.summary = summary;
    }

    @Override
    public void onClick(View view) {
        // The flag is checked at click time, so changing it affects listeners that are already
        // attached.
        if(this.adapter.clickable) {
            if (this.summary != null) {
                Intent intent = new Intent(this.adapter.context, ProductDetailActivity.class);
                if(this.summary == null) {
                    this.adapter.notifyDataSetChanged();
                }
                intent.putExtra("PRODUCT_ID_INTENT", this.summary.getProductId());
                intent.putExtra("PRODUCT_NAME_INTENT", this.summary.getName());
                intent.putExtra("PRODUCT_THUMBNAIL_INTENT", this.summary.getThumbImage());
                intent.putExtra("CATEGORY_NAME_INTENT", this.adapter.categoryName);
                intent.putExtra("CATEGORY_DESCRIPTION_INTENT", this.adapter.categoryDescription);
                // Read from the adapter when the tap happens, not captured when the row was bound.
                intent.putExtra("PRICE_SUMMARY_INTENT", this.adapter.priceText);
                intent.putExtra("PRODUCT_SUMMARY_PRICE_LOW_INTENT", summary.getPrice().getLowest());
                intent.putExtra("PRODUCT_SUMMARY_PRICE_HIGH_INTENT", summary.getPrice().getHighest());

                // Needed because the adapter's context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.adapter.context.startActivity(intent);

            } else {
                this.adapter.navigateToMainActivity();
            }
        }
    }
}
