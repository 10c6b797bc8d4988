/*
 * On each click, passes its fixed owner and productId to ContactUsFragment.handleFacebookClick;
 * the clicked view is not used.
 */
package io.jalrivik.basic.cart;

import android.view.View;

class ProductClickListener implements View.OnClickListener {
    final ContactUsFragment owner;
    final String productId;

    ProductClickListener(ContactUsFragment owner, String productId) {
        this.owner = owner;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        ContactUsFragment.handleFacebookClick(owner, productId);
    }
}
