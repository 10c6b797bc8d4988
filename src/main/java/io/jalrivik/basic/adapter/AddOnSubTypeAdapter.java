/*
 * Backs a list of add-on sub-types, showing each as a name row with a selected or unselected
 * marker. The marker depends on whether the item's SKU equals the adapter's selectedSku.
 * setSelectedSku only stores the new value, so rows change only when the list next redraws them.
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
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.util.ContextHelper;

import java.util.List;

public class AddOnSubTypeAdapter extends BaseAdapter {

    /**
     * Held by reference, so getCount and getItem always read the caller's current list contents.
     */
    List<ProductAddOnSubTypeCache> subTypes;
    String selectedSku;
    Context context;
    LayoutInflater inflater;

    public AddOnSubTypeAdapter(Context applicationContext, List<ProductAddOnSubTypeCache> subTypes, String selectedSku) {
        context = applicationContext;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.subTypes = subTypes;
        this.selectedSku = selectedSku;
    }

    public void setSelectedSku(String selectedSku){
        this.selectedSku = selectedSku;
    }

    @Override
    public int getCount() {
        return subTypes.size();
    }

    @Override
    public ProductAddOnSubTypeCache getItem(int position) {
        return subTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying a
        // sub-type.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused as is, and a new one is inflated only when none is offered. The
        // parent is passed for layout params but not attached, since the list view attaches rows
        // itself.
        if( view == null ){
            view = inflater.inflate(R.layout.add_2_cart_addon_dialog_item,viewGroup,false);
        }

        ProductAddOnSubTypeCache subType = getItem(i);

        TextView name = (TextView)view.findViewById(R.id.addonTypeName);
        TextView price = (TextView)view.findViewById(R.id.addonTypePrice);
        // The price row is hidden, yet its text is still filled below, so making it visible needs
        // no other change.
        price.setVisibility(View.GONE);
        ImageView selected = (ImageView)view.findViewById(R.id.addonSelected);
        ImageView unselected = (ImageView)view.findViewById(R.id.addonUnselected);

        name.setText(subType.getName());
        price.setText(ContextHelper.formatCurrency(context, ContextHelper.formatAmount(String.valueOf(subType.getPrice().getAmount()))));

        // The SKU is read from the item, so a null SKU throws here, while a null selectedSku
        // simply matches no row.
        if( subType.getSku().equals( selectedSku ) ){
            selected.setVisibility(View.VISIBLE);
            unselected.setVisibility(View.GONE);
        } else {
            selected.setVisibility(View.GONE);
            unselected.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
