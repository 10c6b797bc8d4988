/*
 * Lists the types of one product add-on as rows in a dialog list and marks which subtype of each
 * type is chosen. The selections map, keyed by type name with the chosen subtype's sku as value,
 * is shared with callers through getSelections and setSelections, and each getView reads it. Types
 * with several subtypes show a change button and, once a subtype is chosen, its name and price.
 * Types with one subtype show a selected or unselected icon beside a price. No rows appear until
 * setAddOnCache supplies a valid add-on.
 */
package io.jalrivik.basic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.applova.clermont.pkgVEPF0RA1K1991.R;
import io.jalrivik.basic.activity.ProductDetailActivity;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.util.ContextHelper;
import io.jalrivik.basic.util.helper.BusinessHelper;

import java.util.List;
import java.util.Map;

public class AddOnTypeAdapter extends BaseAdapter {


    Context context;
    LayoutInflater inflater;
    /**
     * A missing key means nothing is chosen for that type, and a present value must be the sku of
     * one of that type's subtypes.
     */
    Map<String, String> selections;
    private boolean priceDisabled;

    List<ProductAddOnTypeCache> types;

    public AddOnTypeAdapter(Context context, List<ProductAddOnTypeCache> types,
                            Map<String, String> selections) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.types = types;
        this.selections = selections;
        // Read once here, so a configuration change after construction is not seen by this
        // adapter.
        this.priceDisabled = BusinessHelper.OrderHeadConfigs.isProductDetailPagePriceDisabled(this.context);
    }


    public Map<String, String> getSelections() {
        return selections;
    }

    /**
     * Linear scan that returns the first subtype whose sku equals the given one, or null if none
     * matches; every subtype needs a non-null sku because equals is called on it.
     */
    public ProductAddOnSubTypeCache findSubTypeBySku(List<ProductAddOnSubTypeCache> collection, String sku) {
        for (ProductAddOnSubTypeCache cache : collection) {
            if (cache.getSku().equals(sku)) {
                return cache;
            }
        }
        return null;
    }

    public void setSelections(Map<String, String> selections) {
        this.selections = selections;
    }

    public void setAddOnCache(ProductAddOnCache addOnCache) {
        this.addOnCache = addOnCache;
    }

    /**
     * Only gates getCount; getView reads the types list, not this cache.
     */
    private ProductAddOnCache addOnCache;

    @Override
    public int getCount() {
        // Returns 0 until a valid add-on cache is set, even when types is already filled.
        if(addOnCache == null || !addOnCache.isValid()) return 0;
        return types.size();
    }

    @Override
    public ProductAddOnTypeCache getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            // A recycled row is reused when given. Both branches below set the visibility of the
            // radio wrapper, the change button, the type price and the selected-subtype wrapper,
            // so a reused row does not keep the previous row's layout.
            view = this.inflater.inflate(R.layout.add_2_cart_addon_dialog_item, parent, false);
        }
        final ProductAddOnTypeCache addOnType = getItem(position);
        ContextHelper.getCurrencySymbol(context);
        final ProductDetailActivity activity = (ProductDetailActivity) context;
        TextView addonTypeName, addonTypePrice, addonSubTypeName, addonSubTypePrice;
        ImageView addonSelected, addonUnselected;
        addonTypeName = (TextView) view.findViewById(R.id.addonTypeName);
        addonTypePrice = (TextView) view.findViewById(R.id.addonTypePrice);
        addonSubTypeName = (TextView) view.findViewById(R.id.addOnSubTypeName);
        addonSubTypePrice = (TextView) view.findViewById(R.id.addOnSubTypeNamePrice);
        if(priceDisabled){
            addonSubTypePrice.setVisibility(View.GONE);
        }
        addonSelected = (ImageView) view.findViewById(R.id.addonSelected);
        addonUnselected = (ImageView) view.findViewById(R.id.addonUnselected);
        // Null when the map has no entry for this type's name, which selects the nothing-chosen
        // display in either branch.
        String selection = this.selections.get(addOnType.getName());
        LinearLayout selectedSubType = (LinearLayout) view.findViewById(R.id.selectedAddOnSubTypeWrapper);
        LinearLayout changeAddonBtn = (LinearLayout) view.findViewById(R.id.add2CartChangeAddOnBtn);
        LinearLayout radioElements = (LinearLayout) view.findViewById(R.id.radioButtonWrapper);
        addonTypeName.setText(addOnType.getName());

        // More than one subtype needs a separate picker, so the row shows a change button instead
        // of a radio mark. One subtype, or none, uses the radio path, which reads get(0) when
        // nothing is selected.
        if (addOnType.getSubTypes().size() > 1) {
            //Show Change Button
            radioElements.setVisibility(View.GONE);
            addonTypePrice.setVisibility(View.GONE);
            changeAddonBtn.setVisibility(View.VISIBLE);

            //Show or hide the selected sub type
            if (selection != null) {

                // The stored sku must match one of this type's subtypes, because the result is
                // dereferenced right away.
                ProductAddOnSubTypeCache subType = findSubTypeBySku(addOnType.getSubTypes(),selection);

                selectedSubType.setVisibility(View.VISIBLE);
                String subAddOnPrice = ContextHelper.formatAmount(String.valueOf(subType.getPrice().getAmount()));
                addonSubTypePrice.setText(ContextHelper.formatCurrency(context, subAddOnPrice));
                if(priceDisabled){
                    addonSubTypePrice.setVisibility(View.GONE);
                }
                addonSubTypeName.setText(subType.getName());

            } else {
                selectedSubType.setVisibility(View.GONE);
            }
        } else {
            //Show Addon Type with prices
            radioElements.setVisibility(View.VISIBLE);
            if(priceDisabled){
                addonTypePrice.setVisibility(View.GONE);
            }else{
                addonTypePrice.setVisibility(View.VISIBLE);
            }
            changeAddonBtn.setVisibility(View.GONE);
            selectedSubType.setVisibility(View.GONE);



            ProductAddOnSubTypeCache subType;
            if (selection != null) {
                subType = findSubTypeBySku(addOnType.getSubTypes(),selection);
                addonSelected.setVisibility(View.VISIBLE);
                addonUnselected.setVisibility(View.GONE);
            } else {
                addonSelected.setVisibility(View.GONE);
                addonUnselected.setVisibility(View.VISIBLE);
                // With nothing selected, the first subtype's price is still shown as the price
                // this type would add.
                subType = addOnType.getSubTypes().get(0);
            }
            // For example, an amount of 1.5 reaches formatAmount as "1.5", and its result goes to
            // formatCurrency for display.
            String subAddOnPrice = ContextHelper.formatAmount(String.valueOf(subType.getPrice().getAmount()));
            addonTypePrice.setText(ContextHelper.formatCurrency(context,subAddOnPrice));
        }


        return view;
    }
}
