/*
 * Backs a variant picker list: each row shows a variant's name, its price after the tax step, and
 * a selected or unselected icon depending on whether its SKU equals the one passed to the
 * constructor.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.rest.domain.cache.ProductVariantTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;
import io.jalrivik.basic.util.helper.CommonHelper;

import java.util.List;

public class VariantTypeListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    List<ProductVariantTypeCache> variants;
    String selectedSku;
    Double taxRate;

    /**
     * The stored base amount goes to CommonHelper.getTaxIncludedPrice with the adapter's tax rate
     * and whether the business is tax inclusive, so the shown price depends on both settings.
     */
    private double getVariantPrice(ProductVariantTypeCache variant) {
        double price = variant.getPrice().getAmount();
        boolean taxInclusive = BusinessHelper.isBusinessTaxInclusive(context);
        return CommonHelper.getTaxIncludedPrice(price, taxRate, taxInclusive);
    }

    public VariantTypeListAdapter(Context context, List<ProductVariantTypeCache> categories,
                                  String selectedSku, Double taxRate) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.variants = categories;
        this.selectedSku = selectedSku;
        this.taxRate = taxRate;
    }

    @Override
    public int getCount() {
        return variants.size();
    }

    @Override
    public ProductVariantTypeCache getItem(int position) {
        return variants.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View listView, ViewGroup parent) {
        // Reuses a recycled row when given one and inflates only otherwise.
        if (listView == null) {
            listView = inflater.inflate(R.layout.add_2_cart_variant_dialog_item,
                    parent, false);
        }

        final ProductVariantTypeCache variant = getItem(position);
        TextView name = (TextView) listView.findViewById(R.id.variantTypeName);
        TextView sku = (TextView) listView.findViewById(R.id.variantTypePrice);
        // When product-page prices are disabled the price view is hidden, though its text is still
        // set below.
        if(BusinessHelper.OrderHeadConfigs.isProductDetailPagePriceDisabled(context)){
            sku.setVisibility(View.GONE);
        }
        ImageView skuSelected = (ImageView) listView.findViewById(R.id.variantSelected);
        ImageView skuUnselected = (ImageView) listView.findViewById(R.id.variantUnselected);

        name.setText(variant.getName());
        // The computed double becomes a string, e.g. 4.5 gives "4.5", before formatAmount and
        // formatCurrency shape it for display.
        String price = ContextHelper.formatAmount(String.valueOf(getVariantPrice(variant)));
        sku.setText(ContextHelper.formatCurrency(context,price));

        // Exactly one of the two icons is visible per row; a null selectedSku matches no variant,
        // while getSku must not return null since equals is called on it.
        if(variant.getSku().equals(selectedSku)){
            skuSelected.setVisibility(View.VISIBLE);
            skuUnselected.setVisibility(View.GONE);
        }else{
            skuSelected.setVisibility(View.GONE);
            skuUnselected.setVisibility(View.VISIBLE);
        }
        return listView;
    }
}
