package io.jalrivik.basic.task;

import android.app.AlertDialog;
import android.view.View;

import io.jalrivik.basic.util.helper.dao.BusinessInfo;

import java.util.List;

class ProceedCheckoutClickListener implements View.OnClickListener {
    final CheckoutTask screen;
    final BusinessInfo info;
    final List items;

    final AlertDialog dialog;

    ProceedCheckoutClickListener(CheckoutTask screen, BusinessInfo info, List items, AlertDialog dialog) {
        this.screen = screen;
        this.info = info;
        this.items = items;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        boolean isPickUpEnabled = info.isPickUpSupported();
        boolean isDeliveryEnabled = screen.checkIfShippingAvailable(info);
        boolean isCurbideEnabled = info.isReservationEnabled();

        // The order limit is checked first and always runs, whatever the cart limit result.
        screen.checkOrderLimit(items);

        boolean withinCartLimit = screen.withinCartLimit(items);

        // The app version check, which carries the delivery options forward, runs only when
        // withinCartLimit returns false.
        if (!withinCartLimit) {
            screen.checkAppVersion(info, isPickUpEnabled, isDeliveryEnabled, isCurbideEnabled);
        }

        // The dialog is dismissed on both paths.
        dialog.dismiss();
    }
}
