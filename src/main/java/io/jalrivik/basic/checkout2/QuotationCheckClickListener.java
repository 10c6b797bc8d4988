/*
 * Opens an address dialog from deliveryLocationView. The world-wide variant, given the stored
 * list, is chosen only when quotation checks are enabled and the delivery range is WORLD_WIDE;
 * otherwise the fragment's standard dialog opens.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

import io.jalrivik.basic.rest.domain.DeliverySupportedAreaType;

import java.util.List;

class QuotationCheckClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final List list;

    QuotationCheckClickListener(CheckoutDeliveryFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public void onClick(View view) {
        // The view is made unclickable before a dialog opens and is handed to the double-tap
        // handler afterwards.
        fragment.deliveryLocationView.setClickable(false);
        if (fragment.businessInfo.getDeliverySettings().isDeliveryQuotationCheckEnabled() && fragment.businessInfo.getDeliverySettings().getDeliverySupportRange().equals(DeliverySupportedAreaType.WORLD_WIDE.name())) {
            CheckoutDeliveryFragment.showWorldWideAddressDialogStatic(fragment, view, list);
        } else {
            fragment.showAddressDialog(view);
        }
        fragment.buttonActionHelper.handleDoubleTapButton(fragment.deliveryLocationView);
    }
}
