/*
 * Item click handler for the sub types of one add-on type in the product add-on dialog. A click
 * toggles the clicked sub type in ProductDetailActivity's selected add-ons. If its SKU is already
 * selected, it is removed; otherwise it replaces any earlier choice for the same add-on and type.
 * The updated list is stored back, selections are refreshed via cartAdapter, both adapters are
 * redrawn and the dialog prices are recalculated.
 */
package io.jalrivik.basic.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.annimon.stream.Stream;

import io.jalrivik.basic.adapter.AddOnRecyclerAdapter;
import io.jalrivik.basic.adapter.AddOnSubTypeAdapter;
import io.jalrivik.basic.adapter.AddOnTypeAdapter;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnSubTypeCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.util.helper.dao.CartItemAddon;

import java.util.List;

class ProductAddOnClickListener2 implements AdapterView.OnItemClickListener {
    final ProductAddOnTypeCache typeCache;
    final ProductAddOnCache addOnCache;
    final AddOnSubTypeAdapter addOnAdapter;
    final AddOnTypeAdapter cartAdapter;
    final AddOnRecyclerAdapter typeAdapter;
    final Dialog dialog;
    final ProductDetailActivity productActivity;

    ProductAddOnClickListener2(ProductDetailActivity productActivity, ProductAddOnTypeCache typeCache, ProductAddOnCache addOnCache, AddOnSubTypeAdapter addOnAdapter, AddOnTypeAdapter cartAdapter, AddOnRecyclerAdapter typeAdapter, Dialog dialog) {
        this.productActivity = productActivity;
        this.typeCache = typeCache;
        this.addOnCache = addOnCache;
        this.addOnAdapter = addOnAdapter;
        this.cartAdapter = cartAdapter;
        this.typeAdapter = typeAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes typeCache's sub type list, so the clicked list must show the sub types
        // in that same order.
        ProductAddOnSubTypeCache checked = typeCache.getSubTypes().get(position);
        List<CartItemAddon> addOnsCart = productActivity.getSelectedAddons();
        // The SKU match ignores case, so ABC and abc count as the same selection.
        List<CartItemAddon> filtered = Stream.of(addOnsCart).filter(object -> object.getAddonSku().equalsIgnoreCase(checked.getSku())).toList();
        // Already selected: every matching entry is removed and the adapter's selected SKU is
        // cleared, so clicking ABC a second time deselects it.
        if (!filtered.isEmpty()) {
            addOnAdapter.setSelectedSku("");
            addOnsCart.removeAll(filtered);
            productActivity.setSelectedAddons(addOnsCart);
        } else {
            // Only one sub type per add-on type: drop the previous selection of this type
            int index = -1;
            // Keeps the index of the last entry whose label equals the add-on name and whose name
            // equals the type name. If XYZ of this type was chosen before and ABC is clicked now,
            // XYZ's index is found and removed.
            for (int i = 0; i < addOnsCart.size(); i++) {
                if (addOnsCart.get(i).getLabel().equals(addOnCache.getName()) && addOnsCart.get(i).getName().equals(typeCache.getName())) {
                    index = i;
                }
            }
            // If no entry of this type exists, nothing is removed and the new entry is simply
            // appended.
            if (index >= 0) {
                addOnsCart.remove(index);
            }
            // The label holds the add-on name and the name holds the type name, the same pair the
            // loop above matches on. The price is the sub type's amount.
            CartItemAddon CartItemAddon = new CartItemAddon();
            CartItemAddon.setLabel(addOnCache.getName());
            CartItemAddon.setAddonSku(checked.getSku());
            CartItemAddon.setName(typeCache.getName());
            CartItemAddon.setSubTypeName(checked.getName());
            CartItemAddon.setPrice(checked.getPrice().getAmount());
            addOnsCart.add(CartItemAddon);
            productActivity.setSelectedAddons(addOnsCart);
            // Marks the new SKU in the sub type adapter so the redraw below shows it as selected.
            addOnAdapter.setSelectedSku(checked.getSku());
        }

        // Runs after both branches, so the adapters and dialog prices reflect the list that was
        // just stored.
        productActivity.updateAddOnSelections(addOnCache, cartAdapter, addOnsCart);
        typeAdapter.notifyDataSetChanged();
        addOnAdapter.notifyDataSetChanged();
        productActivity.refreshDialogPrices(dialog);
    }

}
