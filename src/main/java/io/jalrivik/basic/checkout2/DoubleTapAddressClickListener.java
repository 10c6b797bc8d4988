/*
 * On click, makes orderReadyTimeView unclickable, validates the fragment's delivery selection, and
 * then passes that view to the button helper's double-tap handling.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

class DoubleTapAddressClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;

    DoubleTapAddressClickListener(CheckoutDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.orderReadyTimeView.setClickable(false);
        fragment.validateDeliverySelection();
        fragment.buttonActionHelper.handleDoubleTapButton(fragment.orderReadyTimeView);
    }
}
