/*
 * Checkout button of the cart: when the cart holds alcoholic items the alcohol warning shows
 * instead, otherwise checkout starts at once.
 */
package io.jalrivik.basic.cart;

import android.view.View;

class CheckoutClickListener implements View.OnClickListener {
    final CartFragment owner;

    CheckoutClickListener(CartFragment fragment) {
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
