/*
 * However the address dialog closes (button, back or tap outside), both location views take clicks
 * again and useDefaultLayout is reset to false.
 */
package io.jalrivik.basic.checkout2;

import android.content.DialogInterface;

class AddressDialogDismissListener implements DialogInterface.OnDismissListener {
    final CheckoutDeliveryFragment fragment;

    AddressDialogDismissListener(CheckoutDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.deliveryLocationView.setClickable(true);
        fragment.chooseLocationView.setClickable(true);
        fragment.useDefaultLayout = false;
    }
}
