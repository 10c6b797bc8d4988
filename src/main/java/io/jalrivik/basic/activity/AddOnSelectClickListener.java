/*
 * Closes the add-on selection dialog only when the activity finds that the add-ons selected so far
 * meet the requirements of this add-on group; otherwise the dialog stays open and the click has no
 * effect.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;

@SuppressWarnings("Convert2Lambda")
class AddOnSelectClickListener implements View.OnClickListener {
    final ProductDetailActivity activity;
    final ProductAddOnCache cache;
    final AlertDialog dialog;

    AddOnSelectClickListener(ProductDetailActivity activity, ProductAddOnCache cache, AlertDialog dialog) {
        this.activity = activity;
        this.cache = cache;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasRequiredSelections(activity.getSelectedAddons(), cache))
            dialog.dismiss();
    }
}
