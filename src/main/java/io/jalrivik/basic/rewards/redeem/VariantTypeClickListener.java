/*
 * Applies one tapped variant type to the adapter's shared CartItemVariant and reports it.
 */
package io.jalrivik.basic.rewards.redeem;

import android.view.View;

import io.jalrivik.basic.rest.domain.ProductVariantType;

class VariantTypeClickListener implements View.OnClickListener {

    final VariantTypeAdapter adapter;

    final ProductVariantType variantType;

    VariantTypeClickListener(VariantTypeAdapter adapter, ProductVariantType variantType) {
        this.adapter = adapter;
        this.variantType = variantType;
    }

    @Override
    public void onClick(View v) {
        // SKU and name are set before the callback, so the receiver sees this type's values; the
        // label the caller set is left unchanged.
        adapter.variant.setTypeSku(variantType.getSku());
        adapter.variant.setTypeName(variantType.getName());
        adapter.callback.onVariantSelected(adapter.variant);
    }
}
