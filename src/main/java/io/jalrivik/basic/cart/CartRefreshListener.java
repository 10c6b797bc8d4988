/*
 * Callback that, when cart items arrive, tells the fragment's adapter its data changed and redraws
 * the cart view from the delivered list rather than the fragment's own field.
 */
package io.jalrivik.basic.cart;

import io.jalrivik.basic.util.callback2.CartItemsCallback;
import io.jalrivik.basic.util.helper.CartHelper;
import io.jalrivik.basic.util.helper.dao.CartItem;

import java.util.List;

class CartRefreshListener implements CartItemsCallback {

    final CartFragment fragment;

    CartRefreshListener(final CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCartItems(final List<CartItem> cartItems) {
        fragment.cartAdapter.notifyDataSetChanged();
        CartHelper.renderCartView(fragment.getActivity(), fragment.cartView, cartItems);
    }

}
