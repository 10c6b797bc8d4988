/*
 * Handles taps on add-on types in a product's add-on dialog, choosing on ProductDetailActivity
 * between selecting, deselecting or picking a sub-type, or showing a message when the selection
 * limit is reached. After every tap the adapter is refreshed and the dialog prices are
 * recalculated.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import io.jalrivik.basic.adapter.AddOnRecyclerAdapter;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;
import io.jalrivik.basic.rest.domain.cache.ProductAddOnTypeCache;
import io.jalrivik.basic.util.ContextHelper;

class ProductAddOnClickListener implements AdapterView.OnItemClickListener {

    final ProductDetailActivity activity;
    final ProductAddOnCache cache;
    /**
     * The view given at construction; onItemClick's own view parameter shadows it, so the calls
     * below pass this.view rather than the tapped row.
     */
    final View view;
    final Dialog dialog;
    final AlertDialog alertDialog;
    final AddOnRecyclerAdapter adapter;

    ProductAddOnClickListener(ProductDetailActivity activity, ProductAddOnCache cache, View view, Dialog dialog, AlertDialog alertDialog, AddOnRecyclerAdapter adapter) {
        this.activity = activity;
        this.cache = cache;
        this.view = view;
        this.dialog = dialog;
        this.alertDialog = alertDialog;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductAddOnTypeCache addOnType = cache.getTypes().get(position);
        // A type named "None" goes straight to selectAddOnSubType and bypasses the limit checks.
        if (addOnType.getName().equals("None")) {
            activity.selectAddOnSubType(addOnType, cache, activity.addOnTypesAdapter);
        } else if (activity.findSelectedAddonPosition(addOnType) >= 0 && addOnType.getSubTypes().size() == 1) {
            activity.deselectAddOn(addOnType, cache, activity.addOnTypesAdapter, this.view, dialog, alertDialog, activity.addOnTypesAdapter, adapter);
        } else if (activity.findSelectedAddonPosition(addOnType) >= 0 && addOnType.getSubTypes().size() > 1 || cache.getMaxSelectionsAllowed() == 1 || activity.addOnTypesAdapter.getSelections().size() < cache.getMaxSelectionsAllowed()) {
            activity.chooseAddOnSubType(addOnType, cache, this.view, dialog, alertDialog, activity.addOnTypesAdapter, adapter);
        } else {
            String message = String.format("Only %s Type(s) of %s Can Be Selected", cache.getMaxSelectionsAllowed(), cache.getName());
            ContextHelper.showShortMessage(message, activity.hostActivity);
        }
        adapter.notifyDataSetChanged();
        activity.refreshDialogPrices(dialog);
    }

}
