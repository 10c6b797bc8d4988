/*
 * Confirm-button listener for an add-on dialog: it closes the dialog only when
 * ProductDetailActivity says the current selections meet the cache's required choices, and
 * otherwise leaves it open.
 */
package io.jalrivik.basic.activity;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.cache.ProductAddOnCache;

class AddOnConfirmListener implements View.OnClickListener {
  final ProductDetailActivity activity;
  final ProductAddOnCache cache;
  final AlertDialog dialog;

  AddOnConfirmListener(ProductDetailActivity activity, ProductAddOnCache cache, AlertDialog dialog) {
    this.activity = activity;
    this.cache = cache;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    if (activity.hasRequiredSelections(activity.getSelectedAddons(), cache)) {
      dialog.dismiss();
    }
  }
}
