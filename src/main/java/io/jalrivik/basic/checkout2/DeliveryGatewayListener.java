/*
 * Copies the fragment's deliveryGatewayInfo into the request's delivery info, when there is one,
 * then submits checkout.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

class DeliveryGatewayListener implements View.OnClickListener {

    final OrderSummaryFragment parent;

    DeliveryGatewayListener(OrderSummaryFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.checkoutRequest.getDeliveryInfo() != null) {
            parent.checkoutRequest.getDeliveryInfo().setDeliveryGatewayInfo(parent.deliveryGatewayInfo);
        }
        // Checkout is submitted even when there is no delivery info to update.
        parent.submitCheckout();
    }
}
