/*
 * Callback that hands a list of cart items to its receiver.
 */
package io.jalrivik.basic.util.callback2;

import io.jalrivik.basic.util.helper.dao.CartItem;

import java.util.List;

public interface CartItemsCallback {
    void onCartItems(List<CartItem> cartItems);
}
