package io.jalrivik.basic.cart;

import android.view.View;

/**
 * Checkout button handler: when the cart holds alcoholic items, an alcohol warning is shown
 * instead of going straight to checkout.
 */
class ToggleActionListener implements View.OnClickListener {
    final CartFragment owner;

    ToggleActionListener(CartFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.hasAlcoholicItems()) {
            owner.showAlcoholWarning();
        } else {
            owner.checkout();
        }
    }
}
