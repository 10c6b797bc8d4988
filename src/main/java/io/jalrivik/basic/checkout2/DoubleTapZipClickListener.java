/*
 * On click, makes orderTimeView unclickable, validates the fragment's delivery selection, and
 * passes that view to the button helper's double-tap handling.
 */
package io.jalrivik.basic.checkout2;

import android.view.View;

class DoubleTapZipClickListener implements View.OnClickListener {
    final CheckoutDeliveryFragment fragment;

    DoubleTapZipClickListener(CheckoutDeliveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.orderTimeView.setClickable(false);
        fragment.validateDeliverySelection();
        fragment.buttonActionHelper.handleDoubleTapButton(fragment.orderTimeView);
    }
}
