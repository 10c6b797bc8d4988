/*
 * Handles a tap on a delivery or collection time option. For delivery orders whose delivery time
 * is disabled, it checks the stored timeValue with checkTimeValidity. In every other case it calls
 * validateAndDismiss on the dialog.
 */
package io.jalrivik.basic.checkout2;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.rest.domain.CollectionMethod;

class DeliveryCollectionClickListener implements View.OnClickListener {
    final OrderTimeSelector controller;
    final AlertDialog dialog;
    final int timeValue;

    DeliveryCollectionClickListener(OrderTimeSelector controller, AlertDialog dialog, int timeValue) {
        this.controller = controller;
        this.dialog = dialog;
        this.timeValue = timeValue;
    }

    @Override
    public void onClick(View view) {
        if (controller.collectionMethod.equals(CollectionMethod.DELIVER.toString()) && controller.isDeliveryTimeDisabled(controller.activity)) {
            controller.checkTimeValidity(dialog, timeValue);
        } else {
            controller.validateAndDismiss(dialog);
        }

    }
}
