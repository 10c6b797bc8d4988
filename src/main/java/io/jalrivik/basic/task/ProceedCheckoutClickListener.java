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
        boolean isDeliveryEnabled = screen.isDeliveryAvailable(info);
        boolean isCurbideEnabled = info.isReservationEnabled();

        // The unavailable items leave the cart first, whatever is left afterwards.
        screen.removeUnavailableCartItems(items);

        boolean withinCartLimit = screen.allItemsRemoved(items);

        // The app version check, which carries the delivery options forward, runs only when some
        // items remain.

        if (!withinCartLimit) {
            screen.checkAppVersion(info, isPickUpEnabled, isDeliveryEnabled, isCurbideEnabled);
        }

        // The dialog is dismissed on both paths.
        dialog.dismiss();
    }
}
