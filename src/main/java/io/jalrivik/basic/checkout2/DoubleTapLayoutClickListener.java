package io.jalrivik.basic.checkout2;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Guards a layout button against repeated taps: the button is made unclickable, the fragment
 * requests a delivery quotation, and the button helper's double-tap handling then takes the button
 * over.
 */
class DoubleTapLayoutClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;
    final LinearLayout button;

    DoubleTapLayoutClickListener(CheckoutDeliveryFragment fragment, LinearLayout button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        // Clickability is turned off before the request is made.
        button.setClickable(false);
        fragment.requestDeliveryQuotation();
        fragment.buttonActionHelper.handleDoubleTapButton(button);
    }
}
