/*
 * Applies a tapped variant type. It stores the type's SKU, name and raw price in the activity's
 * selected variant. It then shows the name, SKU and tax-converted formatted price in the item
 * dialog's views, refreshes the unit price and subtotal, and closes the picker.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.CommonHelper;
import io.jalrivik.basic.util.helper.dao.CartItemVariant;

@SuppressWarnings("Convert2Lambda")
class VariantItemClickListener implements AdapterView.OnItemClickListener {
    final ProductVariantClickListener parent;
    final AlertDialog dialog;

    VariantItemClickListener(ProductVariantClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the same variantTypes list that the picker's adapter was built
        // from.
        ProductVariantTypeCache variantType = parent.activity.variantTypes.get(position);
        CartItemVariant selectedVariant = parent.activity.getSelectedVariant();
        selectedVariant.setTypeSku(variantType.getSku());
        selectedVariant.setTypeName(variantType.getName());
        double variantTypePrice = variantType.getPrice().getAmount();
        // The variant keeps the raw type price; only the displayed price is converted here, and
        // AddToCartClickListener converts the stored price when the item is added.
        selectedVariant.setPrice(variantTypePrice);
        parent.activity.setSelectedVariant(selectedVariant);
        double actualTypePrice = CommonHelper.getTaxIncludedPrice(variantTypePrice, parent.activity.productSummary.getTaxPercentage(), parent.taxInclusive);
        parent.typeView.setText(variantType.getName());
        parent.nameView.setText(variantType.getSku());
        // The converted double is turned into a string, formatted as an amount, and then given the
        // host activity's currency format.
        String valFormat = ContextHelper.formatAmount(String.valueOf(actualTypePrice));
        parent.priceView.setText(ContextHelper.formatCurrency(parent.activity.hostActivity, valFormat));
        parent.activity.updateUnitPrice(parent.dialog);
        parent.activity.updateSubTotal(parent.dialog);
        dialog.dismiss();
    }
}
