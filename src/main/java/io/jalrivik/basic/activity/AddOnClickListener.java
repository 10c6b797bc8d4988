/*
 * Forwards a tap on an add-on row to the product detail activity, which does the selection work;
 * it passes the cached add-on list, the tapped position and view, the item dialog and the
 * activity's add-on adapter.
 */
package io.jalrivik.basic.activity;

import android.app.Dialog;
import android.view.View;

import io.jalrivik.basic.adapter.AddOnRecyclerAdapter;
import io.jalrivik.basic.rest.domain.cache.ProductCache;

@SuppressWarnings("Convert2Lambda")
class AddOnClickListener implements AddOnRecyclerAdapter.AddOnClickListener {
    final ProductDetailActivity activity;
    final ProductCache cache;
    final Dialog dialog;

    AddOnClickListener(ProductDetailActivity activity, ProductCache cache, Dialog dialog) {
        this.activity = activity;
        this.cache = cache;
        this.dialog = dialog;
    }

    @Override
    public void onAddOnClick(int position, View view) {
        activity.onAddOnItemSelected(cache.getAddOns(), position, view, dialog, activity.addOnsAdapter);
    }
}
