/*
 * Handles a tap on one product row: it asks the adapter to settle the product's variant and hands
 * the result to a RedeemVariantCallback that keeps this listener's adapter, product and row.
 */
package io.jalrivik.basic.rewards.redeem;

import android.view.View;

import io.jalrivik.basic.rest.response.ProductDetailResponse;

class ProductSelectClickListener implements View.OnClickListener {

    final ProductAdapter adapter;

    /**
     * Product Detail of the selected product
     */
    final ProductDetailResponse product;

    final ProductAdapter.ProductViewHolder holder;

    ProductSelectClickListener(ProductAdapter adapter, ProductDetailResponse product,
            ProductAdapter.ProductViewHolder holder) {
        this.adapter = adapter;
        this.product = product;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.selectVariant(product, new RedeemVariantCallback(this));
    }
}
